/*
 * Holds codec bitrate limits and flags; only toString reads them, printing each as name = value
 * separated by semicolons.
 */
package valnorel;

public class BitrateConfig {
    private String friendlyName;
    private int codecFlags;
    private int minBps;
    private int maxBps;
    private int defaultBps;

    public String toString() {
        return "minBPS = " + minBps + ";maxBPS = " + maxBps + ";" + "defaultBPS = " + defaultBps + ";" + "codecFlags = " + codecFlags + ";" + "friendlyName = " + friendlyName;
    }
}
