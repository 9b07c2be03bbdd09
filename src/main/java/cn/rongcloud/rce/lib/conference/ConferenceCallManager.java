/*
 * Runs a conference call's lifecycle as a two-state machine, idle and in-conference, driven by
 * integer events posted to its handler: caller commands, pushed call, participant and ping
 * messages, and internal transition requests. Each state's processMessage turns commands into
 * requests on a ConferenceCallHttpHelper and updates the single shared callSession from server
 * replies and pushed messages. HTTP callbacks never transition directly; they post
 * EVENT_TRANSITION_TO_CONFERENCE or EVENT_TRANSITION_TO_IDLE back to the machine. Outward notices
 * go through wrapper listeners that re-post to the main thread, and an ended call writes a call
 * log before returning to idle, whose entry clears the session.
 */
package cn.rongcloud.rce.lib.conference;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.CallLogTask;
import cn.rongcloud.rce.lib.calllog.CallLogDetailInfo;
import cn.rongcloud.rce.lib.calllog.CallLogInfo;
import cn.rongcloud.rce.lib.calllog.CallStatus;
import cn.rongcloud.rce.lib.calllog.CallType;
import cn.rongcloud.rce.lib.conference.message.ConferenceCallParticipantUpdateMessage;
import cn.rongcloud.rce.lib.conference.message.ConferenceCallPingMessage;
import cn.rongcloud.rce.lib.conference.message.ConferenceCallUpdateMessage;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallEndReason;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatus;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatusInfo;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallSetupInfo;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallStatus;
import cn.rongcloud.rce.lib.conference.net.Callback;
import cn.rongcloud.rce.lib.conference.net.ConferenceCallHttpHelper;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import io.rong.calllib.RongCallClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.common.DeviceUtils;
import io.rong.imlib.model.Message;
import io.rong.imlib.stateMachine.State;
import io.rong.imlib.stateMachine.StateMachine;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private; the parent StateMachine supplies addState, start, getHandler and transitionTo,
 * which the code below relies on.
 */
class ConferenceCallManager extends StateMachine {
    private static final String TAG = "ConferenceCallManager";
    /**
     * Command events posted by callers; EVENT_CREATE carries a prepared ConferenceCallSession in
     * obj, while EVENT_INVITE, EVENT_REMOVE, EVENT_REDIAL and EVENT_SET_MUTE carry their arguments
     * in the message's data bundle.
     */
    static final int EVENT_CREATE = 10;
    static final int EVENT_DESTROY = 11;
    static final int EVENT_QUIT = 12;
    static final int EVENT_INVITE = 13;
    static final int EVENT_REMOVE = 14;
    static final int EVENT_REDIAL = 15;
    static final int EVENT_SET_MUTE = 16;
    /**
     * Pushed-message events carry the received Message in obj; the two transition events carry
     * nothing and are posted from HTTP callbacks so the state change runs on the machine's own
     * handler.
     */
    static final int EVENT_RECEIVED_CALL_UPDATE_MSG = 30;
    static final int EVENT_RECEIVED_PARTICIPANT_UPDATE_MSG = 31;
    static final int EVENT_RECEIVED_PING_MSG = 32;
    static final int EVENT_TRANSITION_TO_IDLE = 33;
    static final int EVENT_TRANSITION_TO_CONFERENCE = 34;
    /**
     * Both states read and replace the same callSession; inConferenceState is registered with
     * idleState as its parent in the constructor.
     */
    private State idleState = new IdleState();
    private State inConferenceState = new InConferenceState();
    /**
     * The one current call; null means no call, which isConferenceCallActive reports and
     * IdleState.enter restores on every entry to idle.
     */
    private ConferenceCallSession callSession;

    private ConferenceCallHttpHelper httpClientHelper;
    private Handler uiHandler;
    private String myUserId;
    /**
     * Internal listener built in the constructor; state code calls this one, and it re-posts each
     * callback to the main thread and forwards it to weakRefConfCallListener.
     */
    private IConferenceCallListener conferenceCallListener;
    /**
     * Application listener the wrapper forwards to; it is read when the posted runnable runs, so a
     * listener set or cleared in between decides who gets the callback.
     */
    private IConferenceCallListener weakRefConfCallListener;
    /**
     * Stays null until setReceivedConferenceCallListener is called; until then received and
     * resumed call notices are dropped.
     */
    private IConferenceCallReceivedListener receivedConferenceCallListener;
    /**
     * States must be added and the initial state set before start() launches the machine; the HTTP
     * helper is also registered with RongCallClient as its call signal sender.
     */
    public ConferenceCallManager(HttpClientHelper httpClientHelper) {
        super(TAG);
        this.httpClientHelper = new ConferenceCallHttpHelper(httpClientHelper);
        uiHandler = new Handler(Looper.getMainLooper());
        addState(idleState);
        addState(inConferenceState, idleState);
        setInitialState(idleState);
        start();
        RongCallClient.setCallSignalSender(this.httpClientHelper);
        conferenceCallListener = new IConferenceCallListener() {
            @Override
            public void onConferenceCallStarting() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The null check runs on the main thread when the runnable executes, not
                        // when the callback was posted.
                        if (weakRefConfCallListener != null) {
                            weakRefConfCallListener.onConferenceCallStarting();
                        }
                    }
                });
            }

            @Override
            public void onConferenceCallTerminate(final ConferenceCallEndReason endReason) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (weakRefConfCallListener != null) {
                            weakRefConfCallListener.onConferenceCallTerminate(endReason);
                        }
                    }
                });
            }

            @Override
            public void onConferenceCallConnected(final ConferenceCallInfo conferenceCallInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (weakRefConfCallListener != null) {
                            weakRefConfCallListener.onConferenceCallConnected(conferenceCallInfo);
                        }
                    }
                });

            }

            @Override
            public void onParticipantStatusUpdate(final ConferenceCallParticipantStatusInfo conferenceCallParticipantStatusInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (weakRefConfCallListener != null) {
                            weakRefConfCallListener.onParticipantStatusUpdate(conferenceCallParticipantStatusInfo);
                        }
                    }
                });
            }

            @Override
            public void onError(final ConferenceCallOperation operation, final ConferenceCallErrorCode errorCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (weakRefConfCallListener != null) {
                            weakRefConfCallListener.onError(operation, errorCode);
                        }
                    }
                });
            }
        };
    }

    /**
     * Posts rather than runs, so even a call already on the main thread is delivered
     * asynchronously, in post order through the main looper.
     */
    private void runOnUiThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    /**
     * Wraps the given listener so its callback runs on the main thread; passing null installs a
     * wrapper that drops notices rather than clearing the field.
     */
    void setReceivedConferenceCallListener(final IConferenceCallReceivedListener receivedListener) {
        receivedConferenceCallListener = new IConferenceCallReceivedListener() {
            @Override
            public void onConferenceCallReceived(final ConferenceCallReceivedType type, final ConferenceCallInfo conferenceCallInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (receivedListener != null) {
                            receivedListener.onConferenceCallReceived(type, conferenceCallInfo);
                        }
                    }
                });
            }
        };
    }

    /**
     * Passing null detaches the application listener; callbacks already posted then find null when
     * they run and are skipped.
     */
    void setConferenceCallListener(final IConferenceCallListener listener) {
        if (listener != null)
            weakRefConfCallListener = null;
        this.weakRefConfCallListener = listener;
        RceLog.i(TAG, "setConferenceCallListener, listener = " + listener);
    }


    /**
     * Builds a snapshot from the session: both participant lists are copied into new info objects,
     * and the time is the moment of this call, not the conference start. Returns null when no call
     * is active.
     */
    public ConferenceCallInfo getConferenceCallInfo() {
        if (callSession != null) {
            ConferenceCallInfo conferenceCallInfo = new ConferenceCallInfo();
            conferenceCallInfo.setInitiator(callSession.getInitiator());
            conferenceCallInfo.setParticipantStatusList(constructParticipantsStatus());
            conferenceCallInfo.setExternalParticipantStatusList(constructExternalParticipantsStatus());
            conferenceCallInfo.setTime(System.currentTimeMillis());
            conferenceCallInfo.setStatus(callSession.getStatus());
            return conferenceCallInfo;
        } else {
            return null;
        }
    }

    /**
     * Handles a ping when idle with no session: a bare session holding only the ping's call id is
     * installed at once, so isConferenceCallActive is true and later pings are ignored while the
     * status request is pending.
     */
    private void getConferenceCallInfo(final Message msg) {
        ConferenceCallPingMessage conferenceCallPingMessage = (ConferenceCallPingMessage) msg.getContent();
        final ConferenceCallSession session = new ConferenceCallSession();
        callSession = session;
        session.setCallId(conferenceCallPingMessage.getCallId());
        httpClientHelper.getConferenceCallStatus(session.getCallId(), new ConferenceCallback<ConferenceCallInfo>() {
            @Override
            public void onSuccess(ConferenceCallInfo conferenceCallInfo) {
                // The identity check drops a stale reply if the session was replaced or cleared
                // while the request was in flight.
                if (callSession != session) {
                    return;
                }
                session.setParticipantsStatus(conferenceCallInfo.getParticipantStatusList());
                session.setExternalParticipantsStatus(conferenceCallInfo.getExternalParticipantStatusList());
                // A server list without this user means the call does not involve us, so the
                // placeholder session is discarded with no notice.
                if (!session.isMemberInConference(getMyUserId())) {
                    callSession = null;
                    return;
                }
                session.setInitiator(conferenceCallInfo.getInitiator());
                // The transition is only queued, so the RESUMED notice below goes out before the
                // machine actually changes state.
                getHandler().sendEmptyMessage(EVENT_TRANSITION_TO_CONFERENCE);
                // Both the notice and the session take the ping's sent time as the start, not the
                // time of the server reply.
                conferenceCallInfo.setTime(msg.getSentTime());
                session.setStartTime(msg.getSentTime());
                if (receivedConferenceCallListener != null) {
                    receivedConferenceCallListener.onConferenceCallReceived(ConferenceCallReceivedType.RESUMED, conferenceCallInfo);
                }
            }

            // Overrides ConferenceCallback.onFail, so no error reaches the listener and no idle
            // transition is posted; the session is just dropped.
            @Override
            public void onFail(ConferenceCallErrorCode errorCode) {
                callSession = null;
            }
        });
    }

    /**
     * Caches the first non-empty id; while the client reports none, each call asks it again.
     */
    private String getMyUserId() {
        if (!TextUtils.isEmpty(myUserId))
            return myUserId;
        myUserId = RongIMClient.getInstance().getCurrentUserId();
        return myUserId;
    }

    boolean isConferenceCallActive() {
        return callSession != null;
    }

    /**
     * Example: user u1 at time 1700 gives the seed call_u1_1700, which is hashed with ShortMD5; if
     * the hash comes back empty the seed itself becomes the id. Seeds from the same user differ
     * unless two calls start in the same millisecond.
     */
    private String makeCallId() {
        String callId = "call_" + getMyUserId() + "_" + System.currentTimeMillis();
        String callMd5Id = DeviceUtils.ShortMD5(new String[]{callId});
        if (!TextUtils.isEmpty(callMd5Id)) {
            return callMd5Id;
        } else {
            return callId;
        }
    }

    /**
     * Precondition: callSession is non-null with an initiator and both start and end times set;
     * callers set the end time just before calling this.
     */
    private void insertCallLog() {
        final CallLogInfo callLogInfo = new CallLogInfo();
        callLogInfo.setInitiator(callSession.getInitiator());
        callLogInfo.setParticipantIds(callSession.getHistoryParticipantIds());
        callLogInfo.setParticipantPhoneNumbers(callSession.getHistoryParticipantNumbers());
        CallStatus callStatus = getCallStatus();
        callLogInfo.setStatus(callStatus);
        CallLogDetailInfo callLogDetailInfo = new CallLogDetailInfo();
        callLogDetailInfo.setType(CallType.CONFERENCE);
        callLogDetailInfo.setStatus(callStatus);
        callLogDetailInfo.setStartTime(callSession.getStartTime());
        // Example: start 10000 and end 70000 give a duration of 60000, in the millisecond units of
        // the message sent times and the local clock.
        callLogDetailInfo.setDuration(callSession.getEndTime()-callSession.getStartTime());
        CallLogTask.getInstance().insertCallLog(callLogInfo, callLogDetailInfo);
    }

    /**
     * An initiator equal to the current user gives OUTGOING. Otherwise the call is INCOMING unless
     * this user's recorded status is OUT_OF_SERVICE, DIALING or RINGING, which turns it into
     * MISSED; with no status recorded it stays INCOMING.
     */
    private CallStatus getCallStatus() {
        CallStatus callStatus;
        // Requires a non-null initiator on the session.
        if (callSession.getInitiator().equals(getMyUserId())) {
            callStatus = CallStatus.OUTGOING;
        } else {
            callStatus = CallStatus.INCOMING;
        }
        if (callStatus.equals(CallStatus.INCOMING)) {
            ConferenceCallParticipantStatus conferenceCallParticipantStatus = callSession.getParticipantStatus(getMyUserId());
            if (conferenceCallParticipantStatus != null)
                if (conferenceCallParticipantStatus.equals(ConferenceCallParticipantStatus.OUT_OF_SERVICE) ||
                        conferenceCallParticipantStatus.equals(ConferenceCallParticipantStatus.DIALING) || conferenceCallParticipantStatus.equals(ConferenceCallParticipantStatus.RINGING))
                    callStatus = CallStatus.MISSED;
        }
        return callStatus;
    }

    /**
     * Applied when the server reports INITIATING for the current call: the session is rebuilt from
     * the message's initiator and participant lists, the initiator is marked CONNECTED, the start
     * time becomes the message's sent time, and the listener is told the call is connected.
     */
    private void initiatorConferenceCallStatusUpdate(Message msg, ConferenceCallUpdateMessage conferenceCallUpdateMessage) {
        callSession.setStartTime(msg.getSentTime());
        // Clearing must come before the init calls so that statuses from an earlier state of the
        // call do not survive the rebuild.
        callSession.clear();
        callSession.setInitiator(conferenceCallUpdateMessage.getInitiator());
        callSession.initParticipantsStatus(conferenceCallUpdateMessage.getParticipantIds());
        callSession.initExternalParticipantsStatus(conferenceCallUpdateMessage.getParticipantNumbers());
        callSession.updateParticipantStatus(callSession.getInitiator(), null, ConferenceCallParticipantStatus.CONNECTED);
        if (conferenceCallListener != null) {
            conferenceCallListener.onConferenceCallConnected(new ConferenceCallInfo(callSession.getInitiator(),
                    constructParticipantsStatus(), constructExternalParticipantsStatus(), msg.getSentTime()));
        }
    }
    /**
     * Returns new info objects carrying only user id and status, so the result does not hand out
     * the session's own entries; the list is empty when there is no session.
     */
    private ArrayList<ConferenceCallParticipantStatusInfo> constructParticipantsStatus() {
        ArrayList<ConferenceCallParticipantStatusInfo> conferenceCallParticipantStatusInfoArrayList = new ArrayList<>();
        if (callSession != null) {
            for (ConferenceCallParticipantStatusInfo conferenceCallParticipantStatusInfo : callSession.getParticipantsStatus()) {
                conferenceCallParticipantStatusInfoArrayList.add(new ConferenceCallParticipantStatusInfo(conferenceCallParticipantStatusInfo.getUserId(),
                        conferenceCallParticipantStatusInfo.getStatus()));
            }
        }
        return conferenceCallParticipantStatusInfoArrayList;
    }

    /**
     * Same copying for phone-number participants, also keeping the mobile number; a missing
     * session or null external list gives an empty result.
     */
    private ArrayList<ConferenceCallParticipantStatusInfo> constructExternalParticipantsStatus() {
        ArrayList<ConferenceCallParticipantStatusInfo> conferenceCallParticipantStatusInfoArrayList = new ArrayList<>();
        if (callSession != null && callSession.getExternalParticipantsStatus() != null) {
            for (ConferenceCallParticipantStatusInfo conferenceCallParticipantStatusInfo : callSession.getExternalParticipantsStatus()) {
                conferenceCallParticipantStatusInfoArrayList.add(new ConferenceCallParticipantStatusInfo(conferenceCallParticipantStatusInfo.getUserId(),
                        conferenceCallParticipantStatusInfo.getMobileNumber(), conferenceCallParticipantStatusInfo.getStatus()));
            }
        }
        return conferenceCallParticipantStatusInfoArrayList;
    }

    /**
     * Default failure handling: reports the error with operation NONE, and for
     * CONFERENCE_NOT_EXIST or MEMBER_NOT_IN_CONFERENCE also queues a move to idle, whose entry
     * clears the session. Subclasses that call super keep this; plain Callback instances and
     * overrides without super skip it.
     */
    private abstract class ConferenceCallback<T> implements Callback<T> {
        @Override
        public void onFail(ConferenceCallErrorCode errorCode) {
            if (conferenceCallListener != null) {
                conferenceCallListener.onError(ConferenceCallOperation.NONE, errorCode);
                if (errorCode.equals(ConferenceCallErrorCode.CONFERENCE_NOT_EXIST)) {
                    getHandler().sendEmptyMessage(EVENT_TRANSITION_TO_IDLE);
                } else if (errorCode.equals(ConferenceCallErrorCode.MEMBER_NOT_IN_CONFERENCE)) {
                    getHandler().sendEmptyMessage(EVENT_TRANSITION_TO_IDLE);
                }
            }
        }
    }

    /**
     * Handles the time with no running call, plus the window after a create or receive before the
     * queued transition is processed; every event returns true.
     */
    private class IdleState extends State {
        @Override
        public void enter() {
            RceLog.d(TAG, "[" + this.getName() + "]" + " enter ");
            // Every entry to idle drops the session, so anything that needs it, such as
            // insertCallLog, must run before transitioning here.
            callSession = null;
        }

        @Override
        public boolean processMessage(android.os.Message msg) {
            RceLog.d(TAG, "[" + this.getName() + "]" + " processMessage : " + msg.what);
            switch (msg.what) {
                // msg.obj must be a ConferenceCallSession already holding participant ids and
                // numbers; a fresh call id is set and the current user made initiator before the
                // start request.
                case EVENT_CREATE:
                    callSession = (ConferenceCallSession) msg.obj;
                    final String callId = makeCallId();
                    callSession.setCallId(callId);
                    callSession.setInitiator(getMyUserId());
                    // The lists are captured now so the success callback can rebuild the session
                    // if it was cleared in the meantime.
                    final List<String> participantIds = callSession.getParticipantIds();
                    final List<String> participantNumbers = callSession.getParticipantNumbers();
                    httpClientHelper.startConferenceCall(callId,
                            participantIds,
                            participantNumbers,
                            new ConferenceCallback<ConferenceCallSetupInfo>() {
                                @Override
                                public void onSuccess(ConferenceCallSetupInfo conferenceCallInfo) {
                                    RceLog.d(TAG, "startConferenceCall success callId = " + callId);
                                    // The session can be null here if a destroy or idle transition
                                    // ran before the reply; it is then rebuilt with the server's
                                    // call id and the captured lists.
                                    if (callSession == null) {
                                        RceLog.d(TAG, "startConferenceCall onSuccess but callSession is null");
                                        callSession = new ConferenceCallSession();
                                        callSession.setCallId(conferenceCallInfo.getCallId());
                                        callSession.initParticipantsStatus(participantIds);
                                        callSession.initExternalParticipantsStatus(participantNumbers);
                                        callSession.setInitiator(getMyUserId());
                                    }
                                    // For an outgoing call the start time is the local clock at
                                    // the server reply; the user is marked DIALING and the move to
                                    // in-conference is queued.
                                    callSession.setStartTime(System.currentTimeMillis());
                                    callSession.updateParticipantStatus(getMyUserId(), null, ConferenceCallParticipantStatus.DIALING);
                                    callSession.setExpiredTime(conferenceCallInfo.getExpiredTime());
                                    getHandler().sendEmptyMessage(EVENT_TRANSITION_TO_CONFERENCE);
                                    if (conferenceCallListener != null) {
                                        conferenceCallListener.onConferenceCallStarting();
                                    }
                                }

                                @Override
                                public void onFail(ConferenceCallErrorCode errorCode) {
                                    RceLog.d(TAG, "startConferenceCall Failed errorCode" + errorCode);
                                    callSession = null;
                                    if (conferenceCallListener != null) {
                                        conferenceCallListener.onError(ConferenceCallOperation.CREATE, errorCode);
                                    }
                                }
                            });
                    break;
                // Covers a call created or received but not yet transitioned; the session is
                // cleared immediately, without waiting for the stop reply.
                case EVENT_DESTROY:
                    if (callSession != null) {
                        httpClientHelper.stopConferenceCall(callSession.getCallId(), new ConferenceCallback<Boolean>() {
                            @Override
                            public void onFail(ConferenceCallErrorCode errorCode) {
                                RceLog.d(TAG, "stopConferenceCall Failed errorCode " + errorCode);
                                super.onFail(errorCode);
                            }

                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                RceLog.d(TAG, "stopConferenceCall Success");
                            }
                        });
                        callSession = null;
                    }
                    break;
                // Only idle handles this event; in-conference has no case for it, so a repeated
                // request there is a no-op.
                case EVENT_TRANSITION_TO_CONFERENCE:
                    transitionTo(inConferenceState);
                    break;
                // Three cases: INITIATING for the current call rebuilds it and enters the
                // conference; INITIATING for any other call id with a named initiator replaces any
                // session with an incoming one; anything else is ignored.
                case EVENT_RECEIVED_CALL_UPDATE_MSG:
                    final Message callUpdateMsg = (Message) msg.obj;
                    final ConferenceCallUpdateMessage conferenceCallUpdateMessage = (ConferenceCallUpdateMessage) callUpdateMsg.getContent();
                    if (callSession != null && callSession.getCallId().equals(conferenceCallUpdateMessage.getCallId())) {
                        if (conferenceCallUpdateMessage.getStatus().equals(ConferenceCallStatus.INITIATING)) {
                            initiatorConferenceCallStatusUpdate(callUpdateMsg, conferenceCallUpdateMessage);
                            transitionTo(inConferenceState);
                        }
                    } else if (conferenceCallUpdateMessage.getStatus().equals(ConferenceCallStatus.INITIATING) &&
                            !TextUtils.isEmpty(conferenceCallUpdateMessage.getInitiator())) {
                        // Incoming call: the initiator starts out CONNECTED and the start time is
                        // the message's sent time; the received listener gets a snapshot before
                        // the transition.
                        callSession = new ConferenceCallSession();
                        callSession.setCallId(conferenceCallUpdateMessage.getCallId());
                        callSession.setInitiator(conferenceCallUpdateMessage.getInitiator());
                        callSession.setStatus(conferenceCallUpdateMessage.getStatus());
                        callSession.initParticipantsStatus(conferenceCallUpdateMessage.getParticipantIds());
                        callSession.initExternalParticipantsStatus(conferenceCallUpdateMessage.getParticipantNumbers());
                        callSession.updateParticipantStatus(callSession.getInitiator(), null, ConferenceCallParticipantStatus.CONNECTED);
                        callSession.setStartTime(callUpdateMsg.getSentTime());
                        if (receivedConferenceCallListener != null) {
                            RceLog.d(TAG, "onConferenceCallReceived callId " + conferenceCallUpdateMessage.getCallId());
                            receivedConferenceCallListener.onConferenceCallReceived(ConferenceCallReceivedType.RECEIVED,
                                    new ConferenceCallInfo(callSession.getInitiator(),
                                            constructParticipantsStatus(), constructExternalParticipantsStatus(), callUpdateMsg.getSentTime()));
                        }

                        transitionTo(inConferenceState);
                    }
                    break;
                // With a session, only updates about this user for the same call are applied.
                // Without one, a DIALING update about this user means we are being called, so a
                // provisional session is built and the full status is fetched.
                case EVENT_RECEIVED_PARTICIPANT_UPDATE_MSG:
                    final Message participantMsg = (Message) msg.obj;
                    final ConferenceCallParticipantUpdateMessage conferenceCallParticipantUpdateMessage = (ConferenceCallParticipantUpdateMessage) participantMsg.getContent();
                    if (callSession != null) {
                        if (conferenceCallParticipantUpdateMessage.getCallId().equals(callSession.getCallId()) &&
                                getMyUserId().equals(conferenceCallParticipantUpdateMessage.getParticipantId())) {
                            callSession.updateParticipantStatus(conferenceCallParticipantUpdateMessage.getParticipantId(), null, conferenceCallParticipantUpdateMessage.getStatus());
                        }
                    } else if (getMyUserId().equals(conferenceCallParticipantUpdateMessage.getParticipantId())
                            && conferenceCallParticipantUpdateMessage.getStatus().equals(ConferenceCallParticipantStatus.DIALING)) {
                        callSession = new ConferenceCallSession();
                        callSession.setCallId(conferenceCallParticipantUpdateMessage.getCallId());
                        callSession.updateParticipantStatus(getMyUserId(), null, conferenceCallParticipantUpdateMessage.getStatus());
                        callSession.setStartTime(participantMsg.getSentTime());
                        // Uses a plain Callback, so a failed fetch only drops the session, with no
                        // error notice and no queued transition.
                        httpClientHelper.getConferenceCallStatus(callSession.getCallId(),
                                new Callback<ConferenceCallInfo>() {
                                    @Override
                                    public void onSuccess(ConferenceCallInfo conferenceCallInfo) {
                                        // This user's status is saved because the server list
                                        // overwrites it, and put back afterwards, so an update
                                        // applied while the request was pending survives the
                                        // overwrite.
                                        ConferenceCallParticipantStatus lastConferenceCallParticipantStatus = callSession.getParticipantStatus(getMyUserId());
                                        callSession.setParticipantsStatus(conferenceCallInfo.getParticipantStatusList());
                                        callSession.setExternalParticipantsStatus(conferenceCallInfo.getExternalParticipantStatusList());
                                        // Not being listed on the server means this user is not
                                        // part of the call; the session is dropped with no notice.
                                        if (!callSession.isMemberInConference(getMyUserId())) {
                                            callSession = null;
                                            return;
                                        }
                                        if (lastConferenceCallParticipantStatus != null)
                                            callSession.updateParticipantStatus(getMyUserId(), null, lastConferenceCallParticipantStatus);
                                        callSession.setInitiator(conferenceCallInfo.getInitiator());
                                        // As in the ping path, the transition is only queued and
                                        // the RECEIVED notice carries the pushed message's sent
                                        // time.
                                        getHandler().sendEmptyMessage(EVENT_TRANSITION_TO_CONFERENCE);
                                        conferenceCallInfo.setTime(participantMsg.getSentTime());
                                        if (receivedConferenceCallListener != null) {
                                            receivedConferenceCallListener.onConferenceCallReceived(ConferenceCallReceivedType.RECEIVED, conferenceCallInfo);
                                        }
                                    }

                                    @Override
                                    public void onFail(ConferenceCallErrorCode errorCode) {
                                        callSession = null;
                                    }
                                });
                    }
                    break;
                // Pings matter only with no session, letting the manager pick up a call it has no
                // record of; as the last case it needs no break.
                case EVENT_RECEIVED_PING_MSG:
                    if (callSession == null) {
                        Message pingMsg = (Message) msg.obj;
                        getConferenceCallInfo(pingMsg);
                    }
            }
            return true;
        }
    }

    /**
     * Handles the active call; branches below assume callSession is set, which the guard ensures,
     * and every event returns true, marking it handled.
     */
    private class InConferenceState extends State {
        @Override
        public void enter() {
            RceLog.d(TAG, "[" + this.getName() + "]" + " enter ");
        }

        @Override
        public boolean processMessage(android.os.Message msg) {
            RceLog.d(TAG, "[" + this.getName() + "]" + " processMessage : " + msg.what);
            // With no session only pings pass, and pings have no case here, so they too end at
            // return true.
            if (callSession == null && msg.what != EVENT_RECEIVED_PING_MSG)
                return true;
            switch (msg.what) {
                // Only asks the server to stop; the session stays until a CLOSED call update or an
                // idle transition is processed.
                case EVENT_DESTROY:
                    if (callSession != null) {
                        httpClientHelper.stopConferenceCall(callSession.getCallId(), new ConferenceCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                RceLog.d(TAG, "stopConferenceCall success ");
                            }

                            @Override
                            public void onFail(ConferenceCallErrorCode errorCode) {
                                super.onFail(errorCode);
                                RceLog.d(TAG, "stopConferenceCall Failed errorCode " + errorCode);
                            }
                        });

                    }
                    break;
                // Quit is likewise request-only; the state is left when this user's QUIT
                // participant update comes back.
                case EVENT_QUIT:
                    httpClientHelper.quitConferenceCall(callSession.getCallId(), new ConferenceCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            RceLog.d(TAG, "quitConferenceCall success");
                        }

                        @Override
                        public void onFail(ConferenceCallErrorCode errorCode) {
                            super.onFail(errorCode);
                            RceLog.d(TAG, "quitConferenceCall Failed errorCode " + errorCode);
                        }
                    });
                    break;
                // Bundle keys ids and numbers hold the added internal users and phone numbers. A
                // plain Callback is used, so failure reports ADD and never triggers a move to
                // idle.
                case EVENT_INVITE:
                    final ArrayList<String> participantIds = msg.getData().getStringArrayList("ids");
                    final ArrayList<String> participantNumbers = msg.getData().getStringArrayList("numbers");
                    httpClientHelper.addParticipants(callSession.getCallId(),
                            participantIds,
                            participantNumbers,
                            new Callback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    RceLog.d(TAG, "addParticipants success");

                                }

                                @Override
                                public void onFail(ConferenceCallErrorCode errorCode) {
                                    RceLog.d(TAG, "addParticipants failed errorCode = " + errorCode);
                                    if (conferenceCallListener != null) {
                                        conferenceCallListener.onError(ConferenceCallOperation.ADD, errorCode);
                                    }
                                }
                            });
                    break;
                // Bundle keys id and number name one participant; failure takes the default
                // handling, an error with NONE and idle on the two listed codes.
                case EVENT_REMOVE:
                    final String removeParticipantId = msg.getData().getString("id");
                    final String removeParticipantNumber = msg.getData().getString("number");
                    httpClientHelper.removeParticipants(callSession.getCallId(),
                            removeParticipantId,
                            removeParticipantNumber,
                            new ConferenceCallback<Boolean>() {
                                @Override
                                public void onFail(ConferenceCallErrorCode errorCode) {
                                    RceLog.d(TAG, "removeParticipants failed errorCode = " + errorCode);
                                    super.onFail(errorCode);
                                }

                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    RceLog.d(TAG, "removeParticipants success");
                                }
                            });
                    break;
                // Goes to idle without writing a call log; IdleState.enter then clears the
                // session.
                case EVENT_TRANSITION_TO_IDLE:
                    transitionTo(idleState);
                    return true;
                // Same id and number keys as remove; failure takes the default handling.
                case EVENT_REDIAL:
                    final String redialParticipantId = msg.getData().getString("id");
                    final String redialParticipantNumber = msg.getData().getString("number");
                    httpClientHelper.redial(callSession.getCallId(),
                            redialParticipantId,
                            redialParticipantNumber,
                            new ConferenceCallback<Boolean>() {
                                @Override
                                public void onFail(ConferenceCallErrorCode errorCode) {
                                    RceLog.d(TAG, "redial failed errorCode = " + errorCode);
                                    super.onFail(errorCode);
                                }

                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    RceLog.d(TAG, "redial success");

                                }
                            });
                    break;
                case EVENT_SET_MUTE:
                    // A missing muted key reads as false and so unmutes; both requests ignore
                    // success and use the default failure handling.
                    boolean isMute = msg.getData().getBoolean("muted");
                    final String muteParticipantId = msg.getData().getString("id");
                    final String muteParticipantNumber = msg.getData().getString("number");
                    if (isMute) {
                        httpClientHelper.mute(callSession.getCallId(),
                                muteParticipantId,
                                muteParticipantNumber,
                                new ConferenceCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {

                                    }
                                });
                    } else {
                        httpClientHelper.unmute(callSession.getCallId(),
                                muteParticipantId,
                                muteParticipantNumber,
                                new ConferenceCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {

                                    }
                                });
                    }
                    break;
                // The guard above makes callSession non-null here, so only updates for the current
                // call id are applied, and each one's status is stored on the session.
                case EVENT_RECEIVED_CALL_UPDATE_MSG:
                    final Message callUpdateMsg = (Message) msg.obj;
                    ConferenceCallUpdateMessage conferenceCallUpdateMessage = (ConferenceCallUpdateMessage) callUpdateMsg.getContent();
                    if (callSession == null || conferenceCallUpdateMessage.getCallId().equals(callSession.getCallId())) {
                        callSession.setStatus(conferenceCallUpdateMessage.getStatus());
                        // CLOSED ends the call: end time from the message, terminate notice, call
                        // log while the session still exists, then idle.
                        if (conferenceCallUpdateMessage.getStatus().equals(ConferenceCallStatus.CLOSED)) {
                            callSession.setEndTime(callUpdateMsg.getSentTime());
                            if (conferenceCallListener != null) {
                                RceLog.d(TAG, "onConferenceCallTerminate callId = " + conferenceCallUpdateMessage.getCallId() + " endReason = " + conferenceCallUpdateMessage.getEndReason());
                                conferenceCallListener.onConferenceCallTerminate(conferenceCallUpdateMessage.getEndReason());
                            }
                            insertCallLog();
                            transitionTo(idleState);
                        } else if (conferenceCallUpdateMessage.getStatus().equals(ConferenceCallStatus.INITIATING) &&
                                callSession.getCallId().equals(conferenceCallUpdateMessage.getCallId())) {
                            initiatorConferenceCallStatusUpdate(callUpdateMsg, conferenceCallUpdateMessage);
                        }
                    }
                    break;
                // For the current call each update is first forwarded to the listener with its
                // sent time, before the session is changed.
                case EVENT_RECEIVED_PARTICIPANT_UPDATE_MSG:
                    Message participantMsg = (Message) msg.obj;
                    ConferenceCallParticipantUpdateMessage conferenceCallParticipantUpdateMessage = (ConferenceCallParticipantUpdateMessage) participantMsg.getContent();
                    if (conferenceCallParticipantUpdateMessage.getCallId().equals(callSession.getCallId())) {
                        if (conferenceCallListener != null) {
                            conferenceCallListener.onParticipantStatusUpdate(
                                    new ConferenceCallParticipantStatusInfo(conferenceCallParticipantUpdateMessage.getParticipantId(),
                                            conferenceCallParticipantUpdateMessage.getParticipantNumber(),
                                            conferenceCallParticipantUpdateMessage.getStatus(), participantMsg.getSentTime()));
                        }
                        // This user quitting ends the call locally as CLOSED does, but with no
                        // terminate notice; the duration runs to the quit message's sent time.
                        if (getMyUserId().equals(conferenceCallParticipantUpdateMessage.getParticipantId())
                                && conferenceCallParticipantUpdateMessage.getStatus().equals(ConferenceCallParticipantStatus.QUIT)) {
                            RceLog.d(TAG, "myself quit callId " + conferenceCallParticipantUpdateMessage.getCallId());
                            callSession.setEndTime(participantMsg.getSentTime());
                            insertCallLog();
                            transitionTo(idleState);
                        } else {
                            // Any other update, including another participant quitting, only
                            // changes that participant's stored status, keyed by id and number.
                            if (conferenceCallParticipantUpdateMessage.getStatus().equals(ConferenceCallParticipantStatus.QUIT)) {
                                RceLog.d(TAG, "someone  quit callId = " + conferenceCallParticipantUpdateMessage.getCallId() + " participant id=" + conferenceCallParticipantUpdateMessage.getParticipantId());
                            }
                            callSession.updateParticipantStatus(conferenceCallParticipantUpdateMessage.getParticipantId(),
                                    conferenceCallParticipantUpdateMessage.getParticipantNumber(),
                                    conferenceCallParticipantUpdateMessage.getStatus());
                        }
                    }
                    break;
            }
            return true;
        }
    }
}
