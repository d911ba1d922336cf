package install;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

import config.ConfigureFixture;

/**
 * A package whose install step is a Java class that answers with a page of its own; the GUI
 * is left out, so only the agents' folder is in use.
 */
public class InstallPluginTest {
    InstallerFixture fixture;
    File setupDir;

    @After
    public void remove() {
        fixture.remove();
        ConfigureFixture.delete(setupDir);
    }

    @Test
    public void thePluginsPageIsShownAndGetNextPanelCarriesTheInstallOn() throws Exception {
        setupDir = Files.createTempDirectory("setup").toFile();
        File[] files = new File("setup").listFiles();
        for (int i = 0; i < files.length; i++)
            Files.copy(files[i].toPath(), new File(setupDir, files[i].getName()).toPath());
        File setup = new File(setupDir, "setup.scp");
        Files.write(setup.toPath(), new String(Files.readAllBytes(setup.toPath()))
                .replace("LINUX_PRIMARY=1,touch $(1)/../primary.installed", "LINUX_PRIMARY=0,install.InstallPlugin hello")
                .getBytes());

        fixture = new InstallerFixture(setupDir);
        fixture.installInto(new boolean[] { true, true, false, false, false });
        InstallerFixture.waitUntil(() -> InstallPlugin.started != null && InstallerFixture.page() == InstallPlugin.started);
        String bin = fixture.installDir + "/GuiRM/bin/";
        assertSame(InstallPlugin.started, InstallerFixture.page());
        assertEquals("hello", InstallPlugin.started.arguments);
        assertEquals(bin, InstallPlugin.started.folder);
        assertFalse(fixture.file("GuiRM/secondary.installed").exists());
        assertFalse(PanelInstallContainerAction.afterInstalledFinished);

        assertNull(InstallPlugin.started.action.getNextPanel());
        assertTrue(fixture.file("GuiRM/secondary.installed").exists());
        assertTrue(fixture.file("GuiRM/common.installed").exists());
        assertTrue(PanelInstallContainerAction.afterInstalledFinished);
    }
}
