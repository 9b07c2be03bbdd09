/*
 * Holds fourteen public string constants, TEXT_0 through TEXT_13, each set from XorCipher.decrypt
 * when the class is initialized rather than written as a literal.
 */
package com.xiaomi.onetrack.cloudconfig;

import mimo_1011.xor.XorCipher;

public class Constants2 {
    /**
     * Because each value comes from a method call, none of these is a compile-time constant: they
     * cannot serve as switch case labels, and they are not inlined into other classes, so readers
     * get them only after this class initializes.
     */
    public static final String TEXT_0 = XorCipher.decrypt(new byte[]{},"");
    public static final String TEXT_1 = XorCipher.decrypt(new byte[]{},"");
    public static final String TEXT_2 = XorCipher.decrypt(new byte[]{},"");
    public static final String TEXT_3 = XorCipher.decrypt(new byte[]{},"");
    public static final String TEXT_4 = XorCipher.decrypt(new byte[]{},"");
    public static final String TEXT_5 = XorCipher.decrypt(new byte[]{},"");
    public static final String TEXT_6 = XorCipher.decrypt(new byte[]{},"");
    public static final String TEXT_7 = XorCipher.decrypt(new byte[]{},"");
    public static final String TEXT_8 = XorCipher.decrypt(new byte[]{},"");
    public static final String TEXT_9 = XorCipher.decrypt(new byte[]{},"");
    public static final String TEXT_10 = XorCipher.decrypt(new byte[]{},"");
    public static final String TEXT_11 = XorCipher.decrypt(new byte[]{},"");
    public static final String TEXT_12 = XorCipher.decrypt(new byte[]{},"");
    public static final String TEXT_13 = XorCipher.decrypt(new byte[]{},"");
}
