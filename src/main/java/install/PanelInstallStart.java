/*
 * Offers three mutually exclusive choices in one CheckboxGroup: install then configure, install
 * only, or configure only. Each choice writes the run-install and run-configure flags into
 * PackageManager. cbCurrent remembers the last accepted choice so that a refused "configure only"
 * can be rolled back. Construction initializes PackageManager and sets both flags true, matching
 * the preselected install-then-configure choice.
 */
package install;

import com.borland.jbcl.layout.VerticalFlowLayout;

import config.MessageDialog;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class PanelInstallStart extends Panel {
  Checkbox cbInstall = new Checkbox();
  Checkbox cbConfigure = new Checkbox();
  Checkbox cbInstallConfigure= new Checkbox();
  CheckboxGroup cbGroup = new CheckboxGroup();
  /**
   * Starts as cbInstallConfigure to match the state set to true in jbInit; it is updated only when
   * a choice is accepted.
   */
  Checkbox cbCurrent = cbInstallConfigure;
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  public PanelInstallStart() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.setLayout(verticalFlowLayout1);
    cbInstallConfigure.setCheckboxGroup(cbGroup);
    cbInstallConfigure.setLabel("Install Packages then Configure");
    cbInstallConfigure.setState(true);
    cbInstallConfigure.addItemListener(new ItemListener() {
       public void itemStateChanged(ItemEvent e) {
          cbInstallConfigure_itemStateChanged(e);
       }
    });
    cbConfigure.setCheckboxGroup(cbGroup);
    cbConfigure.setLabel("Configure Only");
    cbConfigure.addItemListener(new ItemListener() {
       public void itemStateChanged(ItemEvent e) {
          cbConfigure_itemStateChanged(e);
       }
    });
    cbInstall.setCheckboxGroup(cbGroup);
    cbInstall.setLabel("Install Packages Only");
    cbInstall.addItemListener(new ItemListener() {
       public void itemStateChanged(ItemEvent e) {
          cbInstall_itemStateChanged(e);
       }
    });
    this.add(cbInstallConfigure, null);
    this.add(cbInstall, null);
    this.add(cbConfigure,null);
    // PackageManager is initialized before the flags are set, and both flags start true, in step
    // with the default selection.
    PackageManager.staticInitialize();
    PackageManager.setShouldRunConfigure(true);
    PackageManager.setShouldRunInstall(true);
  }

  void cbInstall_itemStateChanged(ItemEvent e) {
      PackageManager.setShouldRunInstall(true);
      PackageManager.setShouldRunConfigure(false);
      cbCurrent = cbInstall;
  }

  /**
   * When PackageManager.couldConfigure() is false, a message is shown and the group goes back to
   * the previous choice. The flags are not touched, so they still match cbCurrent.
   */
  void cbConfigure_itemStateChanged(ItemEvent e) {
     if(PackageManager.couldConfigure())
     {
         PackageManager.setShouldRunConfigure(true);
         PackageManager.setShouldRunInstall(false);
         cbCurrent = cbConfigure;
     } else {
          new MessageDialog(Context.getFrame(), "Install", "Please install agents and NPC first" ).show();
          cbGroup.setCurrent(cbCurrent);
          cbCurrent.setState(true);
          cbConfigure.setState(false);
     }
  }
  void cbInstallConfigure_itemStateChanged(ItemEvent e) {
     PackageManager.setShouldRunConfigure(true);
     PackageManager.setShouldRunInstall(true);
     cbCurrent = cbInstallConfigure;
  }
}
