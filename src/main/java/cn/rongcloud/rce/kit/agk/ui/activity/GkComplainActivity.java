/*
 * Runs a complaint form in which the user writes a message of 10 to 300 characters and attaches up
 * to four photos against a target taken from the launching intent. Each photo, whether captured or
 * picked, goes into the adapter's list and is uploaded at once; the upload callbacks find it again
 * by its timestamp and path, then record its URL or a failed state. On submit, only photos that
 * already have a URL are sent, as numbered image keys beside the target, a mapped type and the
 * text. A success response shows a confirm popup that can only be closed by confirming, which
 * finishes the activity.
 */
package cn.rongcloud.rce.kit.agk.ui.activity;

import android.Manifest;
import android.app.Activity;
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
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Holds the grid data, upload bookkeeping and the loading dialog for one complaint; everything
 * here runs on the UI thread, including the callbacks suffixed OnUiThread.
 */
public class GkComplainActivity extends BaseGkRceFragmentActivity {

    /**
     * Callers may pass these as the conversation-type extra in place of a real conversation type;
     * getPassiveType turns 100, 101 and 102 into 4, 5 and 6.
     */
    public final static int GkywComplainType = 100;
    public final static int GrzpComplainType = 101;
    public final static int WybxComplainType = 102;

    private ScrollView mScrollView;
    private EditText mMsgInput;
    private TextView mMsgInputCount;
    private RecyclerView mImgRecyclerView;

    private ComplainAlbumAdapter mAlbumAdapter;
    /**
     * Photo cells come first, then at most one trailing add-photo cell; updateAlbumData and
     * deleteAlbumData keep the total at four or fewer.
     */
    private List<ComplainAlbumEntity> mAlbumData;
    private String mTarget;
    /**
     * Stays -1 when the intent lacks the extra, and getPassiveType then falls back to 0 unless -1
     * matches one of its cases.
     */
    private int mConversationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gk_complain);
        mMsgInput = findViewById(R.id.et_content_advice);
        mMsgInputCount = findViewById(R.id.tv_text_count);
        mImgRecyclerView = findViewById(R.id.recycler_view);
        mScrollView = findViewById(R.id.scroll_view);
        if (getIntent() != null) {
            mTarget = getIntent().getStringExtra(Const.TARGET_ID);
            mConversationType = getIntent().getIntExtra(Const.CONVERSATION_TYPE, -1);
        }
        initRecyclerView();
        setListeners();
    }

    private void initRecyclerView() {
        mAlbumData = new ArrayList<>();
        // An entity built with true is the add-photo slot, which later code recognizes with
        // isEvidence() on the last element.
        ComplainAlbumEntity entity = new ComplainAlbumEntity(true);
        mAlbumData.add(entity);
        mAlbumAdapter = new ComplainAlbumAdapter(this, mAlbumData);
        // Four columns match the four-item cap, so the grid never needs more than one row.
        mImgRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAlbumAdapter.setOnCellClickListener(
                new ComplainAlbumAdapter.OnCellClickListener() {
                    @Override
                    public void onCellClick(int viewType, ComplainAlbumEntity entity) {
                        // The adapter reports 0 for a tap on the add slot and 1 for a tap on a
                        // photo's delete control.
                        if (viewType == 0) {
                            showPhotoDialog();
                        } else if (viewType == 1) {
                            deleteAlbumData(entity);
                        }
                    }
                });
        mImgRecyclerView.setAdapter(mAlbumAdapter);
    }

    private void setListeners() {
        findViewById(R.id.title_close_image).setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                finish();
            }
        });

        findViewById(R.id.bt_commit).setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                doSubmit();
            }
        });
        // On the first focus only, the scroll view is moved to the bottom so the input and the
        // grid are visible above the keyboard.
        mMsgInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !hasScrollDown) {
                    // Posting defers the scroll until after the current layout pass, when the
                    // scroll range is known.
                    mScrollView
                            .post(
                                    new Runnable() {
                                        public void run() {
                                            mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                            hasScrollDown = true;
                                            // fullScroll with FOCUS_DOWN can move focus to the
                                            // lowest focusable view, so focus is handed back to
                                            // the input.
                                            mMsgInput.requestFocus();
                                        }
                                    });
                }
            }
        });
        mMsgInput.addTextChangedListener(
                new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Enforces a 300-character limit. Pasting 305 characters, for example, is
                        // cut to the first 300 with the cursor at the end; setText re-enters this
                        // method, where the length check passes.
                        if (!TextUtils.isEmpty(s)) {
                            if (s.length() > 300) {
                                mMsgInput.setText(s.subSequence(0, 300));
                                mMsgInput.setSelection(300);
                                mMsgInputCount.setText("300/300");
                            } else {
                                mMsgInputCount.setText(s.length() + "" + "/300");
                            }
                        } else {
                            mMsgInputCount.setText("0/300");
                        }
                    }

                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {}

                    @Override
                    public void afterTextChanged(Editable s) {}
                });
    }

    /**
     * Set once the first scroll has run, so later focus changes leave the scroll position alone.
     */
    private boolean hasScrollDown = false;

    /**
     * Inflates a bottom sheet with camera, album and cancel buttons; the dialog is stored in a
     * field so the button handlers can dismiss it.
     */
    public void showPhotoDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.rce_dialog_bottom, null);
        bottomDialog = MyDialogUtilKt.showBottomDialog(v);
        Button photographButton = v.findViewById(R.id.photographBtn);
        Button localPhotosButton = v.findViewById(R.id.localPhotosBtn);
        Button cancelButton = v.findViewById(R.id.cancelBtn);

        photographButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet closes before the permission request so any system prompt or
                        // picker is not shown over it.
                        if (bottomDialog != null && bottomDialog.isShowing()) {
                            bottomDialog.dismiss();
                        }
                        requestCameraPermission();
                    }
                });
        localPhotosButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bottomDialog != null && bottomDialog.isShowing()) {
                            bottomDialog.dismiss();
                        }
                        requestAlbumPermission();
                    }
                });
        cancelButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                    }
                });
    }

    private Dialog bottomDialog;

    /**
     * Asks for camera plus both storage permissions and passes a callback that opens the camera;
     * the callback returns null as its Unit result.
     */
    private void requestCameraPermission() {
        MyPermissionUtilsKt.checkAndRequestPermission(
                this,
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        ImageViewUtils.openCameraForImage(GkComplainActivity.this);
                        return null;
                    }
                },
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Same as the camera path but only needs storage permissions, and its callback opens the
     * gallery.
     */
    private void requestAlbumPermission() {
        MyPermissionUtilsKt.checkAndRequestPermission(
                this,
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        ImageViewUtils.openImageGallery(GkComplainActivity.this);
                        return null;
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 909: camera capture, 188: gallery selection
        if (resultCode == Activity.RESULT_OK && (requestCode == 909 || requestCode == 188)) {
            // Only the first returned item is used, so each pick adds at most one photo.
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            if (images != null && images.size() > 0) {
                LocalMedia localMedia = images.get(0);
                String path = ImageViewUtils.getImagePath(localMedia);
                File file = new File(path);
                updateAlbumData(file);
            }
        }
    }

    /**
     * Drops the trailing add slot, appends the new photo in upload state 0, and adds the slot back
     * if room remains. With two photos plus the slot, the slot is removed, a third photo goes in,
     * and the slot returns for four items; with three photos plus the slot, the fourth photo fills
     * the list and no slot comes back.
     */
    private void updateAlbumData(File file) {
        List<ComplainAlbumEntity> sourceDate = mAlbumAdapter.getSourceDate();
        if (sourceDate != null && sourceDate.size() > 0) {
            if (sourceDate.get(sourceDate.size() - 1).isEvidence()) {
                sourceDate.remove(sourceDate.size() - 1);
            }
            // Four items after removing the slot means four photos are already attached, so the
            // new file is ignored and not uploaded.
            if (sourceDate.size() == 4) return;
            ComplainAlbumEntity entity = new ComplainAlbumEntity(false);
            // The timestamp and the absolute path together identify this entity in later searches,
            // since the list may shift before an upload finishes.
            entity.setTime(System.currentTimeMillis());
            entity.setUploadState(0);
            entity.setFile(file.getAbsolutePath());
            sourceDate.add(entity);
            if (sourceDate.size() < 4) {
                sourceDate.add(new ComplainAlbumEntity(true));
            }
            mAlbumAdapter.notifyDataSetChanged();
            // Upload starts only after the grid has been refreshed, so the new cell appears at
            // once in its pending state.
            uploadFile(file, entity.getTime(), entity.getFile());
        }
    }

    /**
     * Removes the entity that has the same time and path, then restores the trailing add slot when
     * there is room and it is absent.
     */
    private void deleteAlbumData(ComplainAlbumEntity obj) {
        List<ComplainAlbumEntity> sourceDate = mAlbumAdapter.getSourceDate();
        if (sourceDate != null && sourceDate.size() > 0) {
            int position = -1;
            ComplainAlbumEntity item;
            for (int i = 0; i < sourceDate.size(); i++) {
                item = sourceDate.get(i);
                if (item.getTime() == obj.getTime() && obj.getFile().equals(item.getFile())) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                sourceDate.remove(position);
            }
            // Deleting one of four photos leaves three photo cells and no slot, so a slot is
            // appended; when a slot is already last, nothing is added.
            if (sourceDate.size() > 0
                    && sourceDate.size() < 4
                    && !sourceDate.get(sourceDate.size() - 1).isEvidence()) {
                ComplainAlbumEntity entity = new ComplainAlbumEntity(true);
                sourceDate.add(entity);
            }
            mAlbumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uploads one file and, on the UI thread, writes the outcome into whichever entity still
     * matches time and path.
     */
    private void uploadFile(File uploadFile, final long time, final String filePath) {
        ThemeTask.getInstance()
                .uploadFile(
                        uploadFile,
                        new SimpleResultCallback<String>() {
                            @Override
                            public void onSuccessOnUiThread(String result) {
                                // Skips updating views of an activity that is closing.
                                if (isFinishing()) return;
                                List<ComplainAlbumEntity> sourceDate =
                                        mAlbumAdapter.getSourceDate();
                                if (sourceDate != null && sourceDate.size() > 0) {
                                    ComplainAlbumEntity item;
                                    for (int i = 0; i < sourceDate.size(); i++) {
                                        item = sourceDate.get(i);
                                        // When the photo was deleted before the upload finished,
                                        // no entity matches and only the grid is refreshed.
                                        if (item.getTime() == time
                                                && filePath.equals(item.getFile())) {
                                            sourceDate.get(i).setUrl(result);
                                            // State 2 marks a finished upload with a URL; doSubmit
                                            // relies on the URL being set here.
                                            sourceDate.get(i).setUploadState(2);
                                            break;
                                        }
                                    }
                                    mAlbumAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailOnUiThread(RceErrorCode errorCode) {
                                if (isFinishing()) return;
                                List<ComplainAlbumEntity> sourceDate =
                                        mAlbumAdapter.getSourceDate();
                                if (sourceDate != null && sourceDate.size() > 0) {
                                    for (int i = 0; i < sourceDate.size(); i++) {
                                        ComplainAlbumEntity item = sourceDate.get(i);
                                        if (item.getTime() == time
                                                && filePath.equals(item.getFile())) {
                                            // State 1 marks a failed upload; the entity keeps no
                                            // URL, so doSubmit leaves it out.
                                            sourceDate.get(i).setUploadState(1);
                                            break;
                                        }
                                    }
                                    mAlbumAdapter.notifyDataSetChanged();
                                }
                            }
                        });
    }

    /**
     * Validates the text, gathers uploaded image URLs, builds the request map and shows a loading
     * dialog until the complaint call returns.
     */
    private void doSubmit() {
        String msg = mMsgInput.getText().toString();
        // Text shorter than 10 characters, including empty text, is rejected with a hint toast and
        // no request is sent.
        if (TextUtils.isEmpty(msg) || msg.length() < 10) {
            MyToastUtil.show(getString(R.string.rce_complain_msg_hint));
            return;
        }
        final List<ComplainAlbumEntity> sourceDate = mAlbumAdapter.getSourceDate();
        List<String> imgUrlList = new ArrayList<>();
        // Photos still uploading or failed have no URL and are silently skipped, so only finished
        // uploads reach the server.
        for (ComplainAlbumEntity entity : sourceDate) {
            if (!TextUtils.isEmpty(entity.getUrl())) {
                imgUrlList.add(entity.getUrl());
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("passive_uid", mTarget);
        params.put("passive_type", getPassiveType(mConversationType));
        params.put("content", msg);
        if (imgUrlList.size() > 0) {
            for (int i = 0; i < imgUrlList.size(); i++) {
                // The first URL found goes under img_url1, the second under img_url2, and so on,
                // regardless of which grid cell it came from.
                String key = getKeyByPosition(i);
                params.put(key, imgUrlList.get(i));
            }
        }
        // Created once and reused, so repeated submits share one loading dialog.
        if (updatePortraitLoading == null) {
            updatePortraitLoading = LoadingDialog.create(this).setDetailLabel("请求中");
        }
        updatePortraitLoading.show();
        UserTask.getInstance()
                .complainUserByTargetId(
                        params,
                        new SimpleResultCallback<Object>() {
                            @Override
                            public void onSuccessOnUiThread(Object object) {
                                if (updatePortraitLoading != null) {
                                    updatePortraitLoading.dismiss();
                                }
                                showDialog();
                            }

                            @Override
                            public void onFailOnUiThread(RceErrorCode errorCode) {
                                if (updatePortraitLoading != null) {
                                    updatePortraitLoading.dismiss();
                                }
                                MyToastUtil.show("提交失败");
                            }
                        });
    }

    /**
     * Maps indexes 0, 1 and 2 to their own keys; any larger index, which the four-photo cap limits
     * to 3, maps to img_url4.
     */
    private String getKeyByPosition(int index) {
        if (0 == index) {
            return "img_url1";
        } else if (1 == index) {
            return "img_url2";
        } else if (2 == index) {
            return "img_url3";
        } else {
            return "img_url4";
        }
    }

    /**
     * Private and group conversations become 1 and 2, the three custom constants become 4, 5 and
     * 6, and any other value becomes 0.
     */
    private int getPassiveType(int convType) {
        if (Conversation.ConversationType.PRIVATE.getValue() == convType)
            return 1;
        if (Conversation.ConversationType.GROUP.getValue() == convType)
            return 2;
        if (GkywComplainType == convType) return 4;
        if (GrzpComplainType == convType) return 5;
        if (WybxComplainType == convType) return 6;
        return 0;
    }

    /**
     * Shows a confirm-only popup with no outside-touch dismissal, so confirming and closing the
     * activity is the only way out.
     */
    private void showDialog() {
        new XPopup.Builder(this)
                .hasBlurBg(false)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasNavigationBar(true)
                .setPopupCallback(
                        new SimpleCallback() {

                            @Override
                            public boolean onBackPressed(BasePopupView popupView) {
                                // Returning true consumes the back press, so the back key cannot
                                // dismiss the popup.
                                return true;
                            }
                        })
                .asConfirm(
                        "温馨提示",
                        "您的投诉我们已经收到，会尽快为您处理",
                        "",
                        "确认",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }
                        },
                        null,
                        true)
                .show();
    }

    private LoadingDialog updatePortraitLoading;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
