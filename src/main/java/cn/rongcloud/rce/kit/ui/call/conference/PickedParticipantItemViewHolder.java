/*
 * Fills one row of the picked-participant list from a ParticipantWrapper whose value is a
 * StaffInfo or a PhoneContact, setting portrait, name and, for staff, the department path. The
 * delete icon hands the row's current wrapper to the listener given at construction. A value of
 * any other type leaves the row's views as they were.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.List;

public class PickedParticipantItemViewHolder extends BaseItemViewHolder<PickedParticipantListAdapter.ParticipantWrapper> {
    private PickedParticipantListAdapter.OnRemoveParticipantButtonClickListener listener;
    /**
     * Replaced on every update; the click handler reads it at click time, so a reused holder
     * reports the item it shows now.
     */
    private PickedParticipantListAdapter.ParticipantWrapper participant;

    private TextView nameTextView;
    private TextView pathTextView;
    private ImageView deleteImageView;
    protected ImageView portrait;

    public PickedParticipantItemViewHolder(View itemView, final PickedParticipantListAdapter.OnRemoveParticipantButtonClickListener listener) {
        super(itemView);
        this.portrait = itemView.findViewById(R.id.rce_portrait);
        this.nameTextView = itemView.findViewById(R.id.rce_title);
        this.pathTextView = itemView.findViewById(R.id.rce_detail);
        this.deleteImageView = itemView.findViewById(R.id.rce_delete);
        this.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener passed in may be null, in which case delete clicks do nothing.
                if (PickedParticipantItemViewHolder.this.listener != null) {
                    PickedParticipantItemViewHolder.this.listener.onRemoveParticipantButtonClick(participant);
                }
            }
        });
        this.listener = listener;
    }

    @Override
    public void update(PickedParticipantListAdapter.ParticipantWrapper participant) {
        this.participant = participant;

        if (participant.value instanceof StaffInfo) {
            StaffInfo staff = (StaffInfo)participant.value;
            // With no portrait URL, the user ID is handed to loadPortrait as the key instead.
            if(TextUtils.isEmpty(staff.getPortraitUrl())){
                RceGlideManager.getInstance().loadPortrait(staff.getUserId(), portrait, R.drawable.rc_default_portrait);
            }else {
                RceGlideManager.getInstance().loadPortrait(staff.getPortraitUrl(), portrait, R.drawable.rc_default_portrait);
            }
            nameTextView.setText(staff.getName());

            if (staff.getDepartPath() == null) {
                pathTextView.setVisibility(View.GONE);
            } else {
                // Each path entry's name is followed by " > ", so entries A and B build "A > B > "
                // before trimming.
                List<OrganizationPathInfo> path = OrganizationTask.getInstance().decodePathInfo(staff.getDepartPath(), true);
                StringBuilder builder = new StringBuilder();
                // A null or empty path leaves the builder empty, so the view is shown with empty
                // text rather than hidden.
                if (path != null) {
                    for (OrganizationPathInfo p : path) {
                        builder.append(p.getName());
                        builder.append(" > ");
                    }
                }
                // drop the trailing " > " separator
                if (builder.length() >= 3) {
                    builder.setLength(builder.length() - 3);
                }
                pathTextView.setVisibility(View.VISIBLE);
                pathTextView.setText(builder.toString());
            }
        } else if (participant.value instanceof PhoneContact) {
            PhoneContact phoneContact = (PhoneContact)participant.value;
            // With no photo URI the phone number serves as the portrait key; otherwise the image
            // is loaded from the contact's content URI built from its contact ID, not from the
            // photo URI itself.
            if(TextUtils.isEmpty(phoneContact.getPhotoUri())){
                RceGlideManager.getInstance().loadPortrait(phoneContact.getPhoneNum(), portrait, R.drawable.rc_default_portrait);
            }else {
                Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, phoneContact.getContactId());
                RceGlideManager.getInstance().loadPortrait(uri.toString(), portrait, R.drawable.rc_default_portrait);
            }
            nameTextView.setText(phoneContact.getDisplayName());
            pathTextView.setVisibility(View.GONE);
        }
    }
}
