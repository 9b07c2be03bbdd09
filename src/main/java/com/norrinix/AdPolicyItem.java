package com.norrinix;

public class AdPolicyItem {
    public void setPosId(String a0) {}
    public void setUniId(String a0) {}
    public boolean packageName;
    public Object silentI;
    public Object silentO;
}
