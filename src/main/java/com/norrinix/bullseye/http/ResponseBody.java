/*
 * Holds the whole body as bytes. A null array becomes an empty one, and string decodes the bytes
 * as UTF-8 on every call.
 */
package com.norrinix.bullseye.http;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Body bytes of a response, read whole.
 */
public class ResponseBody {
    private final byte[] bytes;

    public ResponseBody(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    public String string() throws IOException {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
