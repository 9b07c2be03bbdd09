/*
 * Shows and edits the current user's display name and portrait, binding the layout to an
 * InfoSetViewModel and reacting to its LiveData. Submitting a name shows a loading dialog, calls
 * submitInfo and starts a 5-second countdown. The dialog is then closed by the countdown or by the
 * status LiveData, which on success opens MainActivity or finishes. Portrait editing goes through
 * PhotoUtil: a successful crop in onActivityResult shows the same loading dialog, the PhotoUtil
 * listener hands the large and thumb Uris to uploadImgToken, and the large and thumb LiveData
 * observers update the image and close the dialog. Every one of these paths, and the EventBus
 * error handler, uses the same dialog tag.
 */
package cn.rongcloud.sealmeeting.ui.activity.info;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.combine_bitmap.PortraitImageLoader;
import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.common.util.EventBusUtil;
import cn.rongcloud.common.util.KeyBoardUtil;
import cn.rongcloud.sealmeeting.base.BaseSealMeetingActivity;
import cn.rongcloud.sealmeeting.base.Event;
import cn.rongcloud.sealmeeting.base.factory.CommonViewModelFactory;
import cn.rongcloud.sealmeeting.common.adapter.TextWatcherAdapter;
import cn.rongcloud.sealmeeting.ui.activity.main.MainActivity;
import cn.rongcloud.sealmeeting.upload.ImgUploadManager;
import cn.rongcloud.sealmeeting.util.CountDownAdapter;
import cn.rongcloud.sealmeeting.util.CountDownManager;
import cn.rongcloud.sealmeeting.util.LoadingDialogManager;
import cn.rongcloud.sealmeetingkit.R;
import cn.rongcloud.sealmeetingkit.databinding.ActivityUserInfoBinding;
import cn.rongcloud.sealmeetinglib.common.SealMeetingConstant;
import cn.rongcloud.sealmeetinglib.util.PhotoUtil;

import io.rong.imkit.agk.GkImConfig;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InfoSetActivity extends BaseSealMeetingActivity {

    /**
     * Tag used by every show and dismiss call in this class, so whichever result comes first
     * (submit status, upload result, countdown finish or error event) closes the one shared
     * dialog.
     */
    private static final String SUBMIT_INFO_LOADING_DIALOG = "submitInfoLoadingDialog";
    /**
     * Timer key for the 5-second fallback started on submit; onDestroy releases all timers
     * registered under canonicalName.
     */
    private static final String SUBMIT_INFO_PROGRESS_BAR_COUNT_DOWN_TIMER =
            "submitInfoProgressBarCountDownTimer";
    private ActivityUserInfoBinding dataInfoBinding;
    private InfoSetViewModel infoSetViewModel;
    private PhotoUtil photoUtil;
    /**
     * Defaults to true when the bundle is missing; when true the back icon is hidden, the back
     * click is ignored, and a successful submit opens MainActivity instead of just finishing.
     */
    private boolean isFromSplash = true;
    /**
     * When true, a successful submit passes dataString on to MainActivity, and isFromSplash is not
     * consulted.
     */
    private boolean isJumpStart = false;
    private String dataString;
    /**
     * Reused list for the generated default portrait; it is cleared before each fill, so it never
     * holds more than one character.
     */
    private ArrayList<String> userNames = new ArrayList<>();
    /**
     * Read from the cache when the instance is created and kept in step with the edit box by the
     * text watcher, so initView refills the box with the current text when a configuration change
     * rebuilds the layout.
     */
    private String editName = CacheManager.getInstance().getUserName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataInfoBinding =
                DataBindingUtil.setContentView(this, R.layout.activity_user_info);
        infoSetViewModel =
                new ViewModelProvider(this, new CommonViewModelFactory())
                        .get(InfoSetViewModel.class);
        dataInfoBinding.setInfoViewModel(infoSetViewModel);
        dataInfoBinding.setLifecycleOwner(this);
        EventBusUtil.getInstance().registerEventBus(this);
        initData();
        initView();
        initImgUpload();
    }

    /**
     * Rebuilds the layout in place for the new configuration and repeats the setup.
     * ViewModelProvider returns the same InfoSetViewModel, so pending results are kept. Its four
     * LiveData have their old observers removed before initView and initImgUpload attach new ones
     * bound to the new views. setResumeData then reapplies the back-icon visibility and the
     * default portrait, which the fresh layout does not have.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dataInfoBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_info);
        infoSetViewModel =
                new ViewModelProvider(this, new CommonViewModelFactory())
                        .get(InfoSetViewModel.class);
        dataInfoBinding.setInfoViewModel(infoSetViewModel);
        dataInfoBinding.setLifecycleOwner(this);
        EventBusUtil.getInstance().registerEventBus(this);
        initData();
        infoSetViewModel.getInfoSetInfoStatusLiveData().removeObservers(this);
        infoSetViewModel.getLargeUrlLiveData().removeObservers(this);
        infoSetViewModel.getThumbUrlLiveData().removeObservers(this);
        infoSetViewModel.getUpdateUserInfoLiveData().removeObservers(this);
        initView();
        initImgUpload();
        setResumeData();
    }

    /**
     * Reads launch options from the "bundle" extra. A missing bundle keeps the field defaults
     * (from splash, no jump, null data string), and any exception is only printed.
     */
    private void initData() {
        try {
            Bundle extra = getIntent().getBundleExtra("bundle");
            if (extra != null) {
                isFromSplash = extra.getBoolean("isFromSplash", true);
                isJumpStart = extra.getBoolean("is_jump_main_request_meeting_info", false);
                this.dataString = extra.getString("schemeDataString");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // 标题栏返回键监听
        dataInfoBinding.infoCustomTitle.getLeftImg().setOnClickListener(this);
        // 版本号
        dataInfoBinding.infoVersion.setText(String.format(getString(R.string.login_version),
                GkImConfig.VERSION_NAME));

        // Loads the cached portrait; when the cached portrait is empty, setResumeData (run from
        // onResume) replaces it with a letter portrait.
        GlideManager.getInstance().loadCircleImg(
                Uri.parse((CacheManager.getInstance().getUserPortrait())),
                dataInfoBinding.infoImg);
        // 设置编辑框初始名称
        dataInfoBinding.infoEditName.setText(editName);
        // Seeds the view model's name LiveData with the starting name; the text watcher below
        // keeps it updated after that.
        infoSetViewModel.setInfoSetNameChangeLiveData(editName);
        // 根据名称是否为空设置编辑框颜色
        setEditViewColor(dataInfoBinding.infoEditName,
                dataInfoBinding.infoEditName.getText().toString().isEmpty());
        // 提交设置编辑的名称
        dataInfoBinding.infoSubmit.setOnClickListener(v -> {
            // The dialog is shown before submitInfo validates the name. If validation fails, no
            // status is posted, so only the countdown below or an error event closes it.
            LoadingDialogManager.getInstance()
                    .showLoading(mContext, canonicalName, SUBMIT_INFO_LOADING_DIALOG);
            infoSetViewModel.submitInfo(dataInfoBinding.infoEditName.getText().toString());
            KeyBoardUtil.closeKeyBoard(this, getCurrentFocus());
            // Fallback of 5000 ms in total with 1000 ms ticks; onFinish closes the dialog in case
            // neither the status observer nor an error event has done so.
            CountDownManager.getInstance().startTimer(canonicalName,
                    SUBMIT_INFO_PROGRESS_BAR_COUNT_DOWN_TIMER, 5000L,
                    1000L, new CountDownAdapter() {
                        @Override
                        public void onFinish(String flag) {
                            super.onFinish(flag);
                            LoadingDialogManager.getInstance()
                                    .dismissLoading(canonicalName,
                                            SUBMIT_INFO_LOADING_DIALOG);
                        }
                    });
        });
        // 观察用户名提交的状态
        infoSetViewModel
                .getInfoSetInfoStatusLiveData()
                .observe(
                        this,
                        new Observer<Boolean>() {
                            @Override
                            public void onChanged(Boolean aBoolean) {
                                LoadingDialogManager.getInstance()
                                        .dismissLoading(canonicalName,
                                                SUBMIT_INFO_LOADING_DIALOG);
                                // The view model posts only true, after a successful modify; a
                                // failure shows a toast there and leaves this observer silent.
                                if (aBoolean) {
                                    showToast(R.string.info_submit_success);
                                    // Example: launched with is_jump_main_request_meeting_info
                                    // true, the scheme data goes on to MainActivity with isHttp
                                    // false, whatever isFromSplash is.
                                    if (isJumpStart) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString(
                                                "schemeDataString", dataString);
                                        bundle.putBoolean("isHttp", false);
                                        jumpActionAndSetData(MainActivity.class, true, bundle);
                                        return;
                                    }
                                    if (isFromSplash) {
                                        jumpActionAndFinish(MainActivity.class);
                                    } else {
                                        finish();
                                    }
                                }
                            }
                        });
        // 修改名称监听编辑框
        dataInfoBinding.infoEditName.addTextChangedListener(
                new TextWatcherAdapter() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        editName = dataInfoBinding.infoEditName.getText().toString();
                        setEditViewColor(dataInfoBinding.infoEditName,
                                dataInfoBinding.infoEditName.getText().toString().isEmpty());
                        infoSetViewModel.setInfoSetNameChangeLiveData(
                                dataInfoBinding.infoEditName.getText().toString());
                    }
                });
    }

    /**
     * Creates the PhotoUtil only once; after a configuration change the same instance is reused,
     * and only its target id, the click listener and the observers are set again.
     */
    private void initImgUpload() {
        if (photoUtil == null) {
            photoUtil =
                    new PhotoUtil(
                            new PhotoUtil.OnPhotoResultListener() {
                                @Override
                                public void onPhotoResult(Uri thumb, Uri largeUrl) {
                                    // PhotoUtil supplies the thumb first, while uploadImgToken
                                    // takes the large Uri first, so the order is swapped here.
                                    infoSetViewModel.uploadImgToken(largeUrl, thumb);
                                }

                                @Override
                                public void onPhotoCancel() {
                                }
                            });
        }
        photoUtil.setTargetId(CacheManager.getInstance().getUserId());
        // 编辑头像
        dataInfoBinding.infoEditImg.setOnClickListener(
                v -> ImgUploadManager.getInstance().showPhotoDialog(this, photoUtil));
        // 大图地址监听
        infoSetViewModel
                .getLargeUrlLiveData()
                .observe(
                        this,
                        uri -> {
                            // A null value means the large-image upload failed.
                            if (uri == null) {
                                showToast(R.string.info_img_upload_fail);
                            } else {
                                dataInfoBinding.infoImg.setImageURI(uri);
                                photoUtil.clearCropFile(uri);
                            }
                            // Closed whatever the outcome, so a failed upload also ends the
                            // crop-started loading dialog.
                            LoadingDialogManager.getInstance()
                                    .dismissLoading(canonicalName,
                                            SUBMIT_INFO_LOADING_DIALOG);
                        });
        // 缩略图地址监听
        infoSetViewModel
                .getThumbUrlLiveData()
                .observe(
                        this,
                        uri -> {
                            if (uri != null) {
                                dataInfoBinding.infoImg.setImageURI(uri);
                                // Caches the thumb for offline use; other screens learn of the
                                // change through a ThumbUriEvent carrying the portrait currently
                                // cached in CacheManager.
                                CacheManager.getInstance().cacheOffLineUri(uri);
                                // 发送头像更新事件
                                EventBus.getDefault()
                                        .post(new Event.ThumbUriEvent(Uri.parse(CacheManager.getInstance()
                                                .getUserPortrait())));
                                photoUtil.clearCropFile(uri);
                            }
                            LoadingDialogManager.getInstance()
                                    .dismissLoading(canonicalName,
                                            SUBMIT_INFO_LOADING_DIALOG);
                        });
        // 更新用户信息监听
        infoSetViewModel
                .getUpdateUserInfoLiveData()
                .observe(this, aBoolean -> {
                });
    }

    /**
     * Any non-success result code posted on the event bus closes the loading dialog, which covers
     * failures that never post a status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRequestError(Event.ResultCodeSendEvent sendEvent) {
        int code = sendEvent.getCode();
        if (code != SealMeetingConstant.SUCCESS) {
            LoadingDialogManager.getInstance()
                    .dismissLoading(canonicalName,
                            SUBMIT_INFO_LOADING_DIALOG);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setResumeData();
    }

    /**
     * Run from onResume and after a configuration change, so the back icon and the default
     * portrait follow the current layout.
     */
    private void setResumeData() {
        // 判断是否要隐藏title左上退出图片
        if (!isFromSplash) {
            dataInfoBinding.infoCustomTitle.getLeftImg().setVisibility(View.VISIBLE);
        } else {
            dataInfoBinding.infoCustomTitle.getLeftImg().setVisibility(View.GONE);
        }

        // Example: with an empty portrait and the name "Alice", userNames becomes ["e"] and
        // PortraitImageLoader draws a bitmap from it; an empty name leaves the image as initView
        // loaded it.
        if (CacheManager.getInstance().getUserPortrait().isEmpty()) {
            // 头像为空的话显示用户名最后一个字
            userNames.clear();
            String userName = CacheManager.getInstance().getUserName();
            if (!userName.isEmpty()) {
                String substring = userName.substring(userName.length() - 1);
                userNames.add(substring);
                Bitmap defaultPortrait =
                        PortraitImageLoader.getInstance()
                                .getDefaultPortrait(this, null, userNames);
                dataInfoBinding.infoImg.setImageBitmap(defaultPortrait);
            }
        }
    }

    /**
     * Take and select results go straight to PhotoUtil. A crop result first shows the upload
     * dialog if it succeeded, then is passed to PhotoUtil, whose listener from initImgUpload
     * starts the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PhotoUtil.INTENT_TAKE:
            case PhotoUtil.INTENT_SELECT:
                photoUtil.onActivityResult(this, requestCode, resultCode, data);
                break;
            case PhotoUtil.INTENT_CROP:
                // 该结果成功后开始上传头像，先显示加载框
                if (resultCode == RESULT_OK) {
                    LoadingDialogManager.getInstance()
                            .showLoading(mContext, canonicalName,
                                    SUBMIT_INFO_LOADING_DIALOG,
                                    getResourceString(R.string.upload_avatar_loading));
                }
                photoUtil.onActivityResult(this, requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the title's left image finishes the activity, and only when it was not opened from
        // the splash screen, where that image is also hidden.
        if (id == dataInfoBinding.infoCustomTitle.getLeftImgResourceId() && !isFromSplash) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CountDownManager.getInstance().releaseAllCountDownTimer(canonicalName);
        EventBusUtil.getInstance().unRegisterEventBus(this);
    }
}
