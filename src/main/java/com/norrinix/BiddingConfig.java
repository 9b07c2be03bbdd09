/*
 * Keeps two bidding settings, a postback flag string and a back percent, in one shared instance
 * that load fills from the reaper config store, so load must run before the getters return stored
 * values. While ReaperLog.debugLogEnabled is set, each getter first overwrites its field with a
 * system property that defaults to the current value, so an override stays in the field even after
 * debug logging is turned off.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.common.Device;

public class BiddingConfig {

    public static BiddingConfig instance;

    public static final String TAG = "ReaperBiddingConfig";

    public String pricePostback;

    public int backPercent;

    public static final String POSTBACK_TRUE = "1";
    public static final String POSTBACK_FALSE = "2";

    /**
     * Creates the shared instance on first call; its fields stay null and 0 until load runs.
     */
    public static BiddingConfig getInstance() {
        if (instance == null) {
            instance = new BiddingConfig();
        }
        return instance;
    }

    public synchronized void load(Context context) {
        pricePostback = ReaperConfigStore.getString(context, ReaperConfigStore.pricePostback, "");
        // Missing keys fall back to the empty string and 0, which mean no postback and no price
        // scaling.
        backPercent = ReaperConfigStore.getInt(context, ReaperConfigStore.backPercent, 0);
        ReaperLog.debugLogTagged(TAG, "init. pricePostback: " + pricePostback
                + " [" + POSTBACK_TRUE + "：是 ，" + POSTBACK_FALSE + "：否], backPercent: " + backPercent);
    }

    public boolean isPricePostback() {
        if (ReaperLog.debugLogEnabled) {
            pricePostback = Device.getStringProperty("debug.reaper.price.postback", pricePostback);
        }
        // Only the exact string 1 counts as true; 2, the empty default, or a null field before
        // load all give false.
        boolean value = TextUtils.equals(POSTBACK_TRUE, pricePostback);
        ReaperLog.debugLogTagged(TAG, "isPricePostback value: " + value);
        return value;
    }

    public void setPricePostback(String value) {
        pricePostback = value;
    }

    public int applyBackPercent(int originPrice) {
        int price = originPrice;
        int percent = getBackPercent();
        if (percent > 0) {
            // Multiplies before dividing, all in int: 1000 at 80 percent gives 800, and 999 at 33
            // gives 32967 / 100 = 329 after truncation. A percent of 0 or below returns the price
            // unchanged.
            price = originPrice * percent / 100;
        }
        ReaperLog.debugLogTagged(TAG, "getBackPercent price: " + price +
                ", biddingPrice: " + originPrice + ", backPercent: " + percent + "%");
        return price;
    }

    public void setBackPercent(int value) {
        backPercent = value;
    }

    public int getBackPercent() {
        if (ReaperLog.debugLogEnabled) {
            backPercent = Device.getIntProperty("debug.reaper.back.percent", backPercent);
        }
        return backPercent;
    }
}
