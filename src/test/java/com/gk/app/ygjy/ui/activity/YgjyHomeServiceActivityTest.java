/*
 * Starts a signed-in RceTestServer session before each test and shuts it down after. Each test
 * builds the module's service tile and hands it to ModuleSkipUtils. It then waits for the router
 * to start an activity and opens that activity as HomeServiceActivity. The first test registers no
 * answer for the prisoner list and expects a retry popup, and its switch tap gives a failure
 * toast. The second registers the bound-prisoner list and the jail check. A tap on a service tile
 * must then start FXRYXXActivity for the first prisoner's jail.
 */
package com.gk.app.ygjy.ui.activity;

import static com.gk.app.srls.ui.activity.SrlsCaseScreensTest.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity;
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.gk.app.testing.AppScreens;
import com.gk.app.ygjy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import testing.StandInServer;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

/**
 * The prison-affairs module's tile (app:/module/ygjy, route /ygjy/service) opens the module's home: its service grid,
 * and a retry when the family's prisoners can't be loaded (the prison host does not answer here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class YgjyHomeServiceActivityTest {

    /**
     * Not a JUnit rule, so signIn and signOut start and stop it explicitly, around every test.
     */
    private final RceTestServer server = new RceTestServer();
    @Rule
    public StandInServer standIn = new StandInServer();
    private Application app;

    @Before
    public void signIn() {
        server.start();
        server.signIn("u1", "张三", "13800000001"); // the route is for signed-in users
        // The Application is kept because RouterTestSupport.awaitStarted waits on it for the
        // route's started activity.
        app = AppScreens.app();
    }

    @After
    public void signOut() {
        server.shutdown();
    }

    @Test
    public void theModuleTileOpensTheServiceGridWhichOffersARetryWithoutPrisoners() throws InterruptedException {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceModuleEntity tile = new ServiceModuleEntity(1, 9, 0, "", "阳光家园", "app:/module/ygjy", 1, 0, "", 1, 0, null);
        ModuleSkipUtils.INSTANCE.handleModuleSkip(home, tile, "/gkfwtc/main/rce");
        // awaitStarted returns the intent that the router started for app, and AppScreens.open
        // checks that it targets HomeServiceActivity.
        HomeServiceActivity service = AppScreens.open(HomeServiceActivity.class, RouterTestSupport.awaitStarted(app));
        // The grid holds eight service tiles even when the prisoner list could not be loaded.
        assertEquals(8, ((RecyclerView) service.findViewById(R.id.ygjy_service_recyclerview)).getAdapter().getItemCount());

        // awaitPopupText polls for up to 15 seconds; a null result means no popup came and fails
        // the next assertion.
        String popup = AppScreens.awaitPopupText(service);
        assertNotNull("no retry offered", popup);
        assertTrue(popup, popup.contains("初始化数据失败，请检查网络后重试"));
        service.findViewById(R.id.ygjy_switch_layout).performClick(); // no prisoner to switch to
        assertTrue(toastShown("获取服刑人员信息失败"));
    }

    @Test
    public void theFamilysPrisonersAreLoadedAndAServiceOfAnOpenedJailStarts() throws Exception {
        // Two bound prisoners; the first, 赵五 with jailId 7, must become the shown prisoner.
        standIn.put("ksdh-api.backend.example", "/ywgk-app/api/families/bindPrisonersList", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"bindList\":["
                + "{\"prisonerName\":\"赵五\",\"jailName\":\"第一监狱\",\"prisonerId\":42,\"jailId\":7},"
                + "{\"prisonerName\":\"钱六\",\"jailName\":\"第二监狱\",\"prisonerId\":43,\"jailId\":8}]}}");
        standIn.put("ygjy-api.backend.example", "/sunjail/v1/api/jail/checkSunJail", "{\"code\":200,\"msg\":\"ok\",\"data\":true}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceModuleEntity tile = new ServiceModuleEntity(1, 9, 0, "", "阳光家园", "app:/module/ygjy", 1, 0, "", 1, 0, null);
        ModuleSkipUtils.INSTANCE.handleModuleSkip(home, tile, "/gkfwtc/main/rce");
        HomeServiceActivity service = AppScreens.open(HomeServiceActivity.class, RouterTestSupport.awaitStarted(app));
        android.widget.TextView who = service.findViewById(R.id.ygjy_switch_tv);
        long end = System.currentTimeMillis() + 15_000;
        // Polls until the label shows the first prisoner, idling the looper on each turn. end is
        // reused by the later wait, so the two waits together stay within 15 seconds.
        while (!"服刑人员:赵五".contentEquals(who.getText()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("服刑人员:赵五", who.getText().toString());

        RecyclerView grid = service.findViewById(R.id.ygjy_service_recyclerview);
        // 1 << 30 is MeasureSpec.EXACTLY, so the grid lays out at exactly 720 by 1280 and creates
        // its children; child 7 is the eighth tile.
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, 1 << 30), android.view.View.MeasureSpec.makeMeasureSpec(1280, 1 << 30));
        grid.layout(0, 0, 720, 1280);
        grid.getChildAt(7).findViewById(R.id.service_layout).performClick(); // 服刑人员信息
        android.content.Intent next = null;
        // Polls for the started activity within the same deadline. The jail check must have been
        // asked with jailId 7, the first prisoner's jail.
        while ((next = shadowOf(service).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(FXRYXXActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("jailId=7", standIn.last("/jail/checkSunJail").query);
    }
}
