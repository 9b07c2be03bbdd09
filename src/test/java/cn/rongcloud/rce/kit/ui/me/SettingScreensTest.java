/*
 * Robolectric tests that open SettingActivity directly, follow its rows to the password,
 * notification and quiet-hours screens, and check what those screens show. They also check what
 * the screens write to the IM client and to SettingTask's stored settings. setUp adds password
 * rules to the server's configuration answer before the server starts and the user signs in:
 * length 8 to 20, number and word required, symbol not. tearDown removes quiet hours from the
 * process-wide IM client, because later tests share it, and then shuts the server down. Each test
 * gets its screen through fromSettings, which checks the settings title, taps a row and builds the
 * activity from the recorded intent.
 */
package cn.rongcloud.rce.kit.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicReference;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.lib.SettingTask;
import cn.rongcloud.rce.lib.model.SettingModel;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.widget.ClearWriteEditText;
import cn.rongcloud.widget.ListItemSwitchButton;
import cn.rongcloud.widget.ListItemTextView;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The chat kit's settings screen (SettingActivity: nothing in the program opens it, the kit's Me tab that did is
 * not on the main screen) and the screens its rows open: password, notifications and their quiet hours.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class SettingScreensTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        // The rules are added by text replacement, so CONFIG must contain the exact media
        // fragment; if it does not, the answer goes out without password rules.
        server.answer("/configuration/all", RceTestServer.CONFIG.replace("\"media\":{\"type\":3},",
                "\"media\":{\"type\":3},\"password\":{\"minimum_length\":8,\"max_length\":20,\"number\":1,\"word\":1,\"symbol\":0},"));
        // The configuration answer is registered before start so that sign-in already receives it.
        server.start();
        server.signIn("u1", "张三", "13800000001");
        RouterTestSupport.currentApplication();
    }

    @After
    public void tearDown() {
        // The in-process IM client outlives the test: no quiet hours are left behind.
        RongIMClient.getInstance().removeNotificationQuietHours(null);
        server.shutdown();
    }

    /** Opens the settings screen and follows the row with the given id to the screen it starts. */
    private static <T extends Activity> T fromSettings(int row, Class<T> type) {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(settings.getString(R.string.rce_me_setting),
                ((TextView) settings.findViewById(R.id.tv_custom_nav_title)).getText().toString());
        settings.findViewById(row).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The field with that id must be a ClearWriteEditText, or the cast fails.
     */
    private static void type(Activity screen, int id, String text) {
        ((ClearWriteEditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aPasswordChangeIsCheckedOnTheScreenAndAnOldPasswordTheServerRefusesIsToldInAToast() {
        // The server refuses the change, so a request that passes the screen's checks must end in
        // the old-password toast.
        server.fail("/user/change_password", 10126, "old password invalid");
        SetPasswordActivity screen = fromSettings(R.id.liv_setting_password, SetPasswordActivity.class);
        TextView ok = screen.findViewById(R.id.tv_custom_nav_option);
        TextView prompt = screen.findViewById(R.id.changePasswordToast);
        // The OK button is not clickable while the fields are empty and becomes clickable once all
        // three are filled.
        assertFalse(ok.isClickable());

        type(screen, R.id.originPassword, "old12345");
        type(screen, R.id.newPassword, "new12345");
        type(screen, R.id.confirmPassword, "new54321");
        assertTrue(ok.isClickable());
        ok.performClick();
        // The mismatched confirmation is caught on the screen.
        assertEquals(screen.getString(R.string.rce_change_password_not_equal), prompt.getText().toString());
        // No request reaches the server for the mismatched confirmation.
        assertEquals(0, server.requests.stream().filter(r -> r.getPath().startsWith("/user/change_password")).count());

        type(screen, R.id.confirmPassword, "new12345");
        ok.performClick();
        // The toast text is set asynchronously from the server's refusal, so it is polled.
        RceTestServer.await(() -> screen.getString(R.string.rce_old_password_invalid).equals(RouterTestSupport.latestToast()));
    }

    @Test
    public void aNewPasswordOfTheWrongFormatShowsTheConfiguredRules() {
        // The server refuses the format, and the prompt must spell out the rules configured in
        // setUp.
        server.fail("/user/change_password", 10103, "password format error");
        SetPasswordActivity screen = fromSettings(R.id.liv_setting_password, SetPasswordActivity.class);
        type(screen, R.id.originPassword, "old12345");
        type(screen, R.id.newPassword, "abc");
        type(screen, R.id.confirmPassword, "abc");
        screen.findViewById(R.id.tv_custom_nav_option).performClick();
        TextView prompt = screen.findViewById(R.id.changePasswordToast);
        // Built from those rules: the format error, the 8 to 20 length put into the min-max
        // template, then the number and character requirements joined by the comma string; no
        // symbol part appears because symbol is 0.
        String expected = screen.getString(R.string.password_format_error)
                + String.format(screen.getString(R.string.password_min_max_limit), 8, 20)
                + screen.getString(R.string.password_number)
                + screen.getString(R.string.password_comma) + screen.getString(R.string.password_character);
        RceTestServer.await(() -> expected.equals(prompt.getText().toString()));
        assertEquals(View.VISIBLE, prompt.getVisibility());
    }

    @Test
    public void turningNotificationsOffMutesTheWholeDayAndTheScreenShowsItOffWhenOpenedAgain() {
        SetNotificationActivity screen = fromSettings(R.id.liv_setting_notification, SetNotificationActivity.class);
        ListItemSwitchButton receive = screen.findViewById(R.id.lisBtn_notification_receive);
        ListItemTextView quietHours = screen.findViewById(R.id.liv_notification_quite_hours);
        // Notifications start out on, and the switch shows this once the screen has loaded.
        RceTestServer.await(receive::isChecked);
        assertEquals("接收新消息通知", ((TextView) receive.getChildAt(0)).getText().toString());

        // Turning receipt off must set quiet hours spanning 1439 minutes, which is 24 × 60 − 1,
        // the whole day.
        receive.setChecked(false);
        AtomicReference<Integer> span = new AtomicReference<>();
        // quietSpan fills span asynchronously, so each poll asks the IM client again.
        RceTestServer.await(() -> {
            quietSpan(span);
            return span.get() != null && span.get() == 1439;
        });
        // With notifications off, the quiet-hours row is disabled.
        assertFalse(quietHours.isEnabled());

        // A fresh screen, built without an intent, must read the off state back from what was
        // stored.
        SetNotificationActivity again = Robolectric.buildActivity(SetNotificationActivity.class).setup().get();
        ListItemSwitchButton receiveAgain = again.findViewById(R.id.lisBtn_notification_receive);
        RceTestServer.await(() -> !again.findViewById(R.id.liv_notification_quite_hours).isEnabled());
        assertFalse(receiveAgain.isChecked());
    }

    @Test
    public void quietHoursSetForTheWholeDayElsewhereShowNotificationsOffAndAreStoredHere() {
        // The stored setting is cleared while the IM client gets all-day quiet hours, so the
        // screen must take the value from the client.
        SettingTask.getInstance().updateNotificationQuiteHours(null, 0); // this device last knew of none
        String allDay = RuntimeEnvironment.getApplication().getString(R.string.rce_notification_default_time);
        RongIMClient.getInstance().setNotificationQuietHours(allDay, 1439, null);

        SetNotificationActivity screen = fromSettings(R.id.liv_setting_notification, SetNotificationActivity.class);
        RceTestServer.await(() -> {
            SettingModel stored = SettingTask.getInstance().getSettingValue(SettingTask.NOTIFICATION);
            // The screen stores the client's start time as the value and the 1439-minute span as
            // the extra.
            return stored != null && allDay.equals(stored.getValue()) && "1439".equals(stored.getExtra());
        });
        assertFalse(((ListItemSwitchButton) screen.findViewById(R.id.lisBtn_notification_receive)).isChecked());
        assertFalse(screen.findViewById(R.id.liv_notification_quite_hours).isEnabled());
    }

    @Test
    public void quietHoursTurnedOnShowTheDefaultPeriodAndSetItOnTheImClient() {
        SetNotificationActivity notification = fromSettings(R.id.liv_setting_notification, SetNotificationActivity.class);
        RceTestServer.await(() -> ((ListItemSwitchButton) notification.findViewById(R.id.lisBtn_notification_receive)).isChecked());
        notification.findViewById(R.id.liv_notification_quite_hours).performClick();
        Intent intent = shadowOf(notification).getNextStartedActivity();
        SetNotificationQuiteHoursActivity screen = Robolectric.buildActivity(SetNotificationQuiteHoursActivity.class, intent).setup().get();
        // The time rows stay hidden until quiet hours are switched on.
        View times = screen.findViewById(R.id.ll_notification_quite_hours_time);
        assertEquals(View.GONE, times.getVisibility());

        ((ListItemSwitchButton) screen.findViewById(R.id.lisBtn_notification_quite_hours)).setChecked(true);
        assertEquals(View.VISIBLE, times.getVisibility());
        String start = ((ListItemTextView) screen.findViewById(R.id.liv_notification_quite_hours_start)).getDetail();
        String end = ((ListItemTextView) screen.findViewById(R.id.liv_notification_quite_hours_end)).getDetail();
        // Both default times are shown as hours and minutes with zero seconds.
        assertTrue(start, start.matches("\\d\\d:\\d\\d:00"));
        assertTrue(end, end.matches("\\d\\d:\\d\\d:00"));
        AtomicReference<String> setStart = new AtomicReference<>();
        // Keeps asking the IM client until its start time equals the one the screen shows.
        RceTestServer.await(() -> {
            RongIMClient.getInstance().getNotificationQuietHours(new RongIMClient.GetNotificationQuietHoursCallback() {
                @Override
                public void onSuccess(String startTime, int spanMinutes) {
                    setStart.set(startTime);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
            return start.equals(setStart.get());
        });
        // SettingTask must hold the same start and end that the screen shows.
        assertEquals(start, SettingTask.getInstance().getNotificationQuiteHoursStartTime());
        assertEquals(end, SettingTask.getInstance().getNotificationQuiteHoursEndTime());
    }

    /**
     * Asks the IM client for its quiet hours and puts the span in minutes into span; an error
     * leaves span unchanged.
     */
    private static void quietSpan(AtomicReference<Integer> span) {
        RongIMClient.getInstance().getNotificationQuietHours(new RongIMClient.GetNotificationQuietHoursCallback() {
            @Override
            public void onSuccess(String startTime, int spanMinutes) {
                span.set(spanMinutes);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
