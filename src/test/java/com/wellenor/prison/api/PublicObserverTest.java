/*
 * Checks how PublicObserver turns an answer or a failure into either a call to success or a toast.
 * setUp builds the observer from real models over the "user" preferences and a Retrofit that is
 * never called. Each value passed to success is recorded in delivered. Failures are built as
 * Retrofit HttpExceptions carrying a JSON body, and toast() reads back the text of the latest
 * toast. ShadowToast is reset so that a toast from an earlier step is not read again.
 */
package com.wellenor.prison.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.wellenor.prison.R;
import com.wellenor.prison.bean.info.BaseResponse;
import com.wellenor.prison.mvp.model.AppModel;
import com.wellenor.prison.mvp.model.LoginModel;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.exceptions.CompositeException;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/** The shared handling of the prison requests' failures: which message the user sees, and when the answer still counts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublicObserverTest {

    private Context context;
    private final List<Object> delivered = new ArrayList<>();
    private PublicObserver<Object> observer;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // utilcode's Utils is given the application before the observer or the models are built.
        Utils.init(app);
        context = app;
        Gson gson = new Gson();
        // The models are only handed on; nothing in these cases sends a request.
        Retrofit unused = new Retrofit.Builder().baseUrl("http://localhost/").build();
        AppModel appModel = new AppModel(app.getSharedPreferences("user", 0), app, gson);
        LoginModel loginModel = new LoginModel(unused.create(LoginApi.class), unused.create(EMallApi.class), gson,
                app.getSharedPreferences("user", 0));
        observer = new PublicObserver<Object>(app, appModel, loginModel, null) {
            @Override
            public void success(Object o) {
                // Recording null as the string "null" lets a test tell success(null) apart from
                // success never being called.
                delivered.add(o == null ? "null" : o);
            }
        };
        ShadowToast.reset();
    }

    private static HttpException http(int code, String body) {
        // Response.error builds a failed response with the given status and body, and
        // HttpException wraps it the same way a Retrofit call reports a non-2xx answer.
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    private String toast() {
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : textOf(toast.getView());
    }

    /**
     * Searches the toast's view depth-first and returns the text of the first TextView it finds,
     * or null if there is none.
     */
    private static String textOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = textOf(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void anAnswerOtherThanExpiredLoginGoesToSuccess() {
        BaseResponse<String> answer = new BaseResponse<>();
        // 200 is not the expired-login code, so the answer reaches success unchanged and exactly
        // once.
        answer.setCode(200L);
        observer.onNext(answer);
        assertEquals(1, delivered.size());
        assertEquals(answer, delivered.get(0));
    }

    @Test
    public void serverFailuresAndTimeoutsShowTheirMessage() {
        // A 502 status with an empty body produces the server_broken message.
        observer.onError(http(502, ""));
        assertEquals(context.getString(R.string.server_broken), toast());

        ShadowToast.reset();
        // A composite failure speaks with its first cause.
        observer.onError(new CompositeException(new SocketTimeoutException("read"), new IllegalStateException("x")));
        assertEquals(context.getString(R.string.socket_time_out), toast());
        assertTrue(delivered.isEmpty());
    }

    @Test
    public void aRequestErrorIsReadFromTheServersCode() {
        // With status 400, the body's "code" string picks the message:
        // user.SmsVerificationCodeNotMatched maps to verify_number_error.
        observer.onError(http(400, "{\"code\":\"user.SmsVerificationCodeNotMatched\",\"message\":\"bad\"}"));
        assertEquals(context.getString(R.string.verify_number_error), toast());
        assertTrue(delivered.isEmpty());

        // An already registered phone is no error: the caller hears success(null) and no message is shown.
        ShadowToast.reset();
        observer.onError(http(400, "{\"code\":\"user.PhoneNumberExisted\",\"message\":\"exists\"}"));
        assertNull(toast());
        // delivered was empty before this call, so index 0 holds the value passed to success here.
        assertEquals("null", delivered.get(0));
    }
}
