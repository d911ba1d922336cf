/*
 * Shows the first wizard step, a single OK button plus an optional exit button. On OK it may
 * request browser file access when running as an applet. It then asks PackageManager whether an
 * install should run. If so, it moves to the welcome step, but only when no component file from an
 * earlier install exists. Otherwise it shows a message asking the user to remove the earlier
 * version. When no install is to run, it opens the configuration main frame instead.
 */
package install;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import config.MainFrame;
import config.MessageDialog;
import config.SimpleTree;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import netscape.security.PrivilegeManager;

public class PanelInstallContainerStart extends PanelInstallParent {
    PanelInstallStart pStart = null;
    /**
     * One button, so initKeyListeners makes one Enter handler plus an exit slot at index 1 when an
     * exit listener exists.
     */
    static String[] buttonStrings = {"OK" };
    static String stStartBanner = "START";
    private void jbInit(String ExitString, 
			ActionListener ExitListener) { 
	pStart = new PanelInstallStart();
	addToRightClient(pStart);
	ActionListener[] buttonListeners = new ActionListener[1];
	buttonListeners[0] = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		ok_actionPerformed(e);
            }
	};
	// Listeners are handed over here, and clearing the local array afterward leaves the button
	// wiring intact.
	initButtonGroup(buttonStrings, buttonListeners, ExitString, ExitListener);
	buttonListeners[0] = null;
	buttonListeners = null;
    }

    public PanelInstallContainerStart() {
	super(stStartBanner);
	jbInit(null, null);
    }

    public PanelInstallContainerStart(String ExitString, 
				      ActionListener ExitListener) {
	super(stStartBanner);
	jbInit(ExitString, ExitListener);
    }
    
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
     * Returns null when PackageManager says no install should run. ok_actionPerformed treats that
     * null as the signal to open the configuration frame.
     */
    protected PanelInstallParent getNextContainer() {
	PanelInstallParent ret = null;
	Tool.stdout("PanelInstallContainerStart:");
	if (PackageManager.getShouldRunInstall()) {
	    Tool.stdout("PanelShouldRunInstall Ok:");
	    if (exitButtonString != null && exitButtonListener != null) {
		ret = new PanelInstallContainerWelcome(exitButtonString,
						       exitButtonListener);
	    }
	    else {
		ret = new PanelInstallContainerWelcome();
	    }
	}
	else {
	    ret = null;
	}
	return ret;
    }
    void buttonPressed(KeyEvent event) {
	if (event.getKeyCode() == KeyEvent.VK_ENTER) {
	    ok_actionPerformed(new ActionEvent(event.getSource(),
					       ActionEvent.ACTION_PERFORMED,
					       ((Button)event.getSource()).getLabel()));
	}
    }
    /**
     * Enter on the exit button calls the stored exit listener. It runs only when initKeyListeners
     * added this handler, which needs an exit listener.
     */
    void buttonExitPressed(KeyEvent event) {
	if (event.getKeyCode() == KeyEvent.VK_ENTER) {
	    ActionEvent e = new ActionEvent(event.getSource(),
					    ActionEvent.ACTION_PERFORMED,
					    ((Button)event.getSource()).getLabel());
	    
	    exitButtonListener.actionPerformed(e);
	}
    }
    void ok_actionPerformed(ActionEvent e) {
	PanelInstallParent next = null;
	// Unlike the paths step, a failure of both permission requests is printed here before going
	// on.
	if (Context.isApplet()) {
	    // Ask the browser's security manager for file access
	    try {
		Class policyEngineClass = Class.forName("com.ms.security.PolicyEngine");
		if (policyEngineClass != null) {
		    PolicyEngine.assertPermission(PermissionID.SYSTEM);
		}
	    }
	    catch(Throwable err) {
		try {
		    Class privilegeManagerClass = Class.forName("netscape.security.PrivilegeManager");
		    if (privilegeManagerClass != null) {
			PrivilegeManager.enablePrivilege("UniversalFileAccess");
		    }
		}
		catch(Throwable er) {
		    er.printStackTrace();
		}
	    }	
	}
	
	next = getNextContainer();
	if (next != null) {
	    // An existing component file counts as a previous install. With it present, the wizard
	    // stays on this panel and only shows a message.
	    String filename = PackageManager.getInstallComponentFileName();
	    File  f = new File(filename);
	    if (f.exists() == false) {
		goToContainer(next);
	    }
	    else {
		MessageDialog md = new MessageDialog(Context.getFrame(), 
						     "Message", 
						     "Please remove the Previous Version First");
		md.show();
	    }
	}
	else {
	    // With no install to run, the main configuration frame is set up first and then shown at
	    // the index from SimpleTree.getColoredItemIndex().
	    Tool.stdout("PanelInstallContainerStart:ok_actionPerformed-null");
            MainFrame.staticInitialize();
	    MainFrame.showFrameByIndex(SimpleTree.getColoredItemIndex());
	}
    } 
}
