/*
 * Lets the user gather a call's participants and then start either a VoIP call or a phone
 * conference call. Selected staff user ids and phone contacts come from the launching intent or
 * saved state, and results from the contact picker are merged in. They are kept in two lists that
 * feed both the grid model and the choice of which call buttons are shown or enabled. A launch
 * from the audio or video plugin skips the UI and starts a group multi call at once. VoIP starts
 * go through CallContext after network, busy and runtime permission checks, while the conference
 * path checks contacts permissions and staff mobile numbers, adds a conference number to the
 * device contacts and hands both lists to ConferenceCallActivity.
 */
package cn.rongcloud.rce.kit.ui.call;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.rongcloud.common.router.From;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.kit.ui.call.conference.CallContactPickActivity;
import cn.rongcloud.rce.kit.ui.call.conference.CallContactPickAppendActivity;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceAction;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceCallActivity;
import cn.rongcloud.rce.kit.ui.call.conference.ParticipantInfo;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.LibCallContext;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;

import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles clicks on the cancel, conference and four VoIP buttons itself; grid item clicks use a
 * separate listener set in initView.
 */
public class CallOpeningActivity extends BaseNoActionbarActivity implements View.OnClickListener {
    /**
     * Log tag for the contacts lookup and insertion messages.
     */
    private static String TAG = "CallOpeningActivity";

    /**
     * Saved state wins over the intent here, and an empty list replaces a missing value; the
     * current user is never stored here but is added separately to the grid and to call targets.
     */
    private ArrayList<String> participantIds; // its only call with participant userId type
    /**
     * Numbers outside the staff directory; selecting any of them disables both VoIP button pairs
     * and stops the multi call starts, so only the conference call remains.
     */
    private ArrayList<PhoneContact> phoneContacts;
    /**
     * Grid model shared by reference with the adapter, so updateParticipantList refills it in
     * place and callers then notify the adapter.
     */
    private List<ParticipantInfo> participantInfoList;

    // single call part
    private LinearLayout llAudio;
    private ImageView ivAudio;
    private LinearLayout llVideo;
    private ImageView ivVideo;

    // conference call part
    private LinearLayout llConferenceAudio;
    private ImageView ivConferenceAudio;
    private LinearLayout llConferenceVideo;
    private ImageView ivConferenceVideo;
    private GridView gvParticipants;
    private LinearLayout llConferenceCall;
    private ImageView ivConferenceCall;

    private CallOpeningAdapter.DeleteMemberListener deleteMemberListener;
    private CallOpeningAdapter adapter;

    /**
     * Request code for the contacts permissions asked before a conference call;
     * onRequestPermissionsResult does not check it.
     */
    public static final int REQUEST_CODE_PERMISSION = 101;
    /**
     * The two plugin values send onCreate, startMultiCall and onRequestPermissionsResult down the
     * group call path.
     */
    private String fromWhere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            participantIds = intent.getStringArrayListExtra(Const.ADD_MEMBERS);
            phoneContacts = intent.getParcelableArrayListExtra(Const.ADD_PHONE_CONTACTS);
            // The intent values are read first and then overwritten, so selections edited before
            // recreation, deletions included, survive.
            if (savedInstanceState != null) {
                participantIds = savedInstanceState.getStringArrayList(Const.ADD_MEMBERS);
                phoneContacts = savedInstanceState.getParcelableArrayList(Const.ADD_PHONE_CONTACTS);
            }
            // Empty lists let every later size check run without null checks.
            if (phoneContacts == null) {
                phoneContacts = new ArrayList<>();
            }
            if (participantIds == null) {
                participantIds = new ArrayList<>();
            }
            fromWhere = intent.getStringExtra(Const.FROM_WHERE);
            // Plugin launches start the call at once and never inflate the layout, so the view
            // fields stay null on this path; startMultiCall finishes the activity except when it
            // returns early to wait for permissions.
            if (Const.FROM_PLUGIN_AUDIO.equals(fromWhere)) {
                startMultiAudioCall();
                return;
            } else if (Const.FROM_PLUGIN_VIDEO.equals(fromWhere)) {
                startMultiVideoCall();
                return;
            }
        }
        setContentView(R.layout.rce_activity_conference_call_opening);
        initView();
        if (intent != null) {
            // Merges the picker-style extras of the same intent into the lists and sets the button
            // state before the grid is built.
            updateSelectData(intent);
            deleteMemberListener = new CallOpeningAdapter.DeleteMemberListener() {
                @Override
                public void onDeleteMember(ParticipantInfo participantInfo) {
                    // 1. delete selected memberId data from lists
                    if (participantInfo.getType() == 3) {
                        // Type 3 entries carry a staff user id and type 4 entries a phone number,
                        // matching how updateParticipantList builds them.
                        participantIds.remove(participantInfo.getUserId());
                    } else if (participantInfo.getType() == 4) {
                        // The list is changed directly rather than through the iterator, and the
                        // loop breaks at once, so the iterator is never advanced after the change;
                        // only the first contact with the matching number is removed.
                        for (Iterator<PhoneContact> it = phoneContacts.iterator(); it.hasNext(); ) {
                            PhoneContact contact = it.next();
                            if (contact.getPhoneNum().equals(participantInfo.getPhoneNum())) {
                                phoneContacts.remove(contact);
                                break;
                            }
                        }
                    }
                    // 2. change the list item delete status
                    if (participantIds.size() + phoneContacts.size() <= 1) {
                        // Delete mode is switched off once one or fewer other participants remain,
                        // the same limit the delete tile checks before toggling.
                        adapter.setDeleteStatus(false);
                    }
                    // 3. update the UI
                    updateParticipantList();
                    // Removing someone can turn a multi call back into a single call or clear the
                    // last phone contact, so the buttons are refreshed.
                    updateCallAction();
                    adapter.notifyDataSetChanged();
                }
            };

            // The list must exist before updateParticipantList fills it and before the adapter
            // receives it.
            participantInfoList = new ArrayList<>();
            updateParticipantList();

            adapter = new CallOpeningAdapter(CallOpeningActivity.this, participantInfoList, phoneContacts, deleteMemberListener);
            gvParticipants.setAdapter(adapter);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving both lists lets onCreate restore the edited selection instead of the intent's
        // original one.
        outState.putStringArrayList(Const.ADD_MEMBERS, participantIds);
        outState.putParcelableArrayList(Const.ADD_PHONE_CONTACTS, phoneContacts);
    }

    private void initView() {
        gvParticipants = findViewById(R.id.gv_conference_opening);
        ivConferenceCall = findViewById(R.id.iv_conference_call);
        ivAudio = findViewById(R.id.iv_voip_audio);
        ivVideo = findViewById(R.id.iv_voip_video);
        ivConferenceAudio = findViewById(R.id.iv_conference_voip_audio);
        ivConferenceVideo = findViewById(R.id.iv_conference_voip_video);
        llAudio = findViewById(R.id.ll_voip_audio);
        llVideo = findViewById(R.id.ll_voip_video);
        llConferenceAudio = findViewById(R.id.ll_conference_voip_audio);
        llConferenceVideo = findViewById(R.id.ll_conference_voip_video);
        llConferenceCall = findViewById(R.id.ll_conference_call);

        findViewById(R.id.tv_conference_opening_cancel).setOnClickListener(this);
        ivConferenceCall.setOnClickListener(this);
        ivAudio.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        ivConferenceAudio.setOnClickListener(this);
        ivConferenceVideo.setOnClickListener(this);

        // Staff and other user types are gated by separate conference feature flags.
        boolean UnableCallConference = CacheTask.getInstance().getMyStaffInfo().getUserType().equals(UserType.STAFF) ? !FeatureConfigManager.getInstance().conferenceCallEnableAsStaff() : !FeatureConfigManager.getInstance().conferenceCallEnableAsVisitor();
        // The conference row is hidden when the feature is off for this user type or when the
        // current user has no mobile number.
        if (UnableCallConference || TextUtils.isEmpty(CacheTask.getInstance().getMyStaffInfo().getMobile())) {
            llConferenceCall.setVisibility(View.GONE);
        }

        gvParticipants.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ParticipantInfo info = (ParticipantInfo) adapter.getItem(position);
                // Type 1 is the add tile and type 2 the delete tile.
                if (info.getType() == 1) {
                    // The picker opens only while the selected people plus the current user number
                    // fewer than 16. For example, 14 others plus self gives 15 and opens it, while
                    // 15 others gives 16 and does nothing.
                    if (participantIds.size() + phoneContacts.size() + 1 < 16) {
                        adapter.setDeleteStatus(false);
                        // A copy of the ids is passed as the preselection; the result comes back
                        // in onActivityResult under REQUEST_CODE_CONFERENCE_ADD_MEMBER.
                        ArrayList<String> selected = new ArrayList<>();
                        selected.addAll(participantIds);
                        CallContactPickActivity.startCallContactPickActivityForResult(CallOpeningActivity.this, CallContactPickAppendActivity.class,
                                Const.REQUEST_CODE_CONFERENCE_ADD_MEMBER, null, selected, phoneContacts, 16, 1, From.CALL_CONTACT_PICK.getFrom());
                    }
                    // delete
                } else if (info.getType() == 2) {
                    // Delete mode can only be toggled with at least two other participants;
                    // otherwise it is forced off.
                    if (participantIds.size() + phoneContacts.size() <= 1) {
                        adapter.setDeleteStatus(false);
                    } else {
                        boolean deleteStatus = adapter.isDeleteStatus();
                        adapter.setDeleteStatus(!deleteStatus);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_conference_opening_cancel) {
            finish();
        } else if (v.getId() == R.id.iv_conference_call) {
            // Network and busy checks come before any permission prompt, and a failure just leaves
            // the activity open.
            if (!checkStartCall()) {
                return;
            }
            String[] permission = new String[]{
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS
            };
            // Read and write access is needed because startConferenceCall looks up the conference
            // number in the device contacts and inserts it.
            if (!PermissionCheckUtil.checkPermissions(CallOpeningActivity.this, permission)) {

                // onRequestPermissionsResult does not resume this path, because fromWhere is never
                // a plugin value once the layout is shown. The conference call therefore starts on
                // a later tap.
                PermissionCheckUtil.requestPermissions(CallOpeningActivity.this, permission, REQUEST_CODE_PERMISSION);
            } else {
                validatePhoneOfParticipants();
            }

        } else if (v.getId() == R.id.iv_voip_audio) {
            // The single-call buttons are visible only with at most one other participant and are
            // enabled only when no phone contact is selected, so the first id is the callee.
            CallContext.startSingleAudioCall(this, participantIds.get(0));
            return;
        } else if (v.getId() == R.id.iv_voip_video) {
            CallContext.startSingleVideoCall(this, participantIds.get(0));
            return;
        } else if (v.getId() == R.id.iv_conference_voip_audio) {
            startMultiAudioCall();
        } else if (v.getId() == R.id.iv_conference_voip_video) {
            startMultiVideoCall();
        }
    }

    private void startMultiVideoCall() {
        // if no phone contact introduced
        // if contain phone contact not use video call
        if (canVideoVoip()) {

            // Six or fewer selected staff plus the current user fit the video limit, so everyone
            // joins as a regular target.
            startMultiCall(1);
        } else if (!isSelectPhoneContacts()) {

            // members beyond the video limit join as observers
            List<String> newIdsBeyond7 = participantIds.subList(6, participantIds.size());
            // Ids from index 6 onward are copied, because subList is a view of participantIds, and
            // passed as observers while targets keep the full list. For example, 9 selected ids
            // yield observers at indexes 6 to 8. Nothing starts when a phone contact is selected.
            startMultiCall(1, new ArrayList<>(newIdsBeyond7));
        }
    }

    /**
     * Both branches make the same audio start, so the outcome depends only on whether a phone
     * contact is selected, not on the 20-person count.
     */
    private void startMultiAudioCall() {
        // only start the audio call if no phone contact is selected
        if (canAudioVoip()) {
            startMultiCall(0);
        } else if (!isSelectPhoneContacts()) {
            startMultiCall(0);
        }
    }

    private void validatePhoneOfParticipants() {
        // only can start conference call if all participants have phone numbers
        ivConferenceCall.setEnabled(false);
        // The button is disabled before the lookup so repeat taps cannot start another. It is
        // enabled again only when validation fails, while success leaves the activity.
        UserTask.getInstance().getStaffInfoList(participantIds, new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {
                // isPhoneOfStaffsValid may drop staff without a mobile from participantIds before
                // startConferenceCall passes the list on.
                if (isPhoneOfStaffsValid(staffInfos)) {
                    startConferenceCall();
                } else {
                    ivConferenceCall.setEnabled(true);
                }
            }
        });
    }

    /**
     * Insertion failures are only logged inside insertConferenceCallNumber, so the call screen
     * still opens.
     */
    private void startConferenceCall() {
        insertConferenceCallNumber();
        Intent intent = new Intent(CallOpeningActivity.this, ConferenceCallActivity.class);
        intent.putStringArrayListExtra(Const.ADD_MEMBERS, participantIds);
        intent.putParcelableArrayListExtra(Const.ADD_PHONE_CONTACTS, phoneContacts);
        intent.putExtra(Const.CONFERENCE_ACTION, ConferenceAction.ACTION_CONFERENCE_INITIATOR.getValue());
        startActivity(intent);
        finish();
    }

    /**
     * @param staffInfos
     * @return true: valid
     */
    private boolean isPhoneOfStaffsValid(List<StaffInfo> staffInfos) {
        // A null or empty lookup result is valid only when no staff were selected, so a call with
        // phone contacts only can still start.
        if (null == staffInfos || staffInfos.isEmpty()) {
            return participantIds.isEmpty();
        }

        ArrayList<StaffInfo> inValidStaffInfos = new ArrayList<>();
        for (StaffInfo info : staffInfos) {
            if (TextUtils.isEmpty(info.getMobile())) {
                inValidStaffInfos.add(info);

                // Staff without a mobile are removed from participantIds as they are found, so the
                // conference call goes ahead without them.
                participantIds.remove(info.getUserId());
            }
        }
        if (inValidStaffInfos.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (StaffInfo info : inValidStaffInfos) {
                builder.append(info.getName());
                builder.append('、');
            }
            // Drops the trailing separator; at least one name was appended because this branch
            // needs a non-empty list.
            builder.deleteCharAt(builder.length() - 1);
            Toast.makeText(this, getString(R.string.rce_cannot_join_conference_call, builder),
                    Toast.LENGTH_SHORT).show();
        }

        // True when at least one staff member has a mobile. For 3 staff with 1 lacking, 1 != 3
        // gives true and the call starts with 2; if all 3 lack one, the result is false. Phone
        // contacts are not counted here.
        return inValidStaffInfos.size() != staffInfos.size();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful add-member pick with data is merged. The list is rebuilt and the
        // adapter notified here, because updateSelectData updates only the buttons.
        if (resultCode == Activity.RESULT_OK && requestCode == Const.REQUEST_CODE_CONFERENCE_ADD_MEMBER && data != null) {
            updateSelectData(data);
            updateParticipantList();
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the picker's result keys, which onCreate also reads from its launching intent.
     */
    private void updateSelectData(Intent data) {
        ArrayList<StaffInfo> staffInfoList = data.getParcelableArrayListExtra("selectedContacts");
        // This local shadows the field, so the merge below writes through this.phoneContacts.
        List<PhoneContact> phoneContacts = data.getParcelableArrayListExtra("selectedPhoneContacts");
        if (null != staffInfoList && staffInfoList.size() > 0) {
            for (StaffInfo staff : staffInfoList) {
                // Skips ids already present and the current user, who is shown and called
                // separately.
                if (!participantIds.contains(staff.getUserId()) && !CacheTask.getInstance().
                        getUserId().equals(staff.getUserId())) {
                    participantIds.add(staff.getUserId());
                }
            }
        }
        if (phoneContacts != null && phoneContacts.size() > 0) {
            for (PhoneContact contact : phoneContacts) {
                // contains compares through PhoneContact's equals, so duplicates by that test are
                // skipped.
                if (!this.phoneContacts.contains(contact)) {
                    this.phoneContacts.add(contact);
                }
            }
        }
        // Refreshes which call buttons are shown and enabled for the merged selection.
        updateCallAction();
    }

    /**
     * Rebuilds the grid model in a fixed order: the add tile, the delete tile when anyone besides
     * the current user is selected, the current user, each staff id and then each phone contact.
     * For example, 2 staff and 1 phone contact give 6 items.
     */
    private void updateParticipantList() {
        participantInfoList.clear();
        participantInfoList.add(new ParticipantInfo(1, null, null));
        if (participantIds.size() + phoneContacts.size() > 0) {
            participantInfoList.add(new ParticipantInfo(2, null, null));
        }
        participantInfoList.add(new ParticipantInfo(3, CacheTask.getInstance().getUserId(), null));
        for (int i = 0; i < participantIds.size(); i++) {
            participantInfoList.add(new ParticipantInfo(3, participantIds.get(i), null));
        }
        for (PhoneContact contact : phoneContacts) {
            participantInfoList.add(new ParticipantInfo(4, null, contact.getPhoneNum()));
        }
    }

    private void updateCallAction() {
        // show the layout of the call type according to the number of call people
        if (isMultiCall()) {
            updateCallActionUI(true);
            // voip calls are disabled if the call people contains phone contact
            updateConferenceCallEnableAction(!isSelectPhoneContacts());
        } else {
            updateCallActionUI(false);
            // voip calls are disabled if the call people contains phone contact
            updateSingleCallEnableAction(!isSelectPhoneContacts());
        }
    }

    /**
     * Each single or conference row appears only when its call kind matches and the audio or video
     * feature is on, so at most one row per feature is visible.
     */
    private void updateCallActionUI(boolean isMutiCall) {
        boolean audioEnable = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_AUDIO);
        boolean videoEnable = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_VIDEO);

        llAudio.setVisibility(isMutiCall || !audioEnable ? View.GONE : View.VISIBLE);
        llVideo.setVisibility(isMutiCall || !videoEnable ? View.GONE : View.VISIBLE);
        llConferenceAudio.setVisibility(isMutiCall && audioEnable ? View.VISIBLE : View.GONE);
        llConferenceVideo.setVisibility(isMutiCall && videoEnable ? View.VISIBLE : View.GONE);
    }

    private void updateSingleCallEnableAction(boolean enable) {
        ivAudio.setEnabled(enable);
        ivVideo.setEnabled(enable);
    }

    private void updateConferenceCallEnableAction(boolean enable) {
        ivConferenceAudio.setEnabled(enable);
        ivConferenceVideo.setEnabled(enable);
    }

    private boolean isMultiCall() {
        // Counts only the others, not the current user: one staff member is a single call, while
        // one staff member plus one phone contact is a multi call.
        return participantIds.size() + phoneContacts.size() > 1;
    }

    /**
     * The limit includes the current user, so up to 19 selected staff pass; any phone contact
     * fails it.
     */
    private boolean canAudioVoip() {
        // at most 20 people in a voip audio call
        return !isSelectPhoneContacts() && participantIds.size() + 1 <= 20;
    }

    /**
     * Up to 6 selected staff plus the current user pass; any phone contact fails it.
     */
    private boolean canVideoVoip() {
        // at most 7 people in a voip video call
        return !isSelectPhoneContacts() && participantIds.size() + 1 <= 7;
    }

    private boolean isSelectPhoneContacts() {
        return phoneContacts.size() >= 1;
    }

    // mediaType: 0 audio, 1 video
    private void startMultiCall(int mediaType) {
        // Passes no observers, so everyone joins as a regular target.
        startMultiCall(mediaType, null);
    }

    private void startMultiCall(int mediaType, ArrayList<String> observers) {
        // Unlike the conference button, a failed network or busy check here closes the activity.
        if (!checkStartCall()) {
            finish();
            return;
        }
        if (mediaType == 1) {
            // Video asks for camera and microphone, audio only for the microphone. A false result
            // returns without finishing, and onRequestPermissionsResult then restarts
            // plugin-launched calls.
            if (!PermissionCheckUtil.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})) {
                return;
            }
        } else {
            if (!PermissionCheckUtil.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO})) {
                return;
            }
        }
        // A copy with the current user appended last is passed, so participantIds itself is left
        // unchanged.
        ArrayList<String> targetIds = new ArrayList<>(participantIds);
        targetIds.add(CacheTask.getInstance().getUserId());
        if (Const.FROM_PLUGIN_AUDIO.equals(fromWhere) || Const.FROM_PLUGIN_VIDEO.equals(fromWhere)) {
            // Plugin launches place a group call in the conversation whose id comes in the
            // targetId extra; observers are not passed on this path.
            CallContext.startMultiCall(CallOpeningActivity.this, Conversation.ConversationType.GROUP, getIntent().getStringExtra("targetId"), mediaType, targetIds);
        } else {
            if (observers != null) {
                CallContext.startMultiCall(CallOpeningActivity.this, targetIds, observers, mediaType);
            } else {
                CallContext.startMultiCall(CallOpeningActivity.this, targetIds, mediaType);
            }

        }
        finish();
    }

    private boolean checkStartCall() {
        // Calls start only with a network connection and when no VoIP call is already running.
        if (!LibCallContext.isNetworkAvailable(this))
            return false;
        return !LibCallContext.inInVoipCall(this);
    }

    /**
     * Makes sure a device contact holds the conference number. It returns early when a contact
     * already has the number or when the lookup throws, and otherwise inserts a new contact.
     */
    public void insertConferenceCallNumber() {
        String[] strings = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Matches the number exactly against the string resource.
        String where = ContactsContract.CommonDataKinds.Phone.NUMBER + " = '" + getString(R.string.rce_conference_call_number) + "'";
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, strings, where, null, null);
            if (null != cursor && cursor.getCount() > 0) {
                RceLog.d(TAG, "the conference phone number exist");
                return;
            }
        } catch (Exception e) {
            RceLog.d(TAG, "query conference phone number in contact got exception " + e.getMessage());
            e.printStackTrace();
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        RceLog.d(TAG, "insert new  conference phone number");
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();


        // Creates a raw contact with null account type and name; the next three inserts pick up
        // its new id through back reference index 0.
        operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .withYieldAllowed(true)
                .build());

        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, getString(R.string.rce_conference_call))
                .withYieldAllowed(true)
                .build());

        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)

                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, getString(R.string.rce_conference_call_number))
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .withValue(ContactsContract.CommonDataKinds.Phone.LABEL, "")
                .withYieldAllowed(true)
                .build());


        // The icon is encoded as PNG for the contact photo, and PNG ignores the quality value.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_gkfwtc);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] photoBytes = baos.toByteArray();
        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, photoBytes)
                .withYieldAllowed(true)
                .build());

        try {
            // All four inserts go in one batch. A failure is logged and otherwise ignored.
            getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (Exception e) {
            RceLog.d(TAG, "insert new  conference phone number got exception " + e.getMessage());
            e.printStackTrace();
            return;
        }
    }

    /**
     * Checks the current state of the requested permissions rather than grantResults, and shows an
     * alert if any is still missing. When all are granted, only the plugin flows are restarted,
     * which covers the early return in startMultiCall; the request code is not checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!PermissionCheckUtil.checkPermissions(this, permissions)) {
            PermissionCheckUtil.showRequestPermissionFailedAlter(CallOpeningActivity.this, permissions, grantResults);
        } else {
            if (Const.FROM_PLUGIN_AUDIO.equals(fromWhere)) {
                startMultiAudioCall();
            } else if (Const.FROM_PLUGIN_VIDEO.equals(fromWhere)) {
                startMultiVideoCall();
            }
        }
    }
}
