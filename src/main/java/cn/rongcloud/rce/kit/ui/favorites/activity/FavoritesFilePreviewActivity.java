/*
 * Previews a favorited file through BaseFilePreviewActivity, using a FileMessage, a save directory
 * and the favorite's uid passed as extras. Callers start it for a result through activityStart or
 * fragmentStart. readIntent fills the fields before the base onCreate runs, and getDownloadInfo
 * hands them to the base class. When onFileNameChanged is called, it writes the new local path
 * into the message, updates the favorite's stored content and returns the message as the activity
 * result. The option menu forwards the file or deletes the favorite, posting
 * FavoritesSingleDeleteEvent on success.
 */
package cn.rongcloud.rce.kit.ui.favorites.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesEvent;
import cn.rongcloud.rce.kit.ui.forward.ForwardActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardConst;
import cn.rongcloud.rce.kit.ui.widget.BaseFilePreviewActivity;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.FavoritesTask;

import com.dorvarex.lib.sdk.base.app.BaseApplication;

import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

public class FavoritesFilePreviewActivity extends BaseFilePreviewActivity {
    private static final String TAG = "FavoritesFilePreviewActivity";

    /**
     * The extra keys are public so callers reading the result intent can use the same names that
     * onFileNameChanged writes.
     */
    public static final String INTENT_FILE_MESSAGE = "file_message";
    public static final String INTENT_IDENTIFY_ID = "identify_id";
    public static final String INTENT_SAVE_PATH = "save_path";

    private FileMessage fileMessage;
    private String uid;
    private String savePath;
    /**
     * Stays null unless the message already has a local path whose last segment is non-empty.
     */
    private String saveFileName = null;
    private String fileName;
    private String url;
    private long size;

    public static void activityStart(Activity activity, FileMessage fileMessage, String path, String uid, int requestCode) {
        Intent intent = new Intent(activity, FavoritesFilePreviewActivity.class);
        intent.putExtra(INTENT_FILE_MESSAGE, fileMessage);
        intent.putExtra(INTENT_SAVE_PATH, path);
        intent.putExtra(INTENT_IDENTIFY_ID, uid);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void fragmentStart(Fragment fragment, FileMessage fileMessage, String path, String uid, int requestCode) {
        Context context = fragment.getContext();
        // A fragment that is not attached has no context, so the launch is skipped without
        // building an intent.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FavoritesFilePreviewActivity.class);
        intent.putExtra(INTENT_FILE_MESSAGE, fileMessage);
        intent.putExtra(INTENT_SAVE_PATH, path);
        intent.putExtra(INTENT_IDENTIFY_ID, uid);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields are read before super.onCreate, so fileName, url and the other values are already
        // set if the base class uses them while creating.
        readIntent(getIntent());
        super.onCreate(savedInstanceState);

        // The icon is chosen from the file name's type, not from the downloaded file.
        fileImage.setImageResource(FileTypeUtils.fileTypeImageId(BaseApplication.getContext(), fileMessage.getName()));
    }

    private void readIntent(Intent intent) {
        fileMessage = intent.getParcelableExtra(INTENT_FILE_MESSAGE);
        uid = intent.getStringExtra(INTENT_IDENTIFY_ID);
        savePath = intent.getStringExtra(INTENT_SAVE_PATH);
        // The file_message extra must be present, since the message is dereferenced here without a
        // check.
        if (fileMessage.getLocalPath() != null) {
            // Only the last path segment is kept; for a local path of /data/files/report.pdf the
            // save name becomes report.pdf.
            String name = new File(fileMessage.getLocalPath().toString()).getName();
            if (!TextUtils.isEmpty(name)) {
                saveFileName = name;
            }
        }

        fileName = fileMessage.getName();
        // getFileUrl is dereferenced too, so the message also needs a remote URL.
        url = fileMessage.getFileUrl().toString();
        size = fileMessage.getSize();
    }

    protected void onFileNameChanged(String name) {
        // The name is percent-decoded before joining; with savePath /sdcard/rce and name
        // a%20b.pdf, the new local path is /sdcard/rce/a b.pdf.
        String filePath = savePath + File.separator + Uri.decode(name);
        fileMessage.setLocalPath(Uri.parse(filePath));

        try {
            // The encoded message bytes are stored as a UTF-8 string so the favorite's saved
            // content carries the new local path; if the encoding throws, the update is skipped
            // but the result is still set.
            String content = new String(fileMessage.encode(), "UTF-8");
            FavoritesTask.getInstance().updateContentAsync(uid, content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.putExtra(INTENT_FILE_MESSAGE, fileMessage);
        intent.putExtra(INTENT_IDENTIFY_ID, uid);
        // Setting the result here means a caller that started this screen via activityStart or
        // fragmentStart gets the updated message and uid when it closes.
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        View view = actionBar.setActionBar(R.layout.rce_action_bar_favorites);

        TextView tvTitle = view.findViewById(R.id.rce_tv_nav_title);
        tvTitle.setText(fileName);

        View back = view.findViewById(R.id.rce_imgbtn_nav_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View option = view.findViewById(R.id.rce_imgbtn_nav_option);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    public void showDialog() {
        OptionsPopupDialog.newInstance(this, new String[]{getResources().getString(R.string.rce_transfer_picture), getResources().getString(R.string.rce_remove)}).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int i) {
                if (i == 0) {
                    Intent intent = new Intent(FavoritesFilePreviewActivity.this, ForwardActivity.class);
                    intent.putExtra(ForwardConst.SINGLE_FORWARD, true);
                    // The file message is wrapped in a private-conversation Message because the
                    // forward screen takes a Message extra.
                    intent.putExtra(ForwardConst.FORWARD_MESSAGE, Message.obtain("targetId", Conversation.ConversationType.PRIVATE, fileMessage));
                    startActivity(intent);
                } else if (i == 1) {
                    // Deletion uses the uid from the intent, and only success is handled; the
                    // event then tells other screens showing the same favorite to close.
                    FavoritesTask.getInstance().deleteSingleFavorite(uid, new BooleanResultCallback() {
                        @Override
                        public void onTrueOnUiThread() {
                            Toast.makeText(FavoritesFilePreviewActivity.this, R.string.rce_delete_success, Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new FavoritesEvent.FavoritesSingleDeleteEvent(uid));
                            finish();
                        }
                    });
                }
            }
        }).show();
    }

    @Override
    protected DownloadInfo getDownloadInfo() {
        // saveFileName may be null here when the message had no usable local path.
        return new DownloadInfo(
                saveFileName, fileName, savePath, url,
                uid, size);
    }
}
