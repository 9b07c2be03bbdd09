package com.dorvarex.lib.config.gkfwtc.ui.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.ui.activity.LoginAccountActivity;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The sign-up / code-login / reset-password steps that the sign-in screen opens by route ("/gkfwtc/input/..."), each
 * with the extras its caller puts in the bundle. Each form checks its input before anything is sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class InputScreensTest {

    /** The sign-in screens observe the kit's sign-in and the event bus until destroyed: a later test's sign-in would reach them. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPENED = new java.util.ArrayList<>();

    @org.junit.After
    public void closeScreens() {
        // Destroying each screen stops it observing the sign-in. Clearing the list keeps the next
        // test from destroying them again.
        for (org.robolectric.android.controller.ActivityController<?> c : OPENED) c.pause().stop().destroy();
        OPENED.clear();
    }

    private static <T extends Activity> T open(Class<T> type, String route, Bundle extras) {
        // Taken before routing, so nextStarted reads the intent that the router starts on this
        // application.
        Application app = RouterTestSupport.currentApplication();
        // Routes as the callers do, so the route-to-screen mapping and the passing on of extras
        // are covered too.
        SkipRouterUtil.skipGreen(route, extras);
        Intent intent = RouterTestSupport.nextStarted(app);
        // A null intent means the route led to no screen.
        assertNotNull(route + " started nothing", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(c);
        // Runs the main-thread work posted during setup, so toasts and finishing from opening are
        // visible to the caller.
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /** Taps a throttled button (one tap per 800 ms) and returns the toast it showed. */
    private static String tap(Activity activity, int id) {
        try {
            // Waits past the 800 ms throttle so that an earlier tap does not swallow this one.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Reset first, so an earlier toast is not read as this tap's answer.
        ShadowToast.reset();
        View v = activity.findViewById(id);
        // Enabled whatever state the form left it in, so the click reaches the form's checks.
        v.setEnabled(true);
        v.performClick();
        return RouterTestSupport.latestToast();
    }

    private static Bundle codeExtras(String phone, int type) {
        // as the sign-in screen puts them (its answers 2006 / 3003, and "register": type 2)
        Bundle b = new Bundle();
        b.putString("input_phone", phone);
        b.putString("input_phone_tag", "+86");
        b.putInt("input_code_type", type);
        return b;
    }

    @Test
    public void codeScreenShowsWhereTheCodeWentAndItsAction() {
        InputCodeActivity login = open(InputCodeActivity.class, "/gkfwtc/input/code", codeExtras("13800000000", 1));
        // The region tag and the number are joined with "-".
        assertEquals("验证码已发送至：+86-13800000000", ((TextView) login.findViewById(R.id.input_code_phone_text)).getText().toString());
        assertEquals("登录", ((TextView) login.findViewById(R.id.input_code_next_bt)).getText().toString());
        // an empty code is refused before anything is sent
        assertEquals("验证码不能为空", tap(login, R.id.input_code_next_bt));

        // Type 2 is register mode, so the same screen shows "注册" on its button.
        InputCodeActivity register = open(InputCodeActivity.class, "/gkfwtc/input/code", codeExtras("13800000000", 2));
        assertEquals("注册", ((TextView) register.findViewById(R.id.input_code_next_bt)).getText().toString());
    }

    @Test
    public void codeScreenWithoutAPhoneClosesAtOnce() {
        // Reset before opening, because the toast is shown while the screen is being opened.
        ShadowToast.reset();
        // An empty phone makes the screen toast and finish during its own setup.
        InputCodeActivity activity = open(InputCodeActivity.class, "/gkfwtc/input/code", codeExtras("", 1));
        assertEquals("手机号码错误，请重试", RouterTestSupport.latestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resetPasswordStepAsksForTheCodeFirstAndChecksTheNumber() {
        // the sign-in screen's "forgot password" opens it with its (empty) bundle
        InputPhoneCodeActivity activity = open(InputPhoneCodeActivity.class, "/gkfwtc/input/phone_code", new Bundle());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.input_phoneCode_toast_text).getVisibility());
        // With no code asked for yet, "next" is refused first.
        assertEquals("请先获取验证码", tap(activity, R.id.input_phoneCode_next_button));

        // the region label is +86: a mainland number starts with 1
        ((EditText) activity.findViewById(R.id.input_phoneCode_phone_edit)).setText("23800000000");
        assertEquals("手机号输入不正确", tap(activity, R.id.input_phoneCode_get_code_text));
    }

    @Test
    public void signUpPhoneStepChecksTheNumberThenAsksForTheTerms() {
        // opened by the reset step's "not registered: register now"
        InputPhoneActivity activity = open(InputPhoneActivity.class, "/gkfwtc/input/phone", new Bundle());
        assertEquals("+86", ((TextView) activity.findViewById(R.id.input_phone_tag_code_text)).getText().toString());
        EditText phone = activity.findViewById(R.id.input_phone_edit);
        phone.setText("23800000000");
        assertEquals("手机号输入不正确", tap(activity, R.id.input_phone_next_button));

        // a good number with the terms not accepted: no toast, the terms popup asks, nothing is started
        phone.setText("13800000000");
        ToggleButton agreed = activity.findViewById(R.id.input_law_check_image);
        assertFalse(agreed.isChecked());
        // Null means no toast was shown.
        assertNull(tap(activity, R.id.input_phone_next_button));
        // Nothing is started either, so the sign-up does not go on without the terms.
        assertNull(RouterTestSupport.nextStarted(activity.getApplication()));
        // The popup leaves the toggle unchecked; only the user accepts the terms.
        assertFalse(agreed.isChecked());

        // "log in" goes back to the sign-in screen
        tap(activity, R.id.input_phone_tologin_text);
        // "Log in" starts the sign-in screen itself, not a result for a caller.
        assertEquals(LoginGkfwtcActivity.class.getName(),
                RouterTestSupport.nextStarted(activity.getApplication()).getComponent().getClassName());
    }

    @Test
    public void newPasswordStepChecksBothEntries() {
        // what the reset step hands on after the code was verified (its answer 2004)
        Bundle extras = new Bundle();
        extras.putString("input_phone", "13800000000");
        extras.putString("input_phone_tag", "+86");
        extras.putString("input_code", "1234");
        InputPasswordActivity activity = open(InputPasswordActivity.class, "/gkfwtc/input/pwd", extras);
        EditText first = activity.findViewById(R.id.input_pwd_first_pwd_edit);
        EditText second = activity.findViewById(R.id.input_pwd_second_pwd_edit);

        // Both entries are 8 characters and differ only in the last digit, so the mismatch is
        // reported before the content rule.
        first.setText("abc12345");
        second.setText("abc12346");
        assertEquals("输入密码和确认密码不相同", tap(activity, R.id.input_pwd_next_button));
        // The entries match and have the right length, but they hold letters only (one kind of
        // element), so the two-kinds rule fails.
        first.setText("abcdefgh");
        second.setText("abcdefgh");
        assertEquals("密码须包含数字、字母、符号至少2种或以上元素", tap(activity, R.id.input_pwd_next_button));
    }

    private static GkfwtcUserBean account(String name, boolean institution) {
        // Only the name, the phone and the institution flag vary. The name fills several name
        // fields, so the nickname read back below matches it.
        return new GkfwtcUserBean("", "", name, "", name, "13800000000", "", "", "", "", "", name, 0, 0, "", false, false, false,
                institution, false, false, "", false, "");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void accountChooserListsThePhonesAccountsAndReturnsThePickedOne() {
        // the sign-in screen opens it when one phone number has several accounts (its answer 2008)
        org.robolectric.android.controller.ActivityController<LoginGkfwtcActivity> signIn = Robolectric.buildActivity(LoginGkfwtcActivity.class).setup();
        OPENED.add(signIn);
        LoginGkfwtcActivity login = signIn.get();
        ArrayList<GkfwtcUserBean> accounts = new ArrayList<>(Arrays.asList(account("张三", false), account("某律所", true)));
        // launch starts the chooser for a result, so the request code comes back with the intent.
        LoginAccountActivity.launch(login, accounts, LoginAccountActivity.REQUEST_ACCOUNT_CODE);
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginAccountActivity.REQUEST_ACCOUNT_CODE, asked.requestCode);

        LoginAccountActivity chooser = Robolectric.buildActivity(LoginAccountActivity.class, asked.intent).setup().get();
        assertEquals("选择登录账号", chooser.getTitleCenterTextView().getText().toString());
        RecyclerView list = chooser.findViewById(R.id.gkfwtc_login_account_list);
        // The list has no child rows until it is measured and laid out. A 1080x1920 size is enough
        // to hold both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("某律所", ((TextView) second.findViewById(R.id.item_name)).getText().toString());
        // The role text follows the institution flag: "机构" when it is true, "个人" when it is false.
        assertEquals("机构", ((TextView) second.findViewById(R.id.item_role)).getText().toString());
        assertEquals("个人", ((TextView) list.getChildAt(0).findViewById(R.id.item_role)).getText().toString());

        // tapping the row picks it; an institution's account comes back twice (the account and its institution)
        second.performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        ArrayList<GkfwtcUserBean> picked = (ArrayList<GkfwtcUserBean>) shadowOf(chooser).getResultIntent().getSerializableExtra("accounts");
        // Two entries for the one institution row picked. The account itself comes first.
        assertEquals(2, picked.size());
        assertEquals("某律所", picked.get(0).getNickname());
    }
}
