package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.mvp.bean.DoctorInfo;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.google.gson.Gson;
import com.wellenor.prison.R;
import com.wellenor.prison.base.PrisonReleaseApplication;
import com.wellenor.prison.ui.fragment.ComCorCheckInFragment;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The prison services that the home page's modules open by route and that need a signed-in user (the login
 * interceptor stops them otherwise): the user signs in through the chat kit's own login first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class PrisonSignedInRoutesTest {

    /**
     * A new server for each test instance. It is started in signIn and shut down in signOut, so no
     * test sees another's sign-in.
     */
    private final RceTestServer server = new RceTestServer();
    private Application app;

    @Before
    public void signIn() {
        // Order: the server starts, the user signs in, and only then is the current application
        // read and set up, so the login interceptor finds a signed-in user.
        server.start();
        server.signIn("u1", "张三", "13800000001");
        app = RouterTestSupport.currentApplication();
        // utilcode starts itself with the process's application (its provider); each test has a new one, and the
        // screens' error pop-ups go to utilcode's top activity
        com.blankj.utilcode.util.Utils.init(app);
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(app);
        prison.onCreate();
    }

    @After
    public void signOut() {
        server.shutdown();
    }

    /** Follows the route as the home page's module tap does, and opens the screen it starts. */
    private <T extends Activity> T route(String path, Class<T> type) throws InterruptedException {
        // The route starts its screen asynchronously. awaitStarted gives null when nothing
        // started, hence the message naming the path.
        SkipRouterUtil.skipGreen(path);
        Intent intent = RouterTestSupport.awaitStarted(app);
        assertNotNull("the route " + path + " started nothing", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the screen and of its latest dialog. */
    private static List<String> texts(Activity screen) {
        List<String> out = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), out);
        // Only the latest dialog is read, and only while it is showing. An earlier or dismissed
        // dialog adds nothing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** 可视会见: the history of video meetings; with the server out of reach the user is offered a retry. */
    @Test
    public void theVideoMeetingHistoryOffersARetryWhenTheServerIsOutOfReach() throws Exception {
        KshjMainActivity screen = route("/prison/kshj_main", KshjMainActivity.class);
        assertTrue(texts(screen).contains("可视会见"));
        // The server failure arrives later, so the texts are polled. They are matched with
        // contains, because the text may carry more than the message.
        RceTestServer.await(() -> texts(screen).stream().anyMatch(t -> t.contains("无法连接服务器")));
        assertTrue(texts(screen).contains("重试"));
    }

    /** 远程诊疗 (doctor): an application under review shows the doctor's jails and leaves the form closed. */
    @Test
    public void aDoctorUnderReviewSeesTheJailsAndNoForm() throws Exception {
        DoctorMainActivity screen = route("/prison/doctor_main", DoctorMainActivity.class);
        // The server's answer is handed straight to the success callback: status "pending", with
        // two entries for the same doctor.
        screen.loadDoctorInfoSuccess(new Gson().fromJson("{\"status\":\"pending\",\"datas\":["
                + "{\"name\":\"刘医生\",\"jailName\":\"第一监狱\"},{\"name\":\"刘医生\",\"jailName\":\"第二监狱\"}]}", DoctorInfo.class));
        assertEquals("刘医生", ((TextView) screen.findViewById(R.id.doctor_main_name_text)).getText().toString());
        // The jail names of all entries are joined with "、" in their order, while the doctor's
        // name is shown once.
        assertEquals("第一监狱、第二监狱", ((TextView) screen.findViewById(R.id.doctor_main_register_prison_text)).getText().toString());
        // The status just read is also stored in MMKV "gkfwtc" under "user_user_jail_doctor".
        assertEquals("pending", MmkvUtil.getString("gkfwtc", "user_user_jail_doctor", ""));

        // the "+" menu's 医生认证 opens the registration with the state just read
        RegisterDoctorActivity.Companion.launch(screen, screen.isPending());
        Intent next = shadowOf(screen).getNextStartedActivity();
        RegisterDoctorActivity register = Robolectric.buildActivity(RegisterDoctorActivity.class, next).setup().get();
        assertEquals("医生认证", ((TextView) register.findViewById(R.id.tv_title)).getText().toString());
        // In the pending state the submit button is hidden and the state panel is shown.
        assertEquals(View.GONE, register.findViewById(R.id.bt_commit).getVisibility());
        assertEquals(View.VISIBLE, register.findViewById(R.id.doctor_main_register_state_layout).getVisibility());
    }

    /** 社区矫正: opens on the check-in tab, with its guide only the first time. */
    @Test
    public void communityCorrectionOpensOnCheckInWithItsGuideOnce() throws Exception {
        CommunityCorrectionActivity first = route("/sqjz/main", CommunityCorrectionActivity.class);
        // The check-in tab is found by its fragment's class name, which is its tag.
        assertNotNull(first.getSupportFragmentManager().findFragmentByTag(ComCorCheckInFragment.class.getName()));
        View guide = first.findViewById(R.id.iv_cor_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());

        // A second route in the same test: the guide tapped away above stays hidden on the new
        // screen.
        CommunityCorrectionActivity again = route("/sqjz/main", CommunityCorrectionActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.iv_cor_guide).getVisibility());
    }
}
