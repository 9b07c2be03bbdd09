/*
 * Lets the user set up a meeting and invite participants by PIN message: the theme is prefilled
 * from the user's own name, the room id comes from local MMKV storage and cannot be edited, and a
 * password and a scheduled start time are optional. The send button is enabled only while
 * isInputValid (or the time picker) allows it; a click runs inviteMessage, which checks the time
 * and password, then createRTCMeetingToServer, whose success calls sendPinMessage and, once the
 * PIN is created, startMeeting. pinMessageInfo is the shared state that carries send time, content
 * and receivers, and its receipt id list is the same instance as receiverIds. The picker and the
 * receiver list both return under request code 101, and setReceiverLayoutView rebuilds the avatar
 * grid from their result.
 */
package cn.rongcloud.rce.kit.ui.rtc;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.router.From;
import cn.rongcloud.contact.UserDetailActivity;
import cn.rongcloud.picker.BasePickActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.pin.PinAddMemberSelectActivity;
import cn.rongcloud.rce.kit.ui.pin.PinConstant;
import cn.rongcloud.rce.kit.ui.pin.PinReceiverListActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.kit.ui.util.filter.RTCRoomIdFilter;
import cn.rongcloud.rce.kit.ui.util.filter.RTCRoomThemeFilter;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GkfwtcTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.PinTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.utils.RSAUtils;
import cn.rongcloud.widget.ClearWriteEditText;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.LoadingDialog;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;

import io.rong.imkit.agk.pin.PinEvent;
import io.rong.imkit.agk.pin.PinMessageInfo;
import io.rong.imkit.agk.widget.SwitchButton;
import io.rong.imkit.utils.RongUtils;
import io.rong.imkit.utils.language.LangUtils;
import io.rong.imkit.utils.language.RongConfigurationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * description: RTC 会议主页面
 */
public class RTCMainActivity extends BaseActivity {
    /**
     * Used both to show a picked schedule time and to put the current time into the PIN text when
     * "now" is still shown; Locale.CHINA keeps the digits and separators fixed whatever the device
     * locale.
     */
    private static final String SIMPLE_DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";
    /**
     * Number of grid columns; it also divides the screen width in getLayoutParams, and times the
     * row count (7 * 2 = 14) it is the receiver count above which the scroll area gets a fixed
     * height.
     */
    private static final int RTC_CREATE_PIN_RECEIPT_SPAN_COUNT = 7;
    private static final int RTC_CREATE_PIN_RECEIPT_ROW_COUNT = 2;
    /**
     * Limit for theme and room id, enforced by LengthFilter; the watchers toast at >= 30, so the
     * toast shows as soon as the limit is reached.
     */
    private static final int MAX_LENGTH = 30;
    /**
     * Accumulates send time, receipt ids and content, and is what PinTask.createPin finally sends.
     */
    private PinMessageInfo pinMessageInfo;
    private TimePickerView timePickerView;
    /**
     * Only set by sendPinMessage, so it is null until a send has been attempted;
     * setReceiverLayoutView reads it to choose the button state.
     */
    private String pinContent;
    private ClearWriteEditText rtcThemeEditText, rtcRoomIdEditText, rtcMeetingPasswordEditText;
    private TextView sendInviteMessageTextView, rtcPinReceiptTextView, rtcPinReceiptNumberOne;
    private ListItemTextView pinScheduleSendTimeTextView;
    private RelativeLayout rl_meeting_password_number, rtcPinReceiptLayout;
    private SwitchButton switchButtonPassword;
    private LoadingDialog loadingDialog;
    private TextView rtcJoinRoom;
    private RecyclerView rtcCreatePinReceiptRecyclerView;
    private RTCCreatePinReceiptAdapter rtcCreatePinReceiptAdapter;
    /**
     * Replaced wholesale by the list in each result intent, not merged.
     */
    private List<StaffInfo> receiverArrayList;
    /**
     * Handed to pinMessageInfo as its receipt id list, so clearing and refilling it in place keeps
     * both in step; it is also the preselection passed to the picker.
     */
    private ArrayList<String> receiverIds;
    private NestedScrollView rtcCreatePinReceiptNestedScrollView;
    /**
     * Mirrors the password switch; read by inviteMessage and by createPinContent.
     */
    private boolean openMeetingPasswordFlag = false;
    private String userToken;
    /**
     * The current user's own staff record; its name builds the default theme.
     */
    private StaffInfo staffInfo;

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        // The later INVISIBLE call overrides this GONE, so the option keeps its space while
        // hidden.
        actionBar.setOptionVisible(View.GONE);
        actionBar.setMiddleTitle(getResources().getString(R.string.rce_rtc_main_open_rtc));
        actionBar.setTitleHide();
        actionBar.setOptionVisible(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_rtc_main);
        // Order matters: initView reads staffInfo set by initParams, and initAction attaches
        // listeners to views that initView looks up.
        initParams();
        initView();
        initAction();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the locale chosen inside the app so a system configuration change does not
        // replace it.
        initConfiguration();
    }

    private void initParams() {
        pinMessageInfo = new PinMessageInfo();
        receiverArrayList = new ArrayList<>();
        receiverIds = new ArrayList<>();
        userToken = CacheTask.getInstance().getToken();
        staffInfo = CacheTask.getInstance().getMyStaffInfo();
    }

    private void initView() {
        rtcJoinRoom = findViewById(R.id.tv_rce_rtc_join_room);
        rtcThemeEditText = findViewById(R.id.edit_rtc_theme);
        // Default theme is the user's name plus a fixed suffix; it is set before the watcher is
        // added in initAction, so it does not trigger a validity check.
        String rtcMeetingName = staffInfo.getName() + "的会议";
        rtcThemeEditText.setText(rtcMeetingName);
        rtcRoomIdEditText = findViewById(R.id.edit_rtc_room_id);
        // Falls back to an empty string when nothing is stored, in which case isInputValid fails
        // and sending stays disabled.
        String gkhNumber = MmkvUtil.getString("gkfwtc", "user_gkh_number", "");
        rtcRoomIdEditText.setText(gkhNumber);
        // The room id is shown read-only, yet still gets the filters below.
        rtcRoomIdEditText.disableEdit();
        // Each custom filter runs before the 30-char LengthFilter in array order.
        rtcRoomIdEditText.getCwtContent().setFilters(new InputFilter[]{new RTCRoomIdFilter(), new InputFilter.LengthFilter(MAX_LENGTH)});
        rtcThemeEditText.getCwtContent().setFilters(new InputFilter[]{new RTCRoomThemeFilter(), new InputFilter.LengthFilter(MAX_LENGTH)});
        sendInviteMessageTextView = findViewById(R.id.tv_send_invite_message);
        // Starts disabled; no receivers exist yet, so isInputValid would be false anyway.
        sendInviteMessageTextView.setEnabled(false);
        //定时发送时间
        pinScheduleSendTimeTextView = findViewById(R.id.list_pin_tv_schedule_send_time);
        // createPinContent compares the detail against this same string to detect "send now" and
        // substitute the current time.
        pinScheduleSendTimeTextView.setDetail(getResources().getString(R.string.rtc_now));
        pinScheduleSendTimeTextView.setArrowVisibility(View.VISIBLE);

        pinScheduleSendTimeTextView.setTitleColor(ContextCompat.getColor(this, R.color.color_normal_text));
        //参会人员
        rtcPinReceiptLayout = findViewById(R.id.rl_rtc_pin_receipt);
        rtcPinReceiptTextView = findViewById(R.id.rtc_pin_tv_receipt);
        rtcPinReceiptNumberOne = findViewById(R.id.rtc_pin_tv_receipt_number_one);
        // The joined count starts at 0 and is rewritten by setReceiverLayoutView.
        rtcPinReceiptNumberOne.setText(String.format(getResources().getString(R.string.rtc_joined_number), 0));
        rtcCreatePinReceiptRecyclerView = findViewById(R.id.rtc_recycler_create_pin_receipt);
        rtcCreatePinReceiptAdapter = new RTCCreatePinReceiptAdapter(this);
        rtcCreatePinReceiptRecyclerView.setAdapter(rtcCreatePinReceiptAdapter);
        // Seven fixed columns laid out top to bottom; the adapter renders the ImageView list it is
        // given.
        rtcCreatePinReceiptRecyclerView.setLayoutManager(new GridLayoutManager(this, RTC_CREATE_PIN_RECEIPT_SPAN_COUNT, RecyclerView.VERTICAL, false));
        // RecyclerView数据集合
        List<ImageView> imageViewList = new ArrayList<>();
        // 接收者集合 de + 号
        ImageView addImageView = createAddImageView();
        // Before any receivers are picked the grid holds only the add icon.
        imageViewList.add(addImageView);
        rtcCreatePinReceiptAdapter.setImageViewList(imageViewList);

        rtcCreatePinReceiptNestedScrollView = findViewById(R.id.rtc_nested_scroll_create_pin_receipt);

        switchButtonPassword = findViewById(R.id.switch_button_meeting_password);
        rl_meeting_password_number = findViewById(R.id.rl_meeting_password_number);
        rtcMeetingPasswordEditText = findViewById(R.id.edit_rtc_room_password);
    }
    /**
     * Builds the add icon; a tap opens the picker with the current receivers preselected.
     */
    private ImageView createAddImageView() {
        ImageView addImageView = new ImageView(this);
        addImageView.setLayoutParams(getLayoutParams());
        addImageView.setImageResource(R.drawable.rce_ic_add_group_member);
        addImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPinAddMemberSelectActivity();
            }
        });
        return addImageView;
    }

    /**
     * Builds the minus icon; a tap opens the receiver list, whose result is handled like a picker
     * result.
     */
    private ImageView createMinusImageView() {
        ImageView minusImageView = new ImageView(this);
        minusImageView.setLayoutParams(getLayoutParams());
        minusImageView.setImageResource(R.drawable.rce_ic_minus_group_member);
        minusImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPinReceiverListActivity();
            }
        });
        return minusImageView;
    }

    private void initAction() {
        // 加入会议
        rtcJoinRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The isEnabled guard makes a click on the disabled button do nothing.
        sendInviteMessageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sendInviteMessageTextView.isEnabled()) {
                    inviteMessage();
                }
            }
        });
        rtcThemeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validity is rechecked on every theme edit, so clearing the theme disables
                // sending at once.
                sendInviteMessageTextView.setEnabled(isInputValid());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() >= MAX_LENGTH) {
                    Toast.makeText(RTCMainActivity.this, "输入长度不能超过30个字符", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Added after initView set the stored room id, so that initial text does not fire this
        // watcher.
        rtcRoomIdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                sendInviteMessageTextView.setEnabled(isInputValid());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() >= MAX_LENGTH) {
                    Toast.makeText(RTCMainActivity.this, "输入长度不能超过30个字符", Toast.LENGTH_SHORT).show();
                }
            }
        });

        pinScheduleSendTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new picker is built on every tap, so no earlier picker state is reused.
                initTimePicker(view);
            }
        });

        rtcPinReceiptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no receivers yet, the picker opens without preselection; otherwise the
                // receiver list opens so members can be reviewed or removed. Both use request code
                // 101.
                if ((receiverArrayList.size() <= 0)) {
                    BasePickActivity.startPickActivityForResult(RTCMainActivity.this, PinAddMemberSelectActivity.class, 101, null, null, PinConstant.getMaxSelectCount(), 0, From.PIN_ADD_MEMBER_SELECT.getFrom());
                } else {
                    gotoPinReceiverListActivity();
                }
                // Recomputed right away, before any result returns; onActivityResult recomputes
                // again once the choice arrives.
                sendInviteMessageTextView.setEnabled(isInputValid());
            }
        });
        switchButtonPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                openMeetingPasswordFlag = isChecked;
                if (isChecked) {
                    // Only the password row's visibility changes; text already typed stays and is
                    // used again if the switch is turned back on.
                    rl_meeting_password_number.setVisibility(View.VISIBLE);
                } else {
                    rl_meeting_password_number.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initConfiguration() {
        LangUtils.RCLocale appLocale = RongConfigurationManager.getInstance().getAppLocale(RTCMainActivity.this);
        RongConfigurationManager.getInstance().switchLocale(appLocale, RTCMainActivity.this);
    }

    //判断邀请PIN按钮是否可用
    private boolean isInputValid() {
        // Requires a non-empty theme, a room id of 1 to 30 chars and at least one receipt id; send
        // time and password are checked later in inviteMessage.
        if ((rtcThemeEditText.getText().length() > 0) && (rtcRoomIdEditText.getText().length() > 0)
                && (rtcRoomIdEditText.getText().length() <= MAX_LENGTH) && (pinMessageInfo.getReceiptIdList() != null) && (pinMessageInfo.getReceiptIdList().size() > 0)) {
            return true;
        } else {
            return false;
        }
    }

    // 设置定时PIN时间
    private void initTimePicker(View view) {
        // The chain sets the column types twice; the later call, year through minute without
        // seconds, is the one passed to build.
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Log.i("pvTime", "onTimeSelect");
                // A time already past, for example a minute picked while that minute is ending,
                // only shows a toast and keeps the earlier choice and button state.
                if (date.getTime() < System.currentTimeMillis()) {
                    Toast.makeText(RTCMainActivity.this, getString(R.string.rce_pin_delayed_time_prompt), Toast.LENGTH_SHORT).show();
                } else {
                    SimpleDateFormat format = new SimpleDateFormat(SIMPLE_DATE_FORMAT, Locale.CHINA);
                    String timeText = format.format(date);
                    pinScheduleSendTimeTextView.setDetail(timeText);
                    // Stores the time in milliseconds; setDelayed(false) means the delayed check
                    // in inviteMessage does not apply to this path.
                    pinMessageInfo.setSendTime(date.getTime());        //发送时间
                    pinMessageInfo.setNeedSendSms(true);            //需要短信提醒
                    pinMessageInfo.setDelayed(false);            //延迟操作
                    pinMessageInfo.setAttachmentCount(0);           //附件数量
                    // Here the button depends only on having receivers and a time not yet past;
                    // isInputValid is not consulted.
                    if (receiverArrayList != null && (receiverArrayList.size() > 0) && (pinMessageInfo.getSendTime() >= System.currentTimeMillis())) {
                        sendInviteMessageTextView.setEnabled(true);
                    } else {
                        sendInviteMessageTextView.setEnabled(false);
                    }

                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, true})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .setType(new boolean[]{true, true, true, true, true, false})//分别对应年月日时分秒
                .build();
        // With isDialog(true) the picker lives in a dialog; its container is made full width and
        // anchored to the bottom.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                // Slide animation, bottom gravity and a light 0.3 dim make the dialog behave like
                // a bottom sheet.
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        // Shows the picker with the tapped row as its associated view.
        timePickerView.show(view);
    }

    /**
     * 创建 PIN 消息详情
     */
    private String createPinContent(String meeting_name, String meeting_id, boolean openMeetingPasswordFlag) {
        // The row's detail holds either the "now" string or a time formatted with
        // SIMPLE_DATE_FORMAT.
        String time = pinScheduleSendTimeTextView.getDetail();
        if (getResources().getString(R.string.rtc_now).equals(time)) {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat format = new SimpleDateFormat(SIMPLE_DATE_FORMAT, Locale.CHINA);
            time = format.format(date);
        }
        // With a password the template takes a fifth argument, the password text as typed, after
        // the meeting id.
        if (openMeetingPasswordFlag) {
            String meeting_mode = getResources().getString(R.string.rtc_pin_content_title);
            return String.format(getResources().getString(R.string.gk_pin_content_exceple_include_password), meeting_mode, meeting_name, time, meeting_id, rtcMeetingPasswordEditText.getText());
        } else {
            String meeting_mode = getResources().getString(R.string.rtc_pin_content_title);
            return String.format(getResources().getString(R.string.gk_pin_content_exceple), meeting_mode, meeting_name, time, meeting_id);
        }
    }

    /**
     * 发送会议信息
     */
    private void inviteMessage() {
        // Rejects a delayed send whose delay time has already passed; time-picker choices set
        // delayed to false, so they skip this check.
        if (pinMessageInfo.getDelayed() && (pinMessageInfo.getDelaySendTime() < (System.currentTimeMillis()))) {
            Toast.makeText(this, getString(R.string.rce_pin_time_prompt), Toast.LENGTH_SHORT).show();
        } else {
            // Only a lower bound of 4 chars is checked here.
            if (openMeetingPasswordFlag && rtcMeetingPasswordEditText.getText().length() < 4) {
                Toast.makeText(this, "请输入4-6位数字密码", Toast.LENGTH_SHORT).show();
            } else {
                // A send time of 0 means none was picked, so the meeting starts now.
                if (pinMessageInfo.getSendTime() == 0) {
                    pinMessageInfo.setSendTime(System.currentTimeMillis());
                }
                String password = "";
                if (openMeetingPasswordFlag) {
                    // The password is trimmed and left empty when the switch is off.
                    password =  rtcMeetingPasswordEditText.getText().trim();
                }
                // Only theme, password and start time (milliseconds as a string) go to the server;
                // the room id is used only in the PIN text.
                createRTCMeetingToServer(rtcThemeEditText.getText().trim(), password, String.valueOf(pinMessageInfo.getSendTime()));
            }
        }
    }

    /**
     * 发送消息
     */
    private void sendPinMessage() {
        // Built only after the server created the meeting, using the room id text and the current
        // password state.
        pinContent = createPinContent(rtcThemeEditText.getText(), rtcRoomIdEditText.getText(), openMeetingPasswordFlag);
        // Content over 5001 chars or no receivers returns silently: no dialog, no toast.
        if (pinContent.length() > 5001 || pinMessageInfo.getReceiptIdList() == null || pinMessageInfo.getReceiptIdList().size() <= 0) {
            return;
        }
        //开启发送动画
        loadingDialog = LoadingDialog.create(this).setDetailLabel(getString(R.string.rce_pin_sending));
        loadingDialog.show();
        pinMessageInfo.setContent(pinContent);
        // Both callbacks run on the UI thread, so views are updated directly.
        PinTask.getInstance().createPin(pinMessageInfo, new SimpleResultCallback<PinMessageInfo>() {
            @Override
            public void onSuccessOnUiThread(PinMessageInfo pinMessageInfo) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(RTCMainActivity.this, getString(R.string.rce_pin_send_success), Toast.LENGTH_SHORT).show();
                // Announces the sent PIN on the default EventBus, then stores it in both the
                // outbox and the all-messages box.
                EventBus.getDefault().post(new PinEvent.PinSentEvent(pinMessageInfo));
                PinTask.getInstance().savePinMessageToDb(PinTask.PinBoxType.OUTBOX.getValue(), pinMessageInfo);
                PinTask.getInstance().savePinMessageToDb(PinTask.PinBoxType.ALL.getValue(), pinMessageInfo);
                startMeeting();
            }

            @Override
            public void onFailOnUiThread(RceErrorCode rceErrorCode) {
                super.onFailOnUiThread(rceErrorCode);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // On failure the button is made clickable again so the user can retry.
                sendInviteMessageTextView.setClickable(true);
                Toast.makeText(RTCMainActivity.this, R.string.rce_pin_send_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden after super.finish while the theme field still has a window
        // token; a null token skips the call.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (rtcThemeEditText != null && rtcThemeEditText.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(rtcThemeEditText.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and receiver list both use 101 and both return the selection under
        // "selectedContacts".
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            setReceiverLayoutView(data);
            sendInviteMessageTextView.setEnabled(isInputValid());
        }
    }

    private void setReceiverLayoutView(Intent data) {
        //2.存储选择人的数据
        receiverArrayList = data.getParcelableArrayListExtra("selectedContacts");
        // The list is reversed unless the intent flags are exactly 1.
        if (data.getFlags() != 1) {
            Collections.reverse(receiverArrayList);
        }
        // The current user is dropped from the receivers; only the first match is removed.
        String currentUserId = IMTask.IMKitApi.getCurrentUserId();
        StaffInfo addition = null;
        for (StaffInfo staffInfo : receiverArrayList) {
            if (staffInfo.getUserId().equals(currentUserId)) {
                addition = staffInfo;
                break;
            }
        }
        if (addition != null) {
            receiverArrayList.remove(addition);
        }
        //当pinContent有内容，pin人不为0的时候发送按钮可用
        if (TextUtils.isEmpty(pinContent) || pinContent.length() > 5001 || receiverArrayList.size() <= 0) {
            sendInviteMessageTextView.setEnabled(false);
        } else if (pinMessageInfo.getDelayed() && (pinMessageInfo.getSendTime() < System.currentTimeMillis())) {
            sendInviteMessageTextView.setEnabled(false);
            pinMessageInfo.setContent(pinContent);
        } else {
            sendInviteMessageTextView.setEnabled(true);
            pinMessageInfo.setContent(pinContent);
        }
        // Cleared and set back on pinMessageInfo so an empty selection also leaves no stale
        // receipt ids.
        receiverIds.clear();
        pinMessageInfo.setReceiptIdList(receiverIds);

        if (receiverArrayList.size() > 0) {
            //开始布局，先把每个人加到receiverids中
            rtcCreatePinReceiptRecyclerView.removeAllViews();
            for (StaffInfo messageInfo : receiverArrayList) {
                receiverIds.add(messageInfo.getUserId());
            }
            List<ImageView> imageViewList = new ArrayList<>();
            // 接收者集合 de + 号
            ImageView addImageView = createAddImageView();
            imageViewList.add(addImageView);

            ImageView minusImageView = createMinusImageView();
            imageViewList.add(minusImageView);

            // One avatar per receiver; with no portrait URL the portrait is loaded by user id,
            // with a default image as placeholder.
            for (StaffInfo staffInfo : receiverArrayList) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(getLayoutParams());
                String portraitUrl = staffInfo.getPortraitUrl();
                if (TextUtils.isEmpty(portraitUrl)) {
                    RceGlideManager.getInstance().loadPortrait(staffInfo.getUserId(), imageView, R.drawable.rc_default_portrait);
                } else {
                    RceGlideManager.getInstance().loadPortrait(portraitUrl, imageView, R.drawable.rc_default_portrait);
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(RTCMainActivity.this, UserDetailActivity.class);
                        // Opens the tapped receiver's detail page by user id.
                        intent.putExtra(Const.USER_ID, staffInfo.getUserId()); //被邀请人
                        startActivity(intent);
                    }
                });
                imageViewList.add(imageView);
            }
            // Above 14 receivers the scroll area gets a fixed height of 86 dp, two rows of 43 dp;
            // at density 3 that is 258 px.
            if (receiverArrayList.size() > (RTC_CREATE_PIN_RECEIPT_SPAN_COUNT * RTC_CREATE_PIN_RECEIPT_ROW_COUNT)) {
                ViewGroup.LayoutParams params = rtcCreatePinReceiptNestedScrollView.getLayoutParams();
                params.height = (int) (43 * 2 * getResources().getDisplayMetrics().density);
                rtcCreatePinReceiptNestedScrollView.setLayoutParams(params);
            }
            rtcCreatePinReceiptAdapter.setImageViewList(imageViewList);
        } else {
            rtcCreatePinReceiptRecyclerView.removeAllViews();
            List<ImageView> imageViewList = new ArrayList<>();
            // 接收者集合 de + 号
            ImageView addImageView = createAddImageView();
            imageViewList.add(addImageView);
            rtcCreatePinReceiptAdapter.setImageViewList(imageViewList);
        }
        // The count shown excludes the current user, who was removed above.
        rtcPinReceiptNumberOne.setText(String.format(getResources().getString(R.string.rtc_joined_number), receiverArrayList.size()));
    }

    private LinearLayout.LayoutParams getLayoutParams() {
        // Left margin spreads icons across 7 columns; e.g. width 1080 px, density 3: (1080 - 84) /
        // 7 = 142, minus 108 gives 34 px.
        int itemViewSize = (int) getResources().getDimension(R.dimen.rce_dimen_size_36);
        int padding14dp = (int) getResources().getDimension(R.dimen.rce_dimen_size_14);
        int screenWidth = RongUtils.getScreenWidth();

        int mForeverMargin = (screenWidth - (padding14dp * 2)) / RTC_CREATE_PIN_RECEIPT_SPAN_COUNT - itemViewSize;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemViewSize, itemViewSize);
        layoutParams.setMargins(mForeverMargin, 0, 0, 0);

        return layoutParams;
    }

    private void gotoPinAddMemberSelectActivity() {
        // receiverIds is passed for both id-list arguments; the selection is capped by
        // PinConstant.getMaxSelectCount().
        BasePickActivity.startPickActivityForResult(RTCMainActivity.this, PinAddMemberSelectActivity.class, 101, receiverIds, receiverIds, PinConstant.getMaxSelectCount(), 0, From.PIN_ADD_MEMBER_SELECT.getFrom());
    }

    private void gotoPinReceiverListActivity() {
        Intent intent = new Intent(this, PinReceiverListActivity.class);
        // The current ids go to the list screen, which returns its result under code 101 like the
        // picker.
        intent.putStringArrayListExtra("receiver_id_list", receiverIds);
        intent.putExtra("pinIsFromDetail", false);
        startActivityForResult(intent, 101);
    }

    /*
     调用会议服务端接口创建会议室
     */
    private void createRTCMeetingToServer(String name, String password, String startTime) {
        // Stops before any dialog when the network is unavailable.
        if (!Utils.isNetWorkAvailable(this)) {
            Toast.makeText(this, R.string.rce_tips_net_work_error, Toast.LENGTH_SHORT).show();
            return;
        }
        final LoadingDialog loadingDialog = LoadingDialog.create(this);
        loadingDialog.show();

        //加密
        String encryptPassword = RSAUtils.encrypt(password);

        // This final local dialog is separate from the field used by sendPinMessage; on success it
        // is dismissed before the PIN step opens its own.
        GkfwtcTask.getInstance().createGkRTCMeeting(name, encryptPassword, startTime, new SimpleResultCallback<GsonBaseInfo>() {
            @Override
            public void onSuccessOnUiThread(GsonBaseInfo gsonBaseInfo) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
               sendPinMessage();
            }

            @Override
            public void onFailOnUiThread(RceErrorCode rceErrorCode) {
                super.onFailOnUiThread(rceErrorCode);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(RTCMainActivity.this, getErrorMsg(rceErrorCode), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 根据ErrorCode返回错误信息
     */
    public String getErrorMsg(RceErrorCode rceErrorCode) {
        // Maps known server codes to fixed messages; any other code yields an empty string, so the
        // toast shows no text.
        String errorMag = "";
        switch (rceErrorCode.getValue()) {
            case 15200:
                errorMag = "会议室ID不能为空";
                break;
            case 15201:
                errorMag = "会议主题不能为空";
                break;
            case 15202:
                errorMag = "开始时间不能为空";
                break;
            case 15203:
                errorMag = "会议不存在";
                break;
            case 15204:
                errorMag = "密码错误";
                break;
            case 15205:
                errorMag = "会议已结束";
                break;
            default:
                break;
        }
        return errorMag;
    }

    /**
     * Called only after the PIN was created successfully.
     */
    private void startMeeting() {

    }

}
