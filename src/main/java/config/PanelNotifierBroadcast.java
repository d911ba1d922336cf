/*
 * An AWT settings page for broadcast notification targets: a host field, a message field and a
 * grid of host/message rows, loaded from and saved to the BROADCAST section of an INI file. The
 * IniFile constructor lays out the form first. It then fills the host field with a local default
 * and reads ADDR1, ADDR2 and so on into the grid. The Add button checks the host text by OS before
 * appending a row, and Remove delegates to the grid. Enter in the host field leads to the message
 * field and then to Add, where Enter runs the same code as a click.
 */
package config;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.borland.jbcl.layout.VerticalFlowLayout;

import install.PackageManager;
import install.Platform;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Font;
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
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

public class PanelNotifierBroadcast extends DataCollectionPage {
    PaneLayout  paneLayout1 = new PaneLayout();
    PaneLayout  paneLayout2 = new PaneLayout();
    Panel  panel1 = new Panel();
    Panel  panel2 = new Panel();
    Panel  panel3 = new Panel();
    Label  label1 = new Label();
    Panel  panel4 = new Panel();
    Panel  panel5 = new Panel();
    Label  label3 = new Label();
    VerticalFlowLayout  verticalFlowLayout2 = new VerticalFlowLayout();
    Button  bnAdd = new Button();
    Label  label2 = new Label();
    Label  label6 = new Label();
    Button  bnRemove = new Button();
    GridBagLayout  gridBagLayout1 = new GridBagLayout();
    String[] gridHead = {
         "Host Name",
         "Message"
    };
    /**
     * Grid columns come from gridHead, so each added row carries two strings: host first, message
     * second.
     */
    SimpleGrid  gAddresses = new SimpleGrid(gridHead, 50, 50);
    BorderLayout  borderLayout1 = new BorderLayout();
    Label  label4 = new Label();
    TextField  tfHostName = new TextField();
    Label  label5 = new Label();
    TextField  tfMessage = new TextField();
    GridBagLayout  gridBagLayout2 = new GridBagLayout();
    Label  label7 = new Label();
    TextField  textField1 = new TextField();
    Label  label8 = new Label();
    TextField  textField2 = new TextField();



    /**
     * Only builds the layout; no INI values are read and the host field stays empty. Exceptions
     * are printed and the half-built page is still returned.
     */
    public PanelNotifierBroadcast() {
        try  {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
   /**
    * jbInit has to run before InitializeComponentValues so the fields and grid are in place when
    * values are written into them; a failure in either is printed rather than thrown.
    */
   public PanelNotifierBroadcast(IniFile iniFile) {
          super(iniFile);
          try  {
              jbInit();
              InitializeComponentValues();
          }
          catch(Exception e) {
             e.printStackTrace();
          }
    }
    private  void jbInit() throws Exception {
        setLayout(paneLayout2);
        label1.setFont(new Font("SansSerif", Font.BOLD, 15));
        label1.setText("Broadcast Settings");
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


        // The exact name "WINDOWS NT" (any case) gets the host name label; every other OS name
        // gets the IP label.
        if(Platform.getLocalOsName().equalsIgnoreCase("WINDOWS NT"))
            label4.setText("Host Name:");
        else
            label4.setText("Host Ip Address:");

        label5.setText("Message:");

        // The field is disabled, so the default text is what Add copies into every new row.
        tfMessage.setEnabled(false);
        tfMessage.setText("119"); //default message
        tfMessage.addKeyListener(new KeyAdapter() {
           public void keyPressed(KeyEvent e) {
               tfMessage_keyPressed(e);
           }
        });

        panel5.setLayout(gridBagLayout2);
        label7.setText("SMTP Server:");
        label8.setText("Sender's EMail:");

        tfHostName.addKeyListener(new KeyAdapter() {
           public void keyPressed(KeyEvent e) {
               tfHostName_keyPressed(e);
           }
        });
        panel1.add(label1, null);

        this.add(panel1, new PaneConstraints("panel1", "panel1", PaneConstraints.ROOT, 1.0f));
        panel3.add(label3, BorderLayout.NORTH);
        panel3.add(gAddresses, BorderLayout.CENTER);
        this.add(panel3, new PaneConstraints("panel3", "panel5", PaneConstraints.BOTTOM, 0.9f));
        this.add(panel4, new PaneConstraints("panel4", "panel3", PaneConstraints.LEFT, 0.6f));
        panel4.add(label4, null);
        panel4.add(tfHostName, null);
        panel4.add(label5, null);
        panel4.add(tfMessage, null);
        this.add(panel2, new PaneConstraints("panel2", "panel4", PaneConstraints.RIGHT, 0.5f));
        // Four controls stack in one grid column, rows 0 to 3. label2 and label6 never get text
        // here and only take up space between Add and Remove.
        panel2.add(bnAdd, newGridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 20, 0));
        panel2.add(label2, newGridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 96, 0));
        panel2.add(label6, newGridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 96, 0));
        panel2.add(bnRemove, newGridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Returns the local host name cut at the first dot, e.g. "srv1.lab.local" becomes "srv1", or
     * null if the local host can't be resolved.
     */
    private String getLocalHostName(){
        String hostName;
       try{
           hostName = InetAddress.getLocalHost().getHostName();
       }catch (UnknownHostException e){
                hostName = null;
       }

       int dot;
       if(hostName != null && (dot = hostName.indexOf('.')) != -1)
            hostName = hostName.substring(0, dot);
       return hostName;
    }

   /**
    * Returns the local address as text, or null when it can't be resolved.
    */
   private String getLocalHostAddress(){
        String hostAddress;
       try{
           hostAddress = InetAddress.getLocalHost().getHostAddress();
       }catch (UnknownHostException e){
                hostAddress = null;
       }

       return hostAddress;
    }

   /**
    * Names starting with "WINDOW" (any case) get the short host name and other systems get the
    * address. The invalidate and validate calls make the container lay out the field again with
    * its new text.
    */
   public void InitializeDefaults(){
       String defaultHostName;
       if(Platform.getLocalOsName().toUpperCase().startsWith("WINDOW"))
            defaultHostName = getLocalHostName();
       else
            defaultHostName = getLocalHostAddress();

       tfHostName.setText(defaultHostName);
       tfHostName.invalidate();
       this.validate();
   }

    private void InitializeComponentValues() {
        InitializeDefaults();

        String tmpString = null;
        String []row = new String[2];
        StringTokenizer tokenizer = null;

        int j = 1;

        // Keys are read in sequence and the loop stops at the first missing one. With ADDR1 and
        // ADDR3 present, only ADDR1 loads.
        while ((tmpString =
                iniFile.GetPrivateProfileString("BROADCAST",
                                               "ADDR" +
                                               Integer.toString(j), null)) !=
               null) {

            // Splits on '=' or ','. For example, "srv1,119" gives host "srv1" and message "119". A
            // third token ends the loop through the labelled break, and an empty value leaves both
            // cells null.
            tokenizer = new StringTokenizer(tmpString, "=,");
            // The same array is reused for every entry, so it is reset here to keep one entry's
            // values out of the next.
            row[0] = row[1] = null;

            int tokenIndex = 1;
            tokens:
            while (tokenizer.hasMoreTokens()) {
                switch (tokenIndex) {
                case 1: //host name
                    row[0] = tokenizer.nextToken();
                    break;
                case 2: //message
                    row[1] = tokenizer.nextToken();
                    break;
                default:
                    break tokens;
                } //end switch
                tokenIndex++;
            } //end while
            // An entry with no second token gets this fixed message instead of a null.
            if (row[1] == null)
                row[1] = "RAID CONTROLLER FAIL";

            gAddresses.addRow("ADDR", row);

            j++;
        } //end while
    }




    /**
     * Called with a null key and value before any entry is written for the section.
     */
    public void saveData(){
       iniFile.WritePrivateProfileString("BROADCAST",
                                         null, null);

       int count = gAddresses.getCount();

       // COUNT is written only when the grid has at least one row.
       if(count > 0)
            iniFile.WritePrivateProfileString("BROADCAST",
                                              "COUNT", Integer.toString(count));

       for(int i = 0; i < count; ++i){
           String[] row = gAddresses.getRow(i);
           // Stops at the first null row even if count says more remain.
           if(row == null)  break;

           // A row {k, h, m} is written as key k with value "h,m", and String.valueOf turns a null
           // cell into "null". The loader only reads back keys named ADDR1, ADDR2 and so on in
           // sequence.
           String stringRow = String.valueOf(row[1]) + String.valueOf(',') + String.valueOf( row[2]);

           iniFile.WritePrivateProfileString("BROADCAST", row[0], stringRow);
       }

       // The base class saves after this page's entries are written.
       super.saveData();
   }



    public boolean isDataInputOk(){
        return super.isDataInputOk();
    }


    void bnAdd_actionPerformed(ActionEvent e) {
        boolean       rtn = true;
        String        str = install.PackageManager.getLocalOsName();
        String host_ip    = tfHostName.getText();

        if (str.startsWith("WINDOW")) {
            if(host_ip.indexOf('.') != -1) {
                DataCollectionPage.showErrorMessageDialog(tfHostName,
                "Not support IP Address!");
                rtn = false;
            }
        }
        else { //other OS
            rtn = checkInetNameText(tfHostName.getText(), tfHostName, "Invalid Host Name");
        }

        if(!rtn) return;

        String[] row = new String[2];
        gAddresses.getCount();

        // The text is read again after the check, and each click builds a new array, so rows added
        // earlier keep their own values.
        row[0] = tfHostName.getText();
        row[1] = tfMessage.getText();

        gAddresses.addRow("ADDR", row);
        gAddresses.repaint();
    }

    void bnRemove_actionPerformed(ActionEvent e) {
            gAddresses.removeSelectedData();
    }

    void tfHostName_keyPressed(KeyEvent e) {
       checkEnterAndMoveFocusTo(e, tfMessage);
    }

   /**
    * Only Enter is handled. It builds a synthetic ACTION_PERFORMED event so that the keyboard and
    * a mouse click take the same path through validation.
    */
   void bnAdd_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            bnAdd_actionPerformed(new ActionEvent(e.getSource(),ActionEvent.ACTION_PERFORMED, null));
        }
    }

    void tfMessage_keyPressed(KeyEvent e) {
      checkEnterAndMoveFocusTo(e, bnAdd);
    }
}















//EOF
