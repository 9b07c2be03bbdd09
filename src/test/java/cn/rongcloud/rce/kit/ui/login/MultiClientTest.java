/*
 * Exercises the multi-device flow against the local test server. setUp signs in through AuthTask
 * with a login reply that lists the PC as online, then waits for the IM connection and the cached
 * phone. Tests reach the device manager through the chat list banner and drive its lock switch,
 * its logout button and an incoming presence message; one test instead reaches the unlock screen
 * through a clicked push broadcast. posts() counts POSTs in the server's shared request log to
 * prove a call was or was not made. tearDown waits for AuthTask's logout callback before resetting
 * login state and stopping the server.
 */
package cn.rongcloud.rce.kit.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.chat.ChatsFragment;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.message.PresenceNotificationMessage;
import cn.rongcloud.rce.lib.model.LoginStatus;
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.widget.SwitchButton;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The user's other (computer) client: the chat list's banner while it is signed in, the device manager it opens
 * (lock, log out, closed when the computer goes offline) and the unlock screen a push of the locked computer opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class MultiClientTest {
    /**
     * Multiclient settings whose pc_lock_screen value is "true". Answered for
     * /usetting/multiclient/, this reply is what makes the manager's lock switch turn checked.
     */
    private static final String LOCKED = "{\"scope\":\"multiclient\",\"data\":[{\"name\":\"pc_lock_screen\",\"value\":\"true\"}]}";
    private final RceTestServer server = new RceTestServer();
    private Application app;

    @Before
    public void setUp() {
        server.start();
        // Signs in as the app's login screen does, the server reporting the user's computer online.
        String login = "{\"token\":\"u1@token\",\"user_type\":0,\"password_security\":1,"
                + "\"login_status\":[{\"type\":1,\"targetId\":\"u1\",\"title\":\"Login_Status_PC\",\"value\":\"online\",\"updateDt\":1}],"
                + "\"staff\":{\"id\":\"u1\",\"name\":\"张三\",\"mobile\":\"13800000001\"}}";
        // The login answer is registered before loginAndRegister runs, because that call posts to
        // this path.
        server.answer("/user/loginAndRegister", login);
        AuthTask.getInstance().loginAndRegister("13800000001", "secret1", "", "", "u1", "", "13800000001", "张三", LoginStatus.LOGIN_STATUS.online);
        // Waits until the IM client reports CONNECTED and the cache holds the signed-in phone, so
        // each test starts from a finished sign-in rather than one still under way.
        RceTestServer.await(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED && "13800000001".equals(CacheManager.getInstance().getUserPhone()));
        app = RouterTestSupport.currentApplication();
    }

    @After
    public void tearDown() {
        // The AtomicReference lets the anonymous callback on the UI thread hand its result to the
        // wait below. Null means logout has not yet reported true.
        AtomicReference<Boolean> out = new AtomicReference<>();
        AuthTask.getInstance().logout(new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                out.set(true);
            }
        });
        RceTestServer.await(() -> out.get() != null);
        // This runs only after the logout callback has fired, and the server is stopped last
        // because the logout request still needs it.
        GkLoginUtils.updateLoginState(false);
        server.shutdown();
    }

    /** Opens the chat list and taps its banner of the signed-in computer. */
    private MoreDevicesManagerActivity openManagerFromTheChatList() {
        // A bare FragmentActivity hosts ChatsFragment alone. commitNow attaches it synchronously,
        // so its views exist before the layout pass.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChatsFragment()).commitNow();
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at a fixed 1080x1920, and the main looper is
        // idled so the fragment's pending work runs before the banner's visibility is checked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        View banner = root.findViewById(R.id.rc_status_login_bar);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        // The banner click only records the intent in the activity's shadow. The manager is then
        // built from that same intent, so it receives whatever extras the chat list passed.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreDevicesManagerActivity.class.getName(), intent.getComponent().getClassName());
        MoreDevicesManagerActivity manager = Robolectric.buildActivity(MoreDevicesManagerActivity.class, intent).setup().get();
        // The quit text is checked before returning, so every test starts from a manager that has
        // finished setup.
        assertEquals(manager.getString(R.string.rce_qr_login_pc), ((TextView) manager.findViewById(R.id.qr_quit_txt)).getText().toString());
        return manager;
    }

    /**
     * Searches the view tree depth-first for the first TextView whose text equals text and clicks
     * it. Returns false if none matches, or if performClick finds no listener to call.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Counts only POSTs whose path equals path exactly. For example, 0 before a confirmation and 1
     * after it proves a single request was sent.
     */
    private long posts(String path) {
        return server.requests.stream().filter(r -> r.getMethod().equals("POST") && r.getPath().equals(path)).count();
    }

    @Test
    public void theManagerShowsTheComputerLockedWithoutLockingItAgainAndClosesWhenItGoesOffline() {
        // With LOCKED answered, the switch becomes checked from the server's state. Zero lock
        // posts proves that showing the state did not send a new lock.
        server.answer("/usetting/multiclient/", LOCKED);
        MoreDevicesManagerActivity manager = openManagerFromTheChatList();
        SwitchButton lock = manager.findViewById(R.id.switch_button_lock);
        RceTestServer.await(lock::isChecked);
        assertEquals(0, posts("/user/multi_client/lock_screen"));

        // A presence message with value offline and updateDt 2 is fed into the IM client as a
        // SYSTEM message from u1, and the manager must finish in response.
        String json = "{\"type\":1,\"targetId\":\"u1\",\"title\":\"Login_Status_PC\",\"value\":\"offline\",\"updateDt\":2}";
        Message offline = Message.obtain("u1", Conversation.ConversationType.SYSTEM, new PresenceNotificationMessage(json.getBytes(StandardCharsets.UTF_8)));
        RongIMClient.getInstance().deliverIncomingMessage(offline);
        RceTestServer.await(manager::isFinishing);
    }

    @Test
    public void aLockTheServerRefusesIsToldAndTheSwitchGoesBack() {
        // The lock endpoint answers with error code 10500, so the switch's lock request fails.
        server.fail("/user/multi_client/lock_screen", 10500, "error");
        MoreDevicesManagerActivity manager = openManagerFromTheChatList();
        // Waiting for the settings fetch first means the switch is set after the manager has
        // loaded its state. The later uncheck can then only come from the failed lock.
        RceTestServer.await(() -> server.requests.stream().anyMatch(r -> r.getPath().equals("/usetting/multiclient/")));
        SwitchButton lock = manager.findViewById(R.id.switch_button_lock);
        // Setting the switch in code starts the lock request. The expected outcome is the switch
        // going back to unchecked, a set-failed toast and exactly one POST.
        lock.setChecked(true);
        RceTestServer.await(() -> !lock.isChecked());
        assertEquals(manager.getString(R.string.rce_set_failed), RouterTestSupport.latestToast());
        assertEquals(1, posts("/user/multi_client/lock_screen"));
    }

    @Test
    public void loggingTheComputerOutAsksFirstThenClosesTheManager() {
        server.answer("/user/kickoff", "{}");
        MoreDevicesManagerActivity manager = openManagerFromTheChatList();
        // Tapping quit only opens a confirmation and posts nothing. The OK button, found by its
        // text in the dialog's view tree, sends /user/kickoff and closes the manager.
        manager.findViewById(R.id.qr_quit_btn).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, posts("/user/kickoff"));
        clickText(dialog.getWindow().getDecorView(), manager.getString(android.R.string.ok));
        RceTestServer.await(manager::isFinishing);
        assertEquals(1, posts("/user/kickoff"));
    }

    @Test
    public void aClickedPushOfTheLockedComputerOpensTheUnlockScreenWhichUnlocksIt() {
        server.answer("/usetting/multiclient/", LOCKED).answer("/user/multi_client/unlock_screen", "{}");
        // A push with object name RCE:MultiClient is broadcast as a clicked notification to this
        // package.
        PushNotificationMessage push = new PushNotificationMessage();
        push.setObjectName("RCE:MultiClient");
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_CLICKED).setPackage(app.getPackageName()).putExtra("message", push));
        AtomicReference<Intent> started = new AtomicReference<>();
        // The activity start may come after the broadcast has been handled, so the wait polls the
        // application's shadow. updateAndGet keeps the first intent seen, because
        // getNextStartedActivity removes an intent once it returns it.
        RceTestServer.await(() -> started.updateAndGet(i -> i != null ? i : shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(RCEMultiClientActivity.class.getName(), started.get().getComponent().getClassName());

        // The unlock screen is built from the intent the push produced. Tapping unlock must post
        // one unlock request, show the success toast and finish the screen.
        RCEMultiClientActivity unlock = Robolectric.buildActivity(RCEMultiClientActivity.class, started.get()).setup().get();
        unlock.findViewById(R.id.unlock).performClick();
        RceTestServer.await(unlock::isFinishing);
        assertEquals(unlock.getString(R.string.rce_unlock_success), RouterTestSupport.latestToast());
        assertEquals(1, posts("/user/multi_client/unlock_screen"));
    }
}
