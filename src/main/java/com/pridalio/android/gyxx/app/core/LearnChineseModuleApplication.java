/*
 * Configures process-wide services when the module's application starts. initModuleAppLib, which
 * overrides the BaseGkfwtcApplication hook, sets up logging, the preference store, a crash
 * handler, default title-bar styling, the shared EasyHttp client and the module's storage
 * directory, in that order.
 */
package com.pridalio.android.gyxx.app.core;

import androidx.core.content.ContextCompat;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.intercepter.CustomSignInterceptor;
import com.pridalio.android.gyxx.app.data.intercepter.TokenExpiredInterceptor;
import com.pridalio.android.gyxx.app.ui.base.CrashHandler;
import com.pridalio.android.gyxx.app.ui.constant.Config;
import com.pridalio.android.gyxx.app.ui.manager.DataCleanManager;
import com.pridalio.android.gyxx.app.utils.SharedPreferencesContext;
import com.pridalio.android.gyxx.app.utils.SystemInfoUtils;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.model.HttpHeaders;

import java.io.File;

public class LearnChineseModuleApplication extends BaseGkfwtcApplication {

    @Override
    protected void initModuleAppLib() {
        Logger.addLogAdapter(new AndroidLogAdapter());
        SharedPreferencesContext.init(this);
        // The crash handler is installed before the title bar, HTTP and directory steps, so an
        // uncaught exception thrown in any of them reaches it.
        setExceptionHandler();
        initTittleBar();
        initHttpRequest();
        initLoadFilePath();
    }

    private void setExceptionHandler() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        // The handler receives the application context before it becomes the default handler for
        // all threads.
        crashHandler.init(this);
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    private void initHttpRequest() {
        EasyHttp.init(this);
        HttpHeaders headers = new HttpHeaders();
        // Built from the application context and Config.APPID, then sent as a common header on
        // every request made through this client.
        headers.put("User-Agent", SystemInfoUtils.getUserAgent(this, Config.APPID));
        // Read, write and connect timeouts are each 60 * 1000 = 60,000 ms. A failed request is
        // retried once after 500 ms. The disk cache holds up to 50 * 1024 * 1024 = 52,428,800
        // bytes in Java-serialized form under cache version 1. The interceptors are registered
        // token-expiry first, then signing.
        EasyHttp.getInstance()
                .debug("RxEasyHttp", false)
                .setBaseUrl("https://learning.example:8088")
                .setReadTimeOut(60 * 1000)
                .setWriteTimeOut(60 * 1000)
                .setConnectTimeout(60 * 1000)
                .setRetryCount(1)
                .setRetryDelay(500)
                .setRetryIncreaseDelay(500)
                .setCacheDiskConverter(new SerializableDiskConverter())
                .setCacheMaxSize(50 * 1024 * 1024)
                .setCacheVersion(1)
                .addCommonHeaders(headers)

                .addInterceptor(new TokenExpiredInterceptor())
                .addInterceptor(new CustomSignInterceptor());
    }

    /**
     * 初始化标题栏
     */
    private void initTittleBar() {
        TittleBarView.init()
                .backIconRes(R.drawable.back_icon)
                .background(ContextCompat.getColor(this,R.color.common_color_FFFFFFFF))
                .titleSize(18)
                .showLine(true)
                .titleColor(ContextCompat.getColor(this,R.color.common_color_FF333333))
                .titleBarHeight(52);
    }

    /**
     * 创建当前模块需要的文件目录
     */
    private void initLoadFilePath() {
        String filePath = DataCleanManager.getBasePath();
        File filedir = new File(filePath);
        if (!filedir.exists()) {
            // mkdirs also creates any missing parent directories; an existing directory is left as
            // it is.
            filedir.mkdirs();
        }
    }
}
