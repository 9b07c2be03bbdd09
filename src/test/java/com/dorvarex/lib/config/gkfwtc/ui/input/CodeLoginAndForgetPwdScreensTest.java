/*
 * Opens the sign-in screen, the code form and both forgot-password steps with Robolectric, taps
 * their buttons and reads the toast each tap leaves. Helpers keep every opened controller in a
 * shared list, which is torn down after each test. Network answers are fed in by calling the
 * screens' httpSuccess directly with a result code; no server runs. Each check runs before any
 * request, so validation is exercised without one.
 */
package com.dorvarex.lib.config.gkfwtc.ui.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.ui.activity.ImageVerificationActivity;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The code-login / code-register form, opened from the sign-in screen's two links, and the two forgot-password steps,
 * opened with the extras they read. Each form checks its input and the privacy terms before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class CodeLoginAndForgetPwdScreensTest {

    /** The sign-in screens observe the kit's sign-in and the event bus until destroyed: a later test's sign-in would reach them. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPENED = new java.util.ArrayList<>();

    /**
     * Runs after each test so no screen from one test still observes sign-in events in the next.
     */
    @org.junit.After
    public void closeScreens() {
        // Drives each controller through pause, stop and destroy, matching a normal close, before
        // the list is emptied.
        for (org.robolectric.android.controller.ActivityController<?> c : OPENED) c.pause().stop().destroy();
        OPENED.clear();
    }

    /**
     * Registers the controller in OPENED before returning, so the after-test teardown reaches
     * every screen this helper opens.
     */
    private static <T extends Activity> T open(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras);
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(c);
        return c.get();
    }

    /** Taps a throttled button (one tap per 800 ms) and returns the toast it showed. */
    private static String tap(Activity activity, int id) {
        try {
            // Sleeping 850 ms, just over the 800 ms throttle, makes sure the previous tap does not
            // swallow this one.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Cleared before the click, so the returned toast can only come from this tap; the result
        // is null when the tap shows none.
        ShadowToast.reset();
        View v = activity.findViewById(id);
        // Forced on, so the click reaches the handler even if the form keeps the button disabled
        // until its input looks complete.
        v.setEnabled(true);
        v.performClick();
        return RouterTestSupport.latestToast();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Bundle codeType(int type) {
        Bundle b = new Bundle();
        b.putInt("input_code_type", type);
        return b;
    }

    /** The number form that a link of the sign-in screen opens. */
    private static CodeLoginAndRegisterActivity fromSignIn(int link) {
        // Opened with an empty bundle, as a plain launch of the sign-in screen.
        LoginGkfwtcActivity signIn = open(LoginGkfwtcActivity.class, new Bundle());
        tap(signIn, link);
        // The link starts the code form by intent; that intent is rebuilt into a real activity so
        // its mode extras are read.
        Intent intent = shadowOf(signIn).getNextStartedActivity();
        assertEquals(CodeLoginAndRegisterActivity.class.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<CodeLoginAndRegisterActivity> c =
                Robolectric.buildActivity(CodeLoginAndRegisterActivity.class, intent).setup();
        OPENED.add(c);
        return c.get();
    }

    @Test
    public void theSignInLinksOpenTheCodeFormInTheirModes() {
        CodeLoginAndRegisterActivity login = fromSignIn(R.id.tv_code_login);
        assertEquals("验证码登录", text(login, R.id.tv_code_login));
        assertEquals("登录", text(login, R.id.input_code_next_bt));
        assertEquals(View.GONE, login.findViewById(R.id.tv_register).getVisibility());
        // With nothing entered, the login mode refuses the empty code before sending anything.
        assertEquals("验证码不能为空", tap(login, R.id.input_code_next_bt));

        CodeLoginAndRegisterActivity register = fromSignIn(R.id.tv_register);
        assertEquals("手机号码注册", text(register, R.id.tv_code_login));
        assertEquals("注册", text(register, R.id.input_code_next_bt));
        // Only the register mode shows this view; in the login mode above it is gone.
        assertEquals(View.VISIBLE, register.findViewById(R.id.tv_register).getVisibility());
    }

    @Test
    public void theCodeIsAskedForOnlyForAGoodNumberWithTheTermsAccepted() {
        // Type 1 opens the form in its login mode without going through the sign-in screen.
        CodeLoginAndRegisterActivity form = open(CodeLoginAndRegisterActivity.class, codeType(1));
        EditText phone = form.findViewById(R.id.input_phonePwd_first_edit);
        // A number starting with 2 is rejected under the +86 region, which expects a leading 1.
        phone.setText("23800000000");
        assertEquals("手机号输入不正确", tap(form, R.id.input_get_code_text));

        phone.setText("13800000000");
        tap(form, R.id.input_get_code_text);
        // A valid number alone is not enough: with the terms unchecked no activity is started.
        assertNull("asked for a code without the terms", shadowOf(form).getNextStartedActivity());

        ((ToggleButton) form.findViewById(R.id.input_law_check_image)).setChecked(true);
        // With the terms accepted, the image check is opened first, before a code is requested.
        tap(form, R.id.input_get_code_text);
        Intent check = shadowOf(form).getNextStartedActivity();
        assertNotNull(check);
        assertEquals(ImageVerificationActivity.class.getName(), check.getComponent().getClassName());

        // the code was sent (the server's answer 2002): the form turns to the code entry for that number
        form.httpSuccess(2002, null);
        // The label joins the region tag and the number: "+86" and "13800000000" give
        // "+86-13800000000".
        assertEquals("验证码已发送至：+86-13800000000", text(form, R.id.input_code_phone_text));
        assertEquals(View.VISIBLE, form.findViewById(R.id.cls_code).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.cls_phone).getVisibility());
    }

    @Test
    public void theFirstResetStepWantsACodeAndAGoodNumber() {
        ForgetPwdFirstActivity step = open(ForgetPwdFirstActivity.class, new Bundle());
        // Before any code has been asked for, the next button asks the user to get one first.
        assertEquals("请先获取验证码", tap(step, R.id.input_phoneCode_next_button));

        EditText phone = step.findViewById(R.id.input_phoneCode_phone_edit);
        phone.setText("23800000000");
        assertEquals("手机号输入不正确", tap(step, R.id.input_phoneCode_get_code_text));

        phone.setText("13800000000");
        ((ToggleButton) step.findViewById(R.id.input_law_check_image)).setChecked(true);
        // Number and terms are both valid here, so the tap yields the image check instead of a
        // toast.
        tap(step, R.id.input_phoneCode_get_code_text);
        Intent check = shadowOf(step).getNextStartedActivity();
        assertNotNull(check);
        assertEquals(ImageVerificationActivity.class.getName(), check.getComponent().getClassName());

        // now a code was asked for: an empty one is refused
        assertEquals("验证码不能为空", tap(step, R.id.input_phoneCode_next_button));
    }

    @Test
    public void theSecondResetStepChecksBothEntriesAndSendsTheUserToSignIn() throws InterruptedException {
        // The extras this step reads for the number, region tag and verified code.
        Bundle extras = new Bundle();
        extras.putString("input_phone", "13800000000");
        extras.putString("input_phone_tag", "+86");
        extras.putString("input_code", "1234");
        ForgetPwdSecondActivity step = open(ForgetPwdSecondActivity.class, extras);
        ((EditText) step.findViewById(R.id.input_pwd_first_pwd_edit)).setText("abc1234");
        ((EditText) step.findViewById(R.id.input_pwd_second_pwd_edit)).setText("abc1234");
        // "abc1234" is 7 characters, one short of the 8-16 range, so the length check fires even
        // though both entries match.
        assertEquals("输入密码长度8-16位", tap(step, R.id.input_pwd_next_button));

        // the server's answer 2007 (password changed): the user signs in again
        RouterTestSupport.currentApplication();
        // Code 2007 stands for the password-changed answer; it shows a toast and routes to
        // sign-in.
        step.httpSuccess(2007, null);
        assertEquals("修改密码成功，请重新登录", RouterTestSupport.latestToast());
        // Waits for the sign-in start, which the answer triggers through the router rather than
        // through this activity's shadow.
        Intent next = RouterTestSupport.awaitStarted(step.getApplication());
        assertNotNull(next);
        assertEquals(LoginGkfwtcActivity.class.getName(), next.getComponent().getClassName());
    }
}
