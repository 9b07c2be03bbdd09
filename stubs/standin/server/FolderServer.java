// Stand-in for the app's own servers (the platform's hosts, the prison module's, the others fixed in code), which can't
// be had here; the business backend is not rebuilt. An HTTP server on 127.0.0.1 that answers each request, whatever its
// method, with the file DIR/<host>/<path> of the folder it is given (host as the request's Host header names it, without
// port; path without query), 404 where there is none, and prints each request (method, host, path, query, body).
// No answers ship with it: whoever runs it supplies the folder. The app reaches it through the setting "app.server"
// (com.dorvarex.lib.net.okhttp.LocalServerInterceptor). Run alone: java standin.server.FolderServer DIR [PORT]
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FolderServer {

    /** One request as it reached the server. */
    public static class Request {
        public final String method, host, path, query, body;

        Request(String method, String host, String path, String query, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + host + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final File dir;
    private final HttpServer server;
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    public FolderServer(File dir, int port) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The address the setting takes, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Request> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(exchange.getRequestMethod(), host, path, exchange.getRequestURI().getRawQuery(),
                new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        requests.add(request);
        System.out.println("[server] " + request);
        File file = new File(new File(dir, host), path);
        if (file.isDirectory()) file = new File(file, "index"); // a path that is also a folder answers from its "index" file
        boolean found = file.isFile();
        byte[] body = found ? Files.readAllBytes(file.toPath()) : ("no answer for " + host + path).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", found && body.length > 0 && (body[0] == '{' || body[0] == '[')
                ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        FolderServer server = new FolderServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Serving " + args[0] + " at " + server.url());
    }
}
