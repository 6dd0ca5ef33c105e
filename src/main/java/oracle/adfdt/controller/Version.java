/*
 * Holds the extension's full version string; the private constructor prevents instances.
 */
package oracle.adfdt.controller;

/**
 * Version of the page flow extension, as registered with the IDE's version info.
 */
public final class Version {
    public static final String VER_FULL = "1.0.0";

    private Version() {
    }
}
