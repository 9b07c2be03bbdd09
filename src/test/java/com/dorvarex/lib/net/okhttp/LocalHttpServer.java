/*
 * A minimal HTTP/1.1 server on the loopback address that answers each connection with one 200
 * response carrying the same fixed body. It serves one connection at a time on a daemon thread and
 * keeps the request line and body of the latest request for tests to assert on. close() closes the
 * listening socket, which ends the loop.
 */
package com.dorvarex.lib.net.okhttp;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** Test-side HTTP server on 127.0.0.1 that answers every request with one fixed body. */
public final class LocalHttpServer implements Closeable {
    private final ServerSocket server;
    private final Thread thread;
    /**
     * Written by the server thread and read by the test thread, hence volatile; each new request
     * overwrites the previous value.
     */
    public volatile String lastRequestLine;
    public volatile String lastRequestBody;

    public LocalHttpServer(final String body) throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        thread = new Thread(() -> {
            // After close(), accept throws an IOException, which is caught below, and this check
            // then ends the loop.
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    // The first line, for example "GET /api HTTP/1.1".
                    lastRequestLine = in.readLine();
                    int length = 0;
                    String line;
                    // Headers are read up to the blank line that ends them; only Content-Length is
                    // kept, and 15 is the length of "content-length:". Without that header the
                    // length stays 0 and no body is read, as for a GET.
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    char[] buf = new char[length];
                    int read = 0;
                    // One read may return fewer chars than asked, so the loop continues until the
                    // length is reached or the stream ends.
                    while (read < length) {
                        int n = in.read(buf, read, length - read);
                        if (n < 0) break;
                        read += n;
                    }
                    lastRequestBody = new String(buf, 0, read);
                    // Content-Length must count UTF-8 bytes, not chars; "张三" is 2 chars but 6
                    // bytes.
                    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                    OutputStream out = s.getOutputStream();
                    // "Connection: close" tells the client not to reuse the connection; the
                    // try-with-resources closes the socket after the write.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                            + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(bytes);
                    out.flush();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "local-http");
        // A daemon thread does not keep the JVM alive if a test never closes the server.
        thread.setDaemon(true);
        thread.start();
    }

    public String url() {
        // Every URL uses the path /api, which is what the tests expect in lastRequestLine.
        return "http://127.0.0.1:" + server.getLocalPort() + "/api";
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
