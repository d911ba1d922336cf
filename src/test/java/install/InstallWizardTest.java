/*
 * Starts the installer once, in setup/, for the whole class and walks through it with the page
 * buttons. The tests run in name order because each one starts from the page and files that the
 * previous one left. a checks the start page's mode choices and refusals. b goes through the
 * welcome, licence, components and paths pages to an install into a temporary folder, then checks
 * the copied files, the marker files and the records under /usr. c runs the uninstaller on that
 * install and checks that all of it is removed. The records sit at fixed system paths, so remove()
 * deletes them along with the temporary folder.
 */
package install;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import config.ConfigureFixture;
import config.MainFrame;
import unnamed.Uninstall;

/**
 * The installer on the shipped install source in setup/, then the uninstaller on what it wrote.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InstallWizardTest {
    /**
     * Shared by all three tests; its constructor starts the installer.
     */
    static InstallerFixture fixture;

    @BeforeClass
    public static void start() throws Exception {
        fixture = new InstallerFixture(new File("setup"));
    }

    @AfterClass
    public static void remove() {
        fixture.remove();
    }

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void a_startPageSetsTheModesAndRefusesWhatCannotRun() throws Exception {
        PanelInstallStart start = ((PanelInstallContainerStart) InstallerFixture.page()).pStart;
        // Ticking a box in cbGroup sets PackageManager's flags: install only here, both install
        // and configure further down.
        ConfigureFixture.tick(start.cbInstall, true);
        assertTrue(PackageManager.getShouldRunInstall());
        assertFalse(PackageManager.getShouldRunConfigure());

        // Configure on its own is refused with a message. The group's selection falls back to
        // install, so neither flag changes.
        assertEquals("Please install agents and NPC first",
                ConfigureFixture.answer(() -> ConfigureFixture.tick(start.cbConfigure, true)));
        assertSame(start.cbInstall, start.cbGroup.getSelectedCheckbox());
        assertTrue(PackageManager.getShouldRunInstall());
        assertFalse(PackageManager.getShouldRunConfigure());

        ConfigureFixture.tick(start.cbInstallConfigure, true);
        assertTrue(PackageManager.getShouldRunInstall());
        assertTrue(PackageManager.getShouldRunConfigure());

        // A .javagui.ini entry naming a GUI RAID Manager folder makes OK refuse to go on. Deleting
        // the file leaves the start page showing for the next test.
        File javagui = new File("/usr/hybrid/.javagui.ini");
        javagui.getParentFile().mkdirs();
        Files.write(javagui.toPath(), "GUI RAID Manager,/old/GuiRM/bin/\n".getBytes());
        assertEquals("Please remove the Previous Version First",
                ConfigureFixture.answer(() -> InstallerFixture.press("OK")));
        javagui.delete();
        assertTrue(InstallerFixture.page() instanceof PanelInstallContainerStart);
    }

    @Test
    public void b_wizardInstallsAndOpensConfigure() throws Exception {
        InstallerFixture.press("OK");
        assertTrue(InstallerFixture.page() instanceof PanelInstallContainerWelcome);
        InstallerFixture.press("Next");
        // Declining the licence goes back to the welcome page, so Next must be pressed again
        // before agreeing.
        assertTrue(((PanelInstallContainerLicence) InstallerFixture.page()).pilLicence.lbLicence.lines
                .contains("GUI RAID Manager licence"));
        InstallerFixture.press("I Do Not Agree");
        assertTrue(InstallerFixture.page() instanceof PanelInstallContainerWelcome);
        InstallerFixture.press("Next");
        InstallerFixture.press("I Agree");

        PanelInstallContainerComponents components = (PanelInstallContainerComponents) InstallerFixture.page();
        java.awt.Checkbox[] boxes = components.picComponents.checkboxes;
        // Only four components get checkboxes here; the fifth slot is null.
        assertNull(boxes[4]);
        for (int i = 0; i < 4; i++)
            boxes[i].setState(false);
        // Next refuses an empty selection and refuses the fourth component without the first. The
        // run goes on with the first three components.
        assertEquals("Please select one component at least",
                ConfigureFixture.answer(() -> InstallerFixture.press("Next")));
        boxes[3].setState(true);
        assertEquals("NPC must be installed with RaidManager",
                ConfigureFixture.answer(() -> InstallerFixture.press("Next")));
        boxes[0].setState(true);
        boxes[1].setState(true);
        boxes[2].setState(true);
        boxes[3].setState(false);
        InstallerFixture.press("Next");

        PanelInstallPaths paths = ((PanelInstallContainerPaths) InstallerFixture.page()).piPath;
        // Both paths start as /usr/hybrid/. The GUI goes under gui/ and the agents go straight
        // into the temporary folder, so the checks below can tell which package wrote where.
        assertEquals("/usr/hybrid/", paths.tfAgent.getText());
        assertEquals("/usr/hybrid/", paths.tfJavaGUI.getText());
        paths.tfJavaGUI.setText(fixture.installDir + "/gui");
        paths.tfAgent.setText(fixture.installDir.getPath());
        InstallerFixture.press("Install");
        // The install runs apart from the button press, so the test waits, for at most twenty
        // seconds, for afterInstalledFinished.
        InstallerFixture.waitUntil(() -> PanelInstallContainerAction.afterInstalledFinished);

        String bin = fixture.installDir + "/GuiRM/bin/";
        String guiBin = fixture.installDir + "/gui/GuiRM/bin/";
        // GUI and common files land in gui/GuiRM/bin and agent files in GuiRM/bin. The unticked
        // fourth package left neither its file nor its marker.
        assertEquals("GUI RAID Manager\n", read(guiBin + "grm.txt"));
        assertEquals("logo\n", read(guiBin + "images/logo.txt"));
        assertEquals("primary agent\n", read(bin + "primary.txt"));
        assertEquals("secondary agent\n", read(bin + "secondary.txt"));
        assertEquals("common files\n", read(guiBin + "common.txt"));
        assertFalse(fixture.file("GuiRM/bin/npc.txt").exists());
        assertTrue(fixture.file("gui/GuiRM/common.installed").exists());
        assertTrue(fixture.file("GuiRM/primary.installed").exists());
        assertTrue(fixture.file("gui/GuiRM/gui.installed").exists());
        assertFalse(fixture.file("GuiRM/npc.installed").exists());
        // The generated uninstall.scp and uninstall.htm carry the actual install folders.
        assertTrue(read(guiBin + "uninstall.scp").contains("1,rm -f " + bin + "../primary.installed"));
        assertTrue(read(guiBin + "uninstall.htm").contains("<PARAM NAME='COMMONPATH' VALUE='" + guiBin + "'></APPLET>"));
        // .javagui.ini lists each installed part with its folder, one per line. The ProductName
        // line ends in a carriage return only, and the two /usr records hold a bare folder path
        // with no newline.
        assertTrue(read("/usr/hybrid/.javagui.ini").startsWith("Primary Agent," + bin + "\n"));
        assertTrue(read("/usr/hybrid/.javagui.ini").contains("System Files," + guiBin + "\n"));
        assertEquals("ProductName=GUI RAID Manager\r", read("/usr/hybrid/.install.ini"));
        assertEquals(guiBin, read("/usr/.iftgui.ini"));
        assertEquals(bin, read("/usr/.iftagent.ini"));

        // With install and configure both chosen, a MainFrame is showing after the install.
        // Closing it with a new port writes agent.ini under the agents' folder and creates no cfg
        // folder under the GUI's.
        boolean configureShown = false;
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
            configureShown |= frames[i] instanceof MainFrame && frames[i].isVisible();
        assertTrue(configureShown);
        ConfigureFixture.closeWithPrimaryPort("4444");
        assertTrue(read(fixture.installDir + "/GuiRM/cfg/agent.ini").contains("PORT=4444"));
        assertFalse(fixture.file("gui/GuiRM/cfg").exists());
    }

    @Test
    public void c_uninstallRemovesWhatTheInstallWrote() throws Exception {
        final String bin = fixture.installDir + "/gui/GuiRM/bin/";
        // Uninstall.main blocks on its dialogs, so it runs on its own thread while waitForMessage
        // answers the two in order.
        Thread uninstall = new Thread() {
            public void run() {
                Uninstall.main(new String[] { bin });
            }
        };
        uninstall.start();
        assertEquals("Are you sure to uninstall GUI RAID Manager?", ConfigureFixture.waitForMessage());
        assertEquals("After completion,please press \"Close\" button.", ConfigureFixture.waitForMessage());
        uninstall.join(10000);
        // The wait ends once uninstall.scp is gone, or after twenty seconds, before the removals
        // are checked.
        InstallerFixture.waitUntil(() -> !new File(bin + "uninstall.scp").exists());

        // Every marker, both bin folders, the agent.ini from the configure step and all four
        // records under /usr must be gone.
        assertFalse(fixture.file("GuiRM/primary.installed").exists());
        assertFalse(fixture.file("gui/GuiRM/common.installed").exists());
        assertFalse(fixture.file("GuiRM/bin").exists());
        assertFalse(fixture.file("gui/GuiRM/bin").exists());
        assertFalse(fixture.file("GuiRM/cfg/agent.ini").exists());
        assertFalse(new File("/usr/hybrid/.javagui.ini").exists());
        assertFalse(new File("/usr/hybrid/.install.ini").exists());
        assertFalse(new File("/usr/.iftgui.ini").exists());
        assertFalse(new File("/usr/.iftagent.ini").exists());
    }
}
