// Stand-in for the store server on port 80: a post of categoryName NAME gets NAME.json here, or
// 404; a GET gets a logo here.
package store;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;

public class StoreStub {

	public static void start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(80), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String form = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes()), "UTF-8");
			Path file = Paths.get("stubs/store", path.equals("/apps/json.php") ? form.replaceFirst("^categoryName=", "") + ".json" : path);
			byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
			exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/json");
			exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
