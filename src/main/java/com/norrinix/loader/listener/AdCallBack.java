/*
 * Base callback for one loaded ad. It holds the loader record (mAdInfo) and the reported ad (mAd),
 * works out the bid price sent back, judges expiry from the record's construct time, and reports
 * win or loss results through AdResultReporter. Subclasses in this package poll mIsCallback and
 * mIsDiscard, so setCallbacked or setDiscard must eventually be called to end their waits.
 */
package com.norrinix.loader.listener;

import com.norrinix.AdInfo;
import com.norrinix.AdResultParam;
import com.norrinix.AdResultReporter;
import com.norrinix.BiddingConfig;
import com.norrinix.ReaperLog;
import com.norrinix.SdkManager;
import com.norrinix.loader.AdInfoBase;

/**
 * 广告回调
 */
public abstract class AdCallBack {

    public static final String TAG = "AdCallBack";

    /**
     * If this is given to isAdValidity(int), it is read as minutes, so 45 becomes 45 * 60 * 1000 =
     * 2,700,000 ms of validity.
     */
    public static final int EXPIRE_TIME_45 = 0x2D;

    public static final int EXPIRE_TIME_60 = 0x3C;

    public static final int EXPIRE_TIME_180 = 0xB4;

    public Object mTag;

    // 广告数据
    public AdInfoBase mAdInfo;

    /**
     * Set by setCallbacked; the cache and render checks in subclasses fire their listener once
     * this is true.
     */
    public boolean mIsCallback = false;// 正常广告回调的flag

    public boolean mIsDiscard = false;// 广告数据是否需要丢弃
    // 广告数据
    public AdInfo mAd;

    public AdInfo getAd() {
        return mAd;
    }

    public AdInfoBase getAdInfo() {
        return mAdInfo;
    }

    public int getPrice() {
        // 客户端计算竞价
        boolean isPricePostback = BiddingConfig.getInstance().isPricePostback();
        // Stays 0 when price postback is off or no AdInfoBase is set, so either case reports a
        // price of 0.
        int price = 0;
        if (isPricePostback) {
            int backPercent = 0;
            int biddingFloorPrice = 0;
            int biddingPrice = 0;
            AdInfoBase adInfo = getAdInfo();
            if (adInfo != null) {
                // 竞价与地价
                biddingPrice = adInfo.getBiddingPrice();
                biddingFloorPrice = adInfo.getBiddingFloorPrice();
                // 回传率
                backPercent = BiddingConfig.getInstance().getBackPercent();

                // 没有地价时按回传率计算价格
                if (biddingFloorPrice <= 0) {
                    price = BiddingConfig.getInstance().applyBackPercent(biddingPrice);
                } else {
                    price = biddingPrice;
                }
                ReaperLog.debugLogTagged(TAG, "getPrice price: " + price + ", biddingPrice: " + biddingPrice
                        + ", backPercent: " + backPercent + ", biddingFloorPrice: " +
                        biddingFloorPrice + ", adInfo: " + adInfo);
            } else {
                ReaperLog.debugLogTagged(TAG, "getPrice adInfo: null");
            }
        }
        ReaperLog.debugLogTagged(TAG, "getPrice biddingPrice: " + price +
                ", isPricePostback: " + isPricePostback);
        return price;
    }

    public Object getTag() {
        return mTag;
    }

    public String getUUID() {
        // Needs setAdInfo to have been called with a non-null record; otherwise this throws
        // NullPointerException.
        return mAdInfo.getUuid();
    }

    public abstract boolean isAdValidity();

    public boolean isAdValidity(int expireTime) {
        // 判断是否过期（expireTime 单位为分钟）
        if (mAdInfo != null && System.currentTimeMillis() - mAdInfo.getConstructTime() < expireTime * 60 * 1000) {
            return true;
        }
        return false;
    }

    /***
     * Ad loss callback
     *
     * @param winPrice 价格
     */
    public void loss(int winPrice) {
        // 上报loss信息
        AdInfo ad = getAd();
        ReaperLog.debugLogTagged(TAG, "loss price: " + winPrice + ", ad: " + ad);
        if (ad != null) {
            AdResultParam adEventRequestParam = new AdResultParam(ad);
            adEventRequestParam.setPrice(winPrice);
            // Loss reports carry an empty winner type; win reports leave it unset.
            adEventRequestParam.setWinnerType("");
            AdResultReporter.getInstance().report(SdkManager.getInstance().getContext(), adEventRequestParam);
        }
    }

    public void registerAdInfo(AdInfo adData) {
        // Links both ways so the AdInfo can reach this callback; adData must not be null.
        adData.setAdCallback(this);
        mAd = adData;
    }

    public void setAdInfo(AdInfoBase adInfo) {
        this.mAdInfo = adInfo;
    }

    public void setCallbacked() {
        mIsCallback = true;
        ReaperLog.debugLogTagged(TAG, "setCallbacked. " + getAdInfo());
    }

    /**
     * 广告数据需要丢弃
     */
    public void setDiscard() {
        mIsDiscard = true;
        ReaperLog.debugLogTagged(TAG, "mIsDiscard. " + getAdInfo());
    }

    public void setTag(Object tag) {
        this.mTag = tag;
    }

    /**
     * Ad win callback
     *
     * @param winPrice 价格
     */
    public void win(int winPrice) {
        // 上报win信息
        AdInfo ad = getAd();
        ReaperLog.debugLogTagged(TAG, "win secondPrice: " + winPrice + ", ad: " + ad);
        if (ad != null) {
            AdResultParam adEventRequestParam = new AdResultParam(ad);
            adEventRequestParam.setPrice(winPrice);
            AdResultReporter.getInstance().report(SdkManager.getInstance().getContext(), adEventRequestParam);
        }
    }
}
