package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.diagnosis.DiagnosisStep;

public abstract class DiagnosisStepBuilder {
    public void getThrowable() {}
    public DiagnosisStep getStep() { return null; }
    public Object getErrorCode() { return null; }
    public Object getErrorDetail() { return null; }
    public static Object create(Object a0) { return null; }
    public static Object create(Object a0, Exception a1) { return null; }
    public static Object build(Object a0, Exception a1) { return null; }
    public Object create(Object a0, int a1, String a2) { return null; }
}
