/*
 * Builds the fax notification page. It loads the ADDRn entries of the FAX section into a
 * SimpleGrid, lets the user add rows from the telephone, message, modem and initializing-string
 * fields or remove the selected row, and writes the grid back in saveData. On Windows NT, rows
 * hold only telephone and message, and the profile name is editable. On other platforms, rows also
 * carry a modem description and an initializing string, and adding or removing a row adjusts modem
 * usage through IncModemUsage and DecModemUsage. InitializeSimpleGrid must run before
 * InitializeComponentValues and jbInit, because both use gModems.
 */
package config;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.borland.jbcl.layout.VerticalFlowLayout;

import install.Platform;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Vector;

public class PanelNotifierFax extends DataCollectionPage {
  PaneLayout paneLayout1 = new PaneLayout();
  PaneLayout paneLayout2 = new PaneLayout();
  Panel panel1 = new Panel();
  Panel panel2 = new Panel();
  Panel panel3 = new Panel();
  Label label1 = new Label();
  Panel panel4 = new Panel();
  Label label3 = new Label();
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
  Button bnAdd = new Button();
  Label label2 = new Label();
  Label label6 = new Label();
  Button bnRemove = new Button();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Column titles, two on Windows NT and four elsewhere; bnAdd sizes each new row from this
   * array's length.
   */
  String[] gridHead;
  SimpleGrid gModems;

  public void InitializeSimpleGrid() {
    // Telephone and Message are the first two columns on every platform; Description and
    // Initialize String are added only off Windows NT.
    if (Platform.getLocalOsName().equalsIgnoreCase("WINDOWS NT")) {
      gridHead = new String[2];
    }
    else {
      gridHead = new String[4];
      gridHead[2] = "Description";
      gridHead[3] = "Initialize String";
    }
    gridHead[0] = "Telephone";
    gridHead[1] = "Message";
    gModems = new SimpleGrid(gridHead, 50, 50);
} 
  BorderLayout borderLayout1 = new BorderLayout();
  Label label4 = new Label();
  TextField tfTelephone = new TextField();
  Label label5 = new Label();
  TextField tfMessage = new TextField();
  Label label7 = new Label();
  Choice chModems = new Choice();
  Label label8 = new Label();
  TextField tfInitializingString = new TextField();
  Panel panel5 = new Panel();
  Label label9 = new Label();
  TextField tfProfileName = new TextField();
  GridBagLayout gridBagLayout2 = new GridBagLayout();

  public PanelNotifierFax() {
    try {
      InitializeSimpleGrid();
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  
 /**
  * Saved rows are loaded before jbInit places gModems into panel3, so the grid already holds them
  * when first shown.
  */
 public PanelNotifierFax(IniFile ini) {
    super(ini);
    try {
      InitializeSimpleGrid();
      InitializeComponentValues();
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }  
  private void jbInit() throws Exception {
    this.setLayout(paneLayout2);
    label1.setFont(new Font("SansSerif", Font.BOLD, 15));
    label1.setText("Fax Settings");
    panel3.setLayout(borderLayout1);
    label3.setText("Available Addresses:");
    panel4.setLayout(verticalFlowLayout2);
    bnAdd.setName("bnAdd");
    bnAdd.setLabel("Add>>");
    bnAdd.addKeyListener(
      new KeyAdapter() {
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
    bnRemove.setLabel("Remove<<");
    bnRemove.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        bnRemove_actionPerformed(e);
      }
    });
    label4.setText("Telephone:");
    label5.setText("Message:");
    // The message field is disabled and preset, so every added row takes this same message text.
    tfMessage.setEnabled(false);
    tfMessage.setText("Raid Fail");
    tfMessage.addKeyListener(
      new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          tfMessage_keyPressed(e);
        }
      });
    label7.setText("Available Modems:");
    label8.setText("Initializing String:");
    tfInitializingString.setText("&F1X0M0");
    tfInitializingString.addKeyListener(
    new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        tfInitializingString_keyPressed(e);
      }
    });
    tfTelephone.addKeyListener(
    new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        tfTelephone_keyPressed(e);
      }
    });
    chModems.addKeyListener(
    new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        chModems_keyPressed(e);
      }
    });
    panel1.add(label1, null);
    add(panel1,  new PaneConstraints("panel1", "panel1", PaneConstraints.ROOT, 1.0f));
    panel3.add(label3, BorderLayout.NORTH);
    panel3.add(gModems, BorderLayout.CENTER);
    label9.setText("Profile Name: ");
    tfProfileName.setText("Administrator");
    // Off Windows NT the profile name is locked; on Windows NT the modem choice and initializing
    // string are locked instead, matching its two-column grid.
    if (!Platform.getLocalOsName().equalsIgnoreCase("WINDOWS NT")) {
    	tfProfileName.disable();
    }
    else {
      tfInitializingString.disable();
      chModems.disable();
    }
    panel5.setLayout(gridBagLayout2);
    panel5.add(label9, newGridBagConstraints(0, 0
                                    , 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panel5.add(tfProfileName, newGridBagConstraints(1, 0
                                    , 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    add(panel5, new PaneConstraints("panel5", "panel1", PaneConstraints.BOTTOM, 0.9f));
    // The title sits on top with the profile name below it and the grid below that; the entry
    // fields split off to the grid's left, and the Add/Remove buttons sit to the right of the
    // entry fields.
    add(panel3, new PaneConstraints("panel3", "panel5", PaneConstraints.BOTTOM, 0.9f));
    add(panel4, new PaneConstraints("panel4", "panel3", PaneConstraints.LEFT, 0.6f));
    panel4.add(label4, null);
    panel4.add(tfTelephone, null);
    panel4.add(label5, null);
    panel4.add(tfMessage, null);
    panel4.add(label7, null);
    panel4.add(chModems, null);
    panel4.add(label8, null);
    panel4.add(tfInitializingString, null);
    add(panel2, new PaneConstraints("panel2", "panel4", PaneConstraints.RIGHT, 0.5f));
    panel2.add(bnAdd, newGridBagConstraints(0, 0
                                    , 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 20, 0));
    panel2.add(label2, newGridBagConstraints(0, 1
                                    , 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 96, 0));
    panel2.add(label6, newGridBagConstraints(0, 2
                                    , 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 96, 0));
    panel2.add(bnRemove, newGridBagConstraints(0, 3
                                    , 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    initModemChoice(chModems);
  }
  public void InitializeDefaults() {
	// The profile name comes from FAX, then from the EMAIL section's value, and finally
	// "Administrator" when neither key is set.
	String temp = iniFile.GetPrivateProfileString("FAX", "WINDOWPROFILENAME", null);
	if (temp == null) {
		temp = iniFile.GetPrivateProfileString("EMAIL", "WINDOWPROFILENAME", "Administrator");
	}
    tfProfileName.setText(temp);
    tfInitializingString.setText("&F1X0M0");
    tfInitializingString.invalidate();
	tfMessage.setText("Raid Fail");
    tfMessage.invalidate();
    initModemChoice(chModems);
    // validate re-lays out the page after the text fields were invalidated.
    validate();
  }
  /**
   * Reads ADDR1, ADDR2 and so on from FAX until the first missing key, so a gap in the numbering
   * ends the load. Each line is split at commas from its end: countOfFields tokens are taken, each
   * inserted at index 0, and then whatever the tokenizer still holds goes first, which restores
   * line order. Off NT, for example, "123,Raid Fail,FAX1,&F1X0M0" gives [123, Raid Fail, FAX1,
   * &F1X0M0].
   */
  private void InitializeComponentValues() {
    String[] oneEntry;
	String line;
    int iAddOnEntryNum = 1;
    int countOfFields;
    if (!Platform.getLocalOsName().equalsIgnoreCase("WINDOWS NT")) {
      oneEntry = new String[4];
      countOfFields = 3;
    }
    else {
      oneEntry = new String[2];
      countOfFields = 1;
    }
    boolean failAddEntry = true;
	while((line=iniFile.GetPrivateProfileString
                    ("FAX", "ADDR"+Integer.toString(iAddOnEntryNum), null)) != null) {
	  StringReverseTokenizer rst;
	  failAddEntry = true;
	  rst = new StringReverseTokenizer(line, ",");
	  Vector v = new Vector();
	  for(int i=0; i<countOfFields; ++i) {
		if (rst.isEnd())
		  break;
	      v.insertElementAt(rst.getNextToken(), 0);
      }
      if (!rst.isEnd()) {
        if (rst.getRemainder() != null)
          v.insertElementAt(rst.getRemainder(), 0);
      }
      // Two fields make a complete Windows NT row. With four fields, the third names a FAXn key
      // whose value replaces it, with commas turned into dashes so it fits one column; for
      // example, FAX1="a,b" becomes "a-b". Any other entry is left out.
      if (v.size() == 2 && oneEntry.length == 2)
        failAddEntry = false;
      else if (v.size() == 4) {
        // the description field refers to a shared FAXn entry holding the modem
        String tempstr = (String)v.elementAt(2);
        if (tempstr.startsWith("FAX")) {
          String tempstr1 = iniFile.GetPrivateProfileString
            ("FAX", tempstr, null);
          if (tempstr1 != null) {
            tempstr1 = tempstr1.replace(',', '-');
            v.removeElement(tempstr);
            v.insertElementAt(tempstr1, 2);
            failAddEntry = false;
          }
        }
      }
      // Copies the first oneEntry.length fields into the reused array before adding it under the
      // ADDR key.
      if (!failAddEntry) {
        for(int i=0; i<oneEntry.length; ++i)
          oneEntry[i] = (String)v.elementAt(i);
        gModems.addRow("ADDR", oneEntry);
      }
      ++iAddOnEntryNum;
  }
  }

  /**
   * Returns 0 when telephone, message and modem list are all filled, otherwise the code of the
   * first gap: 1 for an empty telephone, 2 for an empty message, 3 for no modems. The codes index
   * stErrorInputData, so an empty telephone yields 1, "Empty or Wrong Fax Numbers".
   */
  private int checkInputData(){
    int retval = 0;
    String  telephone = null;
    String  message = null;
    telephone = tfTelephone.getText();
    message = tfMessage.getText();
    int iItemCount = chModems.countItems();

    if (telephone == null || telephone.length() == 0)
      retval = 1;
    else if (message == null || message.length() == 0)
      retval = 2;
    else if (iItemCount == 0)
      retval = 3;
    return retval;
  }
  public void paint(Graphics g) {
	// Runs initModemChoice on chModems each time the page paints.
	initModemChoice(chModems);
	super.paint(g);
  }
  /**
   * Each grid row is written with element 0 as the key and the next elements joined by commas as
   * the value, so rows from getRow are one element longer than the grid's column count.
   */
  public void saveData() {
    String tempstr1 = null;
    String tempstr = null;
    Hashtable ht = new java.util.Hashtable();
    int iAddOnEntryNum = 0;
    int iModemsEntries = gModems.getCount();
    boolean isWinNt;
    if (Platform.getLocalOsName().equalsIgnoreCase("WINDOWS NT"))
      isWinNt = true;
    else
      isWinNt = false;
    // Passes a null key and value for the FAX section before any key is rewritten.
    iniFile.WritePrivateProfileString("FAX", null, null);
    if (tfProfileName.getText() != null && tfProfileName.getText().length() != 0) {
      // The profile name is stored only when non-empty and while its field is enabled, which is on
      // Windows NT.
      if (tfProfileName.isEnabled())
          iniFile.WritePrivateProfileString("FAX", "WINDOWPROFILENAME",
                                            convertZeroLengthString(tfProfileName.getText()));
    }
    // COUNT is written only when the grid has rows.
    if (iModemsEntries > 0)
      iniFile.WritePrivateProfileString("FAX", "COUNT", Integer.toString(iModemsEntries));
    String[] oneEntry;	
	for (int i = 0; i < iModemsEntries; i++) {
      oneEntry = gModems.getRow(i);
      if (oneEntry == null)
        break;
      if (isWinNt)
        tempstr1 = oneEntry[1] + "," + oneEntry[2];
      else {
        // each distinct modem description is written once as FAXn and referenced by name
        tempstr = (String)ht.get(oneEntry[3]);
        // The first sighting of a description assigns the next FAXn, numbered from 1, and writes
        // its value with dashes turned back into commas. For example, descriptions a-b, c-d, a-b
        // give FAX1, FAX2, FAX1 and a FAXCOUNT of 2.
        if (tempstr == null) {
          ++iAddOnEntryNum;
          tempstr = "FAX" + Integer.toString(iAddOnEntryNum);
          ht.put(oneEntry[3], tempstr);
          iniFile.WritePrivateProfileString("FAX", tempstr, oneEntry[3].replace('-', ','));
        }
        tempstr1 = oneEntry[1] + "," + oneEntry[2] + "," + tempstr + "," + oneEntry[4];
      }
      iniFile.WritePrivateProfileString("FAX", oneEntry[0], tempstr1);
    }
    // FAXCOUNT is the number of distinct descriptions; it stays unwritten on Windows NT, where the
    // table is never filled.
    int iFaxnum = ht.size();
    if (iFaxnum > 0)
      iniFile.WritePrivateProfileString("FAX", "FAXCOUNT", Integer.toString(iFaxnum));
    super.saveData();
  }

  /**
   * Rejects the add when telephone or message is empty; off Windows NT it also rejects a modem
   * item that is empty or starts with "<No Modem>".
   */
  void bnAdd_actionPerformed(ActionEvent e) {
    boolean isWinNt = false;
    if (!checkNotEmptyText(tfTelephone.getText(),
                    tfTelephone, "Empty Telephone numbers is not allowed!")) {
      return;
    }
  if (!checkNotEmptyText(tfMessage.getText(),
                  tfMessage, "Empty Messages is not allowed!")) {
    return;
  }
    if (!Platform.getLocalOsName().equalsIgnoreCase("WINDOWS NT")) {
      String stTemp = chModems.getSelectedItem();
      if (stTemp != null && stTemp.length() > 0 && stTemp.startsWith("<No Modem>")) {
        showErrorMessageDialog(chModems, "No  modem is selected!");
        return;
      }
      if (!checkNotEmptyText(stTemp, chModems, "No  modem is selected!"))
        return;
    }
    else
      isWinNt = true;
    gModems.getCount();
    String ifileUsedName = null;
    String[] oneEntry = new String[gridHead.length];
    String[] tempModem = {null,null};
    if (oneEntry == null)
      return;
    oneEntry[0] = tfTelephone.getText();
    oneEntry[1] = tfMessage.getText();
    if (!isWinNt) {
      String tempstr = chModems.getSelectedItem();
      // The description is the modem item's text after its first colon, or the whole text if there
      // is none; for example, "x:a-b" gives "a-b".
      ifileUsedName = tempstr.substring(tempstr.indexOf(':') + 1);
      oneEntry[2] = ifileUsedName;
      oneEntry[3] = tfInitializingString.getText();
      // A null initializing string is stored as empty, so the row never holds a null cell.
      if(oneEntry[3] == null)
        oneEntry[3] = "";
    }
    gModems.addRow("ADDR", oneEntry);
    gModems.repaint();
    if (!isWinNt) {
      // Splits the description at its first dash into the two parts IncModemUsage takes, e.g.
      // "a-b" into "a" and "b".
      int iindexOfDash = ifileUsedName.indexOf('-');
      tempModem[0] = ifileUsedName.substring(0, iindexOfDash);
      tempModem[1] = ifileUsedName.substring(iindexOfDash + 1);
      IncModemUsage(tempModem);
    }
  }
  /**
   * Does nothing when no row is selected. Off Windows NT, element 2 of the selected data is split
   * at its first dash and passed to DecModemUsage before the row leaves the grid.
   */
  void bnRemove_actionPerformed(ActionEvent e) {
    String[] removedLine;
    String[] tempModem = {
      null, null
    };
    removedLine = gModems.getSelectedData();
    if (removedLine == null)
      return;
    if (!Platform.getLocalOsName().equalsIgnoreCase("WINDOWS NT")) {
      String tempstr = removedLine[2];
      int iindexOfDash = tempstr.indexOf('-');
      tempModem[0] = tempstr.substring(0, iindexOfDash);
      tempModem[1] = tempstr.substring(iindexOfDash + 1);
      DecModemUsage(tempModem);
    }
    gModems.removeSelectedData();
    gModems.repaint();
  }
  /**
   * Index 0 is null because checkInputData returns 0 when nothing is wrong.
   */
  String stErrorInputData[] = { null, "Empty or Wrong Fax Numbers", "Empty or Wrong Messages",
                                "No Availabe Modems"};

  /**
   * Enter moves focus from telephone to message, then the modem choice, the initializing string
   * and finally the Add button.
   */
  void tfTelephone_keyPressed(KeyEvent e){
    checkEnterAndMoveFocusTo(e, tfMessage);
  }

  void tfMessage_keyPressed(KeyEvent e){
    checkEnterAndMoveFocusTo(e, chModems);
  }

  void chModems_keyPressed(KeyEvent e){
    checkEnterAndMoveFocusTo(e, tfInitializingString);
  }

  void tfInitializingString_keyPressed(KeyEvent e){
    checkEnterAndMoveFocusTo(e, bnAdd);
  }

  /**
   * Enter on the Add button runs the same handler as a click, with an ActionEvent built from the
   * key event's source.
   */
  void bnAdd_keyPressed(KeyEvent e){
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      bnAdd_actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, null));
    }
  }
}
