/*
 * Stores search queries as a JSON list, newest first, with at most 10 entries. The list is kept in
 * MMKV under the logged-in phone number. A repeated query is moved to the front rather than added
 * again. Reading gives null when logged out, empty or unparseable.
 */
package com.dorvarex.lib.config.gkfwtc.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

/**
 * @Description:主页内容搜索历史
 */
public class GkMainSearchHistoryHelper {

    public static void saveHistory(final String query) {
        ArrayList<String> strings = getSearchHistory();
        if (strings == null) {
            strings = new ArrayList<>();
            strings.add(query);
        } else {
            // A new query goes to the front; at 10 entries it is added as the 11th and the oldest
            // is removed, so the size stays at 10.
            if (strings.size() > 0) {
                int isHave = isHave(strings, query);
                if (isHave == -1) {
                    //不是在集合里
                    if (strings.size() >= 10) {
                        strings.add(0, query);
                        strings.remove(strings.size() - 1);
                    } else {
                        strings.add(0, query);
                    }
                } else {
                    //在集合里,即要将这个字符串放到第一个
                    for (int k = isHave; k > 0; k--) {
                        Collections.swap(strings, k, k - 1);
                    }
                }

            } else {
                strings.add(query);
            }
        }
        String jsonStr = "";
        if (strings != null && strings.size() > 0) {
            jsonStr = GsonUtils.toJson(strings);
        }
        // History is keyed per phone number, so each account keeps its own list; clearing writes
        // an empty string under the same key.
        String clid = MmkvUtil.getString("gkfwtc", "user_phone_number", "");
        MmkvUtil.putString("GkSearch_history", clid, jsonStr);
    }

    // 判断keyWord是不是在history中间，不在集合中间时返回-1，在集合中间时返回其位置
    private static int isHave(ArrayList<String> historyList, String data) {
        for (int i = 0; i < historyList.size(); i++) {
            if (data.equals(historyList.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public static ArrayList<String> getSearchHistory() {
        // When logged out this returns null, so saveHistory starts a new list with only the new
        // query and writes it over the stored one.
        if (MyLoginUtilsKt.isAppLogin()) {
            String clid = MmkvUtil.getString("gkfwtc", "user_phone_number", "");
            String jsonStr = MmkvUtil.getString("GkSearch_history", clid, "");
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            try {
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                return GsonUtils.fromJson(jsonStr, type);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static void clearSearchHistory() {
        String clid = MmkvUtil.getString("gkfwtc", "user_phone_number", "");
        MmkvUtil.putString("GkSearch_history", clid, "");
    }
}
