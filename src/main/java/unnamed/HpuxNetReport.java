package unnamed;

/**
 * Writes the bodies of report Sections 7.1-7.4 on HP-UX, which reports its links as SunOS does.
 */
public final class HpuxNetReport extends SunosNetReport {
}
