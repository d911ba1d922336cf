/*
 * Provides an event-log settings page that reads and writes the EVENT_LOG section of the ini file
 * held by DataCollectionPage, using an Enabled checkbox and a Severity choice of 1 to 3. The ini
 * constructor builds the widgets with jbInit and then loads them through InitializeDefaults, which
 * MainFrame also calls each time the page becomes current. The checkbox's item listener sets the
 * severity choice's enabled state to match the box. saveData writes both values back and then
 * hands on to the superclass.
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
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

public class PanelNotifierEventLog extends DataCollectionPage {
  PaneLayout paneLayout1 = new PaneLayout();
  ContentPanel panel1 = new ContentPanel();
  ContentPanel panel2 = new ContentPanel();
  ContentPanel panel3 = new ContentPanel();
  ContentPanel panel4 = new ContentPanel();
  ContentPanel panel5 = new ContentPanel();
  ContentPanel panel6 = new ContentPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  Label label1 = new Label();
  Label label5 = new Label();
  Label label6 = new Label();
  Choice chPortName = new Choice();
  Label label7 = new Label();
  Choice chBaudrate = new Choice();
  BorderLayout borderLayout2 = new BorderLayout();
  Label label8 = new Label();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  Button bnAdd = new Button();
  Label label9 = new Label();
  Label label10 = new Label();
  Button bnRemove = new Button();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  Checkbox checkbox1 = new Checkbox();
  Choice choice1 = new Choice();
  Label label2 = new Label();
  Label label3 = new Label();

  public PanelNotifierEventLog() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Builds the widgets and then loads them from the ini file; the no-argument constructor above
   * skips the loading step.
   */
  public PanelNotifierEventLog(IniFile ini) {
    super(ini);
    try {
      jbInit();
      InitializeDefaults();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.setLayout(paneLayout1);
    panel1.setLayout(gridBagLayout1);
    label1.setFont(new Font("SansSerif", Font.BOLD, 15));
    label1.setText("Event Log Settings");
    panel1.setBackground(java.awt.Color.white);
    panel6.setBackground(java.awt.Color.white);
    label2.setText("Severity:");
    checkbox1.addKeyListener(new CheckboxKeyAdapter(this));
    choice1.addFocusListener(new ChoiceFocusAdapter(this));
    choice1.addKeyListener(new ChoiceKeyAdapter(this));
    label3.setName("label3");
    label3.setText("Enabled:");
    // The severity choice starts disabled; a stored ENABLED value other than "0" or ticking the
    // checkbox turns it on.
    choice1.setEnabled(false);
    // Local listener that forwards the checkbox's item events to checkbox1_itemStateChanged.
    class EnabledItemListener implements ItemListener {
      public void itemStateChanged(ItemEvent e) {
        checkbox1_itemStateChanged(e);
      }
    }
    checkbox1.addItemListener(new EnabledItemListener());
    // panel5 is the root pane holding the title, panel1 is placed below it with a 0.9 proportion,
    // and panel6 goes below panel1 with 0.6.
    add(panel5, new PaneConstraints("panel5", "panel5", PaneConstraints.ROOT, 1.0f));
    panel5.add(label1);
    add(panel1, new PaneConstraints("panel1", "panel5", PaneConstraints.BOTTOM, 0.9f));
    // Grid row 0 holds the Enabled label and checkbox; row 1 holds the Severity label, spanning
    // two columns, and the choice in column 2.
    panel1.add(label2,  new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(label3,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(checkbox1,  new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(choice1,  new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 2, 0, 5), 0, 0));
    add(panel6, new PaneConstraints("panel6", "panel1", PaneConstraints.BOTTOM, 0.6f));}
  
  public void InitializeDefaults() {
    String	temp = "";
    // Any stored value other than exactly "0" counts as enabled, and a missing key defaults to
    // "0".
    temp = iniFile.GetPrivateProfileString("EVENT_LOG", "ENABLED", "0");
    if (temp.equals("0")) {
      checkbox1.setState(false);
      choice1.setEnabled(false);
    } else { 
      checkbox1.setState(true);
      choice1.setEnabled(true);
    }
    
    // The list is cleared before refilling, so repeated calls leave exactly the items
    // 1, 2 and 3 instead of appending duplicates.
    choice1.removeAll();
    for(int i=1; i<=3; ++i){
      temp = Integer.toString(i);
      choice1.addItem(temp);
    }
    String severity;
    // A missing SEVERITY selects "1"; selecting by string can only match one of the three items
    // added above.
    severity = iniFile.GetPrivateProfileString("EVENT_LOG", "SEVERITY", "1");
    choice1.select(severity);
  }

  public void saveData() {
    // Passes a null key and value for the section before ENABLED and SEVERITY are written afresh.
    iniFile.WritePrivateProfileString("EVENT_LOG", null, null);
    if (checkbox1.getState())
      iniFile.WritePrivateProfileString("EVENT_LOG", "ENABLED", "1");
    else
      iniFile.WritePrivateProfileString("EVENT_LOG", "ENABLED", "0");
    iniFile.WritePrivateProfileString("EVENT_LOG", "SEVERITY", convertZeroLengthString(choice1.getSelectedItem()));
    super.saveData();
  }
  /**
   * Passes Enter handling to checkEnterAndMoveFocusTo, with the severity choice as the next field.
   */
  void checkbox1_keyPressed(KeyEvent e){
    checkEnterAndMoveFocusTo(e, choice1);
  }
  void choice1_keyPressed(KeyEvent e){

  }
  void choice1_focusLost(FocusEvent e){
// Passes the current selection and an error text to checkPostiveIntegerText when focus leaves the
// severity choice.
checkPostiveIntegerText(choice1.getSelectedItem(), choice1, "Invalid Severity Number!");
  }

  void checkbox1_itemStateChanged(ItemEvent e) {
    if (checkbox1.getState())
      choice1.setEnabled(true);
    else
      choice1.setEnabled(false);
  }
}
