/*
 * Shows a local document inside a TbsReaderView and gets the storage permission it needs first.
 * newInstance puts the path into the arguments, onCreate reads it back, and
 * onCreateView/onViewCreated build and keep the reader view. onActivityCreated opens the file at
 * once if write-storage permission is already granted. Otherwise hasPermission asks for it,
 * through an explanation dialog when needed, and onRequestPermissionsResult opens the file once it
 * is granted. openFile needs both preOpen (file exists and the reader accepts its extension) and a
 * temp directory before it hands both paths to the reader.
 */
package cn.rongcloud.rce.kit.ui.file;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cn.rongcloud.rce.lib.log.RceLog;

import com.dorvarex.lib.apm.umeng.UmengUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class PreviewDocumentFragment extends Fragment implements TbsReaderView.ReaderCallback {

  private static final String TAG = "preview doc";
  /**
   * Request code for the storage permission; onRequestPermissionsResult acts only on this code and
   * ignores any other.
   */
  private static final int REQUEST_WRITE_PERMISSION = 100;
  /**
   * Directory name under the external storage root that getTempPath reuses or creates.
   */
  private static final String TBS_TEMP_DIR = "tbs-temp";

  // the key(filePath) of arguments
  private static final String ARG_FILE_PATH = "file path";

  private OnFragmentInteractionListener mListener;

  private TbsReaderView readerView;
  private String filePath;

  public PreviewDocumentFragment() {
    // Required empty public constructor
  }

  /**
   * create a instance of this fragment.
   *
   * @param filePath the path of file
   * @return A new instance of fragment PreviewDocumentFragment.
   */
  public static PreviewDocumentFragment newInstance(String filePath) {
    PreviewDocumentFragment fragment = new PreviewDocumentFragment();
    Bundle args = new Bundle();
    args.putString(ARG_FILE_PATH, filePath);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Without arguments filePath stays null, and onActivityCreated then never tries to open
      // anything.
      filePath = getArguments().getString(ARG_FILE_PATH);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final Activity activity = getActivity();
    if (activity == null) {
      return null;
    }
    // The reader view is the whole layout, built in code with this fragment as its callback;
    // container and inflater are not used.
    return new TbsReaderView(activity, this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // readerView stays null when onCreateView returned null, and onActivityCreated checks for that
    // before opening.
    if (view instanceof TbsReaderView) {
      readerView = (TbsReaderView) view;
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    final Activity activity = getActivity();
    // 判断activity的状态，防止在依附于activity之前做处理,判断View是否存在，判断文件路径是否设置
    if (activity != null && readerView != null && filePath != null) {
      // if has write external storage permission
      if(hasPermission(activity)) {
        // When permission is missing, hasPermission has already started the request, and opening
        // continues from onRequestPermissionsResult.
        openFile();
      }
    }
  }

  private void openFile() {
    // getTempPath runs even when preOpen fails, so the temp directory may still be created and its
    // own toast shown.
    final boolean opened = preOpen();
    //TBS临时目录
    final String tempPath = getTempPath();
    if(opened && tempPath  != null) {
      Bundle bundle = new Bundle();
      bundle.putString("filePath", filePath);
      bundle.putString("tempPath", tempPath);
      // The reader gets the document path and a writable directory under fixed bundle keys.
      readerView.openFile(bundle);
      RceLog.d(TAG, "openFile complete");
    }
  }

  private boolean preOpen() {
    if(!PreviewDocumentHelper.fileExists(filePath)) {
      Toast.makeText(getActivity(), "file not exits!", Toast.LENGTH_SHORT).show();
      return false;
    }
    RceLog.d(TAG, "filePath:" + filePath);
    // 文件格式
    final String fileExtension = PreviewDocumentHelper.getExtension(filePath);
    // getExtension returns the text after the last dot, e.g. "/sdcard/a.report.pdf" gives "pdf"; a
    // path with no dot comes back whole.
    RceLog.d(TAG, "extension:" + fileExtension);
    //检查当前TbsReaderView是否支持该文件类型
    final boolean temp = readerView.preOpen(fileExtension, false);
    if(!temp) {
      Toast.makeText(getActivity(), "not support this file!", Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }

  private String getTempPath() {
    File tempFile = new File(Environment.getExternalStorageDirectory(), TBS_TEMP_DIR);
    // An existing directory is reused; mkdir creates only the last level, and a null return makes
    // openFile skip opening.
    if (!tempFile.exists() && !tempFile.mkdir()) {
      Toast.makeText(getActivity(), "temp file is not made!", Toast.LENGTH_SHORT).show();
      return null;
    }
    final String tempPath = tempFile.getAbsolutePath();
    RceLog.d(TAG, "tempPath:" + tempPath);
    return tempPath;
  }

  /**
   * check the permission
   * @param activity activity
   */
  private  boolean hasPermission(Activity activity) {
    int i = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    if (i != PackageManager.PERMISSION_GRANTED) {
      RceLog.d(TAG, "PERMISSION_DENIED");
      // This is true after the user has denied once without choosing not to be asked again, so the
      // reason is shown before asking.
      if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        showPermissionExplain(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
      } else {
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      }
    } else {
      RceLog.d(TAG, "PERMISSION_GRANTED");
      return true;
    }
    // Both the dialog branch and the direct-request branch return false; opening waits for the
    // permission result.
    return false;
  }

  /**
   * Show permission explain.
   *
   * @param activity Activity
   * @param permission Manifest.permission
   */
  private void showPermissionExplain(Activity activity, final String permission) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder
      .setTitle("permission explain")
      .setMessage("open file need store permissions!");
    // The dialog has only this button, so the system request is sent only if the user taps it.
    builder.setPositiveButton("grant",
      new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          requestPermission(permission);
        }
      });
    builder.show();
  }

  private void requestPermission(String permission) {
    RceLog.d(TAG, "requestPermission start");
    // Asking through the fragment sends the result back to this fragment's
    // onRequestPermissionsResult.
    requestPermissions(new String[] { permission }, REQUEST_WRITE_PERMISSION);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_WRITE_PERMISSION:
        // grantResults can be empty when the request is cancelled; only the first entry is checked
        // because a single permission was asked for.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          RceLog.d(TAG, "request permission result: granted");
          openFile();
        } else {
          RceLog.d(TAG, "request permission result: denied");
          // If user denied the permission,don't open the file
        }
      break;
      default:
      break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (readerView != null) {
        // Stops the reader when the fragment is destroyed, as long as a view was ever created.
        readerView.onStop();
    }
  }

  // TbsReaderView.ReaderCallback implements
  @Override
  public void onCallBackAction(Integer integer, Object o, Object o1) {
    RceLog.d(TAG, "onCallBackAction(" + integer + ", " + o + ", " + o1 + ")");
    // action 5011: the QQ browser is needed
    if (integer == 5011) {
      Activity activity = getActivity();
      if (activity != null) {
        Toast.makeText(activity, "需要QQ浏览器支持！", Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onAttach(Context context) {
      super.onAttach(context);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    final String className = getClass().getName();
    // Start and end are reported under the same class name, so each onResume is paired with the
    // onPause that follows.
    UmengUtils.umengOnPageStart(className);
  }

  @Override
  public void onPause() {
    super.onPause();
    final String className = getClass().getName();
    UmengUtils.umengOnPageEnd(className);
  }

  public interface OnFragmentInteractionListener {}
}
