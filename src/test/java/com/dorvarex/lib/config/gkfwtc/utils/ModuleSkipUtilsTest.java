package com.dorvarex.lib.config.gkfwtc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A tap on a service module (home page, app store): the module's "app:" path picks the local route, its skip type the
 * checks on the way; blank paths, modules under maintenance and modules this version does not know stop with a toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class ModuleSkipUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RouterTestSupport.currentApplication();
        ShadowToast.reset();
    }

    private static ServiceModuleEntity module(String name, String path, int state, int skipType) {
        return new ServiceModuleEntity(1, 42, 0, "", name, path, state, 0, "", skipType, 0, null);
    }

    private String tap(ServiceModuleEntity entity) {
        ModuleSkipUtils.INSTANCE.handleModuleSkip(app, entity, "/gkfwtc/main/rce");
        return RouterTestSupport.latestToast();
    }

    @Test
    public void aFreeModuleOpensItsLocalRouteWithItsNameAndId() {
        assertNull(tap(module("更多应用", "app:/module/more", 1, 0)));

        Intent started = RouterTestSupport.nextStarted(app);
        assertEquals("com.dorvarex.lib.config.gkfwtc.ui.activity.AppStoreActivity", started.getComponent().getClassName());
        assertEquals("更多应用", started.getStringExtra("childAppName"));
        assertEquals(42, started.getIntExtra("param_project_type", 0));
    }

    @Test
    public void blankPathsMaintenanceAndUnknownModulesStopWithAToast() {
        // a blank path is reported before the maintenance state
        assertEquals("跳转路径获取异常，请稍后重试", tap(module("空", " ", 0, 0)));
        assertEquals("应用升级维护中", tap(module("会见", "app:/module/gkhw", 0, 0)));
        assertEquals("请升级到最新版本", tap(module("新模块", "app:/module/not_in_this_version", 1, 0)));
        assertNull(RouterTestSupport.nextStarted(app));
    }

    @Test
    public void aModuleNeedingAuditSendsASignedOutUserToSignIn() {
        assertNull(tap(module("狱务公开", "app:/module/ksdh", 1, 2)));

        Intent started = RouterTestSupport.nextStarted(app);
        assertEquals("com.dorvarex.lib.config.gkfwtc.ui.input.LoginGkfwtcActivity", started.getComponent().getClassName());
    }

    @Test
    public void aFamilyModuleGoesToRegistrationUntilAPhoneAuditIsUnderWay() {
        MmkvUtil.putString("gkfwtc_prison", "prisoner_phone_status", "");
        tap(module("亲情电话", "app:/module/qqdhrz", 1, 5));
        assertEquals("com.wellenor.prison.ui.activity.FamilyRegisterActivity",
                RouterTestSupport.nextStarted(app).getComponent().getClassName());

        MmkvUtil.putString("gkfwtc_prison", "prisoner_phone_status", "PENDING");
        tap(module("亲情电话", "app:/module/qqdhrz", 1, 5));
        Intent started = RouterTestSupport.nextStarted(app);
        assertEquals("com.wellenor.prison.ui.activity.FamilyPhoneMainActivity", started.getComponent().getClassName());
        assertEquals("PENDING", started.getStringExtra("phone_status"));
    }
}
