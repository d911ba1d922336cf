package config;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

/**
 * An install folder with its agent.ini, named by /usr/hybrid/.javagui.ini as the installer
 * writes it; removed again after the test.
 */
public class ConfigureFixture {
    static final File JAVAGUI_INI = new File("/usr/hybrid/.javagui.ini");
    File installDir;
    File agentIni;

    ConfigureFixture(String agentIniText) throws Exception {
        // MouseEvent's class initialiser takes the AWT lock; run it before any window exists, or
        // it can deadlock with the toolkit thread dispatching a crossing event.
        Class.forName(MouseEvent.class.getName());
        installDir = Files.createTempDirectory("install").toFile();
        agentIni = new File(installDir, "GuiRM/cfg/agent.ini");
        agentIni.getParentFile().mkdirs();
        Files.write(agentIni.toPath(), agentIniText.getBytes());
        JAVAGUI_INI.getParentFile().mkdirs();
        Files.write(JAVAGUI_INI.toPath(), ("JavaGUI," + installDir + "/GuiRM/bin/\n").getBytes());
    }

    String agentIniText() throws Exception {
        return new String(Files.readAllBytes(agentIni.toPath()));
    }

    /**
     * The value that the agent.ini on disk holds.
     */
    String ini(String section, String key) {
        return new IniFile(agentIni.getPath()).GetPrivateProfileString(section, key);
    }

    void remove() {
        JAVAGUI_INI.delete();
        JAVAGUI_INI.getParentFile().delete();
        delete(installDir);
    }

    public static void delete(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++)
            delete(children[i]);
        f.delete();
    }

    /**
     * Presses item i of the current frame's page list.
     */
    static void choosePage(int i) {
        SimpleTree tree = MainFrame.currentFrame.tree;
        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 20,
                i * SimpleTree.ITEM_HEIGHT + 10, 1, false));
    }

    /**
     * Types the TCP port on the Primary Agent page, the one shown, and presses Close.
     */
    public static void closeWithPrimaryPort(String port) {
        ((PanelManagerSetting) MainFrame.currentFrame.page).tfTCPPort.setText(port);
        press(MainFrame.currentFrame.btnClose);
    }

    public static void press(Button button) {
        button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
    }

    public static void tick(Checkbox box, boolean state) {
        box.setState(state);
        box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box,
                state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    static void selectRow(SimpleGrid grid, int row) {
        grid.lsRows.select(row);
    }

    /**
     * Answers every open message dialog with its OK button and returns the text of the last one,
     * or null.
     */
    public static String closeMessages() {
        String text = null;
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            if (windows[i] instanceof MessageDialog && windows[i].isVisible()) {
                MessageDialog dialog = (MessageDialog) windows[i];
                text = install.InstallerFixture.text(dialog.getComponent(0));
                press((Button) dialog.pnButtons.getComponent(0));
            }
        }
        return text;
    }

    /**
     * Waits up to ten seconds for a message dialog, answers it with OK and returns its text.
     */
    public static String waitForMessage() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            String text = closeMessages();
            if (text != null)
                return text;
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Runs the action on a thread of its own, which its modal message must hold until it is
     * answered; answers it with OK and returns its text once the action is done.
     */
    public static String answer(Runnable action) throws Exception {
        Thread t = new Thread(action);
        t.start();
        t.join(200);
        if (!t.isAlive())
            throw new AssertionError("the action did not wait for a message");
        String text = waitForMessage();
        t.join(10000);
        return text;
    }
}
