/*
 * Static helpers for the chat screens: a connectivity check, a double-click guard, showing and
 * hiding the keyboard, a centred toast, the app version code, an order-independent short hash of
 * an id list, and message checks. The methods do not depend on each other. The only shared state
 * is the last click time used by the double-click guard.
 */
package cn.rongcloud.rce.kit.ui.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.rongcloud.rce.kit.config.SightModule;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Small helpers of the chat screens.
 */
public class Utils {
    /**
     * Window in milliseconds for isFastDoubleClick.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 500;
    /**
     * One value for the whole process, so taps on two different buttons within the window also
     * count as a double click.
     */
    private static long lastClickTime;

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service the device is treated as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True for a second click within half a second of the previous one.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // The time is stored on every call, even a fast one. Clicks at 1000, 1400 and 1800 ms
        // return false, true, true, because each click is compared only with the one just before
        // it.
        boolean fast = now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static void closeKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view is ignored rather than failing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // showSoftInput works on a focused view, so focus is requested first.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showToastCenter(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // An unknown package or any runtime failure gives 0.
            return 0;
        }
    }

    /**
     * A short stable id for a set of ids (the same ids in any order give the same value): the
     * first 16 hex digits of the MD5 of the sorted ids.
     */
    public static String shortMD5(List<String> ids) {
        // Copies the list so the caller's list is not reordered. A null list counts as empty.
        List<String> sorted = new ArrayList<>(ids == null ? new ArrayList<String>() : ids);
        Collections.sort(sorted);
        StringBuilder joined = new StringBuilder();
        // A comma follows each id, so ["ab","c"] gives "ab,c," and ["a","bc"] gives "a,bc,", and
        // the two hash differently.
        for (String id : sorted) {
            joined.append(id).append(',');
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(joined.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            // The digest gives 32 hex digits, two per byte; this keeps the first 16, which are the
            // first eight bytes.
            return hex.substring(0, 16);
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Fallback format: String.hashCode in hex, up to eight digits, so its length differs
            // from the MD5 form.
            return Integer.toHexString(joined.toString().hashCode());
        }
    }

    /**
     * Whether only the thumbnail of an image message is shown (the original was not sent).
     */
    public static boolean isShowImageThumb(Message message) {
        if (message == null || !(message.getContent() instanceof ImageMessage)) {
            return false;
        }
        // isFull false means only the compressed image was sent.
        return !((ImageMessage) message.getContent()).isFull();
    }

    public static boolean isSightDownloaded(MessageContent content) {
        return SightModule.isSightDownloaded(content);
    }
}
