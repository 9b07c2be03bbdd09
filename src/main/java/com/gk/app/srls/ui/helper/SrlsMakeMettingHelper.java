/*
 * Stores one SrlsLsSubmitBean as JSON in MMKV under the srls_makemetting/key slot. Saving
 * serialises the bean. Reading parses it back, or returns a new empty bean when nothing is stored.
 * Clearing writes an empty string, so the next read also gives a new bean.
 */
package com.gk.app.srls.ui.helper;

import android.text.TextUtils;

import com.gk.app.srls.bean.SrlsLsSubmitBean;
import com.google.gson.Gson;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;

public class SrlsMakeMettingHelper {

    public static void saveMettingCachy(SrlsLsSubmitBean bean) {
        String json = new Gson().toJson(bean);
        if (TextUtils.isEmpty(json)) return;
        //存储到缓存
        MmkvUtil.putString("srls_makemetting", "key", json);
    }

    public static SrlsLsSubmitBean getMettingCachy() {
        String json = MmkvUtil.getString("srls_makemetting", "key", "");
        if (!TextUtils.isEmpty(json)) {
            SrlsLsSubmitBean bean = new Gson().fromJson(json, SrlsLsSubmitBean.class);
            return bean;
        }
        return new SrlsLsSubmitBean();
    }

    public static void clearMettingCachy() {
        MmkvUtil.putString("srls_makemetting", "key", "");
    }
}
