/*
 * Holds the settings of one tracking instance as an immutable snapshot: a Builder collects values
 * through chained setters, and build() copies them into final fields that only getters expose.
 * Later changes to the builder do not reach a Configuration already built.
 */
package com.xiaomi.onetrack;

/**
 * Settings of one OneTrack instance (app id, channel, mode ...), made with {@link Builder}.
 */
public class Configuration {

    private final String appId;
    private final String adEventAppId;
    private final String channel;
    private final String pluginId;
    private final OneTrack.Mode mode;
    private final boolean international;
    private final boolean exceptionCatcherEnable;
    private final boolean autoTrackActivityAction;

    /**
     * Copies every field, so the snapshot stays fixed even if the builder is reused.
     */
    private Configuration(Builder b) {
        this.appId = b.appId;
        this.adEventAppId = b.adEventAppId;
        this.channel = b.channel;
        this.pluginId = b.pluginId;
        this.mode = b.mode;
        this.international = b.international;
        this.exceptionCatcherEnable = b.exceptionCatcherEnable;
        this.autoTrackActivityAction = b.autoTrackActivityAction;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getChannel() {
        return channel;
    }

    public String getPluginId() {
        return pluginId;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public boolean isInternational() {
        return international;
    }

    public boolean isExceptionCatcherEnable() {
        return exceptionCatcherEnable;
    }

    public boolean isAutoTrackActivityAction() {
        return autoTrackActivityAction;
    }

    public static class Builder {
        private String appId;
        private String adEventAppId;
        private String channel;
        private String pluginId;
        /**
         * Mode is APP unless set.
         */
        private OneTrack.Mode mode = OneTrack.Mode.APP;
        private boolean international;
        private boolean exceptionCatcherEnable;
        /**
         * Activity action tracking is on by default; the other booleans default to false and the
         * strings to null.
         */
        private boolean autoTrackActivityAction = true;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAdEventAppId(String adEventAppId) {
            this.adEventAppId = adEventAppId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setPluginId(String pluginId) {
            this.pluginId = pluginId;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setInternational(boolean international) {
            this.international = international;
            return this;
        }

        public Builder setExceptionCatcherEnable(boolean enable) {
            this.exceptionCatcherEnable = enable;
            return this;
        }

        public Builder setAutoTrackActivityAction(boolean enable) {
            this.autoTrackActivityAction = enable;
            return this;
        }

        /**
         * build() checks nothing: unset ids and channel stay null in the result, and each call
         * gives a new, independent snapshot.
         */
        public Configuration build() {
            return new Configuration(this);
        }
    }
}
