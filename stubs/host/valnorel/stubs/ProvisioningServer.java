/*
 * Stand-in for the vendor's QR provisioning server (https://provisioning.example/mobile_xml.php,
 * AppConfig.buildQrUrl), which can't be had here. A JDK HTTPS server on 127.0.0.1 with a
 * certificate made on this machine (keytool) for provisioning.example; the name reaches it through
 * the test JVM's hosts file (-Djdk.net.hosts.file=src/test/resources/hosts), and it listens on 443
 * because the app's URL names no port. For the qr_id it is asked for it builds a provisioning
 * document ("options") of one SIP account user<id>@sip<id>.example (registered on start) and two
 * codecs, under the customer sid it is given. Like the phone trusting the real server's
 * certificate authority, start() makes the JVM's HTTPS connections trust this certificate.
 */
package valnorel.stubs;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLContext;

import valnorel.host.StandInServer;

public final class ProvisioningServer {
    public static final String HOST = "provisioning.example";
    private final HttpsServer server;
    /** Customer sid of the provider whose documents this server gives out. */
    public volatile String customerSid = "1001";

    public ProvisioningServer() throws Exception {
        SSLContext tls = StandInServer.trustedTls(HOST);
        server = HttpsServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/mobile_xml.php", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String id = query.substring(query.indexOf("qr_id=") + 6);
            byte[] body = document(id).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    private String document(String id) {
        return "<options><customer_sid>" + customerSid + "</customer_sid><prov_id>" + id + "</prov_id>"
                + "<prov_name>Provider " + id + "</prov_name><accounts><account><tech>0</tech>"
                + "<username>user" + id + "</username><password>secret" + id + "</password>"
                + "<host>sip" + id + ".example</host><port>5060</port><reregistration_time>3600</reregistration_time>"
                + "<transport_type>0</transport_type><register_on_startup>1</register_on_startup><use_stun>0</use_stun>"
                + "<stun_port>3478</stun_port><stun_refresh_period>30</stun_refresh_period><use_rport>1</use_rport>"
                + "<use_rport_media>1</use_rport_media><dtmf_style>0</dtmf_style></account></accounts>"
                + "<codecs><codec><codec_id>0</codec_id><name>PCMU</name><priority>1</priority><selected>1</selected></codec>"
                + "<codec><codec_id>8</codec_id><name>PCMA</name><priority>0</priority><selected>0</selected></codec></codecs>"
                + "</options>";
    }

    public void stop() {
        server.stop(0);
    }
}
