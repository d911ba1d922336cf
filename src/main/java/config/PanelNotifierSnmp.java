/*
 * Shows and edits SNMP trap settings held in the SNMP_TRAP section of an ini file: an enabled
 * flag, a community string and a list of trap receivers with a severity each. jbInit builds the
 * layout, wires the listeners, then calls InitializeComponentValues, which fills the controls from
 * iniFile. The Enabled checkbox switches all other inputs on or off, both on load and when
 * toggled. The Add and Remove buttons edit only the gReceivers grid. isDataInputOk validates the
 * page, and saveData writes the grid, flag and community back to iniFile.
 */
package config;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class PanelNotifierSnmp extends DataCollectionPage {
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
    Label label4 = new Label();
    Panel panel5 = new Panel();
    VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
    TextField tfTrapReceiver = new TextField();
    Button bnAdd = new Button();
    Label label2 = new Label();
    Label label6 = new Label();
    Button bnRemove = new Button();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    String[] gridHead = {"Trap Receivers", "Severities"};
    /**
     * Two-column grid, receiver host then severity; rows are added under the tag "RECEIVER" both
     * when loading and when the user adds an entry.
     */
    SimpleGrid gReceivers = new SimpleGrid(gridHead, 50, 50);
    BorderLayout borderLayout1 = new BorderLayout();
    Label label5 = new Label();
    Choice ptfSeverity = new Choice();
    Label label7 = new Label();
    Checkbox checkbox1 = new Checkbox();
    Label label8 = new Label();
    TextField tfcomm = new TextField();

    public PanelNotifierSnmp() {
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * jbInit ends by reading iniFile, so the superclass constructor must have stored the file
     * before jbInit runs.
     */
    public PanelNotifierSnmp(IniFile inifile) {
        super(inifile);

        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void jbInit()
            throws Exception {
        setLayout(paneLayout2);
        label1.setFont(new Font("SansSerif", Font.BOLD, 15));
        label1.setText("SNMP Settings");
        panel3.setLayout(borderLayout1);
        label3.setText("Trap Receiver List:");
        lbTrapReceiver.setText("Host Ip:");
        panel4.setLayout(verticalFlowLayout2);
        bnAdd.setName("bnAdd");
        // Every input starts disabled; InitializeComponentValues enables them only when the saved
        // ENABLED flag is not "0".
        bnAdd.setEnabled(false);
        bnAdd.setLabel("Add>>");
        bnAdd.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent keyevent) {
                bnAdd_keyPressed(keyevent);
            }

        });
        bnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                bnAdd_actionPerformed(actionevent);
            }

        });
        panel2.setLayout(gridBagLayout1);
        bnRemove.setName("bnRemove");
        bnRemove.setEnabled(false);
        bnRemove.setLabel("Remove<<");
        bnRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                bnRemove_actionPerformed(actionevent);
            }

        });
        tfTrapReceiver.setName("tfTrapReceiver");
        tfTrapReceiver.setEnabled(false);
        tfTrapReceiver.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent focusevent) {
                tfTrapReceiver_focusLost(focusevent);
            }

        });
        tfTrapReceiver.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent keyevent) {
                tfTrapReceiver_keyPressed(keyevent);
            }

        });
        label5.setText("Severity:");
        ptfSeverity.setName("ptfSeverity");
        ptfSeverity.setEnabled(false);
        label7.setText("Enabled:");
        checkbox1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent keyevent) {
                checkbox1_keyPressed(keyevent);
            }

        });
        label8.setText("Community:");
        tfcomm.setName("tfcomm");
        tfcomm.setEnabled(false);
        tfcomm.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent focusevent) {
                tfcomm_focusLost(focusevent);
            }

        });
        tfcomm.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent keyevent) {
                tfcomm_keyPressed(keyevent);
            }

        });
        checkbox1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent itemevent) {
                checkbox1_itemStateChanged(itemevent);
            }

        });
        panel1.add(label1, null);
        // Panes form a chain, each placed beside the pane named second with the given share:
        // panel5 below the title, panel3 below panel5, panel4 left of panel3, panel2 right of
        // panel4.
        add(panel1, new PaneConstraints("panel1", "panel1", "Root", 0.5F));
        panel5.setLayout(gridBagLayout2);
        ptfSeverity.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent keyevent) {
                ptfSeverity_keyPressed(keyevent);
            }

        });
        // The label sits at the lower right of its cell, next to the checkbox.
        panel5.add(label7, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 21, 0));
        panel5.add(checkbox1, new GridBagConstraints(1, 0, 4, 1, 0.0D, 0.0D, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panel5.add(label8, new GridBagConstraints(0, 2, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 7), -4, 0));
        panel5.add(tfcomm, new GridBagConstraints(2, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 103), 47, 0));
        add(panel5, new PaneConstraints("panel5", "panel1", "Bottom", 0.82F));
        panel3.add(label3, "North");
        panel3.add(gReceivers, "Center");
        add(panel3, new PaneConstraints("panel3", "panel5", "Bottom", 0.5731707F));
        add(panel4, new PaneConstraints("panel4", "panel3", "Left", 0.6F));
        panel4.add(lbTrapReceiver);
        panel4.add(tfTrapReceiver, null);
        panel4.add(label5, null);
        panel4.add(ptfSeverity, null);
        add(panel2, new PaneConstraints("panel2", "panel4", "Right", 0.5F));
        panel2.add(bnAdd, newGridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 20, 0));
        panel2.add(label2, newGridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 96, 0));
        panel2.add(label6, newGridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 96, 0));
        panel2.add(bnRemove, newGridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        InitializeComponentValues();
    }

    private void InitializeComponentValues() {
        String row[] = new String[2];
        // Defaults run first, so the severity list and host field are filled even when the file
        // holds no receivers.
        InitializeDefaults();
        String enabled = iniFile.GetPrivateProfileString("SNMP_TRAP", "ENABLED", "0");
        tfcomm.setText(iniFile.GetPrivateProfileString("SNMP_TRAP", "COMMUNITY", "public"));
        // Only the exact text "0" means disabled; a missing key falls back to "0", while any other
        // value, such as "yes", enables the page.
        if (enabled.equals("0"))
            checkbox1.setState(false);
        else {
            checkbox1.setState(true);
            tfcomm.setEnabled(true);
            tfTrapReceiver.setEnabled(true);
            ptfSeverity.setEnabled(true);
            bnAdd.setEnabled(true);
            bnRemove.setEnabled(true);
        }
        // Reads RECEIVER1, RECEIVER2 and so on in order and stops at the first missing key, so a
        // gap in the numbering hides all later entries.
        for (int j = 1; ; j++) {
            String key = "RECEIVER" + j;
            String value = iniFile.GetPrivateProfileString("SNMP_TRAP", key, null);
            if (value == null)
                break;
            value = value.trim();
            String host = "";
            String severity = "";
            try {
                host = value.substring(0, value.lastIndexOf(","));
            } catch (Exception e) {
            }
            try {
                // With no comma this is substring(0), so the whole text goes to the severity
                // column and the host column is empty.
                severity = value.substring(value.lastIndexOf(",") + 1);
            } catch (Exception e) {
            }
            row[0] = host;
            row[1] = severity.trim();
            gReceivers.addRow("RECEIVER", row);
        }

    }

    public boolean isDataInputOk() {
        boolean ok = true;
        // The community must be non-empty whether or not the Enabled box is checked.
        if (ok && tfcomm.getText().length() == 0) {
            DataCollectionPage.showErrorMessageDialog(tfcomm, "community must not be empty.");
            ok = false;
        }
        if (ok)
            ok = checkNotEmptyText(tfTrapReceiver.getText(), tfTrapReceiver, "Empty Host id is not allowed!");
        return ok;
    }

    public void saveData() {
        int j = 0;
        // Called with a null key and value before any entry is written, ahead of all the writes
        // below.
        iniFile.WritePrivateProfileString("SNMP_TRAP", null, null);
        // SEVERITY is always written as 1, whatever severity is chosen in ptfSeverity.
        iniFile.WritePrivateProfileString("SNMP_TRAP", "SEVERITY", "1");
        if (checkbox1.getState())
            iniFile.WritePrivateProfileString("SNMP_TRAP", "ENABLED", "1");
        else
            iniFile.WritePrivateProfileString("SNMP_TRAP", "ENABLED", "0");
        int count = gReceivers.getCount();
        if (count != 0) {
            for (; j < count; j++) {
                String row[] = gReceivers.getRow(j);
                if (row == null)
                    break;
                // Each row is written under the key in its first element, with the second and
                // third elements joined by ", ", the same form InitializeComponentValues splits at
                // the last comma.
                iniFile.WritePrivateProfileString("SNMP_TRAP", row[0], row[1] + ", " + row[2]);
            }

        }
        iniFile.WritePrivateProfileString("SNMP_TRAP", "COMMUNITY", tfcomm.getText());
        // The section is written first, then the superclass's own save step runs.
        super.saveData();
    }

    public void InitializeDefaults() {
        // Clears the list before refilling so repeated calls do not duplicate the entries 1 to 3.
        ptfSeverity.removeAll();
        for (int i = 1; i <= 3; i++)
            ptfSeverity.addItem(Integer.toString(i));

        ptfSeverity.select("1");
        // Prefills the host field with this machine's IP as a suggested receiver.
        tfTrapReceiver.setText(DataCollectionPage.getLocalHostIp());
    }

    void bnAdd_actionPerformed(ActionEvent actionevent) {
        int rejected = 0;
        // An invalid host shows its own message through checkInetNameText and stops the add.
        if (!checkInetNameText(tfTrapReceiver.getText(), tfTrapReceiver, "Illegal Ip Address!"))
            return;
        try {
            int severity = Integer.parseInt(ptfSeverity.getSelectedItem());
            // The choice only offers 1 to 3, so this check rejects only text it cannot parse or an
            // out-of-range value; a rejection returns with no message.
            if (severity < 0 || severity > 3)
                rejected = 2;
        } catch (Exception e) {
            rejected = 2;
        }
        if (rejected != 0)
            return;
        String row[] = new String[2];
        row[0] = tfTrapReceiver.getText();
        row[1] = ptfSeverity.getSelectedItem();
        // Duplicate hosts are not checked, so the same receiver can be added more than once.
        gReceivers.addRow("RECEIVER", row);
        gReceivers.repaint();
    }

    void bnRemove_actionPerformed(ActionEvent actionevent) {
        // Does nothing when no row is selected.
        if (gReceivers.getSelectedData() != null) {
            gReceivers.removeSelectedData();
            gReceivers.repaint();
        }
    }

    void ptfSeverity_keyPressed(KeyEvent keyevent) {
        // Enter moves focus along the chain checkbox1, tfcomm, tfTrapReceiver, bnAdd; ptfSeverity
        // also leads back to tfTrapReceiver.
        checkEnterAndMoveFocusTo(keyevent, tfTrapReceiver);
    }

    void tfTrapReceiver_keyPressed(KeyEvent keyevent) {
        checkEnterAndMoveFocusTo(keyevent, bnAdd);
    }

    void bnAdd_keyPressed(KeyEvent keyevent) {
        // Enter on the button acts like a click.
        if (keyevent.getKeyCode() == KeyEvent.VK_ENTER)
            bnAdd_actionPerformed(new ActionEvent(keyevent.getSource(), ActionEvent.ACTION_PERFORMED, null));
    }

    void checkbox1_keyPressed(KeyEvent keyevent) {
        checkEnterAndMoveFocusTo(keyevent, tfcomm);
    }

    void tfcomm_keyPressed(KeyEvent keyevent) {
        checkEnterAndMoveFocusTo(keyevent, tfTrapReceiver);
    }

    void tfcomm_focusLost(FocusEvent focusevent) {
    }

    void tfTrapReceiver_focusLost(FocusEvent focusevent) {
    }

    void checkbox1_itemStateChanged(ItemEvent itemevent) {
        // Enables or disables the same five controls as the enabled branch in
        // InitializeComponentValues; keep the two lists in step when adding inputs.
        if (checkbox1.getState()) {
            tfcomm.setEnabled(true);
            tfTrapReceiver.setEnabled(true);
            ptfSeverity.setEnabled(true);
            bnAdd.setEnabled(true);
            bnRemove.setEnabled(true);
        } else {
            tfcomm.setEnabled(false);
            tfTrapReceiver.setEnabled(false);
            ptfSeverity.setEnabled(false);
            bnAdd.setEnabled(false);
            bnRemove.setEnabled(false);
        }
    }
}
