/*
 * Lets the user name a new group and choose its portrait, then creates the group with the chosen
 * members. onCreate removes the current user from the member ids in the intent and loads staff
 * details for the rest. It then puts the current user first in both selectedIds and groupMembers,
 * and shows either a restored uploaded portrait or an avatar assembled from member portraits. The
 * create button runs finishCreateGroup, which builds a default name from groupMembers when the
 * field is empty and returns the new group's id and name as the activity result. The
 * isCreatingGroup flag blocks overlapping create requests.
 */
package cn.rongcloud.rce.kit.ui.group;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.kit.ui.util.UploadPortraitUtil;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.PortraitUtils;
import cn.rongcloud.widget.ClearWriteEditText;
import cn.rongcloud.widget.LoadingDialog;

import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置群名称与群头像并创建群
 * 未填写群名称时，按成员顺序（自己在最前）以顿号拼接成员名称作为默认群名称
 * 拼接后超出长度限制的名称不再添加
 */
public class SetGroupInfoActivity extends BaseActivity {

    /**
     * Intent extra key for the member user ids; the list may contain the current user, who is
     * removed and later re-added at the front.
     */
    public static final String GROUP_MEMBERS = "groupMembers";
    public static final String GROUP_FROM = "from_search";
    /**
     * Request code used when asking for camera and storage permissions before the photo dialog can
     * open.
     */
    public static final int REQUEST_CODE_PERMISSION_CAMERA_STORAGE = 101;
    /**
     * Bundle keys that keep the uploaded portrait URL and the pending upload file URI across
     * recreation, such as a screen rotation.
     */
    public static final String GROUP_PORTRAIT_URI = "GROUP_PORTRAIT_URI";
    public static final String UPLOAD_URI = "UPLOAD_URI";
    /**
     * 群名称最大字符数
     */
    private static final int GROUP_NAME_MAX_CHARACTER_COUNT = 16;
    private ClearWriteEditText groupNameClearWriteEditText;
    /**
     * Staff details of the members; once loaded, the current user's own entry sits at index 0,
     * which fixes the order used for the default name and the assembled portrait.
     */
    private List<StaffInfo> groupMembers;
    private String groupName;
    /**
     * Ids sent to createGroup, current user first; they are also hashed by Utils.shortMD5 to name
     * both the picked photo and the assembled portrait file.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * 当前群头像
     */
    private ImageView groupPortrait;
    /**
     * 添加群头像的相机按钮
     */
    private ImageView addGroupPortrait;
    /**
     * Assembled default portrait, kept so onDestroy can recycle it.
     */
    private Bitmap groupPortraitBitmap;
    /**
     * 群头像组装后的url
     */
    private String groupPortraitUrlAssembled;
    /**
     * 群头像，非"file:///"开头的url
     */
    private String groupPortraitUrl = "";
    private LoadingDialog updatePortraitLoading;
    /**
     * Helper that shows the photo picker and uploads the chosen image; its click handler and
     * listener are set in initUploadPortrait.
     */
    private UploadPortraitUtil uploadPortrait;
    /**
     * 标志位，是否正在创建群
     */
    private boolean isCreatingGroup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_set_group_name);
        // Stays visible until the staff list request ends, on success or on failure.
        final LoadingDialog loadingDialog = LoadingDialog.create(this);
        loadingDialog.show();
        isCreatingGroup = false;
        groupNameClearWriteEditText = findViewById(R.id.editGroupName);
        groupPortrait = findViewById(R.id.groupPortrait);
        addGroupPortrait = findViewById(R.id.addGroupPortrait);
        // Must run before the saved URI is restored, because the restore writes into the
        // uploadPortrait created here.
        initUploadPortrait();
        if (savedInstanceState != null) {
            String uriStr = savedInstanceState.getString(UPLOAD_URI);
            if (!TextUtils.isEmpty(uriStr)) {
                uploadPortrait.setUploadFileUri(Uri.parse(uriStr));
            }
            // May be null when nothing was saved; the later emptiness check treats null like no
            // uploaded portrait.
            groupPortraitUrl = savedInstanceState.getString(GROUP_PORTRAIT_URI);
        }
        final ArrayList<String> ids = getIntent().getStringArrayListExtra(GROUP_MEMBERS);
        // The current user is dropped so only other members are fetched, and is added back at
        // index 0 once the data arrives.
        ids.remove(IMTask.IMKitApi.getCurrentUserId());
        UserTask.getInstance().getStaffInfoList(ids, new SimpleResultCallback<List<StaffInfo>>() {

            @Override
            public void onSuccessOnUiThread(List<StaffInfo> data) {
                groupMembers = data;
                loadingDialog.dismiss();
                // 收集成员 ID
                for (int i = 0; i < groupMembers.size(); i++) {
                    StaffInfo friend = groupMembers.get(i);
                    selectedIds.add(friend.getUserId());
                }
                selectedIds.add(0, IMTask.IMKitApi.getCurrentUserId()); // 把自己添加到列表
                // Example: with three other ids in the intent, four ids are expected. If only two
                // staff records come back, selectedIds holds three, so it is replaced by the
                // intent list with the current user prepended, and every chosen member stays in
                // the create request.
                if (selectedIds.size() != ids.size() + 1) { // selectedIds经过add来增加，有可能会比原有数据少一个，这里纠错处理
                    ids.add(0, IMTask.IMKitApi.getCurrentUserId()); // 把自己添加到列表
                    selectedIds = ids;
                }
                StaffInfo myFriendInfo = CacheTask.getInstance().getMyStaffInfo();
                groupMembers.add(0, myFriendInfo);// 放 自己 至名字最前面

                // An uploaded portrait URL, such as one restored from saved state, is shown again;
                // otherwise a default is assembled from member portraits.
                if (!TextUtils.isEmpty(groupPortraitUrl)) { // 恢复
                    updatePortrait();
                } else { // 生成默认群头像
                    generateDefaultGroupPortrait();
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                // On failure groupMembers stays null, so no default portrait is built, and
                // generateDefaultGroupName later shows a waiting message instead of building a
                // name.
                super.onFailOnUiThread(errorCode);
                loadingDialog.dismiss();
            }
        });

        final LinearLayout contentLayout = findViewById(R.id.ll_content_container);
        final Button createButton = findViewById(R.id.bt_create_group);
        // Every click goes through finishCreateGroup, whose isCreatingGroup check ignores taps
        // while a request is running.
        createButton.setOnClickListener((View v) -> {
            finishCreateGroup(v);
        });

        //监听软键盘弹起与收起
        addLayoutListener(contentLayout, createButton);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 自定义头像，旋转屏幕时的处理
        Uri uri = uploadPortrait.getUploadFileUri();
        // Only non-empty values are written; onCreate checks the URI for emptiness before using
        // it.
        if (uri != null && !TextUtils.isEmpty(uri.toString())) {
            outState.putString(UPLOAD_URI, uri.toString());
        }
        if (!TextUtils.isEmpty(groupPortraitUrl)) {
            outState.putString(GROUP_PORTRAIT_URI, groupPortraitUrl);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * 监听键盘弹出事件，键盘收起时将内容滚回顶部
     */
    private void addLayoutListener(LinearLayout main, final View scroll) {
        main.getViewTreeObserver().
                addOnGlobalLayoutListener(
                        () -> {
                            Rect rect = new Rect();
                            main.getWindowVisibleDisplayFrame(rect);
                            int login_h = main.getRootView().getHeight();
                            // A gap of more than 100 px between the root view height and the
                            // bottom of the visible frame is taken as the soft keyboard being
                            // open.
                            if (login_h - rect.bottom > 100) {
                                int loc[] = new int[2];
                                scroll.getLocationInWindow(loc);

                                main.invalidate();
                            } else {
                                main.scrollTo(0, 0);
                            }
                        });
    }

    /**
     * Wires the add-portrait button to the photo picker and handles upload results; onCreate calls
     * it before any saved upload URI is restored.
     */
    private void initUploadPortrait() {
        uploadPortrait = new UploadPortraitUtil(this);
        addGroupPortrait.setOnClickListener((View v) -> {
            //用群成员 ID 生成的 MD5 字符串作为群头像图片名称
            uploadPortrait.getPhotoUtils().setName(Utils.shortMD5(selectedIds));

            String[] permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            // When both permissions are already granted the picker opens at once; otherwise they
            // are requested and the dialog is not shown from here.
            if (PermissionCheckUtil.checkPermissions(SetGroupInfoActivity.this, permissions)) {
                uploadPortrait.showPhotoDialog(true);
            } else {
                PermissionCheckUtil.requestPermissions(SetGroupInfoActivity.this, permissions, REQUEST_CODE_PERMISSION_CAMERA_STORAGE);
            }

        });

        uploadPortrait.setUploadPortraitListener(new UploadPortraitUtil.OnUploadPortraitListener() {
            @Override
            public void onUploadSuccess(String naviDownloadUrl, String portraitUrl, String localPath) {
                // Storing the URL makes createGroup send it, and it stops the success path from
                // replacing the portrait with the assembled file.
                groupPortraitUrl = naviDownloadUrl;
                updatePortrait();
            }

            @Override
            public void onUploadFailed(RceErrorCode errorCode) {
                RceLog.e(TAG, "upload fail : " + errorCode);
                if (updatePortraitLoading != null) {
                    updatePortraitLoading.dismiss();
                }
                Toast.makeText(SetGroupInfoActivity.this, getString(R.string.rce_network_error),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Enlarges the add-portrait view to the 75 size dimension, centred in its parent, and loads
     * groupPortraitUrl into that view so the uploaded picture takes the button's place.
     */
    private void updatePortrait() {
        int px = (int) getResources().getDimension(R.dimen.rce_dimen_size_75);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(px, px);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addGroupPortrait.setLayoutParams(params);

        RceGlideManager.getInstance().loadPortrait(groupPortraitUrl, addGroupPortrait);
        if (updatePortraitLoading != null) {
            updatePortraitLoading.dismiss();
        }
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        View actionBarView = actionBar.setActionBar(R.layout.rce_actionbar_option_text);
        ((ImageButton) actionBarView.findViewById(R.id.imgbtn_custom_nav_back))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //隐藏键盘
                        InputMethodManager imm = (InputMethodManager) SetGroupInfoActivity.this
                                .getSystemService(INPUT_METHOD_SERVICE);
                        // The keyboard is hidden only when a focused view with a window token
                        // exists.
                        if (null != imm && imm.isActive() && getCurrentFocus() != null) {
                            if (getCurrentFocus().getWindowToken() != null) {
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                        SetGroupInfoActivity.this.finish();
                    }
                });
        TextView title = actionBarView.findViewById(R.id.tv_custom_nav_title);
        title.setText(R.string.rce_group_name_1);
    }

    /**
     * Validates the name and starts the create request; on success it hands the group id and final
     * name back to the caller and closes.
     */
    public void finishCreateGroup(View v) {
        // Set before any work and cleared on a validation or request failure, so a double tap
        // sends one request; on success the activity finishes with the flag still set.
        if (isCreatingGroup) {
            return;
        }
        isCreatingGroup = true;
        groupName = groupNameClearWriteEditText.getText().trim();
        groupName = AndroidEmoji.ensure(groupName).toString();

        // 群名称小于两个字符, 提示
        if (!TextUtils.isEmpty(groupName) && groupName.length() < 2) {
            Toast.makeText(SetGroupInfoActivity.this, R.string.rce_group_name_length_error, Toast.LENGTH_SHORT).show();
            isCreatingGroup = false;
            return;
        }

        final LoadingDialog loadingDialog = LoadingDialog.create(this);
        loadingDialog.show();
        // An empty field is allowed and gets a default name built from member names; groupName is
        // the trimmed empty string here, and generateDefaultGroupName appends to it.
        if (TextUtils.isEmpty(groupName)) {
            generateDefaultGroupName();
        }
        // groupPortraitUrl is empty unless a photo was uploaded, and selectedIds has the current
        // user first.
        GroupTask.getInstance().createGroup(
                groupName,
                groupPortraitUrl,
                selectedIds,
                new SimpleResultCallback<String>() {
                    @Override
                    public void onSuccessOnUiThread(String targetId) {

                        RceLog.d(TAG, "createGroup : " + targetId);
                        // 隐藏键盘
                        InputMethodManager imm = (InputMethodManager) SetGroupInfoActivity.this
                                .getSystemService(INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(groupNameClearWriteEditText.getWindowToken(), 0);
                        }
                        Intent intent = new Intent();
                        intent.putExtra(Const.TARGET_ID, targetId);
                        intent.putExtra(Const.NAME, groupName);
                        setResult(Activity.RESULT_OK, intent);
                        //如果用户没有上传头像，则用组装头像的本地url更新本地群头像
                        if (TextUtils.isEmpty(groupPortraitUrl)) {
                            GroupTask.getInstance().updateLocalGroupPortrait(targetId, groupPortraitUrlAssembled);
                        }

                        loadingDialog.dismiss();

                        finish();
                    }

                    @Override
                    public void onFailOnUiThread(RceErrorCode errorCode) {
                        RceLog.e(TAG, "createGroup : " + errorCode);
                        Toast.makeText(SetGroupInfoActivity.this, getString(R.string.rce_network_error),
                                Toast.LENGTH_SHORT).show();

                        loadingDialog.dismiss();
                        isCreatingGroup = false;
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that no view consumes hides the keyboard while a view has focus, and returns
        // whether it was hidden instead of passing the event on.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = ((InputMethodManager) this
                    .getSystemService(Activity.INPUT_METHOD_SERVICE));
            return manager
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDestroy() {
        // The bitmap is set only by the assembled-portrait callback; recycling frees it once the
        // activity is gone.
        if (groupPortraitBitmap != null && !groupPortraitBitmap.isRecycled()) {
            groupPortraitBitmap.recycle();
        }
        super.onDestroy();
    }

    /**
     * 生成默认群头像，使用群成员头像（最多前九个）组装默认群头像
     */
    private void generateDefaultGroupPortrait() {
        float px = getResources().getDimension(R.dimen.rce_dimen_size_75);

        int defaultGroupPortraitIndex;
        // Example: with 12 members including the current user the limit is 9; with 5 it is 6,
        // which exceeds the list size, so all 5 are used. Either way at most the first nine
        // entries, starting with the current user, are taken.
        if (groupMembers.size() > 8) {
            // 超过八个成员时只取前九个
            defaultGroupPortraitIndex = 9;
        } else {
            // 不超过八个成员时全部取用
            defaultGroupPortraitIndex = groupMembers.size() + 1;
        }
        List<UserInfo> userInfoList = new ArrayList<>();
        for (int i = 0; i < groupMembers.size(); i++) {
            StaffInfo staffInfo = groupMembers.get(i);
            if (i < defaultGroupPortraitIndex) { // 只集合前九个头像
                Uri uri = null;
                // A member without a portrait URL gets a null Uri in their UserInfo.
                if (!TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
                    uri = Uri.parse(staffInfo.getPortraitUrl());
                }
                userInfoList.add(new UserInfo(staffInfo.getUserId(), staffInfo.getName(), uri));
            }
        }

        //用群成员 ID 生成的 MD5 字符串作为组装头像的名称
        String groupMemberListUsed = Utils.shortMD5(selectedIds);

        // The assembled image is a square with side px, named from the hash of selectedIds.
        PortraitUtils.getInstance().assembleAvatar(groupMemberListUsed, (int) px, new PortraitUtils.CreatePortraitCallback() {
            @Override
            public void onCreated(final Bitmap bitmap, File file) {
                // The view update is posted to the UI handler so the bitmap is set on the UI
                // thread whatever thread runs the callback.
                TaskManager.getInstance().getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        groupPortraitBitmap = bitmap;
                        groupPortrait.setImageBitmap(bitmap);
                    }
                });
                // Set directly in the callback, outside the posted task; finishCreateGroup uses it
                // as the local portrait when no photo was uploaded.
                groupPortraitUrlAssembled = Uri.fromFile(file).toString();
            }

            @Override
            public void onError() {
                RceLog.e(TAG, "createPortrait error");
            }
        }, userInfoList);
    }

    /**
     * 生成默认群名称,该函数需要在群成员加载完成后使用
     */
    private void generateDefaultGroupName() {
        // Without loaded members it only shows a waiting toast and leaves groupName unchanged.
        if (groupMembers == null || groupMembers.size() == 0) {
            Toast.makeText(getApplicationContext(), R.string.rce_waiting, Toast.LENGTH_SHORT).show();
            return;
        }

        // Names longer than 16 characters or empty are skipped, and each name is added with a
        // trailing 、. Example with Alice, Bob, Christopher: "" becomes Alice、 (6), then Alice、Bob、
        // (10); 10 + 11 > 16 stops the loop, and trimming gives Alice、Bob. Each append requires
        // current length plus name length to be at most 16, so after the last 、 is removed the
        // name never exceeds 16.
        for (StaffInfo staffInfo : groupMembers) {
            if (!TextUtils.isEmpty(staffInfo.getName())) {
                if (staffInfo.getName().length() > GROUP_NAME_MAX_CHARACTER_COUNT) {
                    continue;
                }
                if (groupName.length() + staffInfo.getName().length() > GROUP_NAME_MAX_CHARACTER_COUNT) {
                    break;
                } else {
                    groupName = groupName + staffInfo.getName() + "、";
                    if (groupName.length() >= GROUP_NAME_MAX_CHARACTER_COUNT) {
                        break;
                    }
                }
            }
        }

        // 去除最后一个顿号
        if (groupName.endsWith("、")) {
            groupName = groupName.substring(0, groupName.length() - 1);
        }
    }


}
