/*
 * Calls two report helpers directly: the ranking of devices by average together with the series
 * chosen for the chart, and the network findings writers that read the shared
 * ChartData.defaultFormatter snapshot. The network test sets link data and flags on that shared
 * snapshot and resets them in a finally block, so later tests see it unchanged.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import OSWGraph.OSWGraphUtil;

class ReportHelpersTest {

    @Test
    void topDevicesPicksTheFiveHighestAveragesWithTheMetricsSeries() {
        Map averages = new LinkedHashMap();
        Map histories = new LinkedHashMap();
        for (int i = 1; i <= 7; i++) {
            // Values are i % 4 * 10 + i, so d1 to d7 get 11, 22, 33, 4, 15, 26, 37 and the top
            // five in descending order are d7, d3, d6, d2, d5.
            averages.put("d" + i, Double.valueOf(i % 4 * 10 + i));
            histories.put("d" + i, new DeviceHistory());
        }
        // The first argument picks the series: 6 gives each device's waitHistory and 2 its
        // readsPerSec, and assertSame shows they are the history's own lists.
        TopDevices top = OSWGraphUtil.topDevices(6, averages, histories);
        assertEquals(5, top.count);
        assertEquals(Arrays.asList("d7", "d3", "d6", "d2", "d5"),
                Arrays.asList(top.firstDevice, top.secondDevice, top.thirdDevice, top.fourthDevice, top.fifthDevice));
        assertSame(((DeviceHistory) histories.get("d7")).waitHistory, top.firstSeries);
        assertSame(((DeviceHistory) histories.get("d3")).readsPerSec, OSWGraphUtil.topDevices(2, averages, histories).secondSeries);
        // With no averages nothing is ranked and count is 0.
        assertEquals(0, OSWGraphUtil.topDevices(1, new LinkedHashMap(), histories).count);
    }

    @Test
    void networkFindingsFollowTheFlags(@TempDir Path dir) throws Exception {
        StatsSnapshot net = ChartData.defaultFormatter;
        NetLinkStats link = new NetLinkStats();
        // Input errors 2 and 3 on eth0 are summed to the IERRS 5.0 in the output.
        link.inputErrors.add("2");
        link.inputErrors.add("3");
        net.links.put("eth0", link);
        net.ipDiscardWarning = true;
        net.ipErrors = true;
        File file = dir.resolve("net.txt").toFile();
        try (FileWriter writer = new FileWriter(file)) {
            AixNetReport.writeLinkFindings(writer);
            // The three writers share one snapshot; no UDP flag is set, so the UDP writer reports
            // no errors.
            HpuxNetReport.writeIpFindings(writer);
            SunosNetReport.writeUdpFindings(writer);
        } finally {
            net.links.clear();
            net.ipDiscardWarning = net.ipErrors = false;
        }
        String text = Files.readString(file.toPath());
        assertTrue(text.contains("Link eth0: IERRS 5.0"), text);
        assertTrue(text.contains("discarded/total packets received > 0.03%"), text);
        assertFalse(text.contains("No IP errors found."), text);
        assertTrue(text.contains("No UDP errors found."), text);
    }
}
