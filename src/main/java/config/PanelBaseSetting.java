/*
 * Builds the settings page of the secondary agent: the RAID controllers it reaches on serial
 * ports, kept in the SECONDARY section as RAIDn=COMx,name. A port taken here leaves the free
 * port table that every page shares.
 */
package config;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Button;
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
import java.util.StringTokenizer;

public class PanelBaseSetting extends DataCollectionPage {

    public PanelBaseSetting( IniFile iniFile) {

        super( iniFile);

        try {
            jbInit();

            InitializeComponentValues();

        } catch ( Exception ex) {

            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {

        this.setLayout(paneLayout1);

        label1 .setFont(new Font("SansSerif", Font.BOLD, 15));
        label1 .setText("Secondary Agent Settings");
        label2 .setText("Port:");
        label3 .setText("Name:");
        tfName .setColumns(16);
        label4 .setText("RAID Controllers :");

        bnAdd .setLabel("Add>>");
        bnAdd .addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent evt) {
                    bnAdd_actionPerformed(evt);
                }
        });
        bnRemove .setLabel("Remove<<");
        bnRemove .addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent evt) {
                    bnRemove_actionPerformed(evt);
                }
        });

        panel1 .setBackground( Color.white );
        panel3 .setBackground( Color.lightGray );
        panel4 .setBackground( Color.lightGray );
        panel5 .setBackground( Color.lightGray );
        panel3 .setLayout( gridBagLayout1 );
        panel4 .setLayout( verticalFlowLayout1 );
        panel5 .setLayout( borderLayout1 );

        panel1 .add( label1);
        panel4 .add( label2, null);
        panel4 .add( chPort, null);
        panel4 .add( label3, null);
        panel4 .add( tfName, null);
        panel3 .add( bnAdd,    newGridBagConstraints( 0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 20, 0), 20, 0));
        panel3 .add( bnRemove, newGridBagConstraints( 0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0));
        panel5 .add( label4, BorderLayout.NORTH);
        panel5 .add( gControllers, BorderLayout.CENTER);

        add( panel1, new PaneConstraints( "panel1", "panel1", "Root",   .5f ) );
        add( panel5, new PaneConstraints( "panel5", "panel1", "Bottom", .9f ) );
        add( panel4, new PaneConstraints( "panel4", "panel5", "Left",   .6f ) );
        add( panel3, new PaneConstraints( "panel3", "panel4", "Right",  .4f ) );
    }

    /**
     * Reads RAID1, RAID2, ... and stops at the first missing number. Their ports were already
     * taken from the free port table when the ini file was loaded.
     */
    private void InitializeComponentValues() {
        String controller;
        int i = 1;

        while(( controller = iniFile .GetPrivateProfileString( "SECONDARY", "RAID" + Integer.toString(i), null)) != null) {
            StringTokenizer tokens = new StringTokenizer( controller, ",");
            if( tokens .countTokens() == 2) {
                String[] rowData = { tokens .nextToken(), tokens .nextToken() };
                gControllers .addRow( "RAID", rowData);
            }
            i++;
        }
    }

    public void InitializeDefaults() {
        initPortNameChoice( chPort);
    }

    public void saveData() {
        iniFile .WritePrivateProfileString( "SECONDARY", null, null);

        int count = gControllers .getCount();
        for( int i = 0; i < count; i++) {
            String[] row = gControllers .getRow( i);
            iniFile .WritePrivateProfileString( "SECONDARY", row[0], row[1] + "," + row[2]);
        }

        super .saveData();
    }

    void bnAdd_actionPerformed( ActionEvent e) {
        if( !checkNotEmptyText( tfName .getText(), tfName, "Empty Name is not allowed!"))
            return;

        if( isNoFreePort()) {
            showErrorMessageDialog( chPort, "No free port!");
            return;
        }

        String[] rowData = { chPort .getSelectedItem(), tfName .getText() };
        gControllers .addRow( "RAID", rowData);
        removePort( rowData[0]);
        initPortNameChoice( chPort);
    }

    /**
     * The selected controller's port becomes free again.
     */
    void bnRemove_actionPerformed( ActionEvent e) {
        String[] rowData = gControllers .getSelectedData();
        if( rowData == null)
            return;

        addPort( rowData[0]);
        gControllers .removeSelectedData();
        initPortNameChoice( chPort);
    }

    PaneLayout    paneLayout1   = new PaneLayout();
    ContentPanel  panel1        = new ContentPanel();
    ContentPanel  panel3        = new ContentPanel();
    ContentPanel  panel4        = new ContentPanel();
    ContentPanel  panel5        = new ContentPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    BorderLayout  borderLayout1 = new BorderLayout();
    Label         label1        = new Label();
    Label         label2        = new Label();
    Label         label3        = new Label();
    Label         label4        = new Label();
    Choice        chPort        = new Choice();
    TextField     tfName        = new TextField();
    Button        bnAdd         = new Button();
    Button        bnRemove      = new Button();
    String[]      gridHead      = { "Port", "Name" };
    SimpleGrid    gControllers  = new SimpleGrid( gridHead, 50, 50);
}
