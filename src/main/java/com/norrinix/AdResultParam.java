package com.norrinix;

public class AdResultParam {
    public AdResultParam(AdInfo a0) {
    }
    public void setPrice(int a0) {}
    public void setWinnerType(String a0) {}
}
