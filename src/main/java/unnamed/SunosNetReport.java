package unnamed;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes the bodies of report Sections 7.1-7.4 on SunOS: links report input errors, output
 * errors and collisions; the protocol bodies are those of LinuxNetReport.
 */
public class SunosNetReport extends LinuxNetReport {

    /**
     * Writes one line per link with the totals of its input error, output error and collision
     * series, then a hint when linkErrors is set.
     */
    static void writeLinkFindings(FileWriter writer) throws IOException {
        Iterator links = ChartData.defaultFormatter.links.entrySet().iterator();
        while (links.hasNext()) {
            Map.Entry entry = (Map.Entry) links.next();
            NetLinkStats link = (NetLinkStats) entry.getValue();
            writer.write("\nLink " + entry.getKey() + ": IERRS " + SeriesStats.total(link.inputErrors) + ", OERRS "
                    + SeriesStats.total(link.outputErrors) + ", COLLIS " + SeriesStats.total(link.collisions));
        }
        // The hint follows the flag alone, not the totals written above.
        if (ChartData.defaultFormatter.linkErrors) {
            writer.write("\nNetwork interface errors were observed. Check the input error rate (ierrs / ipkts) and the collision rate.");
        }
    }
}
