package config;

import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.Configure;

public class ConfigureAppletTest {
    @Test
    public void appletStartShowsPageZero() throws Exception {
        ConfigureFixture fixture = new ConfigureFixture("[PRIMARY]\nPORT=1234\n");
        try {
            Configure applet = new Configure();
            applet.init();
            applet.start();
            assertEquals(0, MainFrame.currentFrameIndex);
            assertTrue(MainFrame.frameCollections[0].isVisible());
            assertEquals("1234", ((PanelManagerSetting) MainFrame.currentFrame.page).tfTCPPort.getText());
        } finally {
            fixture.remove();
        }
    }
}
