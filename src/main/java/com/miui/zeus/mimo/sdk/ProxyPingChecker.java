/*
 * Checks that a local proxy server at a given host and port answers by requesting a fixed ping
 * path and comparing the response bytes to a fixed payload. pingWithRetry runs each attempt as a
 * PingTask on one background thread and waits with a timeout that doubles after every failed
 * attempt. matchesPingPath and writePing serve the other side of the exchange: they recognise the
 * ping path and write a response prefix followed by the same payload. selectProxies builds the
 * same URL and asks the default ProxySelector for it.
 */
package com.miui.zeus.mimo.sdk;

import com.xiaomi.ad.videocache.ProxyCacheException;
import mimo_1011.xor.XorCipher;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ProxyPingChecker {

    private static final String PING_PATH = XorCipher.decrypt(new byte[]{}, "");
    private static final String PING_PAYLOAD = XorCipher.decrypt(new byte[]{}, "");

    private final String proxyHost;
    private final int proxyPort;
    /**
     * A single thread serves all attempts, so an attempt that has timed out but is still running
     * delays the next one, which waits in the queue.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ProxyPingChecker(String host, int port) {
        this.proxyHost = CachePreconditions.checkNotNull(host);
        this.proxyPort = port;
    }

    private String buildUrl() {
        return String.format(Locale.US, XorCipher.decrypt(new byte[]{}, ""), proxyHost, proxyPort, PING_PATH);
    }

    /**
     * Reads a buffer the length of the expected payload and compares the two byte for byte. Any
     * exception during open or read gives false, and the source is closed in every case.
     */
    private boolean ping() throws ProxyCacheException {
        String url = buildUrl();

        UrlSource source = new UrlSource(url);
        try {
            byte[] expectedPingResponse = PING_PAYLOAD.getBytes();
            source.open(0);
            byte[] pingResponse = new byte[expectedPingResponse.length];
            source.read(pingResponse);
            return Arrays.equals(expectedPingResponse, pingResponse);
        } catch (Exception e) {
        } finally {
            source.close();
        }
        return false;
    }

    private List<Proxy> selectProxies() {
        String url = buildUrl();
        try {
            return ProxySelector.getDefault().select(new URI(url));
        } catch (URISyntaxException e) {
            // Rethrows as unchecked, so callers do not need to handle URISyntaxException.
            throw new IllegalStateException(e);
        }
    }

    public boolean matchesPingPath(String path) {
        return PING_PATH.equals(path);
    }

    /**
     * Pings to proxy server with given retry count and exponentially increasing timeout.
     */
    public boolean pingWithRetry(int retryCount, int initialTimeout) {
        CachePreconditions.checkArgument(retryCount >= 1);
        CachePreconditions.checkArgument(initialTimeout > 0);

        // For example, retryCount 3 and initialTimeout 200 wait 200, then 400, then 800 ms, which
        // is at most 1400 ms in total.
        int timeout = initialTimeout;
        for (int i = 0; i < retryCount; i++) {
            try {
                PingTask pingTask = new PingTask();
                Future<Boolean> pingFuture = executor.submit(pingTask);
                boolean pinged = pingFuture.get(timeout, TimeUnit.MILLISECONDS);
                if (pinged) {
                    return true;
                }
            } catch (Exception ignored) {
            }
            // Doubled after a false response as well as after a timeout or an error.
            timeout *= 2;
        }
        return false;
    }

    /**
     * Writes the response prefix and then the payload to the client's stream, without flushing or
     * closing it.
     */
    public void writePing(Socket client) throws IOException {
        OutputStream out = client.getOutputStream();

        String work = XorCipher.decrypt(new byte[]{}, "");
        out.write(work.getBytes());

        out.write(PING_PAYLOAD.getBytes());
    }

    /**
     * An inner class, so call() can reach the enclosing checker's ping. Its private constructor
     * means only this class creates tasks.
     */
    public class PingTask implements Callable<Boolean> {

        private PingTask() {
        }

        @Override
        public Boolean call() throws Exception {
            return ping();
        }
    }
}
