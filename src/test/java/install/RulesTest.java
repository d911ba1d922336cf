/*
 * Checks Tool.copyFileFromZipFile on a zip read as a stream, where the ZipOutputStream used here
 * writes each entry's sizes after its data rather than before it.
 */
package install;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import config.ConfigureFixture;

/**
 * The rules that the install steps rest on.
 */
public class RulesTest {
    @Test
    public void zipEntriesWhoseSizeComesAfterTheirDataAreCopied() throws Exception {
        // A zip written as a stream gives each entry's size only after its data.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("java/grm.txt"));
        zip.write("gui".getBytes());
        zip.putNextEntry(new ZipEntry("java/images/logo.txt"));
        zip.write("logo".getBytes());
        zip.close();
        File dir = Files.createTempDirectory("zip").toFile();
        Tool.copyFileFromZipFile(new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray())), "java",
                new String[] { "grm.txt", "images/*" }, 0, 2, dir + "/", false);
        assertEquals("gui", new String(Files.readAllBytes(new File(dir, "grm.txt").toPath())));
        assertEquals("logo", new String(Files.readAllBytes(new File(dir, "images/logo.txt").toPath())));
        ConfigureFixture.delete(dir);
    }
}
