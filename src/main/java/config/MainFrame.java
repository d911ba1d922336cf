/*
 * Keeps nine configuration windows, each built around one settings page, plus shared state for
 * switching between them. staticInitialize reads install properties and builds the frames. Each
 * frame puts its DataCollectionPage beside a tree panel and a Close button. showFrameByIndex hides
 * and saves the page being left, then resets and shows the new one. Closing a window by its close
 * box, the Close button or Enter on the button validates and saves the page, then notifies the
 * registered ConnectCtrl and install action. After that the program exits or shows a completion
 * message, depending on how it runs.
 */
package config;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;

import install.Context;
import install.PackageManager;
import install.PanelInstallContainerAction;
import install.Platform;
import install.Tool;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class MainFrame extends Frame {
	public static boolean inNetscape = false;
	/**
	 * Slots 0 to 8 are filled in a fixed order by staticInitialize, and showFrameByIndex takes
	 * that index; for example, 3 is the frame built around PanelNotifierEventLog.
	 */
	static MainFrame[] frameCollections = new MainFrame[9];
	static MainFrame currentFrame = null;
	/**
	 * -1 means no frame is marked as shown. Closing resets it, so the next showFrameByIndex call,
	 * even for the same index, shows and resets the page again.
	 */
	static int currentFrameIndex = -1;
	static Properties properties = new Properties();
	static ConnectCtrl conDia;
	static PanelInstallContainerAction piaAction = null;
	SimpleTree tree  = new SimpleTree();
	BorderLayout borderLayout1 = new BorderLayout();
	Panel panel1       = new Panel();
	PaneLayout paneLayout1 = new PaneLayout();
	Panel panel2       = new Panel();
	Panel panel3       = new Panel();
	Button btnClose    = new Button();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DataCollectionPage page;

	/**
	 * Returns true when no frame or page is current, and otherwise asks the current page.
	 */
	public static boolean isDataInputOk() {
		boolean inputOk = true;
		if( currentFrame != null && currentFrame.page != null ) {
			inputOk = currentFrame.page.isDataInputOk();
		}
		return( inputOk );
	}

	public static void staticInitialize() {
		int i;
		// Quick check if the staticInitialize had been called before.
		for (i = 0; i < frameCollections.length; i++) {
			// Slot 2 is left out of the check, so a rebuild is skipped once every other slot is
			// filled, whatever slot 2 holds.
			if (frameCollections[i] == null && i != 2)
				break;
		}
		if (i >= frameCollections.length)
			return;

		// Both must run before any frame is built, because jbInit reads ProductName for the window
		// titles.
		checkBrowser();
		initProperties();
		// Each constructor catches its own errors, so a frame whose jbInit throws is still stored,
		// with its page field left null.
		frameCollections[0] = new MainFrame(
				new PanelManagerSetting(null));
		frameCollections[1] = new MainFrame( new PanelBaseSetting( null ));
		frameCollections[2] = new MainFrame( new PanelNPCSetting( null ));
		frameCollections[3] = new MainFrame( new PanelNotifierEventLog(null));
		frameCollections[4] = new MainFrame( new PanelNotifierFax((IniFile)null));
		frameCollections[5] = new MainFrame( new PanelNotifierPager((IniFile)null));
		frameCollections[6] = new MainFrame( new PanelNotifierNBroadCast(null));
		frameCollections[7] = new MainFrame( new PanelNotifierNEMail( null));
		frameCollections[8] = new MainFrame( new PanelNotifierSnmp(null));
	}

	/**
	 * A null page throws NullPointerException, which the constructor catches and prints.
	 */
	private void initialize( DataCollectionPage page ) throws Exception {
		jbInit();
		if ( page != null ) {
			add(page, BorderLayout.CENTER );
			this.page = page;
		} else {
			throw new NullPointerException( "Null DataCollectionPage" );
		}
	}

	public MainFrame( DataCollectionPage page ) {
		try {
			initialize( page );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Separators become the local one, and "C:" is put in front only when that drive's root
	 * exists. A failed load is printed and leaves properties empty, so getProperty returns null
	 * for every name.
	 */
	private static void initProperties() {
		String propFName = "/usr/hybrid/.install.ini".replace('/',
				File.separatorChar);
		String defaultDrive = "C:";

		if (Context.isApplet()) {
			try {
				Class policyEngineClass = Class
						.forName("com.ms.security.PolicyEngine");
				if (policyEngineClass != null) {
					com.ms.security.PolicyEngine
							.assertPermission(com.ms.security.PermissionID.SYSTEM);
				}
			} catch (Throwable t) {
				try {
					Class PrivilegeManagerClass = Class
							.forName("netscape.security.PrivilegeManager");
					if (PrivilegeManagerClass != null) {
						netscape.security.PrivilegeManager
								.enablePrivilege("UniversalFileAccess");
					}
				} catch (Throwable t2) {
					t2.printStackTrace();
				}
			}
		}
		try {
			File driveDir = new File(defaultDrive + File.separator);
			if (driveDir.exists()) {
				propFName = defaultDrive + propFName;
			}
			FileInputStream fis = new FileInputStream(propFName);
			properties.load(fis);
			fis.close();

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static String getProperty(String propName) {
		String retStr;

		retStr = properties.getProperty(propName);

		return (retStr);
	}

	/**
	 * The frame takes the full screen size, or 645 by 500 when there is no toolkit. panel3 takes
	 * 0.1 of panel1 below panel2, which holds the tree.
	 */
	private void jbInit() throws Exception {
		this.setTitle( "Configure " + getProperty("ProductName"));
		this.setLayout(borderLayout1);
		this.addWindowListener(new MainFrame_this_windowAdapter(this));
		Toolkit kit;
		Dimension dim;

		if ( (kit = Toolkit.getDefaultToolkit()) == null )
			dim = new Dimension( 645, 500 );
		else
			dim = kit.getScreenSize();
		// pack runs before setSize, so the size set next is the one kept.
		if( Platform.getLocalOsName().startsWith( "AIX" ) && Platform.getJavaVendor().startsWith( "NETSCAPE" ) )
			this.pack();
			
		this.setSize( dim.width, dim.height );
		panel1.setLayout(paneLayout1);
		btnClose.setLabel( "Close" );
		btnClose.addKeyListener(new MainFrame_btnClose_keyAdapter(this));
		btnClose.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				btnClose_actionPerformed( e );
			}
		});
		panel3.setBackground(new Color(154, 255, 188));
		panel3.setLayout(gridBagLayout1);
		panel1.add(panel2, new PaneConstraints("panel2", "panel2",
				"Root", 1.0f));
		panel2.add(tree, null);
		panel1.add(panel3, new PaneConstraints("panel3", "panel2",
				"Bottom", 0.1f));
		panel3.add(btnClose, DataCollectionPage.newGridBagConstraints(0, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));
		panel2.setBackground(new Color(0, 207, 255));
		this.add(panel1, BorderLayout.WEST);
		tree.setSize(150, 300);
		tree.init();
		tree.start();
	}

	/**
	 * The registered action is marked complete and repainted when a frame closes.
	 */
	public static void addAction( PanelInstallContainerAction pia ) {
		piaAction = pia;
	}

	/**
	 * Indexes past the end and empty slots are ignored, and a negative index throws. Going from 1
	 * to 4 hides and saves frame 1, then resets and shows frame 4. Asking for the current index
	 * does nothing.
	 */
	public static void showFrameByIndex(int frameIndex) {
		if (frameIndex >= frameCollections.length)
			return;
		if (frameCollections[frameIndex] == null)
			return;
		if (currentFrame != null) {
			if (currentFrameIndex != -1 && frameIndex != currentFrameIndex) {
				currentFrame.setVisible(false);
				currentFrame.page.saveData();
			}
		}

		if (frameIndex != currentFrameIndex) {
			currentFrame = frameCollections[frameIndex];
			currentFrame.page.InitializeDefaults();
			Tool.stdout("MainFrame:index" + frameIndex);
			currentFrame.setVisible(true);
			// Brings the frame back to normal state only on that system and vendor pairing.
			if( Platform.getLocalOsName().startsWith( "LINUX" ) && Platform.getJavaVendor().startsWith( "SUN" ) )
				currentFrame.setState( Frame.NORMAL );
			currentFrame.repaint();
			currentFrameIndex = frameIndex;
		}
	}

	/**
	 * Invalid input returns before anything is saved, so the window stays open. An application
	 * exits only when its name is "Configure". In a browser the message says "Install" when the
	 * context frame is not a MainFrame and installing should run.
	 */
	void this_windowClosing(WindowEvent e) {
		Tool.stdout("this_windowClosing");
		if( !page.isDataInputOk() ) {
			return;
		}
		page.saveData();
		if (conDia != null)
			conDia.writeBack();
		if (piaAction != null) {
			piaAction.colorComplete();
			piaAction.repaint();
		}
		this.setVisible(false);
		currentFrameIndex = -1;
		System.gc();
		if (Context.isApplication() ) {
			if ( Context.getAppName().equals( "Configure" ) )
				System.exit(0);
		} else {
			String appName = "Configuration";
			if ( !(Context.getFrame() instanceof MainFrame) && PackageManager.getShouldRunInstall())
				appName = "Install";
			String msgString = appName + " is completed. Please close the browser to exit.";
			MessageDialog msgDlg = new MessageDialog( Context.getFrame() , "Information" , msgString );
			msgDlg.show();
		}
	}

	/**
	 * True only when the Java vendor string starts with "NETSCAPE".
	 */
	private static void checkBrowser() {
		// Check Browser
		if ( Platform.getJavaVendor().startsWith( "NETSCAPE" ))
			inNetscape = true;
		else
			inNetscape = false;
	}

	/**
	 * Sends the Close button through the same closing path as the close box, so validation and
	 * saving are the same.
	 */
	void btnClose_actionPerformed(ActionEvent e) {
		this_windowClosing(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	/**
	 * Enter on the focused button acts like a click, passing the button's label as the command.
	 */
	void btnClose_keyPressed(KeyEvent e) {
		if ( e.getKeyCode() == KeyEvent.VK_ENTER )
		{
			btnClose_actionPerformed(new ActionEvent(e.getSource(),
				ActionEvent.ACTION_PERFORMED, ((Button)e.getSource()).getLabel()));
		}
	}

	public static void setConnectCtrl( ConnectCtrl aCtrl ) {
		conDia = aCtrl;
	}

	
}  

/**
 * Forwards the window's close-box event to the frame's closing handler.
 */
class MainFrame_this_windowAdapter extends WindowAdapter {
	private MainFrame adaptee;

	MainFrame_this_windowAdapter( MainFrame adaptee ) {
		this.adaptee = adaptee;
	}

	public void windowClosing( WindowEvent e ) {
		adaptee.this_windowClosing( e );
	}
}

/**
 * Forwards key presses on the Close button to the frame, which acts only on Enter.
 */
class MainFrame_btnClose_keyAdapter extends KeyAdapter {
	private MainFrame adaptee;
	MainFrame_btnClose_keyAdapter( MainFrame adaptee )
	{
		this.adaptee = adaptee;
	}

	public void keyPressed( KeyEvent e ) {
		adaptee.btnClose_keyPressed( e );
	}
}
