package install;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

import config.ConfigureFixture;

/**
 * A package whose install step is a Java class that answers with a page of its own; the GUI
 * is left out, so only the agents' folder is in use. The next package's step prints more than a
 * pipe holds before it touches its marker.
 */
public class InstallPluginTest {
    InstallerFixture fixture;
    File setupDir;

    @After
    public void remove() {
        fixture.remove();
        ConfigureFixture.delete(setupDir);
    }

    @Test(timeout = 60000)
    public void thePluginsPageIsShownAndGetNextPanelCarriesTheInstallOn() throws Exception {
        setupDir = Files.createTempDirectory("setup").toFile();
        File[] files = new File("setup").listFiles();
        for (int i = 0; i < files.length; i++)
            Files.copy(files[i].toPath(), new File(setupDir, files[i].getName()).toPath());
        File setup = new File(setupDir, "setup.scp");
        Files.write(setup.toPath(), new String(Files.readAllBytes(setup.toPath()))
                .replace("LINUX_PRIMARY=1,touch $(1)/../primary.installed", "LINUX_PRIMARY=0,install.InstallPlugin hello")
                .replace("LINUX_SECONDARY=1,touch", "LINUX_SECONDARY=1,seq 1 200000:touch")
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
        // Once the install is finished, there is no next page and nothing runs again.
        File installIni = new File("/usr/hybrid/.install.ini");
        assertTrue(installIni.delete());
        assertNull(InstallPlugin.started.action.getNextPanel());
        assertFalse(installIni.exists());
    }
}
