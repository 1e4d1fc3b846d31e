/*
 * Starts Main in a child JVM with the test's own classpath and a chosen user.language, inside a
 * JUnit temp directory, then checks exit codes, console output and the files written under
 * analysis and graphs. start writes the given text to standard input and closes it, which answers
 * any prompts, merges error output into output and returns the exit code. Tests pass -P where they
 * need a fixed result directory, -A for the analysis text alone, -G for charts and -B/-E for a
 * time window.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the start as a separate program in a scratch working directory, on the shipped sample.
 */
class StartTest {

    /**
     * Absolute, because the child runs with the temp directory as its working directory.
     */
    static final String SAMPLE = new File("samples/sample-export.txt").getAbsolutePath();

    @TempDir
    Path dir;

    /**
     * Console text of the last start, used as the assertion message.
     */
    String output;

    /**
     * Passed as -Duser.language; the locale test switches it to de before starting.
     */
    String language = "en";

    int start(String input, String... args) throws Exception {
        // Headless mode lets chart drawing run without a display.
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true", "-Duser.language=" + language,
                "-cp", System.getProperty("java.class.path"), "unnamed.Main"));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        // Input is written and closed first so the child sees end of input after the given
        // answers.
        process.getOutputStream().write(input.getBytes());
        process.getOutputStream().close();
        // All output is read before waitFor, so a full pipe can't stall the child.
        output = new String(process.getInputStream().readAllBytes());
        return process.waitFor();
    }

    @Test
    void reportOnlyWritesTheAnalysisWithoutADashboard() throws Exception {
        // -P r sends the results to analysis/r.
        assertEquals(0, start("", "-A", "-P", "r", SAMPLE), output);
        String report = Files.readString(dir.resolve("analysis/r/analysis.txt"));
        assertTrue(report.contains("Hostname:            dbhost01"), report);
        assertTrue(report.contains("CPU COUNT:           4"), report);
        assertTrue(!Files.exists(dir.resolve("analysis/r/dashboard")));
        assertTrue(report.contains("Checking for other suspicious processes..."), report);
    }

    @Test
    void dashboardIsTheDefault() throws Exception {
        assertEquals(0, start("", "-P", "d", SAMPLE), output);
        assertTrue(Files.exists(dir.resolve("analysis/d/dashboard/index.html")), output);
        String page = Files.readString(dir.resolve("analysis/d/dashboard/index.html"));
        // Splitting on each tag gives one more piece than it has matches, so equal piece counts
        // mean as many openings as closings.
        assertEquals(page.split("<div").length, page.split("</div>").length, "every div is closed");
        Matcher image = Pattern.compile("<img src=\"([^\"]+)\"").matcher(page);
        int images = 0;
        // Each image source is resolved against the dashboard directory and must exist; at least
        // 16 are expected.
        for (; image.find(); images++) {
            assertTrue(Files.exists(dir.resolve("analysis/d/dashboard").resolve(image.group(1))), image.group(1));
        }
        assertTrue(images >= 16, page);
    }

    @Test
    void chartsGoUnderGraphs() throws Exception {
        assertEquals(0, start("", "-G", SAMPLE), output);
        // Charts go in a directory under graphs named after the export file.
        File[] charts = dir.resolve("graphs/sample-export.txt").toFile().listFiles();
        assertTrue(charts != null && charts.length > 10, output);
    }

    @Test
    void windowSelectsSnapshotsAndAWindowOutsideTheExportIsRefused() throws Exception {
        // -B and -E each take month, day, time and year as four separate arguments.
        assertEquals(0, start("", "-A", "-P", "w", "-B", "Mar", "01", "10:00:05", "2024", "-E", "Mar", "01", "10:00:10", "2024", SAMPLE), output);
        String report = Files.readString(dir.resolve("analysis/w/analysis.txt"));
        assertTrue(report.contains("Analysis Begin Time: Mar 01 10:00:05 2024"), report);
        assertNotEquals(0, start("", "-A", "-P", "x", "-B", "Jan", "01", "00:00:00", "2020", "-E", "Jan", "01", "00:00:05", "2020", SAMPLE));
        // A window outside the export fails with a single line of output and leaves no result
        // directory.
        assertEquals(1, output.trim().split("\n").length, output);
        assertTrue(!Files.exists(dir.resolve("analysis/x")));
        // A snapshot whose time does not parse is left out, here the first one.
        Path export = dir.resolve("bad-time.txt");
        // replaceFirst takes a regex, so the dots are escaped to match literally.
        Files.writeString(export, Files.readString(Path.of(SAMPLE)).replaceFirst("10\\.00\\.00", "xx.00.00"));
        assertEquals(0, start("", "-A", "-P", "b", "-B", "Mar", "01", "10:00:05", "2024", "-E", "Mar", "01", "10:00:30", "2024", export.toString()), output);
        report = Files.readString(dir.resolve("analysis/b/analysis.txt"));
        assertTrue(report.contains("Archive Begin Time:  Mar 01 10:00:05 2024"), report);
        assertTrue(report.contains("Snaps captured in archive                   4"), report);
    }

    @Test
    void deviceFiguresAreWrittenUnderACommaLocale() throws Exception {
        // Under de the default decimal separator is a comma, yet the device average must still
        // read 21.68.
        language = "de";
        assertEquals(0, start("", "-A", "-P", "de", SAMPLE), output);
        String report = Files.readString(dir.resolve("analysis/de/analysis.txt"));
        assertTrue(report.contains("\nsda     21.68"), report);
    }

    @Test
    void badInputEndsWithOneUsageLine() throws Exception {
        File empty = dir.resolve("empty.txt").toFile();
        empty.createNewFile();
        // An unknown option, -B with two of its four parts, a missing file and an empty file; each
        // must exit non-zero with one usage line.
        for (String[] args : new String[][] {{"-Q", SAMPLE}, {"-B", "Mar", "01", SAMPLE}, {dir.resolve("none.txt").toString()}, {empty.getPath()}}) {
            assertNotEquals(0, start("", args), output);
            assertEquals(1, output.trim().split("\n").length, output);
            assertTrue(output.contains("usage:"), output);
        }
    }

    @Test
    void promptedNameAndTheReportFigures() throws Exception {
        Files.createDirectories(dir.resolve("analysis/taken"));
        // The first answer names an existing directory, so the prompt repeats and the second
        // answer, mine, is used.
        assertEquals(0, start("taken\nmine\n", "-A", SAMPLE), output);
        assertTrue(output.contains("This directory already exists"), output);
        String report = Files.readString(dir.resolve("analysis/mine/analysis.txt"));
        assertTrue(report.contains("CPU             CRITICAL\nMEMORY          WARNING\nI/O             WARNING"), report);
        // 2 of the sample's six snapshots is 33.33%.
        assertTrue(report.contains("High (>3)                                   2    33.33"), report);
        assertTrue(report.contains("\nsda     21.68"), report);
        // Reusing an existing name with -P is refused with a message; the exit code is not checked
        // here.
        start("", "-A", "-P", "mine", SAMPLE);
        assertTrue(output.contains("This directory already exists. You must specify a unique directory name"), output);
        // An empty answer takes the default name, which starts with the export file name and an
        // underscore; exactly one such directory must appear.
        assertEquals(0, start("\n", "-A", SAMPLE), output);
        assertEquals(1, dir.resolve("analysis").toFile().list((d, name) -> name.startsWith("sample-export.txt_")).length);
    }
}
