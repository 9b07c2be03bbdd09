/*
 * Shows the user's conversations as a RecyclerView list of share targets, each row with a title, a
 * portrait and, for group conversations, a tag fetched asynchronously from GroupTask. The adapter
 * holds the caller's list directly: refresh swaps the whole list, and refreshItem edits the
 * matching entries in place and redraws only those rows. Clicks and long presses go to one
 * OnItemClickListener, which must be set before rows are bound. For group rows the context must be
 * a SharedReceiverActivity, because the lookup result is posted back through its UI thread.
 */
package cn.rongcloud.rce.kit.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.GroupInfo;

import io.rong.imlib.model.Conversation;

import java.util.List;

class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ConversationExAdapterViewHolder> {

    private static final String TAG = "ShareListFragment";
    private OnItemClickListener onItemClickListener;

    /**
     * Caller-owned list, held by reference with no copy; refreshItem writes titles and portrait
     * URLs straight into its elements.
     */
    private List<Conversation> mDatas;

    /**
     * Used to inflate rows and, for group rows, cast to SharedReceiverActivity to post back to the
     * UI thread.
     */
    private Context context;

    ShareAdapter(List<Conversation> mDatas, Context context) {
        this.mDatas = mDatas;
        this.context = context;
    }

    @NonNull
    @Override
    public ConversationExAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ConversationExAdapterViewHolder(LayoutInflater.from(context).inflate(R.layout.rce_item_conversation_ex, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ConversationExAdapterViewHolder holder, int position) {
        final Conversation conversation = mDatas.get(position);
        holder.title.setText(conversation.getConversationTitle());
        // Hide the tag first, so a recycled holder never shows the previous row's group tag while
        // the lookup is pending.
        holder.type.setVisibility(View.GONE);
        // The holder's current conversation is stored on the tag view; the callback compares it by
        // reference to detect a rebind.
        holder.type.setTag(conversation);

        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            // The group lookup is asynchronous and writes into this holder when it returns, unless
            // the holder has since been bound to another row.
            GroupTask.getInstance().getGroupInfo(conversation.getTargetId(), new Callback<GroupInfo>() {
                @Override
                public void onSuccess(final GroupInfo groupInfo) {
                    ((SharedReceiverActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reference comparison, so after refresh() supplies new Conversation
                            // objects, results from older lookups are dropped even for the same
                            // target.
                            if (holder.type.getTag() != conversation) {
                                return;
                            }
                            // 0 hides the tag; 1, 2 and 4 show the department, company and
                            // all-staff labels; any other value, for example 3, also hides it.
                            int type = groupInfo.getType();
                            if (type == 0) {
                                holder.type.setVisibility(View.GONE);
                            } else {
                                holder.type.setVisibility(View.VISIBLE);
                                if (1 == type) {
                                    holder.type.setText(R.string.rce_group_tag_department);
                                } else if (2 == type) {
                                    holder.type.setText(R.string.rce_group_tag_company);
                                } else if (4 == type) {
                                    holder.type.setText(R.string.rce_group_tag_all);
                                } else {
                                    holder.type.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }

                // On failure the tag stays hidden.
                @Override
                public void onFail(RceErrorCode errorCode) {

                }
            });
        }
        String url = null;
        if (conversation.getPortraitUrl() == null || conversation.getPortraitUrl().isEmpty()) {
        } else {
            url = conversation.getPortraitUrl();
        }
        // The raw portrait URL, which may be null or empty, is handed to the loader as is.
        RceGlideManager.getInstance().loadPortrait(conversation.getPortraitUrl(), holder.portrait);
        // Listeners are attached only if one was set when the row was bound; rows bound earlier
        // keep no handler until they are bound again.
        if (onItemClickListener != null) {
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so it
                    // follows moves; it can be RecyclerView.NO_POSITION if the row is being
                    // removed.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
            holder.item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                    // Returning true consumes the long press, so a normal click does not also
                    // fire.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ConversationExAdapterViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        private ImageView portrait;

        private RelativeLayout item;

        private TextView type;

        ConversationExAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.rce_conversation_ex_name);
            portrait = itemView.findViewById(R.id.rce_conversation_ex_icon);
            item = itemView.findViewById(R.id.rce_conversation_ex_item);
            type = itemView.findViewById(R.id.rce_conversation_ex_type);
        }
    }

    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    void refresh(List<Conversation> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Matches on conversation type plus target id. Each match, including duplicates, gets the new
     * title and portrait and is redrawn on its own; with no match nothing changes.
     */
    void refreshItem(Conversation conversation){
        for (int i = 0;i<mDatas.size();i++){
            if (conversation.getConversationType() == mDatas.get(i).getConversationType()&&conversation.getTargetId().equals(mDatas.get(i).getTargetId())){
                mDatas.get(i).setConversationTitle(conversation.getConversationTitle());
                mDatas.get(i).setPortraitUrl(conversation.getPortraitUrl());
                notifyItemChanged(i);
            }
        }
    }
}
