/*
 * Renders a chat message whose content string is JSON describing a user's personal-center card,
 * showing a nickname, a formatted number and a rounded avatar, and opens that user's
 * personal-center page when tapped. Binding and click handling each parse the JSON again through
 * GkUserPersonalCenterInfoChatMessage.parseJsonToGkUserPersonalCenterInfo, so no parsed state is
 * kept between calls. Only non-destruct messages of this type are claimed for display. The
 * conversation summary shows a fixed rich-text label rather than any card field.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.message.GkUserPersonalCenterInfoChatMessage;
import cn.rongcloud.rce.lib.message.GkUserPersonalCenterInfoChatMessage.GkUserPersonalCenterInfo;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import io.rong.common.RLog;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 聊天页个人中心用户信息卡片消息
 *
 */
public class RceGkPersonalCenterUserInfoChatItemProvider
        extends BaseMessageItemProvider<GkUserPersonalCenterInfoChatMessage> {

    private static final String TAG = "RceGkPersonalCenterUserInfoChatItemProvider";

    public RceGkPersonalCenterUserInfoChatItemProvider() {
        super();
        // Read receipts are switched off once in the constructor, so the setting holds for every
        // message this provider binds.
        mConfig.showReadState = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with attachToRoot false because the list attaches the
        // ViewHolder's view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_user_personal_center_info_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, GkUserPersonalCenterInfoChatMessage gkUserPersonalCenterInfoChatMessage, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        RelativeLayout personalCenterMessageLayout =(RelativeLayout) holder.getView(R.id.user_personal_center_message_layout);
        TextView messageUserText =(TextView) holder.getView(R.id.message_user_name_text);
        TextView gkNumberText =(TextView) holder.getView(R.id.gk_number_text);
        AppCompatImageView userHeadPortrait =(AppCompatImageView) holder.getView(R.id.img_user_head_portrait);

        // Content is read from uiMessage and cast rather than from the typed parameter. A null
        // content string returns before any view is set, so a reused holder keeps whatever it
        // showed last.
        GkUserPersonalCenterInfoChatMessage recallNotificationMessage = (GkUserPersonalCenterInfoChatMessage) uiMessage.getContent();
        if (recallNotificationMessage.getContent() == null) {
            return;
        }
        LogUtils.d("GkUserPersonalCenterInfoChatMessage:"+recallNotificationMessage.getContent());
        try {
            JSONObject jsonObject = new JSONObject(recallNotificationMessage.getContent());
            // A null parse result also returns without touching the views. Malformed JSON goes to
            // the catch below and is only logged.
            GkUserPersonalCenterInfo userPersonalCenterInfo = GkUserPersonalCenterInfoChatMessage.parseJsonToGkUserPersonalCenterInfo(jsonObject);
            if(userPersonalCenterInfo == null){
                return;
            }
            messageUserText.setText(userPersonalCenterInfo.getNickName());
            // The gk number is substituted into the rce_user_gk_number format resource, so the
            // wording around it comes from resources.
            gkNumberText.setText(String.format(holder.getContext().getResources().getString(R.string.rce_user_gk_number), userPersonalCenterInfo.getGkNumber()));
            RequestOptions options = new RequestOptions();
            // Center crop runs first and then corners are rounded by 10 dp converted to pixels,
            // for example 30 px on a density-3.0 screen. Swapping the order would round the
            // corners before cropping.
            options.transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(10)));
            // The request is tied to the image view, so it follows that view's lifecycle. The
            // default drawable serves as both the placeholder while loading and the image shown
            // when loading fails.
            Glide.with(userHeadPortrait)
                    .load(userPersonalCenterInfo.getUserHeadPortrait())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.rce_gkyw_common_img_default)
                    .error(R.drawable.rce_gkyw_common_img_default)
                    .apply(options)
                    .into(userHeadPortrait);

        } catch (JSONException e) {
            RLog.e("GkUserPersonalCenterInfoChatMessage", "JSONException " + e.getMessage());
        }
    }

    @Override
    protected boolean onItemClick(ViewHolder holder ,GkUserPersonalCenterInfoChatMessage gkUserPersonalCenterInfoChatMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Parses the message parameter's content again and passes the card's user name under the
        // key username to the other-personal-center route. Returns true once routed, and false for
        // a null message, empty content or unparseable JSON.
        if (gkUserPersonalCenterInfoChatMessage != null && !TextUtils.isEmpty(gkUserPersonalCenterInfoChatMessage.getContent())) {
            try {
                JSONObject jsonObject = new JSONObject(gkUserPersonalCenterInfoChatMessage.getContent());
                GkUserPersonalCenterInfo userPersonalCenterInfo = GkUserPersonalCenterInfoChatMessage.parseJsonToGkUserPersonalCenterInfo(jsonObject);
                Bundle args = new Bundle();
                args.putSerializable("username", userPersonalCenterInfo.getUserName());
                SkipRouterUtil.skipGreen("/gkfwtc/other_personal_center", args);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                RLog.e("GkUserPersonalCenterInfoChatMessage", "JSONException " + e.getMessage());
            }
        }
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Destruct (burn-after-reading) messages of this type return false, so this provider does
        // not bind them.
        if (messageContent instanceof GkUserPersonalCenterInfoChatMessage) {
            return !messageContent.isDestruct();
        }
        return false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, GkUserPersonalCenterInfoChatMessage item) {
        if(item == null) return null;
        // Destruct messages get the burn text. Every other message gets the IM kit's generic
        // rich-text label, so the card JSON is never read for summaries.
        if(item.isDestruct()) return new SpannableString(context.getString(R.string.rc_message_content_burn));
        return new SpannableString(context.getResources().getString(io.rong.imkit.R.string.rc_message_content_rich_text));
    }
}
