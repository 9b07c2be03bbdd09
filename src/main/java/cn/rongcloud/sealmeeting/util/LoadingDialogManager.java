/*
 * Keeps loading dialogs in a two-level map: the outer key is a caller's canonical class name, the
 * inner key is a tag, and the value is the dialog. There is one shared instance, and init() must
 * run once before any other method, because the map starts out null and every other method reads
 * it. showLoading and createLoading build missing entries on demand. getDialogIsShow and
 * dismissLoading throw IllegalStateException when a known class asks for a tag that never got a
 * dialog. releaseAllLoadingDialog dismisses a class's dialogs and drops its entry, so the next use
 * starts empty.
 */
package cn.rongcloud.sealmeeting.util;

import android.content.Context;

import androidx.collection.ArrayMap;

import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.sealmeeting.ui.widget.LoadingDialog;

import java.util.Map;

public class LoadingDialogManager {

    /**
     * Outer map from class name to that class's tag-to-dialog map; it stays null until init()
     * runs.
     */
    private ArrayMap<String, ArrayMap<String, LoadingDialog>> loadingArrayMap;

    /**
     * Calling this again does nothing, so dialogs already held are not lost; 16 is only the
     * starting capacity.
     */
    public void init() {
        if (loadingArrayMap == null) {
            loadingArrayMap = new ArrayMap<>(16);
        }
    }

    private LoadingDialogManager() {

    }

    public static LoadingDialogManager getInstance() {
        return LoadingDialogHelper.INSTANCE;
    }

    /**
     * The holder class is set up on the first getInstance() call, and the JVM runs class setup
     * once, so INSTANCE is created exactly once and lazily.
     */
    private static class LoadingDialogHelper {
        private static final LoadingDialogManager INSTANCE = new LoadingDialogManager();
    }

    /**
     * 初始化，可自动判别，如果调用后就不会再次去初始化，没有调用过才会创建。
     *
     * @param canonicalName 使用当前LoadingDialog的类名
     */
    public void initLoading(String canonicalName) {
        if (canonicalName == null || canonicalName.isEmpty()) {
            SLog.e("SealMeetingLoadingDialogUtil", " There are classes that call initLoading in LoadingManager, but Context or CanonicalName is empty ");
            return;
        }
        // A class whose key maps to null also gets a fresh inner map, while an existing non-null
        // inner map is kept with its dialogs.
        if (!loadingArrayMap.containsKey(canonicalName) || loadingArrayMap.get(canonicalName) == null) {
            SLog.i("SealMeetingLoadingDialogUtil", canonicalName + " call initLoading");
            ArrayMap<String, LoadingDialog> loadingDialogArrayMap = new ArrayMap<>();
            loadingArrayMap.put(canonicalName, loadingDialogArrayMap);
        }
    }

    /**
     * 创建LoadingDialog弹窗
     *
     * @param context Activity上下文
     * @param tagName LoadingDialog TagName
     */
    public LoadingDialog createLoading(Context context, String canonicalName, String tagName) {
        if (canonicalName == null || canonicalName.isEmpty() || tagName == null || tagName.isEmpty()) {
            SLog.e("SealMeetingLoadingDialogUtil", " There are classes that call createLoading in LoadingManager, but Context or CanonicalName or Tag is empty ");
            return null;
        }
        if (!loadingArrayMap.containsKey(canonicalName)) {//如果未创建过，就根据传入的参数自动创建，但是最好使用方自己初始化一次。
            SLog.i("SealMeetingLoadingDialogUtil", canonicalName + " call createLoading, but the class is not initialized, so initLoading is called，TagName： " + tagName);
            initLoading(canonicalName);
        }
        ArrayMap<String, LoadingDialog> loadingDialogArrayMap = loadingArrayMap.get(canonicalName);
        // An existing dialog for the tag is returned as is, so its context stays the one passed
        // when it was first created. A tag that maps to null falls through and gets a new dialog.
        if (loadingDialogArrayMap.containsKey(tagName) && loadingDialogArrayMap.get(tagName) != null) {
            return loadingDialogArrayMap.get(tagName);
        }

        LoadingDialog loadingDialog = LoadingDialog.create(context);
        loadingDialogArrayMap.put(tagName, loadingDialog);
        return loadingDialog;
    }

    /**
     * 显示LoadingDialog弹窗
     *
     * @param context Activity上下文
     * @param tagName LoadingDialog TagName
     */
    public void showLoading(final Context context, String canonicalName, final String tagName) {
        // Passes a null detail text, so the dialog's current label is left unchanged.
        showLoading(context, canonicalName, tagName, null);
    }

    /**
     * 显示LoadingDialog弹窗
     *
     * @param context    Activity上下文
     * @param tagName    LoadingDialog TagName
     * @param detailText LoadingDialog内详细文字信息
     */
    public void showLoading(final Context context, String canonicalName, final String tagName, String detailText) {
        if (context == null || canonicalName == null || canonicalName.isEmpty() || tagName == null || tagName.isEmpty()) {
            SLog.e("SealMeetingLoadingDialogUtil", " There are classes that call showLoading in LoadingManager, but Context or CanonicalName or Tag is empty ");
            return;
        }
        if (!loadingArrayMap.containsKey(canonicalName)) {//如果未创建过，就根据传入的参数自动创建，但是最好使用方自己初始化一次。
            SLog.i("SealMeetingLoadingDialogUtil", canonicalName + " call showLoading, but the class is not initialized, so initLoading is called，TagName： " + tagName);
            initLoading(canonicalName);
        }
        ArrayMap<String, LoadingDialog> loadingDialogArrayMap = loadingArrayMap.get(canonicalName);
        // The dialog for the tag is reused. The label changes only for non-empty text, so an
        // earlier label stays when none is given.
        if (loadingDialogArrayMap.containsKey(tagName)) {
            LoadingDialog loadingDialog = loadingDialogArrayMap.get(tagName);
            if (detailText != null && !detailText.isEmpty()) {
                loadingDialog.setDetailLabel(detailText);
            }
            loadingDialog.show();
        } else {
            SLog.i("SealMeetingLoadingDialogUtil", canonicalName + " call showLoading, but the class has not created a LoadingDialog, so CreateLoadingDialog is called first，TagName: " + tagName);
            // The arguments already passed the checks above, so createLoading gets past its own
            // checks and stores the new dialog under the tag before it is shown.
            LoadingDialog loadingDialog = createLoading(context, canonicalName, tagName);
            if (detailText != null && !detailText.isEmpty()) {
                loadingDialog.setDetailLabel(detailText);
            }
            loadingDialog.show();
        }
    }

    /**
     * 获取LoadingDialog弹窗的显示状态
     *
     * @param canonicalName 使用当前LoadingDialog的类名，如：LoginActivity.class.getCanonicalName
     * @param tagName       LoadingDialog TagName
     */
    public boolean getDialogIsShow(String canonicalName, final String tagName) {
        if (canonicalName == null || canonicalName.isEmpty() || tagName == null || tagName.isEmpty()) {
            SLog.e("SealMeetingLoadingDialogUtil", " There are classes that call getDialogIsShow in LoadingManager, but CanonicalName or Tag is empty ");
            return false;
        }
        // A class that was never registered reports false without throwing, unlike a registered
        // class with an unknown tag below.
        if (!loadingArrayMap.containsKey(canonicalName)) {
            SLog.i("SealMeetingLoadingDialogUtil", canonicalName + " call getDialogIsShow，TagName: " + tagName);
            return false;
        }
        ArrayMap<String, LoadingDialog> loadingDialogArrayMap = loadingArrayMap.get(canonicalName);
        if (!loadingDialogArrayMap.containsKey(tagName)) {//如果未创建过LodingDialog，直接抛出异常，这个必须从来没创建就报错，是直接出现问题的。
            SLog.e("SealMeetingLoadingDialogUtil", canonicalName + " call getDialogIsShow, but the class has not created a LoadingDialog，TagName： " + tagName);
            throw new IllegalStateException(" LoadingDialog has not been created, loadingTagName：" + tagName);
        }
        LoadingDialog loadingDialog = loadingDialogArrayMap.get(tagName);
        SLog.i("SealMeetingLoadingDialogUtil", canonicalName + " call getDialogIsShow，TagName: " + tagName);
        // A tag that maps to null reports false instead of failing.
        if (loadingDialog != null) {
            return loadingDialog.isShowing();
        }

        return false;
    }

    /**
     * 隐藏LoadingDialog弹窗
     *
     * @param canonicalName 使用当前LoadingDialog的类名，如：LoginActivity.class.getCanonicalName
     * @param tagName       LoadingDialog TagName
     */
    public void dismissLoading(String canonicalName, String tagName) {
        if (canonicalName == null || canonicalName.isEmpty() || tagName == null || tagName.isEmpty()) {
            SLog.e("SealMeetingLoadingDialogUtil", " There are classes that call dismissLoading in LoadingManager, but CanonicalName or Tag is empty ");
            return;
        }
        // For an unknown class this creates an empty inner map, so the tag check below always
        // throws, and the empty entry stays in place.
        if (!loadingArrayMap.containsKey(canonicalName)) {//如果未创建过，就根据传入的参数自动创建，但是最好使用方自己初始化一次。
            SLog.i("SealMeetingLoadingDialogUtil", canonicalName + " call dismissLoading, but the class is not initialized, so initLoading is called，TagName: " + tagName);
            initLoading(canonicalName);
        }
        //如果未创建过LodingDialog，直接抛出异常，这个必须从来没创建就报错，是直接出现问题的。
        ArrayMap<String, LoadingDialog> loadingDialogArrayMap = loadingArrayMap.get(canonicalName);
        if (!loadingDialogArrayMap.containsKey(tagName)) {
            SLog.e("SealMeetingLoadingDialogUtil", canonicalName + " call dismissLoading, but the class has not created a LoadingDialog，TagName： " + tagName);
            throw new IllegalStateException(" LoadingDialog has not been created, loadingTagName：" + tagName);
        }
        LoadingDialog loadingDialog = loadingDialogArrayMap.get(tagName);
        SLog.i("SealMeetingLoadingDialogUtil", canonicalName + " call dismissLoading，TagName: " + tagName);
        // The dialog is only dismissed, not removed, so a later showLoading with the same tag
        // shows this same instance again.
        loadingDialog.dismiss();
    }

    /**
     * 释放ClassName内所有LoadingDialog，可在Activity destroy时调用
     *
     * @param canonicalName 使用当前LoadingDialog的类名，如：LoginActivity.class.getCanonicalName
     */
    public void releaseAllLoadingDialog(String canonicalName) {
        if (canonicalName == null || canonicalName.isEmpty()) {
            SLog.e("SealMeetingLoadingDialogUtil", " There are classes that call releaseAllLoadingDialog in LoadingManager, but CanonicalName is empty ");
            return;
        }
        if (!loadingArrayMap.containsKey(canonicalName)) {
            SLog.i("SealMeetingLoadingDialogUtil", canonicalName + " call ReleaseAllLoadingDialog, but this class does not create a LoadingDialog ");
            return;
        }
        ArrayMap<String, LoadingDialog> loadingDialogArrayMap = loadingArrayMap.get(canonicalName);
        // Every non-null dialog is dismissed before the inner map is cleared, so no dialog is
        // still on screen once its reference is dropped.
        if (loadingDialogArrayMap.size() > 0) {
            for (Map.Entry<String, LoadingDialog> stringLoadingDialogEntry : loadingDialogArrayMap.entrySet()) {
                if (stringLoadingDialogEntry.getValue() != null) {
                    stringLoadingDialogEntry.getValue().dismiss();
                }
            }
            loadingDialogArrayMap.clear();
        }
        SLog.i("SealMeetingLoadingDialogUtil", canonicalName + " call releaseAllLoadingDialog");
        // Removing the class key means a later showLoading or createLoading for this class starts
        // again from an empty inner map.
        loadingArrayMap.remove(canonicalName);
    }
}
