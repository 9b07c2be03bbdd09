package com.norrinix.bullseye.e;

/**
 * Short-named log entry used by the macro parameter classes; follows the switch of
 * {@link com.norrinix.bullseye.utils.BullseyeLog}.
 */
public class BullseyeLog {

    public static void d(String tag, String format, Object... args) {
        // Formatting and the on/off switch are left to the utils logger.
        com.norrinix.bullseye.utils.BullseyeLog.debug(tag, format, args);
    }
}
