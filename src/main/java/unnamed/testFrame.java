/*
 * A test applet with one button that, when pressed, starts a background thread. That thread runs a
 * chmod command adding other-execute permission to a fixed file. main() wraps the applet in a
 * screen-sized frame. askForPath is a static helper that shows a modal directory dialog and
 * returns its result; the button does not use it.
 */
package unnamed;

import install.Context;
import install.DirectoryDialog;
import install.Tool;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

public class testFrame extends Applet implements Runnable {
  public testFrame() {
    super();
    Context.setApplet(this);
    }

  public void init() {
    try {
      jbInit();
    } catch (Exception error) {
      error.printStackTrace();
    }
  }


  public void run() {
    try {
        // Runs off the event thread so the button handler returns at once. Only an I/O failure
        // while starting the process is printed; the command's exit status is not read.
        Runtime.getRuntime().exec("/sbin/chmod o+x /usr/hybrid/bin/primary");
    } catch (IOException error) {
       error.printStackTrace();
    }

  }

  static public void main(String args[]) {
    Context.initializeApp(true, "test DirectoryDialog");
    testFrame testDirectoryDialog = new testFrame();
    testDirectoryDialog.invokedStandalone = true;

    Frame frame = new Frame("test Directory");
    Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
    Insets ins = frame.getInsets();
    testDirectoryDialog.init();
    testDirectoryDialog.setSize(new Dimension(size.width - ins.right- ins.left,
 			 size.height - ins.top - ins.bottom));
    frame.add(testDirectoryDialog, "Center");
    frame.addNotify();
    frame.setSize(size.width, size.height);
    frame.pack();
    frame.show();
  }

  private boolean  invokedStandalone = false;

  Button button1 = new Button();

  private void jbInit() throws Exception {
    button1.setLabel("pressMe");
    button1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
       button1_actionPerformed(e);
      }
    });
    // The West constraint is meaningful only under BorderLayout; the applet's default FlowLayout
    // ignores it.
    add(button1, "West");
  }

  public static String askForPath (ActionEvent e0, String currentPath) {
    // The dialog is modal, so show() blocks until the user closes it. The result is read after
    // dispose().
    DirectoryDialog fd0 = new DirectoryDialog (Context.getFrame(), "Select a Path", true);

    // A null or blank currentPath leaves the dialog at its default directory; otherwise the
    // trimmed path is normalized first.
    if (currentPath != null) {
      currentPath = currentPath.trim ();
      if (currentPath.length () != 0)
        fd0.setCurrentDir (Tool.normalizePath (currentPath));
    }
    fd0.resize (300, 300);
    fd0.show ();
    fd0.dispose ();
    return fd0.getResult ();
  }

  void button1_actionPerformed(ActionEvent e) {
    // Each press starts a new thread, so repeated presses run the command again, possibly
    // concurrently.
    Thread t = new Thread(this);
    t.start();
  }
}
