package com.norrinix;

public class LossReasonMapper {
    public static Object getLossReason(String a0, int a1) { return null; }
}
