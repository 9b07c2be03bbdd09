package cn.rongcloud.common.net.event;

/**
 * Network events posted on the EventBus.
 */
public class NetEvent {

    /**
     * The network became usable (true) or was lost (false).
     */
    public static class NetworkAbleEvent {
        private final boolean enable;

        public NetworkAbleEvent(boolean enable) {
            this.enable = enable;
        }

        public boolean isEnable() {
            return enable;
        }
    }

    /**
     * A request to the meeting server answered with an error code (the server's result code).
     */
    public static class NetErrorCodeEvent {
        /**
         * Carries only the code; any message of the answer is not part of the event.
         */
        private final int errorCode;

        public NetErrorCodeEvent(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    /**
     * A request of the meeting library (sealmeetinglib) answered with an error code.
     */
    public static class LibNetErrorCodeEvent {
        /**
         * A type of its own, apart from NetErrorCodeEvent, so subscribers can tell the two sources
         * apart.
         */
        private final int errorCode;

        public LibNetErrorCodeEvent(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
