package com.dorvarex.lib.net.okhttp;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The last interceptor of the app's clients for its fixed hosts. Where the setting {@link #SETTING} (a system property)
 * names a server, e.g. "http://127.0.0.1:8080", each request goes there with the same method, path, query and body,
 * and its own host in the Host header, so that one server on this machine stands in for every host. Unset, requests
 * go to the hosts as the code writes them. Requests for this machine (localhost, 127.0.0.1) go where they are.
 */
public class LocalServerInterceptor implements Interceptor {

    public static final String SETTING = "app.server";

    public static final LocalServerInterceptor INSTANCE = new LocalServerInterceptor();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The setting is read on every request, so changing it needs no new client. A value that
        // does not parse as a URL counts as unset.
        HttpUrl server = HttpUrl.parse(System.getProperty(SETTING, ""));
        HttpUrl url = request.url();
        // Requests already aimed at this machine are left alone, so calls to the local server
        // itself are not rewritten.
        if (server == null || url.host().equals("localhost") || url.host().equals("127.0.0.1")) {
            return chain.proceed(request);
        }
        // The port is left out when it is the scheme's default. For example, https on 443 gives
        // the bare host, and http on 8080 gives "host:8080".
        String host = url.port() == HttpUrl.defaultPort(url.scheme()) ? url.host() : url.host() + ":" + url.port();
        // Only scheme, host and port are replaced, so method, path, query, headers and body pass
        // through unchanged.
        return chain.proceed(request.newBuilder()
                .url(url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build())
                .header("Host", host)
                .build());
    }
}
