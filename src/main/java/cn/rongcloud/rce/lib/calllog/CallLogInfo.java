/*
 * Holds one call-log entry (initiator, participant user ids and phone numbers, call type, status,
 * start time) and derives counts and conference kinds from those lists. generateCallLogPortrait
 * builds a composite avatar asynchronously. It first resolves staff records for the user ids,
 * then, if slots remain, looks up phone-book contacts for the numbers. Numbers with no matching
 * contact are added last. At most four entries are collected before the list goes to
 * PortraitUtils, and the resulting file Uri is handed back through the callback.
 */
package cn.rongcloud.rce.lib.calllog;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CallLogTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.PortraitUtils;

import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CallLogInfo {
    private static final String TAG = CallLogInfo.class.getSimpleName();
    /**
     * Running count of avatar entries collected so far; shared by the nested callbacks of one
     * generateCallLogPortrait run and reset at its start, so overlapping runs on the same object
     * would share it.
     */
    private int assembleCount;
    private String initiator;
    private List<String> participantIds;
    private List<String> participantPhoneNumbers;
    private CallType type;
    private CallStatus status;
    private long startTime;
    private String uId;
    private String portraitUrl;
    /**
     * Avatar edge length in dp; converted to pixels with PortraitUtils.dip2px before the image is
     * composed.
     */
    private final int PORTRAIT_SIZE = 75;
    /**
     * Cap on how many people appear in the composite avatar; every collection loop stops once
     * assembleCount reaches it.
     */
    private final int COMPOSITE_MAX_NUMBER = 4;

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public List<String> getParticipantIds() {
        return participantIds;
    }

    public void setParticipantIds(List<String> participantIds) {
        this.participantIds = participantIds;
    }

    public List<String> getParticipantPhoneNumbers() {
        return participantPhoneNumbers;
    }

    public void setParticipantPhoneNumbers(List<String> participantPhoneNumbers) {
        this.participantPhoneNumbers = participantPhoneNumbers;
    }

    public CallType getType() {
        return type;
    }

    public void setType(CallType type) {
        this.type = type;
    }

    public CallStatus getStatus() {
        return status;
    }

    public void setStatus(CallStatus status) {
        this.status = status;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public CallLogInfo() {
    }

    /**
     * True only when the number list exists and is non-empty.
     */
    public boolean havePhoneNumber() {
        return participantPhoneNumbers != null && participantPhoneNumbers.size() > 0;
    }

    public void generateCallLogPortrait(final Context context, final SimpleResultCallback<Uri> callback) {
        // Must be reset here, because the same object may generate its portrait more than once and
        // the count would otherwise carry over.
        assembleCount = 0;
        UserTask.getInstance().getStaffInfoList(getParticipantIds(), new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {
                final List<UserInfo> userList = new ArrayList<>();
                // Staff fill slots first, in the order returned; a null or empty result leaves all
                // four slots for phone numbers.
                if (staffInfos != null && staffInfos.size() > 0) {
                    for (StaffInfo staffInf : staffInfos) {
                        UserInfo info = new UserInfo(staffInf.getUserId(), staffInf.getName(),
                            TextUtils.isEmpty(staffInf.getPortraitUrl()) ? null : Uri.parse(staffInf.getPortraitUrl()));
                        userList.add(info);
                        assembleCount++;
                        if (assembleCount >= COMPOSITE_MAX_NUMBER) {
                            break;
                        }
                    }
                }
                // Phone numbers are consulted only when slots remain. Otherwise the avatar is
                // assembled from staff alone in the else branch.
                if (assembleCount < COMPOSITE_MAX_NUMBER && getParticipantPhoneNumbers() != null) {
                    // Copy of the numbers from which each matched contact is removed, leaving only
                    // numbers that have no phone-book entry.
                    final List<String> numbers = new ArrayList<>(getParticipantPhoneNumbers());
                    //电话簿联系人查询
                    CallLogTask.getInstance().getPhoneContactsByNumbers(getParticipantPhoneNumbers(), new SimpleResultCallback<List<PhoneContact>>() {
                        @Override
                        public void onSuccessOnUiThread(List<PhoneContact> phoneContacts) {
                            for (PhoneContact contact : phoneContacts) {
                                String numberStr = contact.getPhoneNum();
                                // The "+86" prefix is dropped so the number used as id is the bare
                                // form.
                                if (numberStr.startsWith("+86")) {
                                    numberStr = numberStr.replace("+86", "");
                                }
                                // A contact with a photo gets the contact's content Uri as
                                // portrait; one without a photo gets null.
                                UserInfo info = new UserInfo(numberStr, contact.getDisplayName(), TextUtils.isEmpty(contact.getPhotoUri()) ?
                                    null : ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.getContactId()));
                                // Removal uses the contact's unmodified number so it matches the
                                // entry as stored in the copied list.
                                numbers.remove(contact.getPhoneNum());
                                userList.add(info);
                                assembleCount++;
                                if (assembleCount >= COMPOSITE_MAX_NUMBER) {
                                    break;
                                }
                            }
                            // Remaining slots go to numbers with no contact, using the number as
                            // both id and name with no portrait. Example: 2 staff, 3 numbers, 1
                            // contact match gives 2+1=3 entries, then the first unmatched number
                            // fills slot 4 and the loop stops.
                            if (assembleCount < COMPOSITE_MAX_NUMBER) {
                                for (String number : getParticipantPhoneNumbers()) {
                                    if (numbers.contains(number)) {
                                        String numberStr = number;
                                        if (numberStr.startsWith("+86")) {
                                            numberStr = numberStr.replace("+86", "");
                                        }
                                        UserInfo info = new UserInfo(numberStr, numberStr, null);
                                        userList.add(info);
                                        assembleCount++;
                                        if (assembleCount >= COMPOSITE_MAX_NUMBER) {
                                            break;
                                        }
                                    }
                                }
                            }
                            // Called inside the contact callback so the avatar is built only after
                            // the asynchronous lookup finishes.
                            assembleAvatar(context, userList, callback);
                        }
                    });
                }else {
                    assembleAvatar(context, userList, callback);
                }
            }
        });
    }

    /**
     * Composes the collected users into one bitmap keyed by this entry's uId; on error it only
     * logs, so the caller's callback is not invoked in that case.
     */
    private void assembleAvatar(Context context, List<UserInfo> userList, final SimpleResultCallback<Uri> callback) {
        //头像生成
        PortraitUtils.getInstance().assembleAvatar(getUId(), PortraitUtils.dip2px(context, PORTRAIT_SIZE),
            new PortraitUtils.CreatePortraitCallback() {
                @Override
                public void onCreated(Bitmap bitmap, File file) {
                    final Uri uri = Uri.fromFile(file);
                    // A null callback is allowed; the file is still created and logged.
                    if (callback != null) {
                        callback.onSuccess(uri);
                    }
                    RceLog.d(TAG, "assembleAvatar : " + file);
                }

                @Override
                public void onError() {
                    RceLog.e(TAG, "assembleAvatar error");
                }
            }, userList);
    }

    /**
     * Returns the first participant id that differs from the current user's id. Returns null when
     * the list is empty or holds only the current user.
     */
    public String getSingleCallTargetId() {
        for (String uid : participantIds) {
            if (!uid.equals(CacheTask.getInstance().getMyStaffInfo().getUserId())) {
                return uid;
            }
        }
        return null;
    }

    /**
     * Total participants is user ids plus phone numbers, with a missing number list counting as
     * zero; the id list itself must be non-null.
     */
    public int getParticipantCount() {
        int count = getParticipantIds().size();
        if (getParticipantPhoneNumbers() != null) {
            count += getParticipantPhoneNumbers().size();
        }
        return count;
    }

    public int getParticipantUserIdCount() {
        return getParticipantIds().size();
    }

    public int getParticipantPhoneNumberCount() {
        return participantPhoneNumbers != null ? participantPhoneNumbers.size() : 0;
    }

    /**
     * 是否是只有一个号码的跨域会议
     */
    public boolean isSinglePhoneNumberConference() {
        // Example: a CONFERENCE with one user id and one phone number gives count 2 with one
        // number, so this is true; two numbers and no ids fails the last check.
        return getType().equals(CallType.CONFERENCE) && getParticipantCount() == 2 && havePhoneNumber() && getParticipantPhoneNumberCount() == 1;
    }

    public boolean isSingleConference() {
        // True when both of the two participants are user ids and no phone numbers are present.
        return getType().equals(CallType.CONFERENCE) && getParticipantCount() == 2 && getParticipantUserIdCount() == 2;
    }
}
