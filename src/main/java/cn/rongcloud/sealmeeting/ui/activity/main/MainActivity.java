/*
 * Shows the meeting home screen: a pull-to-refresh, paged list of past and booked meetings, with
 * entry points to start, schedule, search and join meetings. Data flows from MainViewModel
 * LiveData into meetingHistoryRepoList and then, reordered by resetList, into the adapter, with
 * dataType telling each result whether it replaces or extends the list. Joining a meeting goes
 * through a click lock, a three-second countdown timer and a loading dialog that every success and
 * failure path must release. A meeting link, passed in the launch intent or read from the
 * clipboard on each resume, is resolved through requestMeetingInfo. The meetingId field is shared
 * by the item actions and the later callbacks that act on the last item clicked.
 */
package cn.rongcloud.sealmeeting.ui.activity.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.common.router.From;
import cn.rongcloud.common.router.RouterFactory;
import cn.rongcloud.common.util.EventBusUtil;
import cn.rongcloud.common.util.SystemUtil;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.sealmeeting.base.BaseSealMeetingActivity;
import cn.rongcloud.sealmeeting.base.Event;
import cn.rongcloud.sealmeeting.base.MeetingRoomMemberManager;
import cn.rongcloud.sealmeeting.base.RoomFragmentMemberManager;
import cn.rongcloud.sealmeeting.base.factory.CommonViewModelFactory;
import cn.rongcloud.sealmeeting.bean.repo.JoinMeetingRepo;
import cn.rongcloud.sealmeeting.bean.repo.MeetingHistoryRepo;
import cn.rongcloud.sealmeeting.bean.repo.MeetingInfoRepo;
import cn.rongcloud.sealmeeting.common.listener.OnDialogClickListener;
import cn.rongcloud.sealmeeting.common.listener.OnHistoryMeetingDetailClickListener;
import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingActivity;
import cn.rongcloud.sealmeeting.ui.activity.detail.DetailActivity;
import cn.rongcloud.sealmeeting.ui.activity.fast.FastMeetingActivity;
import cn.rongcloud.sealmeeting.ui.activity.login.LoginViewModel;
import cn.rongcloud.sealmeeting.ui.activity.order.OrderMeetingActivity;
import cn.rongcloud.sealmeeting.ui.activity.start.StartMeetingActivity;
import cn.rongcloud.sealmeeting.ui.adapter.HistoryMeetingDetailAdapter;
import cn.rongcloud.sealmeeting.ui.dialog.factory.AlertDialogFactory;
import cn.rongcloud.sealmeeting.util.ButtonDelayUtil;
import cn.rongcloud.sealmeeting.util.ClipBoardUtil;
import cn.rongcloud.sealmeeting.util.CountDownAdapter;
import cn.rongcloud.sealmeeting.util.CountDownManager;
import cn.rongcloud.sealmeeting.util.LoadingDialogManager;
import cn.rongcloud.sealmeetingkit.R;
import cn.rongcloud.sealmeetingkit.databinding.ActivityMainBinding;
import cn.rongcloud.sealmeetinglib.bean.repo.MeetingControlInfoRepo;
import cn.rongcloud.sealmeetinglib.client.IMClient;
import cn.rongcloud.sealmeetinglib.common.SealMeetingConstant;
import cn.rongcloud.sealmeetinglib.lib.MeetingLibManager;
import cn.rongcloud.sealmeetinglib.listener.OnJoinMeetingListener;
import cn.rongcloud.sealmeetinglib.meetingenum.JoinMeetingErrorEnum;

import com.blankj.utilcode.util.TimeUtils;
import com.gk.lib.ad.constant.AdConstants;
import com.gk.lib.ad.core.AdObserver;
import com.gk.lib.ad.zsly.core.InterstitialAdObserver;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorvarex.lib.config.platform.plugins.GkPluginStub;
import com.dorvarex.lib.config.platform.plugins.LocalStubData;
import com.dorvarex.lib.config.platform.utils.MyPermissionUtilsKt;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import io.rong.callkit.RongCallKit;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseSealMeetingActivity {

  /**
   * Owns history paging, join, cancel, delete, quit and meeting-info requests; every list and join
   * result comes back through its LiveData observed in initMainList and requestMeetingInfo.
   */
  private MainViewModel mainViewModel;
  private LoginViewModel loginViewModel;

  private ActivityMainBinding dataMainBinding;

  /**
   * Backing list kept across pages: a refresh clears and refills it, a load-more appends to it,
   * and the adapter gets the resetList copy of it.
   */
  private final List<MeetingHistoryRepo> meetingHistoryRepoList = new ArrayList<>();
  /**
   * Filled in onResume with the last character of the user's name, and only when no portrait is
   * cached.
   */
  private final ArrayList<String> userNames = new ArrayList<>();
  private ClickEvent clickEvent;
  private HistoryMeetingDetailAdapter mainHistoryMeetingAdapter;

  private static final int SEAL_MEETING_REQUEST_CODE = 10021;
  private static final String[] MANDATORY_PERMISSIONS = {
    "android.permission.MODIFY_AUDIO_SETTINGS",
    "android.permission.RECORD_AUDIO",
    "android.permission.INTERNET",
    "android.permission.CAMERA",
    // 内存读写权限
    "android.permission.WRITE_EXTERNAL_STORAGE",
    "android.permission.READ_PHONE_STATE",
    "android.permission.READ_EXTERNAL_STORAGE",
  };

  private static final String JOIN_MEETING_LOADING_DIALOG = "detailAcJoinMeetingLoadingDialog";
  /**
   * Tag of the countdown timer created in onCreate; it is started when a join begins or fails to
   * send, and its onFinish re-enables joining.
   */
  private static final String clickCountDownTimer = "detailAcJoinMeetingCountDownTimer";
  private static final String https = "https";
  private static final String http = "http";

  /**
   * Only a quick contains test on the link; identityIsLink then cuts the id after the full
   * "meetingId=" marker.
   */
  private static final String query = "meetingId";

  private static final String MEETING_DETAIL_FORMAT = "yyyy/MM/dd HH:mm";

  /**
   * Set to true once a link has opened StartMeetingActivity.
   */
  private boolean isJump = false;

  /**
   * Id of the history item clicked most recently; the cancel and delete dialogs, the join error
   * path and the member picker result all act on this value, not on the item passed to them.
   */
  private String meetingId;
  /**
   * Text checked for a meeting link; it starts from the launch bundle and is replaced by clipboard
   * content on each resume.
   */
  private String schemeDataString = "";
  private boolean isHttp = false;

  /**
   * Guard against double-joining: cleared when a join request is sent, and set again by the
   * timer's onFinish or by any failure path that stops the timer.
   */
  private boolean currentIsAllowClick = true;

  private List<String> unGrantedPermissions;

  private Animation loadAnimation;

  /**
   * Holds DataType.REFRESH or DataType.LOAD codes so the history observer knows whether to replace
   * or append the next page.
   */
  private int dataType = DataType.REFRESH.loadData;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only when the ad switch is on is an ad observer tied to this lifecycle, and the vendor code
    // chooses the plain or the interstitial observer.
    if (AdConstants.INSTANCE.getKEY_AD_TABLE_SCREEN_GKHY()) {
      if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")) {
        getLifecycle().addObserver(new AdObserver(MainActivity.this, "YOUR_AD_APP_ID", "YOUR_AD_SLOT_ID"));
      } else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")) {
        getLifecycle().addObserver(new InterstitialAdObserver(MainActivity.this, "YOUR_INTERSTITIAL_AD_ID"));
      }
    }

    dataMainBinding =
      DataBindingUtil.setContentView(this, R.layout.activity_main);
    mainViewModel =
      new ViewModelProvider(
        this, new CommonViewModelFactory())
        .get(MainViewModel.class);
    loginViewModel =
      new ViewModelProvider(
        this, new CommonViewModelFactory())
        .get(LoginViewModel.class);
    // The lifecycle owner lets the layout's bindings follow LiveData in mainViewModel, and the
    // clickEvent lets layout click attributes call the ClickEvent methods.
    dataMainBinding.setLifecycleOwner(this);
    dataMainBinding.setMainViewModel(mainViewModel);
    clickEvent = new ClickEvent();
    dataMainBinding.setClickEvent(clickEvent);

    dataMainBinding.ivSearch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        jumpActionAndSetData(SearchActivity.class, false, new Bundle());
      }
    });

    dataMainBinding.ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    // A launch bundle, if present, can carry a meeting link; failures reading it are only logged,
    // so the screen still opens with an empty link.
    try {
      final Bundle bundle = getIntent().getBundleExtra("bundle");
      if (bundle != null) {
        schemeDataString = bundle.getString("schemeDataString");
        isHttp = bundle.getBoolean("isHttp", false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Passing false keeps the clipboard untouched, since this link came from the intent and not
    // from the clipboard.
    identityIsLink(false);
    EventBusUtil.getInstance().registerEventBus(this);

    // Timer of 3000 ms with 1000 ms ticks: three seconds after startTimer, onFinish re-enables the
    // join button and dismisses a still-showing join dialog, so a join that never answers does not
    // leave the screen locked.
    CountDownManager.getInstance().createTimer(canonicalName, clickCountDownTimer, 3000, 1000, new CountDownAdapter() {
      @Override
      public void onFinish(String countDownTag) {
        currentIsAllowClick = true;
        if (LoadingDialogManager.getInstance()
          .getDialogIsShow(canonicalName, JOIN_MEETING_LOADING_DIALOG)) {
          LoadingDialogManager.getInstance()
            .dismissLoading(canonicalName, JOIN_MEETING_LOADING_DIALOG);
        }
      }
    });

    // The net loading view spins with a linear interpolator at constant speed until onDestroy
    // clears it.
    loadAnimation = AnimationUtils.loadAnimation(this, R.anim.net_loading);
    LinearInterpolator lin = new LinearInterpolator();
    loadAnimation.setInterpolator(lin);
    dataMainBinding.mainNetLoading.startAnimation(loadAnimation);

    dataMainBinding.mainRecyclerView
      .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    mainHistoryMeetingAdapter = new HistoryMeetingDetailAdapter(mContext, meetingHistoryRepoList,
      false);

    mainHistoryMeetingAdapter.setHistoryMeetingDetailClickListener(new OnHistoryMeetingDetailClickListener() {
      @Override
      public void onClick(View view, MeetingHistoryRepo meetingHistoryRepo) {
        // The clicked id is stored before branching so dialogs, the join error path and
        // onActivityResult can use it later.
        meetingId = meetingHistoryRepo.getId();
        if (view.getId() == R.id.item_view) {
          clickEvent.jumpMeetingDetailActivity(meetingHistoryRepo);
        } else if (view.getId() == R.id.iv_share) {
          // The share payload is handed to the "app_main" plugin stub; the title and subject are
          // built from the creator's name, and the start time is formatted as yyyy/MM/dd HH:mm.
          LocalStubData stubData = new LocalStubData();
          stubData.setType("shareChat");
          stubData.setMContext(mContext);
          stubData.setTitle(meetingHistoryRepo.getCreatorName() + "邀请您参加线上会议");
          stubData.setSubject(meetingHistoryRepo.getCreatorName() + "的会议");
          stubData.setStartTime(TimeUtils.millis2String(meetingHistoryRepo.getStartDt(), MEETING_DETAIL_FORMAT));
          stubData.setMeetingNumber(meetingHistoryRepo.getNumber());
          // The password is sent only when it is non-null, non-empty and not the literal text
          // "null".
          if (meetingHistoryRepo.getPassword() != null && !"".equals(meetingHistoryRepo.getPassword()) && !"null".equals(meetingHistoryRepo.getPassword())) {
            stubData.setPassword(meetingHistoryRepo.getPassword());
          }
          stubData.setMeetingLink(meetingHistoryRepo.getId());
          stubData.setDuration(meetingHistoryRepo.getDuration());
          GkPluginStub.get("app_main").withFunction(stubData).executeResult();
        } else if (view.getId() == R.id.tv_cancel_order) {
          AlertDialogFactory alertDialogFactory = new AlertDialogFactory();
          AlertDialog dialog = alertDialogFactory.buildDialog(
            mContext,
            getResourceString(R.string.dialog_cancel_meeting_content),
            getResourceString(R.string.dialog_positive),
            getResourceString(R.string.dialog_negative)
          );
          // Cancelling runs only on the dialog's positive button; success comes back through
          // getEndMeetingDataResult, which refreshes the list.
          alertDialogFactory.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onPositive() {
              mainViewModel.cancelMeeting(meetingId);
            }
          });
          dialog.show();
        } else if (view.getId() == R.id.tv_add_people) {
          gotoPinAddMemberSelectActivity();
        } else if (view.getId() == R.id.tv_enter) {
          // Taps arriving while a join is pending, or before the three-second timer ends, are
          // dropped.
          if (!currentIsAllowClick) {
            return;
          }
          // Only when joinMeeting reports that a request went out does the screen lock taps, start
          // the timer and show the loading dialog; the JoinMeetingRepo arrives later through
          // getJoinMeetingMutableLiveData.
          if (mainViewModel.joinMeeting(meetingHistoryRepo.getSubject(), CacheManager.getInstance()
            .getUserName(), meetingHistoryRepo.getNumber(), meetingId, meetingHistoryRepo.getPassword())) {
            currentIsAllowClick = false;
            CountDownManager.getInstance().startTimer(canonicalName, clickCountDownTimer);
            LoadingDialogManager.getInstance().showLoading(mContext, canonicalName, JOIN_MEETING_LOADING_DIALOG);
          }
        } else if (view.getId() == R.id.iv_copy) {
          // Only the meeting number is copied, as plain text with no label.
          final ClipboardManager systemService = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
          final ClipData number = ClipData.newPlainText(null, meetingHistoryRepo.getNumber());
          systemService.setPrimaryClip(number);
          MyToastUtil.show("复制成功");
        } else if (view.getId() == R.id.iv_delete) {
          AlertDialogFactory alertDialogFactory = new AlertDialogFactory();
          AlertDialog dialog = alertDialogFactory.buildDialog(
            mContext,
            getResourceString(R.string.dialog_delete_meeting_content),
            getResourceString(R.string.dialog_positive),
            getResourceString(R.string.dialog_negative)
          );
          // Deleting also waits for the positive button, and the deletion observer refreshes the
          // list after success.
          alertDialogFactory.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onPositive() {
              mainViewModel.deleteMeeting(meetingId);
            }
          });
          dialog.show();
        }
      }

      // Opens the given URL through the "/mine/e_card_list" route with the download button shown.
      @Override
      public void onClick(View view, String url) {
        final Bundle bundle = new Bundle();
        bundle.putString("onlineUrl", url);
        bundle.putBoolean("showDownBtn", true);
        SkipRouterUtil.skipGreen("/mine/e_card_list", bundle);
      }

      @Override
      public void onLongClick(View v, MeetingHistoryRepo meetingHistoryRepo) {
      }
    });
    // Both pull-to-refresh and load-more are on; the listener below maps them to refreshMainList
    // and loadMoreMainList, which differ only in paging offset and dataType.
    dataMainBinding.mainRecyclerView.setPullRefreshEnabled(true);
    dataMainBinding.mainRecyclerView.setLoadingMoreEnabled(true);
    dataMainBinding.mainRecyclerView.setRefreshProgressStyle(25);// 设置刷新的动画样式
    dataMainBinding.mainRecyclerView.setLoadingMoreProgressStyle(25);// 设置加载的动画样式
    dataMainBinding.mainRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override
      public void onRefresh() { //刷新的响应实现
        refreshMainList();
      }

      @Override
      public void onLoadMore() { //加载的响应实现
        loadMoreMainList();
      }
    });
    dataMainBinding.mainRecyclerView.setAdapter(mainHistoryMeetingAdapter);
    // Observers are registered before the first refresh; the first load itself happens in
    // onResume, which runs after onCreate.
    initMainList();
    checkPermissions();
  }


  /**
   * 刷新主要数据
   */
  private void refreshMainList() {
    // Restarts paging at offset 0 and marks the result as a refresh so the observer replaces the
    // list.
    mainViewModel.setFrom(0);
    dataType = DataType.REFRESH.loadData;
    mainViewModel.getHistory("");
  }

  /**
   * 跳转添加成员选择页面
   */
  private void gotoPinAddMemberSelectActivity() {
    // The picker's result returns in onActivityResult under REQUEST_SELECT_RECEIPT, where the
    // chosen users are sent an invitation for meetingId.
    RouterFactory.getInstance().startPickActivityForResult(this, "cn.rongcloud.rce.kit.ui.pin.PinAddMemberSelectActivity", RouterFactory.REQUEST_SELECT_RECEIPT, null, null, 500, 0, From.PIN_ADD_MEMBER_SELECT.getFrom());
  }

  /**
   * 加载更多主要数据
   */
  private void loadMoreMainList() {
    // Moves the offset on by one page: with from 0 and a page size of 20, the next request starts
    // at 20.
    mainViewModel.setFrom(mainViewModel.getFrom() + mainViewModel.getSize());
    dataType = DataType.LOAD.loadData;
    mainViewModel.getHistory("");
  }

  /**
   * 初始化数据
   */
  private void initMainList() {
    mainViewModel.getMainHistoryLiveData().observe(this, new Observer<List<MeetingHistoryRepo>>() {
      @Override
      public void onChanged(final List<MeetingHistoryRepo> meetingHistoryRepos) {
        // An empty or null page ends both spinners; on a refresh it also empties the list and
        // hides the view, while on a load-more the items already shown are kept.
        if (meetingHistoryRepos == null || meetingHistoryRepos.isEmpty()) {
          SLog.e("SealMeeting",
            "History meeting returns null or empty");
          dataMainBinding.mainRecyclerView.loadMoreComplete();
          dataMainBinding.mainRecyclerView.refreshComplete();
          if (dataType == DataType.REFRESH.loadData) {
            meetingHistoryRepoList.clear();
            dataMainBinding.mainRecyclerView.setVisibility(View.GONE);
            mainHistoryMeetingAdapter.setData(meetingHistoryRepos);
          }
        } else {
          // Refresh replaces the list and load-more appends; the view shows the resetList copy,
          // not the backing list itself.
          if (dataType == DataType.REFRESH.loadData) {
            meetingHistoryRepoList.clear();
            meetingHistoryRepoList.addAll(meetingHistoryRepos);
          }

          if (dataType == DataType.LOAD.loadData) {
            meetingHistoryRepoList.addAll(meetingHistoryRepos);
          }
          // The list may still be empty after a refresh with no data, so the view is hidden
          // instead of given an empty adapter.
          if (meetingHistoryRepoList.size() > 0) {
            List<MeetingHistoryRepo> meetingHistoryRepoListTemp = mainViewModel.resetList(meetingHistoryRepoList);
            dataMainBinding.mainRecyclerView.setVisibility(View.VISIBLE);
            mainHistoryMeetingAdapter.setData(meetingHistoryRepoListTemp);
            dataMainBinding.mainRecyclerView.refreshComplete();
            dataMainBinding.mainRecyclerView.loadMoreComplete();
          } else {
            dataMainBinding.mainRecyclerView.setVisibility(View.GONE);
          }
        }
      }
    });
    mainViewModel.getJoinMeetingMutableLiveData().observe(this, new Observer<JoinMeetingRepo>() {
      @Override
      public void onChanged(final JoinMeetingRepo joinMeetingRepo) {
        // A null result means the join request failed: the lock stays on and the timer is
        // restarted, so joining is only re-enabled when onFinish fires three seconds later.
        if (joinMeetingRepo == null) {
          showToast(getResourceString(R.string.start_tv_meeting_error));
          currentIsAllowClick = false;
          CountDownManager.getInstance().startTimer(canonicalName, clickCountDownTimer);
          ThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
              LoadingDialogManager.getInstance()
                .dismissLoading(canonicalName, JOIN_MEETING_LOADING_DIALOG);
            }
          });
        } else {
          // Joining needs both the IM group and the RTC room; the latch starts at 2 and whichever
          // callback brings it to 0 opens the meeting.
          final CountDownLatch countDownLatch = new CountDownLatch(2);
          // A result without an id ends the attempt at once: the timer is stopped and taps are
          // allowed again.
          if (joinMeetingRepo.getId() == null) {
            CountDownManager.getInstance().stopTimer(canonicalName, clickCountDownTimer);
            currentIsAllowClick = true;
            ThreadManager.getInstance().runOnUIThread(new Runnable() {
              @Override
              public void run() {
                LoadingDialogManager.getInstance()
                  .dismissLoading(canonicalName,
                    JOIN_MEETING_LOADING_DIALOG);
              }
            });
          } else {
            MeetingLibManager.getInstance()
              .joinMeeting(mContext, joinMeetingRepo.getId(), new OnJoinMeetingListener() {
                // Keeps the room from onRTCSuccess so that, when onIMSuccess arrives second,
                // jumpMeeting still gets the RTC room.
                private RCRTCRoom room;
                @Override
                public void onSuccess(
                  MeetingControlInfoRepo meetingControlInfoRepo) {
                 // Old meeting data is cleared before the host, lock state (locked only when
                 // getLockStatus is 1), speaker and shared resource of this meeting are cached.
                 CacheManager.getInstance().clearMeetingInfo();
                  CacheManager.getInstance().cacheMeetingHostId(
                    meetingControlInfoRepo.getHostId());
                  CacheManager.getInstance().cacheMeetingStatusIsLock(
                    meetingControlInfoRepo.getLockStatus() != null
                      && meetingControlInfoRepo.getLockStatus() == 1);
                  CacheManager.getInstance().cacheMeetingSpeakerId(
                    meetingControlInfoRepo.getSpeakerId());
                  CacheManager.getInstance().cacheMeetingResource(
                    meetingControlInfoRepo.getResourceShareExtra()
                  );
                }

                @Override
                public void onIMSuccess(String imGroupId) {
                  countDownLatch.countDown();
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
                  int errorCode, String errorMessage,
                  final JoinMeetingErrorEnum joinMeetingErrorEnum) {
                  // On failure the timer is stopped and taps are allowed again; for error kinds
                  // other than client and meeting-server errors the server is also told to quit
                  // meetingId.
                  showToast(R.string.meeting_join_error);
                  CountDownManager.getInstance().stopTimer(canonicalName, clickCountDownTimer);
                  currentIsAllowClick = true;
                  ThreadManager.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                      LoadingDialogManager.getInstance()
                        .dismissLoading(canonicalName,
                          JOIN_MEETING_LOADING_DIALOG);
                      if (
                        joinMeetingErrorEnum != JoinMeetingErrorEnum.JOIN_MEETING_ERROR_CLIENT &&
                          joinMeetingErrorEnum != JoinMeetingErrorEnum.JOIN_MEETING_ERROR_MEETING_SERVER) {
                        leaveMeetingOnly(meetingId);
                      }
                    }
                  });
                }

                // Dismisses the join dialog on the UI thread, caches the display name, posts the
                // RTC room as a sticky event for the call screen and opens CallMeetingActivity
                // with camera and microphone flags set to false.
                private void jumpMeeting(RCRTCRoom room) {
                  ThreadManager.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                      LoadingDialogManager.getInstance()
                        .dismissLoading(canonicalName,
                          JOIN_MEETING_LOADING_DIALOG);
                    }
                  });
                  CacheManager.getInstance().cacheMeetingUserName(
                    CacheManager.getInstance().getUserName());
                  SLog.e("SealMeeting",
                    " join meeting success, start jump to CallMeetingActivity ");
                  Bundle bundle = new Bundle();
                  bundle.putBoolean("video_status", false);
                  bundle.putBoolean("audio_status", false);
                  bundle.putSerializable("joinMeetingRepo", joinMeetingRepo);
                  // The room is posted sticky so the call screen can receive it after it
                  // registers; onResume removes all sticky events when this screen comes back.
                  EventBus.getDefault().postSticky(new Event.SendRCRTCRoomEvent(room));
                  jumpActionAndSetData(CallMeetingActivity.class, false, bundle);
                }
              });
          }
        }
      }
    });
    mainViewModel.getDeleteMeetingMutableLiveData()
      .observe(this, new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isDeleteSuccess) {
          // Only a successful delete acts: a toast is shown and the list is reloaded from the
          // first page.
          if (isDeleteSuccess) {
            showToast(R.string.detail_delete_meeting_success);
            refreshMainList();
          }
        }
      });
    mainViewModel.getEndMeetingDataResult().observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean cancelMeetingSuccess) {
        // The cancel result works the same way: success shows a toast and reloads from offset 0.
        if (cancelMeetingSuccess) {
          showToast(R.string.detail_cancel_meeting_success);
          refreshMainList();
        }
      }
    });
  }

  /**
   * 会议链接
   */
  private void identityIsLink(boolean isClip) {
    if (!TextUtils.isEmpty(schemeDataString) && schemeDataString.contains(query)) {
      try {
        // ButtonDelayUtil.isAllow(2000) gates the link handling; when it returns false the link is
        // dropped, so a link is not handled twice from back-to-back resumes.
        if (!ButtonDelayUtil.isAllow(2000)) {
          return;
        }

        int indexQuery = schemeDataString.indexOf("meetingId=");
        final String meetingId = schemeDataString.substring(indexQuery + 10);
        SLog.e("SealMeeting",
          "Url：" + schemeDataString);
        requestMeetingInfo(meetingId);
        // For a clipboard link the clipboard is emptied afterwards, so the next onResume does not
        // read and open the same meeting again.
        try {
          if (meetingId != null && !meetingId.isEmpty()) {
            // 清空本地剪切板
            if (isClip) {
              ClipboardManager cmb =
                (ClipboardManager) getSystemService(
                  CLIPBOARD_SERVICE);
              cmb.setPrimaryClip(cmb.getPrimaryClip());
              cmb.setText("");
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }


  /**
   * 退出会议
   */
  public void leaveMeetingOnly(String meetingId) {
    // Asks the view model to quit the given meeting; it is called from the join error path with
    // the stored meetingId.
    mainViewModel.meetingQuit(meetingId);
  }

  /**
   * 获取会议信息
   */
  private void requestMeetingInfo(String meetingId) {
    // A null or empty id makes no request.
    if (meetingId == null || meetingId.isEmpty()) {
      return;
    }
    mainViewModel.requestMeetingInfo(meetingId);
    // The observer is added only once for this lifecycle; later requests reuse it.
    if (mainViewModel.getMeetingInfoLiveData().hasObservers()) {
      return;
    }
    mainViewModel.getMeetingInfoLiveData()
      .observe(this, new Observer<MeetingInfoRepo>() {
        @Override
        public void onChanged(MeetingInfoRepo meetingInfoRepo) {
          // Status 0 means the meeting is still running and opens StartMeetingActivity with its
          // number; any other status only shows the meeting-ended toast.
          if (meetingInfoRepo == null) {
            return;
          }
          // 会议未结束
          if (meetingInfoRepo.getStatus() == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("meetingNumber", meetingInfoRepo.getNumber());
            jumpActionAndSetData(StartMeetingActivity.class, false, bundle);
            isJump = true;
          } else {
            showToast(R.string.main_link_join_meeting_end);
          }
        }
      });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful picker result is handled; the current user is filtered out of the
    // selection, and no invitation is sent when nothing was chosen.
    if (resultCode == RESULT_OK) {
      if (requestCode == RouterFactory.REQUEST_SELECT_RECEIPT) {
        ArrayList<StaffInfo> selectStaffList = data.getParcelableArrayListExtra("selectedContacts");
        ArrayList<String> selectUserIds = new ArrayList<>();
        if (selectStaffList != null && !selectStaffList.isEmpty()) {
          for (StaffInfo staffInfo : selectStaffList) {
            if (!staffInfo.getUserId().equals(IMTask.IMKitApi.getCurrentUserId())) {
              selectUserIds.add(staffInfo.getUserId());
            }
          }
          // Invites go for meetingId, the item whose add-people button opened the picker.
          mainViewModel.sendMassTexting(meetingId, selectUserIds);
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventRequestError(final Event.ResultCodeSendEvent data) {
    // Any failure code received while the join dialog is showing releases the join state at once:
    // timer stopped, taps allowed and dialog dismissed.
    if (data.getCode() != SealMeetingConstant.SUCCESS) {
      if (LoadingDialogManager.getInstance()
        .getDialogIsShow(canonicalName, JOIN_MEETING_LOADING_DIALOG)) {
        CountDownManager.getInstance().stopTimer(canonicalName, clickCountDownTimer);
        currentIsAllowClick = true;
        ThreadManager.getInstance().runOnUIThread(new Runnable() {
          @Override
          public void run() {
            LoadingDialogManager.getInstance()
              .dismissLoading(canonicalName,
                JOIN_MEETING_LOADING_DIALOG);
          }
        });
      }
    }
  }

  /**
   * EventBus gives this handler priority 100 over lower-priority main-thread subscribers; the
   * banner hides when connected and shows while connecting, offline or timed out, other states
   * leaving it unchanged.
   */
  @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
  public void onImConnectionOffLineEvent(cn.rongcloud.rce.lib.event.Event.IMConnectionStatusChangeEvent data) {
    switch (data.getConnectionStatus()) {
      case CONNECTED:
        dataMainBinding.mainNetUnavalible.setVisibility(View.GONE);
        break;
      case CONNECTING:
      case NETWORK_UNAVAILABLE:
      case TIMEOUT:
        dataMainBinding.mainNetUnavalible.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventOrderSuccess(Event.OrderSuccessEvent event) {
  }

  /**
   * 获取系统剪切板数据
   */
  private void getClipboardData() {
    try {
      // Posting to the decor view defers the clipboard read until the window is attached, and a
      // non-empty clip is checked as a meeting link with clipboard clearing on.
      getWindow().getDecorView().post(new Runnable() {
        @Override
        public void run() {
          schemeDataString = ClipBoardUtil.paste(mContext);
          if (schemeDataString != null && !schemeDataString.isEmpty()) {
            identityIsLink(true);
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 申请权限
   */
  private void checkPermissions() {
    // The seven permissions are passed one by one in their array order, and the granted callback
    // does nothing.
    MyPermissionUtilsKt.checkAndRequestPermission(
      this,
      new Function0<Unit>() {
        @Override
        public Unit invoke() {
          return null;
        }
      },
      MANDATORY_PERMISSIONS[0],
      MANDATORY_PERMISSIONS[1],
      MANDATORY_PERMISSIONS[2],
      MANDATORY_PERMISSIONS[3],
      MANDATORY_PERMISSIONS[4],
      MANDATORY_PERMISSIONS[5],
      MANDATORY_PERMISSIONS[6]);
  }

  /** 回调 */
  @Override
  public void onRequestPermissionsResult(final int requestCode, String[] permissions,
    int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only results for SEAL_MEETING_REQUEST_CODE are checked; each denied permission shows the
    // same granted_permission toast whether or not a rationale should be shown.
    if (requestCode == SEAL_MEETING_REQUEST_CODE) {
      unGrantedPermissions.clear();
      for (int i = 0; i < permissions.length; i++) {
        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
          unGrantedPermissions.add(permissions[i]);
        }
      }
      if (unGrantedPermissions.size() == 0) {
        return; // 都授权
      }
      for (String permission : unGrantedPermissions) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
          ToastUtil.showToast(R.string.granted_permission);
        } else {
          ToastUtil.showToast(R.string.granted_permission);
        }
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Coming back here undoes meeting state: incoming calls are accepted again, sticky events such
    // as the RTC room are dropped, meeting cache parts are cleared and both member managers are
    // reset.
    RongCallKit.ignoreIncomingCall(false);
    EventBus.getDefault().removeAllStickyEvents();
    CacheManager.getInstance().clearMeetingPart();
    MeetingRoomMemberManager.getInstance().unInit();
    RoomFragmentMemberManager.getInstance().unInit();
    boolean isNetworkOk = SystemUtil.isNetworkConnected(mContext);
    // The banner first hides only when the network is up and IM is connected; the IM check further
    // down then sets it again from the IM status alone.
    dataMainBinding.mainNetUnavalible.setVisibility(
      (isNetworkOk
        && RongIMClient.getInstance().getCurrentConnectionStatus()
        == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)
        ? View.GONE
        : View.VISIBLE);

    // Each resume re-reads the clipboard, so a copied meeting link opens the meeting on return to
    // the app.
    getClipboardData();
    // 取用户名的最后一个字
    if (CacheManager.getInstance().getUserPortrait().isEmpty()) {
      userNames.clear();
      String name = CacheManager.getInstance().getUserName();
      if (name.isEmpty()) {
        name = CacheTask.getInstance().getMyStaffInfo().getName();
      }
      String substring = name.substring(name.length() - 1);
      userNames.add(substring);
    }
    if (RongIMClient.getInstance().getCurrentConnectionStatus()
      == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
      dataMainBinding.mainNetUnavalible.setVisibility(View.GONE);
    } else {
      dataMainBinding.mainNetUnavalible.setVisibility(View.VISIBLE);
      SLog.e("SealMeeting", "IM not connected");
      // Reconnection needs a cached token; with none the method returns here, which also skips the
      // list refresh at the end.
      String token = CacheManager.getInstance().getToken();
      if (TextUtils.isEmpty(token)) {
        return;
      }
      IMClient.getInstance()
        .connect(token, new RongIMClient.ConnectCallback() {
          @Override
          public void onSuccess(String s) {
            SLog.e("SealMeeting",
              "IM connection successful");
          }

          @Override
          public void onError(
            RongIMClient.ConnectionErrorCode connectionErrorCode) {
            // Connection errors are only logged, split into wrong token, timeout and other codes.
            if (connectionErrorCode.equals(
              RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)) {
              SLog.e("SealMeeting", "Token failure");
            } else if (connectionErrorCode.equals(
              RongIMClient.ConnectionErrorCode.RC_CONNECT_TIMEOUT)) {
              SLog.e("SealMeeting",
                "IM connection timeout");
            } else {
              SLog.e("SealMeeting",
                "IM connection failed:" + connectionErrorCode.getValue());
            }
          }

          @Override
          public void onDatabaseOpened(
            RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
          }
        });
    }

    // The list reloads from the first page on every resume that reaches here, so changes made on
    // other screens show up.
    refreshMainList();
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregisters from EventBus so no event handlers run after the screen is gone, and stops the
    // spinner animation.
    EventBusUtil.getInstance().unRegisterEventBus(this);
    dataMainBinding.mainNetLoading.clearAnimation();
  }

  /**
   * Click handlers reached through data binding from the layout; each one only opens another
   * screen.
   */
  public class ClickEvent {

    public void jumpStartMeeting() {
      Bundle bundle = new Bundle();
      // The start screen is opened through the router with From.MEETING_NOW as the origin, while
      // the fast meeting below is opened directly with From.FAST_MEETING.
      bundle.putLong("meetingFrom", From.MEETING_NOW.getFrom());
      RouterFactory.getInstance().toAction(MainActivity.this, RouterFactory.SEAL_MEETING_START,
        bundle);
    }

    public void jumpFastMeeting() {
      Bundle bundle = new Bundle();
      bundle.putLong("meetingFrom", From.FAST_MEETING.getFrom());
      Intent intent = new Intent(MainActivity.this, FastMeetingActivity.class);
      intent.putExtras(bundle);
      startActivity(intent);
    }

    public void jumpOrderMeeting() {
      jumpAction(OrderMeetingActivity.class);
    }

    public void jumpMeetingDetailActivity(MeetingHistoryRepo meetingHistoryRepo) {
      Bundle bundle = new Bundle();
      // The whole history item is passed to DetailActivity as a Serializable extra.
      bundle.putSerializable("meetingHistoryRepo", meetingHistoryRepo);
      jumpActionAndSetData(DetailActivity.class, false, bundle);
    }
  }

  /**
   * The codes 10 and 11 are only tags compared against dataType to tell a refreshed page from an
   * appended one.
   */
  public enum DataType {
    REFRESH(10),//刷新
    LOAD(11);//加载

    public final int loadData;

    DataType(int loadData) {
      this.loadData = loadData;
    }
  }
}
