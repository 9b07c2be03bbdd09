/*
 * Reads text from the system clipboard: one helper returns the first clip item's text, the other
 * returns the text of every item in order.
 */
package cn.rongcloud.sealmeeting.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ClipBoardUtil {
    private static final String MEETINGID ="meetingId=";
    // android获取一个用于与剪贴板交互的管理类
    public static String paste(Context mContext) {
        String text="";
        ClipboardManager cm = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        try {
        if (cm != null) {
            if(cm.hasPrimaryClip()) {
                if (cm.getPrimaryClip().getItemCount() > 0) {
                    text = String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
                    if (!TextUtils.isEmpty(text)) {
                        return text;
                    } else {
                        return "";
                    }

                } else {
                    return "";
                }
            }
            }
            else{
                text="";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Adds one entry per clip item, in clip order, so duplicates are kept. It returns an empty
     * list if there is no manager or clip. Unlike paste there is no try/catch, so exceptions reach
     * the caller.
     */
    public static List<String> pasteToList(Context mContext) {
        List<String> list = new ArrayList<>();
        ClipboardManager cm = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            if(cm.hasPrimaryClip()) {
                if (cm.getPrimaryClip().getItemCount() > 0) {
                    for (int i = 0; i < cm.getPrimaryClip().getItemCount(); i++) {
                        String text = String.valueOf(cm.getPrimaryClip().getItemAt(i).getText());
                        list.add(text);
                    }
                }
            }
        }
        return list;
    }
}
