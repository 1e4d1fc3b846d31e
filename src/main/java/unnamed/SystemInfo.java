package unnamed;

/**
 * Basic system description; every field starts as "?".
 */
public final class SystemInfo {
    String osName;
    String osVersion;
    String hostName;
    String architecture;

    private void reset() {
        osName = "?";
        osVersion = "?";
        hostName = "?";
        architecture = "?";
    }

    public SystemInfo() {
        reset();
    }
}
