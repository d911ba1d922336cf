package config;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Configure;

public class ConfigureTest {
    static ConfigureFixture fixture;

    @BeforeClass
    public static void start() throws Exception {
        fixture = new ConfigureFixture("[PRIMARY]\nPORT=1234\n[EVENT_LOG]\nENABLED=0\n");
        Configure.main(new String[0]);
    }

    @AfterClass
    public static void remove() {
        fixture.remove();
    }

    @Test
    public void mainShowsPageZeroAndThePageListSwitchesPages() throws Exception {
        for (int i = 0; i < MainFrame.frameCollections.length; i++)
            assertNotNull(MainFrame.frameCollections[i]);
        assertEquals(0, MainFrame.currentFrameIndex);
        assertTrue(MainFrame.frameCollections[0].isVisible());
        PanelManagerSetting primary = (PanelManagerSetting) MainFrame.frameCollections[0].page;
        assertEquals("1234", primary.tfTCPPort.getText());

        primary.tfTCPPort.setText("4321");
        ConfigureFixture.choosePage(3);
        assertEquals(3, MainFrame.currentFrameIndex);
        assertEquals(3, SimpleTree.getColoredItemIndex());
        assertFalse(MainFrame.frameCollections[0].isVisible());
        assertTrue(fixture.agentIniText().contains("PORT=4321"));
    }
}
