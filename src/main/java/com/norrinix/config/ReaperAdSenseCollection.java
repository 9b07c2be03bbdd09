package com.norrinix.config;

import android.content.Context;
import com.norrinix.ErrorMsgInfo;
import com.norrinix.ReaperAdSense;
import com.norrinix.config.ReaperAdSenseCollection.CheckResult;
import java.util.List;

public class ReaperAdSenseCollection {
    public static class CheckResult {
    }
    public CheckResult getCheckResult() { return null; }
    public void addSuccessResult(Context a0, ReaperAdSense a1, List a2) {}
    public void addFailResult(Context a0, ReaperAdSense a1, ErrorMsgInfo a2) {}
    public Object getSuccessResult() { return null; }
    public List<ErrorMsgInfo> getErrorMsgList() { return null; }
    public List getDiscardAdList() { return null; }
}
