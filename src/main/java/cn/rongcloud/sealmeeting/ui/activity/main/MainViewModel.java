/*
 * Fetches meeting data from the network models and republishes each answer on LiveData fields that
 * the main screen observes. Every request method subscribes with observeForever to the LiveData
 * its model returns. On each change it posts the payload or a success flag into the matching
 * MutableLiveData. Three of those holders are built in the constructor. The rest are created
 * lazily by whichever of their getter or setter runs first. Join requests are gated on an identity
 * check, and resetList turns a flat history list into dated title rows followed by their detail
 * rows.
 */
package cn.rongcloud.sealmeeting.ui.activity.main;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.net.NetStateLiveData;
import cn.rongcloud.common.net.repo.NetResult;
import cn.rongcloud.common.util.TimeUtil;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.sealmeeting.base.Event;
import cn.rongcloud.sealmeeting.bean.repo.AppVersionRepo;
import cn.rongcloud.sealmeeting.bean.repo.ConfigurationRepo;
import cn.rongcloud.sealmeeting.bean.repo.JoinMeetingRepo;
import cn.rongcloud.sealmeeting.bean.repo.MeetingHistoryCountRepo;
import cn.rongcloud.sealmeeting.bean.repo.MeetingHistoryRepo;
import cn.rongcloud.sealmeeting.bean.repo.MeetingInfoRepo;
import cn.rongcloud.sealmeeting.net.model.ControlModel;
import cn.rongcloud.sealmeeting.net.model.MeetingModel;
import cn.rongcloud.sealmeeting.net.model.VersionModel;
import cn.rongcloud.sealmeeting.util.GkLoginUtils;

import com.dorvarex.lib.config.platform.utils.MyDialogUtilKt;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

public class MainViewModel extends ViewModel {
    private MeetingModel meetingModel;
    private VersionModel versionModel;
    /**
     * Built in the constructor, unlike the meeting-info, version, delete, quit and end holders,
     * which are created on first access.
     */
    private MutableLiveData<List<MeetingHistoryRepo>> mainHistoryLiveData;
    private MutableLiveData<ConfigurationRepo> mainConfigurationLiveData;
    private MutableLiveData<JoinMeetingRepo> joinMeetingMutableLiveData;
    private MutableLiveData<Boolean> deleteMeetingMutableLiveData;
    private MutableLiveData<MeetingInfoRepo> meetingInfoLiveData;
    private MutableLiveData<AppVersionRepo> versionRepoMutableLiveData;
    /**
     * Paging window for getHistory: offset and page size, which start at 0 and 10; no code in this
     * class changes size.
     */
    private int from = 0;
    private int size = 10;
    private ControlModel controlModel;
    private MutableLiveData<Boolean> quitMeetingDataResult;
    private MutableLiveData<Boolean> endMeetingDataResult;

    /**
     * Only the history, configuration and join holders are created here, so their getters never
     * return null and their setters post without a null check.
     */
    public MainViewModel(MeetingModel model, VersionModel versionModel, ControlModel controlModel) {
        super();
        this.meetingModel = model;
        this.versionModel = versionModel;
        this.controlModel = controlModel;
        mainHistoryLiveData = new MutableLiveData<>();
        mainConfigurationLiveData = new MutableLiveData<>();
        joinMeetingMutableLiveData = new MutableLiveData<>();
    }

    /**
     * 设置首页搜索条件的起始点 0,size,
     */
    public void setFrom(int from) {
        // getHistory reads this value when it is called, so set it before requesting the page it
        // should fetch.
        this.from = from;
    }

    public int getFrom() {
        return from;
    }

    public int getSize() {
        return size;
    }

    /**
     * 获取搜索结果
     *
     * @param searchString 搜索条件
     */
    public void getHistory(String searchString) {
        // Sends the search text with the current from and size, and posts only the inner list of
        // the paged result to mainHistoryLiveData.
        meetingModel.getHistory(searchString, from, size).observeForever(
                new Observer<NetResult<MeetingHistoryCountRepo>>() {
                    @Override
                    public void onChanged(NetResult<MeetingHistoryCountRepo> repoNetResult) {
                        // A result without data is skipped.
                        if (repoNetResult.getData() == null) {
                            return;
                        }
                        // The outer data is the paged wrapper, and its own getData is the list of
                        // history rows.
                        List<MeetingHistoryRepo> repoList = repoNetResult.getData().getData();
                        setMainHistoryLiveData(repoList);
                    }
                });
    }

    public void getConfiguration() {
        // Unlike getHistory, this posts the payload even when it is null, so observers must handle
        // a null configuration.
        meetingModel.getConfiguration().observeForever(
                new Observer<NetResult<ConfigurationRepo>>() {
                    @Override
                    public void onChanged(NetResult<ConfigurationRepo> configurationRepoNetResult) {
                        setMainConfigurationLiveData(configurationRepoNetResult.getData());
                    }
                });
    }

    public void deleteMeeting(final String meetingId) {
        // A null meetingId throws here, while an empty one shows the error toast and sends no
        // request.
        if (meetingId.isEmpty()){
            ToastUtil.showToast(cn.rongcloud.sealmeetingkit.R.string.error);
            return;
        }
        NetStateLiveData deleteMeetingData = meetingModel.deleteMeeting(meetingId);
        // The result is read from isSuccess on each state change, not from the Integer passed in,
        // so every state change posts a result; the delete event is sent only once the delete
        // succeeded.
        deleteMeetingData.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                setDeleteMeetingMutableLiveData(deleteMeetingData.isSuccess());
                if (deleteMeetingData.isSuccess()) {
                    // Other screens holding the meeting list hear of the removal through EventBus,
                    // keyed by the deleted meeting id.
                    EventBus.getDefault().post(new Event.DeleteMeetingMainListEvent(meetingId));
                }
            }
        });
    }

    public MutableLiveData<Boolean> getDeleteMeetingMutableLiveData() {
        // The getter and the setter both create the holder if it is missing, so either may be
        // called first without losing the posted value.
        if (deleteMeetingMutableLiveData == null) {
            deleteMeetingMutableLiveData = new MutableLiveData<>();
        }

        return deleteMeetingMutableLiveData;
    }

    public void setDeleteMeetingMutableLiveData(Boolean mutableLiveData) {
        if (deleteMeetingMutableLiveData == null) {
            deleteMeetingMutableLiveData = new MutableLiveData<>();
        }

        // postValue may be called from any thread; if several posts land before the main thread
        // runs, observers see only the last one.
        deleteMeetingMutableLiveData.postValue(mutableLiveData);
    }

    public void requestMeetingInfo(String meetingId) {
        // Posts whatever data the result carries, including null, into meetingInfoLiveData, which
        // is created on demand by setMeetingInfoLiveData.
        meetingModel.meetingInfo(meetingId)
                .observeForever(new Observer<NetResult<MeetingInfoRepo>>() {
                    @Override
                    public void onChanged(NetResult<MeetingInfoRepo> configurationRepoNetResult) {
                        setMeetingInfoLiveData(configurationRepoNetResult.getData());
                    }
                });
    }

    public void checkVersion() {
        // Each emission of the version check is forwarded unchanged to versionRepoMutableLiveData
        // for the screen to decide on an update.
        versionModel.checkVersion().observeForever(new Observer<NetResult<AppVersionRepo>>() {
            @Override
            public void onChanged(NetResult<AppVersionRepo> appVersionRepoNetResult) {
                setAppVersionLiveData(appVersionRepoNetResult.getData());
            }
        });
    }

    public MutableLiveData<AppVersionRepo> getAppVersionLiveData() {
        if (versionRepoMutableLiveData == null) {
            versionRepoMutableLiveData = new MutableLiveData<>();
        }
        return versionRepoMutableLiveData;
    }

    public void setAppVersionLiveData(AppVersionRepo appVersionLiveData) {
        if (versionRepoMutableLiveData == null) {
            versionRepoMutableLiveData = new MutableLiveData<>();
        }
        versionRepoMutableLiveData.postValue(appVersionLiveData);
    }

    public MutableLiveData<List<MeetingHistoryRepo>> getMainHistoryLiveData() {
        return mainHistoryLiveData;
    }

    public void setMainHistoryLiveData(List<MeetingHistoryRepo> historyLiveData) {
        mainHistoryLiveData.postValue(historyLiveData);
    }

    public MutableLiveData<ConfigurationRepo> getConfigurationLiveData() {
        return mainConfigurationLiveData;
    }

    public void setMainConfigurationLiveData(ConfigurationRepo configurationLiveData) {
        mainConfigurationLiveData.postValue(configurationLiveData);
    }

    public MutableLiveData<MeetingInfoRepo> getMeetingInfoLiveData() {
        if (meetingInfoLiveData == null) {
            meetingInfoLiveData = new MutableLiveData<>();
        }
        return meetingInfoLiveData;
    }

    public void setMeetingInfoLiveData(MeetingInfoRepo meetingInfoRepo) {
        if (meetingInfoLiveData == null) {
            meetingInfoLiveData = new MutableLiveData<>();
        }
        meetingInfoLiveData.postValue(meetingInfoRepo);
    }

    /**
     * Returns true once the join request has been sent, not when the join has succeeded; the
     * outcome arrives later on joinMeetingMutableLiveData. It returns false after a validation
     * toast or when the identity check fails.
     */
    public boolean joinMeeting(String subject, String userName, final String meetingCode,
                               final String meetingId, String password) {

        // The user name and meeting code are checked only after the identity check passes, and
        // each empty field shows its own toast.
        if (GkLoginUtils.getIdentityState(false)) {
            if (TextUtils.isEmpty(userName)) {
                ToastUtil.showToast(cn.rongcloud.sealmeetingkit.R.string.start_tv_meeting_name_null);
                return false;
            }
            if (TextUtils.isEmpty(meetingCode)) {
                ToastUtil.showToast(cn.rongcloud.sealmeetingkit.R.string.start_tv_meeting_code_null);
                return false;
            }
            meetingModel.joinGkMeeting("", userName, meetingCode, meetingId, password).observeForever(new Observer<NetResult<JoinMeetingRepo>>() {
                @Override
                public void onChanged(NetResult<JoinMeetingRepo> joinMeetingRepoNetResult) {
                    // The meeting code is cached on every emission of the join result, whether or
                    // not the result carries data.
                    CacheManager.getInstance().cacheMeetingCallCode(meetingCode);
                    setJoinMeetingMutableLiveData(joinMeetingRepoNetResult.getData());
                }
            });
            return true;
        } else {
            // When the identity check fails, a confirm dialog asks the user to finish identity
            // verification. Confirming opens the "/mine/authMain" route, and cancelling only
            // closes the dialog.
            MyDialogUtilKt.showBlueConfirmDialog(MyDialogUtilKt.getConfirmPopupView("提示", "请先进行实名认证！",
                    "立即认证", "稍后认证", new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            SkipRouterUtil.skipGreen("/mine/authMain");
                            return null;
                        }
                    }, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {

                            return null;
                        }
                    }));
        }
        // Reached only through the dialog branch, because the identity-verified branch has already
        // returned.
        return false;
    }

    public void meetingQuit(String meetingId) {
        // Unlike deleteMeeting and cancelMeeting, this accepts null and returns silently for a
        // null or empty id.
        if (meetingId == null || meetingId.isEmpty()) {
            return;
        }
        NetStateLiveData deleteMeetingData = meetingModel.meetingQuit(meetingId);
        deleteMeetingData.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // As in deleteMeeting, the flag comes from isSuccess and not from the state value
                // passed in, so a false flag can be posted before the final state arrives.
                setQuitMeetingDataResult(deleteMeetingData.isSuccess());
            }
        });
    }

    public MutableLiveData<Boolean> getQuitMeetingDataResult() {
        if (quitMeetingDataResult == null) {
            quitMeetingDataResult = new MutableLiveData<>();
        }
        return quitMeetingDataResult;
    }

    public void setQuitMeetingDataResult(Boolean dataResult) {
        if (quitMeetingDataResult == null) {
            quitMeetingDataResult = new MutableLiveData<>();
        }
        quitMeetingDataResult.postValue(dataResult);
    }

    public void cancelMeeting(String meetingId) {
        // A null meetingId throws here, and an empty one returns without a request or a posted
        // result.
        if (meetingId.isEmpty()) {
            return;
        }
        //结束会议
        NetStateLiveData deleteMeetingData = controlModel.cancelMeeting(meetingId);
        deleteMeetingData.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The result goes to endMeetingDataResult, which is separate from the quit flag,
                // so the screen can tell ending a meeting from leaving it.
                setEndMeetingDataResult(deleteMeetingData.isSuccess());
            }
        });
    }

    public MutableLiveData<Boolean> getEndMeetingDataResult() {
        if (endMeetingDataResult == null) {
            endMeetingDataResult = new MutableLiveData<>();
        }
        return endMeetingDataResult;
    }

    public void setEndMeetingDataResult(Boolean dataResult) {
        if (endMeetingDataResult == null) {
            endMeetingDataResult = new MutableLiveData<>();
        }
        endMeetingDataResult.postValue(dataResult);
    }


    public MutableLiveData<JoinMeetingRepo> getJoinMeetingMutableLiveData() {
        return joinMeetingMutableLiveData;
    }

    public void setJoinMeetingMutableLiveData(JoinMeetingRepo joinMeetingData) {
        this.joinMeetingMutableLiveData.postValue(joinMeetingData);
    }

    /**
     * Groups rows by getFormatTime, orders the groups by that key in descending string order and
     * emits a title row before each group. For example, keys B, A, B give title B, row 1, row 3,
     * title A, row 2. Rows keep their input order inside a group, and an empty input gives an
     * empty list.
     */
    public List<MeetingHistoryRepo> resetList(List<MeetingHistoryRepo> meetingHistoryRepos) {
        TreeMap<String, List<MeetingHistoryRepo>> mcContactSortTreeMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Negating compareTo reverses natural String order. A null format time makes this
                // comparator throw NullPointerException, even for the first key put.
                return -o1.compareTo(o2);
            }
        });
        List<MeetingHistoryRepo> listByKey;
        for (MeetingHistoryRepo mcContactItemSort : meetingHistoryRepos) {
            String firstChar = mcContactItemSort.getFormatTime();
            // Every put stores a non-null list, so an existing key always yields the list already
            // collected for that time.
            if (mcContactSortTreeMap.containsKey(firstChar)) {
                listByKey = mcContactSortTreeMap.get(firstChar);
                if (listByKey == null) {
                    listByKey = new LinkedList<>();
                }
            } else {
                listByKey = new LinkedList<>();
            }
            listByKey.add(mcContactItemSort);
            mcContactSortTreeMap.put(firstChar, listByKey);
        }
        //然后放入一个新的 list 中
        List<MeetingHistoryRepo> mcContactItemList = new LinkedList<>();
        // Iterating the TreeMap key set follows the reversed comparator, so the later-sorting keys
        // come out first.
        Set<String> sortLetterSet = mcContactSortTreeMap.keySet();
        Iterator<String> iterator = sortLetterSet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            MeetingHistoryRepo mcContactTitle = new MeetingHistoryRepo();
            // The title row holds no meeting data, only a start time obtained by parsing the key
            // with the year-month-day pattern and the item type that marks it as a header.
            mcContactTitle.setStartDt(TimeUtil.getTimeStringToMillis(key, "yyyy年MM月dd日"));
            mcContactTitle.setItemType(MeetingHistoryRepo.ItemType.ITEM_TITLE.getItemType());
            mcContactItemList.add(mcContactTitle);
            listByKey = mcContactSortTreeMap.get(key);
            // Each key is only inserted together with at least one row, so this skip cannot drop a
            // group that has rows.
            if (listByKey == null || listByKey.isEmpty()) {
                continue;
            }
            for (MeetingHistoryRepo mcContactItemSort : listByKey) {
                // Input rows are relabelled as detail items in place, so the objects in the
                // caller's list are changed as well.
                mcContactItemSort.setItemType(MeetingHistoryRepo.ItemType.ITEM_DETAIL.getItemType());
                mcContactItemList.add(mcContactItemSort);
            }
        }
        return mcContactItemList;
    }

    /**
     * Always returns true, because the invite result arrives asynchronously and is shown only as a
     * toast.
     */
    public boolean sendMassTexting(String meetingId, ArrayList<String> userIds) {
        NetStateLiveData netStateLiveData = meetingModel.massMeetingTexting(meetingId, userIds);
        // Observes the returned NetStateLiveData itself rather than its state holder, and decides
        // between the success and failure toasts through isSuccess on each change.
        netStateLiveData.observeForever(new Observer<NetResult<Object>>() {
            @Override
            public void onChanged(NetResult<Object> objectNetResult) {

                if (netStateLiveData.isSuccess()) {
                    MyToastUtil.show("邀请成功");
                } else {
                    MyToastUtil.show("邀请失败请稍后重试");
                }

            }
        });
        return true;
    }
}
