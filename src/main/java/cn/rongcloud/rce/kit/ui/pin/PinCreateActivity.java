/*
 * Collects the text, receivers, an optional SMS flag, an optional scheduled send time and an
 * optional single image for a new pin, and gathers them in one PinMessageInfo draft that PinTask
 * sends when the action-bar send text is tapped. Each input listener updates the draft and then
 * decides whether the send text is enabled, using the shared content string, the receiver id list
 * and the delayed-send time. Receivers come back from picker activities and appear as at most six
 * avatars plus an add icon. A camera or gallery image is compressed and uploaded through
 * ThemeTask, while a background thread copies it into the attachment download folder. After a
 * successful send the pin is posted on EventBus and saved to the outbox and all-pins boxes, and
 * then the screen closes.
 */
package cn.rongcloud.rce.kit.ui.pin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.rongcloud.common.router.From;
import cn.rongcloud.contact.UserDetailActivity;
import cn.rongcloud.picker.BasePickActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.kit.ui.util.FileUtils;
import cn.rongcloud.rce.kit.ui.util.PhotoUtils;
import cn.rongcloud.rce.kit.ui.widget.PinListItemSwitchButton;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.PinTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.ThemeTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DateUtils;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.LoadingDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dorvarex.lib.config.platform.utils.MyDialogUtilKt;

import io.rong.imkit.agk.pin.PinEvent;
import io.rong.imkit.agk.pin.PinMessageInfo;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imkit.utils.RongUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新建Pin界面
 */
public class PinCreateActivity extends BaseActivity {
    /**
     * 选择图片请求 code
     */
    private static final int PIN_SELECT_IMAGE = 1;
    /**
     * Demo 权限申请 Code
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 100;
    /**
     * 添加接收人请求 code
     */
    public static final int REQUEST_SELECT_RECEIPT = 101;
    /**
     * 相机请求 code
     */
    private static final int REQUEST_CAMERA = 0x02;
    /**
     * pin最多展示接收人个数
     */
    public static final int MAX_RECEIVER_SHOW = 6;
    /**
     * pin最多输入汉字个数
     */
    public static final int PIN_CONTENT_MAX_CHARACTER_COUNT = 5001;
    /**
     * Assigned in initData and used to build the LoadingDialog from inside the send callbacks.
     */
    private Context context;
    /**
     * This field is static, but onCreate clears it, so the pending camera URI reaches a recreated
     * instance only through the saved-state copy.
     */
    private static Uri mTakePictureUri;
    /**
     * Copy of the editor text, refreshed on every edit; each send-state check and the send click
     * read this rather than the EditText.
     */
    private String content;
    private PinListItemSwitchButton extraNotification;
    private PinListItemSwitchButton scheduleSendButton;
    private LinearLayout layoutReceiptList;
    private EditText contentEditText;
    private TextView attachUploadStateTextView;
    private ImageView iv_attach;
    private ListItemTextView scheduleSendTime;
    private TextView oneReceiptView;
    private TextView optionTextView;
    /**
     * Rebuilt each time the schedule dialog opens.
     */
    private OptionsPickerView<String> optionsPickerView;
    /**
     * Column sizes for the day, hour and minute pickers used by the three list builders below.
     */
    private static final int SAVE_DAY_NUMBER = 30;
    private static final int SAVE_HOUR_NUMBER = 24;
    private static final int SAVE_MIMUTE_NUMBER = 60;
    private static final int SAVE_YEAR_NUMBER = 365 * 80;
    private static final String TIME_FORMAT_YEAR = "yyyy/MM/dd";
    private static final String TIME_FORMAT_HOUR = "HH";
    private static final String TIME_FORMAT_MINUTE = "mm";
    private static final String SHOW_TIME_FORMAT = "yyyy/MM/dd HH:mm";
    /**
     * Mirrors the schedule switch and decides whether tapping the time row opens the picker or
     * shows a hint.
     */
    private boolean isSchedule;
    private RelativeLayout receiptView;
    private TextView receiptTextView;
    private PhotoUtils photoUtils;
    /**
     * True from the moment an image is chosen until it is removed, including after a failed
     * upload; onAttachClick uses it to choose between removing and adding.
     */
    private boolean canBeDeleted = false;
    private ImageView setAttachImageView;
    /**
     * Receivers from the last picker result with the current user removed; its size decides
     * whether tapping the receiver row opens the picker or the receiver list.
     */
    private ArrayList<StaffInfo> receiverArrayList;
    /**
     * User ids of receiverArrayList, rebuilt on each picker result and passed to the receiver
     * screens and to the draft.
     */
    private ArrayList<String> receiverIds;
    /**
     * The draft that createPin sends; every listener writes its own part into it.
     */
    private PinMessageInfo pinMessageInfo;
    /**
     * Compressed copy of the picked image; onAttachClick uses its path to cancel the upload.
     */
    private File uploadFile;
    private Dialog bottomDialog;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs first because the listeners read receiverArrayList and pinMessageInfo, and
        // initView must come before setListener because the listeners are attached to the views it
        // looks up.
        initData();
        initView();
        // Registered here and unregistered in onDestroy, so this instance receives
        // BackToConversationListEvent only while it is alive.
        EventBus.getDefault().register(this);
        setListener();
        mTakePictureUri = null;
        if (savedInstanceState != null) {
            String uri = savedInstanceState.getString("imageUri");
            // The saved value holds only the file path written by onSaveInstanceState. Passing
            // REQUEST_CAMERA (2) makes setAttachment read it with uri.getPath() and start the
            // compress and upload again.
            if (uri != null) {
                mTakePictureUri = Uri.parse(uri);
                setAttachment(mTakePictureUri, REQUEST_CAMERA);
            }
        }
    }

    /**
     * Sets up the custom action bar: a back button that hides the soft keyboard before finishing,
     * and a send text that starts disabled. setListener dereferences optionTextView, which is
     * assigned only here, so this callback must have run before setListener.
     */
    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        View actionBarView = actionBar.setActionBar(R.layout.rce_actionbar_option_text);
        TextView tv_title = actionBarView.findViewById(R.id.tv_custom_nav_title);
        View ib_finish_option = actionBarView.findViewById(R.id.imgbtn_custom_nav_option);
        ib_finish_option.setVisibility(View.GONE);
        actionBarView.findViewById(R.id.imgbtn_custom_nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Both the focused view and its window token are checked because
                // hideSoftInputFromWindow needs a token. With no focused view the keyboard is left
                // as it is.
                if (imm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                finish();
            }
        });
        optionTextView = actionBarView.findViewById(R.id.tv_custom_nav_option);
        optionTextView.setText(getString(R.string.rce_send));
        optionTextView.setTextColor(getResources().getColor(R.color.rce_pin_create_text_send_disable));
        // Stays disabled until there is text and at least one receiver, as decided by
        // setIsAllowedSendPinState and setReceiverLayoutView.
        optionTextView.setEnabled(false);
        tv_title.setText(getString(R.string.gktz_main_new));
    }

    /**
     * Keeps only the path of a pending camera file, not the full URI, so that onCreate can rebuild
     * it and reattach the image after the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTakePictureUri != null)
            outState.putString("imageUri", mTakePictureUri.getPath());
    }

    /**
     * Dispatches on the request code. The camera branch reuses mTakePictureUri from requestCamera,
     * because the capture intent was told to write into that file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // On API levels below M, or when read-storage access is still not granted, the
                // screen shows a toast and closes.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), getString(R.string.rc_permission_grant_needed),
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case REQUEST_CAMERA:
                // A cancelled capture leaves the current attachment state unchanged.
                if (resultCode == Activity.RESULT_CANCELED) {
                    return;
                }
                if (mTakePictureUri != null) {
                    setAttachment(mTakePictureUri, REQUEST_CAMERA);
                }
                break;
            case PIN_SELECT_IMAGE: {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        data.getBooleanExtra("sendOrigin", false);
                        // Only the first returned URI is shown in the preview. This branch does
                        // not go through setAttachment, so it starts no upload.
                        ArrayList<Uri> result = data.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
                        Uri uri = result.get(0);
                        RceGlideManager.getInstance().loadPortrait(uri.toString(), iv_attach, R.drawable.rc_default_portrait);
                    }
                }
                break;
            }
            case REQUEST_SELECT_RECEIPT: {
                // Any result other than OK, such as backing out of the picker, keeps the current
                // receivers.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (data != null) {
                    setReceiverLayoutView(data);
                }
                break;
            }
        }
    }

    /**
     * 数据初始化
     */
    private void initData() {
        receiverArrayList = new ArrayList<>();
        receiverIds = new ArrayList<>();
        // Created once per screen; the listeners fill it field by field as the user edits.
        pinMessageInfo = new PinMessageInfo();
        context = this;
    }

    private void initView() {
        setContentView(R.layout.rce_activity_create_pin);
        iv_attach = findViewById(R.id.rce_pin_iv_attach);
        attachUploadStateTextView = findViewById(R.id.rce_pin_tv_attach_state);
        receiptView = findViewById(R.id.rce_rl_pin_receipt);
        receiptTextView = findViewById(R.id.rce_pin_tv_receipt);
        layoutReceiptList = findViewById(R.id.rce_ll_create_pin_receipt);
        extraNotification = findViewById(R.id.rc_pin_tv_need_msg_send);
        scheduleSendButton = findViewById(R.id.rc_pin_tv_schedule_send);
        contentEditText = findViewById(R.id.rce_et_pin_create);
        contentEditText.setFocusable(true);
        contentEditText.setFocusableInTouchMode(true);
        scheduleSendTime = findViewById(R.id.rc_pin_tv_schedule_send_time);
        oneReceiptView = findViewById(R.id.rce_pin_tv_receipt_number_one);
        // Prefills the time row with the default time even though scheduling starts off. Turning
        // the switch on writes a fresh default and its millis into the draft.
        scheduleSendTime.setDetail(DateUtils.getDefaultScheduleTime());
        setAttachImageView = findViewById(R.id.iv_set_pin_attach);
        receiptTextView.setText(getString(R.string.rce_pin_receipt));

        // Gallery results from PhotoUtils go to setAttachment with from 1, the branch that
        // resolves a file path through the content resolver; the crop URI is not used here.
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri, Uri crop) {
                setAttachment(uri, 1);
            }

            @Override
            public void onPhotoCancel() {
                attachUploadStateTextView.setVisibility(View.GONE);
            }
        });
        photoUtils.setPinSelect(true);
    }

    private void setListener() {
        receiptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no receivers yet the picker opens empty; otherwise the current ids open in
                // PinReceiverListActivity. Both paths return REQUEST_SELECT_RECEIPT, which
                // setReceiverLayoutView handles.
                if (receiverArrayList.size() <= 0) {
                    BasePickActivity.startPickActivityForResult(PinCreateActivity.this, PinAddMemberSelectActivity.class,
                            REQUEST_SELECT_RECEIPT, null,
                            null, PinConstant.getMaxSelectCount(),
                            0,
                            From.PIN_ADD_MEMBER_SELECT.getFrom());
                } else {
                    Intent intent = new Intent(PinCreateActivity.this, PinReceiverListActivity.class);
                    intent.putStringArrayListExtra("receiver_id_list", receiverIds);
                    intent.putExtra("pinIsFromDetail", false);
                    startActivityForResult(intent, REQUEST_SELECT_RECEIPT);
                }
            }
        });
        //不支持短信功能，则隐藏外部通知设置项
        if (!FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_SMS_ENABLE)) {
            extraNotification.setVisibility(View.GONE);
        }
        extraNotification.setSwitchButtonChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the flag is stored; the draft carries it to createPin.
                pinMessageInfo.setNeedSendSms(isChecked);
            }
        });

        scheduleSendButton.setSwitchButtonChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isSchedule controls the time row's click handler, while setDelayed drives the
                // send checks.
                isSchedule = isChecked;
                pinMessageInfo.setDelayed(isChecked);
                if (isChecked) {
                    // Each time the switch turns on, the time resets to DateUtils' default and
                    // overwrites any earlier pick. Turning it off hides the row but leaves the
                    // last delaySendTime in the draft, which the checks in this class skip while
                    // delayed is false.
                    String defaultScheduleTime = DateUtils.getDefaultScheduleTime();
                    scheduleSendTime.setDetail(defaultScheduleTime);
                    scheduleSendTime.setVisibility(View.VISIBLE);
                    long delaySendTime = DateUtils.formatTimeStringToMillis(defaultScheduleTime, SHOW_TIME_FORMAT);
                    pinMessageInfo.setDelaySendTime(delaySendTime);
                } else {
                    scheduleSendTime.setVisibility(View.GONE);
                }
                setIsAllowedSendPinState();
            }
        });

        scheduleSendTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The schedule flag decides whether to open the picker or to tell the user to
                // switch scheduling on first.
                if (isSchedule) {
                    closeKeyBoard(PinCreateActivity.this, getCurrentFocus());
                    showScheduleDialog();
                } else {
                    Toast.makeText(PinCreateActivity.this, getString(R.string.rce_pin_open_schedule_button), Toast.LENGTH_SHORT).show();
                }
            }
        });

        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the text at 5000 characters: when typing brings the length to exactly 5001,
                // the character at index 5000 is removed and a toast is shown. The delete fires
                // this watcher again with length 5000, and that second call stores content and
                // re-checks the send state.
                if (s.length() == PinCreateActivity.PIN_CONTENT_MAX_CHARACTER_COUNT) {
                    s.delete(PIN_CONTENT_MAX_CHARACTER_COUNT - 1, PIN_CONTENT_MAX_CHARACTER_COUNT);
                    Toast.makeText(PinCreateActivity.this, getString(R.string.rce_pin_content_more_than_character_limit), Toast.LENGTH_SHORT).show();
                }
                // Must be refreshed before setIsAllowedSendPinState, which reads this field rather
                // than the editor.
                content = s.toString();
                setIsAllowedSendPinState();
            }
        });

        optionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time because the scheduled moment can pass after the button
                // was enabled. For example, a time picked one minute ahead fails this check once
                // that minute is over.
                if (pinMessageInfo.getDelayed()) {
                    long delaySendTimeInMillis = pinMessageInfo.getDelaySendTime();
                    if (delaySendTimeInMillis < System.currentTimeMillis()) {
                        Toast.makeText(PinCreateActivity.this, getString(R.string.rce_pin_delayed_time_prompt), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Repeats the length and receiver checks from setIsAllowedSendPinState; if they
                // fail, the tap returns without any message.
                if (content.length() > PinCreateActivity.PIN_CONTENT_MAX_CHARACTER_COUNT || pinMessageInfo.getReceiptIdList() == null || pinMessageInfo.getReceiptIdList().size() <= 0) {
                    return;
                }
                loadingDialog = LoadingDialog.create(context).setDetailLabel(getString(R.string.rce_pin_sending));
                loadingDialog.show();
                // The callback parameter shadows the field, so the pin that is posted and saved is
                // the object handed back by createPin's callback, not the local draft.
                PinTask.getInstance().createPin(pinMessageInfo, new SimpleResultCallback<PinMessageInfo>() {
                    @Override
                    public void onSuccessOnUiThread(PinMessageInfo pinMessageInfo) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(PinCreateActivity.this, getString(R.string.rce_pin_send_success), Toast.LENGTH_SHORT).show();
                        // Subscribers receive the sent pin, and the pin is then stored in both the
                        // outbox and the all-pins box before the screen closes.
                        EventBus.getDefault().post(new PinEvent.PinSentEvent(pinMessageInfo));
                        PinTask.getInstance().savePinMessageToDb(PinTask.PinBoxType.OUTBOX.getValue(), pinMessageInfo);
                        PinTask.getInstance().savePinMessageToDb(PinTask.PinBoxType.ALL.getValue(), pinMessageInfo);

                        finish();
                    }

                    @Override
                    public void onFailOnUiThread(RceErrorCode errorCode) {
                        super.onFailOnUiThread(errorCode);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // Makes the send text clickable again so the user can retry; the draft,
                        // including any attachment data, is kept.
                        optionTextView.setClickable(true);
                        Toast.makeText(PinCreateActivity.this, R.string.rce_pin_send_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    /**
     * Hides the soft keyboard using the given view's window token. If the view is null or
     * detached, it falls back to the activity's decor view, and returns without doing anything
     * when that fallback has no activity, window or decor view. peekDecorView is used so that no
     * decor view is created just to close the keyboard.
     */
    public static void closeKeyBoard(Activity activity, View view) {
        InputMethodManager imm;
        IBinder binder;
        if (view == null || view.getWindowToken() == null) {
            if (activity == null) return;
            Window window = activity.getWindow();
            if (window == null) return;
            View decorView = window.peekDecorView();
            if (decorView == null) return;
            binder = decorView.getWindowToken();
        } else {
            binder = view.getWindowToken();
        }
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binder, 0);
    }

    /**
     * Works as a toggle driven by canBeDeleted. With an attachment present it clears the preview,
     * sets the attachment count to zero and cancels the upload; otherwise it asks for camera and
     * storage permissions, or opens the photo source dialog if they are already granted.
     */
    public void onAttachClick(View view) {
        if (canBeDeleted) {
            pinMessageInfo.setAttachmentCount(0);
            iv_attach.setVisibility(View.GONE);
            attachUploadStateTextView.setVisibility(View.GONE);
            setAttachImageView.setImageResource(R.drawable.rce_pin_add_attach);
            canBeDeleted = false;
            // Cancels using the absolute path of the compressed file that setAttachment handed to
            // uploadFile.
            ThemeTask.getInstance().cancelRequest(uploadFile.getAbsolutePath());
        } else {
            String[] permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!PermissionCheckUtil.checkPermissions(this, permissions)) {
                PermissionCheckUtil.requestPermissions(this, permissions, REQUEST_CODE_ASK_PERMISSIONS);
            } else {
                showPhotoDialog();
            }
        }
    }

    /**
     * Replaces the receivers with the picker result, removes the current user, works out the send
     * state again, rebuilds the id list and redraws the avatar row.
     */
    private void setReceiverLayoutView(Intent data) {
        receiverArrayList = data.getParcelableArrayListExtra("selectedContacts");
        // A flags value of exactly 1 keeps the returned order; any other value reverses it.
        if (data.getFlags() != 1) {
            Collections.reverse(receiverArrayList);
        }
        // Only the first entry matching the current user is removed, because the loop breaks on
        // the first hit.
        String currentUserId = IMTask.IMKitApi.getCurrentUserId();
        StaffInfo myselfStaff = null;
        for (StaffInfo staffInfo : receiverArrayList) {
            if (staffInfo.getUserId().equals(currentUserId)) {
                myselfStaff = staffInfo;
                break;
            }
        }
        if (myselfStaff != null)
            receiverArrayList.remove(myselfStaff);
        // Repeats the rules of setIsAllowedSendPinState but counts receiverArrayList, because
        // receiverIds is refilled only further down. Content is written into the draft only when
        // sending is allowed.
        if (!TextUtils.isEmpty(content) && content.length() <= PinCreateActivity.PIN_CONTENT_MAX_CHARACTER_COUNT && receiverArrayList.size() > 0) {
            if (pinMessageInfo.getDelayed()) {
                long delaySendTimeInMillis = pinMessageInfo.getDelaySendTime();
                if (delaySendTimeInMillis < System.currentTimeMillis()) {
                    optionTextView.setTextColor(getResources().getColor(R.color.rce_pin_create_text_send_disable));
                    optionTextView.setEnabled(false);
                } else {
                    optionTextView.setTextColor(getResources().getColor(R.color.rce_pin_create_text_send_enable));
                    optionTextView.setEnabled(true);
                }
            } else {
                optionTextView.setTextColor(getResources().getColor(R.color.rce_pin_create_text_send_enable));
                optionTextView.setEnabled(true);
            }
            pinMessageInfo.setContent(content);
        } else {
            optionTextView.setTextColor(getResources().getColor(R.color.rce_pin_create_text_send_disable));
            optionTextView.setEnabled(false);
        }
        // Cleared before the new ids are added below, so ids from the previous selection do not
        // remain.
        receiverIds.clear();
        pinMessageInfo.setReceiptIdList(receiverIds);
        // When no receiver is left, for example when only the current user was picked, the row is
        // hidden, the label is reset and no add icon is drawn.
        if (receiverArrayList.size() == 0) {//无接收人
            oneReceiptView.setVisibility(View.GONE);
            layoutReceiptList.setVisibility(View.GONE);
            receiptTextView.setText(getString(R.string.rce_pin_receipt));
            return;
        }
        oneReceiptView.setVisibility(View.GONE);
        layoutReceiptList.setVisibility(View.VISIBLE);

        int viewSize = (int) getResources().getDimension(R.dimen.rce_dimen_size_36);
        int allPaddingSize = (int) getResources().getDimension(R.dimen.rce_dimen_size_14);
        // Divides the width inside the two side paddings into seven equal slots (six avatars plus
        // the add icon) and uses the space each slot has left beside its avatar as the left
        // margin. Example: with a 1080 px screen, 42 px padding and 108 px avatars, (1080 - 84) /
        // 7 = 142, and 142 - 108 leaves 34 px.
        int avatarPadding = (RongUtils.getScreenWidth() - allPaddingSize * 2) / 7 - viewSize;

        receiptTextView.setText(getString(R.string.rce_pin_receipt_count, receiverArrayList.size()));
        layoutReceiptList.removeAllViews();
        for (StaffInfo staffInfo : receiverArrayList) {
            receiverIds.add(staffInfo.getUserId());
        }
        // icon lp
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(viewSize, viewSize);
        // One LayoutParams object is shared by every avatar and the add icon.
        lp.setMargins(avatarPadding, 0, 0, 0);
        // icon show
        for (final StaffInfo staffInfo : receiverArrayList) {
            ImageView receiptImageView = new ImageView(this);
            receiptImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            receiptImageView.setLayoutParams(lp);
            String url = staffInfo.getPortraitUrl();

            // When there is no portrait URL, the user id is passed to the loader instead.
            if (TextUtils.isEmpty(url)) {
                RceGlideManager.getInstance().loadPortrait(staffInfo.getUserId(), receiptImageView, R.drawable.rc_default_portrait);
            } else {
                RceGlideManager.getInstance().loadPortrait(url, receiptImageView, R.drawable.rc_default_portrait);
            }
            receiptImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PinCreateActivity.this, UserDetailActivity.class);
                    intent.putExtra(Const.USER_ID, staffInfo.getUserId());
                    startActivity(intent);
                }
            });
            // The check runs before addView, so at most six avatars are added; the view for a
            // seventh receiver is built and then dropped when the loop breaks.
            if (layoutReceiptList.getChildCount() >= MAX_RECEIVER_SHOW) {//最多展示6条数据
                break;
            }
            layoutReceiptList.addView(receiptImageView);
        }

        // add into last
        ImageView lastImageView = new ImageView(this);
        // The add icon reopens the picker with the current ids passed as both id-list arguments;
        // the new result replaces the whole list.
        lastImageView.setLayoutParams(lp);
        lastImageView.setImageResource(R.drawable.rce_ic_add_group_member);
        layoutReceiptList.addView(lastImageView);
        lastImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasePickActivity.startPickActivityForResult(PinCreateActivity.this, PinAddMemberSelectActivity.class, REQUEST_SELECT_RECEIPT, receiverIds,
                        receiverIds, PinConstant.getMaxSelectCount(), 0, From.PIN_ADD_MEMBER_SELECT.getFrom());
            }
        });
    }

    private void showScheduleDialog() {
        // Opens a three-column picker of day, hour and minute, set to the time the row currently
        // shows.
        String detail = scheduleSendTime.getDetail();
        long scheduleSendTimeInMillis = DateUtils.formatTimeStringToMillis(detail, SHOW_TIME_FORMAT);
        final List<String> yearUnitCn = getYearUnitCn();
        final List<String> hourList = getHourList();
        final List<String> minuteList = getMinuteList();
        String yearUnitCnStr = DateUtils.formatTimeSimple(scheduleSendTimeInMillis, TIME_FORMAT_YEAR);
        String hourStr = DateUtils.formatTimeSimple(scheduleSendTimeInMillis, TIME_FORMAT_HOUR);
        String minuteStr = DateUtils.formatTimeSimple(scheduleSendTimeInMillis, TIME_FORMAT_MINUTE);
        int selectOption1 = 0;
        int selectOption2 = 0;
        int selectOption3 = 0;
        // Each column index stays at 0 when the shown value is missing from its list. For example,
        // a day beyond the 30-day window starts the picker at today.
        for (int i = 0; i < yearUnitCn.size(); i++) {
            if (yearUnitCn.get(i).equals(yearUnitCnStr)) {
                selectOption1 = i;
                break;
            }
        }
        for (int i = 0; i < hourList.size(); i++) {
            if (hourList.get(i).equals(hourStr)) {
                selectOption2 = i;
                break;
            }
        }
        for (int i = 0; i < minuteList.size(); i++) {
            if (minuteList.get(i).equals(minuteStr)) {
                selectOption3 = i;
                break;
            }
        }
        OptionsPickerBuilder scheduleSendTimePickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String yearString = yearUnitCn.get(options1);
                String hourString = hourList.get(options2);
                String minuteString = minuteList.get(options3);
                // Builds one string by plain concatenation, such as a day value followed by "09"
                // and "05". That matches the pattern "yyyy/MM/ddHHmm", which has no separator
                // between the date and the hour.
                String timeString = yearString + hourString + minuteString;
                long timeInMillis = DateUtils.formatTimeStringToMillis(timeString, "yyyy/MM/ddHHmm");
                // A past choice, such as an earlier minute of today, is rejected with a toast and
                // leaves both the shown time and the draft unchanged.
                if (timeInMillis < System.currentTimeMillis()) {
                    Toast.makeText(PinCreateActivity.this, getString(R.string.rce_pin_delayed_time_prompt), Toast.LENGTH_SHORT).show();
                } else {
                    String scheduleSendTimeInfo = DateUtils.formatTimeSimple(timeInMillis, SHOW_TIME_FORMAT);
                    scheduleSendTime.setDetail(scheduleSendTimeInfo);
                    pinMessageInfo.setDelaySendTime(timeInMillis);
                    setIsAllowedSendPinState();
                }
            }
        });
        scheduleSendTimePickerBuilder.setLayoutRes(com.bigkoo.pickerview.R.layout.pickerview_options, null);
        optionsPickerView = scheduleSendTimePickerBuilder.build();
        optionsPickerView.setNPicker(yearUnitCn, hourList, minuteList);
        optionsPickerView.setSelectOptions(selectOption1, selectOption2, selectOption3);
        optionsPickerView.show();
    }

    /**
     * 返回从今天起30天内日期的集合
     */
    private List<String> getYearUnitCn() {
        // Steps back one day first because each pass adds a day before formatting, so index 0 is
        // today and index 29 is the 29th day after it.
        List<String> number = new ArrayList<>();
        long currentMinitus = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        Date date = new Date(currentMinitus);
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        for (int i = 0; i < SAVE_DAY_NUMBER; i++) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
            number.add(DateUtils.formatTimeSimple(cal.getTimeInMillis(), TIME_FORMAT_YEAR));
        }
        return number;
    }

    /**
     * 返回小时的集合
     */
    public static List<String> getHourList() {
        // On the lenient Calendar, setting HOUR_OF_DAY to -1 lands on 23 of the previous day, and
        // the first add moves it to 00. The 24 entries therefore run from "00" to "23" in order,
        // whatever the current hour is.
        List<String> number = new ArrayList<>();
        long minitus = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        Date date = new Date();
        date.setTime(minitus);
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, -1);
        for (int i = 0; i < SAVE_HOUR_NUMBER; i++) {
            cal.add(Calendar.HOUR_OF_DAY, 1);
            number.add(DateUtils.formatTimeSimple(cal.getTimeInMillis(), TIME_FORMAT_HOUR));
        }
        return number;
    }

    /**
     * 返回分钟的集合
     */
    public static List<String> getMinuteList() {
        // The same lenient trick with MINUTE set to -1 makes the 60 entries run from "00" to "59".
        List<String> number = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        cal.setTime(date);
        cal.set(Calendar.MINUTE, -1);
        for (int i = 0; i < SAVE_MIMUTE_NUMBER; i++) {
            cal.add(Calendar.MINUTE, 1);
            number.add(DateUtils.formatTimeSimple(cal.getTimeInMillis(), TIME_FORMAT_MINUTE));
        }
        return number;
    }

    /**
     * 设置发送按钮是否可提交
     */

    private void setIsAllowedSendPinState() {
        // Enables send only when content is non-empty and at most 5001 characters long, the draft
        // has at least one receipt id and, if delayed, the delay time is not in the past. Every
        // branch then copies content into the draft.
        if (TextUtils.isEmpty(content)) {
            optionTextView.setTextColor(getResources().getColor(R.color.rce_pin_create_text_send_disable));
            optionTextView.setEnabled(false);
        } else {
            if (content.length() > PinCreateActivity.PIN_CONTENT_MAX_CHARACTER_COUNT || pinMessageInfo.getReceiptIdList() == null || pinMessageInfo.getReceiptIdList().size() <= 0) {
                optionTextView.setTextColor(getResources().getColor(R.color.rce_pin_create_text_send_disable));
                optionTextView.setEnabled(false);
            } else {
                if (pinMessageInfo.getDelayed()) {
                    long delaySendTimeInMillis = pinMessageInfo.getDelaySendTime();
                    if (delaySendTimeInMillis < System.currentTimeMillis()) {
                        optionTextView.setTextColor(getResources().getColor(R.color.rce_pin_create_text_send_disable));
                        optionTextView.setEnabled(false);
                    } else {
                        optionTextView.setTextColor(getResources().getColor(R.color.rce_pin_create_text_send_enable));
                        optionTextView.setEnabled(true);
                    }

                } else {
                    optionTextView.setTextColor(getResources().getColor(R.color.rce_pin_create_text_send_enable));
                    optionTextView.setEnabled(true);
                }
            }
        }
        pinMessageInfo.setContent(content);
    }

    private void setAttachment(Uri uri, int from) {
        // Shows the image and switches the attach button into delete mode before any file work, so
        // even a failed resolve leaves the user able to remove it.
        iv_attach.setVisibility(View.VISIBLE);
        Bitmap attachBitmap = PhotoUtils.getRotateBitmap(uri, this);
        if (attachBitmap != null) {
            iv_attach.setImageBitmap(attachBitmap);
        } else {
            iv_attach.setImageResource(R.drawable.rc_default_portrait);
        }
        attachUploadStateTextView.setVisibility(View.VISIBLE);
        attachUploadStateTextView.setText(getString(R.string.rce_pin_uploading));
        setAttachImageView.setImageResource(R.drawable.rce_pin_delete_attach);
        canBeDeleted = true;
        // An empty path stops here, with the preview and the uploading text already shown.
        if (TextUtils.isEmpty(uri.getPath())) {
            return;
        }
        uploadFile = null;
        String path;
        // from 1 is the gallery path from PhotoUtils, resolved through a content URI; from 2
        // (REQUEST_CAMERA) is the file URI from requestCamera, whose path is used directly.
        if (from == 1) {
            path = FileUtils.getFilePathFromContentUri(uri, getContentResolver());
        } else if (from == 2) {
            path = uri.getPath();
        } else {
            path = null;
        }
        String compressPath = photoUtils.compressImageFromUri(this, Uri.parse("file://" + path));
        uploadFile = new File(compressPath);
        if (uploadFile.exists()) {
            // Name, size and MIME type are recorded as soon as the compressed file exists; the
            // attachment count becomes 1 only when the upload succeeds.
            pinMessageInfo.setAttachmentName(uploadFile.getName());
            pinMessageInfo.setAttachmentSize(uploadFile.length());
            String attachType = FileUtils.getMimeTypeByFileType(uploadFile.getName());
            pinMessageInfo.setAttachmentType(attachType);
            EventBus.getDefault().post(new PinEvent.PinFileCopyEvent(11));
            // Copies the compressed file into the attachment download folder under the same name
            // on its own thread. The copy is skipped when a file with that name already exists,
            // and it runs while the upload is going on.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String fileName = pinMessageInfo.getAttachmentName();
                    try {
                        File destFileName = new File(FileUtils.getAttachDownloadDir(PinCreateActivity.this), fileName);
                        if (!destFileName.exists()) {
                            copyImageFile(fileName, uploadFile);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            ThemeTask.getInstance().uploadFile(uploadFile, attachType, new SimpleResultCallback<String>() {
                @Override
                public void onSuccessOnUiThread(String url) {
                    attachUploadStateTextView.setText(getString(R.string.rce_pin_attach_uploaded));
                    pinMessageInfo.setAttachmentUrl(url);
                    pinMessageInfo.setAttachmentCount(1);
                    // The compressed copy is deleted after either outcome; the draft keeps only
                    // its name, size, type and, on success, the URL.
                    if (uploadFile.isFile() && uploadFile.exists()) {
                        uploadFile.delete();
                    }
                }

                @Override
                public void onFailOnUiThread(RceErrorCode errorCode) {
                    super.onFailOnUiThread(errorCode);
                    // Stays in delete mode so the user can clear the failed attachment and pick
                    // again.
                    canBeDeleted = true;
                    pinMessageInfo.setAttachmentCount(0);
                    attachUploadStateTextView.setText(getString(R.string.rce_pin_attach_upload_fail));
                    if (uploadFile.isFile() && uploadFile.exists()) {
                        uploadFile.delete();
                    }
                }
            });
        }
    }

    private void copyImageFile(String fileName, File imageFile) {
        // Streams the file in 1024-byte chunks and posts a PinFileCopyEvent after each chunk, then
        // one with a different code after both streams are closed. Any exception is only printed.
        String downloadDir = FileUtils.getAttachDownloadDir(PinCreateActivity.this);
        File destFileName;
        try {
            FileInputStream fileInputStream = new FileInputStream(imageFile);
            destFileName = new File(downloadDir, fileName);
            FileOutputStream fileOutputStream = new FileOutputStream(destFileName);
            byte[] buff = new byte[1024];
            int len;
            while ((len = fileInputStream.read(buff)) != -1) {
                fileOutputStream.write(buff, 0, len);
                EventBus.getDefault().post(new PinEvent.PinFileCopyEvent(11));
            }

            fileInputStream.close();
            fileOutputStream.close();

            EventBus.getDefault().post(new PinEvent.PinFileCopyEvent(12));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 弹出底部框 */
    public void showPhotoDialog() {
        // The dialog's buttons lead either to requestCamera or to PhotoUtils' picker, whose result
        // reaches setAttachment through the listener set in initView.
        View view = LayoutInflater.from(this).inflate(R.layout.rce_dialog_bottom, null);
        bottomDialog = MyDialogUtilKt.showBottomDialog(view);
        Button photographBtn = view.findViewById(R.id.photographBtn);
        Button localPhotosBtn = view.findViewById(R.id.localPhotosBtn);
        Button cancelBtn = view.findViewById(R.id.cancelBtn);
        photographBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
                requestCamera();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        localPhotosBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
                photoUtils.selectPicture(PinCreateActivity.this, true);
            }
        });
    }

    protected void requestCamera() {
        // Creates a file in the public Pictures folder named after the current millis and keeps
        // its file URI in mTakePictureUri for onActivityResult and state saving. The camera is
        // given a FileProvider URI for the same file.
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                // If the folder cannot be created, no capture starts and nothing is shown.
                return;
            }
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        file = new File(file, fileName);
        mTakePictureUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        List<ResolveInfo> resInfoList = getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        Uri uri = null;
        try {
            // The authority is the package name plus ".FileProvider", so the manifest must declare
            // a provider with exactly that authority; otherwise a RuntimeException is thrown.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", file);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Please check IMKit Manifest FileProvider config.");
        }

        // Read and write access to the URI is granted to every activity that can handle the
        // capture intent, since any of them may be the camera app chosen.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.BackToConversationListEvent backEvent) {
        // Closes this screen whenever a BackToConversationListEvent is posted; the event is
        // delivered on the main thread.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so no events reach this instance after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
