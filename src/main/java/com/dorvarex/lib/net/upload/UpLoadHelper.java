package com.dorvarex.lib.net.upload;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Helpers for the upload/download callbacks.
 */
public class UpLoadHelper {

    /**
     * The body stream of a response; a response without a body gives an empty stream.
     */
    public static InputStream getInputStreamFromResponse(Response response) {
        ResponseBody body = response == null ? null : response.body();
        if (body == null) {
            return new ByteArrayInputStream(new byte[0]);
        }
        return body.byteStream();
    }
}
