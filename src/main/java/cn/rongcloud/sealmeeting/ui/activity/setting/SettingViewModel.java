/*
 * Sends the host's join mic and camera defaults to the server for SettingActivity and exposes
 * success as LiveData. meetingSetting calls MeetingModel and watches the returned
 * NetStateLiveData; on success it posts true to netStateDataResult, which the activity turns into
 * a toast.
 */
package cn.rongcloud.sealmeeting.ui.activity.setting;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import cn.rongcloud.common.net.NetStateLiveData;
import cn.rongcloud.sealmeeting.net.model.MeetingModel;

public class SettingViewModel extends ViewModel {
    //会议模型
    private MeetingModel meetingModel;
    //存储数据对象
    private MutableLiveData<Boolean> netStateDataResult;
    public SettingViewModel(MeetingModel model){
        meetingModel = model;
        netStateDataResult = new MutableLiveData<>();
    }
    public MutableLiveData<Boolean> getNetStateDataResult(){
        return netStateDataResult;
    }
    private void setNetStateDataResult(boolean success){
        // postValue allows calls from any thread; observers get the value on the main thread.
        netStateDataResult.postValue(success);
    }

    /**
     * 会议房间配置
     * @param meetingId
     * @param userJoinIsCloseMic
     * @param userJoinIsCloseCamera
     */
    public void meetingSetting(String meetingId,boolean userJoinIsCloseMic,boolean userJoinIsCloseCamera){
        // An empty meeting ID returns without any request or posted result.
        if(meetingId.isEmpty()) return;
        NetStateLiveData netResultNetStateLiveData = meetingModel.meetingSetting(meetingId,userJoinIsCloseMic,userJoinIsCloseCamera);
        // observeForever is used because a ViewModel has no lifecycle owner; success is checked on
        // every code change.
        netResultNetStateLiveData.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer code) {
                if(netResultNetStateLiveData.isSuccess()){
                    setNetStateDataResult(true);
                }
            }
        });
    }
}
