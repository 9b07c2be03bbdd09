/*
 * Keeps up to six recent search keywords, newest first, as one JSON string in MMKV. Each save
 * reads the list through getSearchHistory, changes it and rewrites the stored value whole. A null
 * read makes the save start over from a one-item list. The read is null when isAppLogin() is
 * false, when nothing is stored or when the JSON cannot be parsed.
 */
package com.gk.app.live.ui.helper;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.dorvarex.lib.config.gkfwtc.utils.MyLoginUtilsKt;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;

import java.util.ArrayList;
import java.util.Collections;

public class SearchHistoryHelper {

    //保存搜索历史
    public static void saveHistory(String key) {
        ArrayList<String> arrayList = getSearchHistory();
        if (null == arrayList) {
            arrayList = new ArrayList<>();
            arrayList.add(key);
        } else {
            if (arrayList.size() > 0) {
                int index = isHave(arrayList, key);
                if (-1 == index) {  //没有相同key
                    // A new key goes to the front, and once six are held the last is dropped, so
                    // the list never grows past six: six entries plus one is seven, then back to
                    // six.
                    if (arrayList.size() < 6) {
                        arrayList.add(0, key);
                    } else {
                        arrayList.add(0, key);
                        arrayList.remove(arrayList.size() - 1);
                    }
                } else {    //有相同key，交换到第一个
                    // A repeat is swapped with the first entry rather than moved, so saving c into
                    // [a,b,c] gives [c,b,a].
                    Collections.swap(arrayList, index, 0);
                }
            } else {
                arrayList.add(key);
            }
        }

        MmkvUtil.putString("histroy","key", ((arrayList != null && arrayList.size() > 0) ? GsonUtils.toJson(arrayList) : ""));
    }

    //判断是否有相同key
    private static int isHave(ArrayList<String> arrayList, String key) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (key.equals(arrayList.get(i))) {
                return i;
            }
        }
        return -1;
    }

    //获取历史记录
    public static ArrayList<String> getSearchHistory() {
        if (MyLoginUtilsKt.isAppLogin()){
            String list = MmkvUtil.getString("histroy","key","");
            if (TextUtils.isEmpty(list)){
                return null;
            }
            try {
                return GsonUtils.fromJson(list, new TypeToken<ArrayList<String>>() {}.getType());
            }catch (Exception e){
                return null;
            }
        }
        return null;
    }

    //清除
    public static void clearSearchHistory() {
        MmkvUtil.putString("histroy","key","");
    }
}
