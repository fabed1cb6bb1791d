/*
 * Stand-in for the app's media host (stubs/, see README), which can't be had here: a small HTTP
 * server on 127.0.0.1 that serves the files of one folder by their file names. Pointed at as the
 * JVM's HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=N) it answers for any host name,
 * so the links stored in the lesson database stay as they are. Compiled with the tests.
 *
 * Run alone: java stubs/media/mediahost/MediaHost.java <folder> <port>
 */
package mediahost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaHost {
	private final HttpServer server;
	/** Every link asked for, in order. */
	public final List<String> requests = new CopyOnWriteArrayList<>();

	public MediaHost(File folder, int port) throws IOException {
		// Bound to loopback only. Port 0 lets the system pick a free port, which port() reads
		// back. A backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			// Recorded before the lookup, so links that get a 404 are listed as well. The handler
			// runs on the server's thread while tests read the list.
			requests.add(uri.toString());
			System.out.println("media host: " + exchange.getRequestMethod() + " " + uri);
			String path = uri.getPath();
			// Only the last path segment is used, so every host and folder in a link maps onto the
			// one flat folder.
			File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
			if (!file.isFile()) {
				// A length of -1 means the response has no body.
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, file.length());
				try (OutputStream body = exchange.getResponseBody()) {
					Files.copy(file.toPath(), body);
				}
			}
			// Closing here also ends a 404 exchange, which never opened a body stream.
			exchange.close();
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		// The server's own thread keeps the JVM running after main returns.
		MediaHost host = new MediaHost(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("media host: serving " + args[0] + " on 127.0.0.1:" + host.port());
	}
}
