/*
 * Checks the app's ARouter route table under Robolectric. Before each test the table is primed and
 * the router started. The first test resolves every path in NAVIGATED without navigating and
 * compares the destination with the class name that AppRouteTable.ROUTES gives for that path. The
 * other tests navigate for real through navigate, which polls the main looper until a NavCallback
 * reports an outcome. A test that needs a routed screen or the login interceptor in the build
 * skips itself through assumeNotNull instead of failing.
 */
package com.dorvarex.lib.config.platform.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A plain Application means none of the app's own start-up code runs, so the router is set up only
 * by startRouter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppRouteTableTest {

    /** Every route path the code navigates to (SkipRouterUtil, ARouter.build, ModuleSkipUtils, RouterUtils). */
    private static final String[] NAVIGATED = {
            "/account/detail",
            "/common_web/browser/main",
            "/gkdx/dxmb",
            "/gkdx/main",
            "/gkdx/mxp",
            "/gkdx/mxplist",
            "/gkdx/sms_detail",
            "/gkdx/sms_family_open",
            "/gkdx/sms_image_detail",
            "/gkdx/sms_submit",
            "/gkfwtc/about",
            "/gkfwtc/account/main",
            "/gkfwtc/app_store",
            "/gkfwtc/feedback",
            "/gkfwtc/feedback/content",
            "/gkfwtc/input/code",
            "/gkfwtc/input/phone",
            "/gkfwtc/input/phone_code",
            "/gkfwtc/input/pwd",
            "/gkfwtc/login",
            "/gkfwtc/login_intercept",
            "/gkfwtc/main/rce",
            "/gkfwtc/mainSearch",
            "/gkfwtc/other_personal_center",
            "/gkfwtc/pay_success",
            "/gkfwtc/personal_center/avater",
            "/gkfwtc/personal_center/personalise",
            "/gkfwtc/personal_center/personalise_more",
            "/gkfwtc/personal_center/personalise_more_sign",
            "/gkfwtc/personal_center/private_manager",
            "/gkfwtc/personal_center/private_manager_add_way",
            "/gkfwtc/personal_center/qr",
            "/gkfwtc/personal_center/set",
            "/gkfwtc/pin",
            "/gkfwtc/splash",
            "/gkfwtc/work_deatil",
            "/gkfwtc/work_deatil_list",
            "/gkhw/admission_detail",
            "/gkhw/consume_detail",
            "/gkhw/create_meeting",
            "/gkhw/entrance_detail",
            "/gkhw/meeting_detail",
            "/gkhw/meeting_people_management",
            "/gkhw/metting_search",
            "/gkhw/mycreate_metting",
            "/gkhw/scan",
            "/gkhw/sign_detail",
            "/gkhw/traffic_code",
            "/gkhy/main",
            "/gkhy/meeting_qr",
            "/gkrce/personal/main",
            "/gkrce/qrcode/scan",
            "/gkrce/qrcode/show",
            "/gkty/add_project_choose_identity",
            "/gkty/add_project_eidt_info",
            "/gkty/add_shop",
            "/gkty/agent_main",
            "/gkty/agent_share",
            "/gkty/agent_shop",
            "/gkty/audit",
            "/gkty/audit_list",
            "/gkty/black_white_list",
            "/gkty/card_list",
            "/gkty/community_select",
            "/gkty/contact",
            "/gkty/create_project",
            "/gkty/ctnode_list",
            "/gkty/enroll_info",
            "/gkty/file/helper/list",
            "/gkty/file_single/helper/list",
            "/gkty/main",
            "/gkty/node_list",
            "/gkty/opearation_area",
            "/gkty/opearation_detail",
            "/gkty/openfile",
            "/gkty/project_details",
            "/gkty/project_join_list",
            "/gkty/property",
            "/gkty/upload/works/file/helper",
            "/gyxx/main",
            "/live/edit/password",
            "/live/end",
            "/live/main",
            "/live/meeting",
            "/live/notice",
            "/live/notices",
            "/live/online",
            "/live/personal",
            "/live/previewset",
            "/live/push_stream",
            "/live/repaly",
            "/live/search",
            "/live/set",
            "/mine/authMain",
            "/mine/card/seach",
            "/mine/changePhone",
            "/mine/changePwd",
            "/mine/child_mode",
            "/mine/cleanStorage",
            "/mine/desc_rich",
            "/mine/e_card_list",
            "/mine/fundAccount",
            "/mine/institution/list",
            "/mine/institution/member/list",
            "/mine/logoff",
            "/mine/moduleLogin",
            "/mine/my_information/change",
            "/mine/nick",
            "/mine/order/with/detail",
            "/mine/order_list",
            "/mine/paper_card_add",
            "/mine/points/list",
            "/mine/sczp",
            "/mine/setPass",
            "/mine/shoucang",
            "/mine/ticket_add",
            "/mine/ticket_detail",
            "/mine/ticket_list",
            "/mine/time_setting",
            "/mine/versionLog",
            "/mine/web/electronic_card",
            "/mine/web/extension_share",
            "/mine/web/main",
            "/mine/writeMessage",
            "/nim/main",
            "/prison/bind",
            "/prison/doctor_main",
            "/prison/doctor_register",
            "/prison/family_phone_main",
            "/prison/family_register",
            "/prison/family_status",
            "/prison/fee",
            "/prison/kshj_main",
            "/prison/main",
            "/prison/register_update",
            "/prison/signature",
            "/sphjhz/main",
            "/sqjz/bind",
            "/sqjz/main",
            "/sqjz/notice",
            "/sqjz/register",
            "/srls/data_base",
            "/srls/decs_rich",
            "/srls/demo/detail",
            "/srls/enter_guide",
            "/srls/enter_one",
            "/srls/enter_three",
            "/srls/enter_two",
            "/srls/law/office/with/detail",
            "/srls/main",
            "/srls/make_metting",
            "/srls/meeting/with/detail",
            "/srls/meeting/with/list",
            "/srls/metting_success",
            "/srls/order_detail",
            "/srls/select_time",
            "/srls/submit_information",
            "/srls/user_consultation",
            "/srls/user_my_ls_deatil",
            "/srys/main",
            "/srys/user_my_doctor",
            "/srys/user_my_doctor_deatil",
            "/video/player_url",
            "/xcts/main",
            "/xmgl/project/detail",
            "/xmgl/project/list",
            "/xmgl/task/detail",
            "/ygjy/service",
            "/yqq/mail_list",
            "/yqq/main",
            "/yqq/module",
    };

    /** Routes whose target is not in the build yet or nowhere in the tree: one a line, to be emptied as they come in. */
    private static final Set<String> KNOWN_MISSING = new HashSet<>(Arrays.asList(
            "/gkfwtc/login_intercept", // no screen in the tree (LoginInterceptContract has no view)
            "/prison/main", // no screen in the tree
            "/xcts/main", // no module in the tree
            ""));

    @Before
    public void startRouter() {
        // This is the Application Robolectric made for this test, the same one navigate later
        // starts screens on.
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app); // the interceptor logs through utilcode when ARouter starts it
        // The table is primed before ARouter.init is called, and the tests below read both
        // AppRouteTable.ROUTES and the router it feeds.
        AppRouteTable.prime(app);
        ARouter.init(app);
    }

    @Test
    public void everyRouteTheCodeNavigatesToReachesItsTarget() {
        List<String> lost = new ArrayList<>();
        for (String path : NAVIGATED) {
            Postcard postcard = ARouter.getInstance().build(path);
            try {
                // completion either fills in the postcard's destination or throws
                // NoRouteFoundException, which is handled below.
                LogisticsCenter.completion(postcard);
                String expected = null;
                // The loop scans the whole table with no break, so for a path listed twice the
                // last entry's class is expected. If the path is not in ROUTES at all, expected
                // stays null and the check below counts it as lost.
                for (String[] route : AppRouteTable.ROUTES) {
                    if (route[0].equals(path)) expected = route[1];
                }
                Class<?> destination = postcard.getDestination();
                // A path that resolves to no class, or to a class other than the table's, is
                // recorded as "path -> destination". For example, a path that lands on some other
                // class shows that class after the arrow.
                if (destination == null || !destination.getName().equals(expected)) {
                    lost.add(path + " -> " + destination);
                } else if (KNOWN_MISSING.contains(path)) {
                    lost.add(path + " is listed as missing but reaches " + expected);
                }
            } catch (NoRouteFoundException e) {
                // A path with no route at all is excused only when KNOWN_MISSING lists it.
                if (!KNOWN_MISSING.contains(path)) {
                    lost.add(path);
                }
            }
        }
        // The message carries the whole lost list, so one failure shows every broken path at once.
        assertTrue("routes that reach nothing: " + lost, lost.isEmpty());
    }

    /**
     * Navigation runs the interceptors off the main thread and starts the screen through the main looper; the green
     * channel (SkipRouterUtil.skipGreen) passes by the interceptors.
     */
    private String navigate(String path, boolean greenChannel) throws InterruptedException {
        // A one-element array lets the anonymous callback hand back its result. It stays null
        // until one of the three callbacks fires.
        final String[] outcome = new String[1];
        Postcard postcard = ARouter.getInstance().build(path);
        if (greenChannel) {
            postcard.greenChannel();
        }
        // The application is the context here, which is why the started screen is later read from
        // the application's shadow.
        postcard.navigation(RuntimeEnvironment.getApplication(), new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                outcome[0] = "arrived";
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                outcome[0] = "interrupted";
            }

            @Override
            public void onLost(Postcard postcard) {
                outcome[0] = "lost";
            }
        });
        // The loop polls up to 250 times at 20 ms, about 5 s in all, idling the main looper each
        // round because the screen is started through it. If no callback fired in that time,
        // navigate returns null.
        for (int i = 0; i < 250 && outcome[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return outcome[0];
    }

    @Test
    public void aScreenRouteStartsItsActivity() throws InterruptedException {
        String[] screen = null; // the first route whose activity is in the build
        // The first ROUTES entry whose class find returns and that is an Activity is taken.
        // Entries for which find gives null are passed over.
        for (String[] route : AppRouteTable.ROUTES) {
            Class<?> target = AppRouteTable.find(route[1]);
            if (target != null && android.app.Activity.class.isAssignableFrom(target)) {
                screen = route;
                break;
            }
        }
        // The cast to Object makes the array one argument instead of being spread as the varargs,
        // so a null screen skips the test.
        assumeNotNull((Object) screen); // runs once a routed screen is in the build

        // The green channel keeps the interceptors, the login one among them, from stopping this
        // navigation.
        assertEquals("arrived", navigate(screen[0], true));

        // The started intent must name exactly the class the table maps this path to.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen[1], started.getComponent().getClassName());
    }

    @Test
    public void theLoginInterceptorStopsAPageThatNeedsLoginWhileNobodyIsSignedIn() throws InterruptedException {
        // The test is skipped unless both the interceptor class and the target screen can be
        // found.
        assumeNotNull(AppRouteTable.find(AppRouteTable.LOGIN_INTERCEPTOR)); // runs once the interceptor is in the build
        assumeNotNull(AppRouteTable.find("com.gk.app.mine.ui.activity.MineVersionLogActivity"));

        // Nothing signs in during this test, and the navigation is not green, so the interceptor
        // is expected to end it with onInterrupt.
        assertEquals("interrupted", navigate("/mine/versionLog", false));
    }

    @Test
    public void aPathOutsideTheTableIsLost() throws InterruptedException {
        // An unknown path ends in onLost, so navigate returns "lost" and no screen is started.
        assertEquals("lost", navigate("/gkfwtc/no_such_page", false));
    }
}
