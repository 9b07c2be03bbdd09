package com.norrinix;

public class AdLoadHelper {
    public static class AdLoadCallback {
    }
}
