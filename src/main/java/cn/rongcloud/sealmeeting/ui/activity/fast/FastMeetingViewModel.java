/*
 * Validates the quick-meeting inputs and sends the join request through MeetingModel, and the
 * activity observes the result through joinMeetingMutableLiveData. The identity check comes first;
 * if it fails, a confirm dialog offers the verification page instead. joinMeeting returns true
 * only when the request was actually sent, which the activity uses to lock its UI.
 */
package cn.rongcloud.sealmeeting.ui.activity.fast;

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

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class FastMeetingViewModel extends ViewModel {
    private MutableLiveData<JoinMeetingRepo> joinMeetingMutableLiveData;

    private MeetingModel meetingModel;


    /**
     * MeetingModel is supplied through the constructor, so the view model is built by
     * CommonViewModelFactory rather than the default provider.
     */
    public FastMeetingViewModel(MeetingModel meetingModel) {
        this.meetingModel = meetingModel;
        joinMeetingMutableLiveData = new MutableLiveData<>();
    }

    /**
     * 加入会议
     */
    public boolean joinMeeting(String meetingSubject, String nickName, final String meetingCode, String password, ArrayList<String> receiverIds) {

        // When the identity check fails, execution skips every validation and falls through to the
        // verification dialog, which returns false.
        if(GkLoginUtils.getIdentityState(false)) {
            if (TextUtils.isEmpty(nickName)) {
                ToastUtil.showToast(R.string.start_tv_meeting_name_null);
                return false;
            }
            if (TextUtils.isEmpty(meetingCode)) {
                ToastUtil.showToast(R.string.start_tv_meeting_code_null);
                return false;
            }

            // The password is optional, but when it is given it needs at least 4 characters: ""
            // passes, "123" is rejected.
            if (!TextUtils.isEmpty(password) && password.length() < 4) {
                ToastUtil.showToast(R.string.order_meeting_pwd_format_error);
                return false;
            }

            // The request passes empty strings in the first and fourth positions, with the
            // nickname, code, password and receiver ids in between.
            meetingModel.
                    joinMeeting("", nickName, meetingCode,"", password, receiverIds)
                    .observeForever(new Observer<NetResult<JoinMeetingRepo>>() {
                        @Override
                        public void onChanged(NetResult<JoinMeetingRepo> joinMeetingRepoNetResult) {
                            // On each emission, caches the code and forwards the data, which may
                            // be null; the activity treats null as a failed join.
                            CacheManager.getInstance().cacheMeetingCallCode(meetingCode);
                            setJoinMeetingMutableLiveData(joinMeetingRepoNetResult.getData());
                        }
                    });



            return true;
        }
        // The confirm button routes to the verification page and the cancel button does nothing;
        // both leave joinMeeting returning false.
        MyDialogUtilKt.showBlueConfirmDialog(MyDialogUtilKt.getConfirmPopupView("提示", "请先进行实名认证！", "立即认证", "稍后认证", new Function0<Unit>(){
            @Override
            public Unit invoke() {
                SkipRouterUtil.skipGreen("/mine/authMain");
                return null;
            }
        }, new Function0<Unit>(){
            @Override
            public Unit invoke() {
                return null;
            }
        }));
        return false;
    }


    /**
     * 观测加入会议
     */
    public MutableLiveData<JoinMeetingRepo> getJoinMeetingMutableLiveData() {
        return joinMeetingMutableLiveData;
    }

    /**
     * 设置加入会议的结果
     */
    public void setJoinMeetingMutableLiveData(JoinMeetingRepo joinMeetingData) {
        // postValue can be called from any thread, and observers are notified on the main thread.
        joinMeetingMutableLiveData.postValue(joinMeetingData);
    }

}
