/*
 * Keeps one app-wide CountDownTimer, reached through getInstance, and passes its ticks to a shared
 * list of listeners. cdtStart replaces any running timer by calling release, which also drops
 * every listener. Listeners added before a restart are therefore lost, so add them after cdtStart.
 * When the countdown ends, each listener gets complete and the singleton is released again.
 */
package com.gk.app.srls.utils;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 倒计时工具
 *
 */
public class TimerUtils {
    private CountDownTimer mCDT;
    private ArrayList<ITimerBackListener> mObserves;

    public static TimerUtils getInstance() {
        return SingletonHolder.sInstance;
    }

    private static class SingletonHolder {
        private static TimerUtils sInstance = new TimerUtils();
    }


    /**
     * 倒计时是否在进行
     *
     * @return true：在进行; false: 没在进行
     */
    public boolean cdtRunning() {
        return mCDT != null;
    }


    /**
     * 开启定时器
     *
     * @param totalTime 倒计时总时间
     * @param maxTime   进度总个数
     */
    public void cdtStart(long totalTime, final int maxTime) {
        // Cancel first so the old timer stops ticking, then release to null out both the timer and
        // the listener list.
        if (mCDT != null) {
            mCDT.cancel();
            release();
        }
        final int newMaxTime = maxTime * 1000;
        mCDT = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long l) {
                if (null != mObserves) {
                    // Turns the remaining milliseconds into elapsed seconds measured against
                    // maxTime. With maxTime 60 and 45000 ms left, (60000 - 45000) / 1000 gives 15.
                    long time = (newMaxTime - l) / 1000;
                    for (ITimerBackListener listener : mObserves) {
                        listener.onTick(time);
                    }
                }
            }

            @Override
            public void onFinish() {
                if (null != mObserves) {
                    for (ITimerBackListener listener : mObserves) {
                        listener.complete();
                    }
                }
                TimerUtils.this.release();
            }
        }.start();
    }


    public void addObserve(ITimerBackListener listener) {
        if (mObserves == null) {
            mObserves = new ArrayList<>();
        }
        mObserves.add(listener);
    }


    public void removeObserve(ITimerBackListener listener) {
        if (mObserves == null) {
            return;
        }
        if (mObserves.contains(listener)) {
            mObserves.remove(listener);
        }
    }


    /**
     * Stops the ticks but leaves mCDT set, so cdtRunning still returns true until release is
     * called.
     */
    public void timerCancel() {
        if (mCDT != null) {
            mCDT.cancel();
        }
    }


    /**
     * 资源释放
     */
    public void release() {
        if (mObserves != null && mObserves.size() > 0) {
            mObserves.clear();
        }
        mObserves = null;

        if (mCDT != null) {
            mCDT.cancel();
        }
        mCDT = null;
    }


    public interface ITimerBackListener {
        void onTick(Long time);

        void complete();
    }
}
