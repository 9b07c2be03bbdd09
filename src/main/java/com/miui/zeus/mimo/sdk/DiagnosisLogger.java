/*
 * Collects diagnostic errors in debug mode and writes one summary report to the error log. Callers
 * record step builders per error source into a pending map or a recent map, can set one blocking
 * diagnosis record, and can raise two force flags; each of these public mutators does nothing
 * unless isDebugEnabled holds. logDiagnosis then chooses one of three outcomes: the blocking
 * record's step, a short success message, or a numbered report of every source with errors. Each
 * outcome ends with reportResult sending a tracking event. All state lives in one process-wide
 * instance from InstanceHolder.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.miui.zeus.mimo.sdk.diagnosis.DiagnosisStep;
import com.miui.zeus.mimo.sdk.utils.MimoSdkInitHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DiagnosisLogger {
    private static final String TAG = mimo_1011.s.s.s.d(new byte[]{}, "");
    private static boolean checked = false;
    /**
     * Error source to builders, with at most one builder per DiagnosisStep instance. The
     * LinkedHashMap keeps first-insertion order, which sets the report numbering; re-putting an
     * existing key does not move it.
     */
    private final Map<String, List<DiagnosisStepBuilder>> pendingErrors;
    /**
     * Same shape as pendingErrors, but buildReport reads a source's list here only when its
     * pending list is missing or empty.
     */
    private final Map<String, List<DiagnosisStepBuilder>> recentErrors;
    /**
     * Once set, this flag and forceFull are never cleared here; either one makes logDiagnosis
     * build the full per-source report instead of the short message.
     */
    private boolean forceRetry;
    private boolean forceFull;
    /**
     * When set with a non-null step, this record takes precedence over both error maps in
     * logDiagnosis.
     */
    private DiagnosisRecord diagnosisRecord;

    private DiagnosisLogger() {
        pendingErrors = new LinkedHashMap<>();
        recentErrors = new LinkedHashMap<>();
    }

    /**
     * The holder idiom creates the instance once, when InstanceHolder is first initialized, which
     * the JVM does only once.
     */
    public static DiagnosisLogger getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns null when there is no record or the record has no step, which logDiagnosis reads as
     * no blocking problem. Only reason level 1 adds the throwable's reason; every level adds the
     * suggestion.
     */
    private String describeStep() {
        if (diagnosisRecord == null)
            return null;
        StringBuilder builder = new StringBuilder();
        DiagnosisStep step = diagnosisRecord.getStep();
        if (step == null)
            return null;
        builder.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
        DiagnosisStepBuilder stepBuilder = diagnosisRecord.getStepBuilder();
        int reasonLevel = step.getReasonLevel();
        if (reasonLevel == 1)
            builder.append(step.getThrowableReason(stepBuilder.getThrowable()));
        builder.append("\n").append(mimo_1011.s.s.s.d(new byte[]{}, ""))
                .append(step.getSuggest())
                .append("\n");
        return builder.toString();
    }

    /**
     * Ignored when debug is off, so nothing is held then; passing null clears an earlier record.
     */
    public void setDiagnosisRecord(DiagnosisRecord diagnosisRecord) {
        if (!isDebugEnabled())
            return;
        this.diagnosisRecord = diagnosisRecord;
    }

    /**
     * Both an application context and the debug switch are required; every public mutator and
     * logDiagnosis check this first.
     */
    public boolean isDebugEnabled() {
        return SdkEnvironment.getAppContext() != null && MimoSdkInitHolder.isDebugOn();
    }

    public void enableForceFull() {
        if (!isDebugEnabled())
            return;
        forceFull = true;
    }

    public void enableForceRetry() {
        if (!isDebugEnabled())
            return;
        forceRetry = true;
    }

    /**
     * The header and version line are written first and shared by all three outcomes, so they
     * appear even on success.
     */
    public void logDiagnosis() {
        if (!isDebugEnabled())
            return;
        StringBuilder sb = new StringBuilder();
        sb.append(" \n");
        sb.append(mimo_1011.s.s.s.d(new byte[]{}, "") + MimoSdkInitHolder.getVersionName() + mimo_1011.s.s.s.d(new byte[]{}, ""));
        sb.append("\n");
        sb.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
        String stepStr = describeStep();
        boolean retSuccess = true;
        if (stepStr == null) {
            sb.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
        } else {
            sb.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
            sb.append(stepStr);
            sb.append("\n");
            sb.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
            sb.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
        }
        // A blocking step ends the run here with a failure result, before the maps are consulted.
        if (stepStr != null) {
            String log = sb.toString();
            Log.e(TAG, log);
            reportResult(false);
            return;
        }

        // Without a force flag the recorded errors are not examined at all, and the result is
        // success.
        if (!forceFull && !forceRetry) {
            String log = sb.append("\n").append(mimo_1011.s.s.s.d(new byte[]{}, ""))
                    .append(mimo_1011.s.s.s.d(new byte[]{}, "")).toString();
            Log.e(TAG, log);
            reportResult(true);
            return;
        }

        sb.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
        List<String> keyList = collectKeys();
        // Null means no source has a non-empty list, so retSuccess stays true.
        String errorString = buildReport(keyList);
        if (errorString == null) {
            sb.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
            sb.append("\n\n");
            sb.append(mimo_1011.s.s.s.d(new byte[]{}, ""));

            sb.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
        } else {
            // The count shown is the number of distinct sources, not the number of errors.
            sb.append(mimo_1011.s.s.s.d(new byte[]{}, "") + keyList.size() + mimo_1011.s.s.s.d(new byte[]{}, ""));
            sb.append(errorString);
            sb.append("\n\n");
            sb.append(mimo_1011.s.s.s.d(new byte[]{}, ""));

            sb.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
            retSuccess = false;
        }
        String log = sb.toString();
        Log.e(TAG, log);
        reportResult(retSuccess);
    }

    /**
     * 将最近1次出错的记录暂存起来
     */
    public void recordRecentError(String errorSource, DiagnosisStepBuilder stepBuilder) {
        if (!isDebugEnabled())
            return;
        if (TextUtils.isEmpty(errorSource))
            return;
        // A source seen for the first time gets a new list. Any builder with the same step
        // instance is removed before appending, so the list keeps the latest builder per step at
        // its end: [A(s1), B(s2)] plus C(s1) gives [B, C].
        List<DiagnosisStepBuilder> stepBuilders = recentErrors.get(errorSource);
        if (stepBuilders == null) {
            stepBuilders = new ArrayList<>();
        }
        int index = indexOfEntry(stepBuilders, stepBuilder);
        if (index >= 0) {
            stepBuilders.remove(index);
        }
        stepBuilders.add(stepBuilder);
        // The put is needed for a new list; for an existing key it leaves the map order unchanged.
        recentErrors.put(errorSource, stepBuilders);
    }

    /**
     * 将出错记录暂存起来
     */
    public void recordPendingError(String errorSource, DiagnosisStepBuilder stepBuilder) {
        if (!isDebugEnabled())
            return;
        if (TextUtils.isEmpty(errorSource))
            return;
        // Same replace-then-append rule as recordRecentError, applied to the pending map.
        List<DiagnosisStepBuilder> stepBuilders = pendingErrors.get(errorSource);
        if (stepBuilders == null) {
            stepBuilders = new ArrayList<>();
        }
        int index = indexOfEntry(stepBuilders, stepBuilder);
        if (index >= 0) {
            stepBuilders.remove(index);
        }
        stepBuilders.add(stepBuilder);
        pendingErrors.put(errorSource, stepBuilders);
    }

    /**
     * Drops every step recorded for the source; an absent key is a no-op.
     */
    public void removeRecentError(String errorSource) {
        if (!isDebugEnabled())
            return;
        recentErrors.remove(errorSource);
    }

    public void removePendingError(String errorSource) {
        if (!isDebugEnabled())
            return;
        pendingErrors.remove(errorSource);
    }

    /**
     * Numbers sources from 1 in keyList order. The pending list is preferred, then the recent
     * list, then fixed text for a source with neither. Returns null only for an empty key list.
     */
    private String buildReport(List<String> errorKeys) {
        if (errorKeys.isEmpty())
            return null;
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < errorKeys.size(); ++index) {
            String key = errorKeys.get(index);
            builder.append("\n");
            builder.append((index + 1) + mimo_1011.s.s.s.d(new byte[]{}, "") + key + "\n");
            List<DiagnosisStepBuilder> stepBuilders = pendingErrors.get(key);
            if (stepBuilders != null && !stepBuilders.isEmpty()) {
                builder.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                builder.append(describeErrors(stepBuilders));
                continue;
            }
            builder.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
            stepBuilders = recentErrors.get(key);
            if (stepBuilders != null && !stepBuilders.isEmpty()) {
                builder.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                builder.append(describeErrors(stepBuilders));
            } else {
                builder.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
            }
        }
        return builder.toString();
    }

    /**
     * Sends one tracking event stamped with the current wall-clock time; the flag only selects
     * which of two strings is sent.
     */
    private void reportResult(boolean result) {
        String resultStr = result ? mimo_1011.s.s.s.d(new byte[]{}, "") : mimo_1011.s.s.s.d(new byte[]{}, "");
        EventTracker.trackEventWithTime(mimo_1011.s.s.s.d(new byte[]{}, ""), resultStr, System.currentTimeMillis());
    }

    /**
     * Null builders and builders without a step are skipped without using a number, so numbering
     * stays consecutive: [null, X, Y(no step), Z] numbers X as 1 and Z as 2. Reason level 1 uses
     * the throwable, 2 the error code and detail, 3 a fixed reason; any other level prints no
     * reason. Only level 2 picks a suggestion by error code.
     */
    private String describeErrors(List<DiagnosisStepBuilder> stepBuilders) {
        if (stepBuilders == null || stepBuilders.isEmpty())
            return null;
        StringBuilder builder = new StringBuilder();
        int errorIndex = 0;
        for (DiagnosisStepBuilder stepBuilder : stepBuilders) {
            if (stepBuilder == null)
                continue;
            DiagnosisStep step = stepBuilder.getStep();
            if (step == null)
                continue;
            errorIndex += 1;
            if (errorIndex > 1) {
                builder.append("\n");
            }
            builder.append(mimo_1011.s.s.s.d(new byte[]{}, "") + errorIndex + mimo_1011.s.s.s.d(new byte[]{}, ""));
            int reasonLevel = step.getReasonLevel();
            if (reasonLevel == 1) {
                builder.append(step.getThrowableReason(stepBuilder.getThrowable()));
            } else if (reasonLevel == 2) {
                builder.append(step.getErrorReason(stepBuilder.getErrorCode(),
                        stepBuilder.getErrorDetail()));
            } else if (reasonLevel == 3) {
                builder.append(step.getErrorReason());
            }
            builder.append("\n");
            builder.append(mimo_1011.s.s.s.d(new byte[]{}, "") + errorIndex + mimo_1011.s.s.s.d(new byte[]{}, ""));
            if (reasonLevel == 2) {
                builder.append(step.getSuggest(stepBuilder.getErrorCode()));
            } else {
                builder.append(step.getSuggest());
            }
        }
        return builder.toString();
    }

    /**
     * Pending keys come first in map order, then any recent keys not already listed, so pending
     * {a, b} and recent {b, c} give [a, b, c].
     */
    private List<String> collectKeys() {
        List<String> errorKeys = getKeysWithErrors(pendingErrors);
        List<String> recentErrorKeys = getKeysWithErrors(recentErrors);
        List<String> keyList = new ArrayList<>();
        if (errorKeys.isEmpty()) {
            keyList.addAll(recentErrorKeys);
        } else {
            keyList.addAll(errorKeys);
            for (String recentErrorKey : recentErrorKeys) {
                if (TextUtils.isEmpty(recentErrorKey))
                    continue;
                boolean exist = false;
                for (String key : errorKeys) {
                    if (TextUtils.equals(key, recentErrorKey)) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    keyList.add(recentErrorKey);
                }
            }
        }
        return keyList;
    }

    /**
     * Keys that are empty or that map to a null or empty list are left out, so every returned key
     * has at least one builder.
     */
    private List<String> getKeysWithErrors(Map<String, List<DiagnosisStepBuilder>> source) {
        if (source == null || source.isEmpty()) {
            return new ArrayList<>();
        }

        List<String> keyList = new ArrayList<>();
        for (Map.Entry<String, List<DiagnosisStepBuilder>> item : source.entrySet()) {
            if (item == null)
                continue;
            String key = item.getKey();
            if (TextUtils.isEmpty(key))
                continue;
            List<DiagnosisStepBuilder> builders = item.getValue();
            if (builders == null || builders.isEmpty())
                continue;
            keyList.add(key);
        }
        return keyList;
    }

    /**
     * Compares steps by reference and returns the first match, or -1 when none matches; null
     * entries are skipped.
     */
    private <T extends DiagnosisStepBuilder> int indexOfEntry(List<T> diagnosisSteps, T diagnosisStep) {
        int index = -1;
        for (int i = 0; i < diagnosisSteps.size(); i++) {
            DiagnosisStepBuilder entry = diagnosisSteps.get(i);
            if (entry != null && entry.getStep() == diagnosisStep.getStep()) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static class InstanceHolder {
        private static final DiagnosisLogger instance = new DiagnosisLogger();

        private InstanceHolder() {
        }

        public static DiagnosisLogger getInstance() {
            return instance;
        }
    }
}
