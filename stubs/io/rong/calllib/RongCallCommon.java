// Stand-in for the call SDK (io.rong.calllib.RongCallCommon), written from the app's calls.
package io.rong.calllib;

public class RongCallCommon {
    public enum CallMediaType {
        AUDIO(1), VIDEO(2);

        private final int value;

        CallMediaType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum CallDisconnectedReason {
        CANCEL(1), REJECT(2), HANGUP(3), BUSY_LINE(4), NO_RESPONSE(5), ENGINE_UNSUPPORTED(6), NETWORK_ERROR(7),
        REMOTE_CANCEL(11), REMOTE_REJECT(12), REMOTE_HANGUP(13), REMOTE_BUSY_LINE(14), REMOTE_NO_RESPONSE(15), REMOTE_NETWORK_ERROR(16);

        private final int value;

        CallDisconnectedReason(int value) { this.value = value; }

        public int getValue() { return value; }
    }
}
