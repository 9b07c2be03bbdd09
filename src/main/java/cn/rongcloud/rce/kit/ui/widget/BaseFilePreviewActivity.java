/*
 * Shows a preview screen for one file attachment and drives its download, open, pause and resume.
 * onCreate takes the file description from the subclass through getDownloadInfo, then initView
 * binds the views. setAttachInfo resolves the local file, getFileDownloadInfo works out a starting
 * state from that file and a JSON record in a per-uid temp file, and refreshDownloadState draws
 * the matching UI. After that the download button's listener switches on mFileDownloadInfo.state
 * to start, open, pause or resume. A separate path zooms a decoded copy of the image over the
 * content, and back or a tap collapses it; subclasses supply getDownloadInfo and
 * onFileNameChanged.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.PhotoUtils;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.ThemeTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;

import io.rong.common.FileUtils;
import io.rong.imkit.RongIM;
import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The subclass must return a usable DownloadInfo from getDownloadInfo, because initView
 * dereferences its uid, names, path and size at once.
 */
public abstract class BaseFilePreviewActivity extends BaseActivity {

    /**
     * State codes kept in mFileDownloadInfo.state, which both refreshDownloadState and the
     * download button listener switch on. getFileDownloadInfo sets NOT_DOWNLOAD, DOWNLOADED,
     * DELETED, DOWNLOADING or DOWNLOAD_PAUSE at start, and the click listener moves between
     * DOWNLOADING and DOWNLOAD_PAUSE.
     */
    public static final int NOT_DOWNLOAD = 0;
    public static final int DOWNLOADED = 1;
    public static final int DOWNLOADING = 2;
    public static final int DELETED = 3;
    public static final int DOWNLOAD_ERROR = 4;
    public static final int DOWNLOAD_CANCEL = 5;
    public static final int DOWNLOAD_SUCCESS = 6;
    public static final int DOWNLOAD_PAUSE = 7;

    public static final int ON_SUCCESS_CALLBACK = 100;
    public static final int ON_PROGRESS_CALLBACK = 101;
    public static final int ON_CANCEL_CALLBACK = 102;
    public static final int ON_ERROR_CALLBACK = 103;
    /**
     * Request code passed with the storage permission request in startToDownload.
     */
    public static final int REQUEST_CODE_PERMISSION = 104;
    private static final String TAG = BaseFilePreviewActivity.class.getSimpleName();
    /**
     * Description of the file being previewed (names, save path, size, url, uid), supplied by the
     * subclass.
     */
    protected DownloadInfo mDownloadInfo;
    protected FrameLayout downloadingView;
    protected ImageView fileImage;
    protected ProgressBar progressBar;
    protected FrameLayout downloadButtonContainer;
    protected Button downloadButton;
    /**
     * Local copy of the attachment under savePath, named saveFileName or else fileName; it stays
     * null only if building the File threw.
     */
    private File attachFile;
    private ImageButton cancelDownloadButton;
    /**
     * 文件信息
     */
    private TextView fileNameView;
    private TextView fileSizeView;
    private RelativeLayout contentContainer;
    private ImageView expandedImageView;
    private LinearLayout fileContentContainer;
    /**
     * Zoom animation still running, if any; a new zoom cancels it, and the end and cancel
     * listeners clear it.
     */
    private Animator currentAnimator;
    /**
     * Current state code and progress percent that drive refreshDownloadState and the click
     * handling.
     */
    private FileDownloadInfo mFileDownloadInfo;
    /**
     * Toasts kept so onDestroy can cancel them; only the download error toast is added here.
     */
    private List<Toast> mToasts;
    protected boolean isDownloaded = false;
    /**
     * Bytes shown as downloaded; taken from the temp record when one exists, otherwise estimated
     * from the progress percent.
     */
    private long downloadedFileLength;
    /**
     * Temp file path for this uid, which holds the JSON download record read by getFileInfo.
     */
    private String pausedPath;
    /**
     * Last record parsed from pausedPath; null when the file is missing, empty or unreadable.
     */
    private io.rong.imlib.model.DownloadInfo info = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Fetched before super.onCreate, so the subclass's getDownloadInfo runs before anything
        // the base class sets up in onCreate.
        mDownloadInfo = getDownloadInfo();

        super.onCreate(savedInstanceState);

        // Must exist before initView, because getFileDownloadInfo writes its state there.
        mFileDownloadInfo = new FileDownloadInfo();

        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending toasts so none outlive the screen. Any exception, including a null list
        // if initView never ran, is printed, and super.onDestroy still runs.
        try {
            for (Toast toast : mToasts) {
                toast.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void initView() {

        setContentView(R.layout.rce_activity_base_file_preview);

        // Has to be created before getFileDownloadInfo triggers refreshDownloadState, whose error
        // branch adds to it.
        mToasts = new ArrayList<>();

        fileImage = findViewById(R.id.rce_ac_iv_file_type_image);
        fileNameView = findViewById(R.id.rce_ac_tv_file_name);
        fileSizeView = findViewById(R.id.rce_ac_tv_file_size);
        downloadingView = findViewById(R.id.rce_ac_fl_download_progress);
        progressBar = findViewById(R.id.rce_ac_pb_download_progress);
        cancelDownloadButton = findViewById(R.id.rce_ac_ib_cancel_download_progress);
        downloadButton = findViewById(R.id.rce_ac_btn_download_button);
        downloadButtonContainer = findViewById(R.id.fl_button_container);
        // A placeholder is shown first; setAttachInfo then replaces it with an icon for the file
        // type.
        RceGlideManager.getInstance().loadPortrait(null, fileImage, R.drawable.rce_preview_no_image_holder);
        contentContainer = findViewById(R.id.ll_content_container);
        expandedImageView = findViewById(R.id.iv_expanded_image);
        fileContentContainer = findViewById(R.id.rce_ac_ll_download_file_detail_info);
        // The cancel button starts hidden, though setListener still wires its click handler.
        cancelDownloadButton.setVisibility(View.GONE);

        // Order matters here. setAttachInfo resolves attachFile, which getFileDownloadInfo tests,
        // and the listeners are attached only once the initial state is known.
        setAttachInfo();
        getFileDownloadInfo();
        setListener();

    }

    /**
     * Derives the starting state. If the local file exists and there is no record, the state is
     * DOWNLOADED. If the record says it is still downloading, the state is DOWNLOADING when the
     * SDK reports an active transfer for the uid and DOWNLOAD_PAUSE otherwise. Any other record
     * gives DOWNLOADED. With no local file, a leftover record is deleted and the state is
     * NOT_DOWNLOAD.
     */
    private void getFileDownloadInfo() {
        pausedPath = FileUtils.getTempFilePath(this, mDownloadInfo.uid);
        info = getFileInfo(pausedPath);


        if (attachFile != null && attachFile.exists()) {
            if (info == null) {
                if (attachFile.exists()) {
                    mFileDownloadInfo.state = DOWNLOADED;
                } else {
                    mFileDownloadInfo.state = DELETED;
                }
            } else {
                if (attachFile.exists()) {

                    if (info.isDownLoading()) {//还有下载中的数据，说明有暂停的文件
                        // Asks the SDK, keyed by uid, whether the transfer is live, so an active
                        // download is not shown as paused.
                        if (RongIMClient.getInstance().isFileDownloading(mDownloadInfo.uid)) {
                            mFileDownloadInfo.state = DOWNLOADING;
                        } else {
                            mFileDownloadInfo.state = DOWNLOAD_PAUSE;
                        }
                    } else {
                        mFileDownloadInfo.state = DOWNLOADED;
                    }


                } else {//不存在原文件
                    // Removes the stale record, so later getFileInfo calls on pausedPath no longer
                    // find it.
                    FileUtils.removeFile(pausedPath);
                    mFileDownloadInfo.state = DELETED;
                }


            }


        } else {

            // Without a local file, any leftover temp record is deleted, so later reads of
            // pausedPath return null.
            if (info != null && !TextUtils.isEmpty(pausedPath)) {
                FileUtils.removeFile(pausedPath);
            }
            mFileDownloadInfo.state = NOT_DOWNLOAD;
        }
        refreshDownloadState();
    }

    /**
     * Updates only the widgets each case names. Visibility or text set by an earlier state
     * therefore stays until some case resets it.
     */
    private void refreshDownloadState() {

        switch (mFileDownloadInfo.state) {
            case NOT_DOWNLOAD:

                downloadButton.setText(getString(R.string.rc_ac_file_preview_begin_download));
                break;

            case DOWNLOADED:
                downloadButton.setText(getString(R.string.rc_ac_file_download_open_file_btn));

                break;

            case DELETED:

                fileSizeView.setText(FileTypeUtils.formatFileSize(mDownloadInfo.size));
                downloadButton.setText(getString(R.string.rc_ac_file_preview_begin_download));
                break;

            case DOWNLOADING:
                downloadingView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(mFileDownloadInfo.progress);

                // Estimates bytes from the percent and rounds to the nearest byte. For example,
                // progress 40 of size 1000 gives 0.4*1000+0.5 = 400.5, which becomes 400 after the
                // long cast.
                downloadedFileLength = (long) ((mFileDownloadInfo.progress / 100.0) * mDownloadInfo.size + 0.5);
                fileSizeView.setText(getString(R.string.rc_ac_file_download_progress_tv, FileTypeUtils.formatFileSize(downloadedFileLength),
                        FileTypeUtils.formatFileSize(mDownloadInfo.size)));

                downloadButton.setText(getString(R.string.rc_cancel));
                break;

            case DOWNLOAD_ERROR:
                downloadingView.setVisibility(View.VISIBLE);
                // Re-reads the record so the progress bar reflects bytes actually stored rather
                // than the last percent seen.
                info = getFileInfo(pausedPath);
                if (info != null) {
                    // Multiplies by 100 in long arithmetic before dividing to keep integer
                    // precision. For example, 300 of 1200 bytes gives 30000/1200 = 25.
                    mFileDownloadInfo.progress = (int) (info.currentFileLength() * 100L / info.getLength());
                }

                progressBar.setProgress(mFileDownloadInfo.progress);
                // This local shadows the downloadedFileLength field, so the field keeps its
                // earlier value in this branch.
                long downloadedFileLength = (long) ((mFileDownloadInfo.progress / 100.0) * mDownloadInfo.size + 0.5);
                fileSizeView.setText(getString(R.string.rc_ac_file_download_progress_pause, FileTypeUtils.formatFileSize(downloadedFileLength),
                        FileTypeUtils.formatFileSize(mDownloadInfo.size)));

                downloadButton.setText(getString(R.string.rc_ac_file_preview_download_resume));

                Toast toast = Toast.makeText(this, getString(R.string.rc_ac_file_preview_download_error), Toast.LENGTH_SHORT);
                if (mFileDownloadInfo.state != DOWNLOAD_CANCEL) {
                    toast.show();
                }
                // Stored so onDestroy can cancel it if it is still showing.
                mToasts.add(toast);
                break;

            // Returns the UI to the not-started look: the progress bar is hidden and reset, and
            // the full size is shown.
            case DOWNLOAD_CANCEL:
                downloadingView.setVisibility(View.GONE);
                progressBar.setProgress(0);
                downloadButton.setVisibility(View.VISIBLE);
                downloadButton.setText(getString(R.string.rc_ac_file_preview_begin_download));
                fileSizeView.setText(FileTypeUtils.formatFileSize(mDownloadInfo.size));
                Toast.makeText(this, getString(R.string.rc_ac_file_preview_download_cancel), Toast.LENGTH_SHORT).show();
                break;

            case DOWNLOAD_SUCCESS:
                downloadingView.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
                downloadButton.setText(getString(R.string.rc_ac_file_download_open_file_btn));
                fileSizeView.setText(FileTypeUtils.formatFileSize(mDownloadInfo.size));
                break;

            // Prefers the exact byte count from the temp record. Only without a record does it
            // fall back to the percent estimate used in the DOWNLOADING branch.
            case DOWNLOAD_PAUSE:

                downloadingView.setVisibility(View.VISIBLE);
                long downloadedFileLength0;
                if (info != null) {
                    mFileDownloadInfo.progress = (int) (info.currentFileLength() * 100L / info.getLength());
                    downloadedFileLength0 = info.currentFileLength();
                } else {
                    downloadedFileLength0 = (long) ((mFileDownloadInfo.progress / 100.0) * mDownloadInfo.size + 0.5);
                }
                progressBar.setProgress(mFileDownloadInfo.progress);

                fileSizeView.setText(getString(R.string.rc_ac_file_download_progress_pause, FileTypeUtils.formatFileSize(downloadedFileLength0),
                        FileTypeUtils.formatFileSize(mDownloadInfo.size)));

                downloadButton.setText(getString(R.string.rc_ac_file_preview_download_resume));

                break;
        }
    }

    /**
     * 读取本地临时文件中的下载信息
     *
     * @param path 临时文件路径
     * @return 文件下载信息，读取失败时为 null
     */
    private static io.rong.imlib.model.DownloadInfo getFileInfo(String path) {
        // Stays null when the file has no content or reading or parsing throws, so callers treat
        // null as "no record".
        io.rong.imlib.model.DownloadInfo downloadInfo = null;
        try {
            String jsonString = FileUtils.getStringFromFile(path);
            if (!TextUtils.isEmpty(jsonString)) {
                downloadInfo = getFileInfoFromJsonString(jsonString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadInfo;
    }

    /**
     * 将 json string 转为 DownloadInfo 对象
     *
     * @param jsonString 本地json string
     * @return 文件下载信息实体类
     */
    private static io.rong.imlib.model.DownloadInfo getFileInfoFromJsonString(String jsonString) {
        // Missing keys fall back to the optX defaults: empty strings, length 0 and isDownLoading
        // false. A malformed string still returns this empty object, not null.
        io.rong.imlib.model.DownloadInfo downloadInfo = new io.rong.imlib.model.DownloadInfo();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            downloadInfo.setFilePath(jsonObj.optString("filePath"));
            downloadInfo.setUrl(jsonObj.optString("url"));
            downloadInfo.setLength(jsonObj.optLong("length"));
            downloadInfo.setDownLoading(jsonObj.optBoolean("isDownLoading", false));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return downloadInfo;
    }

    /**
     * Needs WRITE_EXTERNAL_STORAGE. Without it, this only requests the permission and returns
     * without calling downloadFile.
     */
    private void startToDownload() {

        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (!PermissionCheckUtil.checkPermissions(this, permissions)) {
            PermissionCheckUtil.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION);
            return;
        }

        downloadFile();
    }

    /**
     * Used both for a first start and for resuming. It switches the state and the button to the
     * downloading look before handing the transfer to the SDK, keyed by uid.
     */
    private void downloadFile() {
        mFileDownloadInfo.state = DOWNLOADING;
        downloadingView.setVisibility(View.VISIBLE);
        downloadButton.setText(getResources().getString(R.string.rc_cancel));
        IMTask.IMKitApi.downloadMediaFile(mDownloadInfo.uid, mDownloadInfo.url, mDownloadInfo.fileName, mDownloadInfo.savePath,
                new IRongCallback.IDownloadMediaFileCallback() {
                    @Override
                    public void onFileNameChanged(String newFileName) {

                        // The subclass is told first. Then saveFileName is updated to the name the
                        // SDK actually used, which setAttachInfo prefers when it builds
                        // attachFile.
                        BaseFilePreviewActivity.this.onFileNameChanged(newFileName);

                        mDownloadInfo.saveFileName = newFileName;

                    }

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onProgress(int percent) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }

                    @Override
                    public void onCanceled() {
                    }

                });

    }

    /**
     * Called with the new file name whenever the download callback reports a renamed file.
     */
    protected abstract void onFileNameChanged(String fileName);

    /**
     * Supplies the file description; it is called from onCreate before super.onCreate.
     */
    protected abstract DownloadInfo getDownloadInfo();

    private void setListener() {
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Not-downloaded, deleted, failed and cancelled states all start a download.
                // Finished states open the file. A running download is paused, and a paused one
                // resumes.
                switch (mFileDownloadInfo.state) {
                    case NOT_DOWNLOAD:

                    case DELETED:

                    case DOWNLOAD_ERROR:
                    case DOWNLOAD_CANCEL:
                        startToDownload();
                        break;

                    case DOWNLOADED:
                    case DOWNLOAD_SUCCESS:
                        // Opens the resolved local path but passes the display fileName, which
                        // openFile hands to FileTypeUtils to pick the opening intent.
                        if (attachFile != null) {
                            openFile(mDownloadInfo.fileName, attachFile.getAbsolutePath());
                        }
                        break;

                    case DOWNLOADING:
                        // The state is set to paused before the SDK pause call, so a quick second
                        // press takes the resume branch.
                        mFileDownloadInfo.state = DOWNLOAD_PAUSE;//暂停当前下载事件

                        IMTask.IMLibApi.pauseDownloadMediaFile(mDownloadInfo.uid, null);

                        downloadButton.setText(getResources().getString(R.string.rc_ac_file_preview_download_resume));

                        // Re-reads the record so the paused label shows bytes on disk. For
                        // example, 512000 stored bytes are shown instead of a percent estimate.
                        info = getFileInfo(pausedPath);

                        if (info != null) {
                            downloadedFileLength = info.currentFileLength();
                        } else {
                            downloadedFileLength = (long) ((mFileDownloadInfo.progress / 100.0) * mDownloadInfo.size + 0.5);
                        }

                        fileSizeView.setText(getString(R.string.rc_ac_file_download_progress_pause,
                                FileTypeUtils.formatFileSize(downloadedFileLength),
                                FileTypeUtils.formatFileSize(mDownloadInfo.size)));
                        break;

                    case DOWNLOAD_PAUSE:
                        // Resuming is refused while the connection status is NETWORK_UNAVAILABLE.
                        // The state stays DOWNLOAD_PAUSE, so a later press tries again.
                        if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE) {
                            Toast.makeText(BaseFilePreviewActivity.this, getString(R.string.rc_notice_network_unavailable),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mFileDownloadInfo.state = DOWNLOADING;
                        downloadFile();
                        downloadButton.setText(getResources().getString(R.string.rc_cancel));
                        break;
                }
            }
        });

        cancelDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancels the request for this url and deletes savePath/fileName. The UI resets to
                // the download label only when the delete returns true.
                ThemeTask.getInstance().cancelRequest(mDownloadInfo.url);

                File file = new File(mDownloadInfo.savePath, mDownloadInfo.fileName);
                if (file.delete()) {
                    progressBar.setProgress(0);
                    downloadButton.setVisibility(View.VISIBLE);
                    downloadButtonContainer.setVisibility(View.VISIBLE);
                    downloadingView.setVisibility(View.GONE);
                    downloadButton.setText(getString(R.string.rce_file_preview_download_btn));
                }

            }
        });

    }

    /**
     * 获取文件信息
     */
    private void setAttachInfo() {
        // Computed here as well as in getFileDownloadInfo; both use the same uid, so they give the
        // same path.
        pausedPath = FileUtils.getTempFilePath(this, mDownloadInfo.uid);

        RceGlideManager.getInstance()
                .loadPortrait(null, fileImage, cn.rongcloud.rce.kit.ui.util.FileUtils.getLargeIconByFileType(mDownloadInfo.saveFileName));
        fileNameView.setText(mDownloadInfo.fileName);
        fileSizeView.setText(cn.rongcloud.rce.kit.ui.util.FileUtils.formatFileSize(mDownloadInfo.size));

        try {
            String realName;

            // Prefers saveFileName, the name the SDK may have switched to, and falls back to the
            // display fileName.
            if (mDownloadInfo.saveFileName != null) {
                realName = mDownloadInfo.saveFileName;
            } else {
                realName = mDownloadInfo.fileName;
            }

            attachFile = new File(mDownloadInfo.savePath, realName);
        } catch (Exception e) {
            e.printStackTrace();

        }

        // A file already on disk relabels the button to open. For image types it also sets
        // isDownloaded and shows a rotated thumbnail bounded by the rce_dimen_size_120 dimension
        // on both axes.
        if (attachFile != null && attachFile.exists()) {
            downloadButton.setText(getString(R.string.rce_file_preview_open_file));

            if (cn.rongcloud.rce.kit.ui.util.FileUtils.isImageFile(mDownloadInfo.saveFileName)) {

                isDownloaded = true;

                Bitmap bitmap = PhotoUtils.getRotateBitmap(Uri.parse("file://" + attachFile.getAbsolutePath()), this,
                        (int) getResources().getDimension(R.dimen.rce_dimen_size_120), (int) getResources().getDimension(R.dimen.rce_dimen_size_120));
                // The decoder can return null, in which case the type icon stays in place.
                if (bitmap != null) {
                    fileImage.setImageBitmap(bitmap);
                }
            }

        }


    }

    /**
     * Builds a viewer intent through FileTypeUtils and grants read access to its URI. A null
     * intent, or a startActivity failure such as no matching app, shows the can't-open toast
     * instead.
     */
    protected void openFile(String fileName, String path) {
        Intent intent = FileTypeUtils.getOpenFileIntent(this, fileName, path);


        if (intent != null) {

            try {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.rc_ac_file_preview_can_not_open_file), Toast.LENGTH_SHORT).show();
            }

        } else {
            try {
                Toast.makeText(this, getString(R.string.rc_ac_file_preview_can_not_open_file), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.rc_ac_file_preview_can_not_open_file), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Decodes the file at screen size on the background handler, then on the UI handler animates
     * the expanded view from the thumbnail's bounds to the content container. Any running zoom is
     * cancelled first.
     */
    private void zoomImageFromThumb(final ImageView ivAttach, final ImageView expandedImageView) {

        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        TaskManager.getInstance().getBackgroundHandler().post(new Runnable() {
            public void run() {
                File file = new File(mDownloadInfo.savePath, mDownloadInfo.fileName);
                int width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

                int height = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

                final Bitmap bitmap = PhotoUtils.getRotateBitmap(Uri.parse(file.getAbsolutePath()), BaseFilePreviewActivity.this,
                        width, height);
                TaskManager.getInstance().getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        expandedImageView.setImageBitmap(bitmap);

                        final Rect startBounds = new Rect();
                        final Rect finalBounds = new Rect();
                        final Point globalOffset = new Point();
                        ivAttach.getGlobalVisibleRect(startBounds);
                        contentContainer.getGlobalVisibleRect(finalBounds, globalOffset);
                        // Both rects are shifted by the container's global offset, so they are in
                        // the container's coordinates, the same space the expanded view's X and Y
                        // use.
                        startBounds.offset(-globalOffset.x, -globalOffset.y);
                        finalBounds.offset(-globalOffset.x, -globalOffset.y);

                        float startScale;
                        // Widens the start rect to the final aspect ratio so scaling does not
                        // distort the image. For example, a final 1080x1920 and a start 200x200
                        // take the else branch: startScale = 200/1080 ≈ 0.185, startHeight ≈ 355.6
                        // and deltaHeight ≈ 77.8, so top and bottom each grow by that amount.
                        if ((float) finalBounds.width() / finalBounds.height()
                                > (float) startBounds.width() / startBounds.height()) {

                            startScale = (float) startBounds.height() / finalBounds.height();
                            float startWidth = startScale * finalBounds.width();
                            float deltaWidth = (startWidth - startBounds.width()) / 2;
                            startBounds.left -= deltaWidth;
                            startBounds.right += deltaWidth;
                        } else {
                            startScale = (float) startBounds.width() / finalBounds.width();
                            float startHeight = startScale * finalBounds.height();
                            float deltaHeight = (startHeight - startBounds.height()) / 2;
                            startBounds.top -= deltaHeight;
                            startBounds.bottom += deltaHeight;
                        }

                        // The file details, button and progress area are made transparent rather
                        // than hidden, so the layout does not shift under the expanded image.
                        downloadingView.setAlpha(0f);
                        downloadButton.setAlpha(0f);
                        fileContentContainer.setAlpha(0f);
                        expandedImageView.setVisibility(View.VISIBLE);
                        // A top-left pivot makes scaling from startScale to 1 line up with the X
                        // and Y animations, which move that same corner.
                        expandedImageView.setPivotX(0f);
                        expandedImageView.setPivotY(0f);

                        AnimatorSet set = new AnimatorSet();
                        set
                                .play(ObjectAnimator.ofFloat(expandedImageView, View.X, ((float) startBounds.left),
                                        (float) finalBounds.left))
                                .with(ObjectAnimator.ofFloat(expandedImageView, View.Y, ((float) startBounds.top),
                                        (float) finalBounds.top))
                                .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X, startScale, 1f))
                                .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y, startScale, 1f));
                        set.setDuration(200);
                        set.setInterpolator(new DecelerateInterpolator());
                        set.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                currentAnimator = null;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                currentAnimator = null;
                            }
                        });
                        set.start();
                        // Kept so the next zoom call can cancel this one mid-flight.
                        currentAnimator = set;

                        // A tap restores the hidden content and hides the expanded image, the same
                        // steps onBackPressed takes.
                        expandedImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                downloadingView.setAlpha(1f);
                                downloadButton.setAlpha(1f);
                                fileContentContainer.setAlpha(1f);
                                expandedImageView.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the expanded image is showing, back collapses it instead of leaving the screen.
        if (expandedImageView != null && expandedImageView.getVisibility() == View.VISIBLE) {
            downloadingView.setAlpha(1f);
            downloadButton.setAlpha(1f);
            fileContentContainer.setAlpha(1f);
            expandedImageView.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Inner, non-static description of the previewed file, so an instance needs the enclosing
     * activity. Note the constructor order: saveFileName comes before fileName, and size is last.
     */
    public class DownloadInfo {
        public String fileName;
        public String saveFileName;
        public String savePath;
        public long size;
        public String url;
        public String uid;

        public DownloadInfo(String saveFileName, String fileName, String savePath, String url, String uid, long size) {

            this.saveFileName = saveFileName;
            this.fileName = fileName;
            this.savePath = savePath;
            this.url = url;
            this.uid = uid;
            this.size = size;


        }
    }


    /**
     * Mutable state for this screen: state holds one of the state codes, and progress is a percent
     * from 0 to 100 used by the progress bar and the byte estimates.
     */
    private class FileDownloadInfo {
        public int state;
        public String path;
        public int progress;

    }

}
