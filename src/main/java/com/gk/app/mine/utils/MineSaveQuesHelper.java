/*
 * Stores one MineSaveBean per user as JSON through MmkvUtil under "mine_quest", keyed by the saved
 * phone number (read from "gkfwtc", "user_phone_number", default empty) followed by the user id.
 * saveRich writes it, getQuesList reads it back, and clearQuest blanks it.
 */
package com.gk.app.mine.utils;

import android.text.TextUtils;

import com.gk.app.mine.bean.MineSaveBean;
import com.google.gson.Gson;
import com.dorvarex.lib.config.gkfwtc.utils.MyLoginUtilsKt;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;

public class MineSaveQuesHelper {
    public static void saveRich(MineSaveBean nameMobiles,String selfUserid) {
        String json = new Gson().toJson(nameMobiles);
        if(TextUtils.isEmpty(json)) return;
        MmkvUtil.putString("mine_quest", MmkvUtil.getString("gkfwtc",
                "user_phone_number", "")+selfUserid,json);
    }
    public static MineSaveBean getQuesList(String selfUserid) {
        MineSaveBean nameMobiles;
        // When the app is not logged in or the user id is empty, a fresh empty bean is returned
        // without touching storage.
        if(!MyLoginUtilsKt.isAppLogin() ||selfUserid.isEmpty()){
            return  new MineSaveBean();
        }
        String variable = MmkvUtil.getString("mine_quest",
                MmkvUtil.getString("gkfwtc", "user_phone_number",
                        "")+selfUserid, "");
        // The empty string that clearQuest leaves behind also lands here and yields a new bean.
        if(!TextUtils.isEmpty(variable))
            nameMobiles = new Gson().fromJson(variable, MineSaveBean.class);
        else
            nameMobiles=new MineSaveBean();
        return nameMobiles;
    }
    /**
     * 切换用户默认清空问卷填报
     */
    public static void clearQuest(String selfUserid) {
        if(selfUserid.isEmpty())
            return;
        MmkvUtil.putString("mine_quest",MmkvUtil.getString("gkfwtc",
                "user_phone_number","") +selfUserid,"");
    }
}
