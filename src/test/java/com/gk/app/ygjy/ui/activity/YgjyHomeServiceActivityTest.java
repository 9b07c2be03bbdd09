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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    private final RceTestServer server = new RceTestServer();
    private Application app;

    @Before
    public void signIn() {
        server.start();
        server.signIn("u1", "张三", "13800000001"); // the route is for signed-in users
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
        HomeServiceActivity service = AppScreens.open(HomeServiceActivity.class, RouterTestSupport.awaitStarted(app));
        assertEquals(8, ((RecyclerView) service.findViewById(R.id.ygjy_service_recyclerview)).getAdapter().getItemCount());

        String popup = AppScreens.awaitPopupText(service);
        assertNotNull("no retry offered", popup);
        assertTrue(popup, popup.contains("初始化数据失败，请检查网络后重试"));
        service.findViewById(R.id.ygjy_switch_layout).performClick(); // no prisoner to switch to
        assertTrue(toastShown("获取服刑人员信息失败"));
    }
}
