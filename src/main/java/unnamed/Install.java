/*
 * Hosts the installer's starting panel, either inside a browser applet or inside a screen-sized
 * frame when run as a program. As an applet, init() first tries to get file and exec privileges
 * from one browser's policy engine. If that fails it tries another browser's privilege manager,
 * and after that it accepts a Sun runtime. Without any of these it returns before building the
 * panel. From main(), closing the window or triggering an action disposes the frame and exits the
 * JVM.
 */
package unnamed;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import install.Context;
import install.PackageManager;
import install.PanelInstallContainerStart;
import install.Platform;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import netscape.security.PrivilegeManager;

/**
 * Install applet container
 */
public class Install extends Applet implements WindowListener, ActionListener {
    /**
     * getDimension() fills this in lazily as 600x300; main() replaces it with the screen size
     * minus the frame insets.
     */
    Dimension minDimension = null;

    /**
     * Registering with Context happens in the constructor, so it is done before init() or main()
     * use Context.
     */
    public Install() {
        Context.setApplet(this);
        System.out.println("Version:" + Version.getVersion());
    }

    public void init() {
	  setBackground(new Color(238, 232, 205));

	  // Set to 1 once some permission mechanism is accepted, and only then does init() go on to
	  // build the panel.
	  int permMan = 0;
	// First check for PermMgr for IE4
	  if (Context.isApplet()) {
		  try {
			// Class.forName throws when the class is absent, and a failed assertion also throws;
			// either one lands in the catch and moves on to the next mechanism.
			Class permMgr = Class.forName("com.ms.security.PolicyEngine");
			if(permMgr != null) {
			    PolicyEngine.assertPermission(PermissionID.SYSTEM);
			    PolicyEngine.assertPermission(PermissionID.EXEC);
			    permMan = 1;
			}
		  } catch(Throwable t) {
			permMan = 0;
			// try for Netscape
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
					// When neither browser API is available, a Java vendor string starting with
					// SUN is accepted without requesting any privilege.
					permMan = 1;
				}
				else {
					permMan = 0;
				}
			}
		  }
       // This check runs only inside the applet branch, so in application mode jbMyInit is always
       // reached.
       if (permMan == 1)
    	    ;
       else {
   	    System.err.println("Permission Denied!!");
   	    System.err.println("Java Vendor=" + Platform.getJavaVendor());
   	    return;
       }
       }
	try {
	  jbMyInit();
	} catch (Exception e) {
	  e.printStackTrace();
	}

    }
    //Component initialization

    private void jbMyInit() {
        setLayout(null);
        PanelInstallContainerStart panelInstallContainerStart = null;
        if (!Context.isApplication()) {
            panelInstallContainerStart = new PanelInstallContainerStart();
        } else {
            // The application form also receives the label ExitSetup and this object, which is an
            // ActionListener whose actionPerformed quits.
            panelInstallContainerStart = new PanelInstallContainerStart("ExitSetup", this);
        }
        add(panelInstallContainerStart);
        panelInstallContainerStart.invalidate();
        panelInstallContainerStart.validate();
        // With a null layout the panel must be placed by hand. It is stretched to the applet's
        // current size, which in main() comes from the earlier pack().
        panelInstallContainerStart.reshape(0, 0, size().width, size().height);
    }

    //Get Applet information

    public String getAppletInfo() {
        return "Applet Information";
    }

    //Get parameter info

    public String[][] getParameterInfo() {
        return null;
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


    public void actionPerformed(ActionEvent e0) {
        closeAndQuit();
    }

    //Main method
    public static void main(String[] args) {
        Context.initializeApp(true, "Install");
        Frame frame = new Frame();
        Install installMediaPlayer = new Install();
        frame.add(installMediaPlayer, "Center");
        // addNotify creates the native peer, so getInsets() below returns the real border sizes.
        frame.addNotify();
        Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
        frame.setSize(size.width, size.height);
        Insets ins = frame.getInsets();
	// For example, a 1920x1080 screen with 4-pixel side insets, a 30-pixel top and a 4-pixel
	// bottom gives 1912x1046. pack() then sizes the frame around this, because the preferred size
	// returns the same value.
	installMediaPlayer.setMinimumSize(new Dimension(size.width - ins.right - ins.left,
							 size.height - ins.top - ins.bottom));
	frame.pack();
	// init() is called by hand because no browser drives the lifecycle here; start() is never
	// called.
	installMediaPlayer.init();
        frame.setTitle(PackageManager.getProductName() + " Installer");
        frame.addWindowListener(installMediaPlayer);
        frame.show();
    }

    /**
     * Backs both the preferred and the minimum size, so layout always sees a single value.
     */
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
}
