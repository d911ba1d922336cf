/*
 * A configuration page that edits the BROADCAST section of the shared ini file through an enable
 * checkbox, a grid of receivers (host and severity) and Add/Remove controls. Construction runs
 * jbInit, which loads the stored values through InitializeComponentValues before the remaining
 * widgets are placed. The checkbox state decides whether the host field, severity choice and both
 * buttons are usable, both when loading and when the user toggles it. saveData writes ENABLED,
 * SEVERITY and one entry per grid row back to the section, then hands off to the superclass.
 */
package config;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

public class PanelNotifierNBroadCast extends DataCollectionPage {

    PaneLayout paneLayout1 = new PaneLayout();
    PaneLayout paneLayout2 = new PaneLayout();
    PaneLayout paneLayout3 = new PaneLayout();
    Panel panel1 = new Panel();
    Panel panel2 = new Panel();
    Panel panel3 = new Panel();
    Label label1 = new Label();
    Panel panel4 = new Panel();
    Label label3 = new Label();
    Label lbTrapReceiver = new Label();
    Panel panel5 = new Panel();
    VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();

    TextField tfTrapReceiver = new TextField();
    Button bnAdd = new Button();
    Label label2 = new Label();
    Label label6 = new Label();
    Button bnRemove = new Button();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    String[] gridHead = { "HostName", "Severities" };
    /**
     * Column headers come from gridHead, so each row shown is a host name followed by its
     * severity.
     */
    SimpleGrid gReceivers = new SimpleGrid(gridHead, 50, 50);
    BorderLayout borderLayout1 = new BorderLayout();
    Label label5 = new Label();
    Choice ptfSeverity = new Choice();
    Label label7 = new Label();
    Checkbox checkbox1 = new Checkbox();

    /**
     * Any exception from jbInit is printed rather than thrown, so a failure leaves the page
     * constructed but only partly laid out.
     */
    public PanelNotifierNBroadCast() {
	super();
	try {
	    jbInit();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    public PanelNotifierNBroadCast(IniFile rsi) {
	super(rsi);
	try {
	    jbInit();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    private void jbInit() throws Exception {

	this.setLayout(paneLayout2);
	label1.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 15));
	label1.setText("Broadcast Settings");
	panel3.setLayout(borderLayout1);
	label3.setText("Available Addresses:");
	lbTrapReceiver.setText("Host Ip/Name:");
	panel4.setLayout(verticalFlowLayout2);
	bnAdd.setName("bnAdd");
	bnAdd.setEnabled(false);
	bnAdd.setLabel("Add>>");
	bnAdd.addKeyListener(new java.awt.event.KeyAdapter() {
	    public void keyPressed(KeyEvent e) {
		bnAdd_keyPressed(e);
	    }
	});
	bnAdd.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		bnAdd_actionPerformed(e);
	    }
	});

	panel2.setLayout(gridBagLayout1);
	bnRemove.setName("bnRemove");
	bnRemove.setEnabled(false);
	bnRemove.setLabel("Remove<<");
	bnRemove.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		bnRemove_actionPerformed(e);
	    }
	});

	tfTrapReceiver.setName("tfTrapReceiver");
	tfTrapReceiver.setEnabled(false);
	tfTrapReceiver.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
		tfTrapReceiver_focusLost(e);
            }

	});
	tfTrapReceiver.addKeyListener(new java.awt.event.KeyAdapter() {
	    public void keyPressed(KeyEvent e) {
		tfTrapReceiver_keyPressed(e);
	    }
	});

	ptfSeverity.setEnabled(false);
	// Runs before the checkbox listeners are attached; AWT setState does not raise item events,
	// which is why the loader enables the dependent controls itself instead of relying on
	// checkbox1_itemStateChanged.
	this.InitializeComponentValues();

	label5.setText("Severity:");
	ptfSeverity.setName("ptfSeverity");
	label7.setText("Enable:");
	checkbox1.addKeyListener(new java.awt.event.KeyAdapter() {
	    public void keyPressed(KeyEvent e) {
		checkbox1_keyPressed(e);
	    }
	});
	checkbox1.addItemListener(new java.awt.event.ItemListener() {
	    public void itemStateChanged(ItemEvent e) {
		checkbox1_itemStateChanged(e);
	    }
	});
	panel1.add(label1, null);
	// Each PaneConstraints names the new pane and an already-added pane it splits, so these adds
	// must keep their order: panel5 splits panel1, panel3 splits panel5, panel4 splits panel3 and
	// panel2 splits panel4.
	this.add(panel1, new PaneConstraints("panel1", "panel1", "Root", 0.5F));
	panel5.setLayout(gridBagLayout2);
	ptfSeverity.addKeyListener(new java.awt.event.KeyAdapter() {
	    public void keyPressed(KeyEvent e) {
		ptfSeverity_keyPressed(e);
	    }
	});
	panel5.add(label7,
		   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
					  GridBagConstraints.SOUTHEAST,
					  GridBagConstraints.NONE,
					  new Insets(0, 0, 0, 0), 0, 0));
	panel5.add(checkbox1,
		   new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
					  GridBagConstraints.WEST,
					  GridBagConstraints.NONE,
					  new Insets(0, 0, 0, 0), 0, 0));
	this.add(panel5, new PaneConstraints("panel5", "panel1",
					     "Bottom", 0.82F));
	panel3.add(label3,  BorderLayout.NORTH);
	panel3.add(gReceivers,  BorderLayout.CENTER);
	this.add(panel3, new PaneConstraints("panel3", "panel5",
					     "Bottom", 0.68292683F));
	this.add(panel4, new PaneConstraints("panel4", "panel3",
					     "Left", 0.6F));
	panel4.add(lbTrapReceiver,  null);
	panel4.add(tfTrapReceiver,  null);
	panel4.add(label5,  null);
	panel4.add(ptfSeverity,  null);
	this.add(panel2, new PaneConstraints("panel2", "panel4", "Right", 0.5F));
	panel2.add(bnAdd, DataCollectionPage.newGridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 20, 0));
	panel2.add(label2, DataCollectionPage.newGridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 96, 0));
	panel2.add(label6, DataCollectionPage.newGridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 96, 0));
	panel2.add(bnRemove, DataCollectionPage.newGridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    private void InitializeComponentValues() {
	String[] data = new String[2];

	String key, value;
	String host, sev;

	// Refills the severity choice and host field first, so the stored values read below are
	// applied on top of the defaults.
	this.InitializeDefaults();

	key = "BROADCAST";
	value = DataCollectionPage.iniFile.GetPrivateProfileString(key,"ENABLED", "0");
	// Any stored value other than exactly "0" counts as enabled.
	if (value.equals("0")) {
	    checkbox1.setState(false);
	} else {
	    checkbox1.setState(true);
	    tfTrapReceiver.setEnabled(true);
	    ptfSeverity.setEnabled(true);
	    bnAdd.setEnabled(true);
	    bnRemove.setEnabled(true);
	}

	// entries RECEIVER1, RECEIVER2, ... hold "host, severity"
	for (int i = 1 ;; i++) {
	    key = "RECEIVER" + Integer.toString(i);
	    value = DataCollectionPage.iniFile.GetPrivateProfileString("BROADCAST", key, null);
	    if (value == null) {
		break;
	    }
	    value = value.trim();
	    try {
		host = value.substring(0, value.lastIndexOf(","));
	    } catch (Exception e) {
		host = "";
	    }
	    try {
		sev= value.substring(value.lastIndexOf(",") + 1);
	    } catch (Exception e) {
		sev= "";
	    }

	    data[0] = host;
	    data[1] = sev.trim();

	    gReceivers.addRow("RECEIVER", data);
	}
    }

    public void saveData() {
	String key, value;

	// The section is written with a null key and value before any entries are added back.
	DataCollectionPage.iniFile.WritePrivateProfileString("BROADCAST", null, null);
	key = "BROADCAST";
	value = "1";
	// SEVERITY is always written as "1", whatever is selected in the grid or the choice.
	DataCollectionPage.iniFile.WritePrivateProfileString(key, "SEVERITY", value);
	if (checkbox1.getState()) {
	    key = "BROADCAST";
	    value = "1";
	    DataCollectionPage.iniFile.WritePrivateProfileString(key, "ENABLED", value);
	} else {
	    key = "BROADCAST";
	    value = "0";
	    DataCollectionPage.iniFile.WritePrivateProfileString(key, "ENABLED", value);
	}

	int count = gReceivers.getCount();
	if (count != 0) {
	    for (int i = 0; i < count; i++) {
		// The loop ends early at the first null row. Each row is stored with row[0] as the key and
		// "row[1], row[2]" as the value, which is the comma-joined form the loader splits at its
		// last comma.
		String[] row = gReceivers.getRow(i);
		if (row == null)
		    break;
		key = row[0];
		value = row[1] + ", " + row[2];
		DataCollectionPage.iniFile.WritePrivateProfileString("BROADCAST", key, value);
	    }
	}
	// The superclass save runs only after all BROADCAST entries have been written.
	super.saveData();
    }

    public void InitializeDefaults() {
	// The choice offers only 1, 2 and 3, with 1 selected. The host field is prefilled with the
	// local host IP.
	ptfSeverity.removeAll();
	for (int i = 1; i <= 3; i++)
	    ptfSeverity.addItem(Integer.toString(i));
	ptfSeverity.select("1");
	tfTrapReceiver.setText(DataCollectionPage.getLocalHostIp());
    }

    void bnAdd_actionPerformed(ActionEvent e) {
	boolean ok;
	String[] data;

	// When checkInetNameText rejects the host text, nothing is added; it is given the field and
	// the message "Illegal Ip Address!".
	ok = checkInetNameText(tfTrapReceiver.getText(), tfTrapReceiver, "Illegal Ip Address!");
	if (!ok)
	    return;

	try {
	    // Anything outside 0..3, or a selection that is not a number such as a null item, blocks
	    // the add. Because the choice holds only 1..3, a normal selection always passes.
	    int u = Integer.parseInt(ptfSeverity.getSelectedItem());
	    if (u < 0 || u > 3)
		ok = false;
	} catch (Exception e2) {
	    ok = false;
	}

	if (!ok)
	    return;

	gReceivers.getCount();

	data = new String[2];
	data[0] = tfTrapReceiver.getText();
	data[1] = ptfSeverity.getSelectedItem();

	// The new row is appended, with no check for a host that is already listed, so the same host
	// can appear more than once.
	gReceivers.addRow("RECEIVER", data);
	gReceivers.repaint();
    }

    void bnRemove_actionPerformed(ActionEvent e) {
	// With no row selected, Remove does nothing.
	if (gReceivers.getSelectedData() == null) {
	    return;
	}

	gReceivers.removeSelectedData();
	gReceivers.repaint();
    }

    void ptfSeverity_keyPressed(KeyEvent e) {
	// From the severity choice, the key event and the host field are passed to
	// checkEnterAndMoveFocusTo; the host field in turn passes bnAdd.
	checkEnterAndMoveFocusTo(e, tfTrapReceiver);
    }

    void tfTrapReceiver_keyPressed(KeyEvent e) {
	checkEnterAndMoveFocusTo(e, bnAdd);
    }

    void bnAdd_keyPressed(KeyEvent e) {
	// Enter on the Add button builds an ActionEvent from the key event's source and runs the same
	// handler as a click.
	if (e.getKeyCode() == KeyEvent.VK_ENTER)
	    bnAdd_actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, null));
    }

    void checkbox1_keyPressed(KeyEvent e) {
	// The checkbox hands keys to checkEnterAndMoveFocusTo with the host field as the target, the
	// same target the severity choice uses.
	checkEnterAndMoveFocusTo(e, tfTrapReceiver);
    }

    void tfTrapReceiver_focusLost(FocusEvent e) {
    }

    void checkbox1_itemStateChanged(ItemEvent e) {
	// All four dependent controls follow the new checkbox state. The setState calls write back the
	// value the checkbox already holds.
	if (checkbox1.getState()) {
	    checkbox1.setState(true);
	    tfTrapReceiver.setEnabled(true);
	    ptfSeverity.setEnabled(true);
	    bnAdd.setEnabled(true);
	    bnRemove.setEnabled(true);
	} else {
	    checkbox1.setState(false);
	    tfTrapReceiver.setEnabled(false);
	    ptfSeverity.setEnabled(false);
	    bnAdd.setEnabled(false);
	    bnRemove.setEnabled(false);
	}
    }
}
