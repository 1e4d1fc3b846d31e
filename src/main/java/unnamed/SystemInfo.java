/*
 * Holds eight text facts about the host, operating system and huge-page memory. reset, called only
 * from the constructor, sets each to "?", so an unset value reads as "?" rather than null.
 */
package unnamed;

/**
 * Basic system description; every field starts as "?".
 */
public final class SystemInfo {
    String osName;
    String osVersion;
    String hostName;
    String architecture;
    String hugepagesTotal;
    String hugepagesFree;
    String hugepagesReserved;
    String pageTables;

    private void reset() {
        osName = "?";
        osVersion = "?";
        hostName = "?";
        architecture = "?";
        hugepagesTotal = "?";
        hugepagesFree = "?";
        hugepagesReserved = "?";
        pageTables = "?";
    }

    public SystemInfo() {
        reset();
    }
}
