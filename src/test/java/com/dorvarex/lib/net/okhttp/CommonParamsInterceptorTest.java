/*
 * Runs CommonParamsInterceptor against a fake chain and checks the request it forwards. setUp
 * initialises the utility library and MMKV, then stores an access token, an h5 token and a jail id
 * in the "gkfwtc" store, where the interceptor reads them to fill its headers. run wraps a request
 * in a RecordingChain, calls intercept once and returns the request that was passed to proceed, so
 * every assertion sees the rewritten headers, URL and body. The "BaseUrl" header chooses the
 * target, and an optional "Token" header chooses which stored token is sent.
 */
package com.dorvarex.lib.net.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The common interceptor: headers by the request's "BaseUrl" key, and the host it moves to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonParamsInterceptorTest {

    /** Chain that records the request the interceptor passes on. */
    private static final class RecordingChain implements Interceptor.Chain {
        /**
         * The request handed to intercept; request() returns it unchanged.
         */
        private final Request original;
        /**
         * Null until proceed is called, so it stays null if the interceptor never forwards the
         * request.
         */
        Request proceeded;

        RecordingChain(Request original) {
            this.original = original;
        }

        @Override public Request request() { return original; }

        /**
         * Records the forwarded request and answers with a fixed 200 response with a JSON body, so
         * the interceptor always gets a complete response back.
         */
        @Override public Response proceed(Request request) {
            proceeded = request;
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
        }

        /**
         * The tests never use the connection, the call or the timeouts, so these return null,
         * zero, or the chain itself for the with-methods.
         */
        @Override public Connection connection() { return null; }
        @Override public Call call() { return null; }
        @Override public int connectTimeoutMillis() { return 0; }
        @Override public Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit) { return this; }
        @Override public int readTimeoutMillis() { return 0; }
        @Override public Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit) { return this; }
        @Override public int writeTimeoutMillis() { return 0; }
        @Override public Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit) { return this; }
    }

    @Before
    public void setUp() {
        // Utils.init and MMKV.initialize come before the puts, because the stored values are
        // written and later read through MmkvUtil.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MmkvUtil.putString("gkfwtc", "auth_access_token", "token-1");
        MmkvUtil.putString("gkfwtc", "h5_token", "h5-1");
        MmkvUtil.putString("gkfwtc", "user_jail_id", "42");
    }

    private Request run(Request request) throws Exception {
        RecordingChain chain = new RecordingChain(request);
        new CommonParamsInterceptor().intercept(chain);
        return chain.proceeded;
    }

    @Test
    public void hostKeyAddsTokenJailAndVersionAndMovesToItsHost() throws Exception {
        Request sent = run(new Request.Builder().url("http://127.0.0.1:9/user/info?id=7")
                .header("BaseUrl", "gkfwtc_host").build());

        // Under the host key, Authorization is Bearer plus the stored access token and jailId is
        // the stored 42. The scheme, host and port are replaced while the path and query stay the
        // same.
        assertEquals("Bearer token-1", sent.header("Authorization"));
        assertEquals("42", sent.header("jailId"));
        assertEquals("395", sent.header("appVersion"));
        assertEquals("android", sent.header("appPlatform"));
        assertEquals("https://ksdh-api.backend.example/user/info?id=7", sent.url().toString());
    }

    @Test
    public void tokenHeaderChoosesWhichTokenIsSent() throws Exception {
        // Token NO sends no Authorization header at all.
        Request none = run(new Request.Builder().url("http://127.0.0.1:9/a")
                .header("BaseUrl", "gkfwtc_personal").header("Token", "NO").build());
        assertNull(none.header("Authorization"));

        Request mall = run(new Request.Builder().url("http://127.0.0.1:9/a")
                .header("BaseUrl", "gkfwtc_mall").header("Token", "MALLH5").build());
        // MALLH5 sends the h5 token as the bearer token.
        assertEquals("Bearer h5-1", mall.header("Authorization"));

        Request both = run(new Request.Builder().url("http://127.0.0.1:9/a")
                .header("BaseUrl", "gkfwtc_personal").header("Token", "AUTH2BASIC").build());
        // AUTH2BASIC sends both tokens: the access token as Bearer in Authorization, and the bare
        // h5 token in the separate Authori-zation header.
        assertEquals("Bearer token-1", both.header("Authorization"));
        assertEquals("h5-1", both.header("Authori-zation"));
    }

    @Test
    public void tokenEndpointGetsClientCredentialsInsteadOfTheStoredToken() throws Exception {
        // The /oauth/token path under the auth key gets a Basic header instead of the stored
        // bearer token; only the prefix is checked.
        Request sent = run(new Request.Builder().url("http://127.0.0.1:9/oauth/token")
                .header("BaseUrl", "gkfwtc_auth").build());
        assertTrue(sent.header("Authorization").startsWith("Basic "));
    }

    @Test
    public void imServiceKeyPrefixesThePathWithApi() throws Exception {
        Request sent = run(new Request.Builder().url("https://gkim-api.backend.example/user/list")
                .header("BaseUrl", "rce_main").build());
        // The rce_main key keeps the host and puts /api in front of the path.
        assertEquals("https://gkim-api.backend.example/api/user/list", sent.url().toString());
    }

    @Test
    public void requestWithoutKeyOrWithUnknownKeyIsLeftAsItIs() throws Exception {
        // With no BaseUrl header, the URL is untouched and none of the common headers are added,
        // which the missing appVersion shows.
        Request plain = run(new Request.Builder().url("http://127.0.0.1:9/a").build());
        assertEquals("http://127.0.0.1:9/a", plain.url().toString());
        assertNull(plain.header("appVersion"));

        Request unknown = run(new Request.Builder().url("http://127.0.0.1:9/a")
                .header("BaseUrl", "somewhere_else").build());
        assertEquals("http://127.0.0.1:9/a", unknown.url().toString());
        assertNull(unknown.header("Authorization"));
    }

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8 text.
     */
    private static String bodyOf(Request request) throws Exception {
        okio.Buffer buffer = new okio.Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void postFormIsSentAsJsonToTheAuthServiceAndAsAFormElsewhere() throws Exception {
        // Under the auth key, a POST form becomes a JSON object: the field name with the value "a
        // b" turns into {"name":"a b"}, with its content type switched to JSON.
        Request auth = run(new Request.Builder().url("http://127.0.0.1:9/user/update")
                .header("BaseUrl", "gkfwtc_auth")
                .post(new FormBody.Builder().add("name", "a b").build()).build());
        assertEquals("application/json; charset=utf-8", auth.body().contentType().toString());
        assertEquals("{\"name\":\"a b\"}", bodyOf(auth));

        Request form = run(new Request.Builder().url("http://127.0.0.1:9/user/update")
                .header("BaseUrl", "gkfwtc_personal")
                .post(new FormBody.Builder().add("k", "v").add("n", "1").build()).build());
        // Under any other key, the form stays a form with its fields in order, k then n.
        assertEquals("application/x-www-form-urlencoded; charset=utf-8", form.body().contentType().toString());
        assertEquals("k=v&n=1", bodyOf(form));
    }

    @Test
    public void valuesHoldingAnAmpersandKeepTheirEncoding() throws Exception {
        Request form = run(new Request.Builder().url("http://127.0.0.1:9/user/update")
                .header("BaseUrl", "gkfwtc_personal")
                .post(new FormBody.Builder().add("name", "A&B=C").add("n", "1").build()).build());
        // The & and = inside a value stay encoded as %26 and %3D, so the value is not split into
        // extra fields.
        assertEquals("name=A%26B%3DC&n=1", bodyOf(form));

        Request moved = run(new Request.Builder().url("http://127.0.0.1:9/user/find?q=A%26B&n=1")
                .header("BaseUrl", "gkfwtc_host").build());
        // Moving to the new host keeps the encoded query exactly as it was, including %26.
        assertEquals("https://ksdh-api.backend.example/user/find?q=A%26B&n=1", moved.url().toString());
    }
}
