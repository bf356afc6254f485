// Stand-in for the vendor's web servers the app reaches over plain HTTP: the update server
// (updates.example/api/android-play-store-version, answering the store's version) and the contact
// form (www.softphone.example/contact.php, taking the feedback). The JDK's HTTP server on the
// loopback address, port 80 (the app's addresses name no port); the test hosts file
// (src/test/resources/hosts, -Djdk.net.hosts.file) points both host names here.
package valnorel.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VendorWebStandIn implements AutoCloseable
{
	private final HttpServer server;
	/** Bodies of the contact form posts received, in order. */
	public final List<String> feedback = new CopyOnWriteArrayList<>();

	/** Starts the stand-in answering the update check with the given store version. */
	public VendorWebStandIn(String storeVersion) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/api/android-play-store-version", exchange -> answer(exchange.getResponseBody(), exchange,
				"<play_store_version><update_available>true</update_available><version>" + storeVersion + "</version></play_store_version>"));
		server.createContext("/contact.php", exchange -> {
			try (InputStream in = exchange.getRequestBody())
			{
				feedback.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
			answer(exchange.getResponseBody(), exchange, "OK");
		});
		server.start();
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
	}
}
