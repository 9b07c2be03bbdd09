/*
 * Issues whiteboard create, whiteboard delete and meeting-end requests through the control model.
 * Each outcome is republished into its own LiveData field for the screen to observe. Create
 * forwards the response payload. Delete and end post only true, and only when the request's net
 * state reports success, so a failure produces no emission. Each request call attaches a permanent
 * observer to that request's LiveData.
 */
package cn.rongcloud.sealmeeting.ui.activity.white;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import cn.rongcloud.common.net.NetStateLiveData;
import cn.rongcloud.common.net.repo.NetResult;
import cn.rongcloud.sealmeeting.bean.repo.CreateWhiteRepo;
import cn.rongcloud.sealmeeting.net.model.ControlModel;

public class WhiteViewModel extends ViewModel {

    /**
     * All three LiveData fields are created here, so their getters never return null.
     */
    public WhiteViewModel(ControlModel controlModel){
        this.controlModel = controlModel;
        createWhiteRepoMutableLiveData = new MutableLiveData<>();
        deleteWhiteRepoMutableLiveData = new MutableLiveData<>();
        endMeetingRepoMutableLiveData = new MutableLiveData<>();
    }

    private MutableLiveData<CreateWhiteRepo> createWhiteRepoMutableLiveData;

    public MutableLiveData<CreateWhiteRepo> getCreateWhiteRepoMutableLiveData() {
        return createWhiteRepoMutableLiveData;
    }

    public void setCreateWhiteRepoMutableLiveData(CreateWhiteRepo createWhiteRepoMutableLiveData) {
        this.createWhiteRepoMutableLiveData.postValue(createWhiteRepoMutableLiveData);
    }


    private MutableLiveData<Boolean> endMeetingRepoMutableLiveData;

    public MutableLiveData<Boolean> getEndMeeRepoMutableLiveData() {
        return endMeetingRepoMutableLiveData;
    }

    /**
     * Despite the parameter name, this feeds the end-meeting LiveData read through
     * getEndMeeRepoMutableLiveData.
     */
    public void setEndMeetingRepoMutableLiveData(Boolean createWhiteRepoMutableLiveData) {
        this.endMeetingRepoMutableLiveData.postValue(createWhiteRepoMutableLiveData);
    }



    private MutableLiveData<Boolean> deleteWhiteRepoMutableLiveData;

    public MutableLiveData<Boolean> getDeleteWhiteRepoMutableLiveData() {
        return deleteWhiteRepoMutableLiveData;
    }

    public void setDeleteWhiteRepoMutableLiveData(Boolean createWhiteRepoMutableLiveData) {
        this.deleteWhiteRepoMutableLiveData.postValue(createWhiteRepoMutableLiveData);
    }

    private ControlModel controlModel;

    /**
     * A null or empty session returns false without sending anything. True only means the request
     * was started. The payload is posted for every emission, whatever its status.
     */
    public boolean createWhiteMeeting(String session){
        if (TextUtils.isEmpty(session)){
            return false;
        }
        controlModel.createWhiteMeeting(session).observeForever(new Observer<NetResult<CreateWhiteRepo>>() {
            @Override
            public void onChanged(NetResult<CreateWhiteRepo> createWhiteRepoNetResult) {
                setCreateWhiteRepoMutableLiveData(createWhiteRepoNetResult.getData());
            }
        });
        return true;
    }

    public void deleteWhiteMeeting(String session){
        if (TextUtils.isEmpty(session)){
            return;
        }
        // The observer ignores the Integer state it receives and asks deleteWhite.isSuccess() on
        // each change. Any state that is not success is skipped silently.
        NetStateLiveData deleteWhite = controlModel.deleteWhiteRoom(session);
        deleteWhite.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (deleteWhite.isSuccess()){
                    setDeleteWhiteRepoMutableLiveData(true);
                }
            }
        });
    }

    /**
     * Unlike the other two requests, this uses session.isEmpty(), so session must be non-null.
     * Only an empty string returns early.
     */
    public void endMeeting(String session){
        if (session.isEmpty()){
            return;
        }
        NetStateLiveData endMeetingLiveData = controlModel.endMeeting(session);
        endMeetingLiveData.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // True is posted only on success. Observers of the end-meeting LiveData never hear
                // about a failed end.
                if (endMeetingLiveData.isSuccess()){
                    setEndMeetingRepoMutableLiveData(true);
                }
            }
        });
    }

}
