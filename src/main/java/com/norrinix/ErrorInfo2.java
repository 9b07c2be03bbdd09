package com.norrinix;

public class ErrorInfo2 {
    public ErrorInfo2(String a0) {
    }
    public void setErrorMessage(String a0) {}
}
