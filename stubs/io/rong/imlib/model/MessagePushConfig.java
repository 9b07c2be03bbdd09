// Stand-in for the IM SDK (io.rong.imlib.model.MessagePushConfig), written from the app's calls.
package io.rong.imlib.model;

/** Push settings carried by a message; no push service runs here, they are only kept. */
public class MessagePushConfig {
    private boolean disablePushTitle;
    private boolean forceShowDetailContent;
    private AndroidConfig androidConfig;
    private IOSConfig iosConfig;

    public boolean isDisablePushTitle() { return disablePushTitle; }

    public boolean isForceShowDetailContent() { return forceShowDetailContent; }

    public AndroidConfig getAndroidConfig() { return androidConfig; }

    public IOSConfig getIOSConfig() { return iosConfig; }

    public static class Builder {
        private final MessagePushConfig config = new MessagePushConfig();

        public Builder setDisablePushTitle(boolean value) { config.disablePushTitle = value; return this; }

        public Builder setForceShowDetailContent(boolean value) { config.forceShowDetailContent = value; return this; }

        public Builder setAndroidConfig(AndroidConfig value) { config.androidConfig = value; return this; }

        public Builder setIOSConfig(IOSConfig value) { config.iosConfig = value; return this; }

        public MessagePushConfig build() { return config; }
    }
}
