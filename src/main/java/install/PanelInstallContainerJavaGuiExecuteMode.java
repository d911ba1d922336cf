/*
 * Shows the desktop settings step, where the user enters a JVM folder and confirms with OK. When
 * OK is pressed, a valid folder that holds javaw.exe is stored in PackageManager along with an
 * uninstall command that runs install.jar. A blank folder stores a fallback uninstall entry
 * instead. The panel's own run() then goes on in a new thread: it may create shortcuts and start
 * menu entries for installed packages, then hands the wizard to PanelInstallContainerAction and
 * starts that on its own thread.
 */
package install;

import config.MessageDialog;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class PanelInstallContainerJavaGuiExecuteMode extends PanelInstallParent 
                                                implements Runnable {
    PanelInstallContainerAction manager = null;
    PanelInstallJavaGuiExecuteMode pilExecute = null;
    String stJarPathName = null;
    String stDescription = null;
    String stWorkingDir = null;
    String stWorkingPath = null;
    String stIconIndex = null;
    /**
     * Set by ok_actionPerformed only after javaw.exe is found, and read by run() on the worker
     * thread to decide whether shortcuts are created.
     */
    boolean shouldAddShortcutAndDesktop = false;


    /**
     * Shared by both constructors and by initKeyListeners, so its length sets how many key
     * listeners are made.
     */
    static  String[] buttonStrings  = {"OK"};
    static final String stExecutionModeBanner ="Desktop Settings";
    final static int IS_SINGLE_CMD = 0;
    ActionListener listener0 =  new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            ok_actionPerformed(e);
        }
    };
    ActionListener[] buttonListeners = {listener0};
    private void jbInit(String[] buttons,
			ActionListener[] listeners) { 
	initButtonGroup(buttons, listeners);
	pilExecute = new PanelInstallJavaGuiExecuteMode();
	addToRightClient(pilExecute);
    }

    public PanelInstallContainerJavaGuiExecuteMode() {
	super(stExecutionModeBanner);
	jbInit(buttonStrings, buttonListeners);
    }
    /**
     * Puts the exit button first, then the static buttons. With one static button the result is
     * ["<ExitString>", "OK"], each paired with its listener by index.
     */
    public PanelInstallContainerJavaGuiExecuteMode(String ExitString, 
						   ActionListener ExitListener) {
	super(stExecutionModeBanner);
	int n = buttonStrings.length;
	String[] buttons = new String [n+1];
	ActionListener[]listeners = new ActionListener[n+1];
	int j = 1;
	buttons[0] = ExitString;
	listeners[0] = ExitListener;
	for(int i = 0; i < n; i++) {
	    buttons[j] = buttonStrings[i];
	    listeners[j] = buttonListeners[i];
	    j++;
	}
	jbInit(buttons, listeners);
    }
    /**
     * Walks the package name and installed-flag arrays in parallel by index, so both must be at
     * least as long as status. Each failing package only prints its stack trace, and the loop goes
     * on to the next package.
     */
    private void addShortcutAndDesktop() {
	String[] names = PackageManager.getPackageNames();
	boolean[] status = PackageManager.getIsInstalled();

//
//	Create shortcut and startmenu
//  Add to uninstall command
//
	for(int i = 0; i < status.length; i++) {
	    Tool.stdout("PanelInstallContainerJavsaGuiExecuteMode:"
			 + "PackageName[" +  i +"]:=" + 
			names[i] + 
			" status:" + (status[i] ? "true" : "false"));
	    if (status[i]) {
		String shortcutOptions = 
		    PackageManager.getShortcutOptions(i);
		String startmenuOptions = 
		    PackageManager.getStartmenuOptions(i);
		try {
		    // A null option string means the package has no shortcut. Both the create step and the
		    // matching removal entry are skipped.
		    if (shortcutOptions != null) {
			PackageManager.exec2(i, 
					     shortcutOptions, 
					     0, 
					     null);
			String rmShortcutOptions = 
			    PackageManager.getRmShortcutOptions(i);
			// The removal options are turned into real form for package i before being recorded
			// for uninstall, so uninstall can undo what exec2 created.
			String uninstallShortcut = 
			    PackageManager.virtualPackage2Real(i, 
							       rmShortcutOptions);
			
			PackageManager.addUninstallOptions("1," + 
							   uninstallShortcut);
		    }
		    if (startmenuOptions != null) {
			PackageManager.exec2(i, 
					     startmenuOptions, 
					     0, 
					     null);
			String rmStartmenuOptions = 
			    PackageManager.getRmStartmenuOptions(i);
			String uninstallStartmenu = 
			    PackageManager.virtualPackage2Real(i, 
							       rmStartmenuOptions);
			PackageManager.addUninstallOptions("1," + 
							   uninstallStartmenu);
		    }
		}
		catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	}
    }
    /**
     * Entered on the thread started by ok_actionPerformed, so shortcut creation runs off the
     * button's event handler.
     */
    public void run() {
	if (shouldAddShortcutAndDesktop) {
	    addShortcutAndDesktop();
	}
	PanelInstallContainerAction pica = null;
	// Passes on the exit button only when both its label and listener exist, so the next container
	// shows the same exit button.
	if (exitButtonString != null && exitButtonListener != null) {
	    pica = new PanelInstallContainerAction(exitButtonString, 
						   exitButtonListener);
	}
	else {
	    pica = new PanelInstallContainerAction();
	}
	goToContainer(pica);
	// The action container runs its own run() on a further thread after it has been made the
	// visible container.
	Thread t = new Thread(pica);
	t.start();
    }
    /**
     * Gives every static button an Enter-key handler. It adds one more slot, at the last index,
     * for the exit button only when an exit listener is given.
     */
    protected void initKeyListeners(ActionListener exitListener) {
	int n = buttonStrings.length;
	if (exitListener != null) {
	    keyListeners = new KeyAdapter[n+1];
	}
	else {
	    keyListeners = new KeyAdapter[n];
	}
	for(int i = 0; i < n; i++) {
	    keyListeners[i] = new KeyAdapter() {
		public void keyPressed(KeyEvent e) {
		    buttonPressed(e);
		}};
	}
	if (exitListener != null) {
	    keyListeners[n] = new KeyAdapter() {
		public void keyPressed(KeyEvent e) {
		    buttonExitPressed(e);
		}};
	}
    }
    /**
     * This step has no previous container. The null result marks that going back is not offered.
     */
    protected PanelInstallParent getPreviousContainer() {
	System.err.println("Currently, not support go back");
	return null;
    }
    /**
     * Turns Enter on a focused Button into the same action as a click. The event source must be a
     * java.awt.Button, or the cast fails.
     */
    void buttonPressed(KeyEvent event) {
	if (event.getKeyCode() == KeyEvent.VK_ENTER) {
	    ok_actionPerformed(new ActionEvent(event.getSource(),
					       ActionEvent.ACTION_PERFORMED,
					       ((Button)
						event.getSource()).getLabel()));
	}
    }
    void buttonExitPressed(KeyEvent event) {
	if (event.getKeyCode() == KeyEvent.VK_ENTER) {
	    ActionEvent e = new ActionEvent(event.getSource(),
					    ActionEvent.ACTION_PERFORMED,
					    ((Button)event.getSource()).getLabel());
	    
	    exitButtonListener.actionPerformed(e);
	}
    }
    void ok_actionPerformed(ActionEvent e) {
	 // The JVM folder must end with a separator, because the executable name is added to it
	 // directly, e.g. "C:\Java\bin\" checks "C:\Java\bin\javaw.exe".
	 String jvmPath = pilExecute.getJVMPath();
	 String installPath = PackageManager.getCommonInstallPath();
	 if (jvmPath != null && jvmPath.trim().length() != 0) {
	     boolean result = Tool.fileExists(jvmPath  + "javaw.exe");
	     // A missing javaw.exe keeps the user on this panel. Nothing is stored and no thread is
	     // started.
	     if (result == false) {
		 MessageDialog md = new MessageDialog(Context.getFrame(this), 
						      "Message", 
						      "Can not find javaw.exe");
		 md.show();
		 return;
	     }
	     // With installPath "C:\App\" and jvmPath "C:\Java\bin\" this builds
	     // "\"C:\App\install.jar\" Uninstall \"C:\App\\\",C:\Java\bin\", so the JVM folder follows
	     // the comma.
	     String command = "\"" + installPath +  "install.jar\" " 
		 + "Uninstall "+ "\"" 
		 + installPath + "\\\"" + "," 
		 + jvmPath;
	     PackageManager.setUninstallCommand(command);
	     PackageManager.setJVMPath(jvmPath);
	     shouldAddShortcutAndDesktop = true;
	 }
	 else {
	     // A blank or whitespace-only JVM folder falls back to an uninstall page entry with "none"
	     // after the comma. shouldAddShortcutAndDesktop stays false, so no shortcuts are made.
	     PackageManager.setUninstallCommand(installPath + 
						"uninstall.htm,none");
	 }
	 Thread t = new Thread(this);
	 t.start();
    } 
}
