/*
 * Groups small carrier classes that each wrap one signal about IM connection state, device
 * control, meeting resources, member operations, the local mic and camera, or a meeting ping. Each
 * one takes its data in the constructor and hands it back through getters. None has a setter, so
 * an instance's fields keep the values it was built with, although lists and message objects are
 * stored as passed rather than copied. The classes share no state and need no call order.
 */
package cn.rongcloud.sealmeetinglib.event;

import cn.rongcloud.sealmeetinglib.bean.message.OperationMemberMessage;

import io.rong.imlib.RongIMClient;

import java.util.List;

public class LibEvent {

    /**
     * ImConnectionState and ImConnectionStateOffLine have the same single status field, so only
     * the class a receiver gets tells the two signals apart.
     */
    public static class ImConnectionState {

        private RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus;

        public ImConnectionState(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
            this.connectionStatus = connectionStatus;
        }

        public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectionStatus() {
            return connectionStatus;
        }
    }


    public static class ImConnectionStateOffLine {

        private RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus;

        public ImConnectionStateOffLine(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
            this.connectionStatus = connectionStatus;
        }

        public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectionStatus() {
            return connectionStatus;
        }
    }

    public static class DeviceControlEvent {
        /**
         * The flag is set once in the constructor; no method writes it afterwards, so it keeps the
         * value passed in.
         */
        private boolean accept;

        public DeviceControlEvent(boolean accept) {
            this.accept = accept;
        }

        public boolean isAccept() {
            return accept;
        }
    }


    /**
     * action is a bare int whose values are not defined here, and no field is null-checked, so
     * extra and the ids may arrive as null.
     */
    public static class MeetingResourceEvent {
        private int action;
        private String operatorId;
        private String meetingId;
        private String extra;

        public MeetingResourceEvent(int action, String operatorId, String meetingId, String extra) {
            this.action = action;
            this.operatorId = operatorId;
            this.meetingId = meetingId;
            this.extra = extra;
        }

        public String getExtra() {
            return extra;
        }

        public int getAction() {
            return action;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getMeetingId() {
            return meetingId;
        }
    }

    public static class RequestDeviceControlNtfyEvent {
        private String deviceType;
        private String status;
        private String meetingId;
        /**
         * targetIds holds the caller's list reference, so later changes to that list show through
         * getTargetIds.
         */
        private List<String> targetIds;

        public RequestDeviceControlNtfyEvent(String deviceType, String status, String meetingId, List<String> targetIds) {
            this.deviceType = deviceType;
            this.status = status;
            this.meetingId = meetingId;
            this.targetIds = targetIds;
        }

        public List<String> getTargetIds() {
            return targetIds;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getStatus() {
            return status;
        }

        public String getMeetingId() {
            return meetingId;
        }
    }

    /**
     * DeviceControlResultNtfyEvent has the same shape as DeviceControlEvent; the two differ only
     * by type.
     */
    public static class DeviceControlResultNtfyEvent {
        private boolean accept;

        public DeviceControlResultNtfyEvent(boolean accept) {
            this.accept = accept;
        }

        public boolean isAccept() {
            return accept;
        }
    }

    public static class MemberOperationEvent {
        /**
         * The whole message object is kept beside meetingId, and any detail of the operation is
         * read from it rather than from this class.
         */
        private OperationMemberMessage operationMemberMessage;
        private String meetingId;

        public MemberOperationEvent(OperationMemberMessage operationMemberMessage, String meetingId) {
            this.operationMemberMessage = operationMemberMessage;
            this.meetingId = meetingId;
        }

        public OperationMemberMessage getOperationMemberMessage() {
            return operationMemberMessage;
        }

        public String getMeetingId() {
            return meetingId;
        }

    }

    /**
     * OnOffLineEvent and ShareResourceRefused have no fields, so an instance carries no data
     * beyond its type.
     */
    public static class OnOffLineEvent {

    }

    public static class ShareResourceRefused {
    }

    public static class SelfControlMic {
        /**
         * The final field fixes status at construction, which the compiler enforces, unlike the
         * non-final fields above that stay unchanged only because nothing writes them.
         */
        private final boolean status;

        public SelfControlMic(boolean status) {
            this.status = status;
        }

        public boolean isStatus() {
            return status;
        }
    }

    public static class SelfControlCamera {
        private final boolean status;

        public SelfControlCamera(boolean status) {
            this.status = status;
        }

        public boolean isStatus() {
            return status;
        }
    }

    public static class MeetingPingMessageEvent {
        /**
         * meetingId is final and is the only data this ping carries.
         */
        private final String meetingId;

        public MeetingPingMessageEvent(String meetingId) {
            this.meetingId = meetingId;
        }

        public String getMeetingId() {
            return meetingId;
        }
    }
}
