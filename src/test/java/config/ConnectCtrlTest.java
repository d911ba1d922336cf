/*
 * Tests the dialog that fetches agent.ini from a controller over FTP, using a server that
 * ControllerFtpServer starts on a temporary folder at the loopback address. Before each test,
 * start() writes a fresh local agent.ini with PORT=1 and a controller-side cfg/agent.ini, and
 * stop() removes both. The tests check that a fetched file replaces the local one, and that
 * closing the configuration program sends the edited file back. They also check that a refused
 * connection or a missing remote file leaves the local file untouched, and that the FTP client
 * reads a greeting that spans several lines.
 */
package config;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import controller.ControllerFtpServer;
import unnamed.Configure;

/**
 * ConnectCtrl against the controller's stand-in on 127.0.0.1.
 */
public class ConnectCtrlTest {
    /**
     * Local agent.ini, written anew before each test.
     */
    ConfigureFixture fixture;
    File controllerHome;
    File controllerIni;
    FtpServer server;

    @Before
    public void start() throws Exception {
        fixture = new ConfigureFixture("[PRIMARY]\nPORT=1\n");
        controllerHome = Files.createTempDirectory("controller").toFile();
        // cfg/agent.ini under the server's root is the path the dialog fetches.
        controllerIni = new File(controllerHome, "cfg/agent.ini");
        controllerIni.getParentFile().mkdirs();
        Files.write(controllerIni.toPath(), "[PRIMARY]\nPORT=58632\n[SECONDARY]\nRAID1=COM1,ctl\n".getBytes());
        server = ControllerFtpServer.start(controllerHome);
    }

    @After
    public void stop() {
        server.stop();
        fixture.remove();
        ConfigureFixture.delete(controllerHome);
    }

    @Test
    public void configureEditsTheFetchedAgentIniAndCloseDeliversItBack() throws Exception {
        ConnectCtrl ctrl = new ConnectCtrl();
        ctrl.jTextField1.setText("127.0.0.1");
        // doClick runs the connect on this thread, so the fetch is over when it returns.
        // isGetConfig() answers 1 once the connection succeeded, even if the fetch then fails, and
        // -1 when the connection is refused.
        ctrl.jButton1.doClick();
        assertEquals(1, ctrl.isGetConfig());
        assertEquals(Files.readAllLines(controllerIni.toPath()), Files.readAllLines(fixture.agentIni.toPath()));

        // Handing the dialog to MainFrame makes closing the configuration send the file back to
        // the controller. The RAID1 line surviving shows that the whole file is sent, not only the
        // edited key.
        MainFrame.setConnectCtrl(ctrl);
        Configure applet = new Configure();
        applet.init();
        applet.start();
        assertEquals("Configuration is completed. Please close the browser to exit.",
                ConfigureFixture.answer(() -> ConfigureFixture.closeWithPrimaryPort("4321")));
        List<String> lines = Files.readAllLines(controllerIni.toPath());
        assertTrue(lines.contains("PORT=4321"));
        assertTrue(lines.contains("RAID1=COM1,ctl"));
    }

    /**
     * Presses OK on a thread of its own and answers the message that it shows; returns its text.
     */
    static String pressOkForMessage(final ConnectCtrl ctrl) throws Exception {
        // The click runs on a thread of its own because the message dialog it opens is modal and
        // would block doClick until it is answered.
        Thread press = new Thread() {
            public void run() {
                ctrl.jButton1.doClick();
            }
        };
        press.start();
        String message = null;
        // Polls every 100 ms, up to 100 times (ten seconds), for a showing JDialog. It takes that
        // dialog's JOptionPane message and disposes the dialog, which lets the pressing thread
        // return.
        for (int i = 0; i < 100 && message == null; i++) {
            Thread.sleep(100);
            Window[] windows = Window.getWindows();
            for (int k = 0; k < windows.length; k++) {
                if (windows[k] instanceof JDialog && windows[k].isShowing()) {
                    message = (String) ((JOptionPane) ((JDialog) windows[k]).getContentPane().getComponent(0)).getMessage();
                    windows[k].dispose();
                }
            }
        }
        // The join is bounded by five seconds, so a click that never returns cannot hang the test.
        press.join(5000);
        return message;
    }

    @Test
    public void anAddressWhereNothingListensIsRefused() throws Exception {
        ConnectCtrl ctrl = new ConnectCtrl();
        // No server accepts on this address, so the connect fails, isGetConfig() answers -1 and
        // the local file keeps its PORT=1 text.
        ctrl.jTextField1.setText("127.0.0.2");
        assertEquals("Can not Connect the Controller", pressOkForMessage(ctrl));
        assertEquals(-1, ctrl.isGetConfig());
        assertEquals("[PRIMARY]\nPORT=1\n", fixture.agentIniText());
    }

    @Test
    public void aControllerWithoutAgentIniLeavesTheLocalOneAsItWas() throws Exception {
        // With the remote file gone, the connection succeeds but the fetch fails.
        controllerIni.delete();
        ConnectCtrl ctrl = new ConnectCtrl();
        ctrl.jTextField1.setText("127.0.0.1");
        assertEquals("Can not get the configuration file", pressOkForMessage(ctrl));
        assertEquals(1, ctrl.isGetConfig());
        assertEquals("[PRIMARY]\nPORT=1\n", fixture.agentIniText());
    }

    @Test
    public void aReplyOfSeveralLinesIsReadWhole() throws Exception {
        // A server whose greeting takes two lines and that has no folder cfg.
        final ServerSocket listen = new ServerSocket(0);
        new Thread() {
            public void run() {
                try {
                    Socket s = listen.accept();
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    PrintStream out = new PrintStream(s.getOutputStream(), true);
                    out.print("220-Welcome\r\n220 Ready\r\n");
                    String[] replies = { "331 Password", "230 Logged in", "550 No such folder" };
                    for (int i = 0; i < replies.length && in.readLine() != null; i++)
                        out.print(replies[i] + "\r\n");
                    s.close();
                } catch (IOException e) {
                }
            }
        }.start();
        // The three replies answer, in turn, the first three command lines the client sends. If
        // the client read only the greeting's first line, every later reply would arrive one
        // command late, and the CWD's 550 would never reach cdComm to make it throw.
        FtpClient ftp = new FtpClient("127.0.0.1", listen.getLocalPort());
        ftp.login("root", "");
        try {
            ftp.cdComm("cfg");
            fail("CWD's refusal was not read");
        } catch (IOException e) {
        }
        listen.close();
    }
}
