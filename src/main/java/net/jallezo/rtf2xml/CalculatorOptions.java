/*
 * Gathers the directories to scan for TrueType fonts and prepares a per-user output folder for
 * their metric files. A static initializer picks the system fonts folder only when the "os"
 * environment variable mentions "windows". The constructor adds that folder first, then each
 * argument, and finally creates the .rtf2xml/fonts folder under the user's home directory.
 */
package net.jallezo.rtf2xml;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;

class CalculatorOptions {
    private static final String DEFAULT_SYS_FONT_DIR = "Fonts";

    private static final String USER_HOME = System.getProperty("user.home");
    private static final String PROFILE_DIR = ".rtf2xml";
    private static final String FONTS_DIR = "fonts";

    private static String DEFAULT_INPUT_DIRECTORY;

    static {
        // StringUtils.containsIgnoreCase returns false for a null value, so an unset variable
        // takes the else branch and no default directory is added.
        final String os = System.getenv("os");

        if (StringUtils.containsIgnoreCase(os, "windows")) {
            final String systemroot = System.getenv("systemroot");
            final File systemDir = new File(systemroot);
            final File fontDir = new File(systemDir, DEFAULT_SYS_FONT_DIR);
            DEFAULT_INPUT_DIRECTORY = fontDir.getAbsolutePath();
        } else {
            DEFAULT_INPUT_DIRECTORY = null;
        }
    }

    private File profileDir;

    private File fontsDir;

    /**
     * A HashSet keeps one entry per equal File path, so repeated arguments are scanned once, but
     * the order of the scan is not defined.
     */
    private final Set<File> inputDirectories = new HashSet<File>();

    CalculatorOptions(final String[] inputDirectories) {
        if (DEFAULT_INPUT_DIRECTORY != null) {
            addInputDirectory(new File(DEFAULT_INPUT_DIRECTORY));
        }

        for (final String inputDir : inputDirectories) {
            addInputDirectory(new File(inputDir));
        }

        final File userHome = new File(USER_HOME);
        // A failure here is only printed; if creating profileDir fails, fontsDir is never assigned
        // and getFontsDir returns null.
        try {
            profileDir = new File(userHome, PROFILE_DIR);
            FileUtils.forceMkdir(profileDir);

            fontsDir   = new File(profileDir, FONTS_DIR);
            FileUtils.forceMkdir(fontsDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void addInputDirectory(final File file) {
        inputDirectories.add(file);
    }

    public File[] getInputDirectories() {
        return inputDirectories.toArray(new File[]{});
    }

    public File getFontsDir() {
        return fontsDir;
    }
}
