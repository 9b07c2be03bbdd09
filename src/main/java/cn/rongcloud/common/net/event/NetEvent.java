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
}
