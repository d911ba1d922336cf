/*
 * Shows the path selection step, where the user confirms install folders with "Install" or goes
 * back to the components step. On Install it may first ask the browser for file access when
 * running as an applet. It then creates each missing folder from the paths panel, except the one
 * at index 0. It stores all paths in PackageManager, then switches to PanelInstallContainerAction
 * and starts it on a new thread. The exit button label and listener are passed on to each
 * container this step creates.
 */
package install;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import netscape.security.PrivilegeManager;

public class PanelInstallContainerPaths extends PanelInstallParent {
    PanelInstallPaths piPath = null;
    /**
     * Index 0 is the forward action and index 1 goes back. initKeyListeners wires its Enter
     * handlers in the same order.
     */
    static final String[] buttonStrings = { "Install", "Back"};
    static final String stPathBanner = "SELECT PATHS";

    private void jbInit(String ExitString, 
			ActionListener ExitListener) { 
	piPath = new PanelInstallPaths();
	addToRightClient(piPath);
	ActionListener[] buttonListeners = new ActionListener[2];
	buttonListeners[0] = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		install_actionPerformed(e);
            }
	};
	buttonListeners[1] = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		back_actionPerformed(e);
            }
	};
	initButtonGroup(buttonStrings, buttonListeners, ExitString, ExitListener);
	for(int i = 0; i < buttonListeners.length; i++) {
	    buttonListeners[i] = null;
	}
	buttonListeners = null;
    }
    public PanelInstallContainerPaths() {
	super(stPathBanner);
	jbInit(null, null);
    }
    public PanelInstallContainerPaths(String ExitString, 
				      ActionListener ExitListener) {
	super(stPathBanner);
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
	keyListeners[0] = new KeyAdapter() {
	    public void keyPressed(KeyEvent e) {
		buttonNextPressed(e);
	    }};
	keyListeners[1] = new KeyAdapter() {
	    public void keyPressed(KeyEvent e) {
		buttonBackPressed(e);
	    }};
	if (exitListener != null) {
	    keyListeners[n] = new KeyAdapter() {
		public void keyPressed(KeyEvent e) {
		    buttonExitPressed(e);
		}};
	}
    }

    protected PanelInstallParent getPreviousContainer() {
	PanelInstallParent ret = null;
	if (exitButtonString != null && exitButtonListener != null) {
	    ret = new PanelInstallContainerComponents(exitButtonString,
						      exitButtonListener);
	}
	else {
	    ret = new PanelInstallContainerComponents();
	}
	return ret;
    }
    /**
     * Always yields a PanelInstallContainerAction, which is why install_actionPerformed can cast
     * the result without a check.
     */
    protected PanelInstallParent getNextContainer() {
	PanelInstallParent ret = null;
	boolean  result = false;
	if (exitButtonString != null && exitButtonListener != null) {
	    ret = new PanelInstallContainerAction(exitButtonString,
						  exitButtonListener);
	}
	else {
	    ret = new PanelInstallContainerAction();
	}
	return ret;
    }
    void buttonBackPressed(KeyEvent event) {
	if (event.getKeyCode() == KeyEvent.VK_ENTER) {
	    back_actionPerformed(new ActionEvent(event.getSource(),
						 ActionEvent.ACTION_PERFORMED,
						 ((Button)event.getSource()).getLabel()));	    
	}
    }
    void buttonNextPressed(KeyEvent event) {
	if (event.getKeyCode() == KeyEvent.VK_ENTER) {
	    install_actionPerformed(new ActionEvent(event.getSource(),
						    ActionEvent.ACTION_PERFORMED,
						    ((Button)event.getSource()).getLabel()));	    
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
    void install_actionPerformed(ActionEvent e) {
	boolean result = false;
	// The array from the paths panel is also passed whole to PackageManager.setInstallPath below,
	// including index 0.
	String[] paths = piPath.getPaths();
	// Inside a browser, file access must be granted before folders are created. Outside an applet
	// this step is skipped.
	if (Context.isApplet()) {
	    // Ask the browser's security manager for file access
	    try {
                // If the Microsoft class is missing, Class.forName throws, and the catch tries the
                // Netscape privilege call instead. Any failure there is ignored, so installation
                // goes on either way.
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
		}
	    }
	}
	// Starts at index 1, so the entry at index 0 is never created here. Null or empty entries are
	// skipped. The result of mkdirs is not checked, so a folder that cannot be made does not stop
	// the step.
	for(int i = 1; i < paths.length; i++) {
	    if (paths[i] != null && paths[i].length() != 0 ) {
		File f = new File(paths[i]);
		if (f.exists() == false) {
		    f.mkdirs();
		}
	    }
	}
	if (result == false) {
	    PackageManager.setInstallPath(paths);
	    PanelInstallContainerAction pica = 
		(PanelInstallContainerAction)getNextContainer();
	    if (pica != null) {
		// Passes on the exit button, so the action container keeps the same exit choice.
		pica.saveExitButtonListener(exitButtonString,
					    exitButtonListener);
		goToContainer(pica);
		// The container's run() executes on this new thread, and the button handler returns at
		// once.
		Thread t = new Thread(pica);
		t.start();
	    }
	}
    }
    /**
     * Rebuilds the components container instead of returning to an earlier instance, so selections
     * made there depend on what that container reloads.
     */
    void back_actionPerformed(ActionEvent e) {
	PanelInstallParent backPIP = getPreviousContainer();
	goToContainer(backPIP);
    }
}
