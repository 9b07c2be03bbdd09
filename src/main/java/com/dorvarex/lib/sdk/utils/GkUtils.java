/*
 * Static helpers for UI and text handling: double-tap throttling keyed by an identity,
 * null-tolerant string checks, truncation with an ellipsis, avatar and web-page URL normalizing,
 * an EditText input filter, opening the dialer, composing share text, and JSON reads that fall
 * back to a default. Only the click helper keeps state, a map of the last accepted click time per
 * identity.
 */
package com.dorvarex.lib.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.widget.EditText;

import com.dorvarex.lib.config.platform.utils.MyToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GkUtils {
    /**
     * Holds the time of the last accepted click per identity. Blocked clicks are not recorded, so
     * the window is measured from the last accepted one.
     */
    private static Map<String, Long> mapLastClickTime = new HashMap<>();

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick("Default");
    }

    /**
     * Returns true when less than 600 ms have passed since the last accepted click. Example:
     * accepted at 1000, a tap at 1400 is blocked, and a tap at 1700 (700 ms) passes and becomes
     * the new mark. A first call compares against 0 and passes, and a zero or negative gap also
     * passes.
     */
    public static boolean isFastDoubleClick(String identity) {
        Long lastTime = mapLastClickTime.get(identity);
        lastTime = lastTime == null ? 0 : lastTime;
        long timeD;
        long curTime = System.currentTimeMillis();
        timeD = curTime - lastTime;
        if (0 < timeD && timeD < 600) {
            return true;
        }
        mapLastClickTime.put(identity, curTime);
        return false;
    }

    /**
     * @param strSrc
     * @param srcDefault 操蛋的空指针 字符串比较
     * @return boolean
     */
    public static boolean strEqual(String strSrc, String srcDefault) {
        // A null strSrc gives false even when srcDefault is also null.
        if (strSrc == null) return false;
        else {
            return strSrc.equals(srcDefault);
        }
    }

    public static String getAvater(String avater){
        if (TextUtils.isEmpty(avater)) {
            return "";
        }
        // The prefix check ignores case, but the caller's original casing is returned. Values that
        // do not start with http get the fixed file base in front.
        String lowerAvater = avater.toLowerCase();
        if (!lowerAvater.startsWith("http") && !lowerAvater.startsWith("https")) {
            avater = "https://api.example/files/" + avater;
        }
        return avater;
    }

    public static void editTextC(EditText editText, int maxCount) {
        //过滤带下划线的输入并限制长度
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Any UnderlineSpan in the inserted text makes the filter return "", which drops
                // the whole insertion. Returning null accepts it unchanged, and then the length
                // filter caps the total at maxCount.
                SpannableString spannableString = new SpannableString(source);
                Object[] characterStyles = spannableString.getSpans(0, spannableString.length(), Object.class);
                if (characterStyles != null && characterStyles.length != 0) {
                    for (Object c : characterStyles) {
                        if (c instanceof UnderlineSpan) {
                            return "";
                        }
                    }
                }
                return null;
            }
        }, new InputFilter.LengthFilter(maxCount)});
    }

    public static void doCallAidl(Context context, String tel) {
        if (TextUtils.isEmpty(tel)) {
            return;
        }
        try {
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call. NEW_TASK lets a non-activity context start it. Any failure shows a toast
            // instead of throwing.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + tel);
            intent.setData(data);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            MyToastUtil.show("功能不可用");
        }
    }

    public static String doStrSplit(String sql, String sqlDefault, int length) {
        if (!TextUtils.isEmpty(sql)) {
            // Example: "abcdef" with length 4 gives "abcd...", so the result can be up to length +
            // 3 characters. Empty input returns sqlDefault as given.
            sql = sql.length() > length ? sql.substring(0, length) + "..." : sql;
        } else {
            sql = sqlDefault;
        }
        return sql;
    }

    public static String getContentOfCardShare(String userName, String userCompanyTitle, String userJobTitle, String userIndividualitySignature) {
        StringBuilder shareTxtBuilder = new StringBuilder("");
        // Name, job title and signature are appended without checks, so a null one shows as the
        // text "null". Only the company is optional, and it is followed by a full-width space.
        shareTxtBuilder.append(userName + "\r\n");
        if (!TextUtils.isEmpty(userCompanyTitle)) {
            shareTxtBuilder.append(userCompanyTitle + "　");
        }
        shareTxtBuilder.append(userJobTitle + "\r\n");
        shareTxtBuilder.append(userIndividualitySignature);
        return shareTxtBuilder.toString();
    }

    /**
     * Same truncation as doStrSplit, but empty input gives "" and there is no caller default.
     */
    public static String showLimitTxt(String txtSRC, int limit) {
        if (TextUtils.isEmpty(txtSRC)) {
            return "";
        } else if (txtSRC.length() <= limit) {
            return txtSRC;
        } else {
            String substring = txtSRC.substring(0, limit);
            return substring + "...";
        }
    }

    /**
     * Forces the in-app flag and source parameters. Example: "a.html" becomes
     * "a.html?isInApp=1&appSource=huaso". "a?isInApp=0" becomes "a?isInApp=1&appSource=huaso".
     * Other existing values of either parameter are kept as they are.
     */
    public static String handleH5Url(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            if (url.contains("?")) {
                if (url.contains("isInApp=")) {
                    if (url.contains("isInApp=0")) {
                        url = url.replace("isInApp=0", "isInApp=1");
                    }
                } else {
                    url = url + "&isInApp=1";
                }
                if (url.contains("appSource=")) {
                    if (url.contains("appSource=gkfw")) {
                        url = url.replace("appSource=gkfw", "appSource=huaso");
                    }
                } else {
                    url = url + "&appSource=huaso";
                }
            } else {
                url = url + "?isInApp=1&appSource=huaso";
            }
            return url;
        }
    }

    public static String gkOptString(JSONObject jsonObject , String tagName) {
        return gkOptString(jsonObject , tagName , "");
    }
    public static String gkOptString(JSONObject jsonObject , String tagName , String tagNameDefault) {
        // isNull is true for a missing key and for a JSON null, so both give the default instead
        // of the text "null".
        if (jsonObject.isNull(tagName)) {
            return tagNameDefault;
        } else {
            return jsonObject.optString(tagName , tagNameDefault);
        }
    }
}
