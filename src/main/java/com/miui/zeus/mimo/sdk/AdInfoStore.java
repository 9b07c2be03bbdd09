/*
 * Persists a list of ad request configs as a JSON string in a lazily created key-value store, with
 * a separate ad count and a saved timestamp. saveAds loads the stored list, optionally drops
 * entries whose id matches an incoming ad, appends the new ads, sorts by load time and writes both
 * the JSON and its size. removeAd deletes one entry by id and rewrites both values. isEmpty and
 * getAdCount read only the stored count, so any code that rewrites the list must also rewrite the
 * count. All state is static, so every caller shares one store.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import mimo_1011.xor.XorCipher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdInfoStore {
    private static final String TAG = XorCipher.decrypt(new byte[]{}, "");
    private static final String PREFS_NAME = XorCipher.decrypt(new byte[]{}, "");
    private static final String KEY_AD_LIST = XorCipher.decrypt(new byte[]{}, "");
    private static final String KEY_AD_COUNT = XorCipher.decrypt(new byte[]{}, "");
    private static final String KEY_TIME = XorCipher.decrypt(new byte[]{}, "");
    /**
     * Created on first use by getPrefs and then reused by every method.
     */
    private static KeyValueStore prefs;

    public static void saveTime(long time) {
        getPrefs().putLong(KEY_TIME, time);
    }

    public static long getTime() {
        return getPrefs().getLong(KEY_TIME, 0L);
    }

    /**
     * Returns null when nothing is stored or the JSON cannot be parsed, and a parse failure is
     * only logged. The list comes from Gson, which builds a new mutable list, so saveAds and
     * removeAd can change it and write it back.
     */
    private static List<AdRequestConfig> loadAds() {
        KeyValueStore prefs = getPrefs();
        String keyAdList = KEY_AD_LIST;
        String adString = prefs.getString(keyAdList, null);
        if (!TextUtils.isEmpty(adString)) {
            try {
                return GsonHolder.getGson().fromJson(adString, new TypeToken<List<AdRequestConfig>>() {
                }.getType());
            } catch (Exception e) {
                Logger.warn(TAG, e.getMessage());
            }
        }
        return null;
    }

    public static int getAdCount() {
        return getPrefs().getInt(KEY_AD_COUNT, 0);
    }

    /**
     * Skips leading null entries, so a stored [null, A, B] returns A. Returns null when the list
     * is missing, empty or holds only nulls. Because saveAds sorts ascending by load time, the
     * result is the earliest-loaded ad.
     */
    public static AdRequestConfig getFirstAd() {
        List<AdRequestConfig> ads = loadAds();
        if (ads != null && !ads.isEmpty()) {
            int index = -1;
            for (int i = 0; i < ads.size(); i++) {
                if (ads.get(i) != null) {
                    index = i;
                    break;
                }
            }
            return index == -1 ? null : ads.get(index);
        } else {
            return null;
        }
    }

    private static KeyValueStore getPrefs() {
        if (prefs == null) {
            prefs = new KeyValueStore(PREFS_NAME);
        }
        return prefs;
    }

    /**
     * Checks the stored count rather than loading and parsing the list.
     */
    public static boolean isEmpty() {
        return getAdCount() == 0;
    }

    /**
     * Null or empty input leaves storage untouched. With merge true, a stored entry that shares an
     * id with an incoming ad is replaced by it, so stored ids [1,2] plus incoming [2,3] give
     * [1,2',3] before sorting. With merge false, entries with the same id are both kept.
     */
    public static void saveAds(List<AdRequestConfig> ads, boolean merge) {
        if (ads != null && !ads.isEmpty()) {
            List<AdRequestConfig> stored = loadAds();
            List<AdRequestConfig> merged;
            if (stored != null) {
                if (merge) {
                    List<AdRequestConfig> toRemove = new ArrayList<>();
                    for (AdRequestConfig ad : ads) {
                        int index = indexOf(stored, ad);
                        if (index != -1) {
                            toRemove.add(stored.get(index));
                        }
                    }
                    stored.removeAll(toRemove);
                }
                stored.addAll(ads);
                merged = stored;
            } else {
                merged = ads;
            }
            // Puts the oldest load time first. Equal times compare as 0, and Collections.sort is
            // stable, so those entries keep their existing order.
            Collections.sort(merged, (o1, o2) -> {
                if (o1.getLoadTime() == o2.getLoadTime()) {
                    return 0;
                } else {
                    return o1.getLoadTime() < o2.getLoadTime() ? -1 : 1;
                }
            });
            // The JSON and the count are written as two separate puts, list first.
            KeyValueStore prefs = getPrefs();
            String keyAdList = KEY_AD_LIST;
            String adsJson = GsonHolder.getGson().toJson(merged);
            prefs.putString(keyAdList, adsJson);
            getPrefs().putInt(KEY_AD_COUNT, merged.size());
        }
    }

    public static void clear() {
        getPrefs().clear();
    }

    /**
     * Does nothing while the stored count is 0. If the count is nonzero but the list cannot be
     * loaded, the count is reset to 0 so isEmpty matches the list. An ad whose id is not found
     * leaves storage unchanged.
     */
    public static void removeAd(AdRequestConfig ad) {
        if (!isEmpty()) {
            List<AdRequestConfig> ads = loadAds();
            if (ads != null && !ads.isEmpty()) {
                int index = indexOf(ads, ad);
                if (index == -1) {
                    return;
                }
                ads.remove(index);
                KeyValueStore prefs = getPrefs();
                String keyAdList = KEY_AD_LIST;
                prefs.putString(keyAdList, GsonHolder.getGson().toJson(ads));
                getPrefs().putInt(KEY_AD_COUNT, ads.size());
            } else {
                getPrefs().putInt(KEY_AD_COUNT, 0);
            }
        }
    }

    /**
     * Returns the index of the first non-null entry whose id equals the given ad's id by ==, or
     * -1. ad must be non-null.
     */
    private static int indexOf(List<AdRequestConfig> ads, AdRequestConfig ad) {
        int index = -1;
        for (int i = 0; i < ads.size(); i++) {
            AdRequestConfig ad2 = ads.get(i);
            if (ad2 != null && ad2.getId() == ad.getId()) {
                index = i;
                break;
            }
        }
        return index;
    }
}
