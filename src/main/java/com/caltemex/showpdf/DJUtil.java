/*
 * Static helpers that check an 11-digit number pattern, pack name/value pairs into a JSON object
 * string, read image dimensions without decoding pixels, work out which seal node ids to remove,
 * post Handler messages and show a confirm dialog. The methods keep no state. Only
 * delSealNodesFresh combines them: it uses getSealNodes to pick the ids, passes each to
 * DJContentView.forceDelNode, then refreshes the view once.
 */
package com.caltemex.showpdf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.caltemex.bean.NameValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DJUtil {

    private static String TAG = "CommonUtil";

    /**
     * Empty input returns false before the regex runs, and a null value throws. The pattern needs
     * exactly 11 digits: a leading 1, then a second digit from 3 to 9. So "13912345678" matches
     * and "12912345678" does not.
     */
    public static boolean isPhone(String value) {
        if (value.length() == 0) {
            return false;
        }
        String reg = "^[1][3-9][0-9]{9}$";
        return value.matches(reg);
    }

    /**
     * Each pair becomes one key of the object, and a later pair with the same name replaces an
     * earlier one. A pair that put rejects is logged and skipped, so the remaining pairs are still
     * written.
     */
    public static String getJsonString(List<NameValue> list) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < list.size(); i++) {
            try {
                json.put(list.get(i).name, list.get(i).value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    public static int[] getPicSize(String filename) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Only the header is read, so no bitmap is allocated. When the file can't be decoded, the
        // options report -1 for both width and height.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, opt);
        final int width = opt.outWidth;
        final int height = opt.outHeight;
        return new int[]{width, height};
    }

    public static int[] getPicSize(byte[] picbs) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // This is the same bounds-only decode as the file overload, applied to the whole array.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(picbs, 0, picbs.length, opt);
        final int width = opt.outWidth;
        final int height = opt.outHeight;
        return new int[]{width, height};
    }

    /**
     * 把新签章中没有的节点返回
     *
     * @return null 相等 或无须删除的节点
     */
    public static List<String> getSealNodes(List<String> oldSealNodes,
                                           List<String> newNodes) {

        // A null or empty new list yields null. A null or empty old list makes every new id the
        // result.
        if (newNodes != null && newNodes.size() > 0) {
            if (oldSealNodes == null || oldSealNodes.size() <= 0) {
                return newNodes;
            }
        } else {
            Log.d("caltemex", "getNewNodes=null");
            return null;
        }

        // Only the counts are compared at this point, so lists of equal length return null.
        if (oldSealNodes.size() == newNodes.size()) {
            return null;
        }
        List<String> delNodes = new ArrayList<String>();
        // This collects ids that are in the new list but not in the old one. For example, old [a,
        // b] and new [a, b, c] give [c].
        for (String newId : newNodes) {
            if (!oldSealNodes.contains(newId)) {
                delNodes.add(newId);
            }
        }
        return delNodes;
    }

    public static int delSealNodesFresh(DJContentView dJContentView, List<String> oldSealNodes,
                                       List<String> newNodes) {
        // -999 is returned when nothing is removed; otherwise the method returns the result of the
        // last forceDelNode call.
        int ii = -999;
        List<String> delSealNodes = DJUtil.getSealNodes(
                oldSealNodes, newNodes);
        if (delSealNodes != null && delSealNodes.size() > 0) {
            for (String delstr : delSealNodes) {
                ii = dJContentView.forceDelNode(delstr);
                System.out.println("DJUtil_delSealNodes:" + ii);
            }
            // The view is refreshed once, after all removals have run.
            dJContentView.freshClearReadyPDF();
        }
        return ii;
    }

    public static void sendMessage(Handler handler, int what, int arg1, String message) {
        if (handler == null) {
            return;
        }
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    public static void sendMessage(Handler handler, int what, String message) {
        if (handler == null) {
            return;
        }
        Message msg = new Message();
        msg.what = what;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    public static AlertDialog popDialog(Context context, String titile, String message,
                                        DialogInterface.OnClickListener okl,
                                        DialogInterface.OnClickListener cancel) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(titile)) {
            mBuilder.setTitle(titile);
        }
        if (!TextUtils.isEmpty(message)) {
            mBuilder.setMessage(message);
        }
        if (okl != null) {
            mBuilder.setPositiveButton("确定", okl);
        }
        // The negative button is always added, even with a null listener, while the positive one
        // appears only when okl is given. show() builds the dialog, displays it and returns it.
        mBuilder.setNegativeButton("取消", cancel);
        return mBuilder.show();
    }
}
