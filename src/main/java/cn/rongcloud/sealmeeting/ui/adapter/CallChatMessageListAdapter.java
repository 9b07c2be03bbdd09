/*
 * Renders chat messages as ListView rows, showing the sender's nickname and text for text messages
 * and hiding both for any other content. The list changes through setMessages, addMessages or
 * removeMessage, each followed by notifyDataSetChanged. getView reuses recycled rows through a
 * ViewHolder stored as the view tag. A row whose text contains the join-success string gets one
 * background, other text messages get another. The nickname is highlighted when the sender id
 * equals the cached current user id.
 */
package cn.rongcloud.sealmeeting.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.sealmeeting.MeetingApp;
import cn.rongcloud.sealmeetingkit.R;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class CallChatMessageListAdapter extends BaseAdapter {

    /**
     * Initialised at declaration. setMessages copies into this list instead of keeping the
     * caller's list.
     */
    private List<Message> messageList = new ArrayList<>();

    private CallClick callClick;

    @Override
    public int getCount() {
        if (messageList!=null){
            return messageList.size();
        }else {
            return 0;
        }
    }

    @Override
    public Message getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Message message = messageList.get(position);
        // getItemViewType is not overridden, so BaseAdapter returns 0 for every row. createView
        // inflates the same layout regardless of viewType.
        int viewType = getItemViewType(position);

        View mConvertView  = convertView;
        if (convertView == null) {
            mConvertView = createView(viewType, parent);
        }

        // The cast relies on every row coming from createView, which always sets a ViewHolder as
        // the tag.
        updateView(viewType, position, message,(ViewHolder) mConvertView.getTag());

        return mConvertView;

    }

    private View createView(int viewType, ViewGroup parent) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chatlist_chat, parent, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.avatarIv = convertView.findViewById(R.id.chatroom_item_chatlist_iv_avatar);
        viewHolder.nickNameTv = convertView.findViewById(R.id.chatroom_item_chatlist_tv_nickname);
        viewHolder.messageTv = convertView.findViewById(R.id.chatroom_item_chatlit_tv_message);
        viewHolder.constraintLayout = convertView.findViewById(R.id.chatroom_item_constranint);
        convertView.setTag(viewHolder);
        return convertView;
    }

    private void updateView(int viewType, final int position, final Message message, ViewHolder holder) {
        try{
            MessageContent content = message.getContent();
            String messageName = message.getObjectName();
            String nickName = "";
            String textMessage =  "";
            // 0 marks a join notice and 1 any other text message. Non-text content stays at 0, but
            // its nickname is empty, so the row is hidden anyway.
            int where = 0;
            if (content instanceof TextMessage) {
                nickName = ((TextMessage) content).getUserInfo().getName();
                textMessage =  ((TextMessage) content).getContent();
                // The match is a substring test: a message counts as a join notice if the
                // join_room_success resource text appears anywhere in it.
                if(textMessage.contains(MeetingApp.getApplication().getResources().getString(R.string.join_room_success))){
                    where = 0;
                }else {
                    where = 1;
                }
            }

            // An empty nickname hides both text views but leaves the background untouched, so a
            // recycled row keeps its previous background.
            if(TextUtils.isEmpty(nickName)){
                holder.messageTv.setVisibility(View.GONE);
                holder.nickNameTv.setVisibility(View.GONE);
            }else {
                holder.messageTv.setVisibility(View.VISIBLE);
                holder.nickNameTv.setVisibility(View.VISIBLE);
                if(where != 0){
                    holder.constraintLayout.setBackgroundResource(R.drawable.bg_room_message_item);
                }else {
                    holder.constraintLayout.setBackgroundResource(R.drawable.bg_room_message_item_gong);
                }
                holder.nickNameTv.setText(nickName+"：");
                holder.messageTv.setText(textMessage);
                holder.messageTv.setTextColor(Color.parseColor("#FFFFFF"));
                // A null user info or user id throws here and lands in the catch. The row is left
                // partly updated, with text set but the nickname colour unchanged.
                if (content.getUserInfo().getUserId().equals(CacheManager.getInstance().getUserId())) {
                    holder.nickNameTv.setTextColor(Color.parseColor("#00AAFF"));
                } else {
                    holder.nickNameTv.setTextColor(Color.parseColor("#CFCFCF"));
                }
            }
        } catch (Exception e) {
            // Errors are logged rather than rethrown, so a bad message never stops the list from
            // drawing.
            SLog.e("SealMeeting", "Error: "+e.getMessage());
        }
    }

    /**
     * Clearing before copying replaces the whole list. A null argument throws at addAll.
     */
    public void setMessages(List<Message> messages) {
        messageList.clear();
        messageList.addAll(messages);
        notifyDataSetChanged();
    }

    public void addMessages(Message messages) {
        if (messageList == null) {
            messageList = new ArrayList<>();
        }
        messageList.add(messages);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first message with a matching id, and refreshes only when one was found. An
     * unknown id leaves the list and the view unchanged.
     */
    public void removeMessage(int messageId) {
        if (messageList == null) {
            messageList = new ArrayList<>();
        }
        for (int i = 0; i<messageList.size() ; i++){
            if (messageList.get(i).getMessageId() == messageId){
                messageList.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void setCallClick(CallClick callClick) {
        this.callClick = callClick;
    }

    private class ViewHolder{
        ImageView avatarIv;
        TextView nickNameTv;
        TextView messageTv;
        LinearLayout constraintLayout;
    }

    public interface CallClick{
        void onClick(int position, Message message);
    }

}
