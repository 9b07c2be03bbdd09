package io.rong.imkit.agk.pin;

import java.util.List;

/**
 * Container for the event types posted when a pin's state changes. Each event carries only what
 * receivers need to find the pin again.
 */
public class PinEvent {

    /**
     * This is the only event that carries the full message; the others carry just the uid.
     */
    public static class PinSentEvent {
        private PinMessageInfo pinMessageInfo;

        public PinSentEvent(PinMessageInfo pinMessageInfo) {
            this.pinMessageInfo = pinMessageInfo;
        }

        public PinMessageInfo getPinMessageInfo() {
            return pinMessageInfo;
        }
    }

    public static class PinCancelEvent {
        private String pinUid;

        /**
         * The parameter name differs from the field only in case, which is why this.pinUid is
         * used.
         */
        public PinCancelEvent(String PinUid) {
            this.pinUid = PinUid;
        }

        public String getPinUid() {
            return pinUid;
        }
    }

    public static class PinDeleteEvent {
        private String pinUid;

        public PinDeleteEvent(String PinUid) {
            this.pinUid = PinUid;
        }

        public String getPinUid() {
            return pinUid;
        }
    }

    public static class PinConfirmAllEvent {
        private List<String> pinUids;

        /**
         * The list is stored by reference, so later changes made by the sender show up in this
         * event.
         */
        public PinConfirmAllEvent(List<String> pinUids) {
            this.pinUids = pinUids;
        }

        public List<String> getPinUids() {
            return pinUids;
        }
    }

    public static class PinCommentChangeEvent {
        private String pinUid;

        public PinCommentChangeEvent(String pinUid) {
            this.pinUid = pinUid;
        }

        public String getPinUid() {
            return pinUid;
        }
    }

    public static class PinMessageInfoEvent {
        private String pinUid;

        public PinMessageInfoEvent(String pinUid) {
            this.pinUid = pinUid;
        }

        public String getPinUid() {
            return pinUid;
        }
    }

    /**
     * This event has no fields; receivers are expected to reload user info themselves.
     */
    public static class PinUserInfoChangeEvent {

    }

    public static class PinFileCopyEvent {
        /**
         * The meaning of each state value is decided by the code that posts and handles this
         * event.
         */
        private int state;

        public PinFileCopyEvent(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    /**
     * There is no constructor, so state and progress start at 0 until the setters are called.
     */
    public static class PinAttachEvent {
        private int state;
        private int progress; //进度

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }
}
