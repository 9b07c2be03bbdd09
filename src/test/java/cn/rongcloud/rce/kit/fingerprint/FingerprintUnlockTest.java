/*
 * Tests fingerprint unlock in SecuritySettingActivity and in the lock flow, using Robolectric's
 * fingerprint shadow. setUp signs in, initializes LockManager with the application, declares the
 * fingerprint feature and reports the hardware as present; each test then sets whether a finger is
 * enrolled. The settings screen is reached as a user reaches it, by tapping SettingActivity's
 * security item and building the activity that the tap started. Lock results are read from the
 * activity the application started. tearDown turns the screen lock, fingerprint and pattern
 * settings back off before the server stops. One test checks SimpleDialog's positive button added
 * after the dialog is shown.
 */
package cn.rongcloud.rce.kit.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.lock.activity.PatternLockLoginActivity;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.kit.lock.manager.PatternLockManager;
import cn.rongcloud.rce.kit.ui.me.SettingActivity;
import cn.rongcloud.rce.kit.ui.setting.SecuritySettingActivity;
import cn.rongcloud.rce.kit.ui.widget.SimpleDialog;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.widget.ListItemSwitchButton;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * Fingerprint unlock on a phone with a fingerprint sensor: turned on in the security settings (only with a finger
 * enrolled), and the unlock screen the lock manager then shows. (The fingerprint check itself needs the phone's key
 * store, which the test machine does not have.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class FingerprintUnlockTest {
    private final RceTestServer server = new RceTestServer();
    /**
     * The application from RouterTestSupport, used for the FingerPrintUtil and PatternLockManager
     * settings and for reading the activities the lock starts.
     */
    private Application app;

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
        app = RouterTestSupport.currentApplication();
        // Initialized before any lock call in the tests.
        LockManager.getInstance().init(app);
        // The feature and the hardware are set before any screen opens, so the settings screen
        // shows the fingerprint switch.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        fingerprint().setIsHardwareDetected(true);
    }

    @After
    public void tearDown() {
        LockManager.getInstance().setScreenLockEnabled(false);
        FingerPrintUtil.setFingerPrintEnabled(app, false);
        PatternLockManager.setIsEnabled(app, false);
        server.shutdown();
    }

    private static ShadowFingerprintManager fingerprint() {
        // Extracts the shadow of the application's FingerprintManager again on each call.
        return Shadow.extract(RouterTestSupport.currentApplication().getSystemService(FingerprintManager.class));
    }

    private static void enrolled(boolean finger) {
        fingerprint().setHasEnrolledFingerprints(finger);
    }

    private SecuritySettingActivity openSecuritySettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The security page is opened from the settings page's item; the next line builds it from
        // the intent this click started.
        settings.findViewById(R.id.liv_setting_security).performClick();
        return Robolectric.buildActivity(SecuritySettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @Test
    public void fingerprintUnlockTurnedOnLocksTheScreenAndTheLockShowsTheFingerprintScreen() {
        enrolled(true);
        SecuritySettingActivity security = openSecuritySettings();
        ListItemSwitchButton touch = security.findViewById(R.id.lisb_touch);
        assertEquals(View.VISIBLE, touch.getVisibility());
        // Clicks the switch button inside the row, not the row itself.
        touch.getSwitchButton().performClick();
        assertTrue(FingerPrintUtil.getFingerPrintEnabled(app));
        // Turning fingerprint on also checks the screen-lock switch.
        assertTrue(((ListItemSwitchButton) security.findViewById(R.id.lisb_for_lock)).isChecked());
        assertTrue(LockManager.getInstance().checkIfScreenLockEnabled());
        assertEquals(security.getString(R.string.rce_fingerprint_enabled), RouterTestSupport.latestToast());

        // With fingerprint on, locking starts the fingerprint screen through the application.
        LockManager.getInstance().lock(true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FingerPrintAuthenticationActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void withoutAnEnrolledFingerTheSwitchStaysOffAndTheSystemSettingsAreOffered() {
        enrolled(false);
        SecuritySettingActivity security = openSecuritySettings();
        ListItemSwitchButton touch = security.findViewById(R.id.lisb_touch);
        // With no finger enrolled, the switch stays off and a dialog tagged dialog is added
        // instead.
        touch.getSwitchButton().performClick();
        assertFalse(touch.isChecked());
        assertFalse(FingerPrintUtil.getFingerPrintEnabled(app));
        // Runs the pending fragment transaction so the dialog can be found by its tag.
        security.getFragmentManager().executePendingTransactions();
        assertNotNull(security.getFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void theOfferedSystemSettingsDialogClosesWhenTheScreenTurns() {
        enrolled(false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.liv_setting_security).performClick();
        org.robolectric.android.controller.ActivityController<SecuritySettingActivity> security =
                Robolectric.buildActivity(SecuritySettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        ((ListItemSwitchButton) security.get().findViewById(R.id.lisb_touch)).getSwitchButton().performClick();
        security.get().getFragmentManager().executePendingTransactions();
        assertNotNull(security.get().getFragmentManager().findFragmentByTag("dialog"));
        // The system rebuilds the screen and its dialog, which has lost the builder's texts and listeners.
        security.recreate();
        security.get().getFragmentManager().executePendingTransactions();
        org.junit.Assert.assertNull(security.get().getFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void aPositiveButtonSetOnAShownDialogRunsItsListener() {
        SecuritySettingActivity security = openSecuritySettings();
        // Built with a cancel button only; the other button is added once it shows.
        SimpleDialog dialog = new SimpleDialog.Builder(security).setMessage("已锁定").setNegativeButton("取消", null).build();
        dialog.show(security.getFragmentManager(), "dialog");
        // Runs the show transaction so the dialog's view exists before the button is added and
        // clicked.
        security.getFragmentManager().executePendingTransactions();
        boolean[] tapped = {false};
        // Added after show; the click below must still reach this listener.
        dialog.setPositiveButton("知道了", d -> tapped[0] = true);
        dialog.getView().findViewById(R.id.simple_dialog_btn_positive).performClick();
        assertTrue(tapped[0]);
    }

    @Test
    public void aFingerRemovedSinceTurningItOnHandsTheLockToThePattern() {
        // Fingerprint, pattern and screen lock are all turned on, then the finger is removed.
        FingerPrintUtil.setFingerPrintEnabled(app, true);
        PatternLockManager.setIsEnabled(app, true);
        LockManager.getInstance().setScreenLockEnabled(true);
        enrolled(false);
        LockManager.getInstance().lock(true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The lock still opens the fingerprint screen, since the setting is still on.
        assertEquals(FingerPrintAuthenticationActivity.class.getName(), intent.getComponent().getClassName());

        // Only create runs: within it the screen finishes, turns fingerprint off and starts the
        // pattern login.
        FingerPrintAuthenticationActivity screen = Robolectric.buildActivity(FingerPrintAuthenticationActivity.class, intent).create().get();
        assertTrue(screen.isFinishing());
        assertFalse(FingerPrintUtil.getFingerPrintEnabled(app));
        assertEquals(PatternLockLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
