package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Fills the ChartData that the start hands it from the rows GeometryUtil.parseOsData reads.
 */
public final class ShellUtil {

    static ChartData chartData;

    static void insertVmstat(Date date, String runQueue, String blocked, String swapQueue, String swapUsed, String memoryFree,
            String scanRate, String pageIn, String pageOut, String interrupts, String contextSwitches, String cpuUser,
            String cpuSystem, String cpuIdle, String cpuWaitIo, int cores) {
    }

    static void insertDiskStats(int snap, String tps, String avgRdSec, String avgWrSec, String avgRqSec, String device,
            String readRate, String writeRate, String waitTime) {
    }

    static void registerDevice(String device) {
    }

    static void beginDiskSnapshot(String time) {
    }

    static void insertProcessCount(Date date, int count) {
    }

    static void beginProcessSnapshot(String time) {
    }

    static void addProcessRow(HashMap columns, ArrayList row, String time, int snapIndex, String line) {
    }

    static String createDirectoryName(boolean unix, ArrayList times, int width, Date analysisDate, boolean unused) {
        return null;
    }

    static void runCommand(String command, int unused) throws IOException {
    }
}
