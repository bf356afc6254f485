/*
 * Stand-in for the provider's web servers that the app asks over HTTP(S): the balance and rate
 * server (an account's balance_url and rate_url). The JDK's HTTP server on the loopback address,
 * port 0; each path answers the XML a test gives it. The HTTPS one shows a self-made certificate,
 * made at start by the JDK's keytool, which no phone trusts.
 */
package valnorel.host;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class StandInServer
{
	public static final char[] PASSWORD = "standin".toCharArray();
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

	/** An HTTPS server with a self-made certificate; the host's trust then speaks as a phone's does. */
	public static StandInServer https() throws Exception
	{
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(selfSigned("localhost"), PASSWORD);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		usePhoneTrust();
		return new StandInServer(server);
	}

	/** A key store (password PASSWORD) with a self-made key and certificate for cn; options: keytool's further ones, e.g. a SAN. */
	public static KeyStore selfSigned(String cn, String... options) throws Exception
	{
		File store = File.createTempFile("standin", ".p12");
		store.delete();
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
				"-keysize", "2048", "-validity", "3650", "-alias", "server", "-dname", "CN=" + cn, "-storetype", "PKCS12",
				"-keystore", store.getPath(), "-storepass", new String(PASSWORD)));
		command.addAll(Arrays.asList(options));
		if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0)
			throw new IllegalStateException("keytool failed");
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(store))
		{
			keys.load(in, PASSWORD);
		}
		return keys;
	}

	/**
	 * TLS for a vendor server stand-in under host's name, with a certificate made here; like the
	 * phone trusting the real server's certificate authority, the JVM's HTTPS connections trust it.
	 */
	public static SSLContext trustedTls(String host) throws Exception
	{
		KeyStore keys = selfSigned(host, "-ext", "SAN=dns:" + host);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keys);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		return tls;
	}

	/**
	 * The phone's platform trust: the JDK's own checks, but an untrusted chain is reported as
	 * Android's trust manager reports it (the JDK says "PKIX path building failed" instead).
	 */
	private static void usePhoneTrust() throws Exception
	{
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		final X509TrustManager jdk = (X509TrustManager) factory.getTrustManagers()[0];
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, new TrustManager[] { new X509TrustManager()
		{
			public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
			{
				jdk.checkClientTrusted(chain, authType);
			}

			public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
			{
				try
				{
					jdk.checkServerTrusted(chain, authType);
				}
				catch (CertificateException e)
				{
					throw new CertificateException(new CertPathValidatorException("Trust anchor for certification path not found.", e));
				}
			}

			public X509Certificate[] getAcceptedIssuers()
			{
				return jdk.getAcceptedIssuers();
			}
		} }, null);
		HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
	}

	public void answer(String path, String xml)
	{
		replies.put(path, xml);
	}

	/** The address of a path, e.g. http://127.0.0.1:40123/balance (the loopback address as the JDK names it). */
	public String url(String path)
	{
		String scheme = server instanceof HttpsServer ? "https" : "http";
		return scheme + "://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
	}

	public void stop()
	{
		server.stop(0);
	}
}
