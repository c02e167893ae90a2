/*
 * Stand-in for the game's registration server, which the "referrer.url" meta-data names. For each
 * form POST that carries referrer_type and device_id it answers {"deviceId":"<a new id>"}; any
 * other request gets 400. Start: java -cp target/classes referrer.server.RegistrationServer [port]
 * (8089 by default, on 127.0.0.1, as the manifest's "referrer.url" expects).
 */
package referrer.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class RegistrationServer
{
	public static HttpServer start(int port) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				Set<String> names = new HashSet<String>();
				for (String pair : read(exchange.getRequestBody()).split("&"))
				{
					names.add(URLDecoder.decode(pair.split("=", 2)[0], "UTF-8"));
				}
				boolean registered = exchange.getRequestMethod().equals("POST") && names.contains("referrer_type") && names.contains("device_id");
				byte[] body = (registered ? "{\"deviceId\":\"" + UUID.randomUUID() + "\"}" : "{}").getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(registered ? 200 : 400, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}

	private static String read(InputStream in) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
		return bytes.toString("UTF-8");
	}

	public static void main(String[] args) throws IOException
	{
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("Registration server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}
}
