/*
 * The crash handler sets timestamp, and the report builder copies all three fields.
 */
package valnorel;

public class CrashInfo {

    public long timestamp;
    public String customData;
    public String customInfo;

}
