/*
 * Hosts the uninstaller's first panel, either as an applet or in a screen-sized frame, and hands
 * it the common install path to act on. That path comes from the COMMONPATH applet parameter, from
 * the first command-line argument, or from the working directory. Before the panel is built, a
 * .install.ini file is loaded into a shared static Properties. main() then reads the product name
 * from it for the window title. Privilege checks, sizing and quitting follow the same pattern as
 * the installer container.
 */
package unnamed;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import install.Context;
import install.PanelUninstallContainerFirst;
import install.Platform;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import netscape.security.PrivilegeManager;

/**
 * Uninstall applet container
 */
public class Uninstall extends Applet implements WindowListener, ActionListener {
  /**
   * Set by the one-argument constructor in application mode, or read from COMMONPATH in init() as
   * an applet. jbMyinit() passes it to the panel's action.
   */
  String commonInstallPath;
  Dimension minDimension = null;

  Label label1 = new Label();
  /**
   * Static so that main() can read it through getProperty after init() has loaded it; before that,
   * every lookup returns null.
   */
  static Properties properties = new Properties();

  public Uninstall() {
    Context.setApplet(this);
  }

  // Constructor for Application
  public Uninstall(String path) {
     // this() runs first, so Context registration happens before the path is stored.
     this();
     commonInstallPath = path;
  }

  public void init() {
		  setBackground(new Color(238, 232, 205));

		  // assert PermMgr
			  if (Context.isApplet()) {
			  	  // Null when the page has no COMMONPATH parameter, and that null is passed on to
			  	  // the panel's action.
			  	  commonInstallPath = getParameter("COMMONPATH");
				  int permMan = 0;
				// First check for PermMgr for IE4
				  try {
					Class permMgr = Class.forName("com.ms.security.PolicyEngine");
					if(permMgr != null) {
					    PolicyEngine.assertPermission(PermissionID.SYSTEM);
					    PolicyEngine.assertPermission(PermissionID.EXEC);
					    permMan = 1;
					}
				  } catch(Throwable t) {
					// try for Netscape
					permMan = 0;
					try {
					    Class permMgr = Class.forName("netscape.security.PrivilegeManager");
						if(permMgr != null) {
						    permMan = 1;
						    PrivilegeManager.enablePrivilege("UniversalFileAccess");
						    PrivilegeManager.enablePrivilege("UniversalExecAccess");
						}
					} catch (Throwable tt) {
					    // java.netscape.security classes not found
					    // check for Sun Java HotSpot.
						if (Platform.getJavaVendor().startsWith("SUN")) {
							permMan = 1;
						}
						else {
							permMan = 0;
						}
					}
				  }
		       // Returning here skips jbMyinit, so neither the ini file nor the panel is loaded.
		       if (permMan == 1)
		    	    ;
		       else {
		   	    System.err.println("Permission Denied!!");
		   	    return;
		       }
		}

	try {
	  jbMyinit();
	} catch (Exception e) {
	  e.printStackTrace();
	}
  }
  //Component initialization

  private void initProperties() {
	// Parse .install.ini file
	String  drive;
	String 	iniPath = "/usr/hybrid/.install.ini".replace('/', File.separatorChar);

	drive = "C:";
	// Only file access is requested here, which is what reading the ini needs. A failure is
	// printed and the read is still attempted.
	if (Context.isApplet()) {
	    try {
	        Class permMgr = Class.forName("com.ms.security.PolicyEngine");
			if(permMgr != null) {
			    PolicyEngine.assertPermission(PermissionID.SYSTEM);
			}
		} catch(Throwable t) {
			// try for Netscape
		    try {
		        Class permMgr = Class.forName("netscape.security.PrivilegeManager");
				if(permMgr != null) {
				    PrivilegeManager.enablePrivilege("UniversalFileAccess");
				}
			} catch(Throwable tt) {
					tt.printStackTrace();
			}
		}
	}

	try {
		// prefix the drive if it exists
		if(new File(drive + File.separator).exists())
			iniPath = drive + iniPath;

		FileInputStream iniStream = new FileInputStream(iniPath);
		properties.load(iniStream);
		iniStream.close();
	} catch (Exception e) {
		e.printStackTrace();
	}
  }

  private void jbMyinit() {
    setLayout(null);
    // Loading happens inside init(), so the properties are filled before main() reads ProductName
    // for the title.
    initProperties();
    PanelUninstallContainerFirst panelUninstall = null;
    if (!Context.isApplication()) {
      panelUninstall = new PanelUninstallContainerFirst();
    } else {
      panelUninstall = new PanelUninstallContainerFirst("Close",this);
    }
    add(panelUninstall);
    panelUninstall.invalidate();
    panelUninstall.validate();
    panelUninstall.reshape(0,0,size().width,size().height);
    // Starts the panel's work on the stored path right after layout. As an applet, this value is
    // null when COMMONPATH was absent.
    panelUninstall.action(commonInstallPath);
  }

  //Get Applet information

  public String getAppletInfo() {
    return "Applet Information";
  }

  private void closeAndQuit() {
    Context.getFrame().dispose();
    System.exit(0);
  }

  public void windowOpened(WindowEvent e0) {}

  public void windowClosing(WindowEvent e0) {
    closeAndQuit();
  }

  public void windowClosed(WindowEvent e0) {}

  public void windowIconified(WindowEvent e0) {}

  public void windowDeiconified(WindowEvent e0) {}

  public void windowActivated(WindowEvent e0) {}

  public void windowDeactivated(WindowEvent e0) {}

  public void actionPerformed(ActionEvent e0) { closeAndQuit(); }


  //Main method
  static public void main(String[] args) {
    String commonInstallPath = null;
    Context.initializeApp(true, "Uninstall");

    // if no path was passed as an argument,
    // use the current directory as the path
    try{
	// With no argument, args[0] throws, and the catch falls back to the working directory plus a
	// trailing separator; for example, /opt/app becomes /opt/app/.
	commonInstallPath = args[0];
    }catch(Exception e){
	commonInstallPath = System.getProperty("user.dir") + File.separator;
    }

    Uninstall uninstallMediaPlayerFrame = new Uninstall(commonInstallPath);
    Frame frame = new Frame();
    frame.add(uninstallMediaPlayerFrame,"Center");
    // This first pack() creates the peer, so getInsets() below reports real borders. A second
    // pack() follows once the minimum size is set.
    frame.pack();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    frame.setSize(screenSize.width, screenSize.height);

    Insets ins = frame.getInsets();
    uninstallMediaPlayerFrame.setMinimumSize(new Dimension(screenSize.width - ins.right - ins.left,
							   screenSize.height - ins.top - ins.bottom));
    frame.pack();

    uninstallMediaPlayerFrame.init();
    // If ProductName was absent or the ini failed to load, getProperty returns null and string
    // concatenation makes the title "null Uninstaller".
    frame.setTitle(getProperty("ProductName") + " Uninstaller");
    frame.addWindowListener(uninstallMediaPlayerFrame);
    frame.show();
  }

  public Dimension  getDimension() {
	if (minDimension == null)
	    minDimension = new Dimension(600, 300);
	return minDimension;
  }

  public Dimension  preferredSize() {
	return getDimension();
  }

  public Dimension  getPreferredSize() {
	return preferredSize();
  }

  public Dimension  minimumSize() {
	return getDimension();
  }

  public Dimension  getMinimumSize() {
	return minimumSize();
  }

  public void  setMinimumSize(Dimension d1) {
	minDimension = d1;
  }

  /**
   * Returns null for any key not present in the loaded ini.
   */
  static public String getProperty (String key)
  { return properties.getProperty(key); }
}
