/*
 * Static helpers shared across the app: a timestamp-salted MD5 id, per-key click throttling, soft
 * keyboard show and hide, network checks, toasts, package version and label lookups, substring
 * matching for file transfer helper searches, staff info change detection, sight video cache
 * checks, screenshots, RenderScript blur and dp to px conversion. The methods do not call one
 * another, apart from the no-key click check delegating to the keyed one. The only shared state is
 * the static click time map and the substring set built once when the class loads.
 */
package cn.rongcloud.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Utils {

    /**
     * Last accepted click time per key, in milliseconds. It is static, so throttling holds across
     * all callers for the life of the process, and entries are never removed.
     */
    private static Map<String, Long> mapLastClickTime = new HashMap<String, Long>();

    /**
     * 唯一标识
     *
     * @return
     */
    public static String shortMD5(List<String> suffix) {
        // The current millisecond time is hashed together with every suffix, so the same suffixes
        // give a different id each millisecond. If anything in the try block throws, including a
        // null suffix list, the bare timestamp string is returned instead.
        String md5 = System.currentTimeMillis() + "";

        try {
            StringBuilder sb = new StringBuilder();
            sb.append(md5);
            suffix.forEach(sb::append);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(sb.toString().getBytes());
            byte[] bytes = messageDigest.digest();
            // MD5 gives 16 bytes, which NO_WRAP Base64 turns into 24 characters ending in two '='.
            // Stripping the '=' leaves 22 characters, and '+' and '/' become '-' and '_' so the id
            // fits URLs and file names.
            bytes = Base64.encode(bytes, Base64.NO_WRAP);

            return new String(bytes).replace("=", "").replace("+", "-").replace("/", "_").replace("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return md5;
    }

    /**
     * 检测指定的 Intent 是否可用
     *
     * @param context
     * @param intent
     * @return
     */
    public static boolean checkIntent(Context context, Intent intent) {
        // Flags 0 adds no extra match filters; the result is true when at least one activity can
        // handle the intent.
        return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    /**
     * 快速连续点击验证
     *
     * @return
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick("Default");
    }

    /**
     * 快速连续点击验证
     *
     * @param key 需要限制快速点击的事件标识
     * @return
     */
    public static boolean isFastDoubleClick(String key) {
        // A key seen for the first time counts as last clicked at 0, so its first click is never
        // fast.
        Long lastTime = mapLastClickTime.get(key);
        if (lastTime == null) {
            lastTime = 0L;
        }
        long time = System.currentTimeMillis();
        long timeD = time - lastTime;
        // Only clicks 1 to 799 ms after the last accepted click are fast, and fast clicks do not
        // update the stored time. Example: after a click accepted at 1000, clicks at 1500 and 1900
        // give true and then false (900 ms since 1000), and 1900 becomes the new base. A zero or
        // negative gap, such as after the clock is set back, counts as a normal click.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        mapLastClickTime.put(key, time);
        return false;
    }

    /**
     * 关闭键盘
     *
     * @param activity
     * @param anchor
     */
    public static void closeKeyBoard(Activity activity, View anchor) {
        IBinder binder;
        // The anchor's window token is preferred. A view that is not attached has no token, so the
        // activity window's decor view is used instead. peekDecorView returns null if the decor
        // was never created, and then nothing is hidden.
        if (anchor != null && anchor.getWindowToken() != null) {
            binder = anchor.getWindowToken();
        } else {
            if (activity == null) {
                return;
            }
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            View decorView = window.peekDecorView();
            if (decorView == null) {
                return;
            }
            binder = decorView.getWindowToken();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binder, 0);
    }

    /**
     * 显示键盘
     *
     * @param activity
     * @param editText
     */
    public static void showKeyBoard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * 检查网络
     *
     * @param context
     * @return
     */
    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, the result is false rather than a null dereference.
        if (networkInfo != null) {
            return networkInfo.isConnected();
        } else {
            return false;
        }
    }

    /**
     * 弹出自定义提示信息
     *
     * @param pContext
     * @param pTipContent
     */
    public static void showErrorMessageToast(Context pContext, String pTipContent) {
        LayoutInflater inflater = LayoutInflater.from(pContext);
        // Inflating with a null parent means the root layout params of the toast layout are not
        // applied.
        View dialogLayout = inflater.inflate(R.layout.rce_toast_tip, null);
        TextView toastContent = dialogLayout.findViewById(R.id.toast_content);
        Toast toast = new Toast(pContext);
        // The toast is pinned to the bottom and raised 120 from the edge; the offset is in raw
        // pixels, not dp.
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(dialogLayout);
        toastContent.setText(pTipContent);
        toast.show();
    }

    /**
     * 获取当前版本号
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // If the app's own package cannot be found, the stack trace is printed and 0 is
            // returned.
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 取得应用程序名
     *
     * @param context
     * @return
     */
    public static String getApplicationName(Context context) {
        // appName stays null if the package lookup fails, so callers receive null in that case.
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Built once at class load from every contiguous substring of the three keywords, so a search
     * term matches when it is any unbroken part of one of them.
     */
    private static final Set<String> ROBOT = searchFileTransferRobotResult();

    /** 查询可能存在的文件传输助手的ID，收集 wjxzs、wenjianxiaozhushou 等关键字的全部子串 */
    private static Set<String> searchFileTransferRobotResult() {
        Set<String> result = new HashSet<>();
        result.addAll(enumSubString("wjxzs"));
        result.addAll(enumSubString("wenjianxiaozhushou"));
        result.addAll(enumSubString("文件小助手"));
        return result;
    }

    /**
     * Adds substring(i, j) for every start i and every end j > i, giving n(n+1)/2 non-empty pieces
     * before duplicates merge; "wjxzs" gives 15. The empty string is never added.
     */
    private static Set<String> enumSubString(String value) {
        Set<String> result = new HashSet<>();
        for (int i = 0; i < value.length(); i++) {
            for (int j = i + 1; j <= value.length(); j++) {
                result.add(value.substring(i, j));
            }
        }
        return result;
    }

    public static boolean hasFileTransferRobot(String searchable) {
        // Matching is exact and case-sensitive: "xzs" and "jian" match, "wjs" does not because its
        // letters are not adjacent in any keyword, and "WJ" does not. A null argument gives false,
        // since HashSet.contains accepts null.
        return ROBOT.contains(searchable);
    }


    /**
     * 展示图片
     * @param message
     * @return
     */
    public static boolean isShowImageThumb(Message message) {
        // Answers false for any message, including null.
        return false;
    }

    /**
     * 居中显示toast
     *
     * @param pContext
     * @param msg
     */
    public static void showToastCenter(Context pContext, String msg) {
        Toast toast = Toast.makeText(pContext.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        // Looks up the platform's own "message" text view id inside the default toast view. If
        // that view is not found, the text keeps its default gravity.
        int resId = Resources.getSystem().getIdentifier("message", "id", "android");
        TextView tvMsg = toast.getView().findViewById(resId);
        if (tvMsg != null) {
            tvMsg.setGravity(Gravity.CENTER);
        }
        toast.show();
    }

    /**
     * 用户信息是否改变
     *
     * @param oldStaffInfo 本地数据库缓存
     * @param newStaffInfo 请求新下发数据
     * @return
     */
    public static boolean isUserInfoChanged(StaffInfo oldStaffInfo, StaffInfo newStaffInfo) {
        // The result is false only when user id, name, alias and portrait URL all match, with null
        // and "" treated alike through TextUtils.isEmpty for alias and portrait. Example: an old
        // alias of null and a new alias of "" count as equal, while an old alias "A" against a new
        // null gives true. Both infos must be non-null, and so must the old user id and name.
        if (oldStaffInfo.getUserId().equals(newStaffInfo.getUserId()) && oldStaffInfo.getName().equals(newStaffInfo.getName())) {
            if (TextUtils.isEmpty(oldStaffInfo.getAlias())) {
                if (TextUtils.isEmpty(newStaffInfo.getAlias())) {
                    // Both portraits empty counts as equal; otherwise the strings are compared, so
                    // a set old URL against an empty new one is a change.
                    if (TextUtils.isEmpty(oldStaffInfo.getPortraitUrl()) ?
                            TextUtils.isEmpty(newStaffInfo.getPortraitUrl()) : oldStaffInfo.getPortraitUrl().equals(newStaffInfo.getPortraitUrl())) {
                        return false;
                    }
                }
            } else {
                if (oldStaffInfo.getAlias().equals(newStaffInfo.getAlias())
                        && (TextUtils.isEmpty(oldStaffInfo.getPortraitUrl()) ?
                        TextUtils.isEmpty(newStaffInfo.getPortraitUrl()) : oldStaffInfo.getPortraitUrl().equals(newStaffInfo.getPortraitUrl())))
                    return false;
            }
        }
        return true;
    }

    /**
     * 检测当前小视频消息是否有缓存
     *
     * @param sightMessage
     * @return
     */
    public static boolean isSightDownloaded(SightMessage sightMessage) {
        // A null or empty local path counts as not downloaded.
        if (sightMessage.getLocalPath() != null && !TextUtils.isEmpty(sightMessage.getLocalPath().toString())) {
            String path = sightMessage.getLocalPath().toString();
            String prefix = "file://";
            if (path.startsWith(prefix)) {
                path = path.substring(prefix.length());
            }
            File file = new File(path);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取 activity 截屏
     *
     * @param activity
     * @return
     */
    public static Bitmap getActivityScreenshot(Activity activity) {
        if (activity == null) {
            return null;
        }
        View view = activity.findViewById(android.R.id.content);
        // Only the content frame is captured, not the whole window. A new bitmap is made from the
        // drawing cache before destroyDrawingCache frees that cache.
        view.buildDrawingCache();
        Bitmap screen = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        return screen;
    }


    /**
     * 基于 RenderScript 的高斯模糊实现
     *
     * @param context    上下文
     * @param bitmap     原始位图
     * @param radius     模糊半径(>0, <=25)
     * @param blurFactor 图片缩放系数(>0, ~1)，该值越小则模糊后的图片越小，耗时越少
     * @return 位图的毛玻璃效果
     */
    public static Bitmap getBlurryBitmap(Context context, Bitmap bitmap, float radius, float blurFactor) {
        //1.创建RenderScript 实例
        RenderScript rs = RenderScript.create(context);
        // The bitmap is scaled before blurring: a blurFactor of 0.25 on 1080x1920 gives 270x480,
        // with fractions cut off by the int cast. The returned bitmap keeps these smaller
        // dimensions.
        int width = (int) (bitmap.getWidth() * blurFactor);
        int height = (int) (bitmap.getHeight() * blurFactor);
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);

        //2.创建从bitmap复制的数据
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        // The output allocation shares the input's type, so copyTo can write the result back into
        // the scaled bitmap.
        Allocation output = Allocation.createTyped(rs, input.getType());

        //3.创建ScriptIntrinsicBlur实例
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //ScriptIntrinsic....create 方法的第二个参数必须是一个Element 实例，主要用来定义每个元素的大小和像素格式
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            //4.传入需要处理的数据
            blur.setInput(input);
            //5.设置模糊半径
            blur.setRadius(radius);
            //6.调用forEach()执行运算
            blur.forEach(output);
        }

        // copyTo runs before rs.destroy, which releases the RenderScript context that both
        // allocations belong to.
        output.copyTo(bitmap);
        rs.destroy();
        return bitmap;
    }

    /**
     * dp转px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dp2px(Context context, int dpValue) {
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, which gives 28.
        return (int) (dpValue * scale + 0.5);
    }

    /**
     * 判断手机网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context gives false. Unlike isNetWorkAvailable, this also requires isAvailable on
        // the active network.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable() && mNetworkInfo.isConnected();
            }
        }
        return false;
    }
}
