/*
 * Checks RongManager.pushLog against a dynamic-proxy AuthApi that records each pushLog argument
 * list instead of sending a request. The last login number is stored in the "user" preferences
 * first. One line is then sent while Robolectric reports a network and one after the active
 * network is cleared, and the recorded calls are counted.
 */
package com.wellenor.prison.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.wellenor.prison.api.AuthApi;
import com.wellenor.prison.bean.info.BaseResponse;
import com.wellenor.prison.constant.SPKeyConstants;
import com.wellenor.prison.mvp.model.AppModel;
import com.wellenor.prison.utils.rxbus.RxBus;

import io.reactivex.rxjava3.core.Observable;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The prison call manager's device log: a line is sent (with the last signed-in number) only while the device is on
 * a network (the face SDK's NetUtil); offline it is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RongManagerTest {

    @Test
    public void aLogLineIsSentOnlyWhileOnline() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences userSp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // commit writes synchronously, so the number is already stored when the manager reads the
        // preferences.
        userSp.edit().putString(SPKeyConstants.LAST_LOGIN_NUMBER, "13800000009").commit();
        List<List<Object>> sent = new ArrayList<>();
        // The prison server can't be had: the log api answers here, keeping what it was given.
        AuthApi api = (AuthApi) Proxy.newProxyInstance(AuthApi.class.getClassLoader(), new Class<?>[]{AuthApi.class},
                (proxy, method, args) -> {
                    // Only pushLog is answered, with an empty BaseResponse wrapped in
                    // Observable.just; any other api call throws, so an unexpected request fails
                    // the test.
                    if (method.getName().equals("pushLog")) {
                        sent.add(Arrays.asList(args));
                        return Observable.just(new BaseResponse<>());
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        Gson gson = new Gson();
        RongManager manager = new RongManager(userSp, RxBus.Companion.getInstance(), gson, api,
                new AppModel(userSp, context, gson), context);

        manager.pushLog("accept_connect_message");
        assertEquals(1, sent.size());
        // Argument 0 carries the stored number and argument 5 the log text; argument 1 is checked
        // only for an underscore joining its parts.
        assertEquals("13800000009", sent.get(0).get(0));
        assertEquals("accept_connect_message", sent.get(0).get(5));
        assertTrue("brand_model", sent.get(0).get(1).toString().contains("_"));

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the second line must not reach
        // the api and the count stays at one.
        shadowOf(cm).setActiveNetworkInfo(null);
        manager.pushLog("push connect receipt success");
        assertEquals(1, sent.size());
    }
}
