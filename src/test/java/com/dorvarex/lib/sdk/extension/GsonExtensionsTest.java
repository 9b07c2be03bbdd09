/*
 * Serialises a two-entry map with toRequestBody and checks the body's media type, its exact JSON
 * text and its UTF-8 byte length.
 */
package com.dorvarex.lib.sdk.extension;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;

public class GsonExtensionsTest {

    @Test
    public void objectBecomesAUtf8JsonBody() throws Exception {
        // LinkedHashMap keeps insertion order, so the expected JSON has a fixed key order.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("phone", "13800000000");
        params.put("name", "张三");
        RequestBody body = GsonExtensionsKt.toRequestBody(new Gson(), params);
        assertEquals("application/json; charset=utf-8", body.contentType().toString());
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        assertEquals("{\"phone\":\"13800000000\",\"name\":\"张三\"}", buffer.readUtf8());
        // readUtf8 drained the buffer, so a size of 0 shows that nothing was written beyond the
        // JSON.
        assertEquals(0L, buffer.size());
        // The length counts UTF-8 bytes: each of the two Chinese characters takes 3 bytes.
        assertEquals("{\"phone\":\"13800000000\",\"name\":\"张三\"}".getBytes("UTF-8").length, body.contentLength());
    }
}
