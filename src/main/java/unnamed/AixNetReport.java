package unnamed;

/**
 * Writes the bodies of report Sections 7.1-7.4 on AIX, which reports its links as SunOS does.
 */
public final class AixNetReport extends SunosNetReport {
}
