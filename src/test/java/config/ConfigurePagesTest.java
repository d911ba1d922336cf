/*
 * Starts the whole configuration program once on a prepared agent.ini and drives each of its nine
 * pages. show jumps straight to a page without validation, while leave goes through the page list,
 * which validates and saves the current page; the assertions then read the file back through the
 * fixture. Modal error messages are answered on a second thread, and all tests share one running
 * program, so changes one test makes to ports and modems remain for the next.
 */
package config;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Configure;

/**
 * Each page loaded from agent.ini, edited through its own controls, and saved by leaving it
 * through the page list.
 */
public class ConfigurePagesTest {
    static ConfigureFixture fixture;

    @BeforeClass
    public static void start() throws Exception {
        // HOST2 has no port, so it is shown with PORT plus one: 58632 + 1 = 58633. ADDR2 names
        // FAX9, which no modem entry defines.
        fixture = new ConfigureFixture("[PRIMARY]\nPORT=58632\nHOST1=a,1000\nHOST2=b\n"
                + "[SECONDARY]\nRAID1=COM1,ctl1\n"
                + "[FAX]\nADDR1=555,hello,FAX1,ATZ\nADDR2=999,bye,FAX9,ATZ\nFAX1=COM3,modemA\n"
                + "[PAGER]\nADDR1=666,PAGER1,ATZ\nPAGER1=COM4,modemP\n"
                + "[BROADCAST]\nENABLED=1\nRECEIVER1=h1, 2\n"
                + "[EMAIL]\nENABLED=1\nSENDER_MAIL_BOX=me@x.org\n"
                + "[SNMP_TRAP]\nENABLED=1\nCOMMUNITY=public\n");
        // main runs once for the class; every test works in the frames it opens.
        Configure.main(new String[0]);
    }

    @AfterClass
    public static void remove() {
        fixture.remove();
    }

    /**
     * Calls showFrameByIndex directly, skipping the isDataInputOk check that a press on the page
     * list makes.
     */
    static Object show(int index) {
        MainFrame.showFrameByIndex(index);
        return MainFrame.currentFrame.page;
    }

    static void leave(int toIndex) {
        ConfigureFixture.choosePage(toIndex);
        // The index moves only if the page's input passed validation.
        assertEquals(toIndex, MainFrame.currentFrameIndex);
    }

    @Test
    public void primaryAgent() throws Exception {
        PanelManagerSetting page = (PanelManagerSetting) show(0);
        // Row cells come after the key, so index 2 is the port.
        assertEquals("58633", page.gManagedHosts.getRow(1)[2]);

        page.tfHostName.setText("a");
        // Host a is already in the grid. answer runs the press on its own thread because the modal
        // message blocks it.
        assertEquals("The IP addresses are duplicated!",
                ConfigureFixture.answer(() -> ConfigureFixture.press(page.bnAdd)));
        page.tfHostName.setText("c");
        page.tfHostPort.setText("2000");
        ConfigureFixture.press(page.bnAdd);
        ConfigureFixture.selectRow(page.gManagedHosts, 0);
        // Removing row 0, host a, renumbers the rest by position, so b is saved as HOST1 and c as
        // HOST2.
        ConfigureFixture.press(page.bnRemove);
        ConfigureFixture.tick(page.cbRedundant, true);
        page.tfPeerHost.setText("peer");
        page.tfPeerTCPPort.setText("7000");
        page.tfTCPPort.setText("x");
        // Port x fails validation, so the page list keeps page 0.
        assertEquals("Invalid port number!", ConfigureFixture.answer(() -> ConfigureFixture.choosePage(3)));
        assertEquals(0, MainFrame.currentFrameIndex);
        page.tfTCPPort.setText("1234");
        leave(3);

        assertEquals("1234", fixture.ini("PRIMARY", "PORT"));
        assertEquals("peer,7000", fixture.ini("PRIMARY", "PEER_PRIMARY"));
        // Ticking Redundant without touching these fields still saves 90 and ACTIVE.
        assertEquals("90", fixture.ini("PRIMARY", "NEGOTIATION_TIME"));
        assertEquals("ACTIVE", fixture.ini("PRIMARY", "PREFERRED_MODE"));
        assertEquals("b,58633", fixture.ini("PRIMARY", "HOST1"));
        assertEquals("c,2000", fixture.ini("PRIMARY", "HOST2"));
        assertNull(fixture.ini("PRIMARY", "HOST3"));

        show(0);
        // Unticking drops the peer keys on the next save.
        ConfigureFixture.tick(page.cbRedundant, false);
        leave(3);
        assertNull(fixture.ini("PRIMARY", "PEER_PRIMARY"));
        assertNull(fixture.ini("PRIMARY", "NEGOTIATION_TIME"));
    }

    @Test
    public void secondaryAgentTakesAPortFromEveryPage() throws Exception {
        PanelBaseSetting page = (PanelBaseSetting) show(1);
        // getRow puts the key first, so index 1 is the port; COM1, taken by RAID1 at load, is not
        // offered.
        assertEquals("COM1", page.gPorts.getRow(0)[1]);
        assertEquals(-1, indexOf(page.chPort, "COM1"));
        // The name field starts empty, so Add is refused.
        assertEquals("Empty Name is not allowed!",
                ConfigureFixture.answer(() -> ConfigureFixture.press(page.bnAdd)));

        String port = page.chPort.getSelectedItem();
        page.tfName.setText("ctl2");
        ConfigureFixture.press(page.bnAdd);
        assertEquals(-1, indexOf(page.chPort, port));
        leave(2);
        assertEquals("COM1,ctl1", fixture.ini("SECONDARY", "RAID1"));
        assertEquals(port + ",ctl2", fixture.ini("SECONDARY", "RAID2"));
        // The NPC page rebuilds its port choice on entry from the shared table, which no longer
        // holds the port.
        assertEquals(-1, indexOf(((PanelNPCSetting) MainFrame.currentFrame.page).chPort, port));

        show(1);
        ConfigureFixture.selectRow(page.gPorts, 0);
        // Freeing COM1 brings it back into the choice; saving clears the SECONDARY section first,
        // so the remaining controller becomes RAID1 and RAID2 disappears.
        ConfigureFixture.press(page.bnRemove);
        assertTrue(indexOf(page.chPort, "COM1") != -1);
        leave(2);
        assertEquals(port + ",ctl2", fixture.ini("SECONDARY", "RAID1"));
        assertNull(fixture.ini("SECONDARY", "RAID2"));
    }

    static int indexOf(java.awt.Choice choice, String item) {
        for (int i = 0; i < choice.getItemCount(); i++)
            if (choice.getItem(i).equals(item))
                return i;
        return -1;
    }

    @Test
    public void npcModemsAreOfferedToFaxAndPagerAndKeptWhileInUse() throws Exception {
        PanelNPCSetting page = (PanelNPCSetting) show(2);
        // searchFor reads the cells without the key, so column 1 is the modem name.
        assertEquals(0, page.gPorts.searchFor(1, "modemA"));
        String port = page.chPort.getSelectedItem();
        page.tfName.setText("modemB");
        ConfigureFixture.press(page.bnAdd);
        int added = page.gPorts.searchFor(1, "modemB");
        assertTrue(added != -1);
        assertEquals(-1, indexOf(page.chPort, port));

        ConfigureFixture.selectRow(page.gPorts, 0);
        // modemA, in row 0, is used by fax ADDR1 through FAX1, so removal is refused.
        assertEquals("The modem is in use",
                ConfigureFixture.answer(() -> ConfigureFixture.press(page.bnRemove)));
        assertEquals(0, page.gPorts.searchFor(1, "modemA"));

        leave(4);
        PanelNotifierFax fax = (PanelNotifierFax) MainFrame.currentFrame.page;
        // Fax and pager offer a modem as Modem, its grid position plus one, a colon, then
        // port-name.
        assertTrue(indexOf(fax.chModems, "Modem" + (added + 1) + ":" + port + "-modemB") != -1);
        PanelNotifierPager pager = (PanelNotifierPager) show(5);
        assertTrue(indexOf(pager.chModems, "Modem" + (added + 1) + ":" + port + "-modemB") != -1);

        show(2);
        ConfigureFixture.selectRow(page.gPorts, page.gPorts.searchFor(1, "modemB"));
        // modemB has no fax or pager entry, so it goes and its port returns to the choice.
        ConfigureFixture.press(page.bnRemove);
        assertEquals(-1, page.gPorts.searchFor(1, "modemB"));
        assertTrue(indexOf(page.chPort, port) != -1);
    }

    @Test
    public void eventLog() throws Exception {
        PanelNotifierEventLog page = (PanelNotifierEventLog) show(3);
        assertFalse(page.checkbox1.getState());
        ConfigureFixture.tick(page.checkbox1, true);
        assertTrue(page.choice1.isEnabled());
        page.choice1.select("2");
        // The page is repainted before the checks, so they show its state after a paint.
        page.paint(page.getGraphics());
        assertTrue(page.checkbox1.getState());
        assertEquals("2", page.choice1.getSelectedItem());
        leave(0);
        assertEquals("1", fixture.ini("EVENT_LOG", "ENABLED"));
        assertEquals("2", fixture.ini("EVENT_LOG", "SEVERITY"));
    }

    @Test
    public void fax() throws Exception {
        PanelNotifierFax page = (PanelNotifierFax) show(4);
        assertEquals("555", page.gModems.getRow(0)[1]);
        // Index 3 holds the modem as port-name.
        assertEquals("COM3-modemA", page.gModems.getRow(0)[3]);
        // ADDR2 names a modem that is not there: it is left out.
        assertEquals(1, page.gModems.getCount());
        page.tfTelephone.setText("");
        assertEquals("Empty Telephone numbers is not allowed!",
                ConfigureFixture.answer(() -> ConfigureFixture.press(page.bnAdd)));
        page.tfTelephone.setText("777");
        page.chModems.select("Modem1:COM3-modemA");
        // Only the number is typed; the other fields saved in ADDR2 come from the page itself.
        ConfigureFixture.press(page.bnAdd);
        leave(0);
        assertEquals("555,hello,FAX1,ATZ", fixture.ini("FAX", "ADDR1"));
        assertEquals("777,Raid Fail,FAX1,&F1X0M0", fixture.ini("FAX", "ADDR2"));
        assertEquals("COM3,modemA", fixture.ini("FAX", "FAX1"));
        // COUNT matches the two addresses and FAXCOUNT the one modem entry.
        assertEquals("2", fixture.ini("FAX", "COUNT"));
        assertEquals("1", fixture.ini("FAX", "FAXCOUNT"));
    }

    @Test
    public void pager() throws Exception {
        PanelNotifierPager page = (PanelNotifierPager) show(5);
        assertEquals("666", page.gModems.getRow(0)[1]);
        page.tfTelephone.setText("");
        assertEquals("Empty Telephone numbers is not allowed!",
                ConfigureFixture.answer(() -> ConfigureFixture.press(page.bnAdd)));
        page.tfTelephone.setText("888");
        page.chModems.select("Modem2:COM4-modemP");
        ConfigureFixture.press(page.bnAdd);
        leave(0);
        assertEquals("666,PAGER1,ATZ", fixture.ini("PAGER", "ADDR1"));
        // As with fax, the new pager address is saved with settings that were not typed.
        assertEquals("888,PAGER1,V1B1E0F0L1M1Q0TV1X1Y0&C1&D2&G0S7=20", fixture.ini("PAGER", "ADDR2"));
        assertEquals("COM4,modemP", fixture.ini("PAGER", "PAGER1"));
    }

    @Test
    public void broadcastOpensEnabledWithItsSeverityUnlocked() throws Exception {
        PanelNotifierNBroadCast page = (PanelNotifierNBroadCast) show(6);
        assertTrue(page.checkbox1.getState());
        // A loaded ENABLED=1 leaves the severity choice usable when the page opens.
        assertTrue(page.ptfSeverity.isEnabled());
        page.tfTrapReceiver.setText("h2");
        page.ptfSeverity.select("3");
        ConfigureFixture.press(page.bnAdd);
        leave(0);
        assertEquals("1", fixture.ini("BROADCAST", "ENABLED"));
        // The loaded receiver keeps its text, and the added one is saved in the same host,
        // severity form.
        assertEquals("h1, 2", fixture.ini("BROADCAST", "RECEIVER1"));
        assertEquals("h2, 3", fixture.ini("BROADCAST", "RECEIVER2"));
    }

    @Test
    public void email() throws Exception {
        PanelNotifierNEMail page = (PanelNotifierNEMail) show(7);
        assertEquals("me@x.org", page.tfSender.getText());
        page.tfReceiver.setText("nobody");
        assertEquals("Invalid receiver's e-mail!",
                ConfigureFixture.answer(() -> ConfigureFixture.press(page.bnAdd)));
        page.tfReceiver.setText("you@y.org");
        ConfigureFixture.press(page.bnAdd);
        page.tfSubject.setText("RAID");
        page.tfSender.setText("me");
        assertEquals("Invalid Sender E-Mail Box",
                ConfigureFixture.answer(() -> ConfigureFixture.choosePage(0)));
        // The invalid sender box keeps the page list on page 7.
        assertEquals(7, MainFrame.currentFrameIndex);
        page.tfSender.setText("me@z.org");
        page.tfSMTPServer.setText("smtp");
        leave(0);
        assertEquals("me@z.org", fixture.ini("EMAIL", "SENDER_MAIL_BOX"));
        assertEquals("smtp", fixture.ini("EMAIL", "SMTP_SERVER"));
        assertEquals("RAID", fixture.ini("EMAIL", "SUBJECT"));
        assertEquals("you@y.org, 1", fixture.ini("EMAIL", "RECEIVER1"));
        assertEquals("1", fixture.ini("EMAIL", "ENABLED"));
    }

    @Test
    public void snmp() throws Exception {
        PanelNotifierSnmp page = (PanelNotifierSnmp) show(8);
        assertEquals("public", page.tfcomm.getText());
        page.tfTrapReceiver.setText("trap");
        ConfigureFixture.press(page.bnAdd);
        page.tfcomm.setText("");
        assertEquals("community must not be empty.",
                ConfigureFixture.answer(() -> ConfigureFixture.choosePage(0)));
        // An empty community keeps page 8 current until it is filled in.
        assertEquals(8, MainFrame.currentFrameIndex);
        page.tfcomm.setText("private");
        leave(0);
        assertEquals("private", fixture.ini("SNMP_TRAP", "COMMUNITY"));
        assertEquals("trap, 1", fixture.ini("SNMP_TRAP", "RECEIVER1"));
        assertEquals("1", fixture.ini("SNMP_TRAP", "ENABLED"));
    }
}
