/*
 * Error record for AdResultReporter.reportError: the type is fixed at construction, and the
 * message is set later and stays null until then.
 */
package com.norrinix;

/**
 * An SDK error to report: where it happened (its type) and the message.
 */
public class ErrorInfo {

    public final String type;
    public String errorMessage;

    public ErrorInfo(String type) {
        this.type = type;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "ErrorInfo{" + type + ": " + errorMessage + "}";
    }
}
