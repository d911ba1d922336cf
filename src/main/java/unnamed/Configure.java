/*
 * Starts the configuration window either as an applet or as a standalone program. Both paths
 * register with Context, then initialize the package manager before the main frame, and then show
 * the frame at index 0. In the applet path that last step happens in start(), which runs after
 * init() has done the setup.
 */
package unnamed;

import config.MainFrame;

import install.Context;
import install.PackageManager;

import java.applet.Applet;
import java.awt.Frame;

public class Configure extends Applet {
    static Frame mainFrame = null;
    boolean isStandalone = false;
    static int     connect         = -1;

    //----------------------
    //Get a parameter value
    //----------------------
    public String getParameter(String key, String def) {
        // In standalone mode the value comes from JVM system properties; otherwise it comes from
        // applet parameters. For example, a missing key with def "x" yields "x" either way.
        return isStandalone ? System.getProperty(key, def) :
                (getParameter(key) != null ? getParameter(key) : def);
    }

    //-----------
    // Construct the applet
    //-----------
    public Configure() {
    }

    //-----------
    //Initialize the applet
    //-----------
    public void init() {
        try {
            jbInit();
        } catch (Exception e) {
            // A setup failure is only logged, and start() will still try to show the frame.
            System.err.println("\t Applet1:init-Unknown Exception when enabling Privilege");
        }
    }


    public void start() {
        MainFrame.showFrameByIndex(0);
    }

    //----------------------------------------------
    //Component initialization
    //----------------------------------------------
    private void jbInit() throws Exception {
        Context.setApplet(this);
        PackageManager.staticInitialize();
        MainFrame.staticInitialize();
    }

    //-----------------------------------------------
    //Get Applet information
    //-----------------------------------------------
    public String getAppletInfo() {
        return "Applet Information";
    }

    //-----------------------------------------------
    //Get parameter info
    //-----------------------------------------------
    public String[][] getParameterInfo() {
        return null;
    }

    //-----------------------------------------------
    //Main method
    //-----------------------------------------------
    static public void main(String[] args) {
        // initializeApp takes the place of the applet's setApplet call; the same two initializers
        // then run in the same order before the first frame is shown.
        Context.initializeApp(true, "Configure");
        PackageManager.staticInitialize();
        MainFrame.staticInitialize();
        MainFrame.showFrameByIndex(0);
    }
}
