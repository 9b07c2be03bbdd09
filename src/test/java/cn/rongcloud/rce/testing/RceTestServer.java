/*
 * Lets tests run the chat kit against a local MockWebServer. The constructor registers default
 * answers and a dispatcher, start brings the data layer up against it, signIn runs the real
 * sign-in, and shutdown signs out and drains the loopers. Answers live in a path-keyed map that
 * tests may overwrite at any time before the request is made, and every request is recorded for
 * assertions. Calls go in this order: start, then any answers a sign-in sync needs, then signIn,
 * then the screens, with shutdown in @After. await is the one way to wait: it runs the main looper
 * while OkHttp threads deliver answers.
 */
package cn.rongcloud.rce.testing;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.chat.ChatActivity;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.kit.provider.ProviderConfig;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.config.EABConfig;
import cn.rongcloud.rce.lib.model.LoginStatus;
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The chat kit's app server on this machine: a MockWebServer that answers the requests the kit's
 * data layer sends, in the envelope HttpClientHelper parses ({"code":10000,"result":...}).
 * {@link #start()} brings the data layer up the way RceApp does (TaskManager.init with the app
 * server, tasks once the feature configuration has been synced, then the kit's providers);
 * {@link #signIn} signs in through AuthTask. Unanswered paths get a 404 (a network error for
 * the code). Tests run on RceApp (its own start: MMKV, caches, the kit's tasks; its sync against
 * the fixed app server fails at once, then {@link #start()} points the data layer here).
 */
public class RceTestServer {
    /**
     * Feature configuration: every block the screens read, with the IM app key; friends and the
     * organization switched on, the optional services (calls, meetings, moments, work, pins,
     * red packets, watermark, ...) off.
     */
    public static final String CONFIG = "{\"features\":{\"im\":{\"app_key\":\"testkey\"},"
            + "\"media\":{\"type\":3},"
            + "\"friend\":{\"enable\":true},\"organization\":{\"enable\":true},"
            + "\"voip\":{\"enable\":false,\"audio_enable\":false,\"video_enable\":false},"
            + "\"call\":{\"staff_enable\":false,\"visitor_enable\":false},"
            + "\"moments\":{\"enable\":false},\"work\":{\"enable\":false},\"pin\":{\"enable\":false},"
            + "\"red_packet\":{\"enable\":false},\"registration\":{\"enable\":false},"
            + "\"voice_input\":{\"enable\":false},\"location\":{\"enable\":false},"
            + "\"emoticon\":{\"enable\":false},\"sms\":{\"enable\":false},"
            + "\"privacy\":{\"display_mobile\":true},\"watermark\":{\"enable\":false},"
            + "\"push\":{\"enable\":false},\"qrcode\":{\"login_enable\":false},"
            + "\"remote_control\":{\"enable\":false},\"lockaccount\":{\"enable\":false},"
            + "\"rtc\":{\"enable\":false}}}";

    /** A versioned list with nothing in it, the shape of the sync answers. */
    public static final String EMPTY = "{\"version\":1,\"data\":[]}";

    private final MockWebServer server = new MockWebServer();
    /**
     * Maps a path to its full response body. It is a ConcurrentHashMap because dispatch reads it
     * on MockWebServer's threads while a test may still be adding answers.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Read and written only on the test thread, by signIn and shutdown.
     */
    private boolean signedIn;
    /**
     * Appended from the server's threads and streamed by tests while requests may still be
     * arriving, hence a copy-on-write list.
     */
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    public RceTestServer() {
        // Registered in the constructor so that even start's configuration sync finds it; a later
        // answer for the same path replaces these defaults.
        answer("/configuration/all", CONFIG);
        // What the tasks sync at sign-in, each in the shape its task parses: an empty directory
        // (no friends, requests, companies, departments, members, subscriptions, saved groups,
        // favourites or starred contacts).
        answer("/friends", "{\"version\":1,\"friendInfoList\":[]}");
        answer("/friends/request_list", "{\"version\":1,\"friendRequestInfoList\":[]}");
        answer("/companies/diff/-1", "{\"timestamp\":1,\"data\":[]}");
        answer("/departments/diff/-1", "{\"timestamp\":1,\"data\":[]}");
        answer("/organization/diff/-1", "{\"timestamp\":1,\"deptMemberList\":[]}");
        answer("/apps/subscriptions/apps", "{\"update_dt\":1,\"apps\":[]}");
        answer("/fav/all", "{\"version\":1,\"fav_contents\":[]}");
        answer("/favgroups", EMPTY);
        answer("/userrelation/starcontacts", EMPTY);
        // Asked right after sign-in: the conversation settings and the other devices' settings.
        answer("/conversation", "{\"data\":[]}");
        answer("/usetting/multiclient/", "{\"scope\":\"multiclient\",\"data\":[]}");
        // Records every request, then answers by exact path; anything unregistered gets a 404 with
        // no body.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // encodedPath leaves out the query string, so one answer covers every query on a
                // path; the path itself must match exactly, trailing slash included, as in
                // /usetting/multiclient/.
                String path = request.getRequestUrl().encodedPath();
                String result = answers.get(path);
                if (result == null) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(result);
            }
        });
    }

    /** Answers {@code path} with a successful envelope around {@code resultJson}. */
    public RceTestServer answer(String path, String resultJson) {
        // resultJson is inserted raw and must itself be valid JSON: answer("/x", "[]") stores
        // {"code":10000,"message":"success","result":[]}. Returns this so answers chain.
        answers.put(path, "{\"code\":10000,\"message\":\"success\",\"result\":" + resultJson + "}");
        return this;
    }

    /** Answers {@code path} with an error envelope of the given code. */
    public RceTestServer fail(String path, int code, String message) {
        // Carries no result field, only the code and message that the test chooses.
        answers.put(path, "{\"code\":" + code + ",\"message\":\"" + message + "\"}");
        return this;
    }

    public String url() {
        // The root URL with a trailing slash, which start hands to EABConfig as the app server.
        return server.url("/").toString();
    }

    /** Starts the server and the kit's data layer against it; returns the sync result (null on success). */
    public RceErrorCode start() {
        try {
            server.start();
        } catch (IOException e) {
            // A server that cannot bind fails the test at once, instead of leaving every later
            // request unanswered.
            throw new IllegalStateException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Holds an RceErrorCode on failure or TRUE on success, and null while the sync is
        // unfinished; an AtomicReference because the callback may run on a thread other than the
        // one polling.
        AtomicReference<Object> done = new AtomicReference<>();
        TaskManager.init(app, new EABConfig.Builder().setAppServer(url()).build(), null, true,
                new TaskManager.SyncConfigCallback() {
                    @Override
                    public void onFailSyncConfig(RceErrorCode errorCode) {
                        done.set(errorCode);
                    }

                    @Override
                    public void onSuccessSyncConfig() {
                        // The kit's providers are set up only after a successful sync.
                        ProviderConfig.init(app);
                        done.set(Boolean.TRUE);
                    }
                });
        await(() -> done.get() != null);
        return done.get() instanceof RceErrorCode ? (RceErrorCode) done.get() : null;
    }

    /**
     * Signs in through AuthTask.loginAndRegister as the app's login screen calls it, the server
     * answering with this staff and a token "userId@token". The whole sign-in runs: the user's
     * database opens (on DbHelper's plain-SQLite branch, see ShadowDbHelper), every task syncs
     * against the answers above, and the IM client connects with the token. Use with
     * {@code @Config(shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")}.
     */
    public void signIn(String userId, String name, String mobile) {
        signIn(userId, name, mobile, 0);
    }

    /** Signs in a user of the given type (UserType's value: 0 staff, 1 visitor). */
    public void signIn(String userId, String name, String mobile, int userType) {
        // For signIn("u1", ...) the token is "u1@token" and user_type is 0; the fields are spliced
        // in unescaped, so they must not contain quotes.
        String login = "{\"token\":\"" + userId + "@token\",\"user_type\":" + userType + ",\"password_security\":1,"
                + "\"staff\":{\"id\":\"" + userId + "\",\"name\":\"" + name + "\",\"mobile\":\"" + mobile + "\"}}";
        // Registered before loginAndRegister so that the login request finds it.
        answer("/user/loginAndRegister", login);
        // As the app's login screen calls it: the phone number is the account and the telephone.
        AuthTask.getInstance().loginAndRegister(mobile, "secret1", "", "", userId, "", mobile, name, LoginStatus.LOGIN_STATUS.online);
        // Waits until the login answer has put the phone number into CacheManager.
        await(() -> mobile.equals(CacheManager.getInstance().getUserPhone()));
        // Set before the connection wait, so that if that wait times out, shutdown in @After still
        // signs out.
        signedIn = true;
        // The tasks have synced and the IM client connects with the token.
        await(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
    }

    /** Answers a group's facts (GET /groups/ID, {@code groupJson}) and its members (/groups/ID/members, {@code membersJson}). */
    public RceTestServer answerGroup(String groupId, String groupJson, String membersJson) {
        // Both paths sit under the same id; chaining returns this.
        return answer("/groups/" + groupId, groupJson).answer("/groups/" + groupId + "/members", membersJson);
    }

    /**
     * A group of the signed-in user loaded into the user's database as a group chat loads it
     * (GroupTask.getGroupInfo, from the answers of {@link #answerGroup}).
     */
    public void loadGroup(String groupId, String groupJson, String membersJson) {
        answerGroup(groupId, groupJson, membersJson);
        AtomicReference<GroupInfo> loaded = new AtomicReference<>();
        GroupTask.getInstance().getGroupInfo(groupId, new SimpleResultCallback<GroupInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupInfo info) {
                loaded.set(info);
            }
        });
        // The callback is delivered on the UI thread, which only await's looper runs drive.
        await(() -> loaded.get() != null);
    }

    /**
     * Opens a group's chat as the chat list does (RouteUtils to the conversation screen), the
     * server answering the group's facts and members; returns once the member count beside the
     * title is set, i.e. the group's facts have arrived.
     */
    public ChatActivity openGroupChat(String groupId, String groupJson, String membersJson) {
        answerGroup(groupId, groupJson, membersJson);
        Application app = RuntimeEnvironment.getApplication();
        // Registered so that the route resolves to ChatActivity, the screen built below.
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ChatActivity.class);
        RouteUtils.routeToConversationActivity(app, Conversation.ConversationType.GROUP, groupId);
        // Robolectric records the started intent instead of launching it, so the chat is built
        // from that intent by hand.
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // First the members request must have been sent, then the title suffix must be filled in;
        // a non-empty suffix marks the group's facts as applied.
        await(() -> requests.stream().anyMatch(r -> r.getPath().startsWith("/groups/" + groupId + "/members")));
        await(() -> ((TextView) chat.findViewById(R.id.tv_chat_title_suffix)).getText().length() > 0);
        return chat;
    }

    /**
     * Signs out if signed in (as the app's "log out" does: AuthTask.logout, then the login flag
     * cleared), and stops the server. Call from @After: the sandbox's singletons and
     * MMKV outlive a test.
     */
    public void shutdown() {
        if (signedIn) {
            // Cleared first, so a failing logout is not repeated by a later shutdown.
            signedIn = false;
            AtomicReference<Boolean> out = new AtomicReference<>();
            AuthTask.getInstance().logout(new BooleanResultCallback() {
                @Override
                public void onTrueOnUiThread() {
                    out.set(true);
                }
            });
            // logout reports on the UI thread, so await must keep the main looper running.
            await(() -> out.get() != null);
            // The login flag that GkLoginUtils.cleanData clears (cleanData itself stops at
            // MmkvUtil.clear("/gkfwtc/app_store"): the MMKV stand-in keeps each id in a
            // SharedPreferences file named after it, and a file name takes no '/').
            GkLoginUtils.updateLoginState(false);
        }
        // Lets the background loopers (PortraitUtils composes group portraits on one) finish what the test started:
        // the next test's start resets the environment under a thread still drawing.
        ShadowLooper.idleMainLooper();
        // Each live background looper is idled in turn; loopers whose threads have died are
        // skipped.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) Shadows.shadowOf(looper).idle();
        }
        // Runs whatever the background loopers posted back to the main thread.
        ShadowLooper.idleMainLooper();
        try {
            // A failure to shut down is ignored, because the test's outcome is already decided.
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    /** Runs the main looper until the condition holds (the server answers on OkHttp's threads). */
    public static void await(BooleanSupplier condition) {
        // The deadline is wall-clock time, 30 s from now; the condition is checked before each
        // sleep, so one that already holds costs no wait.
        long end = System.currentTimeMillis() + 30000; // a loaded machine (CI runs several JVMs) may take long
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app server's answer");
            }
            ShadowLooper.idleMainLooper();
            try {
                // The 10 ms between polls lets OkHttp threads deliver answers while this thread is
                // not running the looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt restores the flag and ends the wait at once, without checking the
                // condition again.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // One last pass runs work posted by the callback that satisfied the condition, before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }
}
