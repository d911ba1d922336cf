package config;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The rules that the pages' loaders and savers rest on.
 */
public class RulesTest {
    @Test
    public void reverseTokensKeepEmptyFieldsAndLeaveTheRest() {
        StringReverseTokenizer tokens = new StringReverseTokenizer("tel,msg,FAX1,", ",");
        assertEquals("", tokens.getNextToken());
        assertEquals("FAX1", tokens.getNextToken());
        assertEquals("tel,msg", tokens.getRemainder());
        assertEquals("msg", tokens.getNextToken());
        assertFalse(tokens.isEnd());
        assertEquals("tel", tokens.getNextToken());
        assertTrue(tokens.isEnd());
        assertNull(tokens.getRemainder());
    }

    @Test
    public void gridKeysFollowTheRowPositions() {
        SimpleGrid grid = new SimpleGrid(new String[] { "Host", "Port" }, 50, 50);
        String[] cells = { "a", "1" };
        grid.addRow("HOST", cells);
        cells[0] = "b";
        grid.addRow("HOST", new String[] { "b" });
        grid.addRow("HOST", new String[] { "c", "3" });
        assertArrayEquals(new String[] { "HOST1", "a", "1" }, grid.getRow(0));
        assertArrayEquals(new String[] { "HOST2", "b", "" }, grid.getRow(1));
        assertNull(grid.getRow(3));
        assertEquals(2, grid.searchFor(0, "c"));
        assertEquals(-1, grid.searchFor(0, "d"));

        grid.removeSelectedData();
        assertEquals(3, grid.getCount());
        assertNull(grid.getSelectedData());
        grid.lsRows.select(0);
        grid.getSelectedData()[0] = "changed";
        grid.removeSelectedData();
        assertArrayEquals(new String[] { "HOST1", "b", "" }, grid.getRow(0));
        assertArrayEquals(new String[] { "HOST2", "c", "3" }, grid.getRow(1));
    }

    @Test
    public void iniFileMatchesNamesInAnyCaseAndSavesWhatIsLeft() throws Exception {
        File file = File.createTempFile("agent", ".ini");
        Files.write(file.toPath(), "# comment\n[primary]\nPort=1=2\n[FAX]\nADDR1=x\n".getBytes());
        IniFile ini = new IniFile(file.getPath());
        assertEquals("1=2", ini.GetPrivateProfileString("PRIMARY", "PORT"));
        assertEquals("d", ini.GetPrivateProfileString("PRIMARY", "HOST1", "d"));
        assertEquals(0, ini.WritePrivateProfileString("EMAIL", null, null));
        ini.WritePrivateProfileString("FAX", null, null);
        ini.WritePrivateProfileString("PRIMARY", "PORT", null);
        ini.WritePrivateProfileString("PRIMARY", "HOST1", "a,1");
        ini.save();

        IniFile saved = new IniFile(file.getPath());
        assertNull(saved.GetPrivateProfileString("FAX", "ADDR1"));
        assertNull(saved.GetPrivateProfileString("PRIMARY", "PORT"));
        assertEquals("a,1", saved.GetPrivateProfileString("PRIMARY", "HOST1"));
        file.delete();
    }
}
