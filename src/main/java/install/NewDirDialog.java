/*
 * Shows a small dialog that asks for a new directory name and keeps what was typed. The OK button
 * and the Enter key in the text field both store the field text in result and dispose the dialog.
 * Cancel and closing the window dispose it with result left null. Callers read getResult once the
 * dialog is gone, which for a modal dialog is when show returns.
 */
package install;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.borland.jbcl.layout.VerticalFlowLayout;

import config.DataCollectionPage;
import config.MainFrame;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

public class NewDirDialog extends Dialog {
  Panel panel1 = new Panel();
  PaneLayout paneLayout1 = new PaneLayout();
  Panel panel2 = new Panel();
  Panel panel3 = new Panel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  Label label1 = new Label();
  TextField tfNewDir = new TextField();
  Button btnCancel = new Button();
  Button btnOk = new Button();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public NewDirDialog(Frame parent, String title, boolean modal)
  {
    super(parent, title, modal);
    // Needed so processWindowEvent below receives window events even though no WindowListener is
    // registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    try {
      jbInit();
      myInit();
      add(panel1);
      pack();
      // Centering runs again after pack, when the final size is known; the dialog is centered over
      // the parent for an application or a MainFrame parent, otherwise over the applet.
      if (Context.isApplication() || parent instanceof MainFrame) 
        Tool.centerComponent(parent, this);
      else
        Tool.centerComponent(Context.getApplet(), this);
    }
    catch (Exception e) {
      // Any exception from the steps above is printed and swallowed, and the constructor still
      // returns normally.
      e.printStackTrace();
    }

  }

  void myInit()
  {
    // Runs before pack, so it centers using whatever size the dialog has at that point; the
    // constructor centers again afterwards.
    Tool.centerComponent(Context.getFrame(), this);
    setResizable(false);
  }

  public NewDirDialog(Frame parent)
  {
    this(parent, "", false);
  }

  public NewDirDialog(Frame parent, boolean modal)
  {
    this(parent, "", modal);
  }

  public NewDirDialog(Frame parent, String title)
  {
    this(parent, title, false);
  }

  void jbInit() throws Exception
  {
    panel1.setLayout(paneLayout1);
    panel3.setLayout(verticalFlowLayout1);
    label1.setText("Enter the name for your new directory:");
    panel2.setLayout(gridBagLayout1);
    btnCancel.setLabel("Cancel");
    btnCancel.addActionListener(new NewDirDialog_btnCancel_actionAdapter(this));
    btnOk.setLabel("OK");
    btnOk.addActionListener(new NewDirDialog_btnOk_actionAdapter(this));
    tfNewDir.addKeyListener(new NewDirDialog_tfNewDir_keyAdapter(this));
    // panel2 with the two buttons is the root pane, and panel3 with the label and text field is
    // split off to its left with proportion 0.8.
    panel1.add(panel2, new PaneConstraints("panel2", "panel2", "Root", 1.0F));
    panel2.add(btnOk, DataCollectionPage.newGridBagConstraints(0,0,1,1,0.0,0.0,
      GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
    panel2.add(btnCancel, DataCollectionPage.newGridBagConstraints(0,1,1,1,0.0,0.0,
      GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
    panel1.add(panel3, new PaneConstraints("panel3", "panel3", "Left", 0.8F));
    panel3.add(label1, null);
    panel3.add(tfNewDir, null);

  }

  protected void processWindowEvent(WindowEvent e) {
    if(e.getID() == WindowEvent.WINDOW_CLOSING) {
      // Closing the window takes the cancel path, so result stays null.
      cancel();
    }
    super.processWindowEvent(e);
  }

  void cancel()
  {
    dispose();
  }

  /**
   * Stays null unless OK or Enter set it; an empty field gives an empty string, not null.
   */
  String result = null;

  public String getResult() { return result; }

  void btnOk_actionPerformed(ActionEvent e)
  {
    result = tfNewDir.getText();
    dispose();
  }

  void btnCancel_actionPerformed(ActionEvent e)
  {
    dispose();
  }

  void tfNewDir_keyReleased(KeyEvent e)
  {
    // Enter in the field does the same as OK; other keys are ignored.
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      result = tfNewDir.getText();
      dispose();
    }
  }
}

class NewDirDialog_btnOk_actionAdapter implements java.awt.event.ActionListener {
  NewDirDialog adaptee;

  NewDirDialog_btnOk_actionAdapter(NewDirDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnOk_actionPerformed(e);
  }
}

class NewDirDialog_btnCancel_actionAdapter implements java.awt.event.ActionListener {
  NewDirDialog adaptee;

  NewDirDialog_btnCancel_actionAdapter(NewDirDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnCancel_actionPerformed(e);
  }
}

class NewDirDialog_tfNewDir_keyAdapter extends java.awt.event.KeyAdapter {
  NewDirDialog adaptee;

  NewDirDialog_tfNewDir_keyAdapter(NewDirDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void keyReleased(KeyEvent e) {
    adaptee.tfNewDir_keyReleased(e);
  }
}
