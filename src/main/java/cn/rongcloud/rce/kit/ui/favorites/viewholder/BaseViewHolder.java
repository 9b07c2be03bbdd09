/*
 * Base for favorites rows in a RecyclerView: subclasses implement update and share helpers that
 * turn a favorite's content info into display data. getName looks up a display name in local data
 * by source type. renderMessage builds a Message shell with uid, sender, target, conversation type
 * and sent time, but no content. getConversationType is the source-type mapping renderMessage
 * uses.
 */
package cn.rongcloud.rce.kit.ui.favorites.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.PublicServiceInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.Random;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private Context context;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public abstract void update(UIFavoritesInfo info);

    /**
     * 获取收藏数据的名称
     */
    protected String getName(UIFavoritesInfo info) {
        // Stays empty when no local record is found or the source type matches no case.
        String name = "";
        FavoritesTask.FavoritesSourceType favoritesSourceType = FavoritesTask.FavoritesSourceType.setValue(info.getFavoritesInfo().getFavoritesContentInfo().getSourceType());
        switch (favoritesSourceType) {
            case SOURCE_TYPE_PRIVATE:
            case SOURCE_TYPE_MOMENT:
                // Private and moment sources are named after the sender; group and public-service
                // sources are named after the target.
                StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(info.getFavoritesInfo().getFavoritesContentInfo().getSenderId());
                if (staffInfo != null) {
                    name = staffInfo.getName();
                }
                break;
            case SOURCE_TYPE_GROUP:
                GroupInfo groupInfo = GroupTask.getInstance().getGroupInfoFromDb(info.getFavoritesInfo().getFavoritesContentInfo().getTargetId());
                if (groupInfo != null) {
                    name = groupInfo.getName();
                }
                break;
            case SOURCE_TYPE_PUBLIC_SERVICE:
                PublicServiceInfo publicServiceInfo = PublicServiceTask.getInstance().getPublicServiceInfoFromDb(info.getFavoritesInfo().getFavoritesContentInfo().getTargetId());
                if (publicServiceInfo != null) {
                    name = publicServiceInfo.getName();
                }
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * 收藏来源对应的 ConversationType
     */
    public Conversation.ConversationType getConversationType(FavoritesTask.FavoritesSourceType sourceType) {
        // Moment favorites map to PRIVATE, like private ones. A source type with no case returns
        // null.
        Conversation.ConversationType type = null;
        switch (sourceType) {
            case SOURCE_TYPE_PRIVATE:
                type = Conversation.ConversationType.PRIVATE;
                break;
            case SOURCE_TYPE_MOMENT:
                type = Conversation.ConversationType.PRIVATE;
                break;
            case SOURCE_TYPE_GROUP:
                type = Conversation.ConversationType.GROUP;
                break;
            case SOURCE_TYPE_PUBLIC_SERVICE:
                type = Conversation.ConversationType.APP_PUBLIC_SERVICE;
                break;
        }
        return type;
    }

    /**
     * 通过收藏构造Message
     */
    protected Message renderMessage(UIFavoritesInfo info) {
        Message message = new Message();
        message.setUId(info.getFavoritesInfo().getUid());
        // nextInt(999) yields 0 to 998, so the id is 1 to 999. A new random id is drawn on each
        // call, so two builds of the same favorite get different ids.
        message.setMessageId(new Random().nextInt(999) + 1);
        message.setSenderUserId(info.getFavoritesInfo().getFavoritesContentInfo().getSenderId());
        message.setTargetId(info.getFavoritesInfo().getFavoritesContentInfo().getTargetId());
        message.setConversationType(getConversationType(FavoritesTask.FavoritesSourceType.setValue(info.getFavoritesInfo().getFavoritesContentInfo().getSourceType())));
        // The sent time comes from the favorite's create date, while the rows display its update
        // date.
        message.setSentTime(info.getFavoritesInfo().getCreateDate());
        return message;
    }

    protected Context getContext() {
        return context;
    }
}
