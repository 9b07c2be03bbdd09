package com.miui.zeus.mimo.sdk;

/**
 * Collects diagnosis steps (what failed in a request or download) for the debug diagnosis log.
 */
public class ErrorReporter {

    /** A failure seen while a request/download with this tag runs. */
    public static void report(String tag, DiagnosisStepBuilder step) {
        // A null step records nothing.
        if (step != null) {
            DiagnosisLogger.getInstance().recordPendingError(tag, step);
        }
    }

    /** A failure of the ad request for this slot. */
    public static void reportDiagnosis(String adSlotId, DiagnosisStepBuilder step) {
        if (step != null) {
            DiagnosisLogger.getInstance().recordRecentError(adSlotId, step);
        }
    }

    /** Writes what was collected to the log (debug mode only). */
    public static void report() {
        // The two methods above only hand steps to the logger. This call is the one that writes
        // them out.
        DiagnosisLogger.getInstance().logDiagnosis();
    }
}
