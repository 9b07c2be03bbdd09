package com.norrinix;

import java.util.ArrayList;
import java.util.List;

/**
 * Why ad requests failed: the error codes and messages of one or several sources (merge collects them).
 * PLACEHOLDER stands for "no error to report, the ads are held".
 */
public class ErrorMsgInfo {

    /**
     * Shared by every user, so merging into it changes it everywhere it is held.
     */
    public static final ErrorMsgInfo PLACEHOLDER = new ErrorMsgInfo("", "");

    private final List<String> codes = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();

    public ErrorMsgInfo() {
    }

    public ErrorMsgInfo(String code, String message) {
        // Null or empty codes and messages are not recorded, so PLACEHOLDER holds no entries.
        if (code != null && !code.isEmpty()) {
            codes.add(code);
        }
        if (message != null && !message.isEmpty()) {
            messages.add(message);
        }
    }

    public void merge(ErrorMsgInfo other) {
        // Merging with itself is skipped; it would duplicate every entry.
        if (other != null && other != this) {
            codes.addAll(other.codes);
            messages.addAll(other.messages);
        }
    }

    /**
     * The live list is returned, so callers' changes show up in this object.
     */
    public List<String> getCodes() {
        return codes;
    }

    public List<String> getMessages() {
        return messages;
    }

    @Override
    public String toString() {
        return "ErrorMsgInfo{" + codes + ", " + messages + "}";
    }
}
