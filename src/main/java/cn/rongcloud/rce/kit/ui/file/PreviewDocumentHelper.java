package cn.rongcloud.rce.kit.ui.file;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.IdRes;

import com.tencent.smtt.sdk.QbSdk;

import io.rong.common.RLog;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Provider for previewing document
 */
public class PreviewDocumentHelper {

  /**
   * Entry point for document preview: X5 set-up, the on/off switch kept in preferences and the
   * check-then-show flow.
   */
  private static String TAG = PreviewDocumentHelper.class.getSimpleName();

  /**
   * Extensions are matched case-sensitively, so "PDF" or "Doc" is not in this set.
   */
  public static final Set<String> SUPPORT_TYPES = getSupportTypes();

  private static final String PREF_NAME = "rce_preview_doc";
  private static final String PREVIEW_DOC_KEY = "preview document mode";

  /**
   * Written from the X5 callback and read from elsewhere; it stays false until the view init
   * reports success.
   */
  private static boolean isInitFinished = false;

  private static Set<String> getSupportTypes() {
    Set<String> set = new HashSet<>();
    set.add("doc");
    set.add("docx");
    set.add("ppt");
    set.add("pptx");
    set.add("xls");
    set.add("xlsx");
    set.add("txt");
    set.add("pdf");
    return set;
  }

  /**
   * Init a {@link PreviewDocumentHelper}
   * @param appContext an application context.
   */
  public static void init(Context appContext) {
    // Should be called once with the application context before any preview, because the reader
    // relies on the X5 environment.
    initTBS(appContext);
  }

  /**
   * Init the tencent x5(TBS) webview environment.
   * @param appContext an application context.
   */
  private static void initTBS(Context appContext) {
    // 允许在非wifi环境下载X5内核
    QbSdk.setDownloadWithoutWifi(true);
    // 初始化X5环境
    QbSdk.initX5Environment(appContext, new QbSdk.PreInitCallback() {
      @Override
      public void onCoreInitFinished() {
        RLog.d(TAG, "initX5Environment onCoreInitFinished");
      }

      @Override
      public void onViewInitFinished(boolean b) {
        // The flag records only the view init result; core init finishing alone leaves it
        // unchanged.
        isInitFinished = b;
        RLog.d(TAG, "initX5Environment onViewInitFinished:" + b);
      }
    });
  }

  /**
   * Tell us whether {@link PreviewDocumentHelper} init finished.
   * @return boolean init status
   */
  public static boolean isInitFinished() {
    return isInitFinished;
  }

  /**
   * Open a document.
   * @param filePath the path of file
   * @param activity an activity
   * @param layout the id of the container view
   * @return true:open success,false:not open/open fail
   */
  public static boolean openDocument(String filePath, Activity activity, @IdRes int layout) {
    // The preference is checked first, so a disabled preview returns false before the file is
    // touched.
    if(!isPreviewDocEnabled(activity)) {
      return false;
    }

    if(filePath == null) {
      return false;
    }

    if(!fileExists(filePath)) {
      // 文件不存在
      return false;
    }

    final String fileExtension = getExtension(filePath);
    if(!SUPPORT_TYPES.contains(fileExtension)) {
      // 文件类型不支持
      return false;
    }

    // A new fragment is added on each call; earlier previews in the same container are not
    // replaced.
    FragmentManager manager = activity.getFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.add(layout, PreviewDocumentFragment.newInstance(filePath));
    // State loss is allowed so opening still works after the activity has saved its state, at the
    // cost of the fragment being lost on restore.
    transaction.commitAllowingStateLoss();
    return true;
  }

  /**
   * Check the file is exits.
   * @param filePath the path of file
   * @return true:exits,false:not exits
   */
  public static boolean fileExists(String filePath) {
    // A null path throws here, so callers must check for null first, as openDocument does.
    File file = new File(filePath);
    return file.exists();
  }

  /**
   * Obtain the extension of the file.
   * @param filePath the path of file
   * @return the extension of the file
   */
  public static String getExtension(String filePath) {
    // Text after the last dot, e.g. "a/b.docx" gives "docx"; with no dot lastIndexOf is -1 and the
    // whole path is returned.
    return filePath.substring(filePath.lastIndexOf('.') + 1);
  }

  /**
   * Tell us whether the preview doc switch is open or close.
   * @param context a context for getSharedPreferences()
   * @return true:open,false:close
   */
  public static boolean isPreviewDocEnabled(Context context) {
    SharedPreferences albumPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    // Preview is on by default until switchPreviewDocMode stores false.
    return albumPreferences.getBoolean(PREVIEW_DOC_KEY, true);
  }

  /**
   * Switch preview document mode.
   * @param context a context for getSharedPreferences()
   * @param enable true:open,false:close
   */
  public static void switchPreviewDocMode(Context context, boolean enable) {
    SharedPreferences albumPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = albumPreferences.edit();
    editor.putBoolean(PREVIEW_DOC_KEY, enable);
    // apply writes in the background, but later reads in this process already see the new value.
    editor.apply();
  }
}
