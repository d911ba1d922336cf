/*
 * Shows the license step with "I Agree" and "I Do Not Agree" buttons and an optional exit button.
 * Agreeing moves the wizard forward to the components step. Not agreeing goes back to the welcome
 * step. Either way the target container is built fresh and gets the same exit button label and
 * listener, if both were given. Enter on a focused button acts like a click.
 */
package install;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class PanelInstallContainerLicence extends PanelInstallParent {
    PanelInstallLicence pilLicence = null;
    static final String[] buttonStrings = { "I Agree", "I Do Not Agree"};
    /**
     * The file name handed to PanelInstallLicence, which displays its text.
     */
    static final String stLicenseFileName = "LICENSE.TXT";
    static  String stLicenceBanner ="LICENSE";

    /**
     * The license panel must be added to the client area before the buttons are set up. A null
     * exit string and listener build the panel without an exit button.
     */
    private void jbInit(String ExitString, 
			ActionListener ExitListener) { 
	pilLicence = new PanelInstallLicence(stLicenseFileName);
	addToRightClient(pilLicence);
	ActionListener[] buttonListeners = new ActionListener[2];
	buttonListeners[0] = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		accept_actionPerformed(e);
            }
	};
	buttonListeners[1] = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		notAccept_actionPerformed(e);
            }
	};
	initButtonGroup(buttonStrings, buttonListeners, ExitString, ExitListener);
	// The array entries and the local array are cleared once initButtonGroup has them. The buttons
	// still respond through the listeners that method received.
	for(int i = 0; i < buttonListeners.length; i++) {
	    buttonListeners[i] = null;
	}
	buttonListeners = null;
    }
    public PanelInstallContainerLicence() {
	super(stLicenceBanner);
	jbInit(null, null);
    }
    public PanelInstallContainerLicence(String ExitString, 
					ActionListener ExitListener) {
	super(stLicenceBanner);
	jbInit(ExitString, ExitListener);
    }
    protected PanelInstallParent getPreviousContainer() {
	PanelInstallParent ret = null;
	if (exitButtonString != null && exitButtonListener != null) {
	    ret = new PanelInstallContainerWelcome(exitButtonString, 
						   exitButtonListener);
	}
	else {
	    ret = new PanelInstallContainerWelcome();
	}
	return ret;
    }
    /**
     * Slot 0 is for "I Agree" and slot 1 for "I Do Not Agree", matching the order in
     * buttonStrings. The exit handler takes the last slot, index 2, only when an exit listener
     * exists.
     */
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

    protected PanelInstallParent getNextContainer() {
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
     * Enter on the "I Do Not Agree" button runs the same path as clicking it. The event source
     * must be a Button for the cast.
     */
    void buttonBackPressed(KeyEvent event) {
	if (event.getKeyCode() == KeyEvent.VK_ENTER) {
	    notAccept_actionPerformed(new ActionEvent(event.getSource(),
						      ActionEvent.ACTION_PERFORMED,
						      ((Button)event.getSource()).getLabel()));
	}
    }
    void buttonNextPressed(KeyEvent event) {
	if (event.getKeyCode() == KeyEvent.VK_ENTER) {
	    accept_actionPerformed(new ActionEvent(event.getSource(),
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
    /**
     * Agreeing builds a new components container each time rather than reusing an earlier one.
     */
    void accept_actionPerformed(ActionEvent e) {
	PanelInstallParent next = getNextContainer();
	goToContainer(next);
    }
    void notAccept_actionPerformed(ActionEvent e) {
	PanelInstallParent previous = getPreviousContainer();
	goToContainer(previous);
    }
}
