/*
 * Builds the first page of the installer wizard: a welcome panel in the right client area and a
 * "Next" button that swaps this page for the licence page. myInit wires the Next action and an
 * optional exit button through the parent's button group, and initKeyListeners supplies the
 * matching Enter-key handlers in the same index order. The exit label and listener saved by the
 * parent are handed on to the licence page, so the exit button carries through.
 */
package install;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.InetAddress;

public class PanelInstallContainerWelcome extends PanelInstallParent
{
String[] buttonStrings = { "Next" };
static final String stWelcomeBanner = "WELCOME";

/**
 * stTitle and listener describe the optional exit button; with either null, the parent adds only
 * "Next".
 */
private void myInit(String stTitle, ActionListener listener)
{
	addToRightClient(new PanelInstallWelcome());

	ActionListener[] listeners = new ActionListener[1];
	listeners[0] = new ActionListener() 
       		{ public void actionPerformed(ActionEvent e) 
			{ btnNext_actionPerformed(e); } };
	initButtonGroup(buttonStrings, listeners, stTitle, listener);
	// The parent keeps its own references to the listeners, so this local array is no longer
	// needed.
	listeners[0] = null;
	listeners = null;
	
	return;
}

/**
 * Called back from initButtonGroup before any button exists; slot i must hold the key handler for
 * button i. With one label, len is 1: slot 0 handles Next, and slot 1 handles the exit button,
 * which exists only when listener is non-null.
 */
protected void initKeyListeners(ActionListener listener)
{
	int len = buttonStrings.length;

	if (listener != null) {
		keyListeners = new KeyAdapter[len + 1];
	} else {
		keyListeners = new KeyAdapter[len];
	}

	keyListeners[0] = new KeyAdapter() { public void keyPressed(KeyEvent e)
			{ buttonNextPressed(e); } };
	
	if (listener != null) {
		keyListeners[len] = new KeyAdapter() { public void keyPressed(KeyEvent e)
				{ buttonExitPressed(e); } };
	}

	return;
}


protected PanelInstallParent getPreviousContainer()
{
	return null;
}

/**
 * Passes the exit button on only when both its label and its listener were stored; otherwise the
 * licence page is built without one.
 */
protected PanelInstallParent getNextContainer()
{
	PanelInstallParent container;

	if (exitButtonString != null && exitButtonListener != null) {
		container = new PanelInstallContainerLicence(exitButtonString, 
			exitButtonListener); 
	} else {
		container = new PanelInstallContainerLicence();
	}

	return(container);
}

/**
 * Turns Enter on the focused Next button into the same action a click gives; the button label
 * becomes the action command.
 */
void buttonNextPressed(KeyEvent e)
{
	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
		btnNext_actionPerformed( new 
			ActionEvent( e.getSource(), //source
				     ActionEvent.ACTION_PERFORMED, //ID
				     ((Button) (e.getSource())).getLabel() //command
				   )
		       );
	}
	return;
}

/**
 * Forwards Enter on the exit button to the stored exit listener as a click with the button's
 * label.
 */
void buttonExitPressed(KeyEvent e)
{
	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
		ActionEvent action = new ActionEvent( e.getSource(), //source
				     ActionEvent.ACTION_PERFORMED, //ID
				     ((Button) (e.getSource())).getLabel() //command
				   );
		exitButtonListener.actionPerformed(action);
	}
	return;
}

private void btnNext_actionPerformed(ActionEvent e)
{
	PanelInstallParent panel = getNextContainer();
	goToContainer(panel);
}

/**
 * With no title and no listener, only "Next" is created.
 */
public PanelInstallContainerWelcome()
{
  super(stWelcomeBanner);
  
  // next button listener is implemented in here.
  // exit button listener must be added externally
	myInit(null, null);
  
}

public PanelInstallContainerWelcome(String stTitle, ActionListener listener)
{
  super(stWelcomeBanner);
	myInit(stTitle, listener);
}

/**
 * Two centered multi-line labels: a greeting with the local host address and the setup
 * instructions.
 */
class PanelInstallWelcome extends Panel {

	String welcomeString1;
	String welcomeString2;
	String welcomeString5;
	String welcomeString3;
	String welcomeString4;

	public PanelInstallWelcome() {
		String localHost = "";
		try {
			// If the address lookup throws, the greeting falls back to a generic phrase instead of
			// failing.
			localHost = InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {	
			localHost = "our customer";
		}

		StringBuffer buffer = new StringBuffer(500);
		buffer.append("Welcome "); buffer.append(localHost); buffer.append(".");
		welcomeString1 = new String(buffer);
		welcomeLabel1 = new MultiLineLabel(welcomeString1, Label.CENTER);
		welcomeString1 = null;
		buffer = null;

		buffer = new StringBuffer(500);
		buffer.append("This program will install ");
		buffer.append(PackageManager.getName("JavaGUI"));
		buffer.append(" in the local computer.\nClick \"Next\" to continue with setup.\n");
		
		// The last instruction depends on how the installer runs: inside a browser it says to
		// close the browser, otherwise it names the "ExitSetup" button.
		if (Context.isApplet()) {
			buffer.append("Close the browser to quit setup.\n");	
		} else {
			buffer.append("Click \"ExitSetup\" to quit setup.");	
		}

		welcomeString2 = new String(buffer);
		welcomeLabel2 = new MultiLineLabel(welcomeString2, Label.CENTER);
		buffer = null;

		welcomeString2 = null;

		setLayout(verticalFlowLayout2);
		add(welcomeLabel1, null);	
		add(welcomeLabel2, null);

	  setBackground(new Color(238, 232, 205));

	System.runFinalization();
	System.gc();
	}
	
  /**
   * Width is the wider label, and height is both labels plus 400; labels of 200x20 and 300x60 give
   * 300x480.
   */
  public Dimension preferredSize(){
    Dimension	d1 = welcomeLabel1.getPreferredSize();
    Dimension	d2 = welcomeLabel2.getPreferredSize();
  		
    Tool.stdout("preferredSize d1=<" + d1.width + "," + d1.height +
    	">d2=<" + d2.width + "," + d2.height + ">");

    return (new Dimension(
    		Math.max(d1.width, d2.width), 
    		d1.height + d2.height + 400)
	    );

  }
  public Dimension getPreferredSize(){
	return preferredSize();
  }

  Image image = null;
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
 	MultiLineLabel welcomeLabel1 = null;
 	MultiLineLabel welcomeLabel2 = null;
}

}
