package com.miui.zeus.mimo.sdk;

import android.util.Pair;

import mimo_1011.xor.XorCipher;

public class StringPair extends Pair<String, String> {
    /**
     * Constructor for a Pair.
     *
     * @param first  the first object in the Pair
     * @param second the second object in the pair
     */
    public StringPair(String first, String second) {
        super(first, second);
        if(first == null)
            throw new IllegalArgumentException(XorCipher.decrypt(new byte[]{}, ""));
        if (second == null)
            throw new IllegalArgumentException(XorCipher.decrypt(new byte[]{}, ""));
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

}
