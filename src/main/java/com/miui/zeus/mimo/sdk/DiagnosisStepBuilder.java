/*
 * Records one failed diagnosis step with its cause, either a Throwable or an error code with a
 * detail text. The constructor is private, so instances come only from the static factories, and
 * every field is final once built.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.diagnosis.DiagnosisStep;

/**
 * One recorded failure: the step, and the exception or error code/detail it failed with.
 */
public class DiagnosisStepBuilder {

    private final DiagnosisStep step;
    private final Throwable throwable;
    private final int errorCode;
    private final String errorDetail;

    private DiagnosisStepBuilder(DiagnosisStep step, Throwable throwable, int errorCode, String errorDetail) {
        this.step = step;
        this.throwable = throwable;
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }

    public static DiagnosisStepBuilder create(DiagnosisStep step) {
        // The factories leave unused parts empty: no throwable gives null, and no code gives 0. A
        // code of 0 therefore means no error code was given.
        return new DiagnosisStepBuilder(step, null, 0, null);
    }

    public static DiagnosisStepBuilder create(DiagnosisStep step, Throwable throwable) {
        return new DiagnosisStepBuilder(step, throwable, 0, null);
    }

    /**
     * Gives the same result as create(step, throwable).
     */
    public static DiagnosisStepBuilder build(DiagnosisStep step, Throwable throwable) {
        return create(step, throwable);
    }

    public static DiagnosisStepBuilder create(DiagnosisStep step, int errorCode, String errorDetail) {
        return new DiagnosisStepBuilder(step, null, errorCode, errorDetail);
    }

    public DiagnosisStep getStep() {
        return step;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
