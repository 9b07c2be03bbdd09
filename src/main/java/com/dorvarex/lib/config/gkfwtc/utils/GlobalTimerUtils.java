/*
 * Counts timer ticks in a process-wide singleton and sends a timer point to the server on every
 * 60th count. Results of the report are ignored.
 */
package com.dorvarex.lib.config.gkfwtc.utils;

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.lib.GkfwtcTask;

import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener;
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver;

/**
 * @Description:定时总计
 */
public class GlobalTimerUtils {
    // 累计计时次数
    private long timeNum = 1L;

    /**
     * 单例
     */
    private static class SingletonHolder {
        private static GlobalTimerUtils sInstance = new GlobalTimerUtils();
    }

    public static GlobalTimerUtils getInstance() {
        return SingletonHolder.sInstance;
    }

    public void addTimer() {
        timeNum++;

        // 每累计60次上报一次
        if (timeNum % 60 == 0) {
            addPoint();
        }
    }

    private void addPoint() {
        GkfwtcTask.getInstance().addTimerPoint("", "3", new OnSuccessAndFaultObserver<Object>(new OnLoadDataListener<Object>() {
            @Override
            public void onFailure(String msg, boolean isNetError) {

            }

            @Override
            public void onSuccess(Object object) {

            }
        }));
    }
}
