package valnorel;

/**
 * interface for sending crash reports
 */
public interface ReportSender {
    /**
     * Return true only when delivered; on true the stored file is deleted.
     */
    boolean send( String serializedReport );
}
