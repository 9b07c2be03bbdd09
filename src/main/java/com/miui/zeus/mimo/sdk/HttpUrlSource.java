/*
 * Streams a remote resource over HttpURLConnection from any byte offset and keeps each URL's
 * length and MIME type in a SourceInfoStorage. The constructor takes that info from storage, or
 * builds a placeholder whose Integer.MIN_VALUE length marks the size as unknown. length() and
 * getMimeType() fill in missing info with a one-off probe request. open() must come before read(),
 * which pulls from the buffered body, and close() drops the connection. Every request goes through
 * openConnection3, which adds injected headers and an offset header, sets timeouts and follows
 * redirects.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import com.xiaomi.ad.videocache.ProxyCacheException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUrlSource implements Source {

   /**
    * A sixth redirect within one openConnection3 call makes it throw, so at most five are
    * followed.
    */
   private static final int MAX_REDIRECTS = 5;
   private static final int CONNECT_TIMEOUT_MS = 15000;
   private static final int READ_TIMEOUT_MS = 30000;
   private static final int LONG_TIMEOUT_MS = 20000;
   private final SourceInfoStorage sourceInfoStorage;
   private final HeaderInjector headerInjector;
   private CacheEntry sourceInfo;
   private HttpURLConnection connection;
   private InputStream inputStream;

   public HttpUrlSource(String url) {
      this(url, SourceInfoStorageFactory.create());
   }

   public HttpUrlSource(String url, SourceInfoStorage sourceInfoStorage) {
      this(url, sourceInfoStorage, new EmptyHeadersInjector());
   }

   public HttpUrlSource(String url, SourceInfoStorage sourceInfoStorage, HeaderInjector headerInjector) {
      this.sourceInfoStorage = Preconditions.checkNotNull(sourceInfoStorage);
      this.headerInjector = Preconditions.checkNotNull(headerInjector);
      CacheEntry sourceInfo = sourceInfoStorage.get(url);
      // With nothing stored, the length starts at Integer.MIN_VALUE, which length() treats as
      // unknown.
      this.sourceInfo = sourceInfo != null ? sourceInfo : new CacheEntry(url, Integer.MIN_VALUE, StringCodecUtils.getMimeType(url));
   }

   /**
    * Copies the current info snapshot, storage and injector but no connection or stream, so the
    * copy must be opened on its own.
    */
   public HttpUrlSource(HttpUrlSource source) {
      this.sourceInfo = source.sourceInfo;
      this.sourceInfoStorage = source.sourceInfoStorage;
      this.headerInjector = source.headerInjector;
   }

   @Override
   public synchronized long length() throws ProxyCacheException {
      // If the probe fails with an IOException, the sentinel stays and Integer.MIN_VALUE is
      // returned.
      if (sourceInfo.length == Integer.MIN_VALUE) {
         fetchSourceInfo();
      }
      return sourceInfo.length;
   }

   @Override
   public void open(long offset) throws ProxyCacheException {
      try {
         connection = openConnection3(offset, -1, null);
         String mime = connection.getContentType();
         inputStream = new BufferedInputStream(connection.getInputStream(), 8192);
         long length = readSourceAvailableBytes(connection, offset, connection.getResponseCode());
         // Replaces the shared info with the length seen by this request, so later length() calls
         // skip the probe.
         this.sourceInfo = new CacheEntry(sourceInfo.url, length, mime);
         this.sourceInfoStorage.put(sourceInfo.url, sourceInfo);
      } catch (Exception e) {
         throw new ProxyCacheException(mimo_1011.s.s.s.d(new byte[]{}, "") + sourceInfo.url + mimo_1011.s.s.s.d(new byte[]{}, "") + offset, e);
      }
   }

   @Override
   public void close() throws ProxyCacheException {
      try {
         if (connection != null) {
            connection.disconnect();
         }
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   public synchronized String getMimeType() throws ProxyCacheException {
      if (TextUtils.isEmpty(sourceInfo.mime)) {
         fetchSourceInfo();
      }
      return sourceInfo.mime;
   }

   public String getUrl() {
      return sourceInfo.url;
   }

   @Override
   public int read(byte[] buffer) throws ProxyCacheException {
      if (inputStream == null) {
         throw new ProxyCacheException(mimo_1011.s.s.s.d(new byte[]{}, "") + sourceInfo.url + mimo_1011.s.s.s.d(new byte[]{}, ""));
      }
      try {
         return inputStream.read(buffer, 0, buffer.length);
      } catch (Exception e) {
         throw new ProxyCacheException(mimo_1011.s.s.s.d(new byte[]{}, "") + sourceInfo.url, e);
      }
   }

   private void fetchSourceInfo() throws ProxyCacheException {
      HttpURLConnection urlConnection = null;
      InputStream inputStream = null;
      try {
         // Probes from offset 0 with a 10000 ms connect and read timeout, overriding the defaults.
         urlConnection = openConnection3(0, 10000, null);
         long length = getLengthFromHeader(urlConnection);
         String mimeType = urlConnection.getContentType();
         inputStream = urlConnection.getInputStream();
         sourceInfo = new CacheEntry(sourceInfo.url, length, mimeType);
         sourceInfoStorage.put(sourceInfo.url, sourceInfo);
      } catch (IOException e) {
         // network failures leave the cached source info unchanged
      } finally {
         StringCodecUtils.closeQuietly(inputStream);
         if (urlConnection != null) {
            urlConnection.disconnect();
         }
      }
   }

   private long getLengthFromHeader(HttpURLConnection connection) {
      String lengthHeader = connection.getHeaderField(mimo_1011.s.s.s.d(new byte[]{}, ""));
      // An absent header yields -1.
      return lengthHeader == null ? -1L : Long.parseLong(lengthHeader);
   }

   private HttpURLConnection openConnection3(long offset, int timeout, String method) throws IOException, ProxyCacheException {
      HttpURLConnection connection;
      boolean redirected;
      int redirectCount = 0;
      String url = sourceInfo.url;
      do {
         connection = (HttpURLConnection) new URL(url).openConnection();
         injectCustomHeaders(connection, url);
         // Offset 0 sends no offset header, so the server returns the full body.
         if (offset > 0) {
            connection.setRequestProperty(mimo_1011.s.s.s.d(new byte[]{}, ""), mimo_1011.s.s.s.d(new byte[]{}, "") + offset + mimo_1011.s.s.s.d(new byte[]{}, ""));
         }

         // A timeout of zero or less selects 15 s connect and 30 s read.
         if (timeout > 0) {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
         } else {
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
         }

         if (method != null) {
            connection.setRequestMethod(method);
         }

         int code = connection.getResponseCode();
         redirected = code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_SEE_OTHER;
         if (redirected) {
            // The next URL comes from a header of the redirect response, and each hop re-runs
            // header injection for the new URL.
            url = connection.getHeaderField(mimo_1011.s.s.s.d(new byte[]{}, ""));
            redirectCount++;
            connection.disconnect();
         }
         // Trace: the sixth redirect raises redirectCount to 6, which is above 5, so it throws
         // before the loop repeats.
         if (redirectCount > MAX_REDIRECTS) {
            throw new ProxyCacheException(mimo_1011.s.s.s.d(new byte[]{}, "") + redirectCount);
         }
      } while (redirected);
      return connection;
   }

   private void injectCustomHeaders(HttpURLConnection connection, String url) {
      Map<String, String> extraHeaders = headerInjector.getHeaders(url);
      for (Map.Entry<String, String> header : extraHeaders.entrySet()) {
         connection.setRequestProperty(header.getKey(), header.getValue());
      }
   }

   private long readSourceAvailableBytes(HttpURLConnection connection, long offset, int responseCode) throws IOException {
      long contentLength = getLengthFromHeader(connection);
      // Trace: offset 1000 with a 206 response and header value 500 gives 1500; a 200 gives 500;
      // any other code keeps the stored length.
      return responseCode == HttpURLConnection.HTTP_OK ? contentLength
              : responseCode == HttpURLConnection.HTTP_PARTIAL ? contentLength + offset : sourceInfo.length;
   }
}
