package install;

import java.awt.Button;
import java.io.File;
import java.nio.file.Files;

import config.ConfigureFixture;
import unnamed.Install;

/**
 * Drives the installer as its users do: started in its install source folder, pages passed by
 * their buttons. remove() deletes what an install writes.
 */
public class InstallerFixture {
    static final String[] WRITTEN = { "/usr/hybrid/.javagui.ini", "/usr/hybrid/.install.ini", "/usr/.iftgui.ini",
            "/usr/.iftagent.ini" };
    File installDir;

    InstallerFixture(File setupDir) throws Exception {
        installDir = Files.createTempDirectory("install").toFile();
        System.setProperty("user.dir", setupDir.getAbsolutePath());
        Install.main(new String[0]);
    }

    static PanelInstallParent page() {
        return (PanelInstallParent) Context.getApplet().getComponent(0);
    }

    static void press(String label) {
        Button[] buttons = page().buttons;
        for (int i = 0; i < buttons.length; i++)
            if (buttons[i] != null && buttons[i].getLabel().equals(label)) {
                ConfigureFixture.press(buttons[i]);
                return;
            }
        throw new AssertionError("no button " + label + " on " + page().getBanner());
    }

    /**
     * The text of a message dialog's label.
     */
    public static String text(java.awt.Component label) {
        return String.join("\n", ((MultiLineLabel) label).lines);
    }

    /**
     * From the start page to the install, with the components as given, into the install folder.
     */
    void installInto(boolean[] components) throws Exception {
        press("OK");
        press("Next");
        press("I Agree");
        PanelInstallContainerComponents.PanelInstallComponents list = ((PanelInstallContainerComponents) page()).picComponents;
        for (int i = 0; i < components.length; i++)
            if (list.checkboxes[i] != null)
                list.checkboxes[i].setState(components[i]);
        press("Next");
        PanelInstallPaths paths = ((PanelInstallContainerPaths) page()).piPath;
        paths.tfJavaGUI.setText(installDir.getPath());
        paths.tfAgent.setText(installDir.getPath());
        press("Install");
    }

    /**
     * Waits up to twenty seconds; a check that throws, as while a page is being replaced, is
     * taken for not yet.
     */
    static void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            try {
                if (done.call())
                    return;
            } catch (RuntimeException e) {
            }
            Thread.sleep(50);
        }
    }

    File file(String path) {
        return new File(installDir, path);
    }

    void remove() {
        for (int i = 0; i < WRITTEN.length; i++)
            new File(WRITTEN[i]).delete();
        new File("/usr/hybrid").delete();
        ConfigureFixture.delete(installDir);
    }
}
