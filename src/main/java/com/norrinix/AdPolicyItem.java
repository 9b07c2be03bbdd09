package com.norrinix;

/**
 * Install policy of one app package at an ad position: silent install (silentI) and silent open (silentO),
 * "1" meaning on.
 */
public class AdPolicyItem {
    public String posId;
    public String uniId;
    public String packageName;
    public String silentI;
    public String silentO;

    /**
     * The fields are public; the setters cover only the position and uni ids.
     */
    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setUniId(String uniId) {
        this.uniId = uniId;
    }
}
