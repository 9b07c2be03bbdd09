/*
 * View model for a meeting detail screen that turns MeetingModel network calls into LiveData the
 * screen observes. Member info lands in the list LiveData. Delete outcomes go to a Boolean
 * LiveData and, after success, to an EventBus event for the main list. Invitation results appear
 * as toasts.
 */
package cn.rongcloud.sealmeeting.ui.activity.detail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import cn.rongcloud.common.net.NetStateLiveData;
import cn.rongcloud.common.net.repo.NetResult;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.sealmeeting.base.Event;
import cn.rongcloud.sealmeeting.bean.repo.MeetingUserInfoRepo;
import cn.rongcloud.sealmeeting.net.model.MeetingModel;
import cn.rongcloud.sealmeetingkit.R;

import com.dorvarex.lib.config.platform.utils.MyToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DetailViewModel extends ViewModel {
    private MutableLiveData<List<MeetingUserInfoRepo>> listMutableLiveData = new MutableLiveData<>();
    /**
     * Created lazily by both the getter and the setter, so either may be called first.
     */
    private MutableLiveData<Boolean> deleteMeetingMutableLiveData;
    private MeetingModel meetingModel;

    public DetailViewModel(MeetingModel meetingModel) {
        this.meetingModel = meetingModel;
    }

    public MutableLiveData<List<MeetingUserInfoRepo>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    public MutableLiveData<Boolean> getDeleteMeetingMutableLiveData() {
        if (deleteMeetingMutableLiveData == null) {
            deleteMeetingMutableLiveData = new MutableLiveData<>();
        }
        return deleteMeetingMutableLiveData;
    }

    public void setDeleteMeetingMutableLiveData(Boolean value) {
        if (deleteMeetingMutableLiveData == null) {
            deleteMeetingMutableLiveData = new MutableLiveData<>();
        }
        // postValue may be called from any thread; rapid calls can collapse into the last value.
        deleteMeetingMutableLiveData.postValue(value);
    }

    public void meetingUserInfo(String meetingId, List<String> userIds) {
        // This observeForever observer is never removed, so each call adds another one that keeps
        // forwarding later emissions.
        meetingModel.meetingUserInfo(meetingId, userIds).observeForever(new Observer<NetResult<List<MeetingUserInfoRepo>>>() {
            @Override
            public void onChanged(NetResult<List<MeetingUserInfoRepo>> listNetResult) {
                listMutableLiveData.setValue(listNetResult.getData());
            }
        });
    }

    /**
     * 删除会议
     *
     * @param meetingId 会议 id
     */
    public void deleteMeeting(final String meetingId) {
        // The id must be non-null; an empty one shows an error toast and sends no request.
        if (meetingId.isEmpty()) {
            ToastUtil.showToast(R.string.error);
            return;
        }
        final NetStateLiveData netStateLiveData = meetingModel.deleteMeeting(meetingId);
        netStateLiveData.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Fires on every network state change; the list event is posted once, only after a
                // successful delete.
                setDeleteMeetingMutableLiveData(netStateLiveData.isSuccess());
                if (netStateLiveData.isSuccess()) {
                    // Removing the observer from inside onChanged stops further callbacks; after a
                    // failure it stays attached, so later state changes keep updating the Boolean.
                    netStateLiveData.getNetStateMutableLiveData().removeObserver(this);
                    EventBus.getDefault().post(new Event.DeleteMeetingMainListEvent(meetingId));
                }
            }
        });
    }

    public boolean sendMassTexting(String meetingId, ArrayList<String> userIds) {
        final NetStateLiveData netStateLiveData = meetingModel.massMeetingTexting(meetingId, userIds);
        // Observes the result LiveData itself, not its state LiveData, and never detaches, so each
        // emission shows either a success or a failure toast.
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
        // Returns true as soon as the request is issued; the real outcome is reported only through
        // the toasts.
        return true;
    }
}
