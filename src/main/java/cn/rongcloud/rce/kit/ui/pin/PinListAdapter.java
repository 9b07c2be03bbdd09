/*
 * Shows pinned messages in a RecyclerView, one row per PinMessageInfo, from a list the adapter
 * shares with whoever supplied it. Binding fills each row from the model, then asks UserTask for
 * the creator's staff info. That result is applied only if the row still carries the same
 * sort-time tag. Row clicks go to an optional ItemClickListener. The confirm area either confirms
 * the pin through PinTask or, for the creator, opens PinDetailActivity, as does tapping the
 * content. The list-editing methods change only the data, so callers must notify the adapter
 * themselves, and a Context must be set before rows are created.
 */
package cn.rongcloud.rce.kit.ui.pin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.oa.RceWebViewActivity;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.PinTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.lib.utils.RceDateUtils;

import io.rong.imkit.agk.pin.PinEvent;
import io.rong.imkit.agk.pin.PinMessageInfo;
import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PinListAdapter extends RecyclerView.Adapter<PinListAdapter.PinItemViewHolder> {

    /**
     * Starts empty but is replaced by the list passed to the constructor or setters, which is
     * stored as the same reference, so addItem and removeItem also change the caller's list. The
     * setters can make it null: getItem, getItemCount and removeItem check for that, the add
     * methods do not.
     */
    private List<PinMessageInfo> msgList = new ArrayList<>();
    /**
     * Used to inflate rows, read strings and colors, show toasts and start activities. The
     * no-argument constructor leaves it null, so setContext must be called before the first row is
     * created.
     */
    private Context context;
    private ItemClickListener itemClickListener;

    public PinListAdapter() {

    }

    public PinListAdapter(Context context, List<PinMessageInfo> messageInfoList) {
        this.context = context;
        msgList = messageInfoList;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<PinMessageInfo> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<PinMessageInfo> msgList) {
        this.msgList = msgList;
    }

    public void setItemListener(ItemClickListener itemListener) {
        itemClickListener = itemListener;
    }

    @NonNull
    @Override
    public PinItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        return new PinItemViewHolder(LayoutInflater.from(context).inflate(R.layout.rce_item_pin_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PinItemViewHolder viewHolder, final int position) {
        // A null entry returns before anything is bound, so a recycled holder keeps whatever the
        // previous item put in it.
        final PinMessageInfo pinMessageInfo = msgList.get(position);
        if (pinMessageInfo == null) {
            return;
        }

        // Listeners read the holder's current adapter position when triggered, so inserts or
        // removals without rebinding do not make them report an outdated index. No listener is cleared when
        // itemClickListener is null, so recycled rows keep the listeners from earlier binds.
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION once the holder has been removed or
                    // while its position is unknown after a data change, and such clicks are
                    // dropped.
                    int current = viewHolder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return;
                    }
                    itemClickListener.onItemClick(current);
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A long click on a holder without a position is reported as not consumed.
                    int current = viewHolder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    return itemClickListener.onItemLongClick(current);
                }
            });
        }

        // Both views are tagged with the item's sort time, but the callbacks below compare only
        // the portrait tag. A result that arrives after the holder was rebound to an item with a
        // different sort time is discarded. Items sharing a sort time are not told apart by this
        // check.
        viewHolder.portraitImageView.setTag(pinMessageInfo.getSortTime());
        viewHolder.nameTextView.setTag(pinMessageInfo.getSortTime());
        UserTask.getInstance().getStaffInfo(pinMessageInfo.getCreatorId(), new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {

                // Built with only the creator id, so the display name and portrait chosen below
                // can be pushed into IMKit's user cache.
                UserInfo userInfo = new UserInfo(pinMessageInfo.getCreatorId(), null, null);

                if (viewHolder.portraitImageView.getTag() != null && viewHolder.portraitImageView.getTag().equals(pinMessageInfo.getSortTime())) {
                    // A null staffInfo with a matching tag changes nothing: name and portrait stay
                    // as the row had them.
                    if (null != staffInfo) {

                        // The name falls back from alias to name to the raw creator id, and only
                        // the first two are written back to the model as creator name. Example:
                        // alias and name both empty, so the row and the cache entry get the
                        // creator id and the model's creator name is left unchanged.
                        if (!TextUtils.isEmpty(staffInfo.getAlias())) {
                            viewHolder.nameTextView.setText(staffInfo.getAlias());
                            pinMessageInfo.setCreatorName(staffInfo.getAlias());
                            userInfo.setAlias(staffInfo.getAlias());
                        } else if (!TextUtils.isEmpty(staffInfo.getName())) {
                            viewHolder.nameTextView.setText(staffInfo.getName());
                            pinMessageInfo.setCreatorName(staffInfo.getName());
                            userInfo.setName(staffInfo.getName());
                        } else {
                            viewHolder.nameTextView.setText(pinMessageInfo.getCreatorId());
                            userInfo.setName(pinMessageInfo.getCreatorId());
                        }

                        // The portrait URI comes from DefaultPortraitGenerate for this staff
                        // record. It is loaded into the row and also stored on the cache entry.
                        Uri portrait = Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar(staffInfo));
                        RceGlideManager.getInstance().loadPortrait(portrait, viewHolder.portraitImageView);
                        userInfo.setPortraitUri(portrait);
                        IMTask.IMKitApi.refreshUserInfoCache(userInfo);
                    }
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                if (viewHolder.portraitImageView.getTag() != null && viewHolder.portraitImageView.getTag().equals(pinMessageInfo.getSortTime())) {
                    // On failure the portrait is loaded by creator id, with the default portrait
                    // drawable as fallback, and the creator id is shown as the name.
                    RceGlideManager.getInstance().loadPortrait(pinMessageInfo.getCreatorId(), viewHolder.portraitImageView, R.drawable.rc_default_portrait);
                    viewHolder.nameTextView.setText(pinMessageInfo.getCreatorId());
                }
            }
        });

        // The addition strip is hidden only when there are no comments, no attachments and the pin
        // is not delayed. Otherwise each of its three parts is set visible or gone on its own, so
        // a recycled row never keeps a part from an earlier item.
        if ((pinMessageInfo.getCommentCount() == 0) && (pinMessageInfo.getAttachmentCount() == 0) && !pinMessageInfo.getDelayed()) {
            viewHolder.layoutAddition.setVisibility(View.GONE);
        } else {
            viewHolder.layoutAddition.setVisibility(View.VISIBLE);

            if (pinMessageInfo.getCommentCount() > 0) {
                viewHolder.layoutReply.setVisibility(View.VISIBLE);
                viewHolder.replyText.setText(String.format(context.getResources().getString(R.string.rce_pin_comment_count), pinMessageInfo.getCommentCount()));
                // The unread marker depends only on the unread comment count and is shown
                // alongside the total comment count.
                if (pinMessageInfo.getUnreadCommentCount() > 0) {
                    viewHolder.unreadCommentImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.unreadCommentImage.setVisibility(View.GONE);
                }
            } else {
                viewHolder.layoutReply.setVisibility(View.GONE);
            }

            if (pinMessageInfo.getAttachmentCount() > 0) {
                viewHolder.layoutAttach.setVisibility(View.VISIBLE);
                viewHolder.attachText.setText(String.format(context.getResources().getString(R.string.rce_pin_attachment_count), pinMessageInfo.getAttachmentCount()));
            } else {
                viewHolder.layoutAttach.setVisibility(View.GONE);
            }

            // A delayed pin whose send time has already passed keeps the strip visible but hides
            // the schedule part. Example: delayed, 0 comments, 0 attachments and a past send time
            // leave the strip visible with all three parts gone.
            if (pinMessageInfo.getDelayed() && (pinMessageInfo.getDelaySendTime() > System.currentTimeMillis())) {
                viewHolder.layoutSchedule.setVisibility(View.VISIBLE);
                String showTime = RceDateUtils.getConversationFormatDate(pinMessageInfo.getDelaySendTime(), context);
                viewHolder.scheduleTime.setText(showTime);
            } else {
                viewHolder.layoutSchedule.setVisibility(View.GONE);
            }
        }

        String showTime;
        // For the current user's own pins, the confirm area reports how many have not confirmed
        // and the time shown is the creation time. For other users' pins it is a confirm prompt,
        // hidden once confirmed, and the time is the send time. getCreatorId must not be null,
        // since equals is called on it.
        if (pinMessageInfo.getCreatorId().equals(IMTask.IMLibApi.getCurrentUserId())) {
            viewHolder.layoutContent.setBackgroundResource(R.drawable.rce_pin_item_normal);
            viewHolder.layoutUnconfirmed.setVisibility(View.VISIBLE);
            if (pinMessageInfo.getUnconfirmCount() > 0) {
                // A positive count is formatted into the unconfirmed-person string in the primary
                // color. Zero switches to the all-confirmed text in gray.
                viewHolder.confirmTextView.setText(String.format(context.getResources().getString(R.string.rce_pin_unconfirmed_person), pinMessageInfo.getUnconfirmCount()));
                viewHolder.confirmTextView.setTextColor(context.getResources().getColor(R.color.color_primary));
            } else {
                viewHolder.confirmTextView.setText(context.getResources().getString(R.string.rce_pin_all_confirmed));
                viewHolder.confirmTextView.setTextColor(context.getResources().getColor(R.color.color_gray_text));
            }
            showTime = RceDateUtils.getConversationFormatDate(pinMessageInfo.getCreateTime(), context);
        } else {
            if (pinMessageInfo.getConfirmed()) {
                viewHolder.layoutContent.setBackgroundResource(R.drawable.rce_pin_item_normal);
                viewHolder.layoutUnconfirmed.setVisibility(View.GONE);
            } else {
                viewHolder.layoutContent.setBackgroundResource(R.drawable.rce_pin_item_unconfirmed);
                viewHolder.confirmTextView.setText(context.getResources().getString(R.string.rce_pin_receive_confirm));
                viewHolder.confirmTextView.setTextColor(context.getResources().getColor(R.color.color_primary));
                viewHolder.layoutUnconfirmed.setVisibility(View.VISIBLE);
            }
            showTime = RceDateUtils.getConversationFormatDate(pinMessageInfo.getSendTime(), context);
        }
        viewHolder.timeTextView.setText(showTime);
        // Set on every bind whoever the creator is, replacing the listener from the previous item.
        // It compares against the current user again at click time.
        viewHolder.layoutUnconfirmed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!pinMessageInfo.getCreatorId().equals(IMTask.IMLibApi.getCurrentUserId())) {
                    // Confirmation is sent by pin uid. Success updates this holder's views and the
                    // model in place, then requests the pin again from the server with no
                    // callback.
                    PinTask.getInstance().pinConfirm(pinMessageInfo.getUid(),
                            new BooleanResultCallback() {
                                @Override
                                public void onTrueOnUiThread() {
                                    // The toast, view and model updates need a context, but the
                                    // PinMessageInfoEvent for this uid is posted to EventBus on
                                    // every success either way.
                                    if (context != null) {
                                        Toast.makeText(context,
                                                R.string.rce_pin_confirmed,
                                                Toast.LENGTH_SHORT)
                                                .show();
                                        viewHolder.layoutUnconfirmed.setVisibility(View.GONE);
                                        viewHolder.layoutContent.setBackgroundResource(R.drawable.rce_pin_item_normal);
                                        pinMessageInfo.setConfirmed(true);
                                        PinTask.getInstance().getPinByUidFromServer(pinMessageInfo.getUid(),
                                                null);
                                    }
                                    EventBus.getDefault().post(new PinEvent.PinMessageInfoEvent(pinMessageInfo.getUid()));
                                }

                                @Override
                                public void onFalseOnUiThread(RceErrorCode errorCode) {
                                    if (context != null) {
                                        Toast.makeText(context,
                                                R.string.rce_pin_confirm_failed,
                                                Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                }
                            });
                } else {
                    // The creator's own confirm area opens the detail screen instead, passing the
                    // model as a Serializable under the key messageInfo.
                    if (context != null) {
                        Intent intent = new Intent(context, PinDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("messageInfo", pinMessageInfo);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            }
        });

        // Content is wrapped in a SpannableStringBuilder so AndroidEmoji.ensure can process it
        // before it is set on the text view.
        if (msgList.get(position).getContent() != null) {
            SpannableStringBuilder result = new SpannableStringBuilder(msgList.get(position).getContent());
            AndroidEmoji.ensure(result);
            viewHolder.msgTextView.setText(result);
            viewHolder.msgTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts the detail screen from the tapped view's context rather than the
                    // adapter field, with the same messageInfo extra as the confirm area.
                    Intent intent = new Intent(view.getContext(), PinDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("messageInfo", pinMessageInfo);
                    intent.putExtras(bundle);
                    view.getContext().startActivity(intent);
                }
            });
            // The movement method makes links inside the content clickable, and this listener
            // decides which links the adapter opens itself.
            viewHolder.msgTextView.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
                @Override
                public boolean onLinkClick(String link) {
                    // Matching is case-insensitive, so a link starting with HTTP or http opens
                    // RceWebViewActivity with the link under the url extra, limited to this app's
                    // package. Other links return false and are not handled here.
                    String lowerCaseLink = link.toLowerCase();
                    if (lowerCaseLink.startsWith("http") || lowerCaseLink.startsWith("https")) {
                        Intent intent = new Intent();
                        intent.setClass(context, RceWebViewActivity.class);
                        intent.setPackage(viewHolder.msgTextView.getContext().getPackageName());
                        intent.putExtra("url", link);
                        viewHolder.msgTextView.getContext().startActivity(intent);
                        return true;
                    }
                    return false;
                }
            }));
        }
    }

    @Nullable
    public Object getItem(int position) {
        // Returns null for a null list or a position at or past the end. A negative position is
        // not checked and is passed on to List.get.
        if (msgList == null) {
            return null;
        }
        if (position >= msgList.size()) {
            return null;
        }
        return msgList.get(position);
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, which also keeps findPosition from touching a null list.
        return msgList == null ? 0 : msgList.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets values and
     * visibility.
     */
    public static class PinItemViewHolder extends RecyclerView.ViewHolder {
        ImageView portraitImageView;
        TextView nameTextView;
        TextView timeTextView;
        TextView msgTextView;
        TextView confirmTextView;
        RelativeLayout layoutReply;
        TextView replyText;
        RelativeLayout layoutAttach;
        TextView attachText;
        RelativeLayout layoutSchedule;
        TextView scheduleTime;
        RelativeLayout layoutUnconfirmed;
        ImageView unreadCommentImage;
        RelativeLayout layoutAddition;
        LinearLayout layoutContent;

        public PinItemViewHolder(@NonNull View itemView) {
            super(itemView);

            portraitImageView = itemView.findViewById(R.id.iv_pin_portrait);
            nameTextView = itemView.findViewById(R.id.tv_pin_message_name);
            timeTextView = itemView.findViewById(R.id.tv_pin_message_time);
            msgTextView = itemView.findViewById(R.id.tv_pin_msg_content);
            confirmTextView = itemView.findViewById(R.id.tv_pin_confirm);
            layoutReply = itemView.findViewById(R.id.ll_pin_reply);
            replyText = itemView.findViewById(R.id.tv_reply);
            layoutAttach = itemView.findViewById(R.id.ll_pin_attach);
            attachText = itemView.findViewById(R.id.tv_attach);
            layoutSchedule = itemView.findViewById(R.id.ll_pin_schedule);
            scheduleTime = itemView.findViewById(R.id.tv_schedule);
            layoutUnconfirmed = itemView.findViewById(R.id.ll_pin_unconfirmed);
            unreadCommentImage = itemView.findViewById(R.id.iv_unread_comment);
            layoutAddition = itemView.findViewById(R.id.ll_pin_addition);
            layoutContent = itemView.findViewById(R.id.ll_pin_content_area);
        }
    }

    /**
     * Negative or too-large positions are ignored. Only the data changes, so the caller must
     * notify the adapter, for example with notifyItemRemoved, for the row to go away.
     */
    public void removeItem(int position) {
        if (position < 0) {
            return;
        }
        if (msgList != null && position < msgList.size()) {
            msgList.remove(position);
        }
    }

    /**
     * Same effect as setMsgList: stores the reference as-is and sends no change notification.
     */
    public void setItems(List<PinMessageInfo> items) {
        msgList = items;
    }

    public void addItems(int position, List<PinMessageInfo> items) {
        // Inserts into the shared list at position, which must be between 0 and the current size.
        // A null list throws, and no change notification is sent.
        msgList.addAll(position, items);
    }

    public void addItem(int position, PinMessageInfo messageInfo) {
        // Like addItems: position must be between 0 and size, and the caller notifies the adapter,
        // for example with notifyItemInserted.
        msgList.add(position, messageInfo);
    }

    /**
     * 从列表中找到pinUid对应的PinMessageInfo的位置，未找到时返回-1
     */
    public int findPosition(String pinUid) {
        // Scans from the last index down, so with duplicate uids the highest index wins. When
        // nothing matches, position and count step down together until count reaches zero, leaving
        // position at -1: with 3 items, position goes 2, 1, 0, -1. An empty or null list returns
        // -1 at once, and a null pinUid throws on the first comparison.
        int count = getItemCount();
        int position;
        for (position = count - 1; count > 0; count--, position--) {
            if (pinUid.equals(msgList.get(position).getUid())) {
                break;
            }
        }
        return position;
    }


    /**
     * Receives the holder's adapter position at the time of the click; the long-click return value is passed
     * back as the consumed flag.
     */
    public interface ItemClickListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }
}
