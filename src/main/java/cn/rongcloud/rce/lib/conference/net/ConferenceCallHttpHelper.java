/*
 * Wraps conference-call control and call signalling in HTTP requests sent through a shared
 * HttpClientHelper. Each public method builds a map of body parameters with snake_case keys and
 * posts it (getMediaId uses get) to a fixed path. It then adapts the helper's callback into the
 * caller's callback: parsed results are passed on, or reduced to true when only success matters.
 * In the conference methods, an RceErrorCode failure is turned into a ConferenceCallErrorCode by
 * its numeric value. Methods that address one participant share getHttpRequestBodyParams, which
 * leaves out empty identifiers. getMediaId and sendSignal implement IRongCallSignalSender, so the
 * call library can get media ids and send signal messages over the same helper; no call order is
 * required between methods.
 */
package cn.rongcloud.rce.lib.conference.net;

import android.text.TextUtils;

import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.conference.ConferenceCallErrorCode;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatus;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatusInfo;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallSetupInfo;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import io.rong.calllib.IRongCallSignalSender;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * APP Server url 支持
 */
public class ConferenceCallHttpHelper implements IRongCallSignalSender {

    /**
     * Relative endpoint paths handed to httpClientHelper unchanged. The conference paths are all
     * posted with a parameter body, MEDIA_ID is fetched with get and no parameters, and
     * MESSAGE_SENDER carries the signal messages built in sendSignal.
     */
    private static final String CONFERENCE_START = "/call/conference/start";
    private static final String CONFERENCE_STOP = "/call/conference/stop";
    private static final String CONFERENCE_QUIT = "/call/conference/quit";
    private static final String CONFERENCE_ADD = "/call/conference/add";
    private static final String CONFERENCE_REMOVE = "/call/conference/remove";
    private static final String CONFERENCE_REDIAL = "/call/conference/redial";
    private static final String CONFERENCE_STATUS = "/call/conference/status";
    private static final String CONFERENCE_PARTICIPANT_STATUS = "/call/conference/participant/status";
    private static final String CONFERENCE_MUTE = "/call/conference/mute";
    private static final String CONFERENCE_UNMUTE = "/call/conference/unmute";
    private static final String MEDIA_ID = "/call/voip/media_id";
    private static final String MESSAGE_SENDER = "/misc/messages";

    /**
     * The only state of the class. It is set once by the constructor and used by every request, so
     * a null helper makes each method throw NullPointerException on its first call.
     */
    HttpClientHelper httpClientHelper;

    public ConferenceCallHttpHelper(HttpClientHelper httpClientHelper) {
        this.httpClientHelper = httpClientHelper;
    }

    /**
     * 开始会议
     * /call/conference/start
     *
     * @param callId
     * @param participantIds     被邀请者用户id列表
     * @param participantNumbers 被邀请者用户电话号码列表
     * @param callback
     */
    public void startConferenceCall(String callId, List<String> participantIds,
                                    List<String> participantNumbers, final Callback<ConferenceCallSetupInfo> callback) {
        // Both lists are put into the body even when null or empty, unlike addParticipants, so the
        // server receives exactly what the caller passed.
        Map<String, Object> params = new HashMap<>();
        params.put("call_id", callId);
        params.put("participant_ids", participantIds);
        params.put("participant_numbers", participantNumbers);
        // The helper's callback is typed to ConferenceCallSetupInfo, so the parsed response
        // reaches the caller unchanged. A null caller callback is allowed; the result is then
        // dropped.
        httpClientHelper.post(CONFERENCE_START, params, new HttpClientHelper.Callback<ConferenceCallSetupInfo>() {
            @Override
            public void onSuccess(ConferenceCallSetupInfo conferenceCallSetupInfo) {
                if (callback != null) {
                    callback.onSuccess(conferenceCallSetupInfo);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    // Failures keep their numeric code: the RceErrorCode value is looked up in
                    // ConferenceCallErrorCode with valueOf. Every conference method below uses
                    // this same mapping.
                    callback.onFail(ConferenceCallErrorCode.valueOf(errorCode.getValue()));
                }
            }
        });
    }

    /**
     * 停止会议
     * /call/conference/stop
     *
     * @param callId
     * @param callback
     */
    public void stopConferenceCall(String callId, final Callback<Boolean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("call_id", callId);
        // The response is parsed as GsonBaseInfo but never inspected. Reaching onSuccess is
        // reported as true, so a Boolean callback from this class never receives false; failure
        // arrives only through onFail.
        httpClientHelper.post(CONFERENCE_STOP, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(ConferenceCallErrorCode.valueOf(errorCode.getValue()));
                }
            }
        });
    }

    /**
     * 退出会议
     * /call/conference/quit
     *
     * @param callId
     * @param callback
     */
    public void quitConferenceCall(String callId, final Callback<Boolean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("call_id", callId);
        httpClientHelper.post(CONFERENCE_QUIT, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(ConferenceCallErrorCode.valueOf(errorCode.getValue()));
                }
            }
        });
    }

    /**
     * 邀请新人
     * /call/conference/add
     *
     * @param callId
     * @param participantIds
     * @param participantNumbers
     * @param callback
     */
    public void addParticipants(String callId, List<String> participantIds,
                                List<String> participantNumbers, final Callback<Boolean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("call_id", callId);
        // A list is sent only when it is non-null and has at least one entry. This lets a caller
        // invite only by user ids or only by phone numbers; if both lists are empty, the body
        // carries just call_id.
        if (participantIds != null && participantIds.size() > 0) {
            params.put("participant_ids", participantIds);
        }
        if (participantNumbers != null && participantNumbers.size() > 0) {
            params.put("participant_numbers", participantNumbers);
        }
        httpClientHelper.post(CONFERENCE_ADD, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(ConferenceCallErrorCode.valueOf(errorCode.getValue()));
                }
            }
        });
    }

    /**
     * 移除参与者
     * /call/conference/remove
     *
     * @param callId
     * @param participantId
     * @param participantNumber
     * @param callback
     */
    public void removeParticipants(String callId,
                                   String participantId, String participantNumber, final Callback<Boolean> callback) {
        // One participant is addressed by id, by phone number, or by both, through the shared
        // builder. Empty values are left out of the body rather than sent as blanks.
        Map<String, Object> params = getHttpRequestBodyParams(callId, participantId, participantNumber);

        httpClientHelper.post(CONFERENCE_REMOVE, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(ConferenceCallErrorCode.valueOf(errorCode.getValue()));
                }
            }
        });
    }

    /**
     * 重拨参与人
     *
     * @param callId
     * @param participantId
     * @param participantNumber
     * @param callback
     */
    public void redial(String callId,
                       String participantId, String participantNumber, final Callback<Boolean> callback) {
        // Redial sends the same body shape as remove; the endpoint alone tells the server which
        // action to take.
        Map<String, Object> params = getHttpRequestBodyParams(callId, participantId, participantNumber);

        httpClientHelper.post(CONFERENCE_REDIAL, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(ConferenceCallErrorCode.valueOf(errorCode.getValue()));
                }
            }
        });
    }

    /**
     * 获取会控状态
     * /call/conference/status
     *
     * @param callId
     * @param callback
     */
    public void getConferenceCallStatus(String callId, final Callback<ConferenceCallInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("call_id", callId);
        // The status query is a POST with call_id in the body, not a GET.
        httpClientHelper.post(CONFERENCE_STATUS, params, new HttpClientHelper.Callback<ConferenceCallInfo>() {
            @Override
            public void onSuccess(ConferenceCallInfo conferenceCallInfo) {
                if (callback != null) {
                    callback.onSuccess(conferenceCallInfo);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(ConferenceCallErrorCode.valueOf(errorCode.getValue()));
                }
            }
        });
    }

    /**
     * 获取与会人员状态
     * /call/conference/participant/status
     *
     * @param callId
     * @param participantId
     * @param participantNumber
     * @param callback
     */
    public void getConferenceCallParticipantStatus(String callId,
                                                   String participantId, String participantNumber,
                                                   final Callback<ConferenceCallParticipantStatus> callback) {
        // The participant is identified the same way as in remove and redial, so at least one of
        // id or number should be non-empty for the server to find someone.
        Map<String, Object> params = getHttpRequestBodyParams(callId, participantId, participantNumber);
        httpClientHelper.post(CONFERENCE_PARTICIPANT_STATUS, params,
                new HttpClientHelper.Callback<ConferenceCallParticipantStatusInfo>() {
                    @Override
                    public void onSuccess(ConferenceCallParticipantStatusInfo conferenceCallParticipantStatusInfo) {
                        if (callback != null) {
                            // Only the status field of the parsed
                            // ConferenceCallParticipantStatusInfo is passed on, so callers receive
                            // a ConferenceCallParticipantStatus rather than the wrapper object.
                            callback.onSuccess(conferenceCallParticipantStatusInfo.getStatus());
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(ConferenceCallErrorCode.valueOf(errorCode.getValue()));
                        }
                    }
                });
    }

    /**
     * 会控静音
     * /call/conference/mute
     *
     * @param callId
     * @param participantId
     * @param participantNumber
     * @param callback
     */
    public void mute(String callId, String participantId, String participantNumber,
                     final Callback<Boolean> callback) {
        // Mute and unmute differ only in their endpoint; both use the shared participant body and
        // report plain success as true.
        Map<String, Object> params = getHttpRequestBodyParams(callId, participantId, participantNumber);
        httpClientHelper.post(CONFERENCE_MUTE, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(ConferenceCallErrorCode.valueOf(errorCode.getValue()));
                }
            }
        });
    }

    /**
     * 会控取消静音
     * /call/conference/unmute
     *
     * @param callId
     * @param participantId
     * @param participantNumber
     * @param callback
     */
    public void unmute(String callId, String participantId, String participantNumber,
                       final Callback<Boolean> callback) {
        Map<String, Object> params = getHttpRequestBodyParams(callId, participantId, participantNumber);
        httpClientHelper.post(CONFERENCE_UNMUTE, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(ConferenceCallErrorCode.valueOf(errorCode.getValue()));
                }
            }
        });
    }

    @Override
    public void getMediaId(final GetMediaIdCallback callback) {
        // Requested with get and no body. The response is parsed as an Integer.
        httpClientHelper.get(MEDIA_ID, new HttpClientHelper.Callback<Integer>() {
            @Override
            public void onSuccess(Integer mediaIdInfo) {
                // The Integer becomes a string by concatenation with an empty string: 42 becomes
                // "42", and a null Integer would become "null". The callback is used here without
                // a null check, so the caller must supply one.
                callback.onGotMediaId("" + mediaIdInfo);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                // The helper's error code is discarded; every failure reaches the call library as
                // -1.
                callback.onError(-1);
            }
        });
    }

    @Override
    public void sendSignal(List<String> targetUserIds, Message message, String pushContent,
                           String pushData, final SendSignalCallback callback) {
        // Every signal is sent as a private conversation whatever the message holds. The
        // conversation type's integer value is sent as a decimal string.
        Map<String, Object> params = new HashMap<>();
        params.put("conversation_type", "" + Conversation.ConversationType.PRIVATE.getValue());
        params.put("target_ids", targetUserIds);
        // object_name and content both come from the message. The encoded content bytes are
        // decoded into a String with the platform default charset before being put into the body.
        params.put("object_name", message.getObjectName());
        params.put("content", new String(message.getContent().encode()));
        // Push content and push data are passed through as given, including null.
        params.put("push_content", pushContent);
        params.put("push_data", pushData);
        // These two flags are fixed for every signal: persisted as the Boolean false and
        // include_sender as the Integer 0, so their value types in the body differ.
        params.put("persisted", false);
        params.put("include_sender", 0);

        httpClientHelper.post(MESSAGE_SENDER, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    // As in getMediaId, the failure detail is dropped and -1 is reported; here a
                    // null callback is tolerated.
                    callback.onError(-1);
                }
            }
        });
    }

    /**
     * http request body params
     *
     * @param callId
     * @param participantId
     * @param participantNumber
     * @return
     */
    private Map<String, Object> getHttpRequestBodyParams(String callId, String participantId,
                                                         String participantNumber) {
        // call_id is always present. participant_id and participant_number are added only when
        // TextUtils.isEmpty is false, meaning non-null and of non-zero length. For example, ("c1",
        // "u1", "") yields {call_id=c1, participant_id=u1}, and ("c1", null, null) yields only
        // {call_id=c1}.
        Map<String, Object> params = new HashMap<>();
        params.put("call_id", callId);
        if (!TextUtils.isEmpty(participantId)) {
            params.put("participant_id", participantId);
        }
        if (!TextUtils.isEmpty(participantNumber)) {
            params.put("participant_number", participantNumber);
        }

        return params;
    }
}
