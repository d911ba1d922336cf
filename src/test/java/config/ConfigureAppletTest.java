/*
 * Runs the Configure applet inside a Frame that also acts as its AppletStub, with agent.ini
 * holding only a primary port, and checks that start shows page 0 filled from that file and
 * registers the frame with the installer context.
 */
package config;

import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.io.File;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;

import install.Context;
import install.PackageManager;
import unnamed.Configure;

public class ConfigureAppletTest {
    /**
     * The browser's side of the applet: its page lies in setup/, beside setup.scp.
     */
    static class Browser extends Frame implements AppletStub {
        public boolean isActive() {
            return true;
        }

        public URL getDocumentBase() {
            try {
                // Resolved against the working directory, so the test expects to run where setup/
                // lies.
                return new File("setup").getAbsoluteFile().toURI().toURL();
            } catch (java.net.MalformedURLException e) {
                throw new RuntimeException(e);
            }
        }

        public URL getCodeBase() {
            return getDocumentBase();
        }

        public String getParameter(String name) {
            return null;
        }

        public AppletContext getAppletContext() {
            return null;
        }

        public void appletResize(int width, int height) {
        }
    }

    @Test
    public void appletStartShowsPageZeroWithTheBrowsersPageAndFrame() throws Exception {
        ConfigureFixture fixture = new ConfigureFixture("[PRIMARY]\nPORT=1234\n");
        try {
            Browser browser = new Browser();
            Configure applet = new Configure();
            // The stub is set before init so the applet can ask for its document and code base.
            applet.setStub(browser);
            browser.add(applet);
            applet.init();
            applet.start();
            assertEquals(0, MainFrame.currentFrameIndex);
            assertTrue(MainFrame.frameCollections[0].isVisible());
            assertEquals("1234", ((PanelManagerSetting) MainFrame.currentFrame.page).tfTCPPort.getText());
            assertSame(browser, Context.getFrame());
            assertTrue(Arrays.asList(PackageManager.getPackageNames()).contains("Primary Agent"));
        } finally {
            // The fixture is removed even when an assertion fails, since it writes the shared
            // .javagui.ini outside its temporary folder.
            fixture.remove();
        }
    }
}
