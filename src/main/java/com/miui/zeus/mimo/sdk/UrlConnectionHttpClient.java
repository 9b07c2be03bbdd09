/*
 * Performs HTTP GET and POST requests with HttpURLConnection and wraps the result in an
 * HttpResponse. A static initializer installs a process-wide default SSL socket factory that
 * restricts the enabled protocols on each SSL socket it creates. executeWithTimeout opens a
 * connection and follows at most one 301 or 302 redirect. It reports a non-200 status or an
 * exception to ErrorReporter under a step key chosen by whether the request is a download. On 200
 * it returns the body stream, unwrapped from gzip when the content encoding asks for it.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.diagnosis.DiagnosisStep;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class UrlConnectionHttpClient implements HttpClient {
    private static final String TAG = mimo_1011.s.s.s.d(new byte[]{}, "");
    /**
     * Three seconds, applied by execute to both the connect and the read timeout.
     */
    public static final int DEFAULT_TIMEOUT = 3 * TimeUtils.MILLIS_PER_SECOND;

    static {
        // Runs once when the class loads and affects every HttpsURLConnection in the process, not
        // just this client; if setup throws, the trace is printed and the platform default factory
        // stays.
        try {
            // Every SSL socket handed out is restricted to a fixed set of enabled protocols.
            HttpsURLConnection.setDefaultSSLSocketFactory(new SSLSocketFactory() {
                private SSLSocketFactory delegate;
                {
                    SSLContext sslContext = SSLContext
                            .getInstance(mimo_1011.s.s.s.d(new byte[]{}, ""));
                    // Null arguments make the context use the default key managers, trust managers
                    // and random source.
                    sslContext.init(null, null, null);
                    delegate = sslContext.getSocketFactory();
                }

                @Override
                public String[] getDefaultCipherSuites() {
                    return delegate.getDefaultCipherSuites();
                }

                @Override
                public String[] getSupportedCipherSuites() {
                    return delegate.getSupportedCipherSuites();
                }

                @Override
                public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
                        throws IOException {
                    // Each createSocket variant delegates and then passes the socket through
                    // enableProtocols.
                    return enableProtocols(delegate.createSocket(socket, host, port, autoClose));
                }

                @Override
                public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
                    return enableProtocols(delegate.createSocket(host, port));
                }

                @Override
                public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
                        throws IOException, UnknownHostException {
                    return enableProtocols(delegate.createSocket(host, port, localHost, localPort));
                }

                @Override
                public Socket createSocket(InetAddress host, int port) throws IOException {
                    return enableProtocols(delegate.createSocket(host, port));
                }

                @Override
                public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
                        throws IOException {
                    return enableProtocols(delegate.createSocket(address, port, localAddress, localPort));
                }

                private Socket enableProtocols(Socket socket) {
                    // Plain sockets are returned unchanged; only SSL sockets get their protocol
                    // list replaced.
                    if (socket instanceof SSLSocket) {
                        ((SSLSocket) socket)
                                .setEnabledProtocols(new String[] {
                                        mimo_1011.s.s.s.d(new byte[]{}, ""),
                                        mimo_1011.s.s.s.d(new byte[]{}, "") });
                    }
                    return socket;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public HttpResponse execute(HttpRequest request) {
        return executeWithTimeout(request, DEFAULT_TIMEOUT);
    }

    /**
     * Returns null for a null request or when an exception is thrown; a non-200 status yields a
     * response with length 0 and no stream.
     */
    public HttpResponse executeWithTimeout(HttpRequest request, int timeout) {
        HttpResponse response = null;
        if (request == null) {
            return response;
        }
        try {
            HttpURLConnection connection = openConnection2(request.getUrl(), request, timeout);
            int status = connection.getResponseCode();
            String message = connection.getResponseMessage();
            // Only one redirect is followed. If the redirect target redirects again, for example
            // 302 then 301, the 301 is treated as a non-200 failure.
            if (status == 301 || status == 302) {
                String redirectUrl = connection
                        .getHeaderField(mimo_1011.s.s.s.d(new byte[]{}, ""));
                connection.disconnect();
                Logger.info(TAG, mimo_1011.s.s.s.d(new byte[]{}, "") + status
                        + mimo_1011.s.s.s.d(new byte[]{}, "")
                        + message
                        + mimo_1011.s.s.s.d(new byte[]{}, "")
                        + redirectUrl
                        + mimo_1011.s.s.s.d(new byte[]{}, ""));
                // The second request reuses the original headers, method and form body; a missing
                // Location header makes the URL constructor throw, which the catch below reports.
                connection = openConnection2(redirectUrl, request, timeout);
                status = connection.getResponseCode();
                message = connection.getResponseMessage();
            }
            if (TextUtils.isEmpty(message)) {
                Logger.info(TAG, mimo_1011.s.s.s.d(new byte[]{}, "") + status);
            } else {
                Logger.info(TAG, mimo_1011.s.s.s.d(new byte[]{}, "")
                        + status
                        + mimo_1011.s.s.s.d(new byte[]{}, "")
                        + message);
            }
            if (status != 200) {
                if (request.isDownloadRequest()) {
                    ErrorReporter.report(request.getDiagnosisTag(), DiagnosisStepBuilder
                            .create(DiagnosisStep.KEY_FAIL_WHEN_DOWNLOAD_HTTP_STATUS_CODE_IS_NOT_200, status, message));
                } else {
                    ErrorReporter.report(request.getDiagnosisTag(), DiagnosisStepBuilder
                            .create(DiagnosisStep.KEY_FAIL_WHEN_AD_SERVER_HTTP_STATUS_CODE_IS_NOT_200, status, message));
                }
                return new HttpResponse(status, message, 0, null);
            }
            // On success the stream is handed to the caller without disconnecting, so the caller
            // must close it.
            InputStream input = connection.getInputStream();
            if (!TextUtils.isEmpty(connection.getContentEncoding())) {
                String encoding = connection.getContentEncoding().toLowerCase(Locale.getDefault());
                if (!TextUtils.isEmpty(encoding)
                        && encoding.indexOf(mimo_1011.s.s.s.d(new byte[]{}, "")) >= 0) {
                    input = new GZIPInputStream(connection.getInputStream());
                }
            }
            // The content length is -1 when the server does not declare it.
            response = new HttpResponse(status, message, connection.getContentLength(), input);
        } catch (Exception e) {
            // The request is non-null here because a null request returned earlier.
            if (request.isDownloadRequest()) {
                ErrorReporter.report(request.getDiagnosisTag(),
                        DiagnosisStepBuilder.create(DiagnosisStep.KEY_EXCEPTION_WHEN_PERFORM_DOWNLOAD_REQUEST, e));
            } else {
                ErrorReporter.report(request.getDiagnosisTag(),
                        DiagnosisStepBuilder.create(DiagnosisStep.KEY_EXCEPTION_WHEN_PERFORM_AD_REQUEST, e));
            }
            Logger.error(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""), e);
        }
        return response;
    }

    /**
     * Headers and method are set before the body is written, since getOutputStream starts the
     * request and request properties can no longer be changed after that.
     */
    private HttpURLConnection openConnection2(String url, HttpRequest request, int timeoutInMillis) throws Exception {
        URL realUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
        List<StringPair> headers = request.getHeaders();
        if (headers != null) {
            Iterator<StringPair> iterator = headers.iterator();
            while (iterator.hasNext()) {
                StringPair pair = iterator.next();
                connection.setRequestProperty(pair.getFirst(), pair.getSecond());
            }
        }
        // GET gets the first method string and any other method gets the second; only POST writes
        // a body.
        connection.setRequestMethod(request.getMethod() == HttpRequest.Method.GET
                ? mimo_1011.s.s.s.d(new byte[]{}, "")
                : mimo_1011.s.s.s.d(new byte[]{}, ""));
        if (request.getMethod() == HttpRequest.Method.POST) {
            writeFormBody(connection, request);
        }
        connection.setConnectTimeout(timeoutInMillis);
        connection.setReadTimeout(timeoutInMillis);
        connection.connect();
        return connection;
    }

    /**
     * Builds an application/x-www-form-urlencoded body from the params, skipping any pair that is
     * null or has an empty key or value. For (a,1), (b,empty), (c,2), only the a and c pairs are
     * encoded, each followed by the separator.
     */
    private void writeFormBody(HttpURLConnection connection, HttpRequest request) {
        OutputStreamWriter out = null;
        try {
            connection.setDoOutput(true);
            List<StringPair> pairs = request.getParams();
            // With no params nothing is written, although doOutput has already been set.
            if (pairs != null && pairs.size() > 0) {
                StringPair pair = null;
                StringBuilder body = new StringBuilder();
                for (int i = 0; i < pairs.size(); i++) {
                    pair = pairs.get(i);
                    if (pair != null && !TextUtils.isEmpty(pair.getFirst()) && !TextUtils.isEmpty(pair.getSecond())) {
                        body.append(
                                URLEncoder.encode(pair.getFirst(), mimo_1011.s.s.s.d(new byte[]{}, "")));
                        body.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                        body.append(
                                URLEncoder.encode(pair.getSecond(), mimo_1011.s.s.s.d(new byte[]{}, "")));
                        body.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                    }
                }
                if (body.length() > 0) {
                    // Removes the last character, which is the separator appended after the final
                    // kept pair.
                    body = body.deleteCharAt(body.length() - 1);
                }
                out = new OutputStreamWriter(connection.getOutputStream());
                out.write(body.toString());
                out.flush();
            }
        } catch (Exception e) {
        } finally {
            // The writer is closed whether or not encoding and writing succeeded.
            IoUtils.closeQuietly(out);
        }
    }
}
