/*
 * Parses JSON strings with a plain Gson into BaseGkfwtcResponse and BaseRceResponse, using
 * TypeTokens that keep the generic data type, and reads the results only through
 * BaseAbstractResponse. The gkfwtc envelope counts code 200 as success, takes its model from
 * "data" and its message from "message", falling back to "msg" when "message" is empty. The rce
 * envelope counts 10000 as success, takes its model from "result", and treats 200 as a failure.
 */
package com.dorvarex.lib.net.retrofit.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The two server envelopes as Gson (retrofit's converter) fills them, read through BaseAbstractResponse. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseResponsesTest {

    /**
     * A plain Gson with no registered adapters, so only field mapping is tested.
     */
    private final Gson gson = new Gson();

    @Test
    public void gkfwtcEnvelopeSucceedsOnCode200AndFallsBackToMsg() {
        BaseAbstractResponse<List<String>> ok = gson.fromJson(
                "{\"code\":200,\"data\":[\"a\",\"b\"],\"message\":\"saved\",\"msg\":\"other\"}",
                new TypeToken<BaseGkfwtcResponse<List<String>>>() { }.getType());
        assertTrue(ok.isSuccess());
        assertEquals(2, ok.getModel().size());
        // "message" is non-empty here, so "saved" wins over "other".
        assertEquals("saved", ok.getMessage());

        BaseAbstractResponse<Object> failed = gson.fromJson("{\"code\":500,\"message\":\"\",\"msg\":\"server busy\"}",
                new TypeToken<BaseGkfwtcResponse<Object>>() { }.getType());
        assertFalse(failed.isSuccess());
        assertEquals(500, failed.getCode());
        // "message" is empty, so getMessage falls back to "msg".
        assertEquals("server busy", failed.getMessage());
        // With no "data" key the model stays null.
        assertNull(failed.getModel());
    }

    @Test
    public void rceEnvelopeSucceedsOnCode10000AndCarriesResult() {
        BaseAbstractResponse<String> ok = gson.fromJson("{\"code\":10000,\"msg\":\"ok\",\"result\":\"token\"}",
                new TypeToken<BaseRceResponse<String>>() { }.getType());
        assertTrue(ok.isSuccess());
        assertEquals("token", ok.getModel());
        assertEquals("ok", ok.getMessage());

        BaseAbstractResponse<String> http200 = gson.fromJson("{\"code\":200,\"msg\":\"no\"}",
                new TypeToken<BaseRceResponse<String>>() { }.getType());
        assertFalse(http200.isSuccess());
        // getCode still reports the raw 200 even though the call counts as failed.
        assertEquals(200, http200.getCode());
    }
}
