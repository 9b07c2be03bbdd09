package com.norrinix.loader.policy;

public class AdRequestPolicy {
    public String getTypeName() { return null; }
    public boolean getType() { return false; }
}
