/*
 * Runs the app's OkHttp logging interceptor and Retrofit converter against a MockWebServer that is
 * started before each test and shut down after it. loggedClient sends every logged line into a
 * list, so tests can check the exact lines. The Retrofit test puts NullOrEmptyConverterFactory
 * ahead of Gson, and the order matters because Retrofit asks converter factories in the order they
 * were added.
 */
package com.dorvarex.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.dorvarex.lib.net.okhttp.LoggingInterceptor.HttpLoggingInterceptor;
import com.dorvarex.lib.net.retrofit.converter.NullOrEmptyConverterFactory;
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * The app's HTTP plumbing on a server on this machine: the request logger the prison module's client uses (level
 * BODY) and the converter that the app's Retrofit puts in front of Gson.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetPlumbingTest {

    /**
     * JUnit makes a new test instance, and so a new server, for each test method.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws IOException {
        server.start();
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    private OkHttpClient loggedClient(List<String> lines) {
        // The logger's sink is lines::add, so every line it writes lands in the caller's list.
        return new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor(lines::add).setLevel(HttpLoggingInterceptor.Level.BODY))
                .build();
    }

    @Test
    public void theLoggerWritesTextBodiesAndLeavesTheAnswerWhole() throws IOException {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"code\":200}"));
        List<String> lines = new CopyOnWriteArrayList<>();
        Request request = new Request.Builder().url(server.url("/login"))
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"phone\":\"138\"}")).build();
        // The test reads the body through the logged client, which shows the logger hands over the
        // whole answer after logging it. Try-with-resources closes the response.
        try (Response response = loggedClient(lines).newCall(request).execute()) {
            assertEquals("{\"code\":200}", response.body().string());
        }
        // The first line is the request line with the full url. The request body and the response
        // body each appear as their own line, the status line starts "<-- 200 OK" followed by the
        // url, and "<-- END HTTP" comes last.
        assertEquals("--> POST " + server.url("/login"), lines.get(0));
        assertTrue(lines.toString(), lines.contains("{\"phone\":\"138\"}"));
        assertTrue(lines.toString(), lines.stream().anyMatch(l -> l.startsWith("<-- 200 OK " + server.url("/login"))));
        assertTrue(lines.toString(), lines.contains("{\"code\":200}"));
        assertEquals("<-- END HTTP", lines.get(lines.size() - 1));
    }

    @Test
    public void theLoggerSkipsPicturesAndReportsAFailedCall() throws IOException {
        // A short binary body served as image/png: the client still gets all 4 bytes, but no log
        // line may carry their text.
        Buffer png = new Buffer().write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(png));
        List<String> lines = new CopyOnWriteArrayList<>();
        try (Response response = loggedClient(lines).newCall(new Request.Builder().url(server.url("/a.png")).build()).execute()) {
            assertEquals(4, response.body().bytes().length);
        }
        assertFalse(lines.toString(), lines.stream().anyMatch(l -> l.contains("PNG")));

        lines.clear();
        String gone = server.url("/x").toString();
        // Shutting the server down makes the next call fail with an IOException. The logger's last
        // line must then start with "<-- HTTP FAILED: ".
        server.shutdown();
        try {
            loggedClient(lines).newCall(new Request.Builder().url(gone).build()).execute();
            fail("the server is down");
        } catch (IOException expected) {
            assertTrue(lines.toString(), lines.get(lines.size() - 1).startsWith("<-- HTTP FAILED: "));
        }
    }

    /**
     * A minimal API whose answer is the app's response envelope with a String payload.
     */
    interface Api {
        @GET("user")
        Call<BaseGkfwtcResponse<String>> user();
    }

    @Test
    public void anEmptyAnswerBecomesNullAndJsonGoesOnToGson() throws IOException {
        Api api = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(new NullOrEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);

        // A 200 with an empty body must come back as null instead of going to Gson.
        server.enqueue(new MockResponse().setResponseCode(200));
        assertNull(api.user().execute().body());

        // A full JSON envelope goes on to Gson. Code 200 counts as success, data comes back
        // through getModel and msg through getMessage.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":\"u1\",\"msg\":\"ok\"}"));
        BaseGkfwtcResponse<String> answer = api.user().execute().body();
        assertTrue(answer.isSuccess());
        assertEquals("u1", answer.getModel());
        assertEquals("ok", answer.getMessage());
    }
}
