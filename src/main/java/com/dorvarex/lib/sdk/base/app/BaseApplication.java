/*
 * Base application that publishes itself and its context through static getters, sets the default
 * pull-to-refresh header and footer, and in the main process runs setup in a fixed order: common
 * libraries, then the subclass's module libraries, then the registered logic classes. Each logic
 * class is created once. Later low-memory, terminate, trim-memory and configuration callbacks are
 * forwarded to every logic instance. A static settings list is replaced as a whole through
 * updateSrSetting and read back through getSrSetting.
 */
package com.dorvarex.lib.sdk.base.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.LogUtils;
import com.dorvarex.lib.sdk.base.entity.SrSettingEntity;
import com.dorvarex.lib.sdk.config.ConfigInitDataKt;
import com.dorvarex.lib.sdk.utils.SystemUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseApplication extends MultiDexApplication {

    /**
     * Shared by every caller: getSrSetting hands out this same list, so callers see later updates
     * and any change they make to it.
     */
    private static ArrayList<SrSettingEntity> srSettingList = new ArrayList<>();

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context).setTextSizeTitle(14));//指定为经典Header
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context).setDrawableSize(20));//指定为经典Footer
    }



    /**
     * Set at the start of onCreate, before the process check, so getApp and getContext work in
     * every process but return null before that point.
     */
    private static Application application;
    private static Context mContext;

    /**
     * Classes queued by registerApplicationLogic. They are read once, in logicCreate, so they must
     * be registered before it runs, for example from initModuleAppLib.
     */
    private List<Class<? extends BaseAppLogic>> logicAppFullList = new ArrayList<>();
    /**
     * Live instances that receive the forwarded callbacks. It stays empty outside the main
     * process, so nothing is forwarded there.
     */
    private List<BaseAppLogic> logicAppFullClassList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        application = this;
        LogUtils.e("BaseApplication initThirdLib ");
        // 只在主进程中初始化
        if (getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(this))) {
            initCommonThirdLib();
            initModuleAppLib();
            logicCreate();
        }
    }

    /**
     * Runs after the common libraries are set up and before the logic classes are created, so
     * module code can rely on them and can still register logic.
     */
    protected abstract void initModuleAppLib();
    public void registerPlugin() {}
    public static Application getApp() {
        return application;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Each class needs a public no-argument constructor. setApplication is called before onCreate
     * so the logic can use the application there. A class that fails is logged and skipped, and
     * the rest still start.
     */
    private void logicCreate() {
        for (Class<? extends BaseAppLogic> aClass : logicAppFullList) {
            try {
                BaseAppLogic appLogic = aClass.newInstance();
                logicAppFullClassList.add(appLogic);
                appLogic.setApplication(this);
                appLogic.onCreate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (BaseAppLogic baseAppLogic : logicAppFullClassList) {
            baseAppLogic.onLowMemory();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (BaseAppLogic baseAppLogic : logicAppFullClassList) {
            baseAppLogic.onTerminate();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (BaseAppLogic baseAppLogic : logicAppFullClassList) {
            baseAppLogic.onTrimMemory(level);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (BaseAppLogic baseAppLogic : logicAppFullClassList) {
            baseAppLogic.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Appends without removing duplicates, so a class registered twice gets two instances and
     * receives every callback twice.
     */
    protected void registerApplicationLogic(List<Class<? extends BaseAppLogic>> logicAppList) {
        logicAppFullList.addAll(logicAppList);
    }

    private void initCommonThirdLib() {
        //初始化ARouter
        ConfigInitDataKt.initThirdARouter(this);
        ConfigInitDataKt.initThirdMmkv(this);
        ConfigInitDataKt.initThirdGreenDao(this);
        ConfigInitDataKt.initAndroidUtilCode();
    }

    /**
     * 设置setting
     */
    public static void updateSrSetting(ArrayList<SrSettingEntity> respanse) {
        // Clears the list before copying, so a null argument leaves it empty rather than
        // unchanged.
        srSettingList.clear();
        if (respanse != null) {
            srSettingList.addAll(respanse);
        }
    }

    /**
     * 获取setting
     */
    public static ArrayList<SrSettingEntity> getSrSetting() {
        return srSettingList;
    }

}
