/*
 * Sets up the combined application in two steps. At module initialization it gathers the
 * Application classes of the sub-business modules and hands them to the base class's
 * registerApplicationLogic. At plugin registration it binds MainLocalStub to the "app_main" key of
 * PluginManager.
 */
package com.gk.app.gkfwtc.core;

import com.gk.app.gkdx.core.GkdxReleaseApplication;
import com.gk.app.gkfwtc.bridge.MainLocalStub;
import com.gk.app.gkhw.core.GkhwReleaseApplication;
import com.gk.app.gkty.core.GktyReleaseApplication;
import com.gk.app.live.core.GkLiveReleaseApplication;
import com.gk.app.srls.core.SrlsReleaseApplication;
import com.gk.app.ygjy.core.YgjyReleaseApplication;
import com.gk.app.yqq.core.YqqReleaseApplication;
import com.pridalio.android.gyxx.app.core.LearnChineseReleaseApplication;
import com.wellenor.prison.base.PrisonReleaseApplication;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.plugins.PluginManager;

import java.util.ArrayList;
import java.util.List;

public class GkfwtcApplication extends BaseGkfwtcApplication {

    /**
     * 集合需要初始化子业务app的Application
     */
    @Override
    protected void initModuleAppLib() {
        // Runs the base class's own module setup before this list is registered.
        super.initModuleAppLib();

        // A raw List that holds Class objects; nine classes are added below, one per sub-business
        // module.
        List applicationList = new ArrayList<>();

        // 服刑人员的
        applicationList.add(PrisonReleaseApplication.class);
        applicationList.add(LearnChineseReleaseApplication.class);
        applicationList.add(GkdxReleaseApplication.class);
        applicationList.add(GkhwReleaseApplication.class);
        applicationList.add(YgjyReleaseApplication.class);
        applicationList.add(SrlsReleaseApplication.class);
        applicationList.add(GktyReleaseApplication.class);
        applicationList.add(GkLiveReleaseApplication.class);
        applicationList.add(YqqReleaseApplication.class);

        registerApplicationLogic(applicationList);
    }

    /**
     * 注册插件方式
     */
    @Override
    public void registerPlugin() {
        // Each call creates a new MainLocalStub, whose functionResult then answers plugin requests
        // addressed to "app_main".
        PluginManager.registerPluginDelecator("app_main", new MainLocalStub());
    }
}
