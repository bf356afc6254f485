package valnorel;

/**
 * STUN server address; the refresh period is in milliseconds once AccountSetupThread has scaled it.
 */
public class ServerEndpoint {
    public String host;
    public int port;
    public long refreshPeriod;

    public ServerEndpoint(String host, int port, long refreshPeriod) {
        this.host = host;
        this.port = port;
        this.refreshPeriod = refreshPeriod;
    }
}
