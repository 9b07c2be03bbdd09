package cn.rongcloud.rce.kit.ui.pin;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;

/**
 * Limits of pins (ding messages).
 */
public class PinConstant {
    /**
     * Receivers a pin may have when the configuration does not say.
     */
    private static final int DEFAULT_MAX_SELECT_COUNT = 100;

    /**
     * Most receivers of one pin, from the feature configuration.
     */
    public static int getMaxSelectCount() {
        // A count of zero or less means the configuration does not set one, so the result is
        // always at least 1.
        int count = FeatureConfigManager.getInstance().getPinMaxReceiverCount();
        return count > 0 ? count : DEFAULT_MAX_SELECT_COUNT;
    }
}
