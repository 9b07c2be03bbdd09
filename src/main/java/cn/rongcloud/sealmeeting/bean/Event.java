/*
 * Groups event types; RestartApp carries no fields, only its type.
 */
package cn.rongcloud.sealmeeting.bean;

public class Event {

    /**
     * 重启应用
     */
    public static class RestartApp {

    }
}
