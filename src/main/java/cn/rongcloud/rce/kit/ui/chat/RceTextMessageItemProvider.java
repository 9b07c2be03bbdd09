/*
 * Renders text chat messages with @-mentions highlighted, building on the base text provider. Each
 * bind lets the base class fill the bubble, picks a highlight colour from the message direction,
 * tags the text view with the message id, and then rebuilds the text as one SpannableString. That
 * string gets colour spans on @所有人 or @All, and a colour span plus a CustomClickableSpan on each
 * mentioned member's name. Finished spans are cached on the UiMessage and written to the view only
 * while its tag still names that message. Link taps go to the configured conversation listener
 * first, then to a web page for http links.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.chat.mentioned.MentionedInfoBean;
import cn.rongcloud.rce.kit.ui.chat.provider.spannable.CustomClickableSpan;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorvarex.lib.sdk.base.app.BaseApplication;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class RceTextMessageItemProvider extends TextMessageItemProvider {
    private static final String CALL_TARGET_USER_SYMBOL = "@";
    private static final String HTTP = "http";
    private static final String HTTPS = "https";
    /**
     * Shared by every item this provider binds. Each bind rewrites it before any span is created,
     * so spans take the colour for the current message's direction; -1 holds only until the first
     * bind.
     */
    private int textColor = -1; // @ 高亮显示颜色，按消息方向设置
    @Override
    protected void bindMessageContentViewHolder(
            ViewHolder holder,
            ViewHolder parentHolder,
            TextMessage content,
            UiMessage uiMessage,
            int position,
            List<UiMessage> messages,
            IViewProviderListener<UiMessage> listener) {
        // Seeds the base class with plain text when nothing is cached. Later binds reuse the
        // span-carrying builder stored by the mention code, because it is no longer null.
        if (uiMessage.getContentSpannable() == null) {
            uiMessage.setContentSpannable(new SpannableStringBuilder(content.getContent()));
        }
        super.bindMessageContentViewHolder(holder, parentHolder, content, uiMessage, position, messages, listener);
        if (uiMessage.getMessage().getMessageDirection().equals(Message.MessageDirection.SEND)) {
            textColor = ContextCompat.getColor(BaseApplication.getContext(), R.color.common_color_FFFFFFFF);
        } else {
            textColor = ContextCompat.getColor(BaseApplication.getContext(), R.color.common_color_FF3F4755);
        }
        // 文本内容
        TextView msgText = holder.getView(R.id.rc_text);
        // requestUserInfoSetData and filterAll compare this tag with the message id before writing
        // text, so a recycled view now showing another message is not overwritten.
        msgText.setTag(uiMessage.getMessageId());
        // Runs after super so the styled text replaces what the base class set. The movement
        // method is set afterwards so taps reach the clickable spans and links.
        setMentionMemberName(holder, msgText, content, uiMessage);
        setOnMsgClick(holder, msgText, content, uiMessage);
    }

    /**
     * Chooses which user ids to style from the mention type and the extra. ALL with a non-empty
     * extra takes ids from the extra's JSON userIdList. ALL or PART with an empty extra takes the
     * MentionedInfo's own id list. PART with a non-empty extra matches no branch, so nothing is
     * styled. Both ALL branches also colour the everyone keyword through filterAll.
     */
    private void setMentionMemberName(ViewHolder holder, TextView msgText, TextMessage content, final UiMessage uiMessage) {
        String str = content.getContent();
        MentionedInfo info = content.getMentionedInfo();
        // Nothing to style without an '@', mention info or a mention type, so the base text stays
        // as bound.
        if (str == null || !str.contains(CALL_TARGET_USER_SYMBOL) || null == info || info.getType() == null) {
            return;
        }
        // One string is shared by filterAll and every per-user call, so spans accumulate; each
        // call re-sets the view with all spans added so far.
        SpannableString spannableString = new SpannableString(str);
        String messageExtra = content.getExtra();
        boolean isSendNormalText = messageExtra == null || messageExtra.isEmpty();
        List<String> extraSingleListBean = new ArrayList<>();

        if (messageExtra != null && !messageExtra.isEmpty() && info.getType() == MentionedInfo.MentionedType.ALL) {
            MentionedInfoBean infoBean = null;
            try {
                infoBean = new Gson().fromJson(messageExtra, MentionedInfoBean.class);
            } catch (JsonSyntaxException e) {
                // Extra is not mention JSON; only the ALL mention is styled.
            }
            if (null != infoBean) {
                List<String> usrIdList = infoBean.getUserIdList();
                if (usrIdList != null) {
                    extraSingleListBean.addAll(usrIdList);
                }
            }
            filterAll(uiMessage, msgText, spannableString, str);
        } else if (isSendNormalText && info.getType() == MentionedInfo.MentionedType.ALL) {
            if (info.getMentionedUserIdList() != null) {
                extraSingleListBean.addAll(info.getMentionedUserIdList());
            }
            filterAll(uiMessage, msgText, spannableString, str);
        } else if (isSendNormalText && info.getType() == MentionedInfo.MentionedType.PART) {
            if (info.getMentionedUserIdList() != null) {
                extraSingleListBean.addAll(info.getMentionedUserIdList());
            }
        }
        // Ids are handled one after another, and the text view is re-set after each. A duplicate
        // id only adds the same spans again.
        if (!extraSingleListBean.isEmpty()) {
            for (String userId : extraSingleListBean) {
                // The conversation's target id is used as the group id for the member lookup.
                requestUserInfoSetData(uiMessage, msgText, spannableString, str, uiMessage.getTargetId(), userId);
            }
        }
    }

    /**
     * 设置消息item的点击事件
     *
     * @param holder    ViewHolder
     * @param msgText   消息控件
     * @param content   消息实体
     * @param uiMessage 界面消息
     */
    private void setOnMsgClick(final ViewHolder holder, TextView msgText, TextMessage content, final UiMessage uiMessage) {

        // Handles taps on links that the movement method detects in the text.
        msgText.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                // Returning false leaves an empty link unhandled.
                if (TextUtils.isEmpty(link)) {
                    return false;
                }
                boolean isDealt = false;
                // A configured conversation click listener gets the first chance; if it returns
                // true, nothing else is done.
                if (RongConfigCenter.conversationConfig().getConversationClickListener() != null) {
                    isDealt = RongConfigCenter.conversationConfig().getConversationClickListener().onMessageLinkClick(holder.getContext(), link, uiMessage.getMessage());
                }
                if (isDealt) {
                    return true;
                }
                // Lowercasing lets upper-case schemes match, and the "http" prefix test also
                // matches https. Any other link still returns true, so it is consumed without
                // action.
                String lowerLink = link.toLowerCase();
                if (lowerLink.startsWith(HTTP) || lowerLink.startsWith(HTTPS)) {
                    RouteUtils.routeToWebActivity(holder.getContext(), link);
                }
                return true;
            }
        }));
    }

    private void requestUserInfoSetData(final UiMessage uiMessage, final TextView textView, final SpannableString spannableString, String str, String groupId, final String mentionedUserId) {
        GroupMemberInfo memberInfo = GroupTask.getInstance().getGroupMemberFromDb(groupId, mentionedUserId);
        String name = memberInfo.getName();
        if (str.contains(CALL_TARGET_USER_SYMBOL + name)) {
            for (int i = 0; i < str.length() - 1; i++) {
                String subStr = String.valueOf(str.charAt(i));
                if (subStr.equals(CALL_TARGET_USER_SYMBOL)) {
                    int sub_end = i + 1 + name.length();
                    // Later '@'s give only larger ends, so the scan stops at the first candidate
                    // whose end passes length - 1.
                    if (sub_end > str.length() - 1) {
                        break;
                    }
                    if (str.substring(i, sub_end).equals(CALL_TARGET_USER_SYMBOL + name)) {
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textColor);
                        // INCLUSIVE_EXCLUSIVE means text inserted at the start of the span joins
                        // it, while text inserted at the end does not.
                        spannableString.setSpan(foregroundColorSpan, i, sub_end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        CustomClickableSpan clickableSpan = new CustomClickableSpan(memberInfo.getMemberId());
                        spannableString.setSpan(clickableSpan, i, sub_end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }

            }
        }
        // Stores the result as a builder on the UiMessage so the next bind skips re-seeding and
        // shows the styled text.
        if (textView.getTag().equals(uiMessage.getMessageId())) {
            SpannableStringBuilder views = new SpannableStringBuilder(spannableString);
            uiMessage.setContentSpannable(views);
            textView.setText(views);
        }
    }

    private void filterAll(UiMessage uiMessage, final TextView textView, final SpannableString spannableString, String str) {
        if (str.contains(CALL_TARGET_USER_SYMBOL + "所有人")) {   //如果消息中含有所有人
            List<Integer> all_mentioned_list = getKeyWordIndex(str, CALL_TARGET_USER_SYMBOL + "所有人");
            for (int i = 0; i < all_mentioned_list.size(); i++) {
                // getKeyWordIndex already returns exact start offsets, so searching from one
                // returns that same offset.
                int start_index = str.indexOf((CALL_TARGET_USER_SYMBOL + "所有人"), all_mentioned_list.get(i));
                ForegroundColorSpan span = new ForegroundColorSpan(textColor);
                spannableString.setSpan(span, start_index, start_index + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } else if (str.contains(CALL_TARGET_USER_SYMBOL + "All")) {
            List<Integer> all_mentioned_list = getKeyWordIndex(str, CALL_TARGET_USER_SYMBOL + "All");
            for (int i = 0; i < all_mentioned_list.size(); i++) {
                int start_index = str.indexOf((CALL_TARGET_USER_SYMBOL + "All"), all_mentioned_list.get(i));
                ForegroundColorSpan span = new ForegroundColorSpan(textColor);
                spannableString.setSpan(span, start_index, start_index + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (textView.getTag().equals(uiMessage.getMessageId())) {
            SpannableStringBuilder views = new SpannableStringBuilder(spannableString);
            uiMessage.setContentSpannable(views);
            textView.setText(views);
        }
    }

    private List<Integer> getKeyWordIndex(String strContent, String key) {
        int key_length = key.length();
        int currentIndex;
        List<Integer> listIndex = new ArrayList<>();
        int length = strContent.length();
        while (strContent.indexOf(key) != -1) {
            currentIndex = strContent.indexOf(key);
            if (listIndex.isEmpty()) {
                listIndex.add(currentIndex);
            } else {
                listIndex.add((length - strContent.length()) + currentIndex);
            }
            strContent = strContent.substring(currentIndex + key_length);
        }
        return listIndex;
    }
}
