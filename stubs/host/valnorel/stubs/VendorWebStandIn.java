// Stand-in for the vendor's web servers: the update server over plain HTTP
// (updates.example/api/android-play-store-version, answering the store's version) and the contact
// form over HTTPS (www.softphone.example/contact.php, taking the feedback; its certificate, made
// here, is trusted as the real one's authority is). The JDK's HTTP(S) servers on the loopback
// address, ports 80 and 443 (the app's addresses name no port); the test hosts file
// (src/test/resources/hosts, -Djdk.net.hosts.file) points both host names here.
package valnorel.stubs;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

import valnorel.host.StandInServer;

public final class VendorWebStandIn implements AutoCloseable
{
	private final HttpServer server;
	private final HttpsServer contactForm;
	/** Bodies of the contact form posts received, in order. */
	public final List<String> feedback = new CopyOnWriteArrayList<>();

	/** Starts the stand-in answering the update check with the given store version. */
	public VendorWebStandIn(String storeVersion) throws Exception
	{
		SSLContext tls = StandInServer.trustedTls("www.softphone.example");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/api/android-play-store-version", exchange -> answer(exchange.getResponseBody(), exchange,
				"<play_store_version><update_available>true</update_available><version>" + storeVersion + "</version></play_store_version>"));
		contactForm = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		contactForm.setHttpsConfigurator(new HttpsConfigurator(tls));
		contactForm.createContext("/contact.php", exchange -> {
			try (InputStream in = exchange.getRequestBody())
			{
				feedback.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
			answer(exchange.getResponseBody(), exchange, "OK");
		});
		server.start();
		contactForm.start();
	}

	private static void answer(OutputStream out, com.sun.net.httpserver.HttpExchange exchange, String body) throws IOException
	{
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		out.write(bytes);
		out.close();
	}

	@Override
	public void close()
	{
		server.stop(0);
		contactForm.stop(0);
	}
}
