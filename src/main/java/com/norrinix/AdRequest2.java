package com.norrinix;

public class AdRequest2 {
    public boolean isDirectRequest() { return false; }
    public Object newResponseBuilder() { return null; }
}
