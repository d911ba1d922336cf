/*
 * Runs the vendor rebranding program as a separate Java process from target/classes, in a work
 * folder beside a package folder built for the test. Its prompts are fed through stdin with CR LF
 * endings, and the stubs folder comes first on PATH. makePackage builds the package's common
 * folder and the answer files, and runVendor answers the prompts and requires exit code 0. One
 * test checks that a package whose path holds a space gets setup.scp, gui.zip and the licence
 * rewritten. The other checks that a gui.zip that cannot be unzipped leaves the package as it was.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import config.ConfigureFixture;

/**
 * vendor run as its users run it on Linux: a process of its own in its working folder, with the
 * cmd stand-in on PATH and answers ending in CR LF.
 */
public class VendorTest {
    /**
     * Parent folders are created first so that nested paths such as work/unzip.exe can be written
     * in one call.
     */
    static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes());
    }

    /**
     * A package folder under root, with a working folder and the answers' files beside it; gui.zip
     * holds java/grm.txt unless its text is given.
     */
    static File makePackage(File root, String guiZipText) throws Exception {
        File common = new File(root, "package/common");
        // INSTALLPATH, PACKAGE3, PACKAGE8, JavaGUI and JEvent_Monitor are the entries the
        // rebranding test expects to see rewritten.
        write(new File(common, "setup.scp"), "[PATHS]\nINSTALLPATH=hybrid/\n[PACKAGES]\nPACKAGE3=x\nPACKAGE8=y\n"
                + "[SYSTEM]\nJavaGUI=x\nJEvent_Monitor=y\n");
        write(new File(common, "LICENSE.TXT"), "old licence\n");
        // Plain text instead of zip data gives a gui.zip that unzip cannot open.
        if (guiZipText != null) {
            write(new File(common, "gui.zip"), guiZipText);
        } else {
            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(common, "gui.zip")));
            zip.putNextEntry(new ZipEntry("java/grm.txt"));
            zip.write("gui".getBytes());
            zip.close();
        }
        write(new File(root, "lic.txt"), "Acme licence\n");
        write(new File(root, "logo.gif"), "GIF89a");
        write(new File(root, "about.txt"), "About Acme\n");
        write(new File(root, "emabout.txt"), "About Acme monitor\n");
        write(new File(root, "work/unzip.exe"), "");
        write(new File(root, "work/zip.exe"), "");
        return common;
    }

    /**
     * Runs vendor in root/work with the answers for the package under root; returns its output.
     */
    static String runVendor(File root) throws Exception {
        ProcessBuilder pb = new ProcessBuilder("java", "-cp", new File("target/classes").getAbsolutePath(),
                "unnamed.vendor");
        pb.directory(new File(root, "work")).redirectErrorStream(true);
        // Prepending stubs makes its commands win over the system's ones of the same name.
        pb.environment().put("PATH", new File("stubs").getAbsolutePath() + ":" + System.getenv("PATH"));
        Process p = pb.start();
        OutputStream in = p.getOutputStream();
        // There is one answer per prompt, in the order the program reads them: package folder,
        // vendor name, licence file, logo file, an N, GUI name and its about file, then monitor
        // name and its about file.
        String[] answers = { root + "/package", "Acme", root + "/lic.txt", root + "/logo.gif", "N", "AcmeGui",
                root + "/about.txt", "AcmeMon", root + "/emabout.txt" };
        for (int i = 0; i < answers.length; i++)
            in.write((answers[i] + "\r\n").getBytes());
        // Closing stdin ends the input, so a read beyond the last answer sees end of stream
        // instead of blocking.
        in.close();
        String output = new String(p.getInputStream().readAllBytes());
        // The captured output is the failure message, so a nonzero exit shows what vendor printed.
        assertEquals(output, 0, p.waitFor());
        return output;
    }

    @Test
    public void rebrandsThePackage() throws Exception {
        // A space in the folders' path must reach unzip and copy as part of one argument.
        File root = new File(Files.createTempDirectory("vendor").toFile(), "my package");
        File common = makePackage(root, null);
        String output = runVendor(root);
        assertTrue(output, output.contains("Successful"));

        String setup = new String(Files.readAllBytes(new File(common, "setup.scp").toPath()));
        assertTrue(setup, setup.contains("INSTALLPATH=Acme\n"));
        assertTrue(setup, setup.contains("PACKAGE3=AcmeGui,1,JAVAGUI,"));
        assertTrue(setup, setup.contains("PACKAGE8=AcmeMon,1,JEVENT_MONITOR,"));
        assertTrue(setup, setup.contains("JavaGUI=AcmeGui\n"));
        assertTrue(setup, setup.contains("JEvent_Monitor=AcmeMon\n"));
        ZipFile gui = new ZipFile(new File(common, "gui.zip"));
        // java/oemname holds the GUI name answer, a colon, the vendor name answer and a semicolon,
        // with no newline.
        assertEquals("AcmeGui:Acme;", new String(gui.getInputStream(gui.getEntry("java/oemname")).readAllBytes()));
        assertNotNull(gui.getEntry("java/oemlogo.gif"));
        assertNotNull(gui.getEntry("java/OEM.TXT"));
        assertNotNull(gui.getEntry("java/grm.txt"));
        gui.close();
        assertEquals("Acme licence\n", new String(Files.readAllBytes(new File(common, "LICENSE.TXT").toPath())));
        // The java folder that was unzipped into work is removed after gui.zip is rebuilt.
        assertFalse(new File(root, "work/java").exists());
        ConfigureFixture.delete(root.getParentFile());
    }

    @Test
    public void aPackageWhoseGuiZipCanNotBeUnzippedIsLeftAsItWas() throws Exception {
        File root = Files.createTempDirectory("vendor").toFile();
        File common = makePackage(root, "not a zip");
        String output = runVendor(root);
        assertTrue(output, output.contains("unzip error"));
        assertFalse(output, output.contains("Successful"));
        // After the unzip error, gui.zip and setup.scp keep their original text.
        assertEquals("not a zip", new String(Files.readAllBytes(new File(common, "gui.zip").toPath())));
        assertTrue(new String(Files.readAllBytes(new File(common, "setup.scp").toPath())).contains("INSTALLPATH=hybrid/"));
        ConfigureFixture.delete(root);
    }
}
