/*
 * Tallies one result per ad sense in a shared, synchronized state so callbacks from any thread can
 * report. Each success or failure adds one to the done count; getCheckResult then turns the count
 * and the first success into SUCCESS, FAIL or WAITING.
 */
package com.norrinix.config;

import android.content.Context;

import com.norrinix.ErrorMsgInfo;
import com.norrinix.ReaperAdSense;

import java.util.ArrayList;
import java.util.List;

/**
 * Several ad senses requested together (e.g. the sources of one bidding round): the first success wins, ads of
 * later successes are discarded, and the round fails when every sense failed.
 */
public class ReaperAdSenseCollection {

    /** State of the round. */
    public enum CheckResult {
        WAITING,
        SUCCESS,
        FAIL
    }

    private final int expectedCount;
    private int doneCount;
    private List successResult;
    private final List<ErrorMsgInfo> errorMsgList = new ArrayList<>();
    private final List<Object> discardAdList = new ArrayList<>();

    public ReaperAdSenseCollection(int expectedCount) {
        // Counts below 1 become 1: a collection made with 0 stays WAITING until one result
        // arrives, rather than failing at once.
        this.expectedCount = Math.max(1, expectedCount);
    }

    public synchronized CheckResult getCheckResult() {
        if (successResult != null) {
            return CheckResult.SUCCESS;
        }
        // Example: expectedCount 3 with two failures gives WAITING; a third failure makes
        // doneCount 3 and gives FAIL.
        return doneCount >= expectedCount ? CheckResult.FAIL : CheckResult.WAITING;
    }

    @SuppressWarnings("unchecked")
    public synchronized void addSuccessResult(Context context, ReaperAdSense sense, List ads) {
        doneCount++;
        if (successResult == null) {
            // A success with null ads leaves successResult null, so it counts as done but does not
            // win, and a later success can still take the result.
            successResult = ads;
        } else if (ads != null) {
            discardAdList.addAll(ads);
        }
    }

    public synchronized void addFailResult(Context context, ReaperAdSense sense, ErrorMsgInfo errorMsgInfo) {
        doneCount++;
        if (errorMsgInfo != null) {
            errorMsgList.add(errorMsgInfo);
        }
    }

    public synchronized Object getSuccessResult() {
        return successResult;
    }

    public synchronized List<ErrorMsgInfo> getErrorMsgList() {
        // Returns copies, so callers cannot change the collection's own lists.
        return new ArrayList<>(errorMsgList);
    }

    public synchronized List getDiscardAdList() {
        return new ArrayList<>(discardAdList);
    }
}
