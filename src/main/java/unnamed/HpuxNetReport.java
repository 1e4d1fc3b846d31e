package unnamed;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes the bodies of report Sections 7.1-7.4 on HP-UX, which reports its links as SunOS does.
 */
public final class HpuxNetReport {

    static void writeLinkFindings(FileWriter writer) throws IOException {
        SunosNetReport.writeLinkFindings(writer);
    }

    static void writeIpFindings(FileWriter writer) throws IOException {
        LinuxNetReport.writeIpFindings(writer);
    }

    static void writeUdpFindings(FileWriter writer) throws IOException {
        LinuxNetReport.writeUdpFindings(writer);
    }

    static void writeTcpFindings(FileWriter writer) throws IOException {
        LinuxNetReport.writeTcpFindings(writer);
    }
}
