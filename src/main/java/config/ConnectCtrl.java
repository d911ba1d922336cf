/*
 * Shows a small window that asks for a controller IP address, logs in to that address over FTP,
 * and copies the remote cfg/agent.ini over the local file whose path
 * DataCollectionPage.InitializeIniFile(false) supplies. OK runs connectIP and then saveConfigFile,
 * while CANCEL ends the JVM. The ftp field holds the open session between connecting and finishing
 * a transfer, and is set back to null afterwards. writeBack later reconnects to the last address
 * tried and uploads the local file, so it depends on txtIP having been set by an earlier
 * connectIP.
 */
package config;

import com.borland.jbcl.layout.VerticalFlowLayout;

import install.PackageManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class ConnectCtrl extends JFrame {

    /**
     * txtIP keeps the last address given to connectIP, even when the connection failed, and
     * writeBack reuses it; fileLoc is not read here.
     */
    String fileLoc = null, txtIP = null;
    String fileName;
    /**
     * Session object, non-null only between a successful connectIP and the end of the download or
     * upload that follows it.
     */
    FtpClient ftp;
    /**
     * It stays -1 while the window waits, and the failure path also sets it to 1, so through
     * isGetConfig it signals that an attempt ended, not that it succeeded.
     */
    int rc = -1; // set to 1 once the configuration download has finished

    /**
     * Construct the application
     */
    public ConnectCtrl() {
        // PackageManager names the installed-component file that the local path is read from.
        PackageManager.staticInitialize();
        // Passing false only computes the local agent.ini path; the shared static IniFile in
        // DataCollectionPage is not loaded here.
        fileName = DataCollectionPage.InitializeIniFile(false);

        System.out.println(fileName);

        try {
            // jbInit also packs and shows the window, so constructing the object is enough to
            // display it.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int isGetConfig() {
        return (rc);
    }

    // Component initialization
    private void jbInit() throws Exception {
        setIconImage(new ImageIcon("config/about-S.GIF").getImage());
        getContentPane().setBackground(Color.white);
        // The title-bar close button is ignored, so the window ends only through OK (after a
        // download attempt) or CANCEL.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        this.setEnabled(true);
        this.setResizable(false);
        this.setTitle("Connect the Raid Controller");

        jLabel1.setFont(new java.awt.Font("Serif", Font.BOLD, 14));
        jLabel1.setForeground(Color.magenta);
        jLabel1.setText("Input Controller's IP Address to Connect");
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("IP Address");
        jPanel2.setLayout(borderLayout1);
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jButton1.setText("OK");
        jButton1.setMnemonic((int) 'O');
        jButton1.addActionListener(buttonListener);
        // Pressing Enter while a button has focus clicks it, which lets Enter finish the entry
        // together with the text field's listener below.
        jButton1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == e.VK_ENTER)
                    jButton1.doClick();
            }
        });
        jButton2.setText("CANCEL");
        jButton2.setMnemonic((int) 'C');
        jButton2.addActionListener(buttonListener);
        jButton2.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == e.VK_ENTER)
                    jButton2.doClick();
            }
        });
        jPanel3.setLayout(verticalFlowLayout1);
        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        getContentPane().add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jLabel1, null);
        getContentPane().add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jLabel2, BorderLayout.NORTH);
        jPanel2.add(jTextField1, BorderLayout.CENTER);
        getContentPane().add(jPanel3, BorderLayout.EAST);
        jPanel3.add(jButton1, null);
        jPanel3.add(jButton2, null);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dlgSize = this.getPreferredSize();
        // The window is centred from its preferred size, e.g. a 1024x768 screen and a 300x100
        // window give the position (362, 334).
        this.setLocation((int) (screenSize.getWidth() - dlgSize.getWidth()) / 2,
                (int) (screenSize.getHeight() - dlgSize.getHeight()) / 2);

        jTextField1.setBorder(BorderFactory.createLoweredBevelBorder());

        // Enter in the text field only moves focus to OK instead of submitting, so a second Enter,
        // handled by OK's key listener, starts the connection.
        class EnterFocusListener implements ActionListener {
            public void actionPerformed(ActionEvent e) {
                jButton1.requestFocus();
            }
        }
        jTextField1.addActionListener(new EnterFocusListener());

        this.pack();
        this.show();
    }

    /**
     * Any exception from connecting, logging in as root with an empty password, or changing to cfg
     * gives false with ftp cleared. txtIP is stored first, so it is kept even on failure.
     */
    public boolean connectIP(String ip) {
        try {
            txtIP = ip;
            ftp = new FtpClient(txtIP);
            ftp.login("root", "");
            ftp.cdComm("cfg");
        } catch (Exception e) {
            ftp = null;
            return false;
        }
        return true;
    }

    /**
     * Precondition: connectIP succeeded, so ftp is logged in and in cfg. Copies agent.ini line by
     * line over the local file and closes the dialog either way; a failure is shown first.
     */
    public void saveConfigFile() {
        File file = new File(fileName);
        PrintWriter out = null;

        try {
            BufferedReader in = ftp.getComm("agent.ini");
            out = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            String line;

            while ((line = in.readLine()) != null) {
                out.println(line);
            }

            // The data channel is closed before the control session quits, and out is closed so
            // the local file is flushed before the window goes away.
            ftp.dataClose();
            out.close();
            ftp.quitComm();
            rc = 1; // ok!!
            ftp = null;

            dispose();
        } catch (IOException e) {
            // A partial local copy is deleted on failure, so the file is either the full download
            // or missing; a file that the download had not opened yet is left as it was.
            if (out != null) {
                out.close();
                if (file.exists()) {
                    file.delete();
                }
            }
            // Failure also sets rc to 1, so a caller waiting on isGetConfig goes on even though
            // the local file may now be missing.
            rc = 1;
            JOptionPane.showMessageDialog(this, "Can not get the configuration file");

            dispose();
        }
    }

    /**
     * Reconnects with the saved txtIP. If that fails the method returns without a message, and an
     * upload error is only logged to stderr.
     */
    public void writeBack() {

        if (connectIP(txtIP)) {
            try {
                System.out.println(fileName);
                // The local file written by saveConfigFile is sent back into the remote cfg
                // directory that connectIP changed to.
                ftp.putComm(new File(fileName));
                ftp.dataClose();
                ftp.quitComm();
                ftp = null;
            } catch (IOException e) {
                ftp = null;
                System.err.println("Can't save back configure file");
            }

        }

    }

    public static void main(String args[]) {
        new ConnectCtrl();
    }

    /**
     * A failed connection shows a message and leaves the window open, so the user can correct the
     * address and press OK again.
     */
    class ButtonActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource().equals(jButton1)) { // Submit

                if (connectIP(jTextField1.getText())) {
                    saveConfigFile();
                } else
                    JOptionPane.showMessageDialog(ConnectCtrl.this, "Can not Connect the Controller");

            } else if (e.getSource().equals(jButton2)) {
                // CANCEL ends the whole JVM, not just this window.
                System.exit(0);
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so these components exist by the time
     * jbInit uses them, even though they are declared at the end of the class.
     */
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel3 = new JPanel();
    JLabel jLabel2 = new JLabel();
    BorderLayout borderLayout1 = new BorderLayout();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    TitledBorder titledBorder1 = new TitledBorder("");
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JTextField jTextField1 = new JTextField();
    ButtonActionListener buttonListener = new ButtonActionListener();
}
