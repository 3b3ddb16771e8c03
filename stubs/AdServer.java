// Stand-in for the ad server (not the real service): prints each request it gets and answers 200;
// GET /banner answers stubs/banner.html. Run from the project's root: java stubs/AdServer.java [port]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AdServer implements HttpHandler {
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new AdServer());
		server.start();
		System.out.println("ad server stand-in on http://localhost:" + port + "/");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		System.out.println(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
		byte[] body = "/banner".equals(path) ? Files.readAllBytes(Paths.get("stubs", "banner.html")) : new byte[0];
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
