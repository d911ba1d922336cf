/*
 * Base page of the installer wizard. A PaneLayout splits it into a blue title banner, a button
 * bar, a right client area that holds each page's content, and a narrow grey left area. Subclasses
 * call initButtonGroup, which first calls their initKeyListeners to size the keyListeners array.
 * It then creates one button per label plus an optional exit button at the next index.
 * goToContainer replaces this page in its parent with the next one. Before that it calls
 * makeGarbage, which detaches the stored listeners from the buttons. The exit label and listener
 * are kept public so the next page can reuse them.
 */
package install;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;

import config.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyListener;

public class PanelInstallParent extends Panel
{
	Panel pnBanner = new Panel();
	PaneLayout paneLayout1 = new PaneLayout();
	Panel pnButtons = new Panel();

	Panel pnRightClient = new Panel();
	Panel pnLeftClient = new Panel();
	Label lbBanner = new Label();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();

	protected Button[] buttons = null;
	protected KeyAdapter[] keyListeners = null;
	protected ActionListener[] actionListeners = null;

	boolean isOpened = false;

	public PanelInstallParent()
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		exitButtonString = null;
		exitButtonListener = null;
	}

	public PanelInstallParent(String stBanner)
	{
		this();
		lbBanner.setText(stBanner);
		lbBanner.invalidate();
		pnBanner.validate();
		this.repaint();
	}

	private void jbInit() throws Exception
	{
		this.setLayout(paneLayout1);
		lbBanner.setBackground(Color.blue);
		lbBanner.setFont(new Font("Dialog", 1, 20));
		lbBanner.setForeground(Color.white);
		lbBanner.setAlignment(Label.CENTER);
		lbBanner.setText("Banner");
		pnBanner.setLayout(borderLayout1);
		pnLeftClient.setLayout(borderLayout2);
		pnRightClient.setLayout(borderLayout3);
		pnRightClient.setBackground(new Color(238, 232, 205));
		pnLeftClient.setBackground(Color.lightGray);
		pnButtons.setBackground(new Color(205, 183, 181));
		// Each PaneConstraints splits an existing pane. The buttons take the bottom of the
		// banner's pane at a 0.9 split, the right client takes the top of the buttons' pane, and
		// the left client takes 0.2 of the right client's pane.
		this.add(pnBanner, new PaneConstraints("panel1", "panel1", "Root", 1.0f));
		pnBanner.add(lbBanner, BorderLayout.CENTER);
		this.add(pnButtons, new PaneConstraints("panel2", "panel1", "Bottom", 0.9f));
		this.add(pnRightClient,	new PaneConstraints("panel3","panel2","Top", 0.9f));
		this.add(pnLeftClient,	new PaneConstraints("panel4","panel3","Left", 0.2f));

	}

  /**
   * Builds the layout only when both arrays are present and the same length; otherwise it prints
   * an error and the panel stays empty. No buttons are created here.
   */
  public PanelInstallParent(String[] buttonLabels, ActionListener[] listeners)
  {
	try
	{
		if ((buttonLabels == null) ||
		    (listeners == null) ||
		    (buttonLabels.length != listeners.length))
		{
			System.err.println("PanelInstallParent::<init>-bad parameter");
		}
		else
		{
			jbInit();
		}
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}

  }

  public Dimension prefferedSize()
  {
    return (new Dimension(500,300));
  }
	
  /**
   * Validating the label's parent re-lays out the banner so the new text fits.
   */
  public void setBanner(String banner)
  {
	this.lbBanner.setText(banner);
	this.lbBanner.invalidate();
	this.lbBanner.getParent().validate();
	this.lbBanner.repaint();
  }

  public String getBanner()
  {
	return this.lbBanner.getText();
  }


  public static void closeBrowserDialog()
  {
  	new MessageDialog(	Context.getFrame(), "Information",	
		"Please close your browser to exit").show();
  }

  public boolean isFocusTraversable()
  {
	return(true);
  }

	private void addButton(Button button, String label, ActionListener listener
		, KeyListener key2Listener, boolean grabFocus)
	{
		button.setName(label);
		button.addActionListener(listener);
		button.addKeyListener(key2Listener);
		pnButtons.add(button);

		return;
	}


	/**
	 * Hook for subclasses. It must fill keyListeners with at least one entry per label, plus one
	 * more when an exit listener is given. The base version leaves it null, so no labelled buttons
	 * are made.
	 */
	protected void initKeyListeners(ActionListener exitButtonListener)
	{
		return;
	}

  protected void initButtonGroup(String[] buttonLabels, ActionListener[] listeners)
  {
	initButtonGroup(buttonLabels, listeners, null, null);
  }

  protected void initButtonGroup(String exitButtonString, ActionListener exitButtonListener)
  {
	initButtonGroup(null, null, exitButtonString, exitButtonListener);
  }

	/**
	 * Buttons are added to the bar in label order, and the exit button goes last at index len.
	 * Both arrays are sized from keyListeners.length, so with one label and an exit listener, both
	 * have length 2.
	 */
	protected void initButtonGroup
	(String[] buttonLabels, ActionListener[] listeners, 
		String exitButtonString, ActionListener exitButtonListener)
	{
		int len = 0; 
		boolean tf = false;

		if (buttonLabels != null) 
		{ len = buttonLabels.length; }

		initKeyListeners(exitButtonListener);

		if ((keyListeners != null) && (keyListeners.length >= len))
		{
			actionListeners = new ActionListener[keyListeners.length];
			buttons = new Button[keyListeners.length];
		
			for (int i = 0; i < len; i++) 
			{
				if (i == 0)	tf = true;

				Button button = new Button(buttonLabels[i]);
				buttons[i] = button;
				addButton(button, buttonLabels[i], listeners[i], keyListeners[i], tf);
			}
		}
		if ((exitButtonString != null) && (exitButtonListener != null))
		{
			Button button = new Button(exitButtonString);
			buttons[len] = button;
			addButton(button, exitButtonString, exitButtonListener, keyListeners[len], false);
		}

		// Stores the exit settings even when no exit button was made, so getNextContainer can
		// check them.
		this.exitButtonString = exitButtonString;
		this.exitButtonListener = exitButtonListener;

		pnButtons.invalidate();
		pnButtons.validate();
	}


	protected void addToRightClient(Panel panel)
	{
		// as added to container, panel's size is set zero
		// but setBounds member function is NOT applied
		// pnRightClient's layout manager does some setBounds job 
		// for added panel
		panel.resize(Context.getFrame().size());
		pnRightClient.add(panel);
		
		panel.invalidate();
		pnRightClient.validate();
	}

	protected void goToContainer(PanelInstallParent newContainer)
	{
		Tool.stdout("goToContainer:go to " + newContainer.toString());

		// Works only while this page is inside a container; otherwise only newContainer is
		// repainted.
		Container oldContainer = this.getParent();

		// remove old panel
		// and add new panel
		if (oldContainer != null)
		{
			oldContainer.remove(this);
			makeGarbage();
			System.runFinalization();
			System.gc();
			// The new page gets the old one's parent size before being added, so it fills the same
			// area.
			newContainer.reshape(0, 0, 
				oldContainer.size().width,
				oldContainer.size().height);
			oldContainer.add(newContainer);

			// On AIX with an IBM JVM outside an applet, the frame is hidden, the container is
			// re-added, and the frame is packed and shown again.
			if (Platform.getLocalOsName().startsWith("AIX") &&
				Platform.getJavaVendor().startsWith("IBM") &&
				Context.isApplet() != true)
			{
				Frame frame = Context.getFrame();
				frame.setVisible(false);
				frame.add(oldContainer, BorderLayout.CENTER);
				frame.pack();
				frame.setVisible(true);
			}	
			newContainer.invalidate();
			oldContainer.validate();
			oldContainer.repaint();
		}

		newContainer.repaint();
	}

	protected PanelInstallParent getPreviousContainer()
	{
		return null;
	}

	protected PanelInstallParent getNextContainer()
	{
		return null;
	}

	protected void initializeExitFunction(String exitButtonString, ActionListener exitButtonListener)
	{
		this.exitButtonString = exitButtonString;
		this.exitButtonListener = exitButtonListener;
	}
	
	public void saveExitButtonListener(String exitButtonString, ActionListener exitButtonListener)
	{
		this.exitButtonString = exitButtonString;
		this.exitButtonListener = exitButtonListener;
	}

	/**
	 * Removes the action and key listeners stored at each index from the matching button and
	 * clears all three arrays' slots; it does nothing when no buttons were created.
	 */
	public void makeGarbage()
	{
		if (buttons != null)
		{
			int len = buttons.length;
			Tool.stdout("running make Garbage-count=" + len);

			for (int i = 0; i < len; i++) 
			{
				Button button = buttons[i];
				button.removeActionListener(actionListeners[i]);
				button.removeKeyListener(keyListeners[i]);
				actionListeners[i] = null;
				keyListeners[i] = null;
				buttons[i] = null;
			}
		}

		return;
	}

	public String exitButtonString = null;
	public ActionListener exitButtonListener = null;


}
