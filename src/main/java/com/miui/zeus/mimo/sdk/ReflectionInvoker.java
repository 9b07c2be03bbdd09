/*
 * Calls a public static (String, String) method on a class looked up by name at run time and
 * returns its String result. If the class, the method or the call fails, it logs the error and
 * returns the given default.
 */
package com.miui.zeus.mimo.sdk;

import java.lang.reflect.Method;

import mimo_1011.xor.XorCipher;

public final class ReflectionInvoker {

    private static final String TAG = XorCipher.decrypt(new byte[]{}, "");

    private ReflectionInvoker() {
    }

    public static String invokeStatic(String value, String defaultValue) {
        Class<?> cls;
        try {
            cls = Class.forName(XorCipher.decrypt(new byte[]{}, ""));
        } catch (Exception e) {
            SdkLogger.error(TAG, XorCipher.decrypt(new byte[]{}, ""), e);
            return defaultValue;
        }
        String method = XorCipher.decrypt(new byte[]{}, "");
        try {
            Method invokeMethod = cls.getMethod(method, String.class, String.class);
            // A null receiver suits a static method. A non-String result raises
            // ClassCastException, which is caught below.
            return (String) invokeMethod.invoke(null, value, defaultValue);
        } catch (Exception e) {
            SdkLogger.error(TAG, XorCipher.decrypt(new byte[]{}, ""), e);
        }
        return defaultValue;
    }

    public static String invokeStaticDefault(String value) {
        return invokeStatic(value, "");
    }
}
