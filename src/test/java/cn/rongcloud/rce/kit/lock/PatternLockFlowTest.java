/*
 * Covers the gesture lock: the security setting that refuses the screen lock while no unlock
 * method is on, and enabling a pattern through a password check and two equal drawings. It also
 * covers the lock screen shown when the app returns, which counts wrong drawings and unlocks on
 * the right one. Screens are chained by taking each started intent and building the next activity
 * from it with next. draw turns dot indexes into touch events on the LockPatternView. LockManager
 * and PatternLockManager hold state beyond a single activity, so setUp initialises the first with
 * the app and tearDown resets both.
 */
package cn.rongcloud.rce.kit.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicReference;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.lock.activity.CreatePatternLockActivity;
import cn.rongcloud.rce.kit.lock.activity.PasswordVerifyActivity;
import cn.rongcloud.rce.kit.lock.activity.PatternLockLoginActivity;
import cn.rongcloud.rce.kit.lock.activity.PatternLockManageActivity;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.kit.lock.manager.PatternLockManager;
import cn.rongcloud.rce.kit.lock.widget.LockPatternView;
import cn.rongcloud.rce.kit.ui.me.SettingActivity;
import cn.rongcloud.rce.kit.ui.setting.SecuritySettingActivity;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.widget.ListItemSwitchButton;
import cn.rongcloud.widget.ListItemTextView;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The gesture lock: the security settings (from the kit's settings screen), turning the pattern on through the
 * password check and two drawings, and the lock screen the lock manager shows when the app comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class PatternLockFlowTest {
    private final RceTestServer server = new RceTestServer();
    /**
     * Assigned in setUp, and used for the static PatternLockManager calls and to read activities
     * the app starts.
     */
    private Application app;

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
        app = RouterTestSupport.currentApplication();
        // init comes after signIn and before any screen, so the lock manager is bound to this
        // test's application.
        LockManager.getInstance().init(app);
    }

    @After
    public void tearDown() {
        // Everything is switched back off and the pattern and error count are cleared. Otherwise
        // the LockManager instance and the pattern settings, both reached without a test object,
        // could carry into the next test.
        LockManager.getInstance().setScreenLockEnabled(false);
        PatternLockManager.setIsEnabled(app, false);
        PatternLockManager.clearPattern(app);
        PatternLockManager.setErrorCount(app, 0);
        server.shutdown();
    }

    /**
     * Goes through the settings screen's security item, so the security screen gets the intent
     * that item sends.
     */
    private SecuritySettingActivity openSecuritySettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.liv_setting_security).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(SecuritySettingActivity.class, intent).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so updateAndGet keeps the first one found
        // across polls instead of asking again.
        AtomicReference<Intent> started = new AtomicReference<>();
        RceTestServer.await(() -> started.updateAndGet(i -> i != null ? i : shadowOf(from).getNextStartedActivity()) != null);
        // Fails the test when a different screen than the expected one started.
        assertEquals(type.getName(), started.get().getComponent().getClassName());
        return Robolectric.buildActivity(type, started.get()).setup().get();
    }

    /** Draws through the given dots (0..8, row by row) of the screen's pattern view. */
    private static void draw(Activity screen, int... dots) {
        // Dots are numbered row by row: dot n is in column n % 3 and row n / 3. The cell is a
        // third of the shorter side, and the grid is centred. For a 900x1200 view, cell = 300, the
        // x offset is 0 and the y offset is 150, so dot 4 falls at (450, 600).
        LockPatternView view = find(screen.getWindow().getDecorView(), LockPatternView.class);
        // A zero-sized view would give a cell of 0 and put every dot at one point.
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = (view.getWidth() - cell * 3) / 2 + cell * (dots[i] % 3 + 0.5f);
            float y = (view.getHeight() - cell * 3) / 2 + cell * (dots[i] / 3 + 0.5f);
            // The first dot goes down and the rest move, with event times one millisecond apart
            // from the shared down time t.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == dots.length - 1) {
                // The up event lands on the last dot one millisecond later and ends the drawing.
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /**
     * Returns v itself if it matches; otherwise the first match found depth-first in child order,
     * or null.
     */
    private static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String message(Activity screen) {
        // the message stands above the pattern, in the pattern's column (the title bar has TextViews too)
        View column = (View) find(screen.getWindow().getDecorView(), LockPatternView.class).getParent();
        // The first TextView inside the pattern's parent.
        return find(column, TextView.class).getText().toString();
    }

    @Test
    public void theScreenLockIsRefusedWhileNoUnlockMethodIsOn() {
        SecuritySettingActivity security = openSecuritySettings();
        // With no method on, the pattern item's detail reads the disabled string.
        assertEquals(security.getString(R.string.rce_pattern_disabled),
                ((ListItemTextView) security.findViewById(R.id.liv_pattern_lock)).getDetail());
        ListItemSwitchButton screenLock = security.findViewById(R.id.lisb_for_lock);
        screenLock.getSwitchButton().performClick();
        // The tap is refused: the switch stays off, the manager's flag stays off, and a toast
        // explains why.
        assertFalse(screenLock.isChecked());
        assertFalse(LockManager.getInstance().checkIfScreenLockEnabled());
        assertEquals(security.getString(R.string.rce_security_toast_enable_authenticate), RouterTestSupport.latestToast());
    }

    @Test
    public void aPatternTurnedOnAfterThePasswordCheckAndTwoEqualDrawingsLocksTheScreen() {
        // The password check answers true, so verification passes.
        server.answer("/user/verify_password", "true");
        SecuritySettingActivity security = openSecuritySettings();
        security.findViewById(R.id.liv_pattern_lock).performClick();
        Intent manageIntent = shadowOf(security).getNextStartedActivity();
        PatternLockManageActivity manage = Robolectric.buildActivity(PatternLockManageActivity.class, manageIntent).setup().get();
        ((ListItemSwitchButton) manage.findViewById(R.id.lisBtn_patternLock)).setChecked(true);

        PasswordVerifyActivity verify = next(manage, PasswordVerifyActivity.class);
        assertEquals(PasswordVerifyActivity.INTENT_ENABLE, verify.getIntent().getStringExtra(PasswordVerifyActivity.INTENT_WHAT));
        // The account shown is the phone number given at signIn.
        assertEquals("13800000001", ((TextView) verify.findViewById(R.id.verify_account)).getText().toString());
        ((EditText) verify.findViewById(R.id.verifyPwd)).setText("secret1");
        verify.findViewById(R.id.verifyButton).performClick();

        CreatePatternLockActivity create = next(verify, CreatePatternLockActivity.class);
        // The password screen finishes once the drawing screen starts, so back does not return to
        // it.
        RceTestServer.await(verify::isFinishing);
        draw(create, 0, 1, 2);
        // Three dots are too few; the message asks for at least four and for a redraw.
        assertEquals("至少连接4个点，请重新绘制", message(create));
        draw(create, 0, 1, 2, 4, 6);
        // Five dots pass, and the screen asks for the same drawing again.
        assertEquals("请再次绘制手势密码", message(create));
        draw(create, 0, 1, 2, 4, 6);
        // The second equal drawing finishes with RESULT_OK and turns the pattern on.
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertTrue(PatternLockManager.isEnabled(app));

        // Leaving the manage screen reports the new lock to the security settings.
        manage.finish();
        // manage.finish() ran just before this, and the manage screen reports RESULT_OK on
        // leaving.
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
        // The result has no data; the security screen reacts to the code alone and turns the
        // screen lock on.
        shadowOf(security).receiveResult(manageIntent, Activity.RESULT_OK, null);
        assertTrue(((ListItemSwitchButton) security.findViewById(R.id.lisb_for_lock)).isChecked());
        assertTrue(LockManager.getInstance().checkIfScreenLockEnabled());
    }

    @Test
    public void aWrongPasswordIsToldAndTheDrawingScreenDoesNotOpen() {
        // Error 10101 makes the password check fail.
        server.fail("/user/verify_password", 10101, "username and password not match");
        // Opened directly in change mode, without going through the settings screens.
        Intent intent = new Intent(app, PasswordVerifyActivity.class).putExtra(PasswordVerifyActivity.INTENT_WHAT, PasswordVerifyActivity.INTENT_CHANGE);
        PasswordVerifyActivity verify = Robolectric.buildActivity(PasswordVerifyActivity.class, intent).setup().get();
        ((EditText) verify.findViewById(R.id.verifyPwd)).setText("wrong");
        verify.findViewById(R.id.verifyButton).performClick();
        RceTestServer.await(() -> verify.getString(R.string.incorrect_password).equals(RouterTestSupport.latestToast()));
        // No screen started and the password screen stays open, so the user can try again.
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertFalse(verify.isFinishing());
    }

    @Test
    public void theLockScreenCountsWrongDrawingsAndTheRightOneUnlocksBackToTheMainScreen() throws Exception {
        // These are the same four dots, 0, 1, 2 and 4, that the right drawing below traces.
        PatternLockManager.setPattern(app, java.util.Arrays.asList(new LockPatternView.Cell(0, 0), new LockPatternView.Cell(0, 1),
                new LockPatternView.Cell(0, 2), new LockPatternView.Cell(1, 1)));
        PatternLockManager.setIsEnabled(app, true);
        LockManager.getInstance().setScreenLockEnabled(true);
        // As on the app's return from the background.
        LockManager.getInstance().lock(true);
        // The lock screen is started from the application, not from an activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PatternLockLoginActivity.class.getName(), intent.getComponent().getClassName());
        PatternLockLoginActivity lock = Robolectric.buildActivity(PatternLockLoginActivity.class, intent).setup().get();
        assertEquals("13800000001", ((TextView) lock.findViewById(R.id.tv_user_mobile)).getText().toString());
        assertEquals(LockManager.LOCKED, LockManager.getInstance().getLockState());

        // Dots 0, 3, 6, 7 are the left column and then the bottom middle, which do not match the
        // saved pattern.
        draw(lock, 0, 3, 6, 7);
        TextView message = lock.findViewById(R.id.messageTv);
        assertEquals(lock.getString(R.string.pattern_password_incorrect), message.getText().toString());
        draw(lock, 0, 3, 6, 7);
        // After the second wrong drawing, the message switches to the many-times string formatted
        // with 3.
        assertEquals(lock.getString(R.string.pattern_error_many_times, 3), message.getText().toString());
        // The error count is kept by PatternLockManager, so it is reset in tearDown.
        assertEquals(2, PatternLockManager.getErrorCount(app));

        draw(lock, 0, 1, 2, 4);
        // The right drawing finishes the lock screen, sets the state to UNLOCKED and resets the
        // error count to 0.
        assertTrue(lock.isFinishing());
        assertEquals(LockManager.UNLOCKED, LockManager.getInstance().getLockState());
        assertEquals(0, PatternLockManager.getErrorCount(app));
        // Opened on the app's return, the lock screen leads on to the main screen.
        Intent main = RouterTestSupport.awaitStarted(app);
        // Because the lock screen was opened on the app's return, it leads on to the main screen's
        // class.
        assertEquals("com.dorvarex.lib.config.gkfwtc.ui.activity.MainGkRecActivity", main.getComponent().getClassName());
    }

    @Test
    public void backAfterMoreThanFiveMinutesAwayTheAppShowsTheLockScreen() {
        PatternLockManager.setPattern(app, java.util.Arrays.asList(new LockPatternView.Cell(0, 0), new LockPatternView.Cell(0, 1),
                new LockPatternView.Cell(0, 2), new LockPatternView.Cell(1, 1)));
        PatternLockManager.setIsEnabled(app, true);
        LockManager.getInstance().setScreenLockEnabled(true);
        // The state starts unlocked, so any lock screen that appears comes from the return below.
        LockManager.getInstance().setLockState(LockManager.UNLOCKED);
        org.robolectric.android.controller.ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        RceTestServer.await(() -> true);
        // Drains every start already queued, so the later poll sees only what the return starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what the return brings up counts
        }
        // Home, six minutes away, back.
        screen.pause().stop();
        // Six minutes is past the five-minute limit that the test's name sets.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(6));
        // The return runs restart, start and resume, as coming back from the home screen does.
        screen.restart().start().resume();
        AtomicReference<Intent> started = new AtomicReference<>();
        RceTestServer.await(() -> started.updateAndGet(i -> i != null ? i : shadowOf(app).getNextStartedActivity()) != null);
        // The first activity started after the return must be the lock screen.
        assertEquals(PatternLockLoginActivity.class.getName(), started.get().getComponent().getClassName());
    }
}
