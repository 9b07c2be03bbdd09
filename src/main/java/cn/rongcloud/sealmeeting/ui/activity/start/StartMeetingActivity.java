/*
 * Lets a user join a meeting by name, meeting number and optional password, then opens the call
 * screen once both the messaging and real-time parts of the join succeed. A join request goes
 * through the StartMeetingViewModel, and its LiveData result drives MeetingLibManager.joinMeeting.
 * A password-required event opens a dialog that retries the join with the typed password. While a
 * request is in flight, clicks are blocked, a loading dialog shows and a 3-second countdown runs;
 * success, failure and event-bus error paths each stop the countdown or let it expire, which
 * dismisses the loading dialog and allows clicks again.
 */
package cn.rongcloud.sealmeeting.ui.activity.start;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.common.router.From;
import cn.rongcloud.common.util.EventBusUtil;
import cn.rongcloud.common.util.KeyBoardUtil;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.sealmeeting.base.BaseSealMeetingActivity;
import cn.rongcloud.sealmeeting.base.Event;
import cn.rongcloud.sealmeeting.base.factory.CommonViewModelFactory;
import cn.rongcloud.sealmeeting.bean.repo.JoinMeetingRepo;
import cn.rongcloud.sealmeeting.common.adapter.TextWatcherAdapter;
import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingActivity;
import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingViewModel;
import cn.rongcloud.sealmeeting.ui.dialog.factory.JoinMeetingPasswordDialog;
import cn.rongcloud.sealmeeting.ui.widget.CustomTitleBar;
import cn.rongcloud.sealmeeting.util.CountDownAdapter;
import cn.rongcloud.sealmeeting.util.CountDownManager;
import cn.rongcloud.sealmeeting.util.LoadingDialogManager;
import cn.rongcloud.sealmeetingkit.R;
import cn.rongcloud.sealmeetingkit.databinding.ActivityStartMeetingBinding;
import cn.rongcloud.sealmeetinglib.bean.repo.MeetingControlInfoRepo;
import cn.rongcloud.sealmeetinglib.common.SealMeetingConstant;
import cn.rongcloud.sealmeetinglib.lib.MeetingLibManager;
import cn.rongcloud.sealmeetinglib.listener.OnJoinMeetingListener;
import cn.rongcloud.sealmeetinglib.meetingenum.JoinMeetingErrorEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the title bar's left-image callback so that tapping it closes this screen.
 */
public class StartMeetingActivity extends BaseSealMeetingActivity
    implements CustomTitleBar.CallLeftImgClick {
  /**
   * Holds the join request and its LiveData result; created through CommonViewModelFactory in
   * onCreate.
   */
  private StartMeetingViewModel startMeetingViewModel;
  /**
   * Used here only to quit a meeting after some join errors and to log the quit result.
   */
  private CallMeetingViewModel callMeetingViewModel;
  /**
   * Bound into the layout by data binding; its getters read the current text of the input fields
   * on each call.
   */
  private MeetingValue meetingValue;
  private ActivityStartMeetingBinding dataStartBinding;
  /**
   * Request code for the permission request, matched again in onRequestPermissionsResult.
   */
  private static final int SEAL_MEETING_REQUEST_CODE = 10022;
  /**
   * Longest meeting name allowed; the name watcher cuts longer input back to this length.
   */
  private static final int START_MEETING_NAME_MAX_LENGTH = 15;
  /**
   * Tag for the loading dialog; every show and dismiss call pairs it with canonicalName.
   */
  private static final String startMeetingLoadingDialog = "startMeetingLoadingDialog";
  /**
   * Tag for the click-blocking countdown; createTimer, startTimer and stopTimer all pass it
   * together with canonicalName.
   */
  private static final String clickCountDownTimer = "startAcJoinMeetingCountDownTimer";

  /**
   * Rebuilt on each permission check and again in the result callback, so it only holds
   * permissions from the latest pass.
   */
  private List<String> unGrantedPermissions;
  private static final String[] MANDATORY_PERMISSIONS = {
    Manifest.permission.MODIFY_AUDIO_SETTINGS,
    Manifest.permission.RECORD_AUDIO,
    Manifest.permission.INTERNET,
    Manifest.permission.CAMERA,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_PHONE_STATE,
    Manifest.permission.READ_EXTERNAL_STORAGE,
  };

  /**
   * Filled from intent extras in initData; meetingId is later replaced by the id the server
   * returns.
   */
  private String meetingId, meetingNumber, meetingPwd;
  /**
   * Defaults to 0 when the intent has no such extra; compared with From.PIN in initView.
   */
  private long meetingFrom;
  /**
   * Set when the self-number switch is tapped so that the code watcher skips the text change that
   * the tap itself causes.
   */
  private boolean isClickButton = false;
  private boolean isHttp = false;
  private boolean isJumpNewCall = false;

  /**
   * Gate for the join button: false from the moment a join request is accepted until a success, an
   * error or the countdown's end sets it back.
   */
  private boolean currentIsAllowClick = true;

  /**
   * Order matters: initListener registers the text watchers before initView writes intent values
   * into the fields, and initData must read the intent before initView uses those values.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    dataStartBinding =
        DataBindingUtil.setContentView(this, R.layout.activity_start_meeting);
    startMeetingViewModel =
        new ViewModelProvider(this, new CommonViewModelFactory()).get(StartMeetingViewModel.class);
    callMeetingViewModel =
        new ViewModelProvider(this, new CommonViewModelFactory()).get(CallMeetingViewModel.class);
    meetingValue = new MeetingValue();
    dataStartBinding.setStartMeetingViewModel(startMeetingViewModel);
    dataStartBinding.setMeetingValue(meetingValue);
    dataStartBinding.setLifecycleOwner(this);
    dataStartBinding.startTitleBar.setCallLeftImgClick(this);
    initListener();
    initData();
    initView();
    EventBusUtil.getInstance().registerEventBus(this);
  }

  private void initView() {
    // Builds a 3000 ms countdown with 1000 ms ticks. Only onFinish is handled, so a blocked join
    // button reopens, and the loading dialog closes, at most 3 s after the timer starts unless it
    // is stopped first.
    CountDownManager.getInstance()
        .createTimer(
            canonicalName,
            clickCountDownTimer,
            3000L,
            1000L,
            new CountDownAdapter() {
              @Override
              public void onFinish(String tag) {
                currentIsAllowClick = true;
                LoadingDialogManager.getInstance()
                    .dismissLoading(canonicalName, startMeetingLoadingDialog);
              }
            });
    // Fills the number and password from the intent; because the code watcher is already
    // registered, the self-number switch is synced to the filled number.
    if (!TextUtils.isEmpty(meetingNumber)) {
      dataStartBinding.startMeetingCode.setText(meetingNumber);
    }
    if (!TextUtils.isEmpty(meetingPwd)) {
      dataStartBinding.startMeetingPassword.setText(meetingPwd);
    }
    // When opened with From.PIN, the name and number fields are locked and the user can only edit
    // the password and toggles.
    if (From.PIN.getFrom() == meetingFrom) {
      dataStartBinding.startMeetingName.setEnabled(false);
      dataStartBinding.startMeetingCode.setEnabled(false);
    }
  }

  private void initData() {
    // A missing string extra leaves the field null, which the TextUtils.isEmpty checks in initView
    // tolerate.
    meetingId = getIntent().getStringExtra("meetingId");
    meetingNumber = getIntent().getStringExtra("meetingNumber");
    meetingPwd = getIntent().getStringExtra("meetingPwd");
    meetingFrom = getIntent().getLongExtra("meetingFrom", 0);
    checkPermissions();
    handleToggleButtonClick(
        dataStartBinding.inputPhonePwdSecondShowImage, dataStartBinding.startMeetingPassword);
  }

  /**
   * Binds the toggle to the password field: checked shows plain text, unchecked masks it.
   */
  private void handleToggleButtonClick(ToggleButton toggleButton, EditText editText) {
    // 切换密码明文/密文显示
    toggleButton.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
              // 选择状态 显示明文--设置为可见的密码
              editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
              // 默认状态显示密码
              editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
          }
        });
  }

  /**
   * Collects each mandatory permission not yet granted and asks for all of them in one request;
   * nothing is requested when all are already granted.
   */
  private void checkPermissions() {
    unGrantedPermissions = new ArrayList<>();
    for (String permission : MANDATORY_PERMISSIONS) {
      if (ContextCompat.checkSelfPermission(this, permission)
          != PackageManager.PERMISSION_GRANTED) {
        unGrantedPermissions.add(permission);
      }
    }
    if (unGrantedPermissions.size() != 0) {
      // The array is sized to the list, so toArray fills it rather than allocating a new one.
      String[] permissions = new String[unGrantedPermissions.size()];
      ActivityCompat.requestPermissions(
          StartMeetingActivity.this, unGrantedPermissions.toArray(permissions), SEAL_MEETING_REQUEST_CODE);
    }
  }

  /**
   * Rebuilds the list from the result arrays, pairing permissions[i] with grantResults[i]; it
   * returns quietly when nothing was denied and otherwise shows the same toast once per denied
   * permission.
   */
  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == SEAL_MEETING_REQUEST_CODE) {
      unGrantedPermissions.clear();
      for (int i = 0; i < permissions.length; i++) {
        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
          unGrantedPermissions.add(permissions[i]);
        }
      }
      if (unGrantedPermissions.size() == 0) {
        return;
      }
      for (String permission : unGrantedPermissions) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(StartMeetingActivity.this, permission)) {
          ToastUtil.showToast(R.string.granted_permission);
        } else {
          ToastUtil.showToast(R.string.granted_permission);
        }
      }
    }
  }

  private void initListener() {
    dataStartBinding.startMeetingJoin.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Ignores taps while a join is in progress, so repeated taps within the countdown do
            // not send duplicate requests.
            if (!currentIsAllowClick) {
              return;
            }
            meetingValue.joinMeeting();
          }
        });

    startMeetingViewModel
        .getJoinMeetingMutableLiveData()
        .observe(
            this,
            new Observer<JoinMeetingRepo>() {
              @Override
              public void onChanged(final JoinMeetingRepo joinMeetingRepo) {
                // 请求服务器异常
                if (joinMeetingRepo == null) {
                  showToast(getResourceString(R.string.start_tv_meeting_error));
                  currentIsAllowClick = false;
                  CountDownManager.getInstance()
                      .startTimer(canonicalName, clickCountDownTimer);
                  ThreadManager.getInstance()
                      .runOnUIThread(
                          new Runnable() {
                            @Override
                            public void run() {
                              LoadingDialogManager.getInstance()
                                  .dismissLoading(canonicalName, startMeetingLoadingDialog);
                            }
                          });
                  return;
                }
                // 正常逻辑，请求正常，能够返回会议信息
                final CountDownLatch countDownLatch = new CountDownLatch(2);

                // A result without an id ends the attempt at once: the countdown stops, clicks
                // reopen and the loading dialog closes without joining.
                if (joinMeetingRepo.getId() == null) {
                  CountDownManager.getInstance()
                      .stopTimer(canonicalName, clickCountDownTimer);
                  currentIsAllowClick = true;
                  ThreadManager.getInstance()
                      .runOnUIThread(
                          new Runnable() {
                            @Override
                            public void run() {
                              LoadingDialogManager.getInstance()
                                  .dismissLoading(canonicalName, startMeetingLoadingDialog);
                            }
                          });
                  return;
                }
                // Kept so that MeetingValue.getMeetingId and leaveMeetingOnly on error use the
                // server's id for this meeting.
                meetingId = joinMeetingRepo.getId();

                MeetingLibManager.getInstance()
                    .joinMeeting(
                        mContext,
                        joinMeetingRepo.getId(),
                        new OnJoinMeetingListener() {
                          // Set in onRTCSuccess before its countdown, so whichever callback
                          // finishes the latch, jumpMeeting receives the room.
                          private RCRTCRoom room;

                          @Override
                          public void onSuccess(
                              final MeetingControlInfoRepo meetingControlInfoRepo) {
                            // Clears the cached data of any earlier meeting before storing this
                            // meeting's host, lock, speaker and shared-resource values.
                            CacheManager.getInstance().clearMeetingInfo();
                            CacheManager.getInstance()
                                .cacheMeetingHostId(meetingControlInfoRepo.getHostId());
                            // The lock flag is true only when the lock status is present and
                            // equals 1; a null status counts as unlocked.
                            CacheManager.getInstance()
                                .cacheMeetingStatusIsLock(
                                    meetingControlInfoRepo.getLockStatus() != null
                                        && meetingControlInfoRepo.getLockStatus() == 1);
                            CacheManager.getInstance()
                                .cacheMeetingSpeakerId(meetingControlInfoRepo.getSpeakerId());
                            CacheManager.getInstance()
                                .cacheMeetingResource(meetingControlInfoRepo.getResourceShareExtra());
                          }

                          @Override
                          public void onIMSuccess(String meetingId) {
                            countDownLatch.countDown();
                            if (countDownLatch.getCount() == 0) {
                              jumpMeeting(room);
                            }
                          }

                          @Override
                          public void onRTCSuccess(RCRTCRoom rcrtcRoom) {
                            this.room = rcrtcRoom;
                            countDownLatch.countDown();
                            if (countDownLatch.getCount() == 0) {
                              jumpMeeting(room);
                            }
                          }

                          @Override
                          public void onError(
                              int errorCode,
                              String errorMsg,
                              final JoinMeetingErrorEnum joinMeetingErrorEnum) {
                            SLog.e("SealMeeting", "joinMeetingError:" + "code:" + errorCode + "--msg:" + errorMsg);
                            showToast(R.string.meeting_join_error);
                            CountDownManager.getInstance()
                                .stopTimer(canonicalName, clickCountDownTimer);
                            currentIsAllowClick = true;
                            ThreadManager.getInstance()
                                .runOnUIThread(
                                    new Runnable() {
                                      @Override
                                      public void run() {
                                        LoadingDialogManager.getInstance()
                                            .dismissLoading(canonicalName, startMeetingLoadingDialog);
                                        if (joinMeetingErrorEnum == JoinMeetingErrorEnum.JOIN_MEETING_ERROR_CLIENT
                                                || joinMeetingErrorEnum == JoinMeetingErrorEnum.JOIN_MEETING_ERROR_MEETING_SERVER
                                        ) {

                                        } else {
                                          leaveMeetingOnly(meetingId);
                                        }
                                      }
                                    });
                          }

                          // Runs once both joins have reported success. It caches the typed name
                          // as the meeting user name and passes the video, audio and mute toggle
                          // states plus the join result to CallMeetingActivity.
                          private void jumpMeeting(RCRTCRoom room) {
                            ThreadManager.getInstance()
                                .runOnUIThread(
                                    new Runnable() {
                                      @Override
                                      public void run() {
                                        LoadingDialogManager.getInstance()
                                            .dismissLoading(canonicalName, startMeetingLoadingDialog);
                                      }
                                    });
                            SLog.e("SealMeeting", " join meeting success, start jump to CallMeetingActivity ");
                            CacheManager.getInstance()
                                .cacheMeetingUserName(meetingValue.getMeetingNameValue());
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(
                                "video_status", dataStartBinding.startMeetingVideo.isChecked());
                            bundle.putBoolean(
                                "audio_status", dataStartBinding.startMeetingAudio.isChecked());
                            // Stored inverted: a checked mute toggle is sent as false.
                            bundle.putBoolean(
                                "mute_audio_status", !dataStartBinding.startMuteAudio.isChecked());
                            bundle.putSerializable("joinMeetingRepo", joinMeetingRepo);
                            jumpActionAndSetData(CallMeetingActivity.class, true, bundle);
                            // Posted as a sticky event, so the room stays available to a
                            // subscriber that registers after the call screen starts.
                            EventBus.getDefault()
                                .postSticky(new Event.SendRCRTCRoomEvent(room));
                          }
                        });
              }
            });

    callMeetingViewModel
        .getQuitMeetingDataResult()
        .observe(
            this,
            new Observer<Boolean>() {
              @Override
              public void onChanged(Boolean aBoolean) {
                // Only logs whether the quit that leaveMeetingOnly started succeeded.
                SLog.e("SealMeeting", aBoolean ? "Exit the meeting successfully" : "Quit the meeting fail");
              }
            });

    final EditText startMeetingName = dataStartBinding.startMeetingName;
    final EditText startMeetingCode = dataStartBinding.startMeetingCode;
    // The cached user name is written before the watcher is attached, so the colour call just
    // below sets the initial state by hand.
    startMeetingName.setText(CacheManager.getInstance().getUserName());
    setEditViewColor(startMeetingName, startMeetingName.getText().toString().isEmpty());
    startMeetingName.addTextChangedListener(
        new TextWatcherAdapter() {
          @Override
          public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Cuts input longer than 15 characters back to its first 15, for example a pasted
            // 20-character name keeps characters 0 to 14, and puts the cursor at the end. The
            // setText call re-enters this watcher with exactly 15 characters, so it stops there.
            if (charSequence.length() > START_MEETING_NAME_MAX_LENGTH) {
              startMeetingName.setText(
                  charSequence.toString().substring(0, START_MEETING_NAME_MAX_LENGTH));
              startMeetingName.setSelection(START_MEETING_NAME_MAX_LENGTH);
              ToastUtil.showToast(R.string.start_tv_meeting_name_max_length);
            }
          }

          @Override
          public void afterTextChanged(Editable editable) {
            setEditViewColor(
                startMeetingName, startMeetingName.getText().toString().isEmpty());
          }
        });
    startMeetingCode.addTextChangedListener(
        new TextWatcherAdapter() {
          @Override
          public void afterTextChanged(Editable editable) {
            setEditViewColor(
                startMeetingCode, startMeetingCode.getText().toString().isEmpty());
            // Skips the sync once after a switch tap, because that tap has already set both the
            // switch and the text.
            if (isClickButton) {
              isClickButton = false;
              return;
            }
            String meetingNumber = startMeetingCode.getText().toString();
            // Typing keeps the switch in step with the text: it is on exactly when the field
            // equals the user's personal meeting number.
            dataStartBinding.startMeetingUseSelfCode.setChecked(meetingNumber.equals(
                    CacheManager.getInstance().getUserPersonalMeetingNumber()));
          }
        });

    // The change listener is empty; the switch is driven by the click listener below and by the
    // code watcher.
    dataStartBinding
        .startMeetingUseSelfCode
        .setSwitchButtonChangedListener(
            new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              }
            });

    dataStartBinding
        .startMeetingUseSelfCode
        .setSwitchButtonClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Raised before any setText so the code watcher leaves the switch alone for the
                // change this tap makes.
                isClickButton = true;
                boolean isClick = dataStartBinding.startMeetingUseSelfCode.isChecked();
                dataStartBinding.startMeetingUseSelfCode.setChecked(isClick);
                String editTextCode = startMeetingCode.getText().toString();
                String selfCode = CacheManager.getInstance().getUserPersonalMeetingNumber();
                // Turning the switch off clears the field only if it holds the personal number;
                // turning it on writes the personal number unless it is already there.
                if (!isClick) {
                  if (editTextCode.equals(selfCode)) {
                    startMeetingCode.setText("");
                  }
                } else {
                  if (!editTextCode.equals(selfCode)) {
                    startMeetingCode.setText(selfCode);
                  }
                }
              }
            });
  }

  /**
   * Asks the call view model to quit the given meeting; its result is logged by the observer in
   * initListener.
   */
  public void leaveMeetingOnly(String meetingId) {
    callMeetingViewModel.meetingQuit(meetingId);
  }

  /**
   * Runs on the main thread when the server reports that this meeting needs a password.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventJoinMeetingNeedPassword(Event.JoinMeetingNeedPasswordEvent event) {
    joinMeetingPassword();
  }

  /**
   * A wrong password ends the attempt: the countdown stops, clicks reopen and the loading dialog
   * closes, so the user can submit again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventJoinMeetingPasswordError(Event.JoinMeetingPasswordErrorEvent event) {
    CountDownManager.getInstance().stopTimer(canonicalName, clickCountDownTimer);
    currentIsAllowClick = true;
    ThreadManager.getInstance()
        .runOnUIThread(
            new Runnable() {
              @Override
              public void run() {
                LoadingDialogManager.getInstance()
                    .dismissLoading(canonicalName, startMeetingLoadingDialog);
              }
            });
  }

  /**
   * Reacts only to non-success codes that arrive while this screen's loading dialog is showing, so
   * errors from unrelated requests do not change the click state.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventRequestError(Event.ResultCodeSendEvent event) {
    if (event.getCode() == SealMeetingConstant.SUCCESS) {
      return;
    }
    if (!LoadingDialogManager.getInstance()
        .getDialogIsShow(canonicalName, startMeetingLoadingDialog)) {
      return;
    }
    CountDownManager.getInstance().stopTimer(canonicalName, clickCountDownTimer);
    currentIsAllowClick = true;
    ThreadManager.getInstance()
        .runOnUIThread(
            new Runnable() {
              @Override
              public void run() {
                LoadingDialogManager.getInstance()
                    .dismissLoading(canonicalName, startMeetingLoadingDialog);
              }
            });
  }

  /**
   * Hides the loading dialog and shows the password dialog. An empty password shows a hint and
   * keeps the dialog open; otherwise the join is retried with the same name, number and id plus
   * the typed password, and only an accepted request blocks clicks, starts the countdown, shows
   * loading and closes the dialog.
   */
  private void joinMeetingPassword() {
    LoadingDialogManager.getInstance().dismissLoading(canonicalName, startMeetingLoadingDialog);
    JoinMeetingPasswordDialog passwordDialog = new JoinMeetingPasswordDialog();
    final Dialog dialog = passwordDialog.dialog(mContext);
    dialog.show();
    passwordDialog.setCallClickSubmit(
        new JoinMeetingPasswordDialog.CallClickSubmit() {
          @Override
          public void onClickSubmit(String content) {
            if (TextUtils.isEmpty(content)) {
              showToast(R.string.join_meeting_password_hint);
              return;
            }
            if (startMeetingViewModel.joinMeeting(
                meetingValue.getMeetingSubjectValue(),
                meetingValue.getMeetingNameValue(),
                meetingValue.getMeetingCodeValue(),
                meetingValue.getMeetingId(),
                content)) {
              currentIsAllowClick = false;
              CountDownManager.getInstance()
                  .startTimer(canonicalName, clickCountDownTimer);
              LoadingDialogManager.getInstance()
                  .showLoading(mContext, canonicalName, startMeetingLoadingDialog);
              dialog.cancel();
            }
          }
        });
  }

  /**
   * Releases every countdown created under canonicalName and stops event-bus delivery, so no timer
   * or event callback touches this screen after it is gone.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    CountDownManager.getInstance().releaseAllCountDownTimer(canonicalName);
    EventBusUtil.getInstance().unRegisterEventBus(this);
  }

  @Override
  public void onClickLeftImg() {
    finish();
  }

  /**
   * Reads the join values from the bound views on demand, so each join uses the fields as they are
   * at that moment.
   */
  public class MeetingValue {
    /**
     * Only when the view model accepts the request does this start the countdown, block clicks,
     * show loading and close the keyboard; a rejected request leaves the screen unchanged.
     */
    public void joinMeeting() {
      if (startMeetingViewModel.joinMeeting(
          meetingValue.getMeetingSubjectValue(),
          meetingValue.getMeetingNameValue(),
          meetingValue.getMeetingCodeValue(),
          meetingValue.getMeetingId(),
          meetingValue.getMeetingPasswordValue())) {
        CountDownManager.getInstance()
            .startTimer(canonicalName, clickCountDownTimer);
        currentIsAllowClick = false;
        isJumpNewCall = true;
        LoadingDialogManager.getInstance()
            .showLoading(mContext, canonicalName, startMeetingLoadingDialog);
        KeyBoardUtil.closeKeyBoard(mActivity, mActivity.getCurrentFocus());
      }
    }

    /**
     * Formats the meeting subject from a string resource and the typed name, adding a trailing
     * space to the name when isEn() is true.
     */
    public String getMeetingSubjectValue() {
      return String.format(
          getResourceString(R.string.order_meeting_host),
          dataStartBinding.startMeetingName.getText().toString() + ((isEn() ? " " : "")));
    }

    public String getMeetingCodeValue() {
      return dataStartBinding.startMeetingCode.getText().toString();
    }

    public String getMeetingPasswordValue() {
      return dataStartBinding.startMeetingPassword.getText().toString();
    }

    public String getMeetingNameValue() {
      return dataStartBinding.startMeetingName.getText().toString();
    }

    /**
     * Returns the intent's id until a join result replaces it, and may be null when the intent
     * carried none.
     */
    public String getMeetingId() {
      return meetingId;
    }
  }
}
