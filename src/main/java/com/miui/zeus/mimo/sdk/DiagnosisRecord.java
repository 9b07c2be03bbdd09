package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.diagnosis.DiagnosisStep;

/**
 * The step the last request stopped at, for the diagnosis log.
 */
public class DiagnosisRecord {

    private final DiagnosisStepBuilder stepBuilder;

    public DiagnosisRecord(DiagnosisStepBuilder stepBuilder) {
        this.stepBuilder = stepBuilder;
    }

    public DiagnosisStep getStep() {
        // Without a builder there is no step, and null is returned.
        return stepBuilder != null ? stepBuilder.getStep() : null;
    }

    public DiagnosisStepBuilder getStepBuilder() {
        return stepBuilder;
    }
}
