/*
 * Wraps RTC-side callbacks in plain carrier objects: remote users publishing, unpublishing,
 * joining and leaving, per-stream video and audio mute, the local user's offline code, network
 * status reports and room audio levels. Each nested class takes its data in the constructor and
 * returns it through getters. Four of them also have setters that replace a held reference after
 * construction, so those instances can change while the rest cannot. Lists, maps and SDK objects
 * are kept by reference rather than copied, and the classes share no state.
 */
package cn.rongcloud.sealmeetinglib.event;

import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.report.StatusReport;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;

import java.util.HashMap;
import java.util.List;

public class RTCEvent {


    /**
     * Both the user and the stream list can be replaced through setters, so a holder of this event
     * can swap them before another reader calls the getters.
     */
    public static class RemoteUserPublishResourceEvent {
        private RCRTCRemoteUser rcrtcRemoteUser;
        private List<RCRTCInputStream> list;

        public RemoteUserPublishResourceEvent(RCRTCRemoteUser rcrtcRemoteUser, List<RCRTCInputStream> list) {
            this.rcrtcRemoteUser = rcrtcRemoteUser;
            this.list = list;
        }

        public RCRTCRemoteUser getRcrtcRemoteUser() {
            return rcrtcRemoteUser;
        }

        public void setRcrtcRemoteUser(RCRTCRemoteUser rcrtcRemoteUser) {
            this.rcrtcRemoteUser = rcrtcRemoteUser;
        }

        public List<RCRTCInputStream> getList() {
            return list;
        }

        public void setList(List<RCRTCInputStream> list) {
            this.list = list;
        }
    }

    /**
     * The unpublish counterpart has no setters, so its user and list reference are fixed once
     * built, though the list's contents can still change through the caller's list.
     */
    public static class RemoteUserUnPublishResourceEvent {
        private RCRTCRemoteUser rcrtcRemoteUser;
        private List<RCRTCInputStream> list;

        public RemoteUserUnPublishResourceEvent(RCRTCRemoteUser rcrtcRemoteUser, List<RCRTCInputStream> list) {
            this.rcrtcRemoteUser = rcrtcRemoteUser;
            this.list = list;
        }

        public RCRTCRemoteUser getRcrtcRemoteUser() {
            return rcrtcRemoteUser;
        }

        public List<RCRTCInputStream> getList() {
            return list;
        }
    }

    public static class SelfOffLineEvent {
        /**
         * code is an int taken as given; its meaning comes from whoever builds the event, and no
         * range is checked.
         */
        private int code;

        public SelfOffLineEvent(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }


    /**
     * The leave and join events have the same single-user shape with a setter, so only the type
     * distinguishes them.
     */
    public static class RemoteUserLeaveRoomEvent {
        private RCRTCRemoteUser rcrtcRemoteUser;

        public RemoteUserLeaveRoomEvent(RCRTCRemoteUser rcrtcRemoteUser) {
            this.rcrtcRemoteUser = rcrtcRemoteUser;
        }

        public RCRTCRemoteUser getRcrtcRemoteUser() {
            return rcrtcRemoteUser;
        }

        public void setRcrtcRemoteUser(RCRTCRemoteUser rcrtcRemoteUser) {
            this.rcrtcRemoteUser = rcrtcRemoteUser;
        }
    }


    public static class RemoteUserJoinRoomEvent {
        private RCRTCRemoteUser rcrtcRemoteUser;

        public RemoteUserJoinRoomEvent(RCRTCRemoteUser rcrtcRemoteUser) {
            this.rcrtcRemoteUser = rcrtcRemoteUser;
        }

        public RCRTCRemoteUser getRcrtcRemoteUser() {
            return rcrtcRemoteUser;
        }

        public void setRcrtcRemoteUser(RCRTCRemoteUser rcrtcRemoteUser) {
            this.rcrtcRemoteUser = rcrtcRemoteUser;
        }
    }

    public static class RemoteUserMuteVideoEvent {
        private RCRTCRemoteUser rcrtcRemoteUser;
        /**
         * The stream picks which of the user's streams the flag applies to, since one remote user
         * can have several.
         */
        private RCRTCInputStream rcrtcInputStream;
        /**
         * The flag is stored exactly as passed; nothing here ties it to the stream's current
         * state.
         */
        private boolean mute;

        public RemoteUserMuteVideoEvent(RCRTCRemoteUser rcrtcRemoteUser, RCRTCInputStream rcrtcInputStream, boolean mute) {
            this.rcrtcRemoteUser = rcrtcRemoteUser;
            this.rcrtcInputStream = rcrtcInputStream;
            this.mute = mute;
        }

        public RCRTCRemoteUser getRcrtcRemoteUser() {
            return rcrtcRemoteUser;
        }

        public RCRTCInputStream getRcrtcInputStream() {
            return rcrtcInputStream;
        }

        public boolean isMute() {
            return mute;
        }
    }

    /**
     * The audio variant has the same three fields as the video one; receivers tell them apart by
     * type alone.
     */
    public static class RemoteUserMuteAudioEvent {
        private RCRTCRemoteUser rcrtcRemoteUser;
        private RCRTCInputStream rcrtcInputStream;
        private boolean mute;

        public RemoteUserMuteAudioEvent(RCRTCRemoteUser rcrtcRemoteUser, RCRTCInputStream rcrtcInputStream, boolean mute) {
            this.rcrtcRemoteUser = rcrtcRemoteUser;
            this.rcrtcInputStream = rcrtcInputStream;
            this.mute = mute;
        }

        public RCRTCRemoteUser getRcrtcRemoteUser() {
            return rcrtcRemoteUser;
        }

        public RCRTCInputStream getRcrtcInputStream() {
            return rcrtcInputStream;
        }

        public boolean isMute() {
            return mute;
        }
    }

    public static class NetStateChangeEvent {
        /**
         * The StatusReport from the RTC SDK is kept whole, and setStatusReport can replace it on
         * the same event object.
         */
        private StatusReport statusReport;

        public NetStateChangeEvent(StatusReport statusReport) {
            this.statusReport = statusReport;
        }

        public StatusReport getStatusReport() {
            return statusReport;
        }

        public void setStatusReport(StatusReport statusReport) {
            this.statusReport = statusReport;
        }
    }

    public static class RoomAudioChangeEvent {
        /**
         * Keys and values are both strings, so a reader that needs a numeric level must parse the
         * value; the map is stored by reference, so the caller's later changes show through
         * getAudioLevel.
         */
        private HashMap<String, String> audioLevel;

        public RoomAudioChangeEvent(HashMap<String, String> audioLevel) {
            this.audioLevel = audioLevel;
        }

        public HashMap<String, String> getAudioLevel() {
            return audioLevel;
        }
    }

}
