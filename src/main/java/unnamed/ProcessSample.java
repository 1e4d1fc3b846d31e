package unnamed;

import java.util.Date;

/**
 * One process row of a snapshot, as the report lists it: pid, user, cpu, status and command,
 * with the system idle cpu of that snapshot.
 */
public final class ProcessSample {
    Date timestamp;
    int pid;
    /**
     * pidText keeps the pid as read, and pid holds its parsed int.
     */
    String pidText;
    String user;
    String status;
    String command;
    double cpuPercent;
    double idleCpu;
}
