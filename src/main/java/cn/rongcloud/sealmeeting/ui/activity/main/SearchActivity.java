/*
 * Searches the user's meeting history by keyword and shows the results in a list with
 * pull-to-refresh and load-more, where each row offers actions: open details, share, cancel,
 * invite members, join, copy the number and delete. The typed text is held in searchString, and
 * the search key, refresh and load-more all page through MainViewModel.getHistory. The dataType
 * field tells the history observer whether to replace or extend the list. Joining first goes
 * through the view model and then MeetingLibManager, and the call screen opens only after both the
 * IM and RTC success callbacks have arrived. Results for history, join, delete and cancel come
 * back on LiveData observers that onCreate registers once.
 */
package cn.rongcloud.sealmeeting.ui.activity.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.common.router.From;
import cn.rongcloud.common.router.RouterFactory;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.sealmeeting.base.BaseSealMeetingActivity;
import cn.rongcloud.sealmeeting.base.Event;
import cn.rongcloud.sealmeeting.base.factory.CommonViewModelFactory;
import cn.rongcloud.sealmeeting.bean.repo.JoinMeetingRepo;
import cn.rongcloud.sealmeeting.bean.repo.MeetingHistoryRepo;
import cn.rongcloud.sealmeeting.common.listener.OnDialogClickListener;
import cn.rongcloud.sealmeeting.common.listener.OnHistoryMeetingDetailClickListener;
import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingActivity;
import cn.rongcloud.sealmeeting.ui.activity.detail.DetailActivity;
import cn.rongcloud.sealmeeting.ui.adapter.HistoryMeetingDetailAdapter;
import cn.rongcloud.sealmeeting.ui.dialog.factory.AlertDialogFactory;
import cn.rongcloud.sealmeeting.util.LoadingDialogManager;
import cn.rongcloud.sealmeetingkit.R;
import cn.rongcloud.sealmeetingkit.databinding.ActivitySearchBinding;
import cn.rongcloud.sealmeetinglib.bean.repo.MeetingControlInfoRepo;
import cn.rongcloud.sealmeetinglib.lib.MeetingLibManager;
import cn.rongcloud.sealmeetinglib.listener.OnJoinMeetingListener;
import cn.rongcloud.sealmeetinglib.meetingenum.JoinMeetingErrorEnum;

import com.blankj.utilcode.util.TimeUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorvarex.lib.config.platform.plugins.GkPluginStub;
import com.dorvarex.lib.config.platform.plugins.LocalStubData;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseSealMeetingActivity {

    /**
     * Set in onCreate before any listener or observer is attached; every callback below reaches
     * its views through this binding.
     */
    private ActivitySearchBinding dataMainBinding;
    /**
     * Shared with the adapter. A refresh clears and refills it, and load-more appends to it, so it
     * holds every page fetched for the current keyword.
     */
    private final List<MeetingHistoryRepo> meetingHistoryRepoList = new ArrayList<>();
    private HistoryMeetingDetailAdapter mainHistoryMeetingAdapter;
    /**
     * Set to the id of whichever row was clicked last. Cancel, delete, join, the error-path quit
     * and the invite result in onActivityResult all read this field, not the row, so a later click
     * on another row changes which meeting they act on.
     */
    private String meetingId;
    /**
     * Blocks repeated join taps. It is cleared when a join request goes out and set back only on a
     * null join result, a missing meeting id or a join error; a successful join leaves it false.
     */
    private boolean currentIsAllowClick = true;
    /**
     * Passed together with canonicalName to the loading-dialog manager, so each dismiss call
     * matches the dialog that was shown for the join.
     */
    private static final String JOIN_MEETING_LOADING_DIALOG = "detailAcJoinMeetingLoadingDialog";
    /**
     * Chooses whether the next history result replaces the list (REFRESH) or is appended (LOAD).
     * It is set just before each getHistory call and read in the history observer.
     */
    private int dataType = MainActivity.DataType.REFRESH.loadData;
    /**
     * The current keyword. While it is empty, both refresh and load-more return without sending a
     * request.
     */
    private String searchString = "";
    private MainViewModel mainViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataMainBinding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        // The view model is scoped to this activity, so every observer and action below shares one
        // instance.
        mainViewModel = new ViewModelProvider(this, new CommonViewModelFactory()).get(MainViewModel.class);
        // Needed so the layout's bindings to mainViewModel can observe LiveData.
        dataMainBinding.setLifecycleOwner(this);
        dataMainBinding.setMainViewModel(mainViewModel);

        dataMainBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        dataMainBinding.ivSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The setText below also fires the text watcher, which hides the clear button and
                // sets searchString to empty again.
                searchString = "";
                dataMainBinding.etSearch.setText("");
            }
        });
        dataMainBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Returning true consumes it;
                // any other action falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    goSearch();
                    return true;
                }
                return false;
            }
        });
        dataMainBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the box holds text.
                if (!s.toString().isEmpty()) {
                    dataMainBinding.ivSearchClear.setVisibility(View.VISIBLE);
                } else {
                    dataMainBinding.ivSearchClear.setVisibility(View.GONE);
                }
                // Typing only records the raw, untrimmed text and sends no query. A request is
                // made only by the search action, pull-to-refresh or load-more, and goSearch
                // replaces this value with the trimmed form.
                searchString = s.toString();
            }
        });

        dataMainBinding.mainRecyclerView.setLayoutManager(new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false));
        mainHistoryMeetingAdapter = new HistoryMeetingDetailAdapter(mContext, meetingHistoryRepoList, true);
        mainHistoryMeetingAdapter.setHistoryMeetingDetailClickListener(new OnHistoryMeetingDetailClickListener() {
            @Override
            public void onClick(View v, final MeetingHistoryRepo meetingHistoryRepo) {
                final int id = v.getId();
                // Recorded for every click type before the view id is checked, so the dialogs and
                // callbacks that run later use this row's id.
                meetingId = meetingHistoryRepo.getId();
                // Tapping the row body opens the detail screen with the whole record serialized
                // into the bundle.
                if (id == R.id.item_view) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("meetingHistoryRepo", meetingHistoryRepo);
                    jumpActionAndSetData(DetailActivity.class, false, bundle);
                } else if (id == R.id.iv_share) {
                    // Builds the share payload (title, subject, start time, number, password, id
                    // as the link, duration) and hands it to the "app_main" plugin stub.
                    LocalStubData localStubData = new LocalStubData();
                    // 分享
                    localStubData.setType("shareChat");
                    localStubData.setMContext(mContext);
                    localStubData.setTitle(meetingHistoryRepo.getCreatorName() + "邀请您参加线上会议");
                    localStubData.setSubject(meetingHistoryRepo.getCreatorName() + "的会议");
                    // The start time in milliseconds is formatted with the pattern year/month/day
                    // hour:minute.
                    localStubData.setStartTime(TimeUtils.millis2String(meetingHistoryRepo.getStartDt(), "yyyy/MM/dd HH:mm"));
                    localStubData.setMeetingNumber(meetingHistoryRepo.getNumber());
                    if (meetingHistoryRepo.getPassword() != null || !"".equals(meetingHistoryRepo.getPassword()) && "null".equals(meetingHistoryRepo.getPassword())) {
                        localStubData.setPassword(meetingHistoryRepo.getPassword());
                    }
                    localStubData.setMeetingLink(meetingHistoryRepo.getId());
                    localStubData.setDuration(meetingHistoryRepo.getDuration());
                    GkPluginStub.get("app_main")
                            .withFunction(localStubData)
                            .executeResult();
                } else if (id == R.id.tv_cancel_order) {
                    // Only the positive button calls cancelMeeting. Its result comes back on
                    // getEndMeetingDataResult, which shows a toast and refreshes the list.
                    AlertDialogFactory alertDialogFactory = new AlertDialogFactory();
                    AlertDialog myAlertDialog = alertDialogFactory.buildDialog(mContext, getResourceString(R.string.dialog_cancel_meeting_content),
                            getResourceString(R.string.dialog_positive), getResourceString(R.string.dialog_negative));
                    alertDialogFactory.setOnDialogClickListener(new OnDialogClickListener() {
                        @Override
                        public void onPositive() {
                            mainViewModel.cancelMeeting(meetingId);
                        }
                    });
                    myAlertDialog.show();
                } else if (id == R.id.tv_add_people) {
                    // The member picker returns through onActivityResult with REQUEST_CODE, and
                    // the invite goes to the meetingId recorded above.
                    gotoPinAddMemberSelectActivity();
                } else if (id == R.id.tv_enter) {
                    // Taps are ignored while an earlier join is still pending.
                    if (!currentIsAllowClick) {
                        return;
                    }
                    // The loading dialog and the click lock are applied only when joinMeeting
                    // returns true. The outcome arrives through the getJoinMeetingMutableLiveData
                    // observer set up in initMainList.
                    boolean isNet = mainViewModel.joinMeeting(meetingHistoryRepo.getSubject(), CacheManager.getInstance().getUserName(), meetingHistoryRepo.getNumber(), meetingId, "");
                    if (isNet) {
                        currentIsAllowClick = false;
                        LoadingDialogManager.getInstance().showLoading(mContext, canonicalName, JOIN_MEETING_LOADING_DIALOG);
                    }
                } else if (id == R.id.iv_copy) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // Copies the meeting number to the clipboard as plain text with no label.
                    cmb.setPrimaryClip(ClipData.newPlainText(null, meetingHistoryRepo.getNumber()));
                    MyToastUtil.show("复制成功");
                } else if (id == R.id.iv_delete) {
                    AlertDialogFactory alertDialogFactory = new AlertDialogFactory();
                    AlertDialog myAlertDialog = alertDialogFactory.buildDialog(mContext, getResourceString(R.string.dialog_delete_meeting_content),
                            getResourceString(R.string.dialog_positive), getResourceString(R.string.dialog_negative));
                    alertDialogFactory.setOnDialogClickListener(new OnDialogClickListener() {
                        @Override
                        public void onPositive() {
                            // The result comes back on getDeleteMeetingMutableLiveData, which
                            // refreshes the list when it is true.
                            mainViewModel.deleteMeeting(meetingId);
                        }
                    });
                    myAlertDialog.show();
                }
            }

            @Override
            public void onClick(View view, String recordUrl) {
                Bundle bundle = new Bundle();
                bundle.putString("onlineUrl", recordUrl);
                bundle.putBoolean("showDownBtn", true);
                SkipRouterUtil.skipGreen("/mine/e_card_list", bundle);
            }

            @Override
            public void onLongClick(View view, final MeetingHistoryRepo meetingHistoryRepo) {
            }
        });

        // Pull-to-refresh and load-more both query with the current searchString.
        dataMainBinding.mainRecyclerView.setPullRefreshEnabled(true);
        dataMainBinding.mainRecyclerView.setLoadingMoreEnabled(true);
        dataMainBinding.mainRecyclerView.setRefreshProgressStyle(25);
        dataMainBinding.mainRecyclerView.setLoadingMoreProgressStyle(25);
        dataMainBinding.mainRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshMainList(searchString);
            }

            @Override
            public void onLoadMore() {
                loadMoreMainList();
            }
        });

        // The observers are registered before the first refresh. On creation searchString is
        // empty, so that refresh returns at once and no results appear until the user searches.
        dataMainBinding.mainRecyclerView.setAdapter(mainHistoryMeetingAdapter);
        // 监听会议历史列表变化
        initMainList();
        // 刷新历史列表
        refreshMainList(searchString);

    }

    /**
     * The parameter shadows the field. A non-empty keyword resets the offset to the first page,
     * marks the result as a replacement and requests history.
     */
    private void refreshMainList(String searchString) {
        if (searchString.isEmpty()) {
            return;
        }
        // 从第一页开始加载
        mainViewModel.setFrom(0);
        dataType = MainActivity.DataType.REFRESH.loadData;
        mainViewModel.getHistory(searchString);
    }

    /**
     * Trims the box text before querying. For example, "  weekly " queries "weekly", while "   "
     * leaves searchString empty and sends nothing.
     */
    private void goSearch() {
        // 先判断有没有输入，如果有就去查询服务器
        if (dataMainBinding.etSearch.getText().toString().trim().isEmpty()) {
            searchString = "";
        } else {
            searchString = dataMainBinding.etSearch.getText().toString().trim();
        }
        if (searchString.isEmpty()) {
            return;
        }
        refreshMainList(searchString);
    }

    /**
     * Matched in onActivityResult to recognise the member picker's result.
     */
    private static final int REQUEST_CODE = 101;

    private void gotoPinAddMemberSelectActivity() {
        // Opens the picker by its class name through the router. The chosen contacts come back
        // under "selectedContacts".
        RouterFactory.getInstance().startPickActivityForResult(this, "cn.rongcloud.rce.kit.ui.pin.PinAddMemberSelectActivity", REQUEST_CODE, null, null, 500, 0, From.PIN_ADD_MEMBER_SELECT.getFrom());
    }

    /**
     * Pages forward by adding the page size to the offset. For example, with from 0 and size 20,
     * the next request starts at 20. The result is marked as an append.
     */
    private void loadMoreMainList() {
        if (searchString.isEmpty()) {
            return;
        }
        mainViewModel.setFrom(mainViewModel.getFrom() + mainViewModel.getSize());
        dataType = MainActivity.DataType.LOAD.loadData;
        mainViewModel.getHistory(searchString);
    }

    /**
     * Registers the four observers, for history, join, delete and cancel. It is called once from
     * onCreate so each result is handled once.
     */
    private void initMainList() {
        // 会议历史
        mainViewModel.getMainHistoryLiveData().observe(this, new Observer<List<MeetingHistoryRepo>>() {
            @Override
            public void onChanged(final List<MeetingHistoryRepo> meetingHistoryRepos) {
                // On a null or empty result both spinners stop. After a refresh the list is
                // cleared and hidden; after load-more the existing rows stay, so an empty page
                // only ends loading.
                if (meetingHistoryRepos == null || meetingHistoryRepos.isEmpty()) {
                    SLog.e("SealMeeting", "History meeting returns null or empty");
                    dataMainBinding.mainRecyclerView.loadMoreComplete();
                    dataMainBinding.mainRecyclerView.refreshComplete();
                    if (dataType == MainActivity.DataType.REFRESH.loadData) {
                        meetingHistoryRepoList.clear();
                        dataMainBinding.mainRecyclerView.setVisibility(View.GONE);
                        mainHistoryMeetingAdapter.setData(meetingHistoryRepos);
                    }
                    return;
                }
                // A refresh replaces the rows and load-more appends them, as chosen by dataType
                // when the request was sent.
                if (dataType == MainActivity.DataType.REFRESH.loadData) {
                    meetingHistoryRepoList.clear();
                    meetingHistoryRepoList.addAll(meetingHistoryRepos);
                }
                if (dataType == MainActivity.DataType.LOAD.loadData) {
                    meetingHistoryRepoList.addAll(meetingHistoryRepos);
                }
                // The list is shown and the spinners stop only once there are rows to display.
                if (meetingHistoryRepoList.size() > 0) {
                    dataMainBinding.mainRecyclerView.setVisibility(View.VISIBLE);
                    mainHistoryMeetingAdapter.setData(meetingHistoryRepoList);
                    // 历史会议有数据返回刷新
                    dataMainBinding.mainRecyclerView.refreshComplete();
                    dataMainBinding.mainRecyclerView.loadMoreComplete();
                } else {
                    dataMainBinding.mainRecyclerView.setVisibility(View.GONE);
                }
            }
        });

        mainViewModel.getJoinMeetingMutableLiveData().observe(this, new Observer<JoinMeetingRepo>() {
            @Override
            public void onChanged(final JoinMeetingRepo joinMeetingRepo) {
                // A null result means the join request failed: show an error, re-enable joining
                // and dismiss the dialog on the UI thread.
                if (joinMeetingRepo == null) {
                    showToast(getResourceString(R.string.start_tv_meeting_error));
                    currentIsAllowClick = true;
                    ThreadManager.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialogManager.getInstance().dismissLoading(canonicalName, JOIN_MEETING_LOADING_DIALOG);
                        }
                    });
                    return;
                }
                // 确保 room 和 im 返回结果
                final CountDownLatch countDownLatch = new CountDownLatch(2);
                // Without a meeting id nothing is joined: joining is re-enabled and the dialog is
                // dismissed.
                if (joinMeetingRepo.getId() != null) {
                    MeetingLibManager.getInstance().joinMeeting(mContext, joinMeetingRepo.getId(), new OnJoinMeetingListener() {
                        // Written by the RTC callback so the IM callback can pass the room on if
                        // it arrives second.
                        private RCRTCRoom room;

                        @Override
                        public void onSuccess(MeetingControlInfoRepo meetingControlInfoRepo) {
                            // Clears the cached meeting state and then caches the host, lock
                            // status, speaker and shared resource. The lock counts as on only when
                            // the status equals 1, and a null status counts as unlocked. This
                            // callback does not count down the latch.
                            CacheManager.getInstance().clearMeetingInfo();
                            CacheManager.getInstance().cacheMeetingHostId(meetingControlInfoRepo.getHostId());
                            CacheManager.getInstance().cacheMeetingStatusIsLock(meetingControlInfoRepo.getLockStatus() != null && meetingControlInfoRepo.getLockStatus() == 1);
                            CacheManager.getInstance().cacheMeetingSpeakerId(meetingControlInfoRepo.getSpeakerId());
                            CacheManager.getInstance().cacheMeetingResource(meetingControlInfoRepo.getResourceShareExtra());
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
                            room = rcrtcRoom;
                            countDownLatch.countDown();
                            if (countDownLatch.getCount() == 0) {
                                jumpMeeting(room);
                            }
                        }

                        @Override
                        public void onError(int code, String msg, final JoinMeetingErrorEnum joinMeetingErrorEnum) {
                            showToast(R.string.meeting_join_error);
                            currentIsAllowClick = true;
                            ThreadManager.getInstance().runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialogManager.getInstance().dismissLoading(canonicalName, JOIN_MEETING_LOADING_DIALOG);

                                    if (joinMeetingErrorEnum != JoinMeetingErrorEnum.JOIN_MEETING_ERROR_CLIENT && joinMeetingErrorEnum != JoinMeetingErrorEnum.JOIN_MEETING_ERROR_MEETING_SERVER) {
                                        leaveMeetingOnly(meetingId);
                                    }
                                }
                            });
                        }

                        // Dismisses the dialog on the UI thread and caches the user name. It then
                        // posts the room as a sticky event and opens the call screen with audio
                        // and video flags set to false.
                        private void jumpMeeting(RCRTCRoom room) {
                            ThreadManager.getInstance().runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialogManager.getInstance().dismissLoading(canonicalName, JOIN_MEETING_LOADING_DIALOG);
                                }
                            });
                            CacheManager.getInstance().cacheMeetingUserName(CacheManager.getInstance().getUserName());
                            SLog.e("SealMeeting", " join meeting success, start jump to CallMeetingActivity ");
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("video_status", false);
                            bundle.putBoolean("audio_status", false);

                            bundle.putSerializable("joinMeetingRepo", joinMeetingRepo);
                            // Sticky, so the call screen can still receive the room after it is
                            // created, even though the post happens before the screen starts.
                            EventBus.getDefault().postSticky(new Event.SendRCRTCRoomEvent(room));
                            jumpActionAndSetData(CallMeetingActivity.class, false, bundle);
                        }
                    });
                } else {
                    currentIsAllowClick = true;
                    ThreadManager.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialogManager.getInstance().dismissLoading(canonicalName, JOIN_MEETING_LOADING_DIALOG);
                        }
                    });
                }
            }
        });

        // A successful delete shows a toast and re-runs the current search, so the deleted row
        // disappears.
        mainViewModel.getDeleteMeetingMutableLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    showToast(R.string.detail_delete_meeting_success);
                    refreshMainList(searchString);
                }
            }
        });

        // A successful cancel refreshes the list in the same way as a delete.
        mainViewModel.getEndMeetingDataResult().observe(this, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    showToast(R.string.detail_cancel_meeting_success);
                    refreshMainList(searchString);
                }
            }
        });

    }

    /**
     * Quits the given meeting through the view model.
     */
    public void leaveMeetingOnly(String id) {
        mainViewModel.meetingQuit(id);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the member picker is handled.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            ArrayList<StaffInfo> staffInfoList = data.getParcelableArrayListExtra("selectedContacts");
            ArrayList<String> checkedList = new ArrayList<>();
            if (staffInfoList != null && !staffInfoList.isEmpty()) {
                for (StaffInfo staffInfo : staffInfoList) {
                    // The current user is left out of the invite. If they were the only one
                    // selected, an empty list is still sent for meetingId.
                    if (!staffInfo.getUserId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                        checkedList.add(staffInfo.getUserId());
                    }
                }
                mainViewModel.sendMassTexting(meetingId, checkedList);
            }
        }
    }
}
