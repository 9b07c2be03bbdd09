/*
 * Drives the Me module's account screens under Robolectric and checks titles, button states,
 * started screens and toasts. Each screen is opened the way its callers open it: by route through
 * SkipRouterUtil, by its companion launch(), or by a built intent. The helpers here are reused by
 * the other screen tests: openRoute reads the intent the router started, toastShown and clickText
 * idle the main looper before searching views, and afterAPause waits out the screens' click
 * throttle. Tests that need a stored value write it to MMKV first, so it is already there when the
 * screen is set up.
 */
package com.gk.app.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.mine.webview.CommonBrowserActivity;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.mine.R;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** The Me module's account screens, each opened as its caller opens it (route or launcher). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class MineAccountScreensTest {

    /** On a phone utilcode's UtilsFileProvider (in the manifest) starts it; Robolectric creates no providers. */
    @Before
    public void startUtilcode() {
        // Runs before every test because Robolectric gives each test a fresh application, which
        // utilcode has to be bound to again.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
    }

    /** Goes the route with SkipRouterUtil.skipGreen, as the callers do, and opens the screen it starts. */
    static <T extends Activity> T openRoute(Class<T> screen, String route, Bundle extras) {
        // The router starts screens from the application, so the started intent is read from the
        // application rather than from an activity.
        Application app = RouterTestSupport.currentApplication();
        SkipRouterUtil.INSTANCE.skipGreen(route, extras);
        Intent intent = RouterTestSupport.nextStarted(app);
        // Fails straight away if the route leads to another screen, before anything unrelated gets
        // built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start, resume and becoming visible, so its
        // views and click listeners exist when the test reads them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Whether a toast with this text was shown (MyToastUtil shows its text in its own view). */
    static boolean toastShown(String text) {
        // Toasts can be posted to the main looper, and idling it first makes them count as shown
        // before anything is looked up.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // A toast whose text was set the usual way is found here. A toast carrying only a custom
        // view is not, which is why the view search below follows.
        if (ShadowToast.showedToast(text)) return true;
        // Looks through every toast shown so far, not just the latest, and answers true on the
        // first whose view holds the text.
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (contains(toast.getView(), text)) return true;
        }
        return false;
    }

    /**
     * Builds one line listing each shown toast's view, each paired with the text of the most
     * recent toast and separated by " / ".
     */
    static String shownToasts() {
        StringBuilder sb = new StringBuilder();
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            sb.append(toast.getView()).append(':').append(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).append(" / ");
        }
        return sb.toString();
    }

    private static boolean contains(View v, String text) {
        // contentEquals demands the whole text, so "abc" does not match a TextView reading "abcd".
        // A TextView is a leaf, so the search stops here.
        if (v instanceof TextView) return text.contentEquals(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            // Searches depth-first and stops at the first child subtree that holds the text.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Clicks the shown view whose text is {@code text} (the popups' buttons are built in code). */
    static boolean clickText(View root, String text) {
        // Idling first makes sure a popup opened by the previous click is attached before the
        // search starts.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Only a shown view counts, so a hidden view with the same label is passed over.
        // performClick's result is returned, and it is false when the view has no click listener.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are walked from last to first, the order in which later-added views sit on
            // top. A popup's button is therefore tried before an equally labelled view beneath it.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (clickText(group.getChildAt(i), text)) return true;
            }
        }
        // Returns false when no shown view carries the text, so callers can assert on the result.
        return false;
    }

    /** The screens' click() throttles repeats within 800 ms (RxBinding throttleFirst on real time), as a user waits. */
    static void afterAPause() {
        try {
            // Waiting 850 ms clears the 800 ms window with 50 ms to spare.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            // Puts the interrupt flag back rather than swallowing it, so the runner still sees the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void logoffSendsOnlyOnceTheTermsAreTickedAndLinksThem() {
        MineLogoffActivity screen = openRoute(MineLogoffActivity.class, "/mine/logoff", null);
        assertEquals(screen.getString(R.string.mine_logoff_title), screen.getTitleCenterTextView().getText().toString());
        TextView commit = screen.findViewById(R.id.commit_text);
        CheckBox terms = screen.findViewById(R.id.check_toggle);
        // Ticking and then unticking the box shows that commit follows it both ways, not only that
        // it turns on.
        terms.setChecked(true);
        assertTrue(commit.isEnabled());
        terms.setChecked(false);
        assertFalse(commit.isEnabled());

        // The agreement link also starts the browser through the router, so its intent is read
        // from the application. The page address travels in the "web_url" extra.
        screen.findViewById(R.id.agreement_text).performClick();
        Intent web = RouterTestSupport.nextStarted(RouterTestSupport.currentApplication());
        assertEquals(CommonBrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(GkfwtcCommonConfig.URL_LOGOFF, web.getStringExtra("web_url"));
    }

    @Test
    public void identityCheckGoesOnOnlyWithTheProtocolAccepted() {
        MineAuthMainActivity screen = openRoute(MineAuthMainActivity.class, "/mine/authMain", null);
        assertEquals(screen.getString(R.string.mine_auth_certification), screen.getTitleCenterTextView().getText().toString());
        // Clearing earlier toasts makes latestToast report only what this click shows.
        ShadowToast.reset();
        screen.findViewById(R.id.mine_next_btn).performClick();
        assertEquals(screen.getString(R.string.mine_auth_protocol3), RouterTestSupport.latestToast());
        // Without the protocol accepted the next button starts nothing, so there is no next
        // started activity.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        // Tapping the protocol icon accepts it. The pause lets the second tap on next get past the
        // throttle, which would drop a tap coming within 800 ms of the first.
        screen.findViewById(R.id.iv_open_protocol).performClick();
        afterAPause();
        screen.findViewById(R.id.mine_next_btn).performClick();
        Intent card = shadowOf(screen).getNextStartedActivity();
        assertEquals(MineAuthCardActivity.class.getName(), card.getComponent().getClassName());

        // the card step wants both sides photographed before anything else
        MineAuthCardActivity cardStep = Robolectric.buildActivity(MineAuthCardActivity.class, card).setup().get();
        assertEquals(screen.getString(R.string.mine_auth_certification), cardStep.getTitleCenterTextView().getText().toString());
        // Pressing next before either side is photographed gives the photo-required toast.
        // toastShown checks both the toast's text and its view.
        cardStep.findViewById(R.id.mine_next_btn).performClick();
        assertTrue(toastShown(screen.getString(R.string.mine_auth_card_pphoto)));
    }

    @Test
    public void faceStepTakesOnlyACompleteIdCard() {
        // A plain Activity acts as the launcher, so the intent that launch() starts can be read
        // from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.gk.app.mine.bean.MineAuthUpBean partial = new com.gk.app.mine.bean.MineAuthUpBean();
        partial.setName("张三");
        // With only the name set, the face step finishes itself during setup and toasts the
        // card-data error.
        MineAuthFaceActivity.Companion.launch(host, partial);
        MineAuthFaceActivity refused = Robolectric.buildActivity(MineAuthFaceActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(refused.isFinishing());
        assertTrue(toastShown(refused.getString(R.string.mine_face_idCard_info_error)));

        com.gk.app.mine.bean.MineAuthUpBean complete = new com.gk.app.mine.bean.MineAuthUpBean();
        complete.setName("张三");
        complete.setGender("男");
        complete.setBirthday("19900101");
        complete.setEthnicGroups("汉");
        complete.setIdNumber("110101199001011237");
        complete.setAddress("北京市");
        complete.setExpireTime("20300101");
        complete.setIdFrontUrl("f.jpg");
        complete.setIdReverseUrl("b.jpg");
        // With every field filled, the step stays open and marks the face stage of its progress
        // bar as selected.
        MineAuthFaceActivity.Companion.launch(host, complete);
        MineAuthFaceActivity face = Robolectric.buildActivity(MineAuthFaceActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertFalse(face.isFinishing());
        assertTrue(face.findViewById(R.id.mine_auth_stage_face).isSelected());
    }

    @Test
    public void qrLoginShowsTheCodesNameAndRefusesABrokenCode() {
        Bundle extras = new Bundle();
        // The screen shows the part of targetId after the hyphen: "c0de-网页版登录" shows as "网页版登录".
        extras.putString("targetId", "c0de-网页版登录");
        MineModuleLoginActivity screen = openRoute(MineModuleLoginActivity.class, "/mine/moduleLogin", extras);
        assertEquals("网页版登录", ((TextView) screen.findViewById(R.id.qr_login_txt)).getText().toString());
        screen.findViewById(R.id.cancel_login).performClick();
        assertTrue(screen.isFinishing());
        // Waiting for that toast keeps it from arriving after the reset below and spoiling the
        // broken-code check.
        cn.rongcloud.rce.testing.RceTestServer.await(() -> RouterTestSupport.latestToast() != null); // its ticket request (fixed host) fails first

        ShadowToast.reset();
        // An empty bundle with no targetId counts as a broken code: the screen toasts "二维码异常" and
        // closes itself during setup.
        MineModuleLoginActivity broken = openRoute(MineModuleLoginActivity.class, "/mine/moduleLogin", new Bundle());
        assertEquals("二维码异常", RouterTestSupport.latestToast());
        assertTrue(broken.isFinishing());
    }

    @Test
    public void myInformationHoldsThePersonalisePage() {
        MineMyInformationChangeActivity screen = openRoute(MineMyInformationChangeActivity.class, "/mine/my_information/change", null);
        assertEquals(screen.getString(R.string.mine_my_information_title), screen.getTitleCenterTextView().getText().toString());
        // The information screen only hosts the personalise fragment in its container.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof com.dorvarex.lib.config.gkfwtc.ui.fragment.PersonalCenterPersonaliseFragment);
    }

    @Test
    public void childModeSwitchesAndReportsTheChange() {
        MineChildModeActivity screen = openRoute(MineChildModeActivity.class, "/mine/child_mode", null);
        TextView state = screen.findViewById(R.id.tv_state);
        // The state text starts as off. One tap on tv_func turns it on and relabels that button to
        // exit, and going back then returns RESULT_OK to the caller.
        assertEquals("青少年模式未开启", state.getText().toString());
        screen.findViewById(R.id.tv_func).performClick();
        assertEquals("青少年模式已开启", state.getText().toString());
        assertEquals("退出青少年模式", ((TextView) screen.findViewById(R.id.tv_func)).getText().toString());
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void cleanStorageEmptiesTheCachesAfterConfirming() throws IOException {
        Application app = RouterTestSupport.currentApplication();
        // a cache folder with a file in it (FileUtils.delAllFile reports a clean-up by the folders it went through)
        File folder = new File(app.getExternalCacheDir(), "images");
        // mkdirs returning true also shows the folder did not exist before, so the cache starts
        // from a known state.
        assertTrue(folder.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(folder, "junk.bin"))) {
            // 4096 bytes of content make the cache non-empty, so the shown size must differ from
            // "0KB".
            out.write(new byte[4096]);
        }
        MineCleanStorageActivity screen = openRoute(MineCleanStorageActivity.class, "/mine/cleanStorage", null);
        TextView size = screen.findViewById(R.id.tv_cache_storage);
        assertNotEquals("0KB", size.getText().toString());
        // The clean button only opens a confirmation popup. Nothing is deleted until that popup's
        // confirm button, found by its text through clickText, is pressed.
        screen.findViewById(R.id.bt_clean_storage).performClick();
        // Resetting between opening the popup and confirming means latestToast afterwards reports
        // only the clean result.
        ShadowToast.reset();
        assertTrue(clickText(screen.getWindow().getDecorView(), screen.getString(R.string.mine_confirm)));
        assertEquals("0KB", size.getText().toString());
        assertEquals(screen.getString(R.string.mine_clean_success), RouterTestSupport.latestToast());
        assertFalse(new File(folder, "junk.bin").exists());

        ShadowToast.reset();
        // A second clean, with the cache already empty, answers with the no-cache toast instead of
        // cleaning.
        screen.findViewById(R.id.bt_clean_storage).performClick();
        assertEquals(screen.getString(R.string.mine_had_no_cache), RouterTestSupport.latestToast());
    }

    @Test
    public void changePhoneShowsTheSignedInNumberAndAsksForTheCode() {
        // The screen reads the signed-in number from the "gkfwtc" MMKV store under
        // "user_phone_number", so the number is written before the screen opens.
        MmkvUtil.putString("gkfwtc", "user_phone_number", "13800000001");
        MineChangePhoneActivity screen = openRoute(MineChangePhoneActivity.class, "/mine/changePhone", null);
        assertEquals(screen.getString(R.string.mine_change_phone_current, "13800000001"),
                ((TextView) screen.findViewById(R.id.mine_phone_num_text)).getText().toString());
        // Tapping change moves to the second step: its layout becomes visible and the title
        // switches to the step-two text.
        screen.findViewById(R.id.mine_change_phone_text).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_phone_two).getVisibility());
        assertEquals(screen.getString(R.string.mine_change_phone_title_two), screen.getTitleCenterTextView().getText().toString());

        ShadowToast.reset();
        // next step is enabled by hand so its click handler runs with an empty code field and
        // answers with the enter-code hint.
        screen.findViewById(R.id.tv_next_step).setEnabled(true);
        screen.findViewById(R.id.tv_next_step).performClick();
        assertEquals(screen.getString(R.string.mine_verify_number_hint), RouterTestSupport.latestToast());
    }

    @Test
    public void forgottenPasswordAsksForTheCodeSentToTheNumber() {
        MmkvUtil.putString("gkfwtc", "user_phone_number", "13800000001");
        MineResetPswTwoActivity change = openRoute(MineResetPswTwoActivity.class, "/mine/changePwd", null);
        // The forgotten-password link starts the get-code screen from the change screen itself, so
        // the intent is read from that screen's shadow.
        change.findViewById(R.id.forget_psw).performClick();
        Intent next = shadowOf(change).getNextStartedActivity();
        MineResetPswGetCodeActivity screen = Robolectric.buildActivity(MineResetPswGetCodeActivity.class, next).setup().get();
        assertEquals(screen.getString(R.string.mine_reminder_code, "13800000001"),
                ((TextView) screen.findViewById(R.id.tv_reset_psw_get_code_top)).getText().toString());
        TextView send = screen.findViewById(R.id.tv_reset_psw_send);
        ((TextView) screen.findViewById(R.id.et_verify_number)).setText("123");
        assertFalse(send.isEnabled());
        ShadowToast.reset();
        send.performClick();
        assertEquals(screen.getString(R.string.mine_please_enter_verify), RouterTestSupport.latestToast());
        ((TextView) screen.findViewById(R.id.et_verify_number)).setText("1234");
        assertTrue(send.isEnabled());
    }

    @Test
    public void newPasswordMustMixTwoKindsOfCharacters() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineResetPswOneActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("verifyCode", "1234");
        MineResetPswOneActivity screen = Robolectric.buildActivity(MineResetPswOneActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.mine_set_psw), screen.getTitleCenterTextView().getText().toString());
        TextView password = screen.findViewById(R.id.et_reset_psw);
        TextView send = screen.findViewById(R.id.tv_reset_psw_send);
        // Seven characters keep send disabled and eight enable it, so eight is the length that
        // enables it.
        password.setText("1234567");
        assertFalse(send.isEnabled());
        password.setText("12345678");
        assertTrue(send.isEnabled());
        ShadowToast.reset();
        // An all-digit password gets the two-kinds message. The 17-digit entry below gets
        // mine_password_should instead, so for that input a different check answers first.
        send.performClick();
        assertEquals(screen.getString(R.string.mine_password_should_two_type), RouterTestSupport.latestToast());
        password.setText("12345678901234567");
        ShadowToast.reset();
        send.performClick();
        assertEquals(screen.getString(R.string.mine_password_should), RouterTestSupport.latestToast());
    }
}
