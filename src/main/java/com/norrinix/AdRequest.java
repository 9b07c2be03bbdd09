/*
 * Describes one ad request and carries its per-request state. Its fixed identity is the code id,
 * ad type, position and direct flag. It also holds a replaceable policy, an ad collector, a map of
 * host parameters and facts about the position. Ad infos made by createAdInfo are stamped with
 * this request's code id and type, and newResponseBuilder ties an error report back to the
 * request.
 */
package com.norrinix;

import com.norrinix.loader.policy.AdRequestPolicy;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad request to an ad source: the source's code id, the ad type ("video_adv", "interaction_expres", ...),
 * the position and the request policy.
 */
public class AdRequest {

    private final String codeId;
    private final String adsAdvType;
    private final String adsPosition;
    /**
     * Not final, because setAdRequestPolicy can swap the policy after construction.
     */
    private AdRequestPolicy adRequestPolicy;
    private final boolean directRequest;
    /** Collects the ads this request loads. */
    private final AdLoadResult.AdLoadCallback adLoadCallback = new AdLoadResult.AdLoadCallback();
    /** Extra parameters the host passes to the ad SDK with this request. */
    private final Map<String, String> requestParams = new HashMap<>();
    /**
     * Created with offline false; callers change its public field directly.
     */
    private final PositionInfo positionInfo = new PositionInfo();
    /** A bidding (header bidding) request only collects prices; off unless set. */
    public boolean biddingRequest = false;

    public AdRequest(String codeId, String adsAdvType, String adsPosition, AdRequestPolicy policy, boolean directRequest) {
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

    public AdLoadResult.AdLoadCallback getAdLoadCallback() {
        return adLoadCallback;
    }

    /**
     * Returns the map held by this request, so entries a caller puts in become part of the
     * request.
     */
    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public PositionInfo getPositionInfo() {
        return positionInfo;
    }

    public boolean isBiddingRequest() {
        return biddingRequest;
    }

    /**
     * A new AdInfo for one ad of this request: its own uuid, the code id as position id and the
     * ad type.
     */
    public AdInfo createAdInfo() {
        AdInfo adInfo = new AdInfo();
        // Each call draws a new value from UuidGenerator.generate, so two ads of the same request
        // get separate "uuid" entries.
        adInfo.putValue("uuid", UuidGenerator.generate());
        adInfo.setAdPosId(codeId);
        adInfo.setAdsAdvType(adsAdvType);
        return adInfo;
    }

    /** Starts the error report of this request. */
    public AdLoadHelper.Builder newResponseBuilder() {
        // The builder keeps this request as the report's adRequest.
        return new AdLoadHelper.Builder(this);
    }

    /** Facts about the ad position of the request. */
    public static class PositionInfo {
        /** An offline position only takes prices; loaded ads are marked lost right away. */
        public boolean offline = false;

        public boolean isOffline() {
            return offline;
        }
    }
}
