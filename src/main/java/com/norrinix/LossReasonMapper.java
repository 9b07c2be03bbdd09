package com.norrinix;

/**
 * Maps the mediation's bidding loss reason (101 = a better price won) to the code each ad network expects.
 */
public class LossReasonMapper {

    public static final int REASON_LOWER_PRICE = 101;
    public static final int REASON_TIMEOUT = 102;
    public static final int REASON_OTHER = 1;

    /** Loss code by ad source name. */
    public static int getLossReason(String adSourceName, int reason) {
        if (reason == REASON_LOWER_PRICE) {
            // Only "baidu" (any case) gets its own codes, 203 and 900. Every other source gets the
            // generic 1 for price and 2 for timeout.
            return "baidu".equalsIgnoreCase(adSourceName) ? 203 : 1;
        }
        if (reason == REASON_TIMEOUT) {
            return "baidu".equalsIgnoreCase(adSourceName) ? 900 : 2;
        }
        return REASON_OTHER;
    }

    /** Loss code by ad source id. */
    public static int toLossReason(int adSource, int reason) {
        // The adSource id is ignored, so every source gets the generic codes 1, 2 or 1.
        return reason == REASON_LOWER_PRICE ? 1 : reason == REASON_TIMEOUT ? 2 : REASON_OTHER;
    }

    /** Loss code by channel name. */
    public static int mapLossReason(String channel, int reason) {
        return getLossReason(channel, reason);
    }
}
