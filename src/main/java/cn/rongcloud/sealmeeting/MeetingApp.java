/*
 * Sets up app-wide helpers when the application starts, in the main process only: the activity
 * registry, the portrait disk cache, bar, countdown and loading-dialog helpers, and screen-size
 * units. It then listens on EventBus for app and library network error codes. For each code it
 * shows a message and reposts the code as one shared result-code event.
 */
package cn.rongcloud.sealmeeting;

import cn.rongcloud.MeetingLibApp;
import cn.rongcloud.combine_bitmap.cache.PortraitDiskLruCache;
import cn.rongcloud.common.net.event.NetEvent;
import cn.rongcloud.common.util.EventBusUtil;
import cn.rongcloud.sealmeeting.base.ActivityManager;
import cn.rongcloud.sealmeeting.base.Event;
import cn.rongcloud.sealmeeting.net.RequestMsgUtil;
import cn.rongcloud.sealmeeting.util.BarUtil;
import cn.rongcloud.sealmeeting.util.CountDownManager;
import cn.rongcloud.sealmeeting.util.LoadingDialogManager;
import cn.rongcloud.sealmeetinglib.util.LibRequestMsgUtil;

import io.rong.common.SystemUtils;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用 Application
 */
public class MeetingApp extends MeetingLibApp {
  @Override
  public void onCreate() {
    super.onCreate();
    //注意：只在主进程初始化
    if (getApplicationInfo().packageName
        .equals(SystemUtils.getCurrentProcessName(getApplicationContext()))) {
      // Other processes of the same app also run onCreate, but the package name matches only the
      // main process name. So this setup runs once for the app instead of once per process.
      ActivityManager.getInstance().init();
      PortraitDiskLruCache.getInstance().initDiskLruCache(getApplication());
      BarUtil.init(this);
      CountDownManager.getInstance().init();
      LoadingDialogManager.getInstance().init();
      // Registering here lets the two @Subscribe methods below receive error events, and both run
      // on the main thread, where the message UI is shown.
      EventBusUtil.getInstance().registerEventBus(this);
      // Layout scaling uses millimetre subunits only, with dp and sp scaling turned off.
      AutoSizeConfig.getInstance()
          .getUnitsManager()
          .setSupportDP(false)
          .setSupportSP(false)
          .setSupportSubunits(Subunits.MM);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(NetEvent.NetErrorCodeEvent event) {
    RequestMsgUtil.showMsg(event.getErrorCode());
    // The code is reposted after the message so that screens can react to it. App errors and
    // library errors both end up as the same ResultCodeSendEvent.
    EventBus.getDefault().post(new Event.ResultCodeSendEvent(event.getErrorCode()));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(NetEvent.LibNetErrorCodeEvent event) {
    LibRequestMsgUtil.showMsg(event.getErrorCode());
    EventBus.getDefault().post(new Event.ResultCodeSendEvent(event.getErrorCode()));
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    // System.gc only asks the runtime to collect; it does not force a collection.
    System.gc();
  }
}
