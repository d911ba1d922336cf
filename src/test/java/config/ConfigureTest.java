/*
 * Starts the configuration program once for the whole class, on an agent.ini that ConfigureFixture
 * writes, and drives its shared static frames. It checks that page zero shows the file's PORT and
 * that picking another page hides the old page and saves its edits. It also checks that removing a
 * modem on one page empties the modem choice on another. Both tests use the same frames, so each
 * one sees whatever state the other left behind.
 */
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
        // The FAX section's FAX1 entry is the one the fax page later lists as Modem1:COM3-modemA.
        fixture = new ConfigureFixture("[PRIMARY]\nPORT=1234\n[EVENT_LOG]\nENABLED=0\n[FAX]\nFAX1=COM3,modemA\n");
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
        // Leaving page zero through the page list is what writes the edited port into agent.ini,
        // as the final file check shows.
        ConfigureFixture.choosePage(3);
        assertEquals(3, MainFrame.currentFrameIndex);
        assertEquals(3, SimpleTree.getColoredItemIndex());
        assertFalse(MainFrame.frameCollections[0].isVisible());
        assertTrue(fixture.agentIniText().contains("PORT=4321"));
    }

    @Test
    public void removingTheLastModemLeavesTheFaxPageNoModemToChoose() throws Exception {
        MainFrame.showFrameByIndex(4);
        PanelNotifierFax fax = (PanelNotifierFax) MainFrame.currentFrame.page;
        assertEquals("Modem1:COM3-modemA", fax.chModems.getItem(0));
        MainFrame.showFrameByIndex(2);
        PanelNPCSetting npc = (PanelNPCSetting) MainFrame.currentFrame.page;
        // searchFor(1, "modemA") finds the row by its second column. The fax page reflects the
        // removal only after it is shown again.
        ConfigureFixture.selectRow(npc.gPorts, npc.gPorts.searchFor(1, "modemA"));
        ConfigureFixture.press(npc.bnRemove);
        MainFrame.showFrameByIndex(4);
        assertEquals(1, fax.chModems.getItemCount());
        assertEquals("<No Modem>", fax.chModems.getItem(0));
    }
}
