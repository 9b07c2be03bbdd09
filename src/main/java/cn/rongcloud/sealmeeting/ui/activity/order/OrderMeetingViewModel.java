/*
 * Validates a meeting-booking form and submits it through MeetingModel, publishing the result on a
 * LiveData that the screen can observe. orderMeeting first checks the user's identity state; if
 * that check fails, a confirmation dialog offers a route to the verification page instead of
 * booking. Otherwise each field is checked in turn, and the first failure shows a toast and stops.
 * The start and end times sent to the server are read from CacheManager, so they must be stored
 * there before orderMeeting is called; the string time arguments are only checked for emptiness.
 */
package cn.rongcloud.sealmeeting.ui.activity.order;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.net.repo.NetResult;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.sealmeeting.bean.repo.ScheduleRepo;
import cn.rongcloud.sealmeeting.net.model.MeetingModel;
import cn.rongcloud.sealmeeting.util.GkLoginUtils;
import cn.rongcloud.sealmeetingkit.R;

import com.dorvarex.lib.config.platform.utils.MyDialogUtilKt;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class OrderMeetingViewModel extends ViewModel {

    public OrderMeetingViewModel(MeetingModel meetingModel) {
        this.meetingModel = meetingModel;
        netStateLiveData = new MutableLiveData<>();
    }

    /**
     * Carries the ScheduleRepo from each booking response and is set through setNetStateLiveData.
     */
    private MutableLiveData<ScheduleRepo> netStateLiveData;

    public MutableLiveData<ScheduleRepo> getNetStateLiveData() {
        return netStateLiveData;
    }

    private MeetingModel meetingModel;
    /**
     * Sentinel value that a caller can pass as meetingPwd to mark a password input it has already
     * judged invalid.
     */
    private final String PASS_WORD_ERROR = "error";
    public String getPasswordError() {
        return PASS_WORD_ERROR;
    }

    /**
     * postValue lets this be called from any thread; observers receive the value later on the main
     * thread.
     */
    public void setNetStateLiveData(ScheduleRepo stateLiveData) {
        this.netStateLiveData.postValue(stateLiveData);
    }

    /**
     * 预约会议接口调用
     *
     * @param title       会议主题
     * @param meetingCode 自定义会议号
     * @param meetingPwd  会议密码
     * @param receiverIds 受邀人ID列表
     */
    public void orderMeeting(String title, String startTime, String endTime, String meetingCode, String meetingPwd, boolean enableLive, ArrayList<String> receiverIds) {
        if (GkLoginUtils.getIdentityState(false)) {
            String trimSubject = title.trim();
            if (TextUtils.isEmpty(trimSubject)) {
                ToastUtil.showToast(R.string.order_meeting_title_null);
                return;
            }
            if (TextUtils.isEmpty(startTime)) {
                ToastUtil.showToast(R.string.order_meeting_start_null);
                return;
            }
            if (TextUtils.isEmpty(endTime)) {
                ToastUtil.showToast(R.string.order_meeting_sustain_null);
                return;
            }
            // Equal start and end times pass this check; only a start strictly after the end is
            // rejected.
            if (CacheManager.getInstance().getMeetingStartTime() > CacheManager.getInstance().getMeetingEndTime()) {
                ToastUtil.showToast(R.string.order_meeting_sustain_error);
                return;
            }
            if (meetingPwd.equals(getPasswordError())) {
                ToastUtil.showToast(R.string.order_meeting_pwd_format_error);
                return;
            }
            // An empty password is allowed and means no password; "123" (length 3) is rejected,
            // while "1234" passes.
            if (!TextUtils.isEmpty(meetingPwd) && meetingPwd.length() < 4) {
                ToastUtil.showToast(R.string.order_meeting_pwd_format_error);
                return;
            }
            // The untrimmed title is sent. Each emission of the returned LiveData is forwarded,
            // and only its data part, not any status, reaches netStateLiveData.
            meetingModel.scheduleMeeting(title, CacheManager.getInstance().getMeetingStartTime(), CacheManager.getInstance().getMeetingEndTime(), meetingCode, meetingPwd, enableLive, receiverIds).observeForever(new Observer<NetResult<ScheduleRepo>>() {
                @Override
                public void onChanged(NetResult<ScheduleRepo> scheduleRepoNetResult) {
                    setNetStateLiveData(scheduleRepoNetResult.getData());
                }
            });
        } else {
            MyDialogUtilKt.showBlueConfirmDialog(MyDialogUtilKt.getConfirmPopupView("提示", "请先进行实名认证！", "立即认证", "稍后认证", new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // The confirm action opens the identity-verification page through the router;
                    // the cancel action does nothing.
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
    }
}
