/*
 * Base activity for the meeting screens, built around a fixed lifecycle. If the activity is being
 * recreated from saved state, onCreate finishes it at once. Otherwise onCreate styles the system
 * bars, registers the activity with ActivityManager and the IM connection observer, and starts a
 * sensor listener that requests landscape, portrait or reverse-landscape orientation. onResume and
 * onPause track whether this activity is in front and report it as the last resumed one. onDestroy
 * undoes each registration, so subclasses must call super in these lifecycle methods. The rest are
 * helpers: navigation with a nested Bundle, string and unit conversion, notch and vendor checks
 * done by reflection, EditText copy blocking, locale queries and soft keyboard detection.
 */
package cn.rongcloud.sealmeeting.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.ITask;
import cn.rongcloud.sealmeeting.common.listener.OnGlobalChangeLinstener;
import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingActivity;
import cn.rongcloud.sealmeeting.ui.activity.manager.MemberManagerActivity;
import cn.rongcloud.sealmeeting.ui.activity.setting.SettingActivity;
import cn.rongcloud.sealmeeting.ui.activity.white.WhiteActivity;
import cn.rongcloud.sealmeeting.ui.widget.PromptDialog;
import cn.rongcloud.sealmeeting.util.BarUtil;
import cn.rongcloud.sealmeeting.util.LoadingDialogManager;
import cn.rongcloud.sealmeeting.util.ScreenUtil;
import cn.rongcloud.sealmeetingkit.R;

import io.rong.imkit.agk.base.BaseGkRceFragmentActivity;
import io.rong.imkit.utils.language.RongConfigurationManager;
import io.rong.imlib.RongIMClient;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

public abstract class BaseSealMeetingActivity extends BaseGkRceFragmentActivity
        implements View.OnClickListener, CustomAdapt, IMTask.ConnectStateObserver {
    // constant
    private static final String TAG = "BaseSealMeetingActivity";
    /**
     * Intent and bundle keys shared by subclasses; this class itself only uses BUNDLE_KEY, to nest
     * the caller's Bundle in jumpActionControl.
     */
    public static final String MEETING_ID = "meetingId";
    public static final String MEETING_NUMBER = "meetingNumber";
    public static final String MEETING_PWD = "meetingPwd";
    public static final String IS_FROM_SPLASH = "isFromSplash";
    public static final String IS_FROM_MAIN = "isFromMain";
    public static final String IS_JUMP_MAIN_REQUEST_MEETING_INFO = "is_jump_main_request_meeting_info";
    public static final String MEETING_MEMBER_LIST = "meetingMemberList";
    public static final String MEETING_HISTORY_REPO = "meetingHistoryRepo";
    public static final String BUNDLE_KEY = "bundle";
    public static final String BUNDLE_KEY_FRAGMENT = "bundle_fragment";
    public static final String AUDIO_STATUS = "audio_status";
    public static final String VIDEO_STATUS = "video_status";
    public static final String MUTE_AUDIO_STATUS = "mute_audio_status";
    public static final String MEETING_WHITE_EXTRA = "meeting_white_extra";
    public static final String MEETING_JOIN_WHITE = "meetingJoinWhite";
    public static final String SCHEME_DATA = "schemeDataString";
    public static final String MEETING_FROM = "meetingFrom";
    public static final String JOIN_MEETING_REPO = "joinMeetingRepo";
    public static final String IS_HTTP = "isHttp";
    public static final String LANGUAGE_ZH = "zh";
    public static final String LANGUAGE_EN = "en";
    public static final String MEDIA_FILE_VIDEO = "MediaFileVideo";
    public static final String SCREEN_SHARE = "ScreenShare";
    // 上下左右横屏设置;上下4个角度翻转90度
    public static final int RTC_VIDEO_VALUE_0 = 0;
    public static final int RTC_VIDEO_VALUE_90 = 90;
    public static final int RTC_VIDEO_VALUE_180 = 180;
    public static final int RTC_VIDEO_VALUE_270 = 270;

    // class orientation field
    // 0代表0度,顺时针旋转为正,45代表45度,135代表135度等
    public static final int ORIENTATION_VALUE_0 = 0;
    /**
     * Compass-style boundaries used by the orientation listener, which compares against them with
     * strict inequalities; a reading exactly on a boundary matches no band and is ignored.
     */
    public static final int ORIENTATION_VALUE_45 = 45;
    public static final int ORIENTATION_VALUE_135 = 135;
    public static final int ORIENTATION_VALUE_225 = 225;
    public static final int ORIENTATION_VALUE_315 = 315;
    public static final int ORIENTATION_VALUE_360 = 360;

    /**
     * Keys of orientationHashMap, naming the last orientation this activity requested; their
     * values have no meaning beyond being distinct keys.
     */
    private static final int LANDSCAPE = 1;
    private static final int PORTRAIT = 2;
    private static final int REVERSE_LANDSCAPE = 3;

    // service field
    public static final int MEETING_END = 1;
    public static final int MEETING = 0;

    /**
     * Shared mutable base for share links, rewritten by every onCreate from CacheManager, with a
     * built-in fallback when the cached value is empty.
     */
    public static String SHARELINK = "";
    // Figure slide verification
    public static final int SLIDING_COMPLETE = 0;
    public static final int START_SLIDING = 1;
    public static final int FINGER_LOOSEN = 2;

    /**
     * Notch screen flag bit
     */
    public static final int FLAG_NOTCH_SUPPORT = 0x00010000;

    // mContext, mActivity
    public Context mContext = null;
    public Activity mActivity = null;
    /**
     * tag, simpleName and canonicalName are computed from the runtime subclass, so each concrete
     * screen logs and compares under its own name.
     */
    public final String tag = "Tag-- " + this.getClass().getSimpleName();
    /**
     * Per-instance list that only ever holds this activity's own simpleName: added in onCreate,
     * removed in onDestroy, and checked in onRestart.
     */
    private List<String> orientationList = new ArrayList<>();
    private OrientationEventListener orientationEventListener;
    /**
     * Maps each orientation key to whether it was the last one requested, so the listener does not
     * call setRequestedOrientation again for every sensor event in the same band.
     */
    private HashMap<Integer, Boolean> orientationHashMap = null;
    public final String simpleName = this.getClass().getSimpleName();
    public final String canonicalName = this.getClass().getCanonicalName();

    private PromptDialog dialog = null;

    /**
     * True between onResume and onPause; subclasses can read it to tell whether this screen is in
     * the foreground.
     */
    public boolean currentActivityIsResume = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the language manager's configuration context, so resources
        // resolve in the locale the app chose rather than the system one.
        super.attachBaseContext(RongConfigurationManager.getInstance().getConfigurationContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SLog.e("SealMeeting", "onCreate, savedInstanceState = " + savedInstanceState);
        super.onCreate(savedInstanceState);
        // A non-null state means the system recreated this activity, for example after process
        // death. It is finished at once with the app's exit animation instead of being restored.
        // The early return skips every registration below, which is why onDestroy null-checks the
        // orientation listener.
        if (savedInstanceState != null) {
            finish();
            overridePendingTransition(R.anim.ac_enter, R.anim.ac_exit);
            return;
        }

        SHARELINK = CacheManager.getInstance().getShareBaseUrl().isEmpty() ? "https://share.example/v2/web/#/share?meetingId=" : CacheManager.getInstance().getShareBaseUrl();
        // init mContext, mActivity
        mContext = this;
        mActivity = this;
        // 设置状态栏
        setStatusBar();
        // 添加activity管理
        ActivityManager.getInstance().addActivity(this);
        SLog.i(TAG, tag + ":onCreate");
        orientationList.add(simpleName);
        initOrientationListener();
        // The call, whiteboard and member manager screens always keep the screen on; the settings
        // screen does so only while a meeting call is active. onDestroy repeats the same test to
        // clear the flag.
        if (this.canonicalName.equals(CallMeetingActivity.class.getCanonicalName())
                || this.canonicalName.equals(WhiteActivity.class.getCanonicalName())
                || this.canonicalName.equals(MemberManagerActivity.class.getCanonicalName())
                || (CacheManager.getInstance().getMeetingCallStatus() && this.canonicalName.equals(SettingActivity.class.getCanonicalName()))) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        IMTask.getInstance().addConnectStateObserver(this);
    }

    /**
     * Picks a re-login reason: a pending re-login type from AuthTask comes first; otherwise a
     * blocked account gives TYPE_ACCOUNT_DISABLE, except on the first-login password reset screen,
     * which is left alone.
     */
    private void addLoginStateObserver() {
        if (AuthTask.getInstance().getReLoginType() != null) {
            reLogin(this, AuthTask.getInstance().getReLoginType());
        } else if (IMTask.getInstance().isAccountBlocked()) {
            if (getClass().getSimpleName().equals("FirstLoginResetPwdActivity")) {
                return;
            }
            reLogin(this, ITask.ReLoginType.TYPE_ACCOUNT_DISABLE);
        }
    }


    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        if (!connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
            connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONN_USER_BLOCKED);
        }
    }

    /**
     * Returning false tells the screen adaptation library to scale by height, using the design
     * size that getSizeInDp returns.
     */
    @Override public boolean isBaseOnWidth() {
        return false;
    }

    public String getCurrentClassSimpleName() {
        return this.getClass().getSimpleName();
    }

    // base code ########################################### start ###########################################

    // ---------------- ------ overrideScreenOrientation -- start --------------------------

    @Override
    public float getSizeInDp() {
        // Uses the second element of ScreenUtil.getScreenSize as the design size for height-based
        // adaptation.
        return ScreenUtil.getScreenSize(this)[1];
    }

    /**
     * The state map is created only once, with every orientation marked as not requested. The
     * listener is built from mContext, so this runs after mContext is assigned in onCreate.
     */
    private void initOrientationListener() {
        if (orientationHashMap == null) {
            orientationHashMap = new HashMap<>();
            orientationHashMap.put(LANDSCAPE, false);
            orientationHashMap.put(PORTRAIT, false);
            orientationHashMap.put(REVERSE_LANDSCAPE, false);
        }
        orientationEventListener = new OrientationEventListener(mContext) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Readings from 226 to 314 degrees request landscape. Readings from 316 to 359 or
                // from 1 to 44 request portrait, and 46 to 134 requests reverse landscape. The
                // upside-down band from 135 to 225 is left unhandled, and so is
                // ORIENTATION_UNKNOWN (-1), which matches no branch. Example: a reading of 270
                // with LANDSCAPE false and auto-rotate on requests landscape and marks LANDSCAPE
                // true, so later readings of 260 or 300 make no further request.
                if (orientation > ORIENTATION_VALUE_225 && orientation < ORIENTATION_VALUE_315) { // Landscape mode
                    if (!orientationHashMap.get(LANDSCAPE) && !getSystemOrientationState()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // set Landscape
                        setOrientationHashMap(LANDSCAPE);
                    }
                } else if (orientation > ORIENTATION_VALUE_315 && orientation < ORIENTATION_VALUE_360
                        || orientation > ORIENTATION_VALUE_0 && orientation < ORIENTATION_VALUE_45) { // // Portrait mode
                    if (!orientationHashMap.get(PORTRAIT) && !getSystemOrientationState()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // set Portrait
                        setOrientationHashMap(PORTRAIT);
                    }
                } else if (orientation > ORIENTATION_VALUE_45 && orientation < ORIENTATION_VALUE_135) { // // Reverse Landscape mode
                    if (!orientationHashMap.get(REVERSE_LANDSCAPE) && !getSystemOrientationState()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        setOrientationHashMap(REVERSE_LANDSCAPE);
                    }
                }
            }
        };
        // On devices without a usable orientation sensor the listener stays disabled, so the
        // screen keeps whatever orientation the manifest or system gives it.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    public void setBarVisibility(Activity activity, boolean isVisibility) {
        // Only the call meeting screen toggles the status bar; for any other activity this call
        // has no effect.
        if (activity.getClass().getSimpleName().equals(CallMeetingActivity.class.getSimpleName())) {
            BarUtil.setStatusBarVisibility(activity, isVisibility);
        }
    }

    /**
     * Marks exactly one key true and clears the others. Example: setOrientationHashMap(PORTRAIT)
     * leaves {LANDSCAPE=false, PORTRAIT=true, REVERSE_LANDSCAPE=false}, so only a landscape or
     * reverse-landscape reading triggers the next request.
     */
    private void setOrientationHashMap(int valueSet) {
        for (Map.Entry<Integer, Boolean> entry : orientationHashMap.entrySet()) {
            entry.setValue(entry.getKey() == valueSet);
        }
    }

    /**
     * Returns true when system auto-rotate is switched off (ACCELEROMETER_ROTATION is 0), in which
     * case the listener skips every request. If the setting is missing, it returns false and
     * rotation follows the sensor.
     */
    private boolean getSystemOrientationState() {
        boolean state = false;
        try {
            state = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return state;
    }

    public boolean getLastResumeActivityIsCurrent() {
        // Asks ActivityManager whether this instance was the one most recently recorded by
        // onResume.
        return ActivityManager.getInstance().lastResumeActivityIsCurrent(this);
    }

    public FragmentActivity getLastResumeActivity() {
        return ActivityManager.getInstance().getLastResumeActivityByCanonicalName();
    }

    public boolean getOrientationIsPortrait() {
        // Reads the current resource configuration, which reflects the orientation actually
        // applied rather than the latest sensor reading.
        return (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    public boolean getOrientationIsLandscape() {
        return (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    // ---------------- ------ overrideScreenOrientation -- end --------------------------

    // ---------------- ------ code life cycle -- start --------------------------

    @Override
    protected void onStart() {
        super.onStart();
        SLog.i(TAG, tag + ":onStart");
    }

    public void quitLogin() {
        SLog.e("SealMeeting", "quitLogin");
        // Clears the cached login state through CacheManager; it neither finishes nor navigates,
        // so callers decide where to go next.
        CacheManager.getInstance().quitLogin();
    }

    /**
     * 判断其他界面是否打开
     */
    public boolean isHaveTargetActivitySimpleName(String activityName) {
        // Looks an activity up by simple name among the ones ActivityManager tracks, that is,
        // those registered in onCreate and not yet removed in onDestroy.
        return ActivityManager.getInstance().isHaveActivity(activityName);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SLog.i(TAG, tag + ":onConfigurationChanged");
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.currentActivityIsResume = true;
        // Records this activity as the last resumed one; getLastResumeActivity and
        // getLastResumeActivityIsCurrent read this record.
        ActivityManager.getInstance().setLastResumeActivityCanonicalName(this);
        SLog.i(TAG, tag + ":onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.currentActivityIsResume = false;
        SLog.i(TAG, tag + ":onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After returning from the background, portrait is marked as the last requested
        // orientation, so a landscape reading issues a fresh request even if landscape had been
        // requested before the pause.
        if (orientationList.contains(this.simpleName)) {
            setOrientationHashMap(PORTRAIT);
        }
        SLog.i(TAG, tag + ":onRestart");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SLog.i(TAG, tag + ":onRestoreInstanceState");
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

        SLog.i(TAG, tag + ":onSaveInstanceState");
    }

    // ---------------- ------ code life cycle -- end --------------------------

    public void showToast(final String content) {
        ToastUtil.showToast(content);
    }

    public void showToast(int resource) {
        // Converts the resource id through getResourceString, so an empty resource shows the
        // fallback text instead of an empty toast.
        ToastUtil.showToast(getResourceString(resource));
    }

    @Override
    protected void onDestroy() {
        // Loading dialogs are released by this activity's canonical name before super.onDestroy,
        // so dialogs tied to this screen do not outlive it.
        LoadingDialogManager.getInstance().releaseAllLoadingDialog(canonicalName);
        super.onDestroy();
        SLog.i(TAG, tag + ":onDestroy");
        // Mirrors the keep-screen-on test in onCreate. The meeting call status is read again here,
        // so for the settings screen the flag is cleared only if a call is still active at destroy
        // time.
        if (this.canonicalName.equals(CallMeetingActivity.class.getCanonicalName())
                || this.canonicalName.equals(WhiteActivity.class.getCanonicalName())
                || this.canonicalName.equals(MemberManagerActivity.class.getCanonicalName())
                || (CacheManager.getInstance().getMeetingCallStatus() && this.canonicalName.equals(SettingActivity.class.getCanonicalName()))) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Each unregistration below also runs when onCreate returned early for a recreated
        // activity; the null check covers the orientation listener, which is never created in that
        // case.
        orientationList.remove(this.simpleName);
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        ActivityManager.getInstance().delActivity(this);
        IMTask.getInstance().removeConnectStateObserver(this);
    }

    public void finishAllActivity() {
        ActivityManager.getInstance().finishAllActivity();
    }

    public void finishAllOtherActivity() {
        // Finishes every tracked activity except this one, leaving this screen as the only tracked
        // one.
        ActivityManager.getInstance().finishAllActivity(this);
    }

    public void jumpAction(Class<?> targetActivityClass) {
        jumpActionControl(targetActivityClass, false, null);
    }

    public void jumpActionAndFinish(Class<?> targetActivityClass) {
        jumpActionControl(targetActivityClass, true, null);
    }

    /**
     * The bundle reaches the target wrapped under BUNDLE_KEY, not merged into the intent extras,
     * so the receiver must read getBundleExtra(BUNDLE_KEY).
     */
    public void jumpActionAndSetData(Class<?> targetActivityClass, boolean isFinish, Bundle bundle) {
        jumpActionControl(targetActivityClass, isFinish, bundle);
    }

    public void setEditViewColor(EditText editText, boolean isNull) {
        if (isNull) {
            // Shows the lighter color when the field is considered empty and the darker one
            // otherwise; the caller decides what counts as empty.
            editText.setTextColor(ContextCompat.getColor(mContext, R.color.color8F9CA3));
        } else {
            editText.setTextColor(ContextCompat.getColor(mContext, R.color.color2E3538));
        }
    }

    /**
     * finish runs only after startActivity returns normally. If startActivity throws, for example
     * because the target activity cannot be resolved, the current screen stays open and a generic
     * error toast is shown.
     */
    private void jumpActionControl(Class<?> targetActivityClass, boolean isFinish, Bundle mBundle) {
        try {
            Intent intent = new Intent(this, targetActivityClass);
            if (mBundle != null) {
                intent.putExtra(BUNDLE_KEY, mBundle);
            }
            startActivity(intent);
            if (isFinish) finish();
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getResourceString(R.string.jump_action_error));
        }
    }
    // base code ########################################### end ###########################################

    public String getResourceString(int resource) {
        // An empty resource string is replaced by fixed English fallback text, so callers never
        // receive an empty string from this method.
        String contentTemp = getResources().getString(resource);
        if (contentTemp.isEmpty()) {
            return "resource content is null";
        }
        return contentTemp;
    }

    //################################# Unified processing of status bar #################################
    private void setStatusBar() {
        // The call screen gets a black navigation bar and a stable fullscreen layout with light
        // status bar icons. Every other screen gets a gray navigation bar and dark status bar
        // icons (LIGHT_STATUS_BAR). Both keep layout under the status bar.
        Window window = this.getWindow();
        if (simpleName.equals(CallMeetingActivity.class.getSimpleName())) {
            // Lower navigation bar black
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setNavigationBarColor(0xff000000);
            }
        } else {
            // Set the navigation bar color to gray
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setNavigationBarColor(Color.GRAY);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (simpleName.equals(CallMeetingActivity.class.getSimpleName())) {
                // Set black status bar
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                // Set to light status bar
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        // On API 21 and above the translucent flag is cleared and the window draws its own
        // transparent status bar, so the content laid out underneath shows through. On API 19 and
        // 20 only the translucent flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clear the translucent status bar flag and draw a transparent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    // ############## setFullScreenWindowLayoutInDisplayCutout => Indicates fullscreen adaptation#####################
    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        // Static so it can be applied to any window; a null window is ignored. The vendor class is
        // loaded by name, so on devices without it the ClassNotFoundException branch only logs and
        // the window is left as it was.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Adds the Huawei notch support flag to the window attributes through reflection
        try {
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(RelativeLayout.LayoutParams.class);
            // Wraps the window's current attributes in the vendor params object and adds the notch
            // flag through it.
            Object layoutParamsExObj = con.newInstance(attributes);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (IllegalAccessException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (InstantiationException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (InvocationTargetException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (Exception e) {
            Log.e("test", "other Exception");
        }
    }

    public int getStatusBarHeight() {
        Resources resources = getResources();
        // Looks up the platform dimen for status bar height by name and returns it in pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Is it a samsung mobile phone
     *
     * @return boolean
     */
    public static boolean isDeviceInSamSung() {
        // Compares the upper-cased Build.MANUFACTURER with a fixed name; any other manufacturer
        // returns false.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.toUpperCase().equals("SAMSUNG")) {
            return true;
        }
        return false;
    }

    /**
     * Determine if there is a notch screen on the phone
     */
    public static boolean hasNotchInHuaWei(Context context) {
        SLog.e("SealMeeting", Build.MANUFACTURER.toUpperCase());
        // Other manufacturers return false at once, before any reflection. On a matching device,
        // false is also returned if the vendor class or method is missing or the call throws.
        if (!Build.MANUFACTURER.toUpperCase().equals("HUAWEI")) {
            return false;
        }
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            if (get != null) {
                // The reflected method is invoked with the Class object as receiver; Method.invoke
                // ignores the receiver for a static method.
                ret = (boolean) get.invoke(HwNotchSizeUtil);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Get the notch screen dimensions of Huawei phone
     */
    public static int[] getNotchSize(Context context) {
        // Defaults to {0, 0}, a width and height pair. Because the finally block returns ret,
        // every exception is swallowed after logging, and callers get {0, 0} whenever the vendor
        // call fails.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            SLog.e("SealMeeting", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            SLog.e("SealMeeting", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            SLog.e("SealMeeting", "getNotchSize Exception");
        } finally {
            return ret;
        }
    }

    /**
     * Custom PT to PX
     */
    public int val2Unit(float dpVal) {
        // Converts points to whole pixels using the display's xdpi (1pt = 1/72 inch), truncating
        // toward zero. Example: 10pt on a display with xdpi 320 gives 10 × 320 / 72 ≈ 44.4,
        // returned as 44.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, dpVal, getResources().getDisplayMetrics());
    }

    /**
     * Custom unit value
     */
    public int val2Unit(int unit, float dpVal) {
        // Same conversion for any TypedValue unit; for example, COMPLEX_UNIT_DIP with value 2 at
        // density 3.0 gives 6.
        return (int) TypedValue.applyDimension(unit, dpVal, getResources().getDisplayMetrics());
    }

    /**
     * Cancel copying function of edittext
     */
    public void disableCopyAndPaste(final EditText editText) {
        // Blocks copy and paste in three layers: long clicks are consumed and turned off, every
        // touch-down disables the editor's insertion and selection handles, and the selection
        // action mode is refused.
        if (editText == null) return;

        try {
            editText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    return true;
                }
            });
            editText.setLongClickable(false);
            editText.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Repeated on every ACTION_DOWN rather than set once, so the handles are
                        // switched off again on each touch.
                        setInsertionDisabled(editText);
                    }
                    // Return false: the touch is not consumed, only the EditText properties are set
                    return false;
                }

            });

            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                        @Override
                        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                            // Returning false from onCreateActionMode cancels the action mode, so
                            // the copy/paste toolbar never appears even if a selection starts.
                            return false;
                        }

                        @Override
                        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                            return false;
                        }

                        @Override
                        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
                            return false;
                        }

                        @Override
                        public void onDestroyActionMode(ActionMode mode) {

                        }
                    }
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setInsertionDisabled(EditText editText) {
        try {
            // Reaches into the private Editor behind every TextView and turns off its insertion
            // and selection controllers. These are hidden framework fields; if they are missing or
            // inaccessible on a platform version, the exception is printed and the EditText keeps
            // its default behavior.
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);

            Class editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);

            Field mSelectionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editorObject, false);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public boolean isEn() {
        // True only when the primary language code is exactly "en"; an empty result from
        // getCurrentLanguage gives false.
        return getCurrentLanguage().equals(LANGUAGE_EN);
    }

    public String getCurrentLanguage() {
        String currentLanguage = "";
        try {
            // Reads the first locale of the application context's configuration on API 24 and
            // above, and the single legacy locale field below that. Any exception leaves the empty
            // string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentLanguage = mContext.getApplicationContext().getResources().getConfiguration().getLocales().get(0).getLanguage();
            }else{
                currentLanguage = mContext.getApplicationContext().getResources().getConfiguration().locale.getLanguage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return currentLanguage;
    }

    /**
     * Forces the activity's resources to Chinese by updating the configuration in place.
     */
    private void setLanguage() {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(Locale.CHINESE);
        resources.updateConfiguration(configuration, displayMetrics);
    }

    public void setListenerToRootView(final OnGlobalChangeLinstener onGlobalChangeLinstener) {
        // A one-element array lets the anonymous listener keep mutable state across layout passes.
        // It records whether the keyboard was last seen open, so onShow and onBackUp each fire
        // once per transition instead of on every layout pass.
        final boolean[] perState = {false};
        final View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keyboard hidden: onBackUp is reported only if it had been open. Keyboard shown:
                // onShow is reported only on the first pass after it opens. A null listener still
                // updates the state but gets no callback.
                if (!isKeyboardShown(rootView)) {
                    if (perState[0]) {
                        perState[0] = false;
                        if (onGlobalChangeLinstener != null)
                            onGlobalChangeLinstener.onBackUp();
                    }
                } else {
                    if (perState[0]) {
                        return;
                    }
                    perState[0] = true;
                    if (onGlobalChangeLinstener != null)
                        onGlobalChangeLinstener.onShow();
                }
            }
        });
    }


    private boolean isKeyboardShown(View rootView) {
        // The keyboard counts as shown when the visible frame's bottom sits more than 100dp above
        // the root view's bottom. Example: at density 3.0 the threshold is 300px, so a 700px gap
        // counts as shown and a 120px gap from a navigation bar does not.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    private void reLogin(Context context, ITask.ReLoginType type) {
    }

    @Override
    public void onClick(View v) {
    }

}
