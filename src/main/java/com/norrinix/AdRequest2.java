package com.norrinix;

import com.norrinix.loader.policy.AdRequestPolicy;

/**
 * One ad request to an ad source: the source's code id, the ad type ("video_adv", "interaction_expres", ...),
 * the position and the request policy.
 */
public class AdRequest2 {

    private final String codeId;
    private final String adsAdvType;
    private final String adsPosition;
    private AdRequestPolicy adRequestPolicy;
    private final boolean directRequest;

    public AdRequest2(String codeId, String adsAdvType, String adsPosition, AdRequestPolicy policy, boolean directRequest) {
        this.codeId = codeId;
        this.adsAdvType = adsAdvType;
        this.adsPosition = adsPosition;
        this.adRequestPolicy = policy;
        this.directRequest = directRequest;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getAdsAdvType() {
        return adsAdvType;
    }

    public String getAdsPosition() {
        return adsPosition;
    }

    public AdRequestPolicy getAdRequestPolicy() {
        return adRequestPolicy;
    }

    public void setAdRequestPolicy(AdRequestPolicy policy) {
        this.adRequestPolicy = policy;
    }

    /** A direct request opens an app/deeplink instead of loading an ad. */
    public boolean isDirectRequest() {
        return directRequest;
    }
}
