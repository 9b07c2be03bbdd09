package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.diagnosis.DiagnosisStep;

public class DiagnosisRecord {
    public DiagnosisStep getStep() { return null; }
    public DiagnosisStepBuilder getStepBuilder() { return null; }
}
