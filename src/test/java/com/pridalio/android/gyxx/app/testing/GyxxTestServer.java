package com.pridalio.android.gyxx.app.testing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.pridalio.android.gyxx.app.core.LearnChineseReleaseApplication;
import com.pridalio.android.gyxx.app.data.entity.LoginUser;
import com.pridalio.android.gyxx.app.ui.login.LoginNavigator;
import com.pridalio.android.gyxx.app.ui.login.LoginViewModel;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The learning module's (gyxx) server on this machine: EasyHttp's base URL (the module's own setter) points at a
 * MockWebServer that answers by path; paths without an answer get the server's "nothing there" code (10010).
 * {@link #start} starts the module and points it at the server; {@link #signIn} also signs in through its own
 * LoginViewModel with the platform user's phone.
 */
public class GyxxTestServer {
    /** The server's answer for a request with no content. */
    public static final String EMPTY = "{\"code\":10010,\"msg\":\"empty\"}";

    /**
     * One server per instance, on a local port picked at start.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Concurrent maps, because the dispatcher reads them on the server's threads while the test
     * writes them.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final Map<String, List<String>> bodies = new ConcurrentHashMap<>();
    /** The login navigator is held weakly by the view model, as a screen would hold it. */
    private LoginNavigator navigator;

    /** Answers the path (without the query and the leading '/') with this body. */
    public GyxxTestServer answer(String path, String body) {
        // Clears an earlier failure for the path, because dispatch checks failures first.
        failures.remove(path);
        answers.put(path, body);
        return this;
    }

    /** Answers the path with this HTTP status and no body. */
    public GyxxTestServer fail(String path, int httpStatus) {
        failures.put(path, httpStatus);
        return this;
    }

    /** The request bodies sent to the path so far, in order (a live list). */
    public List<String> bodiesOf(String path) {
        // A copy-on-write list, so the test can read it while the server thread appends.
        return bodies.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>());
    }

    /** The next request the server received (the sign-in's is taken by {@link #signIn}), or null after the timeout. */
    public RecordedRequest takeRequest(long timeout, TimeUnit unit) throws InterruptedException {
        return server.takeRequest(timeout, unit);
    }

    /** Answers with the envelope {"code":0,"data":...}. */
    public GyxxTestServer data(String path, String dataJson) {
        // Example: data("x", "[]") answers {"code":0,"data":[]}.
        return answer(path, "{\"code\":0,\"data\":" + dataJson + "}");
    }

    /** Starts the learning module and the server, and points the module's base URL at it (nobody signed in). */
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        LearnChineseReleaseApplication gyxx = new LearnChineseReleaseApplication();
        gyxx.setApplication(app);
        gyxx.onCreate();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Example: "/app/list?page=1" becomes "app/list".
                String path = request.getPath().substring(1);
                int q = path.indexOf('?');
                path = q < 0 ? path : path.substring(0, q);
                // Reads a clone, so the recorded request's own body stays readable through
                // takeRequest.
                bodiesOf(path).add(request.getBody().clone().readUtf8());
                // A failure status wins over an answer for the same path.
                Integer status = failures.get(path);
                if (status != null) {
                    return new MockResponse().setResponseCode(status);
                }
                String body = answers.get(path);
                return new MockResponse().setBody(body == null ? EMPTY : body);
            }
        });
        try {
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Retries are off, so each failure reaches the caller once and each request is recorded
        // once.
        EasyHttp.getInstance().setBaseUrl(server.url("/").toString()).setRetryCount(0);
    }

    /**
     * A teacher gets isTea 1 and isStu 0. A student gets the reverse.
     */
    public LoginUser signIn(String phone, boolean teacher) {
        return signIn(phone, "{\"token\":\"tk-1\",\"name\":\"张三\",\"userName\":\"" + phone + "\",\"isStu\":"
                + (teacher ? 0 : 1) + ",\"isTea\":" + (teacher ? 1 : 0) + "}");
    }

    /** Signs in with the phone; the server answers the sign-in with this user (the answer's data). */
    public LoginUser signIn(String phone, String userJson) {
        // signIn starts the module and the server itself, so a test uses it in place of start.
        start();
        Application app = RuntimeEnvironment.getApplication();
        // The view model reads the phone from this MMKV group and key. shutdown removes it again.
        MmkvUtil.putString("gkfwtc", "user_phone_number", phone);
        data("app/gkfwLogin", userJson);
        LoginUser[] user = {null};
        // Kept in a field because the view model holds it weakly. A local alone could be collected
        // before the answer comes.
        navigator = new LoginNavigator() {
            @Override
            public void handleError(ApiException exc) {
            }

            @Override
            public void openMainActivity(LoginUser account) {
                user[0] = account;
            }
        };
        LoginViewModel login = new LoginViewModel(app);
        login.setNavigator(navigator);
        login.login();
        await(() -> user[0] != null);
        try {
            // Consumes the sign-in's recorded request, so later takeRequest calls return the
            // test's own requests.
            server.takeRequest(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return user[0];
    }

    public void shutdown() {
        MmkvUtil.removeKey("gkfwtc", "user_phone_number"); // the platform user's phone signIn stored (MMKV outlives the test)
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    /** Runs the main looper until the condition holds (EasyHttp answers on its own threads). */
    public static void await(BooleanSupplier done) {
        // 1500 rounds of 20 ms make the 30 s bound.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) { // up to 30 s on a loaded machine
            ShadowLooper.idleMainLooper();
            try {
                // The sleep gives EasyHttp's threads time to answer between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Fails the test if the condition never held.
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /** The texts the screen shows (its title bar's included). */
    public static List<String> texts(Activity screen) {
        List<String> out = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Depth-first with the parent before its children, so texts come in view-tree order.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
