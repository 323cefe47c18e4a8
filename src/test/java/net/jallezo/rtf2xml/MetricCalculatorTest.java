/*
 * Checks that MetricCalculator writes one XML metrics file per font into the .rtf2xml/fonts folder
 * under user.home, named after the font file plus ".xml". Each test points user.home at a fresh
 * temporary folder and copies DejaVu fonts from the system font path, so that path must exist. The
 * first test calls main in-process with a folder argument. The second runs a child JVM with no
 * argument and Windows-style environment values.
 */
package net.jallezo.rtf2xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MetricCalculatorTest {
    private static final Path DEJAVU = Paths.get("/usr/share/fonts/truetype/dejavu");

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads the metrics XML written for fontFile under home as UTF-8 text.
     */
    private static String metrics(File home, String fontFile) throws Exception {
        return new String(Files.readAllBytes(new File(home, ".rtf2xml/fonts/" + fontFile + ".xml").toPath()), "UTF-8");
    }

    @Test
    public void writesMetricsForEachTtfFileOfTheFolderOnly() throws Exception {
        final File home = tmp.newFolder();
        System.setProperty("user.home", home.getPath()); // before the program's classes load
        final Path in = tmp.newFolder().toPath();
        Files.copy(DEJAVU.resolve("DejaVuSans.ttf"), in.resolve("a.ttf"));
        Files.copy(DEJAVU.resolve("DejaVuSerif.ttf"), in.resolve("b.ttf"));
        Files.copy(DEJAVU.resolve("DejaVuSansMono.ttf"), in.resolve("E.TTF"));
        Files.write(in.resolve("c.txt"), "no font".getBytes("UTF-8"));
        Files.copy(DEJAVU.resolve("DejaVuSans.ttf"), Files.createDirectory(in.resolve("sub")).resolve("d.ttf"));

        MetricCalculator.main(new String[]{in.toString()});

        assertTrue(metrics(home, "a.ttf").contains("<font-name>DejaVuSans</font-name>"));
        assertTrue(metrics(home, "b.ttf").contains("<font-name>DejaVuSerif</font-name>"));
        assertTrue(metrics(home, "E.TTF").contains("<font-name>DejaVuSansMono</font-name>"));
        // A count of three proves that c.txt and sub/d.ttf were skipped, while the upper-case .TTF
        // extension was accepted.
        assertEquals(3, new File(home, ".rtf2xml/fonts").list().length);
    }

    @Test
    public void readsTheSystemFontsFolderOnWindows() throws Exception {
        final File home = tmp.newFolder();
        final File root = tmp.newFolder();
        Files.copy(DEJAVU.resolve("DejaVuSans.ttf"), Files.createDirectory(root.toPath().resolve("Fonts")).resolve("DejaVuSans.ttf"));
        // A separate JVM is needed because the environment of the running process cannot be
        // changed; the child reuses this JVM's class path.
        final ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + home,
                "-cp", System.getProperty("java.class.path"), MetricCalculator.class.getName()).inheritIO();
        pb.environment().put("os", "Windows_NT");
        pb.environment().put("systemroot", root.getPath());

        // An exit code of 0 means the child finished without failing, before its output is
        // checked.
        assertEquals(0, pb.start().waitFor());
        assertTrue(metrics(home, "DejaVuSans.ttf").contains("<font-name>DejaVuSans</font-name>"));
    }
}
