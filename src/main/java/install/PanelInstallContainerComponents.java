/*
 * Builds the installer page where the user picks which packages to install, with one checkbox per
 * package name from PackageManager. A checkbox is enabled only when its package has a non-empty
 * description, and the package named System Files gets no checkbox but always reports as selected.
 * Next checks that some other package is chosen, stores the states in PackageManager, enforces two
 * package dependencies and moves to the paths page; Back returns to the licence page. Enter on a
 * button does what clicking it does, and the exit button, when given, is passed on to whichever
 * page comes next.
 */
package install;

import com.borland.jbcl.layout.VerticalFlowLayout;

import config.MessageDialog;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * This is the components property page of the configuration
 */
public class PanelInstallContainerComponents extends PanelInstallParent{
  String[] buttonStrings = new String []{"Next", "Back"};
  static final String stBannerName = "INSTALL COMPONENTS";
  PanelInstallComponents picComponents = null;

  /**
   * initialize members of this object
   */

  private void myInit(String buttonExitName, ActionListener alExit) {
    // Without package names the page stays empty: no checkbox panel and no buttons are created.
    String[] stArrComponent = PackageManager.getPackageNames();
    if (stArrComponent == null)
      return;
    boolean[] bStatus = null;
    boolean[] bArrDescStatus = new boolean[stArrComponent.length];
    // a component can only be chosen when it has a description
    for(int i=0; i<stArrComponent.length; i++) {
      // Descriptions are looked up by index, so index i here, in bStatus and in the checkboxes all
      // refer to the same package.
      String stDesc = PackageManager.getPackageDescription(i);
      if (stDesc != null && stDesc.length() != 0) 
        bArrDescStatus[i] = true;
      else
        bArrDescStatus[i] = false;
    }
    // getIsInstalled must have at least as many entries as there are package names, since the
    // checkbox panel indexes it with the same i.
    bStatus = PackageManager.getIsInstalled();
    picComponents = new
        PanelInstallComponents(stArrComponent, bStatus, bArrDescStatus);
    addToRightClient(picComponents);
    // Listener order must match buttonStrings: index 0 is Next, index 1 is Back.
    ActionListener [] alArr = new ActionListener[]
        {
        new ActionListener() {
          public void actionPerformed(ActionEvent ae) {
            btnNext_actionPerformed(ae);
          }
        }
        ,
        new ActionListener() {
          public void actionPerformed(ActionEvent ae) {
            btnBack_actionPerformed(ae);
          }
        }
    };
    initButtonGroup(buttonStrings, alArr, buttonExitName, alExit);
    for(int i=0; i<alArr.length; i++) {
      alArr[i] = null;
    }
    repaint();
  }

  /**
   * For key listeners
   */
  void buttonBackPressed(KeyEvent ke){
    if(ke.getKeyCode()==KeyEvent.VK_ENTER){
      // The cast assumes this listener is attached to a Button; the button label becomes the
      // action command of the built event.
      Button btn = (Button)ke.getSource();
      ActionEvent ae = new ActionEvent(
        ke.getSource(),
        ActionEvent.ACTION_PERFORMED,
        btn.getLabel());
      btnBack_actionPerformed(ae);
    }
  }

  /**
   * For key listeners
   */
  void buttonNextPressed(KeyEvent ke){
    if(ke.getKeyCode()==KeyEvent.VK_ENTER){
      Button btn = (Button)ke.getSource();
      ActionEvent ae = new ActionEvent(
        ke.getSource(),
        ActionEvent.ACTION_PERFORMED,
        btn.getLabel());
      btnNext_actionPerformed(ae);
    }
  }

  /**
   * For key listeners
   */
  void buttonExitPressed(KeyEvent ke){
    if(ke.getKeyCode()==KeyEvent.VK_ENTER){
      Button btn = (Button)ke.getSource();
      ActionEvent ae = new ActionEvent(
        ke.getSource(),
        ActionEvent.ACTION_PERFORMED,
        btn.getLabel());
      // Delegates to the exit listener handed to the constructor, held in exitButtonListener.
      exitButtonListener.actionPerformed(ae);
    }
  }

  /**
   * pop up the next screen
   */
  private void btnNext_actionPerformed(ActionEvent ae)
  {
    boolean bComponentChoosed = false;
    boolean[] bStatus = picComponents.getCheckboxStates();
    String[] stArrComponent = PackageManager.getPackageNames();
    // System Files is skipped because getCheckboxStates always reports it true; for example, names
    // {System Files, A, B} with states {true, false, false} count as nothing chosen.
    for(int i=0; i<stArrComponent.length; i++) {
      if (stArrComponent[i].equalsIgnoreCase("System Files"))
        continue;
      if (bStatus[i]) {
        bComponentChoosed = true;
        break;
      }
    }

    if (bComponentChoosed) {
      // The states are stored before the dependency checks, which read them back from
      // PackageManager; if a check fails the states stay stored and the page does not change.
      PackageManager.setIsInstalled(bStatus);

      // NPC requires RaidManager and EventMonitor requires the Java GUI package; each failure
      // shows a modal message and keeps the user on this page.
      if (PackageManager.isInstalledNPC()) {
        if (!PackageManager.isInstalledRaidManager()) {
          MessageDialog md = new MessageDialog (Context.getFrame(), "Messages", "NPC must be installed with RaidManager", true);
          md.show();
          return;
        }
      }

      if (PackageManager.isInstalledEventMonitor()) {
        if (!PackageManager.isInstalledJavaGUI()) {
          MessageDialog md = new MessageDialog(Context.getFrame(), "Messages", "EventMonitor must be installed with " +
                                               PackageManager.getProductName(), true);
          md.show();
          return;
        }
      }
      // Environment detection runs only after a valid selection is stored, just before the paths
      // page is built.
      PackageManager.detectEnvironment();
      goToContainer(getNextContainer());
    } else {
      new MessageDialog(Context.getFrame(), "Messages", "Please select one component at least").show();
    }
  }

  /**
   * the back button is pressed, go to the previous screen
   * @param ae the event
   */
  private void btnBack_actionPerformed(ActionEvent ae)
  {
    goToContainer(getPreviousContainer());
  }

  protected void initKeyListeners(ActionListener alExit)
  {
    int size=buttonStrings.length;
    // Array slots follow the button order: 0 Next, 1 Back, and 2 Exit only when an exit listener
    // is given.
    if(alExit!=null) keyListeners=new KeyAdapter[size+1];
    else keyListeners=new KeyAdapter[size];
    keyListeners[0]=
      new KeyAdapter()
      {
        public void keyPressed(KeyEvent ke)
        {
          buttonNextPressed(ke);
        }
      };
    keyListeners[1]=new KeyAdapter()
    {
      public void keyPressed(KeyEvent ke)
      {buttonBackPressed(ke);}
    };
    if(alExit!=null) {
      keyListeners[2]=
        new KeyAdapter()
        {
          public void keyPressed(KeyEvent ke)
          {buttonExitPressed(ke);}
        };
    }
  }

  protected PanelInstallParent getPreviousContainer()
  {
    // The exit button is carried to the new page only when both its label and its listener are
    // set.
    if(exitButtonString!=null && exitButtonListener!=null){
      return new PanelInstallContainerLicence(exitButtonString,exitButtonListener);
    }else{
      return new PanelInstallContainerLicence();
    }
  }

  protected PanelInstallParent getNextContainer()
  {
    PanelInstallParent pdipc=null;
    if(exitButtonString!=null && exitButtonListener!=null){
      pdipc = new PanelInstallContainerPaths(exitButtonString, exitButtonListener);
    }else{
      pdipc = new PanelInstallContainerPaths();
    }
    return pdipc;
  }

  /**
   * Default constructor, set the button to next, back
   */
  public PanelInstallContainerComponents()
  {
    super(stBannerName);
    myInit(null, null);
  }

  /**
   * Secondary constructor, adds an exit button
   * @param buttonExitName the exit label
   * @param alExit the exit action listener
   */
  public PanelInstallContainerComponents(String buttonExitName,
  ActionListener alExit)
  {
    super(stBannerName);
    myInit(buttonExitName, alExit);
  }

  class PanelInstallComponents extends Panel {
    //This function takes the list of the components and sets up one checkbox per component
    public PanelInstallComponents(String[] stProperties, boolean[] bStatus, boolean[] bArrDescStatus)
    {
      initializeComponents(stProperties, bStatus, bArrDescStatus);
    }

    private void initializeComponents(String[] stProperties, boolean[] bStatus, boolean[] bArrDescStatus)
    {
      int nItemCount = stProperties.length;
      checkboxes = new Checkbox[nItemCount];
      setLayout(componentLayout);
      //we are not using the list actually here, but we need to keep the exact index value
      for(int i=0; i < nItemCount; i++) {
        Checkbox cb;
        if (stProperties[i].equalsIgnoreCase("System Files")) {
          cb = null;
        } else {
          cb = new Checkbox(stProperties[i], 
             bStatus[i] & bArrDescStatus[i]); 
          add(cb, null);
          if (bArrDescStatus[i])
            cb.enable();
          else
            cb.disable();
        }
        // System Files leaves a null slot here, so the array length still equals the number of
        // package names.
        checkboxes[i] = cb;
      }
    }

    public boolean[] getCheckboxStates ()
    {
      int length = checkboxes.length;
      boolean b[] = new boolean[length];
      Tool.stdout("getCheckboxStates:count:" + length);
      for (int i = 0; i < length; i++) {
        boolean status;
        // A null slot is the System Files entry and always reports true, so it is stored as
        // selected.
        if (checkboxes[i] == null)
          status = true;
        else
          status = checkboxes[i].getState();
        Tool.stdout("status:" + (status ? "true" : "false"));
        b[i] = status;
      }
      return b;
    }

    public Dimension getPreferredSize()
    {
      return preferredSize();
    }

    public Dimension preferredSize()
    {
      Tool.stdout("PanelInstallContainerComponents:preferredSize()");
      // Preferred and minimum size return the same field, 250 by 200 unless setPreferredSize
      // replaced it.
      return dimension;
    }

    public void setPreferredSize(Dimension size) {
      dimension = size;
    }

    public Dimension getMinimumSize()
    {
      return minimumSize();
    }

    public Dimension minimumSize()
    {
      Tool.stdout("PanelInstallContainerComponents:minimunSize()");
      return dimension;
    }

    public void reshape(int x, int y, int width, int height) {
      super.reshape(x, y, width, height);
      Tool.stdout("reshape is called (" + x +
                         "," + y + "," + width + "," + height +","); 
      // Invalidating and validating after the bounds change lays the checkboxes out again for the
      // new size before repainting.
      invalidate();
      validate();
      repaint();
    }

    VerticalFlowLayout componentLayout = new VerticalFlowLayout();
    Checkbox[] checkboxes = null;
    Dimension dimension = new Dimension(250,200);
  }
}
