/*
 * Backs the participant grid of a conference call with one cell per entry in the status list. An
 * entry whose user id is Const.ADD_MEMBERS is drawn as an "add people" tile, and every other entry
 * shows a name, a portrait and a call-status label. Internal participants are resolved to staff
 * info through UserTask. Phone participants are looked up first in the phone contact list and then
 * through CallLogTask, and each result is remembered in that list or in the no-name number list.
 * Callers change the data through the add, remove and update methods, which redraw the grid or
 * rebind one cell.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CallLogTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.ConferenceCallParticipantType;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatus;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatusInfo;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import java.util.ArrayList;
import java.util.List;

public class ConferenceCallAdapter extends BaseAdapter {

    private Context context;
    /**
     * Cells to draw, including the add-members tile; the reference is kept, so the add, remove and
     * status updates below change the caller's list too, and updateParticipants swaps in a new
     * reference.
     */
    private List<ConferenceCallParticipantStatusInfo> participantStatusInfoList;
    /**
     * Contacts already resolved for phone participants; successful CallLogTask lookups are
     * appended here, so a later bind of the same number finds it without another query.
     */
    private List<PhoneContact> phoneContactList;
    // 没有获取到名字的手机号
    private List<String> phoneNumbersWithNoName;

    public ConferenceCallAdapter(Context context,
                                 List<ConferenceCallParticipantStatusInfo> participantStatusInfoList,
                                 List<PhoneContact> phoneContactList) {
        this.context = context;
        this.participantStatusInfoList = participantStatusInfoList;
        this.phoneContactList = phoneContactList;
        phoneNumbersWithNoName = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return participantStatusInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return participantStatusInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates only when no recycled view is passed in; the holder stored as the view's tag
        // spares the findViewById calls when a view is reused.
        if (convertview == null) {
            viewHolder = new ViewHolder();
            convertview = LayoutInflater.from(context).inflate(R.layout.rce_item_conference_call_participant, null);
            viewHolder.ivParticipant = (ImageView) convertview.findViewById(R.id.iv_call_conference_participant);
            viewHolder.tvParticipantName = (TextView) convertview.findViewById(R.id.tv_conference_participant);
            viewHolder.tvParticipantStatus =
                    (TextView) convertview.findViewById(R.id.tv_call_conference_participant_status);
            viewHolder.ivMute = (ImageView) convertview.findViewById(R.id.iv_conference_avatar_mute);
            convertview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertview.getTag();
        }
        // The add tile clears the name view's tag, so any staff or contact callback still pending
        // for this reused view finds a mismatch and leaves it alone.
        if (Const.ADD_MEMBERS.equals(getUserId(position))) {
            viewHolder.tvParticipantName.setTag(null);
            viewHolder.tvParticipantStatus.setVisibility(View.GONE);
            viewHolder.ivMute.setVisibility(View.GONE);
            viewHolder.ivParticipant.setVisibility(View.VISIBLE);
            // The remaining-slot count assumes a cap of 15 participants and subtracts the tile,
            // which sits in the list: with 5 entries the label gets 15 - 4 = 11.
            viewHolder.tvParticipantName.setText(
                    context.getString(R.string.rce_conference_can_select_person, 15 - (participantStatusInfoList.size() - 1)));
            // At 16 entries (15 participants plus the tile) no slot is left, so the disabled add
            // icon is shown instead.
            if (participantStatusInfoList.size() == 16) {
                viewHolder.ivParticipant.setImageResource(R.drawable.rce_ic_conference_call_add_disable);
            } else {
                viewHolder.ivParticipant.setImageResource(R.drawable.rce_ic_conference_call_add_default);
            }
        } else {
            // Internal participants are keyed by user id; every other type is handled as a phone
            // participant keyed by mobile number.
            if (getParticipantType(position).equals(ConferenceCallParticipantType.INTERNAL)) {
                final ViewHolder holder = viewHolder;
                final String userId = getUserId(position);
                holder.tvParticipantName.setTag(userId);
                // The callback writes to the captured holder only while its name view is still
                // tagged with this user id, so a recycled row is left alone.
                UserTask.getInstance().getStaffInfo(userId, new SimpleResultCallback<StaffInfo>() {
                    @Override
                    public void onSuccessOnUiThread(StaffInfo staffInfo) {
                        if (!TextUtils.equals(userId, (CharSequence) holder.tvParticipantName.getTag())) {
                            return;
                        }
                        // The local user's own cell shows the "me" string instead of their name.
                        if (CacheTask.getInstance().getUserId().equals(staffInfo.getUserId())) {
                            holder.tvParticipantName.setText(context.getString(R.string.rce_conference_me));
                        } else {
                            holder.tvParticipantName.setText(staffInfo.getName());
                        }
                        // With no portrait URL, the portrait is requested by user id, with the
                        // default portrait drawable as placeholder.
                        if (TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
                            RceGlideManager.getInstance()
                                    .loadPortrait(staffInfo.getUserId(), holder.ivParticipant,
                                            R.drawable.rc_default_portrait);
                        } else {
                            RceGlideManager.getInstance()
                                    .loadPortrait(staffInfo.getPortraitUrl(), holder.ivParticipant,
                                            R.drawable.rc_default_portrait);
                        }
                    }
                });
            } else {
                PhoneContact phoneContact =
                        getPhoneContactByNumber(participantStatusInfoList.get(position).getMobileNumber());
                // Tagging the name view with the number lets the async lookup below tell whether
                // this view has since been rebound to another row.
                viewHolder.tvParticipantName.setTag(participantStatusInfoList.get(position).getMobileNumber());
                if (phoneContact != null) {
                    updateParticipantView(viewHolder, phoneContact);
                } else {
                    final ViewHolder phoneHolder = viewHolder;
                    final String number = participantStatusInfoList.get(position).getMobileNumber();
                    // A number already known to have no contact skips the lookup and shows the
                    // bare number; otherwise the number is shown as a placeholder until the lookup
                    // returns.
                    if (!phoneNumbersWithNoName.contains(number)) {
                        phoneHolder.tvParticipantName.setText(number);
                        CallLogTask.getInstance().getPhoneContactByNumber(number, new SimpleResultCallback<PhoneContact>() {
                            @Override
                            public void onSuccessOnUiThread(PhoneContact phoneContact) {
                                // Both memo lists are updated whether or not the view is still
                                // current; the view itself is only touched while its tag still
                                // holds this number.
                                boolean current = TextUtils.equals(number, (CharSequence) phoneHolder.tvParticipantName.getTag());
                                if (phoneContact != null) {
                                    phoneContactList.add(phoneContact);
                                    if (current) {
                                        updateParticipantView(phoneHolder, phoneContact);
                                    }
                                } else {
                                    phoneNumbersWithNoName.add(number);
                                    if (current) {
                                        updateParticipantView(phoneHolder, number);
                                    }
                                }
                            }
                        });
                    } else {
                        updateParticipantView(viewHolder, number);
                    }
                }
            }
            // Status views are reset first because a recycled view may carry visibility from
            // another state; the branches below then hide or fill them, and a status none of them
            // matches keeps this reset state.
            viewHolder.tvParticipantStatus.setVisibility(View.VISIBLE);
            viewHolder.ivParticipant.setVisibility(View.VISIBLE);
            viewHolder.ivMute.setVisibility(View.GONE);
            ConferenceCallParticipantStatus status = participantStatusInfoList.get(position).getStatus();
            // Dialing and ringing share one label; busy, not answered, out of service and power
            // off all map to the no-answer label; mute hides the label and shows the mute icon.
            if (status.equals(ConferenceCallParticipantStatus.DIALING) || status
                    .equals(ConferenceCallParticipantStatus.RINGING)) {
                viewHolder.tvParticipantStatus.setText(context.getString(R.string.rce_conference_dialing));
            } else if (status.equals(ConferenceCallParticipantStatus.CONNECTED)) {
                viewHolder.tvParticipantStatus.setVisibility(View.GONE);
                viewHolder.ivParticipant.setVisibility(View.VISIBLE);
            } else if (status.equals(ConferenceCallParticipantStatus.DENIED) || status
                    .equals(ConferenceCallParticipantStatus.HANG_UP)) {
                viewHolder.tvParticipantStatus.setText(context.getString(R.string.rce_conference_hang_up));
            } else if (status.equals(ConferenceCallParticipantStatus.BUSY) || status
                    .equals(ConferenceCallParticipantStatus.NOT_ANSWERED) || status
                    .equals(ConferenceCallParticipantStatus.OUT_OF_SERVICE
                    ) || status.equals(ConferenceCallParticipantStatus.POWER_OFF)) {
                viewHolder.tvParticipantStatus
                        .setText(context.getString(R.string.rce_conference_no_answer));
            } else if (status.equals(ConferenceCallParticipantStatus.MUTE)) {
                viewHolder.tvParticipantStatus.setVisibility(View.GONE);
                viewHolder.ivMute.setVisibility(View.VISIBLE);
            }
        }
        return convertview;
    }


    /**
     * Matches through the private equals and stops at the first hit; the break right after remove
     * keeps the for-each loop from advancing over the modified list, and with no match nothing is
     * redrawn.
     */
    public void removeParticipant(ConferenceCallParticipantStatusInfo participantStatusInfo) {
        for (ConferenceCallParticipantStatusInfo info : participantStatusInfoList) {
            if (equals(participantStatusInfo, info)) {
                participantStatusInfoList.remove(info);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Appends without a duplicate check, so adding the same participant twice gives two cells.
     */
    public void addParticipant(ConferenceCallParticipantStatusInfo participantStatusInfo) {
        participantStatusInfoList.add(participantStatusInfo);
        notifyDataSetChanged();
    }

    // update all participants
    public void updateParticipants(List<ConferenceCallParticipantStatusInfo> participantStatusInfoList) {
        this.participantStatusInfoList = participantStatusInfoList;
        notifyDataSetChanged();
    }

    // update one participant
    public void updateParticipant(ConferenceCallParticipantStatusInfo participantStatusInfo, GridView gridView) {
        // Copies the new status into the matching entry and then rebinds only that cell; a visible
        // cell is rebound onto its existing child, found by offsetting from the first visible
        // position, so position 7 with first visible 4 uses child 3.
        int position = updateParticipant(participantStatusInfo);
        if (position != -1) {
            int firstPosition = gridView.getFirstVisiblePosition();
            int lastPosition = gridView.getLastVisiblePosition();
            if ((position >= firstPosition) && (position <= lastPosition)) { //如果要更新的position在当前可见区域
                View view = gridView.getChildAt(position - firstPosition);
                getView(position, view, gridView);
            } else {
                getView(position, null, gridView);
            }
        }
    }

    // 判断列表中是否存在
    private boolean equals(ConferenceCallParticipantStatusInfo participantStatusInfo,
                           ConferenceCallParticipantStatusInfo info) {
        // Two entries match when their types are equal and the list entry has either a non-null
        // user id equal to the other's or a non-null mobile number equal to the other's.
        return info.getType().equals(participantStatusInfo.getType()) && (
                (info.getUserId() != null && info.getUserId().equals(participantStatusInfo.getUserId()))
                        || (info.getMobileNumber() != null && info.getMobileNumber()
                        .equals(participantStatusInfo.getMobileNumber())));
    }

    private String getUserId(int position) {
        return participantStatusInfoList.get(position).getUserId();
    }

    private ConferenceCallParticipantType getParticipantType(int position) {
        return participantStatusInfoList.get(position).getType();
    }


    // return list position which will be updated
    private int updateParticipant(ConferenceCallParticipantStatusInfo participantStatusInfo) {
        // Starts at -1 and counts up while scanning, so on a match the returned value is the index
        // of that entry; its status is copied in place and the scan stops there.
        int position = -1;
        for (ConferenceCallParticipantStatusInfo info : participantStatusInfoList) {
            position++;
            if (equals(participantStatusInfo, info)) {
                info.setStatus(participantStatusInfo.getStatus());
                break;
            }
        }
        return position;
    }

    private PhoneContact getPhoneContactByNumber(String number) {
        if (phoneContactList != null) {
            for (PhoneContact phoneContact : phoneContactList) {
                // Numbers are compared as exact strings and the first match wins; a null list
                // yields null, which sends getView to the async lookup.
                if (phoneContact.getPhoneNum().equals(number)) {
                    return phoneContact;
                }
            }
        }
        return null;
    }

    private void updateParticipantView(final ViewHolder viewHolder, PhoneContact phoneContact) {
        viewHolder.tvParticipantName.setText(phoneContact.getDisplayName());
        RceGlideManager.getInstance()
                .loadPortrait(getPortrait(phoneContact), viewHolder.ivParticipant);
    }

    /**
     * Used when a number has no contact: the name shows the number and the portrait is requested
     * with the number as its key.
     */
    private void updateParticipantView(final ViewHolder viewHolder, String number) {
        viewHolder.tvParticipantName.setText(number);
        RceGlideManager.getInstance()
                .loadPortrait(number, viewHolder.ivParticipant);
    }

    private Uri getPortrait(PhoneContact phoneContact) {
        // Without a contact photo, a default avatar is generated from the display name and number;
        // otherwise the portrait is the contact's content URI built by appending its contact id.
        if (TextUtils.isEmpty(phoneContact.getPhotoUri())) {
            return Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar(phoneContact
                    .getDisplayName(), phoneContact.getPhoneNum()));
        } else {
            return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, phoneContact.getContactId());
        }
    }


    /**
     * Holds a cell's four child views; the name view's tag records which participant the cell is
     * currently bound to, and the async callbacks check it.
     */
    private class ViewHolder {
        ImageView ivParticipant;
        ImageView ivMute;
        TextView tvParticipantName;
        TextView tvParticipantStatus;
    }
}
