/*
 * Report screen that collects a text of 10 to 200 characters and up to four images, then sends
 * them with the target id and a mapped target type. The target id and conversation type are read
 * from the launching Intent. The list returned by the adapter's getSourceDate holds the state:
 * image entries, followed by one add placeholder (built with true and detected by isEvidence)
 * while fewer than four images exist. Choosing an image goes through the bottom dialog, a
 * permission check, the camera or gallery, onActivityResult, updateAlbumData and uploadFile. The
 * upload callbacks find the entry again by time and file path and mark it 2 on success or 1 on
 * failure. After a successful submit, a confirmation popup finishes the activity.
 */
package cn.rongcloud.rce.kit.agk.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.bean.ComplainAlbumEntity;
import cn.rongcloud.rce.kit.agk.ui.adapter.ComplainAlbumAdapter;
import cn.rongcloud.rce.kit.agk.util.ImageViewUtils;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.ThemeTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.widget.LoadingDialog;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.dorvarex.lib.config.platform.utils.MyDialogUtilKt;
import com.dorvarex.lib.config.platform.utils.MyPermissionUtilsKt;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;

import io.rong.imkit.agk.base.BaseGkRceFragmentActivity;
import io.rong.imkit.widget.DebouncedOnClickListener;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 举报页面
 */
public class GkReportActivity extends BaseGkRceFragmentActivity {
    /**
     * Conversation-type values a caller can pass in the Intent; getPassiveType maps them to 4 and
     * 5.
     */
    public static final int GkywComplainType = 100;
    public static final int GrzpComplainType = 101;


    /**
     * Holds the most recently shown picker dialog; each call to showPhotoDialog replaces it.
     */
    private Dialog bottomDialog;

    private RecyclerView mImgRecyclerView;//附件图片列表
    private ComplainAlbumAdapter mAlbumAdapter;
    private List<ComplainAlbumEntity> mAlbumData;
    private String mTarget;
    /**
     * Stays -1 when the Intent has no such extra, which getPassiveType maps to 0.
     */
    private int mConversationType;
    private EditText mMsgInput;
    private TextView mMsgInputCount;
    private ScrollView mScrollView;


    /**
     * Created lazily on the first submit and reused by later submits.
     */
    private LoadingDialog updatePortraitLoading;

    /**
     * Makes the auto-scroll on focus happen only once for the life of the activity.
     */
    private boolean hasScrollDown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gk_complain);

        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText("举报");

        mMsgInput = findViewById(R.id.et_content_advice);
        mMsgInputCount = findViewById(R.id.tv_text_count);
        mImgRecyclerView = findViewById(R.id.recycler_view);
        mScrollView = findViewById(R.id.scroll_view);
        if (getIntent() != null) {
            // mTarget stays null if the extra is absent, and is sent as-is in passive_uid.
            mTarget = getIntent().getStringExtra(Const.TARGET_ID);
            mConversationType = getIntent().getIntExtra(Const.CONVERSATION_TYPE, -1);
        }

        initRecyclerView();

        setListeners();

    }

    private void initRecyclerView() {
        mAlbumData = new ArrayList<>();
        // The list starts with just the placeholder, so the grid first shows a single add cell.
        mAlbumData.add(new ComplainAlbumEntity(true));
        mAlbumAdapter = new ComplainAlbumAdapter(this, mAlbumData);
        // Four columns match the four-image limit, so the images fit in one row.
        mImgRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAlbumAdapter.setOnCellClickListener(new ComplainAlbumAdapter.OnCellClickListener() {
            @Override
            public void onCellClick(int type, ComplainAlbumEntity obj) {

                // Type 0 opens the picker and type 1 deletes the tapped entry; any other type is
                // ignored.
                if (type == 0) {
                    showPhotoDialog();
                } else if (type == 1) {
                    deleteAlbumData(obj);
                }
            }
        });
        mImgRecyclerView.setAdapter(mAlbumAdapter);
    }

    private void setListeners() {
        findViewById(R.id.title_close_image).setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View view) {

                finish();
            }
        });

        findViewById(R.id.bt_commit).setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                doSubmit();
            }
        });

        mMsgInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !hasScrollDown) {
                    // The scroll is posted so it runs after layout. fullScroll can move focus to
                    // another view, so focus is requested back on the input afterwards.
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            hasScrollDown = true;
                            mMsgInput.requestFocus();
                        }
                    });
                }
            }
        });

        mMsgInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!TextUtils.isEmpty(s)) {
                    // Over-long text, for example a 250-character paste, is cut to the first 200
                    // characters and the caret is put at the end. The resulting setText fires this
                    // listener again, now with length 200, which takes the else branch and shows
                    // 200/200 too.
                    if (s.length() > 200) {
                        mMsgInput.setText(s.subSequence(0, 200));
                        mMsgInput.setSelection(200);
                        mMsgInputCount.setText("200/200");
                    } else {
                        mMsgInputCount.setText(s.length() + "/200");
                    }
                } else {
                    mMsgInputCount.setText("0/200");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void showPhotoDialog() {
        View showView = LayoutInflater.from(this).inflate(R.layout.rce_dialog_bottom, null);
        bottomDialog = MyDialogUtilKt.showBottomDialog(showView);
        Button photographBtn = showView.findViewById(R.id.photographBtn);
        Button localPhotosBtn = showView.findViewById(R.id.localPhotosBtn);
        Button cancelBtn = showView.findViewById(R.id.cancelBtn);
        photographBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed before the permission request so it does not stay over the
                // camera or gallery.
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
                requestCameraPermission();
            }
        });
        localPhotosBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
                requestAlbumPermission();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    private void requestCameraPermission() {
        // The helper is given a callback that opens the camera, plus the camera and both storage
        // permissions. Returning null satisfies Function0<Unit> from Java.
        MyPermissionUtilsKt.checkAndRequestPermission(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ImageViewUtils.openCameraForImage(GkReportActivity.this);
                return null;
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void requestAlbumPermission() {
        // Same flow as the camera path, but only the storage permissions are requested before the
        // gallery opens.
        MyPermissionUtilsKt.checkAndRequestPermission(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ImageViewUtils.openImageGallery(GkReportActivity.this);
                return null;
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request codes 909 and 188 with RESULT_OK are treated as image picks. Only the first
        // selected item is used, so each pick adds at most one image.
        if (resultCode == RESULT_OK && (requestCode == 909 || requestCode == 188)) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (null != list && list.size() > 0) {
                final LocalMedia localMedia = list.get(0);
                File file = new File(ImageViewUtils.getImagePath(localMedia));
                updateAlbumData(file);
            }
        }
    }

    /**
     * Example: [img, img, placeholder] drops the placeholder (2 left), adds the new entry (3),
     * then re-adds the placeholder because 3 < 4. With three images, the new entry makes four and
     * no placeholder is re-added. With four images there is no placeholder, so the method returns
     * without adding. The entry gets state 0 and the current time, which together with the path
     * identifies it for the upload callbacks.
     */
    private void updateAlbumData(File file) {

        List<ComplainAlbumEntity> sourceDate = mAlbumAdapter.getSourceDate();
        if (sourceDate != null && sourceDate.size() > 0) {
            if (sourceDate.get(sourceDate.size() - 1).isEvidence()) {
                sourceDate.remove(sourceDate.size() - 1);
            }
            if (sourceDate.size() == 4) return;
            ComplainAlbumEntity entity = new ComplainAlbumEntity(false);
            entity.setTime(System.currentTimeMillis());
            entity.setUploadState(0);
            entity.setFile(file.getAbsolutePath());
            sourceDate.add(entity);
            if (sourceDate.size() < 4)
                sourceDate.add(new ComplainAlbumEntity(true));
            mAlbumAdapter.notifyDataSetChanged();
            uploadFile(file, entity.getTime(), entity.getFile());

        }
    }

    /**
     * Entries are matched by time and file path, not by position. Removing the fourth image leaves
     * three with no placeholder, so one is added back. Deleting does not cancel an upload that is
     * still running; its callback later finds no match and only refreshes the grid.
     */
    private void deleteAlbumData(ComplainAlbumEntity obj) {

        List<ComplainAlbumEntity> sourceDate = mAlbumAdapter.getSourceDate();
        if (sourceDate != null && sourceDate.size() > 0) {

            int position = -1;
            for (int i = 0; i < sourceDate.size(); i++) {
                ComplainAlbumEntity entity = sourceDate.get(i);
                if (entity.getTime() == obj.getTime() && obj.getFile().equals(entity.getFile())) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                sourceDate.remove(position);
            }

            if (sourceDate.size() > 0 && sourceDate.size() < 4 && !sourceDate.get(sourceDate.size() - 1).isEvidence()) {
                sourceDate.add(new ComplainAlbumEntity(true));
            }
            mAlbumAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Both callbacks return early once the activity is finishing. They search by time and path
     * because deletions may have shifted positions since the upload started.
     */
    private void uploadFile(File uploadFile, final long time, final String filePath) {


        ThemeTask.getInstance().uploadFile(uploadFile, new SimpleResultCallback<String>() {
            @Override
            public void onSuccessOnUiThread(String result) {

                if (isFinishing()) {
                    return;
                }
                List<ComplainAlbumEntity> sourceDate = mAlbumAdapter.getSourceDate();
                if (sourceDate != null && sourceDate.size() > 0) {
                    for (int i = 0; i < sourceDate.size(); i++) {
                        ComplainAlbumEntity entity = sourceDate.get(i);
                        if (entity.getTime() == time && filePath.equals(entity.getFile())) {
                            sourceDate.get(i).setUrl(result);
                            sourceDate.get(i).setUploadState(2);
                            break;
                        }
                    }
                    mAlbumAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {

                if (isFinishing()) {
                    return;
                }
                List<ComplainAlbumEntity> sourceDate = mAlbumAdapter.getSourceDate();
                if (sourceDate != null && sourceDate.size() > 0) {
                    for (int i = 0; i < sourceDate.size(); i++) {
                        ComplainAlbumEntity entity = sourceDate.get(i);
                        if (entity.getTime() == time && filePath.equals(entity.getFile())) {
                            sourceDate.get(i).setUploadState(1);
                            break;
                        }
                    }
                    mAlbumAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    private void doSubmit() {
        String content = mMsgInput.getText().toString();
        // Text under 10 characters, including empty text, only shows the hint and sends nothing.
        if (TextUtils.isEmpty(content) || content.length() < 10) {
            MyToastUtil.show(getString(R.string.rce_complain_msg_hint));
            return;
        }
        List<ComplainAlbumEntity> sourceDate = mAlbumAdapter.getSourceDate();
        List<String> imageUrls = new ArrayList<>();
        // Only entries with a non-empty URL are sent. Images whose upload failed or is still
        // running, and the placeholder, are skipped without notice.
        for (ComplainAlbumEntity entity : sourceDate) {
            if (!TextUtils.isEmpty(entity.getUrl())) {
                imageUrls.add(entity.getUrl());
            }
        }


        HashMap<String, Object> map = new HashMap<>();
        map.put("passive_uid", mTarget);
        map.put("passive_type", getPassiveType(mConversationType));
        map.put("content", content);
        if (imageUrls.size() > 0) {
            for (int i = 0; i < imageUrls.size(); i++) {
                // URLs get keys img_url1 to img_url4 in list order; with at most four images the
                // keys do not collide.
                map.put(getKeyByPosition(i), imageUrls.get(i));
            }
        }
        if (updatePortraitLoading == null) {
            updatePortraitLoading = LoadingDialog.create(this).setDetailLabel("请求中");
        }
        updatePortraitLoading.show();
        // Success dismisses the loader and opens the confirmation popup. Failure dismisses it and
        // shows a toast while the form stays as it is.
        UserTask.getInstance().complainUserByTargetId(map, new SimpleResultCallback<Object>() {
            @Override
            public void onSuccessOnUiThread(Object result) {

                if (updatePortraitLoading != null) {
                    updatePortraitLoading.dismiss();
                }

                showDialog();
            }

            @Override
            public void onFailOnUiThread(RceErrorCode e) {

                if (updatePortraitLoading != null) {
                    updatePortraitLoading.dismiss();
                }
                MyToastUtil.show("提交失败");

            }
        });

    }

    /**
     * Maps PRIVATE to 1, GROUP to 2, 100 to 4 and 101 to 5. Any other value, including the -1
     * default, yields 0. The checks run in this order, so the first match wins.
     */
    private int getPassiveType(int conversationType) {

        if (Conversation.ConversationType.PRIVATE.getValue() == conversationType) {
            return 1;
        } else if (Conversation.ConversationType.GROUP.getValue() == conversationType) {
            return 2;
        } else if (GkywComplainType == conversationType) {
            return 4;
        } else if (GrzpComplainType == conversationType) {
            return 5;
        }
        return 0;
    }

    private void showDialog() {
        // Outside touches are disabled and the back press is consumed by returning true, so only
        // the confirm button closes the popup, and it finishes the activity.
        new XPopup.Builder(this).hasBlurBg(false)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasNavigationBar(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        return true;
                    }
                }).asConfirm("温馨提示",
                "您的举报我们已经收到，会尽快为您处理",
                "",
                "确认",
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                        finish();
                    }
                },
                null,
                true).show();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Positions 0 to 2 map to their own keys; every position of 3 or more maps to img_url4.
     */
    private String getKeyByPosition(int position) {
        if (position == 0) {
            return "img_url1";
        } else if (1 == position) {
            return "img_url2";
        } else if (2 == position) {
            return "img_url3";
        } else {
            return "img_url4";
        }

    }
}
