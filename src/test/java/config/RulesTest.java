/*
 * Unit checks on two helpers: StringReverseTokenizer, which takes tokens from the end of a string,
 * and IniFile, which reads section and key entries, edits them in memory and writes them back with
 * save().
 */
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
        // The trailing comma gives an empty last token. getRemainder shows the unread part without
        // consuming it, and it answers null once the final token is taken and isEnd turns true.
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
    public void iniFileMatchesNamesInAnyCaseAndSavesWhatIsLeft() throws Exception {
        File file = File.createTempFile("agent", ".ini");
        // The value keeps everything after the first '=', so Port=1=2 reads as 1=2, and section
        // and key names match regardless of case.
        Files.write(file.toPath(), "# comment\n[primary]\nPort=1=2\n[FAX]\nADDR1=x\n".getBytes());
        IniFile ini = new IniFile(file.getPath());
        assertEquals("1=2", ini.GetPrivateProfileString("PRIMARY", "PORT"));
        assertEquals("d", ini.GetPrivateProfileString("PRIMARY", "HOST1", "d"));
        // Removing a section that the file lacks answers 0. A null key removes a whole section,
        // while a null value removes one key.
        assertEquals(0, ini.WritePrivateProfileString("EMAIL", null, null));
        ini.WritePrivateProfileString("FAX", null, null);
        ini.WritePrivateProfileString("PRIMARY", "PORT", null);
        ini.WritePrivateProfileString("PRIMARY", "HOST1", "a,1");
        // The lowercase names land in the existing PRIMARY section, which is where the reloaded
        // file finds HOST2.
        ini.WritePrivateProfileString("primary", "host2", "b,2");
        assertEquals("b,2", ini.GetPrivateProfileString("primary", "host2"));
        assertTrue(ini.save());

        IniFile saved = new IniFile(file.getPath());
        assertNull(saved.GetPrivateProfileString("FAX", "ADDR1"));
        assertNull(saved.GetPrivateProfileString("PRIMARY", "PORT"));
        assertEquals("a,1", saved.GetPrivateProfileString("PRIMARY", "HOST1"));
        assertEquals("b,2", saved.GetPrivateProfileString("PRIMARY", "HOST2"));
        file.delete();
    }
}
