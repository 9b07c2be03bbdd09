/*
 * Holds plain event types as static nested classes, for code elsewhere to pass around. Some types
 * carry no data and act only as signals. The others wrap a connection status, one or more
 * forwarded messages, or an integer progress value.
 */
package cn.rongcloud.rce.lib.event;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;

public class Event {
    public static class SyncMessageCompleteEvent {
    }

    //退出登录Event
    public static class OutLoginEvent {

    }

    //连接状态变化Event
    public static class IMConnectionStatusChangeEvent {
        private RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus;

        public IMConnectionStatusChangeEvent(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
            this.connectionStatus = connectionStatus;
        }

        public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectionStatus() {
            return connectionStatus;
        }
    }

    //合并转发或者逐条转发的对象Event
    public static class ForwardMessageEvent {
        private Message forwardMessage;
        private ArrayList<Message> forwardMessages;

        /**
         * Sets both the single message and the list, so both getters return what was passed in.
         */
        public ForwardMessageEvent(ArrayList<Message> forwardMessages,Message forwardMessage) {
            this.forwardMessages = forwardMessages;
            this.forwardMessage = forwardMessage;
        }

        /**
         * Leaves forwardMessages unset, so getForwardMessages returns null for events built this
         * way.
         */
        public ForwardMessageEvent(Message forwardMessage) {
            this.forwardMessage = forwardMessage;
        }

        /**
         * Leaves forwardMessage unset, so getForwardMessage returns null for events built this
         * way.
         */
        public ForwardMessageEvent(ArrayList<Message> forwardMessages) {
            this.forwardMessages = forwardMessages;
        }

        public ArrayList<Message> getForwardMessages() {
            return forwardMessages;
        }

        public Message getForwardMessage() {
            return forwardMessage;
        }
    }

    public static class ReceiveInactiveEvent {

    }
    /**
     * Unlike the other events, progress can be changed after construction through setProgress, so
     * one instance can be reused for later values.
     */
    public static class InitTbsDownload {
        private int progress;

        public InitTbsDownload(int progress) {
            this.progress = progress;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }

}
