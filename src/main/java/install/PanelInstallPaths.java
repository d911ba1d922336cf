/*
 * Shows the source location as read-only text and lets the user pick two destination folders, a
 * GUI one and an agent one, by typing or through a modal directory browser. Each destination row
 * is shown only when PackageManager reports that path slot (1 for the GUI, 2 for the agent) as
 * installed. Both rows start from the three-slot array from PackageManager.getInstallPath(): slot
 * 0 is the source, 1 the GUI and 2 the agent. getPaths reads the fields back into the same slot
 * order, appends the GuiRM/bin subfolder to each visible destination and records the raw agent
 * text in the static agentPath.
 */
package install;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;

import config.DataCollectionPage;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import unnamed.Version;

public class PanelInstallPaths extends Panel {
  /**
   * Holds the agent field's raw text from the last getPaths call, before normalizing and before
   * the GuiRM/bin suffix; it stays null until getPaths runs with the agent row visible.
   */
  public static String agentPath = null;
  
  PaneLayout paneLayout1 = new PaneLayout();
  Panel pnSource = new Panel();
  Panel pnDestination = new Panel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  Label lbSource = new Label();
  TextField tfSource = new TextField();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  Label lbDestination = new Label();
  Label lbJavaGUI = new Label();
  TextField tfJavaGUI = new TextField();
  Button btnJavaGUI = new Button();
  Label lbAgent = new Label();
  TextField tfAgent = new TextField();
  Button btnAgent = new Button();

  /**
   * Slot 0 is the source, 1 the GUI destination and 2 the agent destination; getPaths refills and
   * returns this same array on every call.
   */
  String[] paths = new String[3];

  /**
   * jbInit must run before myInit, because myInit sets visibility and text on the components that
   * jbInit configures; an exception is only printed, so the panel may be left half built.
   */
  public PanelInstallPaths() {
    try {
      jbInit();
      myInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.setLayout(paneLayout1);
    pnSource.setLayout(gridBagLayout1);
    lbSource.setName("lbSource");
    lbSource.setAlignment(Label.RIGHT);
    lbSource.setText("Load From:");
    tfSource.setName("tfSource");
    // The source is display only; its text comes solely from setInitializePath.
    tfSource.setEditable(false);
    tfSource.setColumns(25);
    pnDestination.setLayout(gridBagLayout2);
    lbDestination.setFont(new Font("Dialog", Font.BOLD, 15));
    lbDestination.setText("Install To:");
    lbJavaGUI.setName("lbJavaGUI");
    lbJavaGUI.setAlignment(Label.RIGHT);
    lbJavaGUI.setText(PackageManager.getName("JavaGUI")+"/"+PackageManager.getName("JEvent_Monitor")+":");
    tfJavaGUI.setName("tfJavaGUI");
    tfJavaGUI.setColumns(25);
    btnJavaGUI.setName("btnJavaGUI");
    btnJavaGUI.setLabel("Browse");
    btnJavaGUI.addKeyListener(
      new java.awt.event.KeyAdapter() {
        public void keyPressed(KeyEvent e) {
           btnJavaGUI_keyPressed(e);
        }
    });
    btnJavaGUI.addActionListener(
       new java.awt.event.ActionListener()
       {
          public void actionPerformed(ActionEvent e)
          {
             btnJavaGUI_actionPerformed(e);
          }
       }
    );
    lbAgent.setName("lbAgent");
    lbAgent.setAlignment(Label.RIGHT);
    lbAgent.setText("Agents/NPC:");
    tfAgent.setName("tfAgent");
    tfAgent.setColumns(25);
    btnAgent.setName("btnAgent");
    btnAgent.setLabel("Browse");
    btnAgent.addKeyListener(
      new java.awt.event.KeyAdapter() {
        public void keyPressed(KeyEvent e) {
           btnAgent_keyPressed(e);
        }
    });
    btnAgent.addActionListener(
       new java.awt.event.ActionListener()
       {
          public void actionPerformed(ActionEvent e)
          {
             btnAgent_actionPerformed(e);
          }
       }
    );
    pnSource.add(lbSource,     DataCollectionPage.newGridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,   GridBagConstraints.NONE,       new Insets(0, 0, 0, 0), 0, 0));
    pnSource.add(tfSource,     DataCollectionPage.newGridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       new Insets(0, 0, 0, 0), 0, 0));
    // pnSource is the pane root, and pnDestination is then split off below it with a 0.5
    // proportion.
    this.add(pnSource,     new PaneConstraints("panel1", "panel1", "Root", 1.0f));
    
    this.add(pnDestination,      new PaneConstraints("panel2", "panel1", "Bottom", 0.5f));
    
    pnDestination.add(lbJavaGUI,     DataCollectionPage.newGridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,   GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    pnDestination.add(tfJavaGUI,     DataCollectionPage.newGridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,     new Insets(0, 0, 0, 0), 0, 0));
    pnDestination.add(btnJavaGUI,    DataCollectionPage.newGridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,     new Insets(0, 0, 0, 0), 0, 0));
    
    pnDestination.add(lbAgent,     DataCollectionPage.newGridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,   GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    pnDestination.add(tfAgent,     DataCollectionPage.newGridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,     new Insets(0, 0, 0, 0), 0, 0));
    pnDestination.add(btnAgent,    DataCollectionPage.newGridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,     new Insets(0, 0, 0, 0), 0, 0));
    // Added last but placed in grid row 0, so the heading sits above the GUI row (1) and the agent
    // row (2); in GridBagLayout the grid position, not the add order, decides placement.
    pnDestination.add(lbDestination,     DataCollectionPage.newGridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,   GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Visibility is set before setInitializePath, because that method fills only the fields that are
   * visible.
   */
  void myInit(){
      boolean javaAgent = PackageManager.isPathInstalled(2);
      boolean javaGUI = PackageManager.isPathInstalled(1);
      setAgentVisible(javaAgent);
      // If the agent row is shown, the OS name does not start with "WIN" and the version starts
      // with "1.11", the row stays visible but disabled, so the initial agent path cannot be
      // changed.
      if( javaAgent && !(Platform.getLocalOsName().startsWith("WIN")) && Version.getVersion().startsWith("1.11")) {
           tfAgent.disable();
           btnAgent.disable();
      }
      setJavaGUIVisible(javaGUI);
      //the heading is shown only when at least one destination is shown
      lbDestination.setVisible(javaGUI | javaAgent);
      setInitializePath(PackageManager.getInstallPath());
  }
  /**
   * Opens a modal directory dialog over the context frame and returns its result as is. The
   * current path is trimmed and, only when it is non-empty, normalized and used as the starting
   * directory.
   */
  public static String askForPath( ActionEvent e, String currentPath ) {
    DirectoryDialog dlg = new DirectoryDialog( Context.getFrame(), "Select a Path", true );
    if( currentPath != null ) {
      currentPath = currentPath.trim();
      if( currentPath.length() != 0 ) {
    	  dlg.setCurrentDir( Tool.normalizePath( currentPath ) );
      }
    }
    dlg.resize( 300, 300 );
    dlg.show();
    return dlg.getResult();
  }

  private void setJavaGUIVisible(boolean visible) {
    lbJavaGUI.setVisible(visible);
    tfJavaGUI.setVisible(visible);
    btnJavaGUI.setVisible(visible);
  }
  private void setAgentVisible(boolean visible) {
    lbAgent.setVisible(visible);
    tfAgent.setVisible(visible);
    btnAgent.setVisible(visible);
  }
  /**
   * A null or empty result from the dialog leaves the field's current text unchanged.
   */
  void btnJavaGUI_actionPerformed(ActionEvent e) {
      String s = askForPath(e,tfJavaGUI.getText());
      if(s!=null && s.length()!=0){
          tfJavaGUI.setText(s);
      }
  }
  void btnAgent_actionPerformed(ActionEvent e) {
      String s=askForPath(e,tfAgent.getText());
      if(s!=null && s.length()!=0){
          tfAgent.setText(s);
      }
  }

  public String[] getPaths(){
      if( paths==null ) {
        return null;
      }

      String strPath = tfSource.getText();
      if ( (strPath.toLowerCase().startsWith("http") != true) &&
            (strPath.toLowerCase().startsWith("file") != true) ) {
            paths[0] = Tool.normalizePath(strPath);
      } else {
          if (strPath.endsWith("/")) {
              paths[0] = strPath;
          } else {
              paths[0] = strPath + "/";
          }
      }
      new File( PackageManager.getWin32BackendInstallDrive() +  ':' + File.separator);

      // Hidden destinations are cleared to null on every call, because the array is reused and
      // would otherwise keep values from an earlier call.
      paths[1]=paths[2]=null;
      if( tfJavaGUI.isVisible() ) {
        // The normalized field text is followed by GuiRM, bin and a trailing separator, e.g.
        // "GuiRM/bin/" on a platform whose separator is "/".
        paths[1] = Tool.normalizePath (tfJavaGUI.getText()) + "GuiRM" + File.separator + "bin" + File.separator ;
      }
      if( tfAgent.isVisible() ) {
        agentPath = tfAgent.getText();
        paths[2] = Tool.normalizePath (tfAgent.getText()) + "GuiRM" + File.separator + "bin" + File.separator ;
      }
      return paths;
  }
  /**
   * Expects at least three slots. Slot 0 is always written to the source field, while slots 1 and
   * 2 are written only to visible fields, so hidden fields keep their text.
   */
  public void setInitializePath(String[] paths){
      if(tfJavaGUI.isVisible()){
          tfJavaGUI.setText(paths[1]);
      }
      if(tfAgent.isVisible()){
          tfAgent.setText(paths[2]);
      }
      tfSource.setText(paths[0]);
  }
  /**
   * Always reports 500 by 200. getPreferredSize delegates here, so the older and the newer AWT
   * size queries agree.
   */
  public Dimension preferredSize() {
    int batch;
    int maxTextSize;
    int sum = (lbDestination.size().height + lbJavaGUI.size().height + lbAgent.size().height )*2;
    maxTextSize = lbSource.size().width + tfSource.size().width;
    batch = lbJavaGUI.size().width + tfJavaGUI.size().width;
    if( (batch + btnJavaGUI.size().width) > maxTextSize ) {
      maxTextSize = batch + btnJavaGUI.size().width;
    }
    batch = lbAgent.size().width + tfAgent.size().width;
    if( (batch + btnAgent.size().width) > maxTextSize ) {
        maxTextSize = batch + btnAgent.size().width;
    }

    return new Dimension(500,200);
  }
  public Dimension getPreferredSize() {
    return preferredSize();
  }
    /**
     * Enter on the focused button builds an ActionEvent that carries the button's label and runs
     * the Browse handler, so the keyboard acts like a click; other keys are ignored.
     */
    void btnJavaGUI_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == e.VK_ENTER) {
            btnJavaGUI_actionPerformed(new ActionEvent(e.getSource(),
                                                ActionEvent.ACTION_PERFORMED,
                                                ((Button) e.getSource()).getLabel()));
        } //end of if ()
    }
    void btnAgent_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == e.VK_ENTER) {
            btnAgent_actionPerformed(new ActionEvent(e.getSource(),
                                                ActionEvent.ACTION_PERFORMED,
                                                ((Button) e.getSource()).getLabel()));
        } //end of if ()
    }
}
