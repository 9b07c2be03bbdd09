/*
 * Backs a list of conference-call participant rows, where each ParticipantInfo is drawn by its
 * type: 1 is the add button, 2 is the remove button, 3 is a staff member and 4 is a phone contact.
 * getView reuses rows through ViewHolder. Staff rows load their name and portrait asynchronously
 * through UserTask. Phone-contact rows take their name and photo from the phoneContacts list,
 * matched by phone number. setDeleteStatus switches the adapter into delete mode and rebinds every
 * row; in that mode, eligible rows show a delete icon whose click is forwarded to
 * DeleteMemberListener.
 */
package cn.rongcloud.rce.kit.ui.call;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.call.conference.ParticipantInfo;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.List;

// 发起多方通话成员列表适配器
public class CallOpeningAdapter extends BaseAdapter {
    /**
     * Drives getCount and getItem directly, so a position is an index into this list, including
     * the add and remove entries.
     */
    private List<ParticipantInfo> participantInfoList;
    /**
     * Lookup table for type-4 rows only; it is searched by phone number on every bind.
     */
    private List<PhoneContact> phoneContacts;
    private Context context;
    /**
     * Read at bind time and inside the asynchronous staff callback, so it decides whether a delete
     * icon appears when the row is drawn.
     */
    private boolean isDeleteStatus = false;
    private DeleteMemberListener deleteMemberListener;

    // 删除成员回调接口
    interface DeleteMemberListener {
        void onDeleteMember(ParticipantInfo participantInfo);
    }

    public CallOpeningAdapter(Context context, List<ParticipantInfo> participantInfoList, List<PhoneContact> phoneContacts, DeleteMemberListener deleteMemberListener) {
        this.context = context;
        this.participantInfoList = participantInfoList;
        this.phoneContacts = phoneContacts;
        this.deleteMemberListener = deleteMemberListener;
    }

    public boolean isDeleteStatus() {
        return isDeleteStatus;
    }

    /**
     * notifyDataSetChanged makes every visible row rebind, so delete icons appear or vanish at
     * once.
     */
    public void setDeleteStatus(boolean deleteStatus) {
        isDeleteStatus = deleteStatus;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return participantInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return participantInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.rce_item_conference_opening, null);
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_conference_opening_avatar);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_conference_opening_name);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_conference_opening_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 默认不显示删除图标
        holder.ivDelete.setVisibility(View.GONE);
        final ParticipantInfo participantInfo = participantInfoList.get(position);
        // Records which participant this recycled row now shows, so the asynchronous staff
        // callback can detect that the row has moved on.
        holder.participantInfo = participantInfo;
        // 类型: 1 添加, 2 移除, 3 员工, 4 手机联系人
        if (participantInfo.getType() == 1) {
            // The shown count is 16 minus the non-button entries. For example, with 5 entries
            // (add, remove and 3 people) it is 16 - 3 = 13, and at 18 entries it reaches 0.
            holder.tvName.setText(context.getString(R.string.rce_conference_can_select_person, (16 - (participantInfoList.size() - 2))));
            // At 18 entries the count above is 0, so the add icon switches to its disabled image.
            if (participantInfoList.size() == 18) {
                holder.ivAvatar.setImageResource(R.drawable.rce_ic_conference_call_add_disable);
            } else {
                holder.ivAvatar.setImageResource(R.drawable.rce_ic_conference_call_add_default);
            }
        } else if (participantInfo.getType() == 2) {
            holder.tvName.setText(context.getString(R.string.rce_conference_remove));
            // With 4 entries or fewer, the remove avatar is made unclickable and shows the pressed
            // image.
            if (participantInfoList.size() <= 4) {
                holder.ivAvatar.setClickable(false);
                holder.ivAvatar.setImageResource(R.drawable.rce_ic_conference_call_remove_pressed);
            } else {
                holder.ivAvatar.setImageResource(R.drawable.rce_ic_conference_call_remove);
            }
        } else if (participantInfo.getType() == 4) {
            // Linear scan in which the first contact with an equal phone number wins; break stops
            // further matches.
            for (PhoneContact phoneContact : phoneContacts) {
                if (phoneContact.getPhoneNum().equals(participantInfo.getPhoneNum())) {
                    holder.tvName.setText(phoneContact.getDisplayName());
                    if (TextUtils.isEmpty(phoneContact.getPhotoUri())) {
                        // Without a photo URI, the portrait is requested by phone number and falls
                        // back to the default portrait.
                        RceGlideManager.getInstance().loadPortrait(phoneContact.getPhoneNum(), holder.ivAvatar, R.drawable.rc_default_portrait);
                    } else {
                        // With a photo URI present, the image is loaded from the contact's content
                        // URI, built from its contact id, not from the photo URI string.
                        final Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, phoneContact.getContactId());
                        RceGlideManager.getInstance().loadPortrait(uri.toString(), holder.ivAvatar, R.drawable.rc_default_portrait);
                    }
                    if (isDeleteStatus) {
                        holder.ivDelete.setVisibility(View.VISIBLE);
                        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (deleteMemberListener != null) {
                                    deleteMemberListener.onDeleteMember(participantInfo);
                                }
                            }
                        });
                    }
                    break;
                }
            }
        } else if (participantInfo.getType() == 3) {
            // 获取员工信息
            UserTask.getInstance().getStaffInfo(participantInfo.getUserId(), new SimpleResultCallback<StaffInfo>() {
                @Override
                public void onSuccessOnUiThread(StaffInfo result) {
                    // If the row now shows a different participant, the result is dropped so stale
                    // data is not written over it.
                    if (holder.participantInfo != participantInfo) {
                        return;
                    }
                    // The current user is labelled with the "me" string and never gets a delete
                    // icon.
                    if (CacheTask.getInstance().getUserId().equals(participantInfo.getUserId())) {
                        holder.tvName.setText(context.getString(R.string.rce_conference_me));
                    } else {
                        // 如果不是自己, 则设置删除图标并监听
                        holder.tvName.setText(result.getName());
                        if (isDeleteStatus) {
                            holder.ivDelete.setVisibility(View.VISIBLE);
                            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (deleteMemberListener != null) {
                                        deleteMemberListener.onDeleteMember(participantInfo);
                                    }
                                }
                            });
                        }

                    }

                    // The portrait URL is used when present; otherwise the portrait is requested
                    // by user id.
                    final String portraitUrl = result.getPortraitUrl();
                    if (TextUtils.isEmpty(portraitUrl)) {
                        RceGlideManager.getInstance().loadPortrait(result.getUserId(), holder.ivAvatar, R.drawable.rc_default_portrait);
                    } else {
                        RceGlideManager.getInstance().loadPortrait(portraitUrl, holder.ivAvatar, R.drawable.rc_default_portrait);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the row's views plus the bound participant, which is used for the staleness check
     * above.
     */
    private class ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        ImageView ivDelete;
        ParticipantInfo participantInfo;
    }
}
