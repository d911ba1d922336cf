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
    static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes());
    }

    @Test
    public void rebrandsThePackage() throws Exception {
        File root = Files.createTempDirectory("vendor").toFile();
        File work = new File(root, "work");
        File common = new File(root, "package/common");
        write(new File(common, "setup.scp"), "[PATHS]\nINSTALLPATH=hybrid/\n[PACKAGES]\nPACKAGE3=x\nPACKAGE8=y\n"
                + "[SYSTEM]\nJavaGUI=x\nJEvent_Monitor=y\n");
        write(new File(common, "LICENSE.TXT"), "old licence\n");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(common, "gui.zip")));
        zip.putNextEntry(new ZipEntry("java/grm.txt"));
        zip.write("gui".getBytes());
        zip.close();
        write(new File(root, "lic.txt"), "Acme licence\n");
        write(new File(root, "logo.gif"), "GIF89a");
        write(new File(root, "about.txt"), "About Acme\n");
        write(new File(root, "emabout.txt"), "About Acme monitor\n");
        write(new File(work, "unzip.exe"), "");
        write(new File(work, "zip.exe"), "");

        ProcessBuilder pb = new ProcessBuilder("java", "-cp", new File("target/classes").getAbsolutePath(),
                "unnamed.vendor");
        pb.directory(work).redirectErrorStream(true);
        pb.environment().put("PATH", new File("stubs").getAbsolutePath() + ":" + System.getenv("PATH"));
        Process p = pb.start();
        OutputStream in = p.getOutputStream();
        String[] answers = { root + "/package", "Acme", root + "/lic.txt", root + "/logo.gif", "N", "AcmeGui",
                root + "/about.txt", "AcmeMon", root + "/emabout.txt" };
        for (int i = 0; i < answers.length; i++)
            in.write((answers[i] + "\r\n").getBytes());
        in.close();
        String output = new String(p.getInputStream().readAllBytes());
        assertEquals(output, 0, p.waitFor());
        assertTrue(output, output.contains("Successful"));

        String setup = new String(Files.readAllBytes(new File(common, "setup.scp").toPath()));
        assertTrue(setup, setup.contains("INSTALLPATH=Acme\n"));
        assertTrue(setup, setup.contains("PACKAGE3=AcmeGui,1,JAVAGUI,"));
        assertTrue(setup, setup.contains("PACKAGE8=AcmeMon,1,JEVENT_MONITOR,"));
        assertTrue(setup, setup.contains("JavaGUI=AcmeGui\n"));
        assertTrue(setup, setup.contains("JEvent_Monitor=AcmeMon\n"));
        ZipFile gui = new ZipFile(new File(common, "gui.zip"));
        assertEquals("AcmeGui:Acme;", new String(gui.getInputStream(gui.getEntry("java/oemname")).readAllBytes()));
        assertNotNull(gui.getEntry("java/oemlogo.gif"));
        assertNotNull(gui.getEntry("java/OEM.TXT"));
        assertNotNull(gui.getEntry("java/grm.txt"));
        gui.close();
        assertEquals("Acme licence\n", new String(Files.readAllBytes(new File(common, "LICENSE.TXT").toPath())));
        assertFalse(new File(work, "java").exists());
        ConfigureFixture.delete(root);
    }
}
