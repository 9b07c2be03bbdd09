/*
 * Renders a lawyer or law-firm card from a JSON content string, showing a title, a type label and
 * an image. A tap routes to a lawyer detail page or a law-office detail page chosen by the card's
 * type. Binding and clicking each parse the JSON through
 * GkSrlsLawyerMessInfoChatMessage.parseJsonToGkSrlsLawyerMessInfo and share no state. Type 1 means
 * lawyer in both paths, but binding labels every other type as a firm while clicking routes only
 * type 2. The summary shows a fixed rich-text label, and destruct messages are not claimed.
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

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.message.GkSrlsLawyerMessInfoChatMessage;
import cn.rongcloud.rce.lib.message.GkSrlsLawyerMessInfoChatMessage.GkSrlsLawyerMessInfo;

import com.blankj.utilcode.util.LogUtils;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import io.rong.common.RLog;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 聊天页存在咨询律师/律所卡片消息
 *
 */
public class RceGkSrlsLawyerMessChatItemProvider
    extends BaseMessageItemProvider<GkSrlsLawyerMessInfoChatMessage> {

  private static final String TAG = "RceGkSrlsLawyerMessChatItemProvider";

  public RceGkSrlsLawyerMessChatItemProvider() {
    super();
    // Read receipts are hidden for every message of this kind.
    mConfig.showReadState = false;
  }

  @Override
  protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.rc_item_srls_lawyer_mess_info_message, parent, false);
    return new ViewHolder(parent.getContext(), view);
  }

  @Override
  protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder,
      GkSrlsLawyerMessInfoChatMessage gkSrlsLawyerMessInfoChatMessage, UiMessage uiMessage,
      int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
    RelativeLayout personalCenterMessageLayout = (RelativeLayout) holder.getView(R.id.user_lawyer_mess_message_layout);
    TextView messageUserText = (TextView) holder.getView(R.id.message_title_text);
    TextView gkNumberText = (TextView) holder.getView(R.id.gk_name_text);
    AsyncImageView userHeadPortrait = (AsyncImageView) holder.getView(R.id.img_user_head_portrait);

    // Content is read from uiMessage and cast. A null content string returns before any view is
    // set, leaving a reused holder's views as they were.
    GkSrlsLawyerMessInfoChatMessage recallNotificationMessage = (GkSrlsLawyerMessInfoChatMessage) uiMessage.getContent();
    if (recallNotificationMessage.getContent() == null) {
      return;
    }
    LogUtils.d("GkSrlsLawyerMessInfoChatMessage:" + recallNotificationMessage.getContent());
    try {
      JSONObject jsonObject = new JSONObject(recallNotificationMessage.getContent());
      GkSrlsLawyerMessInfo userPersonalCenterInfo = GkSrlsLawyerMessInfoChatMessage
          .parseJsonToGkSrlsLawyerMessInfo(jsonObject);
      // A null parse result also returns early with the views untouched.
      if (userPersonalCenterInfo == null) {
        return;
      }
      // The title goes into the gk_name_text view and the type label into message_title_text,
      // following the layout ids.
      gkNumberText.setText(userPersonalCenterInfo.getTitle());
      // Type 1 shows 律师. Any other value, 2 included, shows 律所.
      if (userPersonalCenterInfo.getType() == 1) {
        messageUserText.setText("律师");
      } else {
        messageUserText.setText("律所");
      }
      // The image URL and the default drawable resource are handed to AsyncImageView together.
      userHeadPortrait
          .setResource(userPersonalCenterInfo.getImageUrl(), R.drawable.rce_gkyw_common_img_default);

    } catch (JSONException e) {
      // Malformed JSON is only logged, and the views keep their prior content.
      RLog.e("GkSrlsLawyerMessInfoChatMessage", "JSONException " + e.getMessage());
    }
  }

  @Override
  protected boolean onItemClick(ViewHolder holder,
      GkSrlsLawyerMessInfoChatMessage gkSrlsLawyerMessInfoChatMessage, UiMessage uiMessage,
      int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
    if (gkSrlsLawyerMessInfoChatMessage != null && !TextUtils
        .isEmpty(gkSrlsLawyerMessInfoChatMessage.getContent())) {
      try {
        JSONObject jsonObject = new JSONObject(gkSrlsLawyerMessInfoChatMessage.getContent());
        GkSrlsLawyerMessInfo userPersonalCenterInfo = GkSrlsLawyerMessInfoChatMessage
            .parseJsonToGkSrlsLawyerMessInfo(jsonObject);

        // A null parse result or an empty uid consumes the click without navigating.
        if(userPersonalCenterInfo == null || TextUtils.isEmpty(userPersonalCenterInfo.getUid())){
          return true;
        }

        // Type 1 opens the lawyer detail route with the uid under lsUid. Type 2 opens the
        // law-office route with the uid under uid. Any other type opens nothing but still returns
        // true.
        if (userPersonalCenterInfo.getType() == 1) {
          Bundle args = new Bundle();
          args.putSerializable("lsUid", userPersonalCenterInfo.getUid());
          SkipRouterUtil.skipGreen("/srls/user_my_ls_deatil", args);
        } else if (userPersonalCenterInfo.getType() == 2) {
          Bundle args = new Bundle();
          args.putSerializable("uid", userPersonalCenterInfo.getUid());
          SkipRouterUtil.skipGreen("/srls/law/office/with/detail", args);
        }

        return true;
      } catch (JSONException e) {
        e.printStackTrace();
        RLog.e("GkUserPersonalCenterInfoChatMessage", "JSONException " + e.getMessage());
      }
    }
    // False only for a null message, empty content or a JSON parse error.
    return false;
  }

  @Override
  protected boolean isMessageViewType(MessageContent messageContent) {
    // Destruct messages of this type return false and are not bound here.
    if (messageContent instanceof GkSrlsLawyerMessInfoChatMessage) {
      return !messageContent.isDestruct();
    }
    return false;
  }

  @Override
  public Spannable getSummarySpannable(Context context,
      GkSrlsLawyerMessInfoChatMessage item) {
    if (item == null) {
      return null;
    }
    if (item.isDestruct()) {
      return new SpannableString(context.getString(R.string.rc_message_content_burn));
    }
    // Non-destruct summaries use the IM kit's generic rich-text label, so no card field appears in
    // the summary.
    return new SpannableString(context.getResources().getString(io.rong.imkit.R.string.rc_message_content_rich_text));
  }
}
