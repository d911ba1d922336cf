/*
 * Builds the layout that the secondary agent and NPC pages share, in PanelManagerSetting's
 * manner: a bold title, a grid of serial ports with their names, a port choice, a name field,
 * and Add>> and Remove<< buttons whose handlers each page writes.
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

/**
 * Field initialisers below run after super(iniFile) returns and before jbInit, so jbInit finds
 * every widget already built.
 */
public abstract class PanelPortSetting extends DataCollectionPage {

    public PanelPortSetting( IniFile iniFile, String title, String gridTitle) {

        super( iniFile);

        // A failure in jbInit is only printed; the constructor still returns a page that may be
        // partly laid out.
        try {
            jbInit( title, gridTitle);
        } catch ( Exception ex) {

            ex.printStackTrace();
        }
    }

    private void jbInit( String title, String gridTitle) throws Exception {

        this.setLayout(paneLayout1);

        label1 .setFont(new Font("SansSerif", Font.BOLD, 15));
        label1 .setText( title);
        label2 .setText("Port:");
        label3 .setText("Name:");
        tfName .setColumns(16);
        label4 .setText( gridTitle);

        bnAdd .setLabel("Add>>");
        // Each listener forwards to the abstract handler, so the subclass's own Add and Remove
        // logic runs.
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
        // The Insets keep 20 pixels below Add, separating it from Remove in the next grid row.
        panel3 .add( bnAdd,    newGridBagConstraints( 0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 20, 0), 20, 0));
        panel3 .add( bnRemove, newGridBagConstraints( 0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0));
        panel5 .add( label4, BorderLayout.NORTH);
        panel5 .add( gPorts, BorderLayout.CENTER);

        // Each PaneConstraints names a component already added as the one to split, so these four
        // adds must stay in this order: the title is the root, the grid goes below it, the port
        // and name controls to the grid's left, and the buttons to the right of those controls.
        add( panel1, new PaneConstraints( "panel1", "panel1", "Root",   .5f ) );
        add( panel5, new PaneConstraints( "panel5", "panel1", "Bottom", .9f ) );
        add( panel4, new PaneConstraints( "panel4", "panel5", "Left",   .6f ) );
        add( panel3, new PaneConstraints( "panel3", "panel4", "Right",  .4f ) );
    }

    /**
     * Add>> needs a name and a free port.
     */
    boolean isNewEntryOk() {
        // The name is checked first, so with an empty name and no free port only the name message
        // appears; each failure returns false before the caller touches the grid.
        if( !checkNotEmptyText( tfName .getText(), tfName, "Empty Name is not allowed!"))
            return false;

        if( isNoFreePort()) {
            showErrorMessageDialog( chPort, "No free port!");
            return false;
        }
        return true;
    }

    /**
     * Subclasses decide how an entry reaches the grid and what becomes of its port.
     */
    abstract void bnAdd_actionPerformed( ActionEvent e);

    abstract void bnRemove_actionPerformed( ActionEvent e);

    /**
     * The widgets are package fields so subclasses and the tests in the same package reach them
     * directly.
     */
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
    /**
     * Rows have two cells, port then name: getRow(i) returns {key, port, name} and getSelectedData
     * returns {port, name}, which is why the subclasses read the port at index 0 of a selection
     * and index 1 of a row.
     */
    SimpleGrid    gPorts        = new SimpleGrid( gridHead, 50, 50);
}
