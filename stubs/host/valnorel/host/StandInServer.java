/*
 * Stand-in for the provider's web servers that the app asks over HTTP: the balance and rate
 * server (an account's balance_url and rate_url). The JDK's HTTP server on the loopback address,
 * port 0; each path answers the XML a test gives it, any other path 404.
 */
package valnorel.host;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer
{
	private final HttpServer server;
	private final Map<String, String> replies = new ConcurrentHashMap<String, String>();

	private StandInServer(HttpServer server)
	{
		this.server = server;
		server.createContext("/", exchange -> {
			String reply = replies.get(exchange.getRequestURI().getPath());
			byte[] body = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
		server.start();
	}

	public static StandInServer http() throws Exception
	{
		return new StandInServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
	}

	public void answer(String path, String xml)
	{
		replies.put(path, xml);
	}

	/** The address of a path, e.g. http://127.0.0.1:40123/balance (the loopback address as the JDK names it). */
	public String url(String path)
	{
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
	}

	public void stop()
	{
		server.stop(0);
	}
}
