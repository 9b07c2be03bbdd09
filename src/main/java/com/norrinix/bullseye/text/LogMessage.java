package com.norrinix.bullseye.text;

/**
 * Builds log lines piece by piece.
 */
public class LogMessage {

    public static StringBuilder builder(String start) {
        // A null start becomes the text "null", as String.valueOf would give. Passing null to
        // StringBuilder's String constructor would throw.
        return new StringBuilder(start == null ? "null" : start);
    }
}
