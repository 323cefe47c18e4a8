/*
 * Writes a metric XML file for every .ttf file in each input directory by passing each font and
 * its target path to FOP's TTFReader, with the target placed in the options' fonts folder.
 */
package net.jallezo.rtf2xml;

import java.io.File;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.fop.fonts.apps.TTFReader;

public class MetricCalculator {
    private static final String XML = ".xml";

    public static void main(String[] args) {
        final CalculatorOptions opt = new CalculatorOptions(args);

        final File fontsDir = opt.getFontsDir();

        final File[] inputDirectories = opt.getInputDirectories();

        for (final File inputDirectory : inputDirectories) {
            // Passing null as the directory filter makes iterateFiles skip subdirectories, and the
            // suffix match ignores case, so both Arial.ttf and Arial.TTF are picked up.
            final Iterator<File> iterator = FileUtils.iterateFiles(inputDirectory, new SuffixFileFilter(".ttf", IOCase.INSENSITIVE), null);
            while (iterator.hasNext()) {
                final File fontFile = iterator.next();
                // The target name keeps the font's full name, so Arial.TTF becomes Arial.TTF.xml;
                // identical names in two directories write the same file.
                final File metricFile = new File(fontsDir, fontFile.getName() + XML);

                TTFReader.main(new String[]{fontFile.getAbsolutePath(), metricFile.getAbsolutePath()});
            }
        }
    }
}
