/*
 * Static helpers that send HTTP requests through HttpURLConnection and return the response body as
 * a string, or null when the request fails. postBytes posts a raw byte array along with session,
 * timestamp, network and device headers. postMap and get both go through sendRequest, which turns
 * a parameter map into an encoded query with buildQuery and, when signing is requested, appends a
 * digest from generateSign. isReachable probes a URL with GET and follows redirects by hand. Each
 * request opens, uses and closes its own connections, so no connection state is shared between
 * calls.
 */
package com.xiaomi.onetrack.http;

import android.text.TextUtils;

import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.security.DigestUtils;
import com.xiaomi.onetrack.security.IdentityManager;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mimo_1011.xor.XorCipher;

public class HttpClient {
    private static String LOG_TAG = XorCipher.decrypt(new byte[]{}, "");
    private static final String METHOD_GET = XorCipher.decrypt(new byte[]{}, "");
    private static final String METHOD_POST = XorCipher.decrypt(new byte[]{}, "");
    private static final String PARAM_SEPARATOR = XorCipher.decrypt(new byte[]{}, "");
    private static final String KEY_VALUE_SEPARATOR = XorCipher.decrypt(new byte[]{}, "");
    private static final String CHARSET = XorCipher.decrypt(new byte[]{}, "");
    /**
     * Bounds the redirect hops and matches the literal 3 that isReachable loops on.
     */
    private static final int MAX_REDIRECTS = 3;
    /**
     * Timeouts are in milliseconds, so 10 s to connect and 15 s to read; the request methods pass
     * the same values as literals.
     */
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    private static final String SIGN_KEY = XorCipher.decrypt(new byte[]{}, "");
    public static final String HEADER_SESSION = XorCipher.decrypt(new byte[]{}, "");
    public static final String HEADER_TIMESTAMP = XorCipher.decrypt(new byte[]{}, "");
    public static final String HEADER_NETWORK_TYPE = XorCipher.decrypt(new byte[]{}, "");
    public static final String HEADER_DEVICE_INFO = XorCipher.decrypt(new byte[]{}, "");
    public static final String HEADER_CONTENT_TYPE = XorCipher.decrypt(new byte[]{}, "");

    /**
     * Private constructor, since the class only holds static methods.
     */
    private HttpClient() {
    }

    public static String postBytes(String url, byte[] data) throws IOException {
        // data must not be null: its length is read before the try block, so a null array throws
        // NullPointerException out of the method instead of returning null.
        Logger.log(LOG_TAG, XorCipher.decrypt(new byte[]{}, "") + url + XorCipher.decrypt(new byte[]{}, "") + data.length);
        HttpURLConnection connection = null;
        OutputStream out = null;
        InputStream in = null;

        String dataStr;
        try {
            connection = (HttpURLConnection) (new URL(url)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod(METHOD_POST);
            connection.setRequestProperty(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
            // The second entry of the identity array is sent as the session header and is also
            // logged below.
            String sessionId = IdentityManager.getInstance().getIds()[1];
            connection.setRequestProperty(HEADER_SESSION, sessionId);
            connection.setRequestProperty(HEADER_TIMESTAMP, Long.toString(System.currentTimeMillis()));
            connection.setRequestProperty(HEADER_NETWORK_TYPE, NetworkUtils.getNetworkType(AppContext.getContext()).toString());
            connection.setRequestProperty(HEADER_DEVICE_INFO, AppContext.getDeviceInfo());
            connection.setRequestProperty(HEADER_CONTENT_TYPE, XorCipher.decrypt(new byte[]{}, ""));
            Logger.log(LOG_TAG, XorCipher.decrypt(new byte[]{}, "") + sessionId);
            // All headers must be set before getOutputStream, because opening the stream starts
            // the request.
            out = connection.getOutputStream();
            out.write(data, 0, data.length);
            out.flush();
            // The status is only logged; HttpURLConnection throws from getInputStream on error
            // statuses, and the catch turns that into a null result.
            int responseCode = connection.getResponseCode();
            in = connection.getInputStream();
            byte[] respData = IoUtils.readBytes(in);
            Logger.log(LOG_TAG, String.format(XorCipher.decrypt(new byte[]{}, ""), url, responseCode));
            dataStr = new String(respData, CHARSET);
        } catch (IOException e) {
            Logger.logError(LOG_TAG, String.format(XorCipher.decrypt(new byte[]{}, ""), url, e.getMessage()));
            // Despite the throws clause, I/O failures are logged and reported as null.
            return null;
        } finally {
            // Streams are closed before the connection is disconnected.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            IoUtils.disconnect(connection);
        }

        return dataStr;
    }

    /**
     * Posts the map signed by default.
     */
    public static String postMap(String url, Map<String, String> dataMap) throws IOException {
        return postMap(url, dataMap, true);
    }

    public static String postMap(String url, Map<String, String> dataMap, boolean needSign) throws IOException {
        return sendRequest(METHOD_POST, url, dataMap, needSign);
    }

    /**
     * Returns false only for a 5xx status, a ProtocolException without the expected text, or any
     * other exception; 2xx, 4xx and other statuses count as reachable.
     */
    public static boolean isReachable(String url) {
        // A null or empty url is reported as reachable without sending any request.
        if (TextUtils.isEmpty(url)) {
            Logger.log(LOG_TAG, XorCipher.decrypt(new byte[]{}, ""));
            return true;
        }
        String tempUrl = url;
        int responseCode = 0;
        HttpURLConnection connection = null;

        try {
            int i = 0;

            // On the first pass responseCode is 0, so the given url is requested; each 3xx raises
            // i and takes the next url from a header of the previous connection. Once the third
            // redirect has been fetched, i is 3 and the loop exits, so a fourth consecutive 3xx is
            // reported as reachable.
            while (i < 3) {
                if (responseCode / 100 == 3) {
                    ++i;
                    tempUrl = connection.getHeaderField(XorCipher.decrypt(new byte[]{}, ""));
                    Logger.log(LOG_TAG, XorCipher.decrypt(new byte[]{}, "") + tempUrl);
                }

                connection = (HttpURLConnection) (new URL(tempUrl)).openConnection();
                // Automatic redirects are turned off so that each hop's status is seen and counted
                // here.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod(METHOD_GET);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                responseCode = connection.getResponseCode();
                Logger.log(LOG_TAG, XorCipher.decrypt(new byte[]{}, "") + tempUrl + XorCipher.decrypt(new byte[]{}, "") + responseCode);
                // A 5xx status ends with false, a 3xx continues the loop, and any other status
                // ends with true.
                if (responseCode / 100 == 5 || responseCode / 100 == 3) {
                    if (responseCode / 100 != 3) {
                        return false;
                    }
                } else {
                    return true;
                }
            }

            Logger.log(LOG_TAG, XorCipher.decrypt(new byte[]{}, ""));
            return true;
        } catch (ProtocolException e) {
            // Only a ProtocolException whose message contains the fixed text counts as reachable;
            // other protocol errors return false.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(XorCipher.decrypt(new byte[]{}, ""))) {
                Logger.log(LOG_TAG, XorCipher.decrypt(new byte[]{}, ""));
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger.logError(LOG_TAG, XorCipher.decrypt(new byte[]{}, "") + e.getMessage());
            return false;
        } finally {
            try {
                IoUtils.disconnect(connection);
            } catch (Exception e) {
                // a failed disconnect does not change the result
            }
        }
    }

    /**
     * Unsigned GET without parameters.
     */
    public static String get(String url) throws IOException {
        return get(url, null, false);
    }

    /**
     * Parameters given here are signed by default.
     */
    public static String get(String url, Map<String, String> paramMap) throws IOException {
        return get(url, paramMap, true);
    }

    public static String get(String url, Map<String, String> paramMap, boolean needSign) throws IOException {
        return sendRequest(METHOD_GET, url, paramMap, needSign);
    }

    /**
     * Returns the body decoded with CHARSET, or null on any exception; a null map sends no query
     * and no signature.
     */
    private static String sendRequest(String type, String url, Map<String, String> paramMap, boolean needSign) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;

        try {
            // A null map gives a null query, while an empty map gives an empty query, or only the
            // signature pair when needSign is set.
            String query = paramMap == null ? null : buildQuery(paramMap, needSign);
            String url1 = url;
            // For GET the query is joined onto the url after a separator; for POST it goes into
            // the request body.
            if (METHOD_GET.equals(type) && query != null) {
                url1 = url + XorCipher.decrypt(new byte[]{}, "") + query;
            }

            connection = (HttpURLConnection) (new URL(url1)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            if (METHOD_GET.equals(type)) {
                connection.setRequestMethod(METHOD_GET);
            } else if (METHOD_POST.equals(type) && query != null) {
                connection.setRequestMethod(METHOD_POST);
                connection.setRequestProperty(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
                connection.setDoOutput(true);
                byte[] writes = query.getBytes(CHARSET);
                out = connection.getOutputStream();
                out.write(writes, 0, writes.length);
                out.flush();
            }

            int responseCode = connection.getResponseCode();
            in = connection.getInputStream();
            byte[] responeData = IoUtils.readBytes(in);
            Logger.log(LOG_TAG, String.format(XorCipher.decrypt(new byte[]{}, ""), url, responseCode));
            String sRet = new String(responeData, CHARSET);
            return sRet;
        } catch (Exception e) {
            Logger.logError(LOG_TAG, XorCipher.decrypt(new byte[]{}, ""), e);
            return null;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            IoUtils.disconnect(connection);
        }
    }

    /**
     * Builds pairs in the map's iteration order, each as the encoded key, KEY_VALUE_SEPARATOR and
     * the encoded value, joined by PARAM_SEPARATOR; entries with empty keys are skipped.
     */
    private static String buildQuery(Map<String, String> dataMap, boolean needSign) {
        StringBuilder sb = new StringBuilder();

        try {
            Iterator<Map.Entry<String, String>> iterator = dataMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (!TextUtils.isEmpty(entry.getKey())) {
                    if (sb.length() > 0) {
                        sb.append(PARAM_SEPARATOR);
                    }

                    sb.append(URLEncoder.encode(entry.getKey(), CHARSET));
                    sb.append(KEY_VALUE_SEPARATOR);
                    // A null value is replaced by a fixed string so that URLEncoder.encode never
                    // receives null.
                    String value = entry.getValue() == null ? XorCipher.decrypt(new byte[]{}, "") : entry.getValue();
                    sb.append(URLEncoder.encode(value, CHARSET));
                }
            }

            // The signature is computed over the raw map rather than the encoded query, and is
            // added as one more pair under a fixed key.
            if (needSign) {
                String sign = generateSign(dataMap);
                if (sb.length() > 0) {
                    sb.append(PARAM_SEPARATOR);
                }

                sb.append(URLEncoder.encode(XorCipher.decrypt(new byte[]{}, ""), CHARSET));
                sb.append(KEY_VALUE_SEPARATOR);
                sb.append(URLEncoder.encode(sign, CHARSET));
            }
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure, the pairs built so far are still returned.
            Logger.logError(LOG_TAG, XorCipher.decrypt(new byte[]{}, ""));
        }

        return sb.toString();
    }

    /**
     * Sorts the keys so that the signature does not depend on map order, concatenates each
     * non-empty key with its value, appends SIGN_KEY and returns the upper-case hex digest. For
     * example, {b=2, a=1} digests a1b2 followed by SIGN_KEY.
     */
    public static String generateSign(Map<String, String> dataMap) {
        StringBuilder stringBuilder = new StringBuilder();
        if (dataMap != null) {
            List<String> keyList = new ArrayList<>(dataMap.keySet());
            Collections.sort(keyList);
            Iterator<String> iterator = keyList.iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    stringBuilder.append(key);
                    // StringBuilder appends a null value as the text null.
                    stringBuilder.append(dataMap.get(key));
                }
            }
        }

        // With a null map, only SIGN_KEY is digested.
        stringBuilder.append(SIGN_KEY);
        return DigestUtils.digestStringHexUpper(stringBuilder.toString());
    }
}
