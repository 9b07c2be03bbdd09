package com.norrinix;

public class RewardVideoAdHolder {
    public static Object getAdCallBack() { return null; }
    public static Object getRewardListener() { return null; }
}
