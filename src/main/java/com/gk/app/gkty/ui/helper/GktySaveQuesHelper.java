/*
 * Saves, loads and clears a GktyQuestSaveBean draft in MMKV as JSON, keyed per user and project.
 * Each key joins the stored phone number, the project uid and the fixed suffix "395". saveRich,
 * getQuesList and clearQuest must build the key the same way to reach the same entry.
 */
package com.gk.app.gkty.ui.helper;

import android.text.TextUtils;

import com.gk.app.gkty.bean.GktyQuestSaveBean;
import com.google.gson.Gson;
import com.dorvarex.lib.config.gkfwtc.utils.MyLoginUtilsKt;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;

public class GktySaveQuesHelper {

    public static void saveRich(GktyQuestSaveBean bean, String projectUid){
        Gson gson=new Gson();
        String jsonStr = gson.toJson(bean);
        if (TextUtils.isEmpty(jsonStr)){
            return;
        }
        String userPhone = MmkvUtil.getString("gkfwtc","user_phone_number","");
        // Key example: phone "111" and uid "p1" give "111p1395" in the "Gkty_quest" store.
        MmkvUtil.putString("Gkty_quest", userPhone+projectUid+"395",jsonStr);
    }
    public static GktyQuestSaveBean getQuesList(String projectUid){
        // Logged-out users and empty uids get a fresh empty bean without any storage read. A
        // stored "" left by clearQuest also yields an empty bean.
        if (!MyLoginUtilsKt.isAppLogin() || projectUid.isEmpty()){
            return new GktyQuestSaveBean();
        }
        String userPhone =MmkvUtil.getString("gkfwtc","user_phone_number","");
        String string = MmkvUtil.getString("Gkty_quest", userPhone+projectUid+"395", "");
        GktyQuestSaveBean listBean =new GktyQuestSaveBean();
        if (!TextUtils.isEmpty(string)){
            Gson gson = new Gson();
            listBean = gson.fromJson(string, GktyQuestSaveBean.class);
        }
        return listBean;
    }
    /**
     * 清空列表
     */
    public static void clearQuest(String projectUid) {
        if(projectUid.isEmpty()){
            return;
        }
        String userPhone =MmkvUtil.getString("gkfwtc","user_phone_number","");
        // Clearing writes an empty string rather than removing the key; getQuesList treats that as
        // no saved data.
        MmkvUtil.putString("Gkty_quest", userPhone+projectUid+"395", "");
    }


}
