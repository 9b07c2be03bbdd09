/*
 * Runs the screen for a multi-party conference call. It reads the launch intent to decide whether
 * the user is starting a call, answering one, or coming back to one that is already running, then
 * registers itself as the ConferenceCallClient listener and turns the client's callbacks into
 * updates of the participant grid, the host header and a scrolling status log. membersId and
 * numbersId record which internal users and phone numbers are already in the call, and
 * participantStatusInfoList backs the grid; for the host, that list starts with a placeholder
 * entry that opens the contact picker. When the user presses Home, minimizes or otherwise leaves,
 * the call moves to a floating box view along with the elapsed seconds, and resuming the screen
 * takes those seconds back. The flags shouldShowFloat, shouldRestoreFloat and
 * checkingOverlaysPermission decide at each lifecycle step whether that hand-off happens.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.common.router.From;
import cn.rongcloud.picker.BasePickActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.ConferenceCallClient;
import cn.rongcloud.rce.lib.conference.ConferenceCallErrorCode;
import cn.rongcloud.rce.lib.conference.ConferenceCallOperation;
import cn.rongcloud.rce.lib.conference.ConferenceCallParticipantType;
import cn.rongcloud.rce.lib.conference.IConferenceCallListener;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallEndReason;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatus;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatusInfo;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.widget.PromptDialog;

import io.rong.imkit.notification.NotificationUtil;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;

import java.util.ArrayList;
import java.util.List;

public class ConferenceCallActivity extends BaseNoActionbarActivity implements View.OnClickListener, IConferenceCallListener {

    /**
     * Uses the client's simple class name, so log lines from this screen appear under the
     * conference client's tag.
     */
    private static final String TAG = ConferenceCallClient.class.getSimpleName();

    /**
     * The system puts this extra key and value on ACTION_CLOSE_SYSTEM_DIALOGS broadcasts when Home
     * is pressed. mHomeKeyReceiver is the only reader.
     */
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";

    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";


    /**
     * The same id is cleared in onCreate and posted in showOnGoingNotification, so the
     * ongoing-call notification is replaced and removed as a single entry.
     */
    public static final int CONFERENCE_CALL_NOTIFICATION_ID = 5000;

    private TextView tvCallDuration;

    private TextView tvHostName;

    private AsyncImageView hostAvatar;

    private TextView tvHostStatus;

    private ImageView ivHostMute;

    private GridView gvConferenceMembers;

    private TextView tvFinishConference;

    private ImageView ivFinishConference;

    private TextView tvConferenceAllMute;

    private ImageView ivConferenceAllMute;

    /**
     * Registered in onCreate and unregistered from onPause, either when the activity is finishing
     * or right after the call is handed to the float box.
     */
    private BroadcastReceiver mHomeKeyReceiver;

    /**
     * This field and promptStartingAnim are set together by showCallNotifyDialog and cleared
     * together by hideCallNotifyDialog. Null means no dialing dialog is on screen.
     */
    private AlertDialog dialog;
    private AnimationDrawable promptStartingAnim;
    private ConferenceCallAdapter adapter;

    private ListView statusListView;
    private ConferenceStatusAdapter statusAdapter;


    /**
     * shouldRestoreFloat tells onResume to hide the float box and take its elapsed time.
     * shouldShowFloat means leaving this screen should move the call into the float box; every
     * path that ends the call or opens the picker sets it to false. checkingOverlaysPermission is
     * true while the screen waits for the user to grant overlay permission in settings.
     */
    private boolean shouldRestoreFloat, shouldShowFloat, checkingOverlaysPermission;

    /**
     * The id of the conference initiator. It comes from the cached own id, the HOST_ID extra, or
     * the call info, and must be set before updateParticipantsInfo or onParticipantStatusUpdate
     * run, because both call equals on it.
     */
    private String hostId;

    /**
     * Internal user ids already in the call, not counting the host's own entry. Picker results,
     * isInConferenceCall and the mute-all loops use it for duplicate checks.
     */
    private ArrayList<String> membersId;

    private ArrayList<PhoneContact> phoneContacts;

    /**
     * Phone numbers of external participants, playing the same role for numbers that membersId
     * plays for user ids.
     */
    private ArrayList<String> numbersId;
    private String myUserId;

    /**
     * The status shown in the header under the host's name. It starts as DIALING until a
     * participant list or a status event for the host replaces it.
     */
    private ConferenceCallParticipantStatus hostStatus = ConferenceCallParticipantStatus.DIALING;

    /**
     * Parsed from the CONFERENCE_ACTION int extra in onCreate. That value picks which setup branch
     * runs.
     */
    private ConferenceAction conferenceAction = ConferenceAction.NONE;

    /**
     * True when the local user started the call. It controls the grid placeholder, the
     * remove/mute/redial options on other tiles, the mute-all row and the finish-versus-quit
     * wording.
     */
    boolean isHost;

    /**
     * Used as the request code when the contact picker is started from the placeholder tile.
     * onActivityResult only handles results carrying this code.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 100;

    /**
     * The backing list handed to ConferenceCallAdapter. For the host, index 0 is the placeholder
     * whose userId is Const.ADD_MEMBERS.
     */
    private List<ConferenceCallParticipantStatusInfo> participantStatusInfoList;

    /**
     * Mirrors the speakerphone state read back after the last toggle. It is saved into the float
     * box bundle and decides whether the option reads speaker on or off.
     */
    private boolean speakerOn = false;

    private LinearLayout llConferenceBottom;

    private LinearLayout llAllMemberMute;

    private Handler handler;
    private Runnable updateTimeRunnable;
    /**
     * Elapsed call seconds. UpdateTimeRunnable adds one per DELAY_TIME milliseconds, the value is
     * passed to the float box in onPause, and onResume takes it back.
     */
    private int time = 0;
    private static final long DELAY_TIME = 1000;
    /**
     * Local toggle for the mute-all button. It flips on every tap, whatever the participants'
     * actual states are.
     */
    private boolean isAllMute = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before anything below reads the view fields.
        setContentView(R.layout.rce_activity_conference_call);
        initView();
        // The handler is created before the early return so onDestroy can always call
        // removeCallbacks on it.
        handler = new Handler();
        Intent intent = getIntent();
        if (intent == null)
            return;
        // Removes the ongoing-call notification that was posted when the screen last handed the
        // call to the float box.
        NotificationUtil.getInstance().clearNotification(this, CONFERENCE_CALL_NOTIFICATION_ID);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // If the screen is off, a wake lock with ACQUIRE_CAUSES_WAKEUP is acquired and released at
        // once. This only switches the display on; no lock is held afterwards.
        if (!pm.isScreenOn()) {
            @SuppressWarnings("deprecation")
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
            wl.acquire();
            wl.release();
        }

        // On a Home press while floating is enabled, the receiver checks overlay permission and
        // asks to open settings only if it is not already waiting on one. When permission is
        // available it finishes, so onPause shows the float box; otherwise it turns floating off
        // for this exit.
        mHomeKeyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                    if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                        if (shouldShowFloat) {
                            if (checkDrawOverlaysPermission(!checkingOverlaysPermission)) {
                                finish();
                            } else {
                                shouldShowFloat = false;
                            }
                        }
                    }
                }
            }
        };


        // A registration failure is only printed. unRegisterHomeKeyReceiver likewise swallows the
        // error if it later tries to unregister a receiver that never registered.
        try {
            registerReceiver(mHomeKeyReceiver,
                    new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // By default, leaving the screen moves the call into the float box; onResume restores
        // these same two flags.
        shouldRestoreFloat = true;
        shouldShowFloat = true;
        participantStatusInfoList = new ArrayList<>();
        // The extra falls back to -1 when it is missing.
        conferenceAction = ConferenceAction.valueOf(intent.getIntExtra(Const.CONFERENCE_ACTION, -1));
        membersId = intent.getStringArrayListExtra(Const.ADD_MEMBERS);
        if (membersId == null) membersId = new ArrayList<>();
        phoneContacts = intent.getParcelableArrayListExtra(Const.ADD_PHONE_CONTACTS);
        numbersId = intent.getStringArrayListExtra(Const.ADD_NUMBERS);
        if (numbersId == null) numbersId = new ArrayList<>();
        // Numbers of picked phone contacts are merged into numbersId without duplicates. For
        // example, numbers ["111"] plus contacts "111" and "222" give ["111", "222"].
        if (phoneContacts == null) {
            phoneContacts = new ArrayList<>();
        } else {
            for (PhoneContact phoneContact : phoneContacts) {
                if (!numbersId.contains(phoneContact.getPhoneNum())) {
                    numbersId.add(phoneContact.getPhoneNum());
                }
            }
        }
        myUserId = CacheTask.getInstance().getUserId();
        // The listener is set before createConference is called, so callbacks caused by that call
        // reach this screen.
        ConferenceCallClient.getInstance().setConferenceCallListener(this);
        // Initiator path: the grid shows the placeholder, then every invited member, then every
        // number, all as DIALING. The timer is not started here; onConferenceCallStarting starts
        // it.
        if (conferenceAction.equals(ConferenceAction.ACTION_CONFERENCE_INITIATOR)) {
            isHost = true;
            hostId = CacheTask.getInstance().getUserId();
            ConferenceCallClient.getInstance().createConference(membersId, numbersId);
            participantStatusInfoList.add(new ConferenceCallParticipantStatusInfo(Const.ADD_MEMBERS, ConferenceCallParticipantStatus.NONE));
            for (String memberId : membersId) {
                participantStatusInfoList.add(new ConferenceCallParticipantStatusInfo(memberId, ConferenceCallParticipantStatus.DIALING));
            }
            for (String number : numbersId) {
                // External entries carry a null userId and are identified by their mobile number.
                participantStatusInfoList.add(new ConferenceCallParticipantStatusInfo(null, number, ConferenceCallParticipantStatus.DIALING));
            }
        } else if (conferenceAction.equals(ConferenceAction.ACTION_CONFERENCE_ACCEPTOR) || conferenceAction.equals(ConferenceAction.ACTION_CONFERENCE_RECEIVED_RESUME)) {
            //被邀请方
            setupTime(tvCallDuration);
            setFinishConferenceUIVisible();
            // If the extra is missing, isHost keeps its default of false and the header is not
            // loaded.
            hostId = intent.getStringExtra(Const.HOST_ID);
            if (!TextUtils.isEmpty(hostId)) {
                isHost = hostId.equals(myUserId);
            }
            // Only a non-host who has just accepted sees the dialing dialog. It is hidden when
            // this user's own CONNECTED event arrives.
            if (!isHost && conferenceAction.equals(ConferenceAction.ACTION_CONFERENCE_ACCEPTOR)) {
                showCallNotifyDialog();
            }
            if (isHost) {
                tvFinishConference.setText(R.string.rce_finish_conference);
                // The placeholder is added before the participant lists so that it stays first in
                // the grid.
                participantStatusInfoList.add(new ConferenceCallParticipantStatusInfo(Const.ADD_MEMBERS, ConferenceCallParticipantStatus.NONE));
            } else {
                tvFinishConference.setText(R.string.rce_conference_quit_conference);
            }
            ArrayList<ConferenceCallParticipantStatusInfo> internalParticipantStatusInfoList = intent.getParcelableArrayListExtra(Const.CONFERENCE_INTERNAL_MEMBERS_STATUS);
            ArrayList<ConferenceCallParticipantStatusInfo> extParticipantStatusInfoList = intent.getParcelableArrayListExtra(Const.CONFERENCE_EXTERNAL_MEMBERS_STATUS);
            // Lists from the intent are appended to the grid. The host's own entry only sets
            // hostStatus and is kept out of the grid.
            updateParticipantsInfo(participantStatusInfoList, internalParticipantStatusInfoList, extParticipantStatusInfoList);

        } else if (conferenceAction.equals(ConferenceAction.ACTION_CONFERENCE_RESUME) || getIntent().getAction().equals("cn.rongcloud.rce.intent.RESUME_CONFERENCE_CALL")) {
            //通话过程中资源恢复
            ConferenceCallInfo conferenceCallInfo = ConferenceCallClient.getInstance().getConferenceCallInfo();
            // If the client no longer holds call info there is nothing to restore, so the screen
            // closes without floating.
            if (conferenceCallInfo == null) {
                shouldShowFloat = false;
                finish();
                return;
            }
            updateConferenceCallInfo(participantStatusInfoList, conferenceCallInfo);
            // The timer runs only when the call already has a status. The elapsed time comes from
            // the TIME extra, and if that is 0 it comes from the float box's counter, so the
            // display continues where it left off.
            if (!isInIdleStatus(conferenceCallInfo)) {
                time = intent.getIntExtra(Const.TIME, 0);
                if(time==0){
                    time=ConferenceCallFloatBoxView.getTime();
                }
                setupTime(tvCallDuration);
            }

        }
        // The host header is loaded asynchronously; updateHostInfo also refreshes the status line
        // when the data arrives.
        if (!TextUtils.isEmpty(hostId)) {
            updateHostInfo();
        }
        adapter = new ConferenceCallAdapter(this, participantStatusInfoList, phoneContacts);
        gvConferenceMembers.setAdapter(adapter);
        gvConferenceMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tile clicks work by role. The placeholder opens the picker, a user's own tile
                // opens their own menu, and only the host gets options on other people's tiles.
                final ConferenceCallParticipantStatusInfo item = (ConferenceCallParticipantStatusInfo) adapter.getItem(position);
                ConferenceCallParticipantType type = item.getType();
                final String clickedUserId = item.getUserId();
                final String clickMobileNumber = item.getMobileNumber();
                // Floating is turned off so that leaving for the picker does not minimize the
                // call. The picker opens only while the grid holds fewer than 16 entries, with
                // current members preselected and 16 passed as the limit.
                if (Const.ADD_MEMBERS.equals(clickedUserId)) {
                    shouldShowFloat = false;
                    if (ConferenceCallActivity.this.adapter.getCount() < 16) {
                        ArrayList<String> startFromMember = new ArrayList<>(membersId);
                        BasePickActivity.startPickActivityForResult(ConferenceCallActivity.this, CallContactPickActivity.class, REQUEST_CODE_ASK_PERMISSIONS, null, startFromMember, 16, 1, From.CALL_CONTACT_PICK.getFrom());
                    }
                } else {   //主持人可以踢人、重播操作
                    // Anyone else tapping another person's tile gets no menu.
                    if (isHost || (type == ConferenceCallParticipantType.INTERNAL && clickedUserId.equals(myUserId))) {
                        ConferenceCallParticipantStatus status = item.getStatus();
                        // An own-tile tap always passes false, so the last option reads quit
                        // rather than finish, even for the host.
                        if (type == ConferenceCallParticipantType.INTERNAL && clickedUserId.equals(myUserId)) {
                            showMyOptions(false, status);
                        } else {
                            // A connected participant can be muted or removed; the option index
                            // matches the order of items.
                            if (status.equals(ConferenceCallParticipantStatus.CONNECTED)) {   //静音
                                String muteStr = getString(R.string.rce_conference_mute);
                                String removeParticipant = getString(R.string.rce_conference_remove_participant);
                                String[] items = new String[]{muteStr, removeParticipant};
                                OptionsPopupDialog.newInstance(ConferenceCallActivity.this, items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                                    @Override
                                    public void onOptionsItemClicked(int which) {
                                        switch (which) {
                                            case 0:
                                                ConferenceCallClient.getInstance().setMute(true, clickedUserId, clickMobileNumber);
                                                break;
                                            case 1:
                                                ConferenceCallClient.getInstance().removeParticipant(clickedUserId, clickMobileNumber);
                                                break;
                                        }
                                    }
                                }).show();
                            } else if (status.equals(ConferenceCallParticipantStatus.MUTE)) {   //取消静音
                                // A muted participant can be unmuted or removed.
                                String unMuteStr = getString(R.string.rce_conference_un_mute);
                                String removeParticipant = getString(R.string.rce_conference_remove_participant);
                                String[] items = new String[]{unMuteStr, removeParticipant};
                                OptionsPopupDialog.newInstance(ConferenceCallActivity.this, items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                                    @Override
                                    public void onOptionsItemClicked(int which) {
                                        switch (which) {
                                            case 0:
                                                ConferenceCallClient.getInstance().setMute(false, clickedUserId, clickMobileNumber);
                                                break;
                                            case 1:
                                                ConferenceCallClient.getInstance().removeParticipant(clickedUserId, clickMobileNumber);
                                                break;
                                        }
                                    }
                                }).show();
                            } else if (status.equals(ConferenceCallParticipantStatus.DIALING) || status.equals(ConferenceCallParticipantStatus.RINGING) || status.equals(ConferenceCallParticipantStatus.QUIT)) {
                                //呼叫中或已退出，无操作
                            } else {  //重播
                                // Remaining statuses, such as hang-up, busy or no answer, offer
                                // redial or remove.
                                String resume = getString(R.string.rce_conference_recall);
                                String removeParticipant = getString(R.string.rce_conference_remove_participant);
                                String[] items = new String[]{resume, removeParticipant};
                                OptionsPopupDialog.newInstance(ConferenceCallActivity.this, items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                                    @Override
                                    public void onOptionsItemClicked(int which) {
                                        switch (which) {
                                            case 0:
                                                ConferenceCallClient.getInstance().redialUser(clickedUserId, clickMobileNumber);
                                                break;
                                            case 1:
                                                ConferenceCallClient.getInstance().removeParticipant(clickedUserId, clickMobileNumber);
                                                break;
                                        }
                                    }
                                }).show();
                            }
                        }
                    }
                }
            }
        });
        hostAvatar.setOnClickListener(ConferenceCallActivity.this);
        ivFinishConference.setOnClickListener(ConferenceCallActivity.this);
        ivConferenceAllMute.setOnClickListener(this);
        // The status log shares phoneContacts with the grid adapter, so both can show contact
        // names for external numbers.
        statusAdapter = new ConferenceStatusAdapter(this, phoneContacts);
        statusListView.setAdapter(statusAdapter);
    }

    /**
     * A null status is read as a call that has not started yet. That decides whether the timer and
     * bottom bar appear when the screen is restored.
     */
    private boolean isInIdleStatus(ConferenceCallInfo conferenceCallInfo) {
        if (conferenceCallInfo.getStatus() == null) {
            return true;
        }
        return false;
    }


    /**
     * The timer starts from the current time, which is 0 for a new call, so the first tick shows
     * 00:01.
     */
    @Override
    public void onConferenceCallStarting() {
        setupTime(tvCallDuration);
        showCallNotifyDialog();
        setFinishConferenceUIVisible();
    }

    /**
     * A toast is shown for the end reason, and floating is turned off so that finishing closes the
     * call screen for good instead of moving it into the float box.
     */
    @Override
    public void onConferenceCallTerminate(ConferenceCallEndReason endReason) {
        if (endReason.equals(ConferenceCallEndReason.ALL_HANG_UP)) {   //全部挂断
            Toast.makeText(ConferenceCallActivity.this, getString(R.string.rce_conference_end_all_hang_up), Toast.LENGTH_SHORT).show();
        } else if (endReason.equals(ConferenceCallEndReason.TIME_OUT)) {  //超时
            Toast.makeText(ConferenceCallActivity.this, getString(R.string.rce_conference_end_time_out), Toast.LENGTH_SHORT).show();
        } else {   //通话结束
            Toast.makeText(ConferenceCallActivity.this, getString(R.string.rce_conference_finished), Toast.LENGTH_SHORT).show();
        }
        shouldShowFloat = false;
        finish();
    }

    /**
     * Rebuilds all local state from the client's snapshot. The id sets and the grid list are
     * cleared, the placeholder is re-added for the host, and the local user's own entry sets
     * hostStatus instead of appearing in the grid.
     */
    @Override
    public void onConferenceCallConnected(ConferenceCallInfo conferenceCallInfo) {
        hideCallNotifyDialog();
        membersId.clear();
        numbersId.clear();
        participantStatusInfoList.clear();
        if (isHost) {
            participantStatusInfoList.add(new ConferenceCallParticipantStatusInfo(Const.ADD_MEMBERS, ConferenceCallParticipantStatus.NONE));
        }
        for (ConferenceCallParticipantStatusInfo participantStatusInfo : conferenceCallInfo.getParticipantStatusList()) {
            if (participantStatusInfo.getUserId().equals(myUserId)) {
                hostStatus = participantStatusInfo.getStatus();
                updateHostStatus();
            } else {
                participantStatusInfoList.add(participantStatusInfo);
                if (!membersId.contains(participantStatusInfo.getUserId())) {
                    membersId.add(participantStatusInfo.getUserId());
                }
            }
        }
        // The external list may be null, in which case only internal members are shown.
        if (conferenceCallInfo.getExternalParticipantStatusList() != null) {
            for (ConferenceCallParticipantStatusInfo participantStatusInfo : conferenceCallInfo.getExternalParticipantStatusList()) {
                participantStatusInfoList.add(participantStatusInfo);
                if (!numbersId.contains(participantStatusInfo.getMobileNumber())) {
                    numbersId.add(participantStatusInfo.getMobileNumber());
                }
            }
        }
        adapter.updateParticipants(participantStatusInfoList);
    }

    @Override
    public void onParticipantStatusUpdate(ConferenceCallParticipantStatusInfo participantStatus) {
        // Every event is logged first, including events for the host and for the local user,
        // before the grid is touched.
        statusAdapter.addParticipantStatusInfo(participantStatus);
        statusListView.smoothScrollToPosition(statusListView.getBottom());  //滚动到最下面
        String userId = participantStatus.getUserId();
        ConferenceCallParticipantStatus status = participantStatus.getStatus();
        // This user's own CONNECTED event means the call has been answered, so the dialing dialog
        // goes away.
        if (myUserId.equals(userId) && status.equals(ConferenceCallParticipantStatus.CONNECTED)) {  //接听中
            hideCallNotifyDialog();
        }
        // Events for the host only update the header, never the grid.
        if (hostId.equals(userId)) {
            hostStatus = status;
            updateHostStatus();
        } else {
            // If a non-host receives their own QUIT, the screen closes without floating.
            if (myUserId.equals(userId) && status.equals(ConferenceCallParticipantStatus.QUIT)) {   //主动挂断电话
                shouldShowFloat = false;
                Toast.makeText(ConferenceCallActivity.this, getString(R.string.rce_conference_finished), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // QUIT takes the participant out of the matching id set and out of the grid. External
            // participants are also dropped from phoneContacts.
            if (status.equals(ConferenceCallParticipantStatus.QUIT)) {
                if (participantStatus.getType().equals(ConferenceCallParticipantType.INTERNAL)) {
                    membersId.remove(userId);
                } else {
                    numbersId.remove(participantStatus.getMobileNumber());
                    deletePhoneContact(participantStatus.getMobileNumber());
                }
                adapter.removeParticipant(participantStatus);
            } else {
                // An unknown participant is added to the id sets and appended to the grid; a known
                // one is updated in place.
                if (!isInConferenceCall(participantStatus)) {
                    updateParticipantInfo(participantStatus);
                    adapter.addParticipant(participantStatus);
                } else {
                    adapter.updateParticipant(participantStatus, gvConferenceMembers);
                }
            }
        }
    }

    @Override
    public void onError(ConferenceCallOperation conferenceCallOperation, ConferenceCallErrorCode errorCode) {
        if (conferenceCallOperation.equals(ConferenceCallOperation.CREATE)) {
            if (errorCode.equals(ConferenceCallErrorCode.GROUP_NOT_EXIST)) {   //该群组不存在
                Toast.makeText(ConferenceCallActivity.this, getString(R.string.rce_conference_error_group_not_exist), Toast.LENGTH_SHORT).show();

            } else if (errorCode.equals(ConferenceCallErrorCode.MEMBER_BUSY)) {    //被邀请人繁忙
                Toast.makeText(ConferenceCallActivity.this, getString(R.string.rce_conference_error_member_busy), Toast.LENGTH_SHORT).show();
            } else if (errorCode.equals(ConferenceCallErrorCode.MEMBER_NOT_IN_GROUP)) {   //群成员不存在
                Toast.makeText(ConferenceCallActivity.this, getString(R.string.rce_conference_error_member_not_in_group), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ConferenceCallActivity.this, getString(R.string.rce_conference_error_create_failed), Toast.LENGTH_SHORT).show();
            }
            shouldShowFloat = false;
            finish();
        } else if (errorCode.equals(ConferenceCallErrorCode.CONFERENCE_NOT_EXIST) || errorCode.equals(ConferenceCallErrorCode.MEMBER_NOT_IN_CONFERENCE)) {
            stopConference();
        } else if (conferenceCallOperation.equals(ConferenceCallOperation.ADD)) {
            if (errorCode.equals(ConferenceCallErrorCode.MEMBER_BUSY)) {    //被邀请人繁忙
                Toast.makeText(ConferenceCallActivity.this, getString(R.string.rce_conference_error_member_busy), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ConferenceCallActivity.this, getString(R.string.rce_conference_error_add_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fills state from call info held by the client. The host is taken from the initiator, the
     * placeholder is added first for the host, and the bottom bar is shown only once the call has
     * a status.
     */
    private void updateConferenceCallInfo(List<ConferenceCallParticipantStatusInfo> participantStatusInfoList, ConferenceCallInfo conferenceCallInfo) {
        hostId = conferenceCallInfo.getInitiator();
        if (!TextUtils.isEmpty(hostId)) {
            isHost = hostId.equals(myUserId);
        }
        if (!isInIdleStatus(conferenceCallInfo)) {
            setFinishConferenceUIVisible();
        }
        if (isHost) {
            participantStatusInfoList.add(new ConferenceCallParticipantStatusInfo(Const.ADD_MEMBERS, ConferenceCallParticipantStatus.NONE));
            tvFinishConference.setText(R.string.rce_finish_conference);
        } else {
            tvFinishConference.setText(R.string.rce_conference_quit_conference);
        }
        updateParticipantsInfo(participantStatusInfoList, conferenceCallInfo.getParticipantStatusList(), conferenceCallInfo.getExternalParticipantStatusList());
    }

    @Override
    protected void onPause() {
        // Unregistering here while finishing covers every exit that does not go through the float
        // box.
        if (isFinishing()) {
            unRegisterHomeKeyReceiver();
        }
        // The call floats only when floating is enabled, no permission check is pending, and
        // overlays are allowed; the check may open settings.
        if (shouldShowFloat && !checkingOverlaysPermission && checkDrawOverlaysPermission(true)) {    //放到悬浮框显示
            // The listener is detached before the float box appears, so this activity stops
            // receiving callbacks while it is not visible.
            ConferenceCallClient.getInstance().setConferenceCallListener(null);
            Bundle bundle = new Bundle();
            onSaveFloatBoxState(bundle);
            ConferenceCallFloatBoxView.showFloatBox(getApplicationContext(), bundle,time);
            // If the activity is not already finishing, it finishes here and unregisters. The
            // finishing case was unregistered above, so the receiver is never unregistered twice.
            if (!isFinishing()) {
                finish();
                unRegisterHomeKeyReceiver();
            }
            showOnGoingNotification();
        }
        super.onPause();
    }

    /**
     * Exceptions are printed and ignored, for example when registration in onCreate failed.
     */
    private void unRegisterHomeKeyReceiver() {
        try {
            if (mHomeKeyReceiver != null)
                unregisterReceiver(mHomeKeyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RceLog.d(TAG, "ConferenceCallActivity onResume");
        // shouldRestoreFloat is false only right after the picker returns. In that case the float
        // box was never shown, so time must not be overwritten.
        if (shouldRestoreFloat) {
            time = ConferenceCallFloatBoxView.hideFloatBox();
        }
        // The listener is reattached because onPause may have cleared it when the call floated.
        ConferenceCallClient.getInstance().setConferenceCallListener(this);
        shouldRestoreFloat = true;
        shouldShowFloat = true;
        // The user may be back from the overlay settings page, so permission is checked again
        // without opening settings a second time.
        if (checkingOverlaysPermission) {
            checkDrawOverlaysPermission(false);
        }
    }


    @Override
    protected void onDestroy() {
        hideCallNotifyDialog();
        // The listener is dropped only when the call is not moving to the float box. The timer is
        // always stopped here.
        if (!shouldShowFloat) {
            ConferenceCallClient.getInstance().setConferenceCallListener(null);
        }
        handler.removeCallbacks(updateTimeRunnable);
        super.onDestroy();
    }

    /**
     * Only the speaker state goes into the bundle. The returned action is not used by onPause.
     */
    public String onSaveFloatBoxState(Bundle bundle) {
        bundle.putBoolean(Const.SPEAKER_ON, speakerOn);
        return getIntent().getAction();
    }

    private void initView() {
        tvHostName = findViewById(R.id.tv_call_conference_name);
        hostAvatar = findViewById(R.id.iv_call_conference_host_avatar);
        gvConferenceMembers = findViewById(R.id.gv_call_conference_members);
        tvFinishConference = findViewById(R.id.tv_conference_finish);
        ivFinishConference = findViewById(R.id.iv_finish_conference);
        tvConferenceAllMute = findViewById(R.id.tv_conference_all_mute);
        ivConferenceAllMute = findViewById(R.id.iv_conference_all_mute);
        llConferenceBottom = findViewById(R.id.ll_conference_call_bottom);
        llAllMemberMute = findViewById(R.id.ll_all_member_mute);
        tvCallDuration = findViewById(R.id.tv_call_conference_duration);
        tvHostStatus = findViewById(R.id.tv_call_conference_host_status);
        ivHostMute = findViewById(R.id.iv_conference_host_mute);
        statusListView = findViewById(R.id.lv_status);
    }

    @Override
    public void onClick(View v) {
        // Tapping the avatar opens the own-options menu only for the host. It passes true, so the
        // last option reads finish conference.
        if (v.getId() == R.id.iv_call_conference_host_avatar) {
            if (isHost) {
                showMyOptions(true, hostStatus);
            }
        } else if (v.getId() == R.id.iv_finish_conference) {
            finishConference(isHost);
        } else if (v.getId() == R.id.iv_conference_all_mute) {   //设置全部禁音
            setAllMemberMute();
        }
    }


    /**
     * Without MODIFY_AUDIO_SETTINGS the method requests it with code 100 and returns without
     * toggling, so the user has to tap again after granting. With it, the audio mode is set to
     * MODE_IN_CALL, the speakerphone is flipped, and the actual state is read back into speakerOn.
     */
    private void toggleSpeaker(Context context) {
        String[] permissions = new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS};
        if (!PermissionCheckUtil.checkPermissions(this, permissions)) {
            PermissionCheckUtil.requestPermissions(this, permissions, 100);
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(!audioManager.isSpeakerphoneOn());
        speakerOn = audioManager.isSpeakerphoneOn();
    }


    /**
     * Any previous runnable is removed first, so only one timer ticks. post runs the first tick at
     * once, and that tick increments time before drawing.
     */
    public void setupTime(final TextView timeView) {
        if (updateTimeRunnable != null) {
            handler.removeCallbacks(updateTimeRunnable);
        }
        updateTimeRunnable = new UpdateTimeRunnable(timeView);
        handler.post(updateTimeRunnable);
    }


    public int getTime() {
        return time;
    }

    /**
     * Clearing shouldRestoreFloat stops the next onResume from hiding a float box that was never
     * shown and overwriting time with its counter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shouldRestoreFloat = false;
        // Only users and numbers not already in the call are invited, and the client is not called
        // at all when nothing new was picked.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ASK_PERMISSIONS && data != null) {
            ArrayList<String> addMembers = new ArrayList<>();
            List<StaffInfo> staffInfoList = data.getParcelableArrayListExtra("selectedContacts");
            if (staffInfoList != null && staffInfoList.size() > 0) {
                for (StaffInfo staffInfo : staffInfoList) {
                    if (!membersId.contains(staffInfo.getUserId())) {
                        addMembers.add(staffInfo.getUserId());
                    }
                }
            }
            ArrayList<String> addNumbers = new ArrayList<>();
            ArrayList<PhoneContact> staffInfoListPhone = data.getParcelableArrayListExtra("selectedPhoneContacts");
            if (staffInfoListPhone != null && staffInfoListPhone.size() > 0) {
                for (PhoneContact phoneContact : staffInfoListPhone) {
                    if (!numbersId.contains(phoneContact.getPhoneNum())) {
                        addNumbers.add(phoneContact.getPhoneNum());
                    }
                }
            }
            if (addMembers.size() > 0 || addNumbers.size() > 0) {
                ConferenceCallClient.getInstance().inviteParticipants(addMembers, addNumbers);
            }
        }
    }

    /**
     * The dialog is shown before its window content is replaced with the custom layout. Because it
     * cannot be cancelled by touch or back, only hideCallNotifyDialog closes it. The host and
     * invitees see a different first phrase.
     */
    private void showCallNotifyDialog() {
        dialog = new AlertDialog.Builder(ConferenceCallActivity.this).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.rce_conference_call_notify_dialog);
        TextView tvCallNotify = window.findViewById(R.id.tvCallNotify);
        if (isHost) {
            tvCallNotify.setText(Html.fromHtml(getString(R.string.rce_conference_call_dialing1) + "<font color='#3595FF'>" + getString(R.string.rce_conference_call_dialing2) + "</font>" + getString(R.string.rce_conference_call_dialing3)));
        } else {
            tvCallNotify.setText(Html.fromHtml(getString(R.string.rce_conference_call_dialing) + "<font color='#3595FF'>" + getString(R.string.rce_conference_call_dialing2) + "</font>" + getString(R.string.rce_conference_call_dialing3)));
        }
        ImageView ivAnim = window.findViewById(R.id.ivCallNotify);
        // The animation comes from the image's drawable in the dialog layout. It is stopped in
        // hideCallNotifyDialog.
        promptStartingAnim = (AnimationDrawable) ivAnim.getDrawable();
        promptStartingAnim.start();
    }

    /**
     * Can be called when nothing is shown. Both fields are nulled, so a repeated call does
     * nothing.
     */
    private void hideCallNotifyDialog() {
        if (promptStartingAnim != null) {
            promptStartingAnim.stop();
            promptStartingAnim = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    private void updateHostInfo() {
        // The staff lookup is asynchronous. The result is applied on the UI thread, and the status
        // line is refreshed last so the header shows the newest hostStatus.
        UserTask.getInstance().getStaffInfo(hostId, new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                tvHostName.setText(getString(R.string.rce_conference_host) + "  " + staffInfo.getName());
                if (TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
                    hostAvatar.setAvatar(staffInfo.getPortraitUrl(), R.drawable.rc_default_portrait);
                } else {
                    hostAvatar.setAvatar(staffInfo.getUserId(), R.drawable.rc_default_portrait);
                }
                updateHostStatus();
            }
        });
    }

    /**
     * The view is reset to text visible and mute icon hidden, then hostStatus decides what to
     * show. Statuses not listed, such as QUIT or NONE, leave the previous text in place but
     * visible.
     */
    private void updateHostStatus() {
        tvHostStatus.setVisibility(View.VISIBLE);
        ivHostMute.setVisibility(View.GONE);
        if (hostStatus.equals(ConferenceCallParticipantStatus.DIALING) || hostStatus.equals(ConferenceCallParticipantStatus.RINGING)) {  //拨号中
            tvHostStatus.setText(getString(R.string.rce_conference_dialing));
        } else if (hostStatus.equals(ConferenceCallParticipantStatus.CONNECTED)) {   //通话中
            tvHostStatus.setVisibility(View.GONE);
        } else if (hostStatus.equals(ConferenceCallParticipantStatus.DENIED) || hostStatus.equals(ConferenceCallParticipantStatus.HANG_UP)) {  //拒接或挂断
            tvHostStatus.setText(getString(R.string.rce_conference_hang_up));
        } else if (hostStatus.equals(ConferenceCallParticipantStatus.BUSY) || hostStatus.equals(ConferenceCallParticipantStatus.NOT_ANSWERED) || hostStatus.equals(ConferenceCallParticipantStatus.OUT_OF_SERVICE) || hostStatus.equals(ConferenceCallParticipantStatus.POWER_OFF)) {  //无应答
            tvHostStatus.setText(getString(R.string.rce_conference_no_answer));
        } else if (hostStatus.equals(ConferenceCallParticipantStatus.MUTE)) {  //静音
            tvHostStatus.setVisibility(View.GONE);
            ivHostMute.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finishes only when overlays are allowed, so onPause can then move the call into the float
     * box.
     */
    public void onMinimizeClick(View view) {
        if (checkDrawOverlaysPermission(true)) {
            finish();
        }
    }

    /**
     * Devices whose brand does not match the checked name and that run below API 23 pass straight
     * away. Otherwise PermissionCheckUtil decides, possibly opening settings. On a refusal, the
     * matching brand with settings requested only gets a toast, while every other case marks
     * checkingOverlaysPermission so onResume checks again.
     */
    private boolean checkDrawOverlaysPermission(boolean needOpenPermissionSetting) {
        //非小米且 <6.0 时直接放行
        if (!Build.BRAND.toLowerCase().contains("xiaomi") && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkingOverlaysPermission = false;
            return true;
        }
        if (PermissionCheckUtil.canDrawOverlays(this, needOpenPermissionSetting)) {
            checkingOverlaysPermission = false;
            return true;
        } else {
            if (needOpenPermissionSetting && Build.BRAND.toLowerCase().contains("xiaomi")) {
                Toast.makeText(this, R.string.rce_conference_float_window_not_allowed, Toast.LENGTH_SHORT).show();
            } else {
                checkingOverlaysPermission = true;
            }
        }
        return false;

    }

    /**
     * The isHost parameter shadows the field and decides whether the last option finishes or
     * quits. Each listener's index matches the order of items in its array.
     */
    private void showMyOptions(final boolean isHost, ConferenceCallParticipantStatus participantStatus) {
        if (participantStatus.equals(ConferenceCallParticipantStatus.CONNECTED)) {
            OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(this, new String[]{getString(R.string.rce_conference_mute), getString(speakerOn ? R.string.rce_conference_speaker_off : R.string.rce_conference_speaker_on), getString(isHost ? R.string.rce_finish_conference : R.string.rce_conference_quit)}).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                @Override
                public void onOptionsItemClicked(int which) {
                    if (which == 0) {
                        ConferenceCallClient.getInstance().setMute(true, myUserId, null);
                    } else if (which == 1) {
                        toggleSpeaker(ConferenceCallActivity.this);
                    } else if (which == 2) {
                        finishConference(isHost);
                    }
                }
            });
            dialog.show();
        } else if (participantStatus.equals(ConferenceCallParticipantStatus.MUTE)) {
            // In the muted menu the label always reads quit, but the action still follows the
            // isHost parameter.
            OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(this, new String[]{getString(R.string.rce_conference_un_mute), getString(speakerOn ? R.string.rce_conference_speaker_off : R.string.rce_conference_speaker_on), getString(R.string.rce_conference_quit)}).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                @Override
                public void onOptionsItemClicked(int which) {
                    if (which == 0) {
                        ConferenceCallClient.getInstance().setMute(false, myUserId, null);
                    } else if (which == 1) {
                        toggleSpeaker(ConferenceCallActivity.this);
                    } else if (which == 2) {
                        finishConference(isHost);
                    }
                }
            });
            dialog.show();
        } else if (!participantStatus.equals(ConferenceCallParticipantStatus.DIALING) && !participantStatus.equals(ConferenceCallParticipantStatus.RINGING) && !participantStatus.equals(ConferenceCallParticipantStatus.QUIT)) {  //非呼叫或正常状态下,重播/挂断
            OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(this, new String[]{getString(R.string.rce_conference_recall), getString(R.string.rce_conference_quit)}).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                @Override
                public void onOptionsItemClicked(int which) {
                    if (which == 0) {
                        ConferenceCallClient.getInstance().redialUser(myUserId, null);
                    } else if (which == 1) {
                        finishConference(isHost);
                    }
                }
            });
            dialog.show();
        }

    }

    /**
     * Asks for confirmation first. The host destroys the conference and others quit it, and
     * floating is turned off so finish does not float the ended call. Cancelling does nothing.
     */
    private void finishConference(final boolean host) {
        PromptDialog dialog = PromptDialog.newInstance(this, "", getString(host ? R.string.rce_conference_whether_stop : R.string.rce_conference_whether_quit));
        dialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                if (host) {
                    ConferenceCallClient.getInstance().destroy();
                } else {
                    ConferenceCallClient.getInstance().quit();
                }
                shouldShowFloat = false;
                finish();
            }

            @Override
            public void onNegativeButtonClicked() {

            }
        });
        dialog.show();

    }

    /**
     * Shared by error paths that mean the call is gone. It closes the screen without floating.
     */
    private void stopConference() {
        shouldShowFloat = false;
        Toast.makeText(ConferenceCallActivity.this, getString(R.string.rce_conference_finished), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a denial for request code 100, the speaker permission request, shows a toast; every
        // other result goes to the superclass.
        if (requestCode == 100 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(ConferenceCallActivity.this, getResources().getString(io.rong.imkit.R.string.rc_permission_grant_needed), Toast.LENGTH_SHORT).show();
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Appends entries without duplicate checks. The host's own entry only updates hostStatus. A
     * null list is skipped, and hostId must not be null here.
     */
    private void updateParticipantsInfo(List<ConferenceCallParticipantStatusInfo> participantStatusInfoList, List<ConferenceCallParticipantStatusInfo> internalParticipantStatusInfoList, List<ConferenceCallParticipantStatusInfo> extParticipantStatusInfoList) {
        if (internalParticipantStatusInfoList != null) {
            for (ConferenceCallParticipantStatusInfo participantStatusInfo : internalParticipantStatusInfoList) {
                if (hostId.equals(participantStatusInfo.getUserId())) {
                    hostStatus = participantStatusInfo.getStatus();
                } else {
                    participantStatusInfoList.add(participantStatusInfo);
                    membersId.add(participantStatusInfo.getUserId());
                }
            }
        }
        if (extParticipantStatusInfoList != null) {
            for (ConferenceCallParticipantStatusInfo participantStatusInfo : extParticipantStatusInfoList) {
                participantStatusInfoList.add(participantStatusInfo);
                numbersId.add(participantStatusInfo.getMobileNumber());
            }
        }
    }

    /**
     * Records a new participant in membersId or numbersId according to its type, so later events
     * find it through isInConferenceCall.
     */
    private void updateParticipantInfo(ConferenceCallParticipantStatusInfo participantStatusInfo) {
        if (participantStatusInfo.getType().equals(ConferenceCallParticipantType.INTERNAL)) {
            membersId.add(participantStatusInfo.getUserId());
        } else {
            numbersId.add(participantStatusInfo.getMobileNumber());
        }
    }

    /**
     * Internal participants are matched by user id and external ones by mobile number.
     */
    private boolean isInConferenceCall(ConferenceCallParticipantStatusInfo participantStatusInfo) {
        if (participantStatusInfo.getType().equals(ConferenceCallParticipantType.INTERNAL)) {
            return membersId.contains(participantStatusInfo.getUserId());
        } else {
            return numbersId.contains(participantStatusInfo.getMobileNumber());
        }
    }

    /**
     * The host gets the stop icon and the mute-all row; everyone else gets the quit icon and the
     * row is hidden.
     */
    private void setFinishConferenceUIVisible() {
        llConferenceBottom.setVisibility(View.VISIBLE);
        if (isHost) {
            ivFinishConference.setImageResource(R.drawable.rce_selector_conference_call_stop);
            llAllMemberMute.setVisibility(View.VISIBLE);
        } else {
            ivFinishConference.setImageResource(R.drawable.rce_selector_conference_call_quit);
            llAllMemberMute.setVisibility(View.GONE);
        }
    }

    private void showOnGoingNotification() {
        // The intent carries only the resume action, which onCreate checks to take the resume
        // path.
        Intent intent = new Intent();
        intent.setAction("cn.rongcloud.rce.intent.RESUME_CONFERENCE_CALL");
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE is used on both branches; FLAG_UPDATE_CURRENT is added from API 23 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //android 6.0
            pendingIntent = PendingIntent.getActivity(this, 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {  //android 6.0 以下
            pendingIntent = PendingIntent.getActivity(this, 1000, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        NotificationUtil.getInstance().showNotification(this, getString(R.string.rce_conference_call_active), getString(R.string.rce_conference_call_on_going), pendingIntent, CONFERENCE_CALL_NOTIFICATION_ID, 4);
    }

    private void deletePhoneContact(String phoneNumber) {
        for (PhoneContact phoneContact : phoneContacts) {
            if (phoneNumber.equals(phoneContact.getPhoneNum())) {
                // The break is required: removing from the list inside a for-each and then
                // continuing would throw ConcurrentModificationException on the next step.
                phoneContacts.remove(phoneContact);
                break;
            }
        }
    }

    /**
     * The first tap mutes every listed member and number whose grid entry is CONNECTED and flips
     * the button to unmute. The next tap unmutes those in MUTE. Internal calls pass a null number
     * and external calls pass a null user id.
     */
    private void setAllMemberMute() {
        if (!isAllMute) {
            tvConferenceAllMute.setText(getString(R.string.rce_conference_un_mute));
            ivConferenceAllMute.setImageResource(R.drawable.rce_selector_conference_cancel_mute);
            isAllMute = true;
            if (membersId.size() > 0) {
                for (String memberId : membersId) {
                    for (ConferenceCallParticipantStatusInfo participantStatusInfo : participantStatusInfoList) {
                        if (memberId.equals(participantStatusInfo.getUserId()) && participantStatusInfo.getStatus().equals(ConferenceCallParticipantStatus.CONNECTED)) {
                            ConferenceCallClient.getInstance().setMute(true, memberId, null);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            if (numbersId.size() > 0) {
                for (String number : numbersId) {
                    for (ConferenceCallParticipantStatusInfo participantStatusInfo : participantStatusInfoList) {
                        if (number.equals(participantStatusInfo.getMobileNumber()) && participantStatusInfo.getStatus().equals(ConferenceCallParticipantStatus.CONNECTED)) {
                            ConferenceCallClient.getInstance().setMute(true, null, number);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else {
            tvConferenceAllMute.setText(getString(R.string.rce_conference_all_mute));
            ivConferenceAllMute.setImageResource(R.drawable.rce_selector_conference_all_mute);
            isAllMute = false;
            if (membersId.size() > 0) {
                for (String memberId : membersId) {
                    for (ConferenceCallParticipantStatusInfo participantStatusInfo : participantStatusInfoList) {
                        if (memberId.equals(participantStatusInfo.getUserId()) && participantStatusInfo.getStatus().equals(ConferenceCallParticipantStatus.MUTE)) {
                            ConferenceCallClient.getInstance().setMute(false, memberId, null);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            if (numbersId.size() > 0) {
                for (String number : numbersId) {
                    for (ConferenceCallParticipantStatusInfo participantStatusInfo : participantStatusInfoList) {
                        if (number.equals(participantStatusInfo.getMobileNumber()) && participantStatusInfo.getStatus().equals(ConferenceCallParticipantStatus.MUTE)) {
                            ConferenceCallClient.getInstance().setMute(false, null, number);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Ticks once per second on the activity's handler and draws time as MM:SS, switching to
     * H:MM:SS from one hour on. For example, 125 shows as 02:05, and 3725 shows as 1:02:05,
     * because 3725 / 3600 = 1, 125 / 60 = 2 and 3725 % 60 = 5.
     */
    private class UpdateTimeRunnable implements Runnable {

        private TextView timeView;

        public UpdateTimeRunnable(TextView timeView) {
            this.timeView = timeView;
        }

        @Override
        public void run() {
            time++;
            if (time >= 3600) {
                timeView.setText(String.format("%d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60));
            } else {
                timeView.setText(String.format("%02d:%02d", time % 3600 / 60, time % 60));
            }
            // The runnable reposts itself until setupTime or onDestroy removes it.
            handler.postDelayed(this, DELAY_TIME);
        }
    }
}
