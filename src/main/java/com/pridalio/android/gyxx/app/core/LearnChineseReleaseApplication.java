/*
 * Application startup. onCreate lets the base class run first, then sets up logging and the
 * shared-preferences helper, installs a process-wide crash handler, sets title bar defaults,
 * configures the single HTTP client, and makes sure the base file directory exists. Each step is a
 * private method called once from onCreate. The steps share no fields, so the only thing tying
 * them together is their order, which puts the crash handler in place before the later setup runs.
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
import com.dorvarex.lib.net.okhttp.LocalServerInterceptor;
import com.dorvarex.lib.sdk.base.app.BaseAppLogic;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.model.HttpHeaders;

import java.io.File;

public class LearnChineseReleaseApplication extends BaseAppLogic {

    @Override
    public void onCreate() {
        // Runs the base class setup before anything here calls getApplication().
        super.onCreate();
        Logger.addLogAdapter(new AndroidLogAdapter());
        SharedPreferencesContext.init(getApplication());
        //异常捕获
        setExceptionHandler();
        //自定义标题栏
        initTittleBar();
        //初始化http请求网络
        initHttpRequest();
        //初始化文件目录
        initLoadFilePath();
    }

    /**
     * 异常捕获
     */
    private void setExceptionHandler() {
        // The shared CrashHandler gets the application context before it is installed, so it is
        // ready when the first uncaught exception arrives.
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplication());
        // Replaces the default handler for every thread, so an exception thrown later in this
        // setup, or anywhere in the app, goes to CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /**
     * 初始化http请求网络
     */
    private void initHttpRequest() {
        // EasyHttp has to be initialised with the application before getInstance() is configured
        // below.
        EasyHttp.init(getApplication());
        //header头设置
        HttpHeaders headers = new HttpHeaders();
        // addCommonHeaders attaches these headers to every request, and appVersion is sent as the
        // string "395".
        headers.put("User-Agent", SystemInfoUtils.getUserAgent(getApplication(), Config.APPID));
        headers.put("appVersion", String.valueOf(395));
        headers.put("appPlatform", "android");
        String baseUrl = "https://api.service.example";
        // Each timeout is 60 * 1000 = 60000 ms, i.e. 60 seconds. A failed request is retried once,
        // after 500 ms. The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes. On
        // outgoing requests the interceptors run in the order added (TokenExpiredInterceptor, then
        // CustomSignInterceptor, then LocalServerInterceptor), and in reverse on responses.
        EasyHttp.getInstance()
                .debug("OkHttp", false)
                .setBaseUrl(baseUrl)
                .setReadTimeOut(60 * 1000)
                .setWriteTimeOut(60 * 1000)
                .setConnectTimeout(60 * 1000)
                //超时重连次数
                .setRetryCount(1)
                //重试间隔
                .setRetryDelay(500)
                //超时重试间隔叠加
                .setRetryIncreaseDelay(500)
                //缓存的转换器
                .setCacheDiskConverter(new SerializableDiskConverter())
                .setCacheMaxSize(50 * 1024 * 1024)
                .setCacheVersion(1)
                .addCommonHeaders(headers)
                .addInterceptor(new TokenExpiredInterceptor())
                .addInterceptor(new CustomSignInterceptor())
                .addInterceptor(LocalServerInterceptor.INSTANCE)
        ;
    }

    private void initTittleBar() {
        // Sets the defaults TittleBarView starts from: a back icon, background and title colours
        // read from resources, title size 18, showLine(true) and height 52.
        TittleBarView.init()
                .backIconRes(R.drawable.back_icon)
                .background(ContextCompat.getColor(getApplication(), R.color.common_color_FFFFFFFF))
                .titleSize(18)
                .showLine(true)
                .titleColor(ContextCompat.getColor(getApplication(), R.color.common_color_FF333333))
                .titleBarHeight(52);
    }

    /**
     * 初始化文件目录
     */
    private void initLoadFilePath() {
        // mkdirs also creates any missing parent directories; if the path already exists, nothing
        // is done.
        String basePath = DataCleanManager.getBasePath();
        File dirs = new File(basePath);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
    }
}
