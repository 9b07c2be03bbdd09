/*
 * Holds seven ad source type keys. isKnownType tells whether a type string is any of the seven,
 * and isSpecialType tells whether it is in the narrower typeA or typeG pair.
 */
package com.miui.zeus.mimo.sdk;

public class AdSourceKeys {
    public static final String typeA = mimo_1011.s.s.s.d(new byte[]{}, "");
    public static final String typeB = mimo_1011.s.s.s.d(new byte[]{}, "");
    public static final String typeC = mimo_1011.s.s.s.d(new byte[]{}, "");
    public static final String typeD = mimo_1011.s.s.s.d(new byte[]{}, "");
    public static final String typeE = mimo_1011.s.s.s.d(new byte[]{}, "");
    public static final String typeF = mimo_1011.s.s.s.d(new byte[]{}, "");
    public static final String typeG = mimo_1011.s.s.s.d(new byte[]{}, "");

    /**
     * The constant is always the receiver of equals, so a null argument returns false instead of
     * throwing.
     */
    public static boolean isSpecialType(String adSourceType) {
        return typeA.equals(adSourceType) || typeG.equals(adSourceType);
    }

    /**
     * This check succeeds when the argument matches any one of the seven keys.
     */
    public static boolean isKnownType(String adSourceType){
        return typeA.equals(adSourceType) || typeB.equals(adSourceType) || typeC.equals(adSourceType)
                || typeD.equals(adSourceType) || typeE.equals(adSourceType) || typeF.equals(adSourceType)
                || typeG.equals(adSourceType);
    }
}
