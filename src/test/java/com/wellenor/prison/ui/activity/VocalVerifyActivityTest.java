package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.wellenor.prison.base.PrisonReleaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The voice-print check of the community-correction registration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV, utilcode) until GkfwtcApplication compiles
public class VocalVerifyActivityTest {

    /** MMKV outlives the test: the user name stored for the check goes. */
    @After
    public void forgetTheUser() {
        MmkvUtil.removeKey("gkfwtc", "user_user_name");
    }

    /** The voice print is kept under the signed-in user's name: nobody signed in, no check. */
    @Test
    public void withoutASignedInUserTheCheckClosesAndAsksToSignInAgain() {
        // No user, as the platform's sign-out leaves it (whatever an earlier test stored).
        Activity check = openCheck(null);

        // Compared whole, full-width comma and all three exclamation marks included.
        assertEquals("状态异常，请重新登录！！！", toastText());
        assertTrue(check.isFinishing());
    }

    /** A signed-in user's check starts the voice engine, which does not start here: the user is told. */
    @Test
    public void theVoiceEngineThatDoesNotStartIsReported() {
        Activity check = openCheck("13800000000");

        assertEquals("引擎初始化失败", toastText());
        // The engine failure is only reported: unlike the no-user case, the check stays open.
        assertFalse(check.isFinishing());
    }

    private static Activity openCheck(String userName) {
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(RuntimeEnvironment.getApplication());
        prison.onCreate();
        // Called with null before any name is stored, so the user info an earlier test left does
        // not decide the check.
        GkLoginUtils.updateUserInfo(null);
        // The same MMKV "gkfwtc" key that forgetTheUser removes after each test.
        if (userName != null) MmkvUtil.putString("gkfwtc", "user_user_name", userName);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 8. The check is launched for a result, so its intent comes from
        // getNextStartedActivityForResult.
        VocalVerifyActivity.Companion.launch(host, 8);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        // Cleared before the check is built, so only toasts from creating it count.
        ShadowToast.reset();
        Activity check = Robolectric.buildActivity(VocalVerifyActivity.class, intent).setup().get();
        // Runs what start-up queued on the main looper, so its toast or finish has happened before
        // the test reads them.
        ShadowLooper.idleMainLooper();
        return check;
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : textOf(toast.getView());
    }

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
}
