/*
 * Gives the UI layer a single process-wide entry point to the meeting server, the IM chat room and
 * the RTC room. init, or setServerInfo which calls it, must run first: it stores the
 * MeetingLibModel that every request method calls and subscribes this object to the event bus.
 * Most request methods follow one pattern: ask the model for a NetStateLiveData, attach a forever
 * observer, then turn the outcome into the caller listener's onSuccess or onError. CacheManager
 * holds the state shared between calls: the logged-in user id and token, the host check, the
 * current meeting id, and the device type and status that a control reply sends back. Joining and
 * quitting drive the IM and RTC clients side by side and report each result on its own.
 */
package cn.rongcloud.sealmeetinglib.lib;

import android.content.Context;

import androidx.lifecycle.Observer;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.common.net.NetStateLiveData;
import cn.rongcloud.common.net.repo.NetResult;
import cn.rongcloud.common.util.EventBusUtil;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.sealmeetinglib.bean.MemberListUserInfo;
import cn.rongcloud.sealmeetinglib.bean.repo.MeetingControlInfoRepo;
import cn.rongcloud.sealmeetinglib.bean.repo.UserLoginRepo;
import cn.rongcloud.sealmeetinglib.bean.req.DeviceControlReq;
import cn.rongcloud.sealmeetinglib.bean.req.UserLoginReq;
import cn.rongcloud.sealmeetinglib.client.IMClient;
import cn.rongcloud.sealmeetinglib.client.MeetingLibClient;
import cn.rongcloud.sealmeetinglib.client.RTCClient;
import cn.rongcloud.sealmeetinglib.common.DeviceType;
import cn.rongcloud.sealmeetinglib.common.IJoinRTCRoomCallBack;
import cn.rongcloud.sealmeetinglib.common.LeaveRoomCallBack;
import cn.rongcloud.sealmeetinglib.common.LibErrorCode;
import cn.rongcloud.sealmeetinglib.common.LockStatus;
import cn.rongcloud.sealmeetinglib.common.OperationType;
import cn.rongcloud.sealmeetinglib.common.SealMeetingConstant;
import cn.rongcloud.sealmeetinglib.event.LibEvent;
import cn.rongcloud.sealmeetinglib.listener.OnControlDeviceRequestListener;
import cn.rongcloud.sealmeetinglib.listener.OnHostChangedListener;
import cn.rongcloud.sealmeetinglib.listener.OnJoinMeetingListener;
import cn.rongcloud.sealmeetinglib.listener.OnMeetingLockStatusChangedListener;
import cn.rongcloud.sealmeetinglib.listener.OnMeetingStoppedListener;
import cn.rongcloud.sealmeetinglib.listener.OnQuitMeetingListener;
import cn.rongcloud.sealmeetinglib.listener.OnRequestMeetingControlInfo;
import cn.rongcloud.sealmeetinglib.listener.OnSharedResourceChangedListener;
import cn.rongcloud.sealmeetinglib.listener.OnSpeakerChangedListener;
import cn.rongcloud.sealmeetinglib.listener.OnUserKickedOutListener;
import cn.rongcloud.sealmeetinglib.listener.OnUserLoginListener;
import cn.rongcloud.sealmeetinglib.meetingenum.JoinMeetingErrorEnum;

import io.rong.imlib.IMLibExtensionModuleManager;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * api封装
 **/
public class MeetingLibManager {
    /**
     * Set only by init and null until then, so every request method throws NullPointerException if
     * it runs before init or setServerInfo.
     */
    private MeetingLibModel meetingLibModel;
    /**
     * Fully qualified class name that init hands to IMLibExtensionModuleManager, which registers
     * the module by name rather than by a class reference.
     */
    private static final String MEETING_EXTENSION_MODULE = "cn.rongcloud.sealmeetinglib.module.MeetingExtensionModule";


    /**
     * The instance is built when MeetingLibManagerHelper is first loaded, which happens on the
     * first call here; JVM class initialisation makes sure only one instance is ever created.
     */
    public static MeetingLibManager getInstance() {
        return MeetingLibManagerHelper.MANAGER;
    }


    private static class MeetingLibManagerHelper {
        private static MeetingLibManager MANAGER = new MeetingLibManager();
    }


    /**
     * Private so that the holder class is the only place that creates an instance.
     */
    private MeetingLibManager() {

    }

    /**
     * 初始化
     *
     * @param meetingLibModel
     */
    public void init(MeetingLibModel meetingLibModel) {
        // Stored before the event bus registration so that a DeviceControlEvent delivered right
        // after registering already finds a model to send through.
        this.meetingLibModel = meetingLibModel;
        // Registration is what lets onDeviceControlEvent receive events; without it the controlled
        // user's accept or reject choice never reaches the server.
        EventBusUtil.getInstance().registerEventBus(this);
        List<String> modules = new ArrayList<>();
        modules.add(MEETING_EXTENSION_MODULE);
        IMLibExtensionModuleManager.getInstance().registerModulesByName(modules);
    }

    /**
     * Only stops event delivery; the model reference stays set, so request methods keep working
     * after this.
     */
    public void unInit() {
        EventBusUtil.getInstance().unRegisterEventBus(this);
    }


    /**
     * 接收UI层上传的操作状态
     *
     * @param deviceControlEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceControlEvent(LibEvent.DeviceControlEvent deviceControlEvent) {
        // Runs on the main thread because of ThreadMode.MAIN; the event carries only the accept
        // flag, and everything else the reply needs is read from CacheManager inside
        // controlDeviceRequest.
        SLog.e("SealMeeting-Lib", "The Lib layer receives the operation status sent from the upper layer:" + deviceControlEvent.isAccept());
        // Nobody outside waits on this reply, so both outcomes are only logged.
        controlDeviceRequest(deviceControlEvent.isAccept(), new OnControlDeviceRequestListener() {
            @Override
            public void onSuccess() {
                SLog.e("SealMeeting-Lib", "Upload operation my device status was successful");
            }

            @Override
            public void onError(int code, String msg) {
                SLog.e("SealMeeting-Lib", "Upload operation My device status failed___" + code + "--" + msg);
            }
        });
    }


    /**
     * 通过 MeetingLibClient 创建模型并初始化
     */
    public void setServerInfo() {
        SLog.e("SealMeeting", "set meetingLib server url:");
        // MeetingLibClient builds the model, and getInstance() returns this same singleton, so
        // this is equivalent to calling init with that model.
        MeetingLibModel meetingLibModel = MeetingLibClient.getInstance().init();
        MeetingLibManager.getInstance().init(meetingLibModel);
    }

    /**
     * 登录
     *
     * @param userId
     * @param token
     * @param extra
     * @param onUserLoginListener
     */
    public void userLogin(String userId, String token, String extra, OnUserLoginListener onUserLoginListener) {
        // A null extra is sent as an empty string, so the request body always has a value for that
        // field.
        NetStateLiveData<NetResult<UserLoginRepo>> userLoginStringNetStateLiveData = meetingLibModel.userLoginString(new UserLoginReq(userId, token, extra == null ? "" : extra));
        // The user id is cached before the server answers, so it stays cached even when login
        // fails; later host checks read it back through getUserId.
        CacheManager.getInstance().cacheUserId(userId);
        userLoginStringNetStateLiveData.observeForever(new Observer<NetResult<UserLoginRepo>>() {
            @Override
            public void onChanged(NetResult<UserLoginRepo> userLoginRepoNetResult) {
                // Success is decided by the result code alone; on success the data is assumed
                // present and its rcmt token is cached.
                if (SealMeetingConstant.SUCCESS == userLoginRepoNetResult.getCode()) {
                    CacheManager.getInstance().cacheRcmtToken(userLoginRepoNetResult.getData().getRcmtToken());
                    // The login listener may be null; both branches check for it before calling
                    // it.
                    if (onUserLoginListener != null) {
                        onUserLoginListener.onSuccess();
                    }
                } else {
                    if (onUserLoginListener != null) {
                        onUserLoginListener.onError(userLoginRepoNetResult.getCode(), userLoginRepoNetResult.getMsg());
                    }
                }
            }
        });

    }

    /**
     * 入会
     *
     * @param context                    上下文
     * @param meetingId                  会议ID
     * @param onJoinMeetingListener 回调
     */
    public void joinMeeting(Context context, String meetingId, OnJoinMeetingListener onJoinMeetingListener) {
        // A null or empty id fails at once with code 0 and the CLIENT error category, and no
        // request is sent.
        if (meetingId == null || meetingId.isEmpty()) {
            if (onJoinMeetingListener != null) {
                onJoinMeetingListener.onError(0, "Error! MeetingId is empty", JoinMeetingErrorEnum.JOIN_MEETING_ERROR_CLIENT);
            }
            // Past this check the listener is called without a null check, so callers must pass a
            // non-null one.
            return;
        }
        NetStateLiveData<NetResult<MeetingControlInfoRepo>> meetingControlInfoRepoNetStateLiveData = meetingLibModel.meetingControlInfo(meetingId);
        meetingControlInfoRepoNetStateLiveData.observeForever(new Observer<NetResult<MeetingControlInfoRepo>>() {
            @Override
            public void onChanged(NetResult<MeetingControlInfoRepo> meetingControlInfoRepoNetResult) {
                if (meetingControlInfoRepoNetResult.getCode() == SealMeetingConstant.SUCCESS) {
                    MeetingControlInfoRepo meetingControlInfoRepo = meetingControlInfoRepoNetResult.getData();
                    // onSuccess fires with the control info before any IM or RTC join starts. One
                    // call can therefore produce onSuccess, then onIMSuccess and onRTCSuccess, or
                    // an onError from either join later on.
                    onJoinMeetingListener.onSuccess(meetingControlInfoRepo);
                    joinImAndRtc(context, meetingId, onJoinMeetingListener);

                } else {
                    // A non-success code skips both joins and is reported with the
                    // MEETING_LIB_SERVER category.
                    onJoinMeetingListener.onError(meetingControlInfoRepoNetResult.getCode(), meetingControlInfoRepoNetResult.getMsg(), JoinMeetingErrorEnum.JOIN_MEETING_ERROR_MEETING_LIB_SERVER);
                }

            }
        });
    }

    /**
     * 加入im 和rtc
     *
     * @param context
     * @param meetingId
     * @param onJoinMeetingListener
     */
    private void joinImAndRtc(Context context, String meetingId, OnJoinMeetingListener onJoinMeetingListener) {
        // Both joins are posted to the UI thread. The RTC join starts right after the IM join is
        // started, without waiting for its callback, so the two finish in any order and can fail
        // independently.
        ThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                IMClient.getInstance().joinImRoom(meetingId, new RongIMClient.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String roomId) {
                        onJoinMeetingListener.onIMSuccess(roomId);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // IM failures carry the IM error code's value and message under the
                        // MEETING_IM category, so the caller can tell them apart from RTC
                        // failures.
                        onJoinMeetingListener.onError(errorCode.getValue(), errorCode.getMessage(), JoinMeetingErrorEnum.JOIN_MEETING_ERROR_MEETING_IM);
                    }
                });
                RTCClient.getInstance().joinRtcRoom(context, meetingId, new IJoinRTCRoomCallBack() {
                    @Override
                    public void onJoinSuccess(RCRTCRoom room) {
                        onJoinMeetingListener.onRTCSuccess(room);
                    }

                    @Override
                    public void onJoinFail(RTCErrorCode errorCode) {
                        // RTC failures carry the RTC error code's value and reason under the
                        // MEETING_RTC category.
                        onJoinMeetingListener.onError(errorCode.getValue(), errorCode.getReason(), JoinMeetingErrorEnum.JOIN_MEETING_ERROR_MEETING_RTC);

                    }

                    // The joined-member list from the RTC join is not passed on to the listener.
                    @Override
                    public void onJoinedMemberList(List<MemberListUserInfo> joinedMemberList) {

                    }
                });

            }
        });

    }

    /**
     * 主动请求Demo服务会议控制信息
     *
     * @param meetingId                     会议ID
     * @param onRequestMeetingControlInfo 请求回调
     */
    public void requestMeetingControlInfo(String meetingId, OnRequestMeetingControlInfo onRequestMeetingControlInfo) {
        // A null or empty id is rejected with code -1 without a request; here a null listener is
        // allowed.
        if (meetingId == null || meetingId.isEmpty()) {
            if (onRequestMeetingControlInfo != null) {
                onRequestMeetingControlInfo.onError(-1, "meetingId is null");
            }
            return;
        }
        NetStateLiveData<NetResult<MeetingControlInfoRepo>> meetingControlInfoRepoNetStateLiveData = meetingLibModel.meetingControlInfo(meetingId);
        meetingControlInfoRepoNetStateLiveData.observeForever(new Observer<NetResult<MeetingControlInfoRepo>>() {
            @Override
            public void onChanged(NetResult<MeetingControlInfoRepo> meetingControlInfoRepoNetResult) {

                // Unlike joinMeeting, success depends only on whether data is present, not on the
                // result code. A failure reports the server code with a fixed message, and the
                // server message is not passed on.
                if (meetingControlInfoRepoNetResult.getData() != null) {
                    if (onRequestMeetingControlInfo != null) {
                        onRequestMeetingControlInfo.onSuccess(meetingControlInfoRepoNetResult.getData());
                    }
                } else {
                    if (onRequestMeetingControlInfo != null) {
                        onRequestMeetingControlInfo.onError(meetingControlInfoRepoNetResult.getCode(), "request info is null");
                    }
                }

            }
        });
    }


    /**
     * 修改会议锁定状态  仅主持人才能修改
     *
     * @param meetingId
     * @param lockStatus                              锁定状态
     * @param onMeetingLockStatusChangedListener 请求回调
     */
    public void updateMeetingLockStatus(String meetingId, LockStatus lockStatus, OnMeetingLockStatusChangedListener onMeetingLockStatusChangedListener) {
        // The host check reads the cached user id set during login. A non-host gets NO_PERMISSION
        // at once and no request is sent.
        String userId = CacheManager.getInstance().getUserId();
        if (CacheManager.getInstance().isHost(userId)) {
            // The LockStatus value is turned into its int form, which the model wraps into the
            // request body.
            NetStateLiveData<NetResult<Void>> updateMeetingLockStatus = meetingLibModel.updateMeetingLockStatus(meetingId, lockStatus.getLockStatus());
            // The observer watches the net-state stream rather than the result itself, so it runs
            // on every state change. isSuccess decides the branch, and an error is reported only
            // when a result value exists.
            updateMeetingLockStatus.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (updateMeetingLockStatus.isSuccess()) {
                        onMeetingLockStatusChangedListener.onSuccess();
                    } else {
                        NetResult<Void> value = updateMeetingLockStatus.getValue();
                        if (value != null) {
                            onMeetingLockStatusChangedListener.onError(value.getCode(), value.getMsg());
                        }
                    }
                }
            });


        } else {
            onMeetingLockStatusChangedListener.onError(LibErrorCode.NO_PERMISSION.getCode(), LibErrorCode.NO_PERMISSION.getMsg());
        }
    }

    /**
     * 结束会议  仅主持人才能操作
     *
     * @param meetingId                 会议ID
     * @param onMeetingStoppedListener 请求回调
     */
    public void stopMeeting(String meetingId, OnMeetingStoppedListener onMeetingStoppedListener) {
        String userId = CacheManager.getInstance().getUserId();
        // Same host gate as updateMeetingLockStatus: a non-host gets NO_PERMISSION and no request
        // is made.
        if (CacheManager.getInstance().isHost(userId)) {
            NetStateLiveData<NetResult<Void>> meetingEndNetStateLiveData = meetingLibModel.meetingEnd(meetingId);
            // The meeting id is cached before the answer arrives, for later reads such as
            // controlDeviceRequest.
            CacheManager.getInstance().cacheMeetingId(meetingId);
            meetingEndNetStateLiveData.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (meetingEndNetStateLiveData.isSuccess()) {
                        onMeetingStoppedListener.onSuccess();
                    } else {
                        NetResult<Void> value = meetingEndNetStateLiveData.getValue();
                        if (value != null) {
                            onMeetingStoppedListener.onError(value.getCode(), value.getMsg());
                        }
                    }
                }
            });


        } else {
            onMeetingStoppedListener.onError(LibErrorCode.NO_PERMISSION.getCode(), LibErrorCode.NO_PERMISSION.getMsg());
        }
    }


    /**
     * 用户退出会议
     *
     * @param meetingId  会议
     * @param onQuitMeetingListener 回调
     */
    public void quitMeeting(final String meetingId, OnQuitMeetingListener onQuitMeetingListener) {
        // Leaving the IM chat room and the RTC room are started one after the other without
        // waiting, and each side reports through its own pair of listener methods.
        IMClient.getInstance().quitChatRoom(meetingId, new RongIMClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (onQuitMeetingListener != null) {
                    onQuitMeetingListener.onImSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (onQuitMeetingListener != null) {
                    onQuitMeetingListener.onImError(errorCode.getValue(), errorCode.getMessage());
                }
            }
        });

        RTCClient.getInstance().leaveRoom(meetingId, new LeaveRoomCallBack() {
            @Override
            public void leaveSuccess() {
                // The RTC client is torn down after a successful leave and also after a failed
                // one, so no RTC session outlives a quit in either case.
                RTCClient.getInstance().unInit();
                if (onQuitMeetingListener != null) {
                    onQuitMeetingListener.onRtcSuccess();
                }
            }

            @Override
            public void leaveFail(RTCErrorCode rtcErrorCode) {
                RTCClient.getInstance().unInit();
                if (onQuitMeetingListener != null) {
                    onQuitMeetingListener.onRtcError(rtcErrorCode.getValue(), rtcErrorCode.getReason());
                }
            }
        });
    }


    /**
     * 主持人主动控制用户设备
     *
     * @param meetingId                       会议ID
     * @param userIds                         与会用户ID 列表
     * @param deviceType                      设备类型
     * @param status                          状态
     * @param onControlDeviceRequestListener 请求回调
     */
    public void controlDevice(final String meetingId, List<String> userIds, DeviceType deviceType, OperationType status, OnControlDeviceRequestListener onControlDeviceRequestListener) {
        // The meeting id is cached before the host check, so it is updated even when the caller
        // turns out not to be host.
        CacheManager.getInstance().cacheMeetingId(meetingId);
        String userId = CacheManager.getInstance().getUserId();
        if (CacheManager.getInstance().isHost(userId)) {

            // The request body holds the device type string, the operation value and the target
            // user ids, all sent in one call.
            NetStateLiveData<NetResult<Void>> deviceControlNetStateLiveData = meetingLibModel.deviceControl(meetingId, new DeviceControlReq(deviceType.getType(), status.getOperation(), userIds));
            deviceControlNetStateLiveData.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (deviceControlNetStateLiveData.isSuccess()) {
                        onControlDeviceRequestListener.onSuccess();
                    } else {
                        NetResult<Void> value = deviceControlNetStateLiveData.getValue();
                        if (value != null) {
                            onControlDeviceRequestListener.onError(value.getCode(), value.getMsg());
                        }
                    }
                }
            });


        } else {
            // A non-host is refused with NO_PERMISSION and no request is sent.
            onControlDeviceRequestListener.onError(LibErrorCode.NO_PERMISSION.getCode(), LibErrorCode.NO_PERMISSION.getMsg());
        }
    }


    /**
     * 被控用户上传操作响应到Demo Server
     *
     * @param isAccept                       是否同意
     * @param onControlDeviceRequestListener 回调
     */
    private void controlDeviceRequest(boolean isAccept, OnControlDeviceRequestListener onControlDeviceRequestListener) {
        // Device type and status come from CacheManager rather than from the event, so the reply
        // repeats whatever control request was cached last, sent to the meeting id cached last.
        String deviceType = CacheManager.getInstance().getDeviceType();
        String status = CacheManager.getInstance().getStatus();
        // The accept flag only picks the accept or the reject endpoint; both send the same
        // two-field body built from the cached values.
        if (isAccept) {
            NetStateLiveData<NetResult<Void>> deviceControlAcceptNetStateLiveData = meetingLibModel.deviceControlAccept(CacheManager.getInstance().getMeetingId(), new DeviceControlReq(deviceType, status));
            deviceControlAcceptNetStateLiveData.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (deviceControlAcceptNetStateLiveData.isSuccess()) {
                        onControlDeviceRequestListener.onSuccess();
                    } else {
                        NetResult<Void> value = deviceControlAcceptNetStateLiveData.getValue();
                        if (value != null) {
                            onControlDeviceRequestListener.onError(value.getCode(), value.getMsg());
                        }
                    }
                }
            });
        } else {
            NetStateLiveData<NetResult<Void>> deviceControlRejectNetStateLiveData = meetingLibModel.deviceControlReject(CacheManager.getInstance().getMeetingId(), new DeviceControlReq(deviceType, status));
            deviceControlRejectNetStateLiveData.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (deviceControlRejectNetStateLiveData.isSuccess()) {
                        onControlDeviceRequestListener.onSuccess();
                    } else {
                        NetResult<Void> value = deviceControlRejectNetStateLiveData.getValue();
                        if (value != null) {
                            onControlDeviceRequestListener.onError(value.getCode(), value.getMsg());
                        }
                    }
                }
            });
        }
    }


    /**
     * 踢出用户
     */
    public void kickUserOut(String meetingId, String userId, OnUserKickedOutListener onUserKickedOutListener) {
        // The model call is made before the host check. When the current user is not host, no
        // observer is attached and the listener is never called.
        NetStateLiveData<NetResult<Void>> kickUser = meetingLibModel.kickUser(meetingId, userId);

        String currentUserId = CacheManager.getInstance().getUserId();
        if (CacheManager.getInstance().isHost(currentUserId)) {
            kickUser.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (kickUser.isSuccess()) {
                        onUserKickedOutListener.onSuccess();
                    } else {
                        NetResult<Void> value = kickUser.getValue();
                        if (value != null) {
                            onUserKickedOutListener.onError(value.getCode(), value.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 转让主持人
     *
     * @param meetingId
     * @param userId
     * @param onHostChangedListener
     */
    public void transferHost(String meetingId, String userId, OnHostChangedListener onHostChangedListener) {
        // Same shape as kickUserOut: the model is called first, and only a host gets a result
        // delivered to the listener.
        NetStateLiveData<NetResult<Void>> transferHost = meetingLibModel.transferHost(meetingId, userId);

        String currentUserId = CacheManager.getInstance().getUserId();
        if (CacheManager.getInstance().isHost(currentUserId)) {
            transferHost.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (transferHost.isSuccess()) {
                        onHostChangedListener.onSuccess();
                    } else {
                        NetResult<Void> value = transferHost.getValue();
                        if (value != null) {
                            onHostChangedListener.onError(value.getCode(), value.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置发言人
     *
     * @param meetingId
     * @param userId
     * @param onSpeakerChangedListener
     */
    public void setSpeaker(String meetingId, String userId, OnSpeakerChangedListener onSpeakerChangedListener) {
        // Only a host has an observer attached; for anyone else the speaker listener gets no
        // callback.
        NetStateLiveData<NetResult<Void>> setSpeakerLiveData = meetingLibModel.setSpeaker(meetingId, userId);

        String currentUserId = CacheManager.getInstance().getUserId();
        if (CacheManager.getInstance().isHost(currentUserId)) {
            setSpeakerLiveData.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (setSpeakerLiveData.isSuccess()) {
                        onSpeakerChangedListener.onSuccess();
                    } else {
                        NetResult<Void> value = setSpeakerLiveData.getValue();
                        if (value != null) {
                            onSpeakerChangedListener.onError(value.getCode(), value.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 取消发言人
     *
     * @param meetingId
     * @param userId
     * @param onSpeakerChangedListener
     */
    public void unSetSpeaker(String meetingId, String userId, OnSpeakerChangedListener onSpeakerChangedListener) {
        // Mirrors setSpeaker with the unset endpoint; a non-host caller receives no callback.
        NetStateLiveData<NetResult<Void>> unSetSpeaker = meetingLibModel.unSetSpeaker(meetingId, userId);

        String currentUserId = CacheManager.getInstance().getUserId();
        if (CacheManager.getInstance().isHost(currentUserId)) {
            unSetSpeaker.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (unSetSpeaker.isSuccess()) {
                        onSpeakerChangedListener.onSuccess();
                    } else {
                        NetResult<Void> value = unSetSpeaker.getValue();
                        if (value != null) {
                            onSpeakerChangedListener.onError(value.getCode(), value.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 开始共享资源
     *
     * @param meetingId meetingId
     * @param extra     自定义资源信息
     */
    public void startShareResource(String meetingId, String extra, OnSharedResourceChangedListener onSharedResourceChangedListener) {
        // There is no host check here, so any participant can start sharing; the extra string is
        // passed through unchanged as the resource description.
        NetStateLiveData<NetResult<Void>> startShareResource = meetingLibModel.startShareResource(meetingId, extra);
        startShareResource.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer code) {

                if (startShareResource.isSuccess()) {
                    onSharedResourceChangedListener.onSuccess();
                } else {
                    // The raw NetResult type is used, so getCode and getMsg are read without a
                    // type argument; the error path matches the other methods.
                    NetResult value = startShareResource.getValue();
                    if (value != null) {
                        onSharedResourceChangedListener.onError(value.getCode(), value.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 停止共享资源
     *
     * @param meetingId meetingId
     * @param extra     自定义资源信息
     */
    public void stopShareResource(String meetingId, String extra, OnSharedResourceChangedListener onSharedResourceChangedListener) {
        // Also without a host check; the extra string describes which shared resource is ending.
        NetStateLiveData<NetResult<Void>> endShareResource = meetingLibModel.endShareResource(meetingId, extra);
        endShareResource.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer code) {

                if (endShareResource.isSuccess()) {
                    onSharedResourceChangedListener.onSuccess();
                } else {
                    NetResult value = endShareResource.getValue();
                    if (value != null) {
                        onSharedResourceChangedListener.onError(value.getCode(), value.getMsg());
                    }
                }
            }
        });
    }



}
