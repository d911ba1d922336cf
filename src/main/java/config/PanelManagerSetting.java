/*
 * Builds a settings page for a primary agent and loads and saves it. The page holds the agent's
 * own TCP port, an optional redundant peer (mode, peer host, peer port and negotiation interval)
 * and a grid of managed secondary hosts. The IniFile constructor first lays out the AWT components
 * in jbInit, then InitializeComponentValues fills them from the PRIMARY section. Listener
 * adapters, both here and in the sibling files, send focus-lost events to field checks and Enter
 * presses to focus moves. isDataInputOk validates the fields, and saveData writes them back before
 * handing over to the base class.
 */
package config;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import install.Context;
import install.Tool;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import netscape.security.PrivilegeManager;

/**
 * The component fields are declared after the methods, but their initialisers run before any
 * constructor body, so jbInit can already use every one of them.
 */
public class PanelManagerSetting extends DataCollectionPage {
    


    /**
     * This is the page's root layout, and jbInit installs it before anything is added. The
     * PaneConstraints passed to the later add calls are read by this layout.
     */
    PaneLayout paneLayout1 = new PaneLayout();

    /**
     * This constructor builds the components only and never reads iniFile, so every field keeps
     * the default text set in jbInit. Any exception is printed and swallowed, which can leave the
     * page partly built.
     */
    public PanelManagerSetting() {
       try {
            jbInit();
        } catch( Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * super(iniFile) has to run first, because InitializeComponentValues reads through the
     * inherited iniFile. jbInit has to come before loading, because the loaded values go into
     * components that jbInit configures and places.
     */
    public PanelManagerSetting( IniFile iniFile) {

        super( iniFile);

        try {
            jbInit();

            InitializeComponentValues();

        } catch ( Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Sets the text, defaults and listeners for each component, then places them: the inner panels
     * use GridBag constraints and the top-level panes use PaneLayout. The peer controls start
     * disabled and are switched only through enableOrDisableRedundantComponent.
     */
    private void jbInit() throws Exception {

        this.setLayout(paneLayout1);

        panel1 .setLayout( gridBagLayout1 );
        
        
        label1 .setFont(new Font("SansSerif", Font.BOLD, 15));
        label1 .setText("Primary Agent Settings");
        label2 .setAlignment( Label.RIGHT );
        label2 .setText("TCP Port Number:");
        tfTCPPort .setName("tfTCPPort");
        tfTCPPort .setColumns(8);
        // This is shown only when the file is not read. InitializeDefaults overwrites it with PORT
        // and uses the same 58632 as its own fallback.
        tfTCPPort .setText("58632");
        tfTCPPort .addFocusListener( new PanelManagerSetting_tfTCPPort_focusAdapter(this));
        tfTCPPort .addKeyListener( new PanelManagerSetting_tfTCPPort_keyAdapter(this) );
        panel4    .setLayout( verticalFlowLayout1 );
        label6    .setText("Host Name:");
        tfHostName .setName("tfHostName");
        tfHostName .setText("localhost");
        tfHostName .addKeyListener( new PanelManagerSetting_tfHostName_keyAdapter(this) );
        label8     .setText("TCP Port:");
        tfHostPort .setName("tfHostPort");
        tfHostPort .setText("58633");
        tfHostPort .addKeyListener( new PanelManagerSetting_tfHostPort_keyAdapter(this) );
        panel3     .setLayout( gridBagLayout3 );

        bnAdd .setName("bnAdd");
        bnAdd .setLabel("Add>>");
        bnAdd .addKeyListener( new PanelManagerSetting_bnAdd_keyAdapter(this));
        // A click calls the add handler here. An Enter press on the button goes through
        // bnAdd_keyPressed, which builds an ActionEvent and calls the same handler.
        bnAdd .addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent evt) {
                    bnAdd_actionPerformed(evt);
                }
        });

        bnRemove .setName("bnAdd");
        bnRemove .setLabel("Remove<<");
        bnRemove .addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent evt) {
                    bnRemove_actionPerformed(evt);
                }
        });

        panel5   .setLayout( borderLayout1 );
        panel4   .setBackground( Color.lightGray );
        panel3   .setBackground( Color.lightGray );
        panel2   .setBackground( Color.lightGray );
        panel1   .setBackground( Color.white );
        panel5   .setBackground( Color.lightGray);
        label7   .setFont( new Font("SansSerif", Font.BOLD, 12) );
        label7   .setAlignment( Label.CENTER );
        label7   .setText("Managed Secondary Agent Settings");
        label10  .setBackground( Color.lightGray );
        label10  .setText("Managed Secondary Agents :");
        
        cbRedundant .setName("cbRedundant");
        cbRedundant .setLabel("redundant enable");
        cbRedundant .addKeyListener( new PanelManagerSetting_cbRedundant_keyAdapter(this));
        // Every change of the box re-enables or disables all peer labels and fields so they match
        // the new state.
        cbRedundant .addItemListener( new ItemListener() {
            public void itemStateChanged( ItemEvent event) {
                cbRedundant_itemStateChanged( event);
            }
        });
        
        // The peer labels and fields start disabled to match the unchecked box. InitializeDefaults
        // enables them when the file holds a peer entry.
        lbMode              .setEnabled( false );
        lbMode              .setAlignment( Label.RIGHT );
        lbMode              .setText("Mode:");
        lbPeerHost          .setEnabled( false );
        lbPeerHost          .setAlignment( Label.RIGHT );
        lbPeerHost          .setText("Peer Host:");
        lbNegotiationTime   .setEnabled( false );
        lbNegotiationTime   .setAlignment( Label.RIGHT );
        lbNegotiationTime   .setText("Negotiation Interval:");
        
        tfNegotiationTime .setName("tfNegotiationTime");
        tfNegotiationTime .setEnabled( false );
        tfNegotiationTime .setColumns( 8 );
        tfNegotiationTime .setText("90");
        tfNegotiationTime .addFocusListener( new NegotiationTimeFocusAdapter( this   ) );
        tfNegotiationTime .addKeyListener(   new NegotiationTimeKeyAdapter(   this   ) );

        tfPeerHost .setName("tfPeerHost");
        tfPeerHost .setEnabled( false );
        tfPeerHost .setColumns( 8 );
        
        tfPeerHost .addFocusListener( new PeerHostFocusAdapter( this));
        tfPeerHost .addKeyListener(   new PeerHostKeyAdapter(   this));
        
        chMode     .setName("chMode");
        chMode     .setEnabled( false );
        chMode     .setVisible( true );
        
        lbPeerTCPPort .setEnabled( false );
        lbPeerTCPPort .setAlignment( Label.RIGHT );
        lbPeerTCPPort .setText("Peer's TCP Port Number:");
        
        tfPeerTCPPort .setName("tfPeerTCPPort");
        tfPeerTCPPort .setEnabled( false );
        tfPeerTCPPort .setColumns( 8 );
        tfPeerTCPPort .setText("58632");
        
        tfPeerTCPPort .addFocusListener( new PeerTCPPortFocusAdapter( this ) );
        tfPeerTCPPort .addKeyListener(   new PeerTCPPortKeyAdapter(   this ) );
        
        // These item texts have to match the PREFERRED_MODE values in the file, because
        // InitializeDefaults selects by that text and saveData writes the selected text back.
        chMode .add("ACTIVE");
        chMode .add("STANDBY");      
        chMode .addKeyListener( new ModeKeyAdapter( this ) );

        //---------------------------------------------------------------

        panel6 .add(label1);
        panel2 .add(label7, null);
        panel2 .setBackground( Color.lightGray);
        panel5 .add( label10, BorderLayout.NORTH);
        panel5 .add( gManagedHosts, BorderLayout.CENTER);
        
        panel4 .add(label6, null);
        panel4 .add(tfHostName, null);
        panel4 .add(label8, null);
        panel4 .add(tfHostPort, null);
        
        // Column 0 of panel3 stacks Add, then lbDummy1 and lbDummy2, then Remove. The two labels
        // have no text and only fill rows 1 and 2 to keep the buttons apart.
        panel3 .add( bnAdd,       newGridBagConstraints( 0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,   GridBagConstraints.NONE,       new Insets( 0, 0, 0, 0), 20, 0));
        panel3 .add( lbDummy1,    newGridBagConstraints( 0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,   GridBagConstraints.NONE,       new Insets( 0, 0, 0, 0),  0, 0));
        panel3 .add( lbDummy2,    newGridBagConstraints( 0, 2, 1, 1, 0, 0, GridBagConstraints.CENTER,   GridBagConstraints.NONE,       new Insets( 0, 0, 0, 0),  0, 0));
        panel3 .add( bnRemove,    newGridBagConstraints( 0, 3, 1, 1, 0, 0, GridBagConstraints.CENTER,   GridBagConstraints.NONE,       new Insets( 0, 0, 0, 0),  0, 0));
               
        // In panel1, row 0 holds the agent's own port, row 3 the redundant checkbox, and rows 4 to
        // 7 the mode, peer host, peer port and negotiation interval.
        panel1 .add(label2,           newGridBagConstraints( 0, 0, 1, 1, 0, 0, GridBagConstraints.EAST,   GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 10, 0 ) );
        panel1 .add(tfTCPPort,        newGridBagConstraints( 1, 0, 2, 1, 0, 0, GridBagConstraints.WEST,   GridBagConstraints.NONE, new Insets( 0, 0, 0, 0),  0, 0 ) );
        
        panel1 .add( lbMode,        newGridBagConstraints( 0, 4, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 162, 0 ) );
        panel1 .add( lbPeerHost,    newGridBagConstraints( 0, 5, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 139, 0 ) );

        panel1 .add( lbNegotiationTime,    newGridBagConstraints( 0, 7, 1, 1, 0, 0, GridBagConstraints.EAST,   GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 53, 0 ) );

        panel1 .add( tfPeerHost,        newGridBagConstraints( 1, 5, 2, 1, 0, 0, GridBagConstraints.WEST,   GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0 ) );
        panel1 .add( tfNegotiationTime, newGridBagConstraints( 1, 7, 1, 1, 0, 0, GridBagConstraints.WEST,   GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0 ) );
        panel1 .add( chMode,            newGridBagConstraints( 1, 4, 1, 1, 0, 0, GridBagConstraints.WEST,   GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0 ) );

        panel1 .add( tfPeerTCPPort, newGridBagConstraints( 1, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0 ) );
        panel1 .add( lbPeerTCPPort, newGridBagConstraints( 0, 6, 1, 1, 0, 0 , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 108, 0 ) );

        // This uses the standard GridBagConstraints constructor directly: column 1, row 3,
        // spanning three columns, anchored east, with no fill or padding.
        panel1 .add( cbRedundant,  new GridBagConstraints( 1, 3, 3, 1, 0, 0 ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0 ) );
        
        // Each PaneConstraints names the pane it splits, and that pane is always one added just
        // before. Reordering these adds would split a pane that is not yet placed. panel6 is the
        // root.
        add( panel6, new PaneConstraints( "panel6", "panel6", "Root",   .5f ) );
        add( panel1, new PaneConstraints( "panel1", "panel6", "Bottom", .9f ) );

        add( panel2, new PaneConstraints( "panel2", "panel1", "Bottom", 0.53f ));
        add( panel5, new PaneConstraints( "panel5", "panel2", "Bottom", 0.8f ));

        add( panel4, new PaneConstraints( "panel4", "panel5",  "Left",  .6f ) );
        add( panel3, new PaneConstraints( "panel3", "panel4",  "Right", 0.39999998f ) );
    }


    /**
     * Fills the own port and the peer settings from the PRIMARY section and puts the local IP
     * address into the host name field. Unlike InitializeComponentValues, it leaves the
     * managed-host grid untouched.
     */
    public void InitializeDefaults() {

        tfTCPPort .setText(
            iniFile .GetPrivateProfileString(
                    "PRIMARY",
                    "PORT",
                    "58632"));

        // An empty default is used here, so an absent key and an empty value both arrive as a
        // zero-length string.
        String peerHostSetting = iniFile .GetPrivateProfileString(
                    "PRIMARY",
                    "PEER_PRIMARY",
                    ""
                    );

       
        
        // An empty PEER_PRIMARY means redundancy is off. The peer controls then keep their current
        // text and disabled state.
        if( peerHostSetting .length() == 0)
            cbRedundant .setState( false );
        
        else {
            // The value has the form host[,port], split at the first comma. For example,
            // "peerhost,58700" gives host peerhost and port 58700, while "peerhost" alone gives
            // port 58632.
            int commaLocation = peerHostSetting .indexOf( ',');
            if( commaLocation == -1) {
                // use the default one 
                tfPeerTCPPort .setText( "58632");
            }
            else {
                tfPeerTCPPort .setText( peerHostSetting .substring( commaLocation + 1));
            }
            tfPeerHost        .setText( commaLocation == -1 ? peerHostSetting : peerHostSetting .substring( 0, commaLocation));
            
            tfNegotiationTime  .setText( 
                    iniFile .GetPrivateProfileString(
                                "PRIMARY",
                                "NEGOTIATION_TIME",
                                "90"                                
                    ));
            
            // Choice.select(String) picks the item with that exact text. A stored value that is
            // neither ACTIVE nor STANDBY leaves the current selection as it is.
            chMode .select(
                    iniFile .GetPrivateProfileString(
                                "PRIMARY",
                                "PREFERRED_MODE",
                                "ACTIVE"));
            
            cbRedundant .setState( true);
            // setState on its own fires no itemStateChanged, so the peer controls have to be
            // enabled explicitly here.
            enableOrDisableRedundantComponent( true);
        }

        String ipAddress = null;
        
        // In an applet, the lookup is preceded by a request for network permission through the
        // browser security classes. Any Throwable from that request is swallowed, and the address
        // lookup is tried regardless.
        try {
            if( Context.isApplet())
            try {
                if((Class.forName( "com.ms.security.PolicyEngine" ) != null))
                // I am using IE
                    PolicyEngine.assertPermission( PermissionID.NETIO );
            } catch( Throwable e) {
                try {
                if((Class.forName( "netscape.security.PrivilegeManager" ) != null))
                // I am using navigator
                PrivilegeManager .enablePrivilege( "UniversalFileAccess");
                } catch( Throwable e2) {}
            }
            
            // getHostAddress gives the numeric address text, not a host name. If the lookup fails,
            // the field receives null, whereas saveData falls back to 127.0.0.1.
            ipAddress =  new String( InetAddress .getLocalHost() .getHostAddress());
        }
        catch( UnknownHostException e) {
            ipAddress = null;
        }

        tfHostName .setText( ipAddress);
    }


    /**
     * Loads the defaults, then reads HOST1, HOST2 and so on from PRIMARY into the grid. It stops
     * at the first number whose lookup returns the null default, so with HOST1 and HOST3 but no
     * HOST2, HOST3 and every later entry are never read.
     */
    private void InitializeComponentValues() {

        InitializeDefaults();

        int i = 1;
        String managedHost;
        // One two-element buffer is filled and passed to addRow for every entry.
        String[] rowData = new String[2];
        
        Tool.stdout( "enter InitializeComponentValues:");
        iniFile .dump();
        
        while(( managedHost =
            iniFile .GetPrivateProfileString(
                "PRIMARY",
                "HOST" +
                Integer .toString(i),
                null)) != null) {

                    rowData[0] = rowData[1] = null;

                    // Entries are split on both '=' and ','. For example, "name,58633" gives the
                    // two tokens name and 58633.
                    StringTokenizer tokens = new StringTokenizer( managedHost, "=,");
                    // k counts the tokens. Tokens 1 and 2 fill the two columns, and a third token
                    // hits the default case, which sets k to MAX_VALUE so the k++ test below ends
                    // the loop with that token unread. Trace for "a,b,c": k=1 reads a, k=2 reads
                    // b, k=3 breaks.
                    int k = 1;
                    while( tokens .hasMoreTokens()) {
                        switch( k) {
                            case 1:
                                rowData[0] = tokens .nextToken();
                                break;
                            case 2:
                                rowData[1] = tokens .nextToken();
                                break;
                            default:
                                // more than two tokens: stop reading this entry
                                k = Integer.MAX_VALUE;
                                break;
                        } /*switch*/

                        if( k++ == Integer.MAX_VALUE)
                            break;
                    } /*while*/

                    // When rowData[1] is still null, the port falls back to 58633, the same
                    // default the host TCP port field shows.
                    if( rowData[1] == null)
                        rowData[1] = "58633";

                    // Rows loaded from the file carry the same "HOST" tag that bnAdd uses for rows
                    // added by hand.
                    gManagedHosts .addRow( "HOST", rowData);

                    i++;
        } /*while*/
    } /*InitializeComponentValues*/


    /**
     * Writes the page back into the PRIMARY section in this order: the address, the own port, the
     * peer keys when redundancy is on, one key per grid row, and finally the base class's
     * saveData.
     */
    public void saveData() {

        String ipAddress = null;

        try {
            if( Context.isApplet())
            try {
                if((Class.forName( "com.ms.security.PolicyEngine" ) != null))
                // I am using IE
                    PolicyEngine.assertPermission( PermissionID.NETIO );
            } catch( Throwable e) {
                try {
                if((Class.forName( "netscape.security.PrivilegeManager" ) != null))
                // I am using navigator
                PrivilegeManager .enablePrivilege( "UniversalFileAccess");
                } catch( Throwable e2) {}
            }
            
            ipAddress =  new String( InetAddress .getLocalHost() .getHostAddress());
        }
        catch( UnknownHostException e) {
            ipAddress = "127.0.0.1";
        }

        // Hands IniFile a null key and value for the whole PRIMARY section before any new key is
        // written. Whatever that call does happens ahead of the writes below.
        iniFile .WritePrivateProfileString(
                            "PRIMARY",
                            null,
                            null);

        // save the new setting
        iniFile .WritePrivateProfileString(
                    "PRIMARY",
                    "IPADDR",
                    convertZeroLengthString( ipAddress));

        iniFile .WritePrivateProfileString(
                    "PRIMARY",
                    "PORT",
                    convertZeroLengthString( tfTCPPort .getText()));

        // With redundancy off, PEER_PRIMARY, NEGOTIATION_TIME and PREFERRED_MODE are not written
        // in this pass. InitializeDefaults treats an absent PEER_PRIMARY as redundancy off.
        if( cbRedundant .getState()) {

            // The peer is stored as host,port, for example "peerhost,58632", which is the form
            // InitializeDefaults splits at the first comma.
            iniFile .WritePrivateProfileString(
                    "PRIMARY",
                    "PEER_PRIMARY",
                     convertZeroLengthString(
                        tfPeerHost .getText() + ',' + tfPeerTCPPort .getText()
                        ));

            iniFile .WritePrivateProfileString(
                    "PRIMARY",
                    "NEGOTIATION_TIME",
                    convertZeroLengthString( tfNegotiationTime .getText()));

            iniFile .WritePrivateProfileString(
                    "PRIMARY",
                    "PREFERRED_MODE",
                    convertZeroLengthString( chMode .getSelectedItem()));
         } /*if*/

        // Each row is written under the key held in its first element, with the next two elements
        // joined by a comma. The loop ends early at the first null row.
        int count = gManagedHosts .getCount();
        for( int i = 0; i < count ; i++) {
            String[] hostInformation = gManagedHosts .getRow( i );
            if( hostInformation == null)
                break;

            String value = hostInformation[1] + "," + hostInformation[2];

            iniFile .WritePrivateProfileString(
                "PRIMARY",
                hostInformation[0],
                value);
        } /*for*/

        // Runs last, after every PRIMARY key for this page has been set.
        super .saveData();
    }


    /**
     * Checks the fields in screen order and returns false at the first failure, passing each check
     * its field and message. The peer fields are checked only when the redundant box is ticked.
     * For example, a port of "abc" returns false before any peer field is looked at.
     */
    public boolean isDataInputOk() {

        boolean isOk = true;
        
        if( !( isOk = checkPostiveIntegerText( tfTCPPort .getText(), tfTCPPort, "Invalid port number!")))
            return isOk;

        if( cbRedundant .getState()) {
            if( !isOk)
                return isOk;

            // The peer host goes through checkInetNameText, the same check its focus-lost handler
            // uses.
            if( !( isOk = checkInetNameText( tfPeerHost .getText(), tfPeerHost, "Illegal Ip Address")))
                return isOk;

            if( !( isOk = checkPostiveIntegerText( tfPeerTCPPort .getText(), tfPeerTCPPort, "Invalid port number!")))
                return isOk;

            // The last check's result is the method's result when redundancy is on.
            isOk = checkPostiveIntegerText(
                    tfNegotiationTime .getText(),
                    tfNegotiationTime,
                    "Invalid number of Negotiation Interval");
        }
        
        return isOk;
    }

    //............................................................................................................
    //............................................................................................................

    ContentPanel  panel1 = new ContentPanel();
    ContentPanel  panel2 = new ContentPanel();
    ContentPanel  panel3 = new ContentPanel();
    ContentPanel  panel4 = new ContentPanel();
    ContentPanel  panel5 = new ContentPanel();
    ContentPanel  panel6 = new ContentPanel();
    
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    Label         label1                  = new Label();
    Label         label2                  = new Label();
    TextField     tfTCPPort                 = new TextField();

    Label         label6                 = new Label();
    TextField     tfHostName                = new TextField();
    Label         label8                 = new Label();
    TextField     tfHostPort                = new TextField();
    GridBagLayout gridBagLayout3         = new GridBagLayout();
    Button bnAdd              = new Button();
    Label  lbDummy1          = new Label();
    Label  lbDummy2          = new Label();
    Button         bnRemove           = new Button();
    BorderLayout   borderLayout1       = new BorderLayout();

    /**
     * These column titles set the two columns of gManagedHosts.
     */
    String[]       gridHead            = {
                                            "Host Name" ,
                                            "TCP Port"
                                          };

    /**
     * The grid of managed secondary hosts. InitializeComponentValues and bnAdd add rows to it,
     * bnRemove removes the selected ones, and saveData reads it back row by row.
     */
    SimpleGrid     gManagedHosts       = new SimpleGrid( gridHead, 50, 50);

    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    Label          label11                 = new Label();
    Label          label7                  = new Label();
    Label          label10                 = new Label();
    /**
     * Its state decides whether the peer controls are enabled and whether saveData writes the peer
     * keys.
     */
    Checkbox       cbRedundant             = new Checkbox();
    Label          lbMode                  = new Label();
    Label          lbPeerHost              = new Label();
    Label          lbNegotiationTime       = new Label();
    TextField      tfPeerHost              = new TextField();
    TextField      tfNegotiationTime       = new TextField();
    Choice         chMode                  = new Choice();
    Label          lbPeerTCPPort           = new Label();
    TextField      tfPeerTCPPort           = new TextField();

    /**
     * Validates the host, then the port, and stops at the first failed check. It then refuses a
     * host already present in column 0; searchFor returning -1 means no match. Only the host is
     * compared, so the same host with a different port is still refused.
     */
    void bnAdd_actionPerformed(
        ActionEvent e) {

        if( !checkInetNameText( tfHostName .getText(), tfHostName, "Invalid Host Name"))
            return;

        if( !checkPostiveIntegerText( tfHostPort .getText(), tfHostPort, "Invalid Port Number!"))
            return;
         
        String hostInformation[] = new String[2];
        hostInformation[0]       = tfHostName .getText();
        hostInformation[1]       = tfHostPort .getText();

        if( gManagedHosts .searchFor( 0 , hostInformation[0]) != -1) {
            // The duplicate warning is anchored to the frame that holds the grid.
            MessageDialog dlg = new MessageDialog(
                                    Context .getFrame( gManagedHosts),
                                    "Warning",
                                    "The IP addresses are duplicated!"
                                    );

            dlg .show();
        }
        else {
            gManagedHosts .addRow( "HOST" ,hostInformation);
            gManagedHosts .repaint();
        }
    }

    /**
     * Acts on the grid's current selection without validating or confirming anything.
     */
    void bnRemove_actionPerformed(
        ActionEvent e) {

        gManagedHosts .removeSelectedData();
    }

    /**
     * Checks the own port whenever the field loses focus. The result is ignored here, and
     * isDataInputOk checks the field again.
     */
    void tfTCPPort_focusLost(
        FocusEvent e) {
            checkPostiveIntegerText( tfTCPPort .getText(), tfTCPPort, "Invalid port number!");
    }

    /**
     * Empty, so Enter in the own port field moves no focus, unlike the other fields.
     */
    void tfTCPPort_keyPressed(
        KeyEvent e) {
    }

    /**
     * Enter here moves focus to the Add button, whose own Enter handler adds the row. The keyboard
     * path for adding a host runs tfHostName, then tfHostPort, then bnAdd.
     */
    void tfHostPort_keyPressed(
        KeyEvent e) {
            checkEnterAndMoveFocusTo( e, bnAdd);
    }

   void tfHostName_keyPressed(
        KeyEvent e) {
            checkEnterAndMoveFocusTo( e, tfHostPort);
    }

    /**
     * Enter builds an ActionEvent with a null command and calls the same handler that a click
     * does. Other keys are ignored.
     */
    void bnAdd_keyPressed(
        KeyEvent e) {
        if( e .getKeyCode() == KeyEvent .VK_ENTER)
            bnAdd_actionPerformed( new ActionEvent( e.getSource(), ActionEvent.ACTION_PERFORMED, null));
    }

    
    /**
     * Switches all four peer labels and their controls together. enable() and disable() act as
     * setEnabled(true) and setEnabled(false).
     */
    private void enableOrDisableRedundantComponent( boolean enable) {
        if( enable) {
            lbMode              .enable( );
            chMode              .enable( );
            lbPeerHost          .enable( );
            tfPeerHost          .enable( );
            lbPeerTCPPort       .enable( );
            tfPeerTCPPort       .enable( );
            lbNegotiationTime   .enable( );
            tfNegotiationTime   .enable( );
        }
        else {
            lbMode              .disable( );
            chMode              .disable( );
            lbPeerHost          .disable( );
            tfPeerHost          .disable( );
            lbPeerTCPPort       .disable( );
            tfPeerTCPPort       .disable( );
            lbNegotiationTime   .disable( );
            tfNegotiationTime   .disable( );
        }
    }
    
    /**
     * The checkbox's new state drives the peer controls directly.
     */
    void cbRedundant_itemStateChanged(
        ItemEvent e) {
        
        enableOrDisableRedundantComponent( cbRedundant .getState());
    }

    /**
     * Space flips the state through setState. Enter moves to chMode when redundancy is on, and
     * when it is off it skips the disabled peer controls and goes straight to tfHostName.
     */
    void cbRedundant_keyPressed(
        KeyEvent e) {
        
        // space toggles the checkbox, enter moves the focus on
        
        int keyCode = e .getKeyCode();
        boolean currentState = cbRedundant .getState();
        
        if( keyCode == KeyEvent .VK_SPACE) {
            // setState raises no item event, so the peer controls follow here.
            cbRedundant .setState( !currentState);
            enableOrDisableRedundantComponent( !currentState);
        } else
        if( keyCode == KeyEvent .VK_ENTER)
            if( currentState)
                checkEnterAndMoveFocusTo( e, chMode);
            else
                checkEnterAndMoveFocusTo( e, tfHostName);
    }

    /**
     * The Enter chain through the peer controls runs chMode, tfPeerHost, tfPeerTCPPort,
     * tfNegotiationTime, and then wraps to tfHostName.
     */
    void chMode_keyPressed(
        KeyEvent e) {
        checkEnterAndMoveFocusTo( e, tfPeerHost);
    }

    void tfPeerHost_keyPressed(
        KeyEvent e) {
        checkEnterAndMoveFocusTo( e, tfPeerTCPPort);
    }

    void tfPeerTCPPort_keyPressed(
        KeyEvent e) {
        checkEnterAndMoveFocusTo( e, tfNegotiationTime);
    }

    void tfNegotiationTime_keyPressed(
        KeyEvent e) {
        checkEnterAndMoveFocusTo( e, tfHostName);
    }

    /**
     * Each peer field is checked on focus loss with the same check isDataInputOk applies to it.
     * The result is ignored here.
     */
    void tfNegotiationTime_focusLost(
        FocusEvent e) {
            checkPostiveIntegerText( tfNegotiationTime .getText(), tfNegotiationTime, "Invalid Negotiation Interval");
    }

    void tfPeerHost_focusLost(
        FocusEvent e) {
            checkInetNameText( tfPeerHost .getText(), tfPeerHost, "Illegal Ip Address");
    }

    void tfPeerTCPPort_focusLost(
        FocusEvent e) {
            checkPostiveIntegerText( tfPeerTCPPort .getText(), tfPeerTCPPort, "Invalid port number!");
    }
    
}

//............................................................................................................
//............................................................................................................

class PanelManagerSetting_bnAdd_keyAdapter extends KeyAdapter {

    /**
     * The panel whose handler receives every forwarded event. It is set once in the constructor.
     */
    PanelManagerSetting panelRef;

    PanelManagerSetting_bnAdd_keyAdapter(PanelManagerSetting panel) {
        panelRef = panel;
    }

    /**
     * Forwards every key press on the Add button; only Enter has an effect.
     */
    public void keyPressed(KeyEvent e) {
        panelRef .bnAdd_keyPressed( e);
    }
}

//............................................................................................................
//............................................................................................................

class PanelManagerSetting_tfTCPPort_keyAdapter extends KeyAdapter {

    PanelManagerSetting panelRef;

    PanelManagerSetting_tfTCPPort_keyAdapter(PanelManagerSetting panel) {
        panelRef = panel;
    }

    /**
     * Forwards to a handler that does nothing.
     */
    public void keyPressed(KeyEvent e) {
        panelRef .tfTCPPort_keyPressed( e);
    }

}

//............................................................................................................
//............................................................................................................

class PanelManagerSetting_tfHostName_keyAdapter extends KeyAdapter {

    PanelManagerSetting  panelRef;

    PanelManagerSetting_tfHostName_keyAdapter(PanelManagerSetting  panel) {
        panelRef = panel;
    }

    public void keyPressed(KeyEvent e) {
        panelRef .tfHostName_keyPressed( e);
    }
}

//............................................................................................................
//............................................................................................................

class PanelManagerSetting_tfHostPort_keyAdapter extends KeyAdapter {

    PanelManagerSetting  panelRef;

    PanelManagerSetting_tfHostPort_keyAdapter(PanelManagerSetting  panel) {
        panelRef = panel;
    }

    public void keyPressed(KeyEvent e) {
        panelRef .tfHostPort_keyPressed( e);
    }
}

//............................................................................................................
//............................................................................................................

class PanelManagerSetting_tfTCPPort_focusAdapter extends FocusAdapter {

    PanelManagerSetting  panelRef;

    PanelManagerSetting_tfTCPPort_focusAdapter(PanelManagerSetting  panel) {
        panelRef = panel;
    }

    /**
     * Runs the port check each time the own port field loses focus.
     */
    public void focusLost( FocusEvent e) {
        panelRef .tfTCPPort_focusLost( e);
    }
}

//............................................................................................................
//............................................................................................................

class PanelManagerSetting_cbRedundant_keyAdapter extends KeyAdapter {

    PanelManagerSetting panelRef;

    PanelManagerSetting_cbRedundant_keyAdapter( PanelManagerSetting panel) {
        panelRef = panel;
    }

    /**
     * Forwards to the handler that toggles the box on Space and moves focus on Enter.
     */
    public void keyPressed( KeyEvent e) {
        panelRef .cbRedundant_keyPressed( e);
    }
}
