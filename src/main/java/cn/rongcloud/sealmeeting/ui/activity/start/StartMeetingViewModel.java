/*
 * Checks the user's identity-verification state before joining a meeting. When verified, it sends
 * a join request through the meeting model and pushes the result into a LiveData for the screen to
 * observe. Callers invoke joinMeeting and observe getJoinMeetingMutableLiveData. The boolean
 * returned only tells whether a request was started, not whether joining succeeded. When not
 * verified, a confirm dialog offers a route to the verification page.
 */
package cn.rongcloud.sealmeeting.ui.activity.start;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.net.repo.NetResult;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.sealmeeting.bean.repo.JoinMeetingRepo;
import cn.rongcloud.sealmeeting.net.model.MeetingModel;
import cn.rongcloud.sealmeeting.util.GkLoginUtils;
import cn.rongcloud.sealmeetingkit.R;

import com.dorvarex.lib.config.platform.utils.MyDialogUtilKt;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class StartMeetingViewModel extends ViewModel {

    /**
     * The LiveData is created here, so the getter never returns null after construction.
     */
    public StartMeetingViewModel(MeetingModel meetingModel) {
        this.meetingModel = meetingModel;
        joinMeetingMutableLiveData = new MutableLiveData<>();
    }

    /**
     * Returns false when verification is missing or a field is empty, and true as soon as the
     * request is issued. An empty userName is checked before meetingCode, so at most one toast
     * shows.
     */
    public boolean joinMeeting(String endpointId, String userName, final String meetingCode, String meetingId, String sessionId) {
        if (GkLoginUtils.getIdentityState(false)){
            if (TextUtils.isEmpty(userName)){
                ToastUtil.showToast(R.string.start_tv_meeting_name_null);
                return false;
            }
            if (TextUtils.isEmpty(meetingCode)){
                ToastUtil.showToast(R.string.start_tv_meeting_code_null);
                return false;
            }
            // observeForever needs no lifecycle owner. Every emission caches the meeting code and
            // forwards the data, since no result status is checked before either step.
            meetingModel.joinGkMeeting("", userName, meetingCode, meetingId, sessionId).observeForever(new Observer<NetResult<JoinMeetingRepo>>() {
                @Override
                public void onChanged(NetResult<JoinMeetingRepo> joinMeetingRepoNetResult) {
                    CacheManager.getInstance().cacheMeetingCallCode(meetingCode);
                    setJoinMeetingMutableLiveData(joinMeetingRepoNetResult.getData());
                }
            });
            return true;
        } else {
            // The first callback routes to the verification page. The second does nothing, so
            // choosing it only closes the dialog.
            MyDialogUtilKt.showBlueConfirmDialog(MyDialogUtilKt.getConfirmPopupView("提示", "请先进行实名认证！", "立即认证", "稍后认证", new Function0<Unit>() {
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
            return false;
        }

    }



    private MutableLiveData<JoinMeetingRepo> joinMeetingMutableLiveData;
    public MutableLiveData<JoinMeetingRepo> getJoinMeetingMutableLiveData() {
        return joinMeetingMutableLiveData;
    }
    /**
     * postValue lets this run from any thread. If several values are posted before the main thread
     * handles them, observers receive only the last one.
     */
    public void setJoinMeetingMutableLiveData(JoinMeetingRepo joinMeetingData) {
        joinMeetingMutableLiveData.postValue(joinMeetingData);
    }

    private MeetingModel meetingModel;
}
