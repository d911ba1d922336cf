/*
 * Edits the PAGER section of an ini file as a grid of pager entries, each holding a
 * telephone-and-message string, a modem and a modem initialization string. When built with an
 * IniFile, InitializeComponentValues fills the grid from numbered ADDR keys; each ADDR value
 * points to a shared PAGERn key that holds the modem with its commas stored as dashes. The Add and
 * Remove buttons change grid rows and report modem usage up or down through IncModemUsage and
 * DecModemUsage. saveData rewrites the whole section from the grid, giving each distinct modem one
 * PAGERn key. The Enter key moves focus through the inputs in order and finally triggers Add.
 */
package config;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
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

public class PanelNotifierPager extends DataCollectionPage {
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
     * Column titles; their count also sets how many values bnAdd_actionPerformed puts in a new
     * row.
     */
    String[] gridHead = {"Telephone&&Message", "Description", "Initialize String"};
    SimpleGrid gModems = new SimpleGrid(gridHead, 50, 50);
    BorderLayout borderLayout1 = new BorderLayout();
    Label label4 = new Label();
    TextField tfTelephone = new TextField();
    Label label7 = new Label();
    Choice chModems = new Choice();
    Label label8 = new Label();
    TextField tfInitializingString = new TextField();

    /**
     * Builds the layout only, with an empty grid, because no IniFile is given.
     */
    public PanelNotifierPager() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PanelNotifierPager(IniFile iniFile) {
        super(iniFile);
        try {
            // The grid is filled before jbInit, so rows are already present when the layout is
            // built.
            InitializeComponentValues();
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception {
        this.setLayout(paneLayout2);
        label1.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 15));
        label1.setText("Pager Settings");
        panel3.setLayout(borderLayout1);
        label3.setText("Available Addresses:");
        panel4.setLayout(verticalFlowLayout2);
        bnAdd.setName("bnAdd");
        bnAdd.setLabel("Add>>");
        bnAdd.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                bnAdd_keyPressed(e);
            }
        });
        bnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bnAdd_actionPerformed(e);
            }
        });
        panel2.setLayout(gridBagLayout1);

        bnRemove.setName("bnRemove");
        bnRemove.setLabel("Remove<<");
        bnRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bnRemove_actionPerformed(e);
            }
        });
        label4.setText("Telephone&&Message");
        label7.setText("Available Modems:");
        label8.setText("Initializing String");
        // Starting init string for new entries; InitializeDefaults replaces it with a longer one.
        tfInitializingString.setText("&F1X0M0");
        tfInitializingString.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                tfInitializingString_keyPressed(e);
            }
        });
        tfTelephone.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                tfTelephone_keyPressed(e);
            }
        });
        chModems.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                chModems_keyPressed(e);
            }
        });
        panel1.add(label1, null);
        this.add(panel1, new PaneConstraints("panel1", "panel1", "Root", 1.0f));
        panel3.add(label3, BorderLayout.NORTH);
        panel3.add(gModems, BorderLayout.CENTER);
        this.add(panel3, new PaneConstraints("panel3", "panel1", "Bottom", 0.9f));
        this.add(panel4, new PaneConstraints("panel4", "panel3", "Left", 0.6f));
        panel4.add(label4, null);
        panel4.add(tfTelephone, null);
        panel4.add(label7, null);
        panel4.add(chModems, null);
        panel4.add(label8, null);
        panel4.add(tfInitializingString, null);
        this.add(panel2, new PaneConstraints("panel2", "panel4", "Right", 0.5f));
        panel2.add(bnAdd, newGridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 20, 0));
        panel2.add(label2, newGridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 96, 0));
        panel2.add(label6, newGridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 96, 0));
        panel2.add(bnRemove, newGridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));


        // Fills the modem list once during setup; paint refills it again later.
        initModemChoice(chModems);
    }

    /**
     * Resets the init-string field to the default modem command string and refreshes the modem
     * list, then calls validate so the changed components are laid out again.
     */
    public void InitializeDefaults() {
        tfInitializingString.setText("V1B1E0F0L1M1Q0TV1X1Y0&C1&D2&G0S7=20");
        tfInitializingString.invalidate();
        initModemChoice(chModems);
        validate();
    }

    private void InitializeComponentValues() {

        String[] gridData = new String[3];

        String number;
        boolean isValid;
        int cnt = 1;


        // Reads ADDR1, ADDR2 and so on, and stops at the first missing number, so a gap ends the
        // scan. cnt still goes up for entries that are skipped.
        while ((number = iniFile.GetPrivateProfileString("PAGER", "ADDR" + Integer.toString(cnt), null)) != null) {
            StringReverseTokenizer sTok = new StringReverseTokenizer(number, ",");
            Vector vtComps = new Vector();
            isValid = false;

            // Take up to two fields from the end
            for (int i = 0; i < 2; i++) {
                if (!sTok.isEnd()) {
                    vtComps.insertElementAt(sTok.getNextToken(), 0);
                }
            }
            // the rest is the telephone number
            vtComps.insertElementAt(sTok.getRemainder(), 0);


            // The vector has three parts only when both trailing fields were there. Otherwise the
            // entry is left out of the grid and nothing is reported.
            if (vtComps.size() == 3) {
                number = (String) vtComps.elementAt(1);
                if (number.startsWith("PAGER")) {
                    // The middle field names another key whose value is the modem. If that key is
                    // missing, the entry is dropped.
                    number = iniFile.GetPrivateProfileString("PAGER", number, null);
                    if (number != null) {
                        // Commas become dashes, the same form the modem takes in the grid;
                        // saveData turns them back into commas.
                        number = number.replace(',', '-');
                        vtComps.removeElement(vtComps.elementAt(1));
                        vtComps.insertElementAt(number, 1);
                        isValid = true;
                    }
                }
            }
            if (isValid) {
                for (int i = 0; i < gridData.length; i++) {
                    gridData[i] = (String) vtComps.elementAt(i);
                }
                gModems.addRow("ADDR", gridData);
            }
            ++cnt;
        }
    }

    /**
     * Returns 0 when input is fine, 1 when the telephone field is empty and 3 when there are no
     * modems to choose. These codes match the positions in stErrorInputData.
     */
    private int checkInputData() {
        int retVal = 0;

        String address = tfTelephone.getText();
        int modems = chModems.countItems();

        if (address == null || address.length() == 0) {
            retVal = 1;
        } else if (modems == 0) {
            retVal = 3;
        }
        return retVal;
    }

    /**
     * Refills the modem choice before every paint, so the list is rebuilt on each repaint.
     */
    public void paint(java.awt.Graphics g) {
        initModemChoice(chModems);
        super.paint(g);
    }

    public void saveData() {
        String dest = null;
        String[] recList;
        Hashtable hTable = new Hashtable();
        int iCount = 0;
        int i = 0;
        int pagerCnt = 0;
        String item = null;

        // Called with a null key and value before anything is written. In the Win32 profile call
        // of the same name this deletes the whole section, so old ADDR and PAGER keys are not
        // kept.
        iniFile.WritePrivateProfileString("PAGER", null, null);

        // COUNT is written only when the grid has rows.
        if ((iCount = gModems.getCount()) > 0) {
            iniFile.WritePrivateProfileString("PAGER", "COUNT", Integer.toString(iCount));
        }
        while (i < iCount && (recList = gModems.getRow(i)) != null) {
            i++;
            // hTable maps each modem string to its PAGERn key. For example, two rows using
            // "COM1-Hayes" share PAGER1, which is written once as "COM1,Hayes", and PAGERCOUNT
            // ends up as 1.
            if ((dest = (String) hTable.get(recList[2])) == null) {
                pagerCnt++;
                dest = "PAGER" + Integer.toString(pagerCnt);
                hTable.put(recList[2], dest);
                iniFile.WritePrivateProfileString("PAGER", dest, recList[2].replace('-', ','));
            }

            // Puts the value back in the telephone, PAGERn, init-string order that
            // InitializeComponentValues splits from the end. The row's element 0 is used as the
            // key.
            item = recList[1] + "," + dest + "," + recList[3];

            iniFile.WritePrivateProfileString("PAGER", recList[0], item);
        }

        if ((i = hTable.size()) > 0) {
            iniFile.WritePrivateProfileString("PAGER", "PAGERCOUNT", Integer.toString(i));
        }

        super.saveData();
    }

    void bnAdd_actionPerformed(ActionEvent e) {
        if (checkNotEmptyText(tfTelephone.getText(),
                tfTelephone, "Empty Telephone numbers is not allowed!")) {
            // A choice item starting with "<No Modem>" is rejected before the empty-selection
            // check.
            String s = chModems.getSelectedItem();
            if (s != null && s.length() > 0
                    && s.startsWith("<No Modem>")) {
                showErrorMessageDialog(chModems, "No  modem is selected!");
            } else if (checkNotEmptyText(chModems.getSelectedItem(), chModems,
                    "No  modem is selected!")) {

                int cnt = gModems.getCount();
                String newRecord[] = new String[gridHead.length];

                String[] newModem = {null, null};
                if (newRecord != null) {
                    newRecord[0] = tfTelephone.getText();
                    s = chModems.getSelectedItem();
                    // Keeps only the text after the first ':' as the modem, so a choice item is
                    // expected to be a prefix, a colon, then two parts joined by '-'.
                    s = s.substring(s.indexOf(':') + 1);
                    newRecord[1] = s;
                    newRecord[2] = tfInitializingString.getText();
                    gModems.addRow("ADDR", newRecord);
                    gModems.repaint();
                    // Splits the modem at its first '-' into the two parts given to IncModemUsage,
                    // so the usage count follows each row that is added.
                    int tmp = s.indexOf('-');
                    newModem[0] = s.substring(0, tmp);
                    newModem[1] = s.substring(tmp + 1);
                    IncModemUsage(newModem);
                }
            }
        }
    }

    void bnRemove_actionPerformed(ActionEvent e) {
        String[] newModem = {null, null};
        // Does nothing when no row is selected. Otherwise it splits element 1 at its first '-' and
        // lowers that modem's usage before it removes the row.
        String[] record = gModems.getSelectedData();
        if (record != null) {
            String s = record[1];
            int tmp = s.indexOf('-');
            newModem[0] = s.substring(0, tmp);
            newModem[1] = s.substring(tmp + 1);
            DecModemUsage(newModem);
            gModems.removeSelectedData();
            gModems.repaint();
        }
    }

    /**
     * Index 0 is null because code 0 from checkInputData means no error.
     */
    String stErrorInputData[] = {null,
            "Empty or Wrong Pager Numbers",
            "Empty or Wrong Messages",
            "No Availabe Modems"};

    /**
     * Enter moves focus in this order: telephone, modem choice, init string, then the Add button.
     */
    void tfTelephone_keyPressed(KeyEvent e) {
        checkEnterAndMoveFocusTo(e, chModems);
    }

    void chModems_keyPressed(KeyEvent e) {
        checkEnterAndMoveFocusTo(e, tfInitializingString);
    }

    void tfInitializingString_keyPressed(KeyEvent e) {
        checkEnterAndMoveFocusTo(e, bnAdd);
    }

    void bnAdd_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter on the Add button runs the same handler as a click, using a new action event
            // from the same source.
            bnAdd_actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, null));
        }
    }
}
