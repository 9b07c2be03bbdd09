/*
 * Holds baseUrl, a compile-time string constant that Java inlines into every class reading it.
 */
package com.pridalio.android.gyxx.app;

public class LearnConfig {
    public final static String baseUrl = "https://api.learning.example";
}
