package com.xiaomi.onetrack.event;

import com.xiaomi.onetrack.util.TaskExecutor;

import mimo_1011.xor.XorCipher;

// 事件处理器
public class EventDispatcher {

    private static final String TAG = XorCipher.decrypt(new byte[]{}, "");

    /**
     * 提交事件处理任务
     * @param eventName 事件名
     * @param category 事件类型
     * @param key 事件键
     * @param payload 事件内容
     */
    public static void enqueueEvent(String eventName, String category, String key, String payload) {
        TaskExecutor.execute(new EventJob(eventName, category, key, payload));
    }

    /**
     * 提交任务处理任务
     * @param eventName 事件名
     * @param category 事件类型
     * @param key 事件键
     * @param payload 事件内容
     */
    public static void enqueueTask(String eventName, String category, String key, String payload) {
        TaskExecutor.execute(new EventTask(eventName, category, key, payload));
    }

}
