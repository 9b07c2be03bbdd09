/*
 * Shows the details of one meeting handed in through the launching intent, and lets the user join
 * it, share it with picked contacts, delete it, or open or copy its recording links. The
 * serialized history entry fills the screen first; then the meeting info fetched by the call view
 * model refreshes it, overwriting the id, number, password, time range and button visibility.
 * Joining has two stages: the start view model's join produces a join result, and the library join
 * must then report both IM and RTC success before the call screen opens. A three-second countdown
 * timer and a loading dialog, both keyed by this activity's canonical name, block repeat taps on
 * Join until success, an error, a failed request or the timer's end reopens it. EventBus
 * subscriptions, registered in onCreate and removed in onDestroy, handle password prompts and
 * request errors.
 */
package cn.rongcloud.sealmeeting.ui.activity.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.common.router.From;
import cn.rongcloud.common.router.RouterFactory;
import cn.rongcloud.common.util.EventBusUtil;
import cn.rongcloud.common.util.TimeUtil;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.sealmeeting.base.BaseSealMeetingActivity;
import cn.rongcloud.sealmeeting.base.Event;
import cn.rongcloud.sealmeeting.base.factory.CommonViewModelFactory;
import cn.rongcloud.sealmeeting.bean.repo.JoinMeetingRepo;
import cn.rongcloud.sealmeeting.bean.repo.MeetingHistoryRepo;
import cn.rongcloud.sealmeeting.bean.repo.MeetingInfoRepo;
import cn.rongcloud.sealmeeting.bean.repo.MeetingUserInfoRepo;
import cn.rongcloud.sealmeeting.common.listener.OnDialogClickListener;
import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingActivity;
import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingViewModel;
import cn.rongcloud.sealmeeting.ui.activity.start.StartMeetingViewModel;
import cn.rongcloud.sealmeeting.ui.adapter.DetailRecordAdapter;
import cn.rongcloud.sealmeeting.ui.dialog.factory.AlertDialogFactory;
import cn.rongcloud.sealmeeting.ui.widget.CustomTitleBar;
import cn.rongcloud.sealmeeting.util.CountDownAdapter;
import cn.rongcloud.sealmeeting.util.CountDownManager;
import cn.rongcloud.sealmeeting.util.LoadingDialogManager;
import cn.rongcloud.sealmeetingkit.R;
import cn.rongcloud.sealmeetingkit.databinding.ActivityDetailBinding;
import cn.rongcloud.sealmeetinglib.bean.repo.MeetingControlInfoRepo;
import cn.rongcloud.sealmeetinglib.common.SealMeetingConstant;
import cn.rongcloud.sealmeetinglib.lib.MeetingLibManager;
import cn.rongcloud.sealmeetinglib.listener.OnJoinMeetingListener;
import cn.rongcloud.sealmeetinglib.meetingenum.JoinMeetingErrorEnum;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * canonicalName, mContext, showToast, getResourceString and jumpActionAndSetData are not declared
 * here; they are inherited through the base activity.
 */
public class DetailActivity extends BaseSealMeetingActivity {

  public static final String TAG = "DetailActivity";
  /**
   * Key of the join loading dialog; show, dismiss and getDialogIsShow all pair it with
   * canonicalName so they address the same dialog.
   */
  private static final String JOIN_MEETING_LOADING_DIALOG = "detailAcJoinMeetingLoadingDialog";
  /**
   * Key of the click-gating countdown timer, which is created in initData, started and stopped
   * during joins, and released in onDestroy, always under canonicalName.
   */
  private static final String clickCountDownTimer = "detailAcJoinMeetingCountDownTimer";
  private static final String MEETING_DETAIL_FORMAT = "yyyy/MM/dd HH:mm";
  /**
   * Gate for the Join button: false while a join is in flight, and set back to true by the timer's
   * onFinish, by a join error, by a join result with a null id, or by a failed request event.
   */
  private boolean currentIsAllowClick = true;
  private StartMeetingViewModel startMeetingViewModel;
  private DetailViewModel detailViewModel;
  private CallMeetingViewModel callMeetingViewModel;
  private ActivityDetailBinding dataDetailBinding;
  private MeetingHistoryRepo meetingHistoryRepo;
  /**
   * meetingNumber, meetingSubject and meetingId come first from the history entry; the
   * fetched-info observer later overwrites meetingNumber and meetingId.
   */
  private String meetingNumber;
  private String meetingSubject;
  private String meetingTime;
  /**
   * Set only by the fetched-info observer, so it stays null until that info arrives;
   * joinMeetingPassword sends it.
   */
  private String password;
  /**
   * Holds only the creator id, so the user-info observer reads index ids.size() - 1, which is 0.
   */
  private List<String> ids;
  private String meetingId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    dataDetailBinding = DataBindingUtil.setContentView(this, R.layout.activity_detail);
    detailViewModel =
        new ViewModelProvider(this, new CommonViewModelFactory()).get(DetailViewModel.class);
    startMeetingViewModel =
        new ViewModelProvider(this, new CommonViewModelFactory()).get(StartMeetingViewModel.class);
    callMeetingViewModel =
        new ViewModelProvider(this, new CommonViewModelFactory()).get(CallMeetingViewModel.class);
    // The layout is bound to both view models; setLifecycleOwner lets LiveData used in the layout
    // update the views.
    dataDetailBinding.setDetailViewModel(detailViewModel);
    dataDetailBinding.setStartMeetingViewModel(startMeetingViewModel);
    dataDetailBinding.setLifecycleOwner(this);
    // initData must run before initView, because initView sets the title and code text from fields
    // that initData fills.
    initData();
    initView();

    // Registered after every observer and listener is in place; onDestroy unregisters it.
    EventBusUtil.getInstance().registerEventBus(this);
  }

  private void initData() {
    // The timer runs 3000 ms with 1000 ms ticks and overrides only onFinish, so three seconds
    // after a start it reopens the Join gate and closes the loading dialog, even if no join result
    // has arrived.
    CountDownManager.getInstance()
        .createTimer(
            canonicalName,
            clickCountDownTimer,
            3000,
            1000,
            new CountDownAdapter() {
              @Override
              public void onFinish(String tag) {
                currentIsAllowClick = true;
                LoadingDialogManager.getInstance()
                    .dismissLoading(canonicalName, JOIN_MEETING_LOADING_DIALOG);
              }
            });
    // Requires a "bundle" extra that holds a serializable MeetingHistoryRepo under
    // "meetingHistoryRepo"; if the bundle is absent, getBundleExtra returns null and the next line
    // throws.
    Bundle bundleExtra = getIntent().getBundleExtra("bundle");
    meetingHistoryRepo = (MeetingHistoryRepo) bundleExtra.getSerializable("meetingHistoryRepo");
    meetingId = meetingHistoryRepo.getId();
    // The fetch is asynchronous; its result reaches the observer registered below, because
    // LiveData hands its latest value to an observer once that observer becomes active.
    callMeetingViewModel.getMeetingInfoByDetail(meetingId);
    meetingSubject = meetingHistoryRepo.getSubject();
    meetingNumber = meetingHistoryRepo.getNumber();
    // Only the start time at first; the fetched-info observer replaces it with a start--end range
    // when an end time is known.
    meetingTime = TimeUtil.formatTimeSimpleToString(meetingHistoryRepo.getStartDt(), MEETING_DETAIL_FORMAT);
    dataDetailBinding.detailMeetingTime.setText(meetingTime);
    String creatorId = meetingHistoryRepo.getCreatorId();
    ids = new ArrayList<>();
    ids.add(creatorId);
    // Looks up user info for the creator; the list observer in initView receives the result.
    detailViewModel.meetingUserInfo(meetingId, ids);

    // Status 0 shows both Share and Join, and any other status hides both; the fetched-info
    // observer applies the same rule again with fresh data.
    if(meetingHistoryRepo.getStatus() == 0){
      dataDetailBinding.detailBtShare.setVisibility(View.VISIBLE);
      dataDetailBinding.detailBtJoin.setVisibility(View.VISIBLE);
    }else {
      dataDetailBinding.detailBtJoin.setVisibility(View.GONE);
      dataDetailBinding.detailBtShare.setVisibility(View.GONE);
    }

    // Fetched info takes precedence over the history entry; a null value is ignored and leaves the
    // screen as it is.
    callMeetingViewModel.getMeetingInfoRepoByDetail().observe(this, new Observer<MeetingInfoRepo>() {
      @Override
      public void onChanged(MeetingInfoRepo meetingInfoRepo) {
        if (meetingInfoRepo == null) {
          return;
        }

        if(meetingInfoRepo.getStatus()==0){
          dataDetailBinding.detailBtShare.setVisibility(View.VISIBLE);
          dataDetailBinding.detailBtJoin.setVisibility(View.VISIBLE);
        }else{
          dataDetailBinding.detailBtJoin.setVisibility(View.GONE);
          dataDetailBinding.detailBtShare.setVisibility(View.GONE);
        }

        meetingId = meetingInfoRepo.getId();
        long start = meetingInfoRepo.getStartDt();
        long endDt = meetingInfoRepo.getEndDt();
        String startTime = TimeUtil.formatTimeSimpleToString(start, MEETING_DETAIL_FORMAT);
        String newDay;
        // An end time of 0 counts as no end, so only the start shows; otherwise the text is the
        // start and end joined by "--".
        if (endDt != 0) {
          String endTime = TimeUtil.formatTimeSimpleToString(endDt, MEETING_DETAIL_FORMAT);
          newDay = startTime + "--" + endTime;
        } else {
          newDay = startTime;
        }
        dataDetailBinding.detailMeetingTime.setText(newDay);
        meetingNumber = meetingInfoRepo.getNumber();

        // Kept for the retry in joinMeetingPassword when the server asks for a password.
        password = meetingInfoRepo.getPassword();

        // The password row is shown only for a non-null, non-empty password.
        if (meetingInfoRepo.getPassword() != null && !meetingInfoRepo.getPassword().isEmpty()) {
          dataDetailBinding.detailLinPwd.setVisibility(View.VISIBLE);
          dataDetailBinding.detailMeetingPassword.setText(meetingInfoRepo.getPassword());
        } else {
          dataDetailBinding.detailLinPwd.setVisibility(View.GONE);
        }
        List<String> recordFileUrls = meetingInfoRepo.getRecordFileUrls();

        // The list shows only if at least one URL comes back from filtering; each input URL yields
        // one output entry, so a non-empty input normally gives a non-empty result.
        if (recordFileUrls != null && recordFileUrls.size() > 0) {
          List<String> filterRecordFileUrls = filterRecordFileUrls(recordFileUrls);

          if (filterRecordFileUrls != null && filterRecordFileUrls.size() > 0) {
            dataDetailBinding.detailMeetingRecycler.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are attached each time the fetched info changes.
            DetailRecordAdapter adapter = new DetailRecordAdapter(mContext, filterRecordFileUrls);
            dataDetailBinding.detailMeetingRecycler.setLayoutManager(
                new LinearLayoutManager(mContext));
            dataDetailBinding.detailMeetingRecycler.setAdapter(adapter);

            adapter.setOnClickRecordItem(new DetailRecordAdapter.OnClickRecordItem() {
              @Override
              public void onClick(String recordUrl) {
                try {
                  // Targets the stock browser by explicit class name; if that activity does not
                  // exist, startActivity throws and the catch retries without a target.
                  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(recordUrl));
                  intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                  startActivity(intent);
                } catch (Exception e) {
                  e.printStackTrace();
                  // Stock browser unavailable: fall back to any app that can view the URL
                  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(recordUrl));
                  startActivity(intent);
                }
              }

              @Override
              public void onLongClick(String recordUrl) {
                // A long press copies the raw URL to the clipboard as plain text with a null
                // label.
                ClipboardManager cmb =
                    (ClipboardManager) getApplicationContext().getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null, recordUrl);
                cmb.setPrimaryClip(clip);
                showToast("copy success");
              }
            });
          } else {
            dataDetailBinding.detailMeetingRecycler.setVisibility(View.GONE);
          }
        } else {
          dataDetailBinding.detailMeetingRecycler.setVisibility(View.GONE);
        }
      }
    });
  }

  private void initView() {

    dataDetailBinding.detailCustomBar.setCallLeftImgClick(
        new CustomTitleBar.CallLeftImgClick() {
          @Override
          public void onClickLeftImg() {
            if (!isFinishing()) {
              finish();
            }
          }
        });

    dataDetailBinding.detailMeetingTitle.setText(meetingSubject);
    dataDetailBinding.detailMeetingCode.setText(meetingNumber);
    detailViewModel
        .getListMutableLiveData()
        .observe(
            this,
            new Observer<List<MeetingUserInfoRepo>>() {
              @Override
              public void onChanged(List<MeetingUserInfoRepo> meetingUserInfoRepos) {

                // A null or empty user list is treated as the meeting being gone: the
                // detail_meeting_info_delete message shows and the screen closes.
                if(meetingUserInfoRepos!=null && !meetingUserInfoRepos.isEmpty()){
                  int index = ids.size() - 1;
                  MeetingUserInfoRepo meetingUserInfoRepo = meetingUserInfoRepos.get(index);
                  dataDetailBinding.detailSendUser.setText(meetingUserInfoRepo.getUserName());
                }else{
                  showToast(R.string.detail_meeting_info_delete);
                  finish();
                }
              }
            });

    // Opens the contact picker; onActivityResult handles the chosen contacts.
    dataDetailBinding.detailBtShare.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        gotoPinAddMemberSelectActivity();
      }
    });
    dataDetailBinding.detailBtJoin.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Taps are dropped while a join is in flight.
        if (!currentIsAllowClick) return;
        // The first attempt passes an empty password; if the server asks for one, the
        // JoinMeetingNeedPasswordEvent handler retries with the fetched password.
        boolean result =
            startMeetingViewModel
                .joinMeeting(
                    meetingSubject,
                    CacheManager.getInstance().getUserName(),
                    meetingNumber,
                    meetingId,
                    "");
        // The gate closes, the timer starts and the loading dialog shows only when joinMeeting
        // returns true; false leaves all three unchanged.
        if (result) {
          currentIsAllowClick = false;
          CountDownManager.getInstance().startTimer(canonicalName, clickCountDownTimer);
          LoadingDialogManager.getInstance().showLoading(
              mContext, canonicalName, JOIN_MEETING_LOADING_DIALOG);
        }
      }
    });

    startMeetingViewModel
        .getJoinMeetingMutableLiveData()
        .observe(
            this,
            new Observer<JoinMeetingRepo>() {
              @Override
              public void onChanged(final JoinMeetingRepo joinMeetingRepo) {
                // A null result restarts the timer and keeps the gate closed, so Join stays
                // disabled until the timer finishes three seconds later.
                if (joinMeetingRepo == null) {
                  showToast(getResourceString(R.string.start_tv_meeting_error));
                  currentIsAllowClick = false;
                  CountDownManager.getInstance().startTimer(canonicalName, clickCountDownTimer);
                  ThreadManager.getInstance()
                      .runOnUIThread(
                          new Runnable() {
                            @Override
                            public void run() {
                              LoadingDialogManager.getInstance()
                                  .dismissLoading(canonicalName, JOIN_MEETING_LOADING_DIALOG);
                            }
                          });
                  return;
                }
                //IM RTC 需要join都成功之后才能跳转页面
                CountDownLatch countDownLatch = new CountDownLatch(2);
                // A result without an id skips the library join; the timer stops and the gate
                // reopens at once.
                if (joinMeetingRepo.getId() == null) {
                  CountDownManager.getInstance().stopTimer(canonicalName, clickCountDownTimer);
                  currentIsAllowClick = true;
                  ThreadManager.getInstance()
                      .runOnUIThread(
                          new Runnable() {
                            @Override
                            public void run() {
                              LoadingDialogManager.getInstance()
                                  .dismissLoading(canonicalName, JOIN_MEETING_LOADING_DIALOG);
                            }
                          });
                } else {
                  MeetingLibManager.getInstance()
                      .joinMeeting(
                          mContext,
                          joinMeetingRepo.getId(),
                          new OnJoinMeetingListener() {
                            // Remembers the RTC room so that, if IM success comes second,
                            // onIMSuccess can still pass the room to jumpMeeting.
                            private RCRTCRoom room;

                            @Override
                            public void onSuccess(MeetingControlInfoRepo meetingControlInfoRepo) {
                              // Clears cached meeting state, then caches host, lock, speaker and
                              // shared resource; it does not count down the latch.
                              CacheManager.getInstance().clearMeetingInfo();
                              CacheManager.getInstance()
                                  .cacheMeetingHostId(meetingControlInfoRepo.getHostId());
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
                              // Each success counts down the latch of two; the callback that
                              // brings the count to 0 opens the call screen, so IM and RTC success
                              // may come in either order.
                              if (countDownLatch.getCount() == 0) {
                                jumpMeeting(room);
                              }
                            }

                            @Override
                            public void onRTCSuccess(RCRTCRoom room) {
                              this.room = room;
                              countDownLatch.countDown();
                              if (countDownLatch.getCount() == 0) {
                                jumpMeeting(room);
                              }
                            }

                            @Override
                            public void onError(
                                int imCode,
                                String rtcCode,
                                final JoinMeetingErrorEnum joinMeetingErrorEnum) {
                              showToast(R.string.meeting_join_error);

                              // A join error stops the timer and reopens the gate at once instead
                              // of waiting three seconds.
                              CountDownManager.getInstance()
                                  .stopTimer(canonicalName, clickCountDownTimer);
                              currentIsAllowClick = true;
                              ThreadManager.getInstance()
                                  .runOnUIThread(
                                      new Runnable() {
                                        @Override
                                        public void run() {
                                          LoadingDialogManager.getInstance()
                                              .dismissLoading(
                                                  canonicalName, JOIN_MEETING_LOADING_DIALOG);
                                          // For any error kind other than the client and
                                          // meeting-server kinds, this asks the call view model to
                                          // quit the meeting held in the activity's meetingId
                                          // field; the quit observer only logs the result.
                                          if (joinMeetingErrorEnum
                                              != JoinMeetingErrorEnum.JOIN_MEETING_ERROR_CLIENT) {
                                            if (joinMeetingErrorEnum
                                                != JoinMeetingErrorEnum.JOIN_MEETING_ERROR_MEETING_SERVER) {
                                              leaveMeetingOnly(meetingId);
                                            }
                                          }
                                        }
                                      });
                            }

                            private void jumpMeeting(RCRTCRoom room) {
                              ThreadManager.getInstance()
                                  .runOnUIThread(
                                      new Runnable() {
                                        @Override
                                        public void run() {
                                          LoadingDialogManager.getInstance()
                                              .dismissLoading(
                                                  canonicalName, JOIN_MEETING_LOADING_DIALOG);
                                        }
                                      });
                              // Caches the current user name as the meeting user name before the
                              // call screen opens.
                              CacheManager.getInstance()
                                  .cacheMeetingUserName(CacheManager.getInstance().getUserName());
                              SLog.e(
                                  "SealMeeting",
                                  " join meeting success, start jump to CallMeetingActivity ");
                              Bundle bundle = new Bundle();
                              // The call screen is opened with both video and audio flags false,
                              // and the join result is serialized into the bundle.
                              bundle.putBoolean("video_status", false);
                              bundle.putBoolean("audio_status", false);
                              bundle.putSerializable("joinMeetingRepo", joinMeetingRepo);
                              // The room travels outside the bundle; a sticky event stays
                              // available to subscribers that register later, such as the screen
                              // started next.
                              EventBus.getDefault()
                                  .postSticky(new Event.SendRCRTCRoomEvent(room));
                              jumpActionAndSetData(CallMeetingActivity.class, true, bundle);
                            }
                          });
                }
              }
            });
    // The quit result is only logged; it changes no UI or state.
    callMeetingViewModel.getQuitMeetingDataResult().observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean aBoolean) {
        SLog.e("SealMeeting", aBoolean ? "Exit the meeting successfully" : "Quit the meeting fail");
      }
    });

    dataDetailBinding.detailBtDelete.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            AlertDialogFactory alertDialogFactory = new AlertDialogFactory();
            // The listener is set after the dialog is built and before it is shown; only the
            // positive button triggers the delete.
            final AlertDialog alertDialog = alertDialogFactory.buildDialog(mContext,getResourceString(R.string.dialog_delete_meeting_content),getResourceString(R.string.dialog_positive),getResourceString(R.string.dialog_negative));
            alertDialogFactory.setOnDialogClickListener(new OnDialogClickListener() {
              @Override
              public void onPositive() {
                detailViewModel.deleteMeeting(meetingId);
              }
            });
            alertDialog.show();
          }
        });

    // On true, a toast shows and the screen closes; false does nothing.
    detailViewModel.getDeleteMeetingMutableLiveData().observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean aBoolean) {
        if(aBoolean){
          showToast(R.string.detail_delete_meeting_success);
          finish();
        }
      }
    });
  }

  /**
   * Public entry point used by the join error path to quit a meeting.
   */
  public void leaveMeetingOnly(String meetingId) {
    callMeetingViewModel.meetingQuit(meetingId);
  }

  private void gotoPinAddMemberSelectActivity() {
    // Launches the contact picker by class name with REQUEST_SELECT_RECEIPT; onActivityResult
    // handles the returned selection.
    RouterFactory.getInstance().startPickActivityForResult(
        this,
        "cn.rongcloud.rce.kit.ui.pin.PinAddMemberSelectActivity", RouterFactory.REQUEST_SELECT_RECEIPT,
        null,
        null, 500, 0, From.PIN_ADD_MEMBER_SELECT.getFrom());
  }

  /**
   * Retries the join with the password taken from the fetched meeting info.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventJoinMeetingNeedPassword(Event.JoinMeetingNeedPasswordEvent event) {
    //传入密码
    joinMeetingPassword();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventJoinMeetingPasswordError(Event.JoinMeetingPasswordErrorEvent event) {
  }

  /**
   * Any non-success result code resets the join gate, but only while the join loading dialog is
   * showing, so failed requests outside a join leave the gate alone.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventRequestError(Event.ResultCodeSendEvent event) {
    if (event.getCode() != SealMeetingConstant.SUCCESS
        && LoadingDialogManager.getInstance().getDialogIsShow(canonicalName,
            JOIN_MEETING_LOADING_DIALOG)) {
      CountDownManager.getInstance().stopTimer(canonicalName, clickCountDownTimer);
      currentIsAllowClick = true;
      ThreadManager.getInstance().runOnUIThread(new Runnable() {
        @Override
        public void run() {
          LoadingDialogManager.getInstance()
              .dismissLoading(canonicalName, JOIN_MEETING_LOADING_DIALOG);
        }
      });
    }
  }

  /**
   * Sends the same join as the Join button but with the stored password; on success it closes the
   * gate and restarts the timer, and it does not show the loading dialog itself.
   */
  private void joinMeetingPassword() {
    boolean result =
        startMeetingViewModel
            .joinMeeting(
                meetingSubject,
                CacheManager.getInstance().getUserName(),
                meetingNumber,
                meetingId,
                password);

    if (result) {
      currentIsAllowClick = false;
      CountDownManager.getInstance().startTimer(canonicalName, clickCountDownTimer);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases every timer registered under canonicalName, including the click-gating timer.
    CountDownManager.getInstance().releaseAllCountDownTimer(canonicalName);
    EventBusUtil.getInstance().unRegisterEventBus(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only OK results for the receipt-selection request are handled.
    if (resultCode == RESULT_OK && requestCode == RouterFactory.REQUEST_SELECT_RECEIPT) {
      ArrayList<StaffInfo> selectedContacts = data.getParcelableArrayListExtra("selectedContacts");
      ArrayList<String> selected = new ArrayList<>();
      if(selectedContacts!=null && !selectedContacts.isEmpty()){
        for (StaffInfo temp : selectedContacts) {
          // Leaves out the current user; for example, picking three contacts that include yourself
          // sends to the other two.
          if (!temp.getUserId().equals(IMTask.IMKitApi.getCurrentUserId())) {
            selected.add(temp.getUserId());
          }
        }
        // Uses the history entry's id, not meetingId, which the fetched info may have replaced;
        // nothing is sent when the selection is null or empty.
        detailViewModel.sendMassTexting(meetingHistoryRepo.getId(),selected);
      }
    }
  }

  /**
   * Points each record URL at the configured record-download server; a null or empty list is
   * returned as is, and otherwise one output entry is added per input URL, in the same order.
   */
  private List<String> filterRecordFileUrls(List<String> recordFileUrls) {
    if (recordFileUrls == null || recordFileUrls.isEmpty()) {
      return recordFileUrls;
    }
    List<String> filterRecordFileUrls = new ArrayList<>();

    for (int i = 0; i < recordFileUrls.size(); i++) {
      String recordFileUrl = recordFileUrls.get(i);
      // Null or empty entries are passed through so output positions match the input.
      if (recordFileUrl == null || recordFileUrl.isEmpty()) {
        filterRecordFileUrls.add(recordFileUrl);
        continue;
      }
      try {
        // The server address is read from the cache on each pass; if it cannot be parsed, the
        // entry goes to the catch branch as well.
        String recordDownloadServerApi = CacheManager.getInstance().getRecordDownloadServerApi();
        URL serverUrl = new URL(recordDownloadServerApi);
        URL replaceUrl = new URL(recordFileUrl);
        // URLs with an empty path are kept unchanged.
        if (replaceUrl.getPath() == null || replaceUrl.getPath() .isEmpty()) {
          filterRecordFileUrls.add(recordFileUrl);
          continue;
        }
        // Record hosted elsewhere: rewrite it onto the download server's host
        if (!serverUrl.getAuthority().equals(replaceUrl.getAuthority())) {
          // Both paths are given a leading slash, but only replacePath goes into the rewritten
          // URL; basePath does not affect the result.
          String basePath = serverUrl.getPath();
          String replacePath = replaceUrl.getPath();
          boolean baseIsEmpty = false;
          if (basePath == null || basePath.isEmpty()) {
            baseIsEmpty = true;
          }
          boolean baseStartsWith = basePath != null && basePath.startsWith("/");
          boolean replaceStartsWith = replacePath.startsWith("/");
          if (!baseStartsWith) {
            basePath = "/" + basePath;
          }
          if (!replaceStartsWith) {
            replacePath = "/" + replacePath;
          }
          if (!baseIsEmpty) {
            if (replacePath.startsWith(basePath)) {
            }
          }
          String replacePrefix = serverUrl.getProtocol() + "://" + serverUrl.getAuthority();
          recordFileUrl = replacePrefix + replacePath;
        }
        // A record already on the server's authority is added unchanged.
        filterRecordFileUrls.add(recordFileUrl);
      } catch (MalformedURLException e) {
        e.printStackTrace();
        if (!recordFileUrl.startsWith("http://") && !recordFileUrl.startsWith("https://")) {
          String recordDownloadServerApi = CacheManager.getInstance().getRecordDownloadServerApi();
          filterRecordFileUrls.add(
              recordDownloadServerApi
                  + (recordFileUrl.startsWith("/") ? "" : "/")
                  + recordFileUrl);
        } else {
          filterRecordFileUrls.add(recordFileUrl);
        }
      }
    }
    return filterRecordFileUrls;
  }
}
