/*
 * Wraps the RCRTCEngine singleton for a meeting client. One shared instance configures and starts
 * the engine, joins a room, and keeps the joined RCRTCRoom in a field that many subscribe and
 * unsubscribe methods then use directly, so joinRtcRoom must succeed before those methods are
 * called. Publishing state is shared through CacheManager: publishing the default streams sets a
 * flag and caches a stream id, opening the camera publishes only while that flag is false, and
 * leaving the room clears it. Connection and audio-level reports are posted as EventBus events,
 * while operation results go to caller callbacks or only to the log.
 */
package cn.rongcloud.sealmeetinglib.client;

import android.content.Context;
import android.media.AudioManager;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.rtc.api.RCRTCConfig;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCStatusReportListener;
import cn.rongcloud.rtc.api.report.StatusBean;
import cn.rongcloud.rtc.api.report.StatusReport;
import cn.rongcloud.rtc.api.stream.RCRTCAudioStreamConfig;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCLiveInfo;
import cn.rongcloud.rtc.api.stream.RCRTCOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoStreamConfig;
import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCParamsType;
import cn.rongcloud.rtc.base.RCRTCResourceState;
import cn.rongcloud.rtc.base.RCRTCStreamType;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.rtc.core.CameraVideoCapturer;
import cn.rongcloud.sealmeetinglib.common.IJoinRTCRoomCallBack;
import cn.rongcloud.sealmeetinglib.common.IPublishCustomStreamCallBack;
import cn.rongcloud.sealmeetinglib.common.ISubscribeStreamCallBack;
import cn.rongcloud.sealmeetinglib.common.IUnPublishCustomStreamCallBack;
import cn.rongcloud.sealmeetinglib.common.IUnSubscribeStreamCallBack;
import cn.rongcloud.sealmeetinglib.common.LeaveRoomCallBack;
import cn.rongcloud.sealmeetinglib.common.RTCEventsListenerAdapter;
import cn.rongcloud.sealmeetinglib.event.RTCEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Used as a process-wide singleton through getInstance, so the stored room and the engine
 * listeners are shared by every caller.
 */
public class RTCClient {

    /**
     * Not read by the code below; publishDefaultStream matches the literal "tiny" as a substring
     * instead.
     */
    public static final String TAG_STREAM_TINY = "tiny";
    /**
     * Set only in the joinRtcRoom success callback; methods that read it directly need that
     * callback to have run first.
     */
    private RCRTCRoom rtcRoom;
    private int lastSpeakingLevel;

    /**
     * Private so the only instance is the one created by RTCClientHelper.
     */
    private RTCClient() {

    }

    /**
     * The holder class is initialized by the JVM once, on first access, so the instance is created
     * lazily on the first call.
     */
    public static RTCClient getInstance() {
        return RTCClientHelper.INSTANCE;
    }

    /**
     * Engine set-up is folded into joinRtcRoom, so each join initializes the engine again with the
     * join's config.
     */
    private void init(Context context, RCRTCConfig rcrtcConfig) {
        RCRTCEngine.getInstance().init(context, rcrtcConfig);
    }

    /**
     * Releases the engine as a whole; a later joinRtcRoom initializes it again before joining.
     */
    public void unInit() {
        RCRTCEngine.getInstance().unInit();
    }

    /**
     * Initializes the engine, sets the default video and audio stream configs, then joins
     * asynchronously; configs are applied before joinRoom so the default streams carry them when
     * they are later published.
     */
    public void joinRtcRoom(Context context, String roomId, IJoinRTCRoomCallBack iJoinRTCRoomCallBack) {
        RCRTCConfig config = RCRTCConfig.Builder.create()
                .enableHardwareDecoder(true)
                .enableHardwareEncoder(true)
                .build();
        // The application context is passed so the engine does not hold on to an Activity given by
        // the caller.
        init(context.getApplicationContext(), config);
        // Default camera stream: 480x640 at 30 fps, with the bitrate bounded between 200 and 900
        // in the unit RCRTCVideoStreamConfig uses.
        RCRTCVideoStreamConfig videoStreamConfig = RCRTCVideoStreamConfig.Builder.create()
                .setVideoResolution(RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_480_640)
                .setVideoFps(RCRTCParamsType.RCRTCVideoFps.Fps_30)
                .setMinRate(200)
                .setMaxRate(900)
                .build();
        if (videoStreamConfig != null) {
            RCRTCEngine.getInstance().getDefaultVideoStream().setVideoConfig(videoStreamConfig);
        }

        // Default microphone stream with high noise suppression and echo cancellation plus an echo
        // filter.
        RCRTCAudioStreamConfig audioStreamConfig = RCRTCAudioStreamConfig.Builder.create()
                .setNoiseSuppression(RCRTCParamsType.NSMode.NS_MODE3)
                .setNoiseSuppressionLevel(RCRTCParamsType.NSLevel.NS_HIGH)
                .setEchoCancel(RCRTCParamsType.AECMode.AEC_MODE2)
                .enableEchoFilter(true).build();
        if (audioStreamConfig != null) {
            RCRTCEngine.getInstance().getDefaultAudioStream().setAudioConfig(audioStreamConfig);
        }
        RCRTCEngine.getInstance().joinRoom(roomId, new IRCRTCResultDataCallback<RCRTCRoom>() {
            @Override
            public void onSuccess(final RCRTCRoom rcrtcRoom) {
                // A null room on success is only logged; neither onJoinSuccess nor onJoinFail
                // reaches the caller in this case.
                if (rcrtcRoom == null) {
                    SLog.e("SealMeetingRTC", "Failed to join RTC room");
                    return;
                }
                // Stored before the callback so code run from onJoinSuccess can already use the
                // subscribe methods.
                rtcRoom = rcrtcRoom;
                SLog.e("SealMeetingRTC", "Join RTC room successfully");
                rcrtcRoom.registerRoomListener(new RTCEventsListenerAdapter());
                if (iJoinRTCRoomCallBack != null) {
                    iJoinRTCRoomCallBack.onJoinSuccess(rcrtcRoom);
                }
                // Registered after the caller's callback; each report is posted unchanged to
                // EventBus for any subscriber, so this class keeps no network or audio-level state
                // itself.
                RCRTCEngine.getInstance().registerStatusReportListener(new IRCRTCStatusReportListener() {
                    @Override
                    public void onConnectionStats(StatusReport statusReport) {
                        super.onConnectionStats(statusReport);
                        EventBus.getDefault().post(new RTCEvent.NetStateChangeEvent(statusReport));
                    }

                    @Override
                    public void onAudioReceivedLevel(HashMap<String, String> hashMap) {
                        super.onAudioReceivedLevel(hashMap);
                        EventBus.getDefault().post(new RTCEvent.RoomAudioChangeEvent(hashMap));

                    }
                });
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                // Failure keeps rtcRoom as it was and hands the error code to the caller.
                SLog.e("SealMeetingRTC", "Failed to join RTC room: code:" + rtcErrorCode.getValue() + "--" + rtcErrorCode.getReason());
                if (iJoinRTCRoomCallBack != null) {
                    iJoinRTCRoomCallBack.onJoinFail(rtcErrorCode);
                }
            }
        });
    }

    //离开RTC房间
    public void leaveRoom(String roomId, final LeaveRoomCallBack leaveRoomCallBack) {
        // The engine leaves its current room; the roomId argument is not passed on.
        RCRTCEngine.getInstance().leaveRoom(new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                SLog.e("SealMeetingRTC", "RTC exit successful");
                // Resets the published flag so the next successful camera start publishes the
                // default streams again in the next room.
                CacheManager.getInstance().cacheMeetingPublishDefStatus(false);
                CacheManager.getInstance().cacheMeetingCallStatus(false);
                // Listeners are unregistered only after a successful leave; on failure they stay
                // registered.
                RCRTCEngine.getInstance().unregisterEventListener();
                RCRTCEngine.getInstance().unregisterStatusReportListener();
                if (leaveRoomCallBack != null) {
                    leaveRoomCallBack.leaveSuccess();
                }
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                SLog.e("SealMeetingRTC", "Exit RTC failed: " + rtcErrorCode.getValue());
                if (leaveRoomCallBack != null) {
                    leaveRoomCallBack.leaveFail(rtcErrorCode);
                }
            }
        });
    }

    /**
     * Publishes the default live streams of the given room; both results are ignored, and a null
     * room does nothing.
     */
    public void publishDefaultLiveStream(RCRTCRoom room) {
        if (room == null) {
            return;
        }
        room.getLocalUser().publishDefaultLiveStreams(new IRCRTCResultDataCallback<RCRTCLiveInfo>() {
            @Override
            public void onSuccess(RCRTCLiveInfo rcrtcLiveInfo) {

            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {

            }
        });

    }


    /**
     * Only logs the outcome; unsubscribeLiveAVStream is the variant that hands the result to a
     * caller.
     */
    public void unSubscribeLiveStream(String liveUrl) {
        RCRTCEngine.getInstance().unsubscribeLiveStream(liveUrl, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                SLog.e("SealMeetingRTC", "Unsubscribe anchor successful");

            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                SLog.e("SealMeetingRTC", "Unsubscribe anchor failed：" + rtcErrorCode.getValue() + "-" + rtcErrorCode.getReason());
            }
        });

    }


    //Publish the default stream
    public void publishDefaultStream(final RCRTCRoom rongRTCRoom) {
        // Returns without touching the cached publish flag, so a later camera start can try again.
        if (rongRTCRoom == null) {
            SLog.e("SealMeetingRTC", "The published resource RCRTCRoom is null");
            return;
        }

        // Publishes the local user's default audio and video streams; on success it marks them
        // published and records the main video stream id.
        rongRTCRoom.getLocalUser().publishDefaultStreams(new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                SLog.e("SealMeetingRTC", "The default resource was published successfully");
                // Set only here, on success, so a failed publish leaves the flag false and
                // startCamera will publish again next time.
                CacheManager.getInstance().cacheMeetingPublishDefStatus(true);
                List<RCRTCOutputStream> out = rongRTCRoom.getLocalUser().getStreams();
                // Scans every local output stream; a stream counts only if it is video and in
                // NORMAL state.
                for (RCRTCOutputStream stream : out) {
                    if (stream.getMediaType() == RCRTCMediaType.VIDEO
                            && stream.getResourceState() == RCRTCResourceState.NORMAL) {
                        String tag = stream.getTag();
                        // Substring test: any tag containing "tiny" is skipped. If several streams
                        // match, each overwrites the cache, so the last one in the list is kept.
                        if (!tag.contains("tiny")) {
                            String mUserID = stream.getStreamId();
                            CacheManager.getInstance().cacheMeetingHostStreamUserId(mUserID);
                        }

                    }
                }
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                SLog.e("SealMeetingRTC", "Failed to publish the default resource：" + rtcErrorCode.getValue() + rtcErrorCode.getReason());
            }
        });
    }

    /**
     * When room or outputStream is null nothing is sent and the callback is never invoked, so
     * callers waiting on it get no answer.
     */
    public void publishCustomStream(RCRTCRoom room, RCRTCOutputStream outputStream, final IPublishCustomStreamCallBack iPublishCustomStreamCallBack) {
        if (room != null && outputStream != null) {
            room.getLocalUser().publishStream(outputStream, new IRCRTCResultCallback() {
                @Override
                public void onSuccess() {
                    SLog.e("SealMeetingRTC", "Publish custom stream success");
                    if (iPublishCustomStreamCallBack != null) {
                        iPublishCustomStreamCallBack.onSuccess();
                    }

                }

                @Override
                public void onFailed(RTCErrorCode rtcErrorCode) {
                    SLog.e("SealMeetingRTC", "Publish a custom stream failed. Value： code:" + rtcErrorCode.getValue() + "__message:" + rtcErrorCode.getReason());
                    if (iPublishCustomStreamCallBack != null) {
                        iPublishCustomStreamCallBack.onError(rtcErrorCode);
                    }

                }
            });
        }

    }

    /**
     * A null room returns without invoking the callback; outputStream is passed to the SDK as
     * given.
     */
    public void unPublishCustomStream(RCRTCRoom room, RCRTCOutputStream outputStream, final IUnPublishCustomStreamCallBack iUnPublishCustomStreamCallBack) {
        if (room == null) {
            return;
        }
        room.getLocalUser().unpublishStream(outputStream, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                SLog.e("SealMeetingRTC", "Unpublish custom stream successfully");
                if (iUnPublishCustomStreamCallBack != null) {
                    iUnPublishCustomStreamCallBack.unPublishSuccess();
                }
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                SLog.e("SealMeetingRTC", "Unpublish a custom stream failed. Value： code:" + rtcErrorCode.getValue() + "__message:" + rtcErrorCode.getReason());
                if (iUnPublishCustomStreamCallBack != null) {
                    iUnPublishCustomStreamCallBack.unPublishError(rtcErrorCode);
                }
            }
        });
    }

    /**
     * Unsubscribes every stream of the user, audio and video alike, in one batch through the
     * stored room; empty stream lists return early so no empty request is sent.
     */
    public void unSubscribeStreams(RCRTCRemoteUser user) {
        if (user == null || user.getStreams().isEmpty()) {
            return;
        }
        List<RCRTCInputStream> rcrtcInputStream = user.getStreams();
        rtcRoom.getLocalUser().unsubscribeStreams(rcrtcInputStream, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                SLog.e("SealMeetingRTC", "Unsubscribe successful");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                SLog.e("SealMeetingRTC", "Unsubscribe failed：" + rtcErrorCode.getValue() + rtcErrorCode.getReason());
            }
        });
    }


    /**
     * Sends one unsubscribe request per video stream of the user, so the callback fires once for
     * each such stream; with two video streams, e.g. main and tiny, the caller may get two
     * results.
     */
    public void unSubScribeVideoStream(RCRTCRemoteUser user, final IUnSubscribeStreamCallBack iUnSubscribeStreamCallBack) {
        if (user == null) {
            SLog.e("SealMeetingRTC", "Unsubscribe Video error,rcrtcRemoteUser is null");
        } else {
            for (RCRTCInputStream inputStream : user.getStreams()) {
                if (inputStream.getMediaType() == RCRTCMediaType.VIDEO) {
                    rtcRoom.getLocalUser().unsubscribeStream(inputStream, new IRCRTCResultCallback() {
                        @Override
                        public void onSuccess() {
                            SLog.e("SealMeetingRTC", "Unsubscribe Video successfully");
                            if (iUnSubscribeStreamCallBack != null) {
                                iUnSubscribeStreamCallBack.unSubscribeSuccess();
                            }
                        }

                        @Override
                        public void onFailed(RTCErrorCode rtcErrorCode) {
                            SLog.e("SealMeetingRTC", "Unsubscribe Video failed：" + rtcErrorCode.getValue() + rtcErrorCode.getReason());
                            if (iUnSubscribeStreamCallBack != null) {
                                iUnSubscribeStreamCallBack.unSubscribeFail(rtcErrorCode);
                            }
                        }
                    });
                }

            }
        }


    }

    //取消订阅单个流
    public void unSubScribeVideoStream(RCRTCInputStream inputStream, final IUnSubscribeStreamCallBack iUnSubscribeStreamCallBack) {
        // Non-video streams are ignored and the callback is not invoked for them.
        if (inputStream.getMediaType() == RCRTCMediaType.VIDEO) {
            rtcRoom.getLocalUser().unsubscribeStream(inputStream, new IRCRTCResultCallback() {
                @Override
                public void onSuccess() {
                    SLog.e("SealMeetingRTC", "Unsubscribe Video successfully");
                    if (iUnSubscribeStreamCallBack != null) {
                        iUnSubscribeStreamCallBack.unSubscribeSuccess();
                    }
                }

                @Override
                public void onFailed(RTCErrorCode rtcErrorCode) {
                    SLog.e("SealMeetingRTC", "Unsubscribe Video failed：" + rtcErrorCode.getValue() + rtcErrorCode.getReason());
                    if (iUnSubscribeStreamCallBack != null) {
                        iUnSubscribeStreamCallBack.unSubscribeFail(rtcErrorCode);
                    }
                }
            });
        }
    }

    //批量取消订阅流
    public void unSubScribeVideoStreams(List<RCRTCRemoteUser> users, final IUnSubscribeStreamCallBack iUnSubscribeStreamCallBack) {
        // Collects only main video streams across users and unsubscribes them in one request,
        // leaving audio and other tagged video subscribed.
        if (users == null || users.size() <= 0) {
            return;
        }
        List<RCRTCInputStream> main_inputStream = new ArrayList<>(); //主流
        for (RCRTCRemoteUser user : users) {
            // Null users and users without streams are skipped so one bad entry does not stop the
            // batch.
            if (user == null || user.getStreams() == null || user.getStreams().size() <= 0) {
                continue;
            }
            for (RCRTCInputStream inputStream : user.getStreams()) {
                if (inputStream.getMediaType() == RCRTCMediaType.VIDEO) {
                    // Exact tag match: with two users each having a RongCloudRTC video, a
                    // differently tagged video and an audio stream, the list ends up with 2
                    // streams.
                    if (inputStream.getTag().equals("RongCloudRTC")) {//去除大流（主流）
                        main_inputStream.add(inputStream);
                    }
                }
            }
        }


        // Nothing matched, so no request is sent and the callback is not invoked.
        if (main_inputStream.size() <= 0) {
            return;
        }

        rtcRoom.getLocalUser().unsubscribeStreams(main_inputStream, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                SLog.e("SealMeetingRTC", "Batch Unsubscribe Video successfully");
                if (iUnSubscribeStreamCallBack != null) {
                    iUnSubscribeStreamCallBack.unSubscribeSuccess();
                }
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                SLog.e("SealMeetingRTC", "Batch Unsubscribe Video failed：" + rtcErrorCode.getValue() + rtcErrorCode.getReason());
                if (iUnSubscribeStreamCallBack != null) {
                    iUnSubscribeStreamCallBack.unSubscribeFail(rtcErrorCode);
                }
            }
        });
    }


    //订阅远端音频流
    public void subscribeAudioStream(List<RCRTCInputStream> inputStreams, final ISubscribeStreamCallBack iSubscribeStreamCallBack) {
        // Subscribes each audio stream with its own request, so the callback is invoked once per
        // audio stream, directly from the SDK result rather than posted to the UI thread.
        if (inputStreams == null || inputStreams.size() <= 0) {
            return;
        }

        for (RCRTCInputStream inputStream : inputStreams) {
            // Video and other media types in the list are skipped.
            if (inputStream.getMediaType() == RCRTCMediaType.AUDIO) {

                rtcRoom.getLocalUser().subscribeStream(inputStream, new IRCRTCResultCallback() {
                    @Override
                    public void onSuccess() {
                        SLog.i("SealMeetingRTC", "Subscriber's single audio resource successfully subscribed");
                        if (iSubscribeStreamCallBack != null) {
                            iSubscribeStreamCallBack.subscribeSuccess();
                        }
                    }

                    @Override
                    public void onFailed(RTCErrorCode rtcErrorCode) {
                        SLog.e("SealMeetingRTC", "Subscriber failed to subscribe to a single audio resource : " + rtcErrorCode.getReason());
                        if (iSubscribeStreamCallBack != null) {
                            iSubscribeStreamCallBack.subscribeFail(rtcErrorCode);
                        }
                    }
                });

            }
        }


    }

    /**
     * 订阅视频流，isSubscribeRongCloudRTC 为 true 时只订阅 RongCloudRTC 标签的流，否则只订阅其他标签的流，
     * 结果回调在主线程执行
     *
     * @param inputStream 订阅的流
     */
    public void subscribeVideoStream(RCRTCInputStream inputStream, boolean isSubscribeRongCloudRTC,
                                     final ISubscribeStreamCallBack iSubscribeStreamCallBack) {
        // Filters by tag before subscribing; a stream that fails the filter returns without any
        // callback.
        if (isSubscribeRongCloudRTC) {
            if (!inputStream.getTag().equals("RongCloudRTC")) {
                return;
            }
        } else {
            // The two negations cancel, so this returns when the tag is RongCloudRTC, leaving only
            // other tags to be subscribed in this branch.
            if (!!inputStream.getTag().equals("RongCloudRTC")) {
                return;
            }
        }

        rtcRoom.getLocalUser().subscribeStream(inputStream, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                SLog.e("SealMeetingRTC", "Subscriber's single video resource successfully subscribed");
                if (iSubscribeStreamCallBack != null) {
                    // Posted through ThreadManager so the callback can touch views; the other
                    // subscribe methods call back directly.
                    ThreadManager.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            iSubscribeStreamCallBack.subscribeSuccess();
                        }
                    });

                }
            }

            @Override
            public void onFailed(final RTCErrorCode rtcErrorCode) {
                SLog.e("SealMeetingRTC", "Subscriber failed to subscribe to a single video resource : " + rtcErrorCode.getReason());
                if (iSubscribeStreamCallBack != null) {
                    ThreadManager.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            iSubscribeStreamCallBack.subscribeFail(rtcErrorCode);
                        }
                    });

                }
            }
        });
    }

    //直接订阅远端流
    public void subscribeVideoStream(RCRTCInputStream inputStream, final ISubscribeStreamCallBack iSubscribeStreamCallBack) {
        // No media-type or tag filter: whatever stream is given is subscribed through the stored
        // room.
        rtcRoom.getLocalUser().subscribeStream(inputStream, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                SLog.e("SealMeetingRTC", "Subscriber's single video resource successfully subscribed");
                if (iSubscribeStreamCallBack != null) {
                    iSubscribeStreamCallBack.subscribeSuccess();
                }
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                SLog.e("SealMeetingRTC", "Subscriber failed to subscribe to a single video resource : " + rtcErrorCode.getReason());
                if (iSubscribeStreamCallBack != null) {
                    iSubscribeStreamCallBack.subscribeFail(rtcErrorCode);
                }
            }
        });


    }


    //批量订阅流
    public void subScribeVideoStreams(List<RCRTCRemoteUser> users, final IUnSubscribeStreamCallBack iUnSubscribeStreamCallBack) {
        // Mirror of unSubScribeVideoStreams: gathers the RongCloudRTC-tagged video streams of all
        // users and subscribes them in one request.
        if (users == null || users.size() <= 0) {
            return;
        }
        List<RCRTCInputStream> main_inputStream = new ArrayList<>(); //主流
        for (RCRTCRemoteUser user : users) {
            if (user == null || user.getStreams() == null || user.getStreams().size() <= 0) {
                continue;
            }
            for (RCRTCInputStream inputStream : user.getStreams()) {
                if (inputStream.getMediaType() == RCRTCMediaType.VIDEO) {
                    if (inputStream.getTag().equals("RongCloudRTC")) {
                        main_inputStream.add(inputStream);
                    }
                }
            }
        }


        // Returns without invoking the callback when no main video stream was found.
        if (main_inputStream.size() <= 0) {
            return;
        }

        // The result is reported through the unSubscribeSuccess and unSubscribeFail methods of the
        // given callback, which is how callers of this method learn the batch outcome.
        rtcRoom.getLocalUser().subscribeStreams(main_inputStream, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                SLog.e("SealMeetingRTC", "Batch Subscribe Video successfully");
                if (iUnSubscribeStreamCallBack != null) {
                    iUnSubscribeStreamCallBack.unSubscribeSuccess();
                }
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                SLog.e("SealMeetingRTC", "Batch Subscribe Video failed：" + rtcErrorCode.getValue() + rtcErrorCode.getReason());
                if (iUnSubscribeStreamCallBack != null) {
                    iUnSubscribeStreamCallBack.unSubscribeFail(rtcErrorCode);
                }
            }
        });
    }


    //订阅资源
    public void subscribeStream(RCRTCRoom rongRTCRoom, RCRTCInputStream rongRTCInputResource) {
        // A null room falls back to the joined room, so callers may pass null once joinRtcRoom has
        // succeeded.
        if (rongRTCRoom == null) {
            rongRTCRoom = rtcRoom;
        }
        rongRTCRoom.getLocalUser().subscribeStream(rongRTCInputResource, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                SLog.e("SealMeetingRTC", "Single resource of remote user subscribed successfully");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                SLog.e("SealMeetingRTC", "Failed to subscribe to a single resource for a remote user：" + rtcErrorCode.getValue() + rtcErrorCode.getReason());
                //本端用户订阅远端单个资源失败
            }
        });
    }

    /**
     * Asks the remote user to send its NORMAL or TINY video; any other stream type, or a null
     * argument, does nothing. Results are only logged.
     */
    public void switchRemoteStreamType(RCRTCRemoteUser remoteUser, RCRTCStreamType streamType) {
        if (remoteUser != null && streamType != null) {
            if (streamType == RCRTCStreamType.NORMAL) {
                remoteUser.switchToNormalStream(new IRCRTCResultCallback() {
                    @Override
                    public void onSuccess() {
                        //切换视频流到大流成功
                        SLog.e("SealMeetingRTC", "Switch video streams to stream success");
                    }

                    @Override
                    public void onFailed(RTCErrorCode rtcErrorCode) {
                        //切换视频流到大流失败
                        SLog.e("SealMeetingRTC", "Switch video stream to stream failure:" + rtcErrorCode.getValue() + rtcErrorCode.getReason());
                    }
                });
            } else if (streamType == RCRTCStreamType.TINY) {
                remoteUser.switchToTinyStream(new IRCRTCResultCallback() {
                    @Override
                    public void onSuccess() {
                        //切换视频流到小流成功
                        SLog.e("SealMeetingRTC", "Successfully switch video stream to small stream");
                    }

                    @Override
                    public void onFailed(RTCErrorCode rtcErrorCode) {
                        //切换视频流到小流失败
                        SLog.e("SealMeetingRTC", "Failed to switch video stream to small stream:" + rtcErrorCode.getValue() + rtcErrorCode.getReason());
                    }
                });
            }
        }
    }


    public void initMediaServer() {


    }


    /**
     * Maps the front or back choice to a facing value and scaling flag, then reuses the private
     * switchCamera overload.
     */
    private void chooseCamera(boolean isFrontCamera, CameraVideoCapturer.CameraSwitchHandler handler) {
        if (isFrontCamera) {
            switchCamera(1, true, handler);
        } else {
            switchCamera(0, false, handler);
        }
    }

    /**
     * Single entry point for camera state; opening also publishes the default streams when they
     * are not yet published.
     */
    public void setCameraStatus(boolean isCameraOpen, boolean isFrontCamera) {
        if (isCameraOpen) {
            startCamera(isFrontCamera);
        } else {
            stopCamera();
        }
    }

    /**
     * Lets the engine pick the next camera itself; the handler receives the switch result.
     */
    public void switchCamera(CameraVideoCapturer.CameraSwitchHandler cameraSwitchHandler) {
        SLog.e("SealMeetingRTC", "The current user switches the camera");

        RCRTCEngine.getInstance().getDefaultVideoStream().switchCamera(cameraSwitchHandler);
    }

    /**
     * Switches to a specific facing value rather than toggling, with scaling as given.
     */
    private void switchCamera(int facing, boolean enableScaling, CameraVideoCapturer.CameraSwitchHandler cameraSwitchHandler) {
        SLog.e("SealMeetingRTC", "The current user switches the camera. Value: " + facing);
        RCRTCEngine.getInstance().getDefaultVideoStream().switchCamera(facing, enableScaling, cameraSwitchHandler);
    }


    private void startCamera(boolean isFrontCamera) {
        SLog.e("SealMeetingRTC", "Camera on");

        // The leading -1 and the facing flag are passed straight to the engine; the result arrives
        // asynchronously.
        RCRTCEngine.getInstance().getDefaultVideoStream().startCamera(-1, isFrontCamera, new IRCRTCResultDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                SLog.e("SealMeetingRTC", "Camera on successfully");
                //打开了摄像头，初始化完毕
                if (!CacheManager.getInstance().getMeetingPublishDefStatus()) {//自动开启摄像头必然开启视频流
                    // Uses the stored room; publishDefaultStream returns early if no room has been
                    // joined yet.
                    RTCClient.getInstance().publishDefaultStream(rtcRoom);
                }
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                SLog.e("SealMeetingRTC", "Camera failed to start：" + rtcErrorCode.getValue() + rtcErrorCode.getReason());
            }
        });
    }


    /**
     * Only stops capture; the published stream and the cached publish flag are left as they are.
     */
    private void stopCamera() {
        RCRTCEngine.getInstance().getDefaultVideoStream().stopCamera();
        SLog.e("SealMeetingRTC", "Camera off");
    }

    /**
     * Mutes or unmutes the default video stream; muting also stops the camera, while unmuting does
     * not restart it, so setCameraStatus(true, ...) is needed to resume capture.
     */
    public void stopVideoPublish(boolean mute) {
        RCRTCEngine.getInstance().getDefaultVideoStream().mute(mute);
        if (mute) {
            stopCamera();
        }
    }

    /**
     * Unlike unSubscribeLiveStream, the caller's callback receives the SDK result directly.
     */
    public void unsubscribeLiveAVStream(String url, IRCRTCResultCallback callback) {
        RCRTCEngine.getInstance().unsubscribeLiveStream(url, callback);
    }


    /**
     * 设置音频是否禁用
     */
    public void setLocalMicEnable(boolean isEnable) {
        SLog.e("SealMeetingRTC", "The current user's microphone state has changed. Value: " + isEnable);
        // The engine takes a disable flag, so the enable value is inverted: true here means the
        // microphone is not disabled.
        RCRTCEngine.getInstance().getDefaultAudioStream().setMicrophoneDisable(!isEnable);
    }

    public void setSpeakerEnable(boolean isEnable) {
        SLog.e("SealMeetingRTC", "Current user speaker state changed, Value: " + isEnable);
        // Routes audio output through the engine; isSpeakerphoneOn reads the system state instead.
        RCRTCEngine.getInstance().enableSpeaker(isEnable);
    }

    /**
     * Queries the system AudioManager, not the engine, and reports false when the audio service is
     * unavailable.
     */
    public boolean isSpeakerphoneOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            return audioManager.isSpeakerphoneOn();
        }
        return false;

    }

    /**
     * Flattens the report's four maps into one list, dropping the map keys, in this order: video
     * received, video sent, audio sent, audio received.
     */
    public List<StatusBean> parseToDebugInfoList(StatusReport report) {
        List<StatusBean> list = new ArrayList<>();
        // Within each map the order follows its entry iteration; e.g. 2 video received, 1 video
        // sent, 1 audio sent and 2 audio received yield a list of 6.
        for (Map.Entry<String, StatusBean> entry :
                report.statusVideoRcvs.entrySet()) {
            list.add(entry.getValue());
        }
        for (Map.Entry<String, StatusBean> entry :
                report.statusVideoSends.entrySet()) {
            list.add(entry.getValue());
        }

        for (Map.Entry<String, StatusBean> entry :
                report.statusAudioSends.entrySet()) {
            list.add(entry.getValue());
        }

        for (Map.Entry<String, StatusBean> entry :
                report.statusAudioRcvs.entrySet()) {
            list.add(entry.getValue());
        }

        return list;
    }


    /**
     * Holder for lazy singleton creation; INSTANCE is built when getInstance first touches this
     * class.
     */
    private static class RTCClientHelper {
        private static final RTCClient INSTANCE = new RTCClient();
    }


}
