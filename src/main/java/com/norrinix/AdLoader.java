package com.norrinix;

public class AdLoader {
    public static class AdLoadCallback {
    }
}
