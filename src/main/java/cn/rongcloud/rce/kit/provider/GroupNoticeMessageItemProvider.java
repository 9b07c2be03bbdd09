/*
 * Shows group notice messages as a list bubble and builds their short summaries. Binding joins a
 * title, a prefix and the notice body, colours the first "@所有人" or "@All" through filterAll, then
 * regularContent turns web addresses, emails and phone numbers into underline-free links,
 * deferring that step for long bodies. Link taps go first to the configured conversation click
 * listener and otherwise open http addresses in the in-app web page; long presses go to the parent
 * view. Read state and read receipt requests are enabled for this message type.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.widget.RceLinkMovementMethod;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;

import com.dorvarex.lib.sdk.base.app.BaseApplication;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.utils.TextViewUtils;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * 群公告 MessageItemProvider
 */
public class GroupNoticeMessageItemProvider extends BaseMessageItemProvider<GroupNoticeMessage> {

    /**
     * Compared with the lowercased link, so the mailto and tel links that Linkify makes fall
     * through and are reported unhandled.
     */
    private final String HTTP = "http";
    private final String HTTPS = "https";

    public GroupNoticeMessageItemProvider() {
        // Turns on read-state display in the inherited config for these bubbles.
        mConfig.showReadState = true;
    }

    @Override
    protected boolean isMessageViewType(MessageContent content) {
        return content instanceof GroupNoticeMessage;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_item_group_notice_message, parent, false);
        return new ViewHolder(view.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, GroupNoticeMessage content, UiMessage message, int position, List<UiMessage> messages, IViewProviderListener<UiMessage> listener) {
        TextView textView = holder.getView(R.id.rce_notice_text);
        Context context = holder.getContext();
        // With a null body nothing is bound, so a recycled holder keeps whatever the previous
        // message left on it.
        if (content.getContent() != null) {
            //解析消息
            int length = content.getContent().length();
            // The length that picks the deferred path counts only the body. The joined string goes
            // through filterAll before any link spans are added.
            SpannableString spannableString = filterAll(context.getResources().getString(R.string.rce_group_notice) + "\n" + context.getResources().getString(R.string.rce_group_notice_all) + content.getContent());

            // The tag holds this exact SpannableString, so a delayed task can tell whether the
            // holder was rebound in the meantime.
            textView.setTag(R.id.rce_notice_text, spannableString);
            // A body over 500 characters is linkified 50 ms later on the view's handler, and its
            // text is set only then. A body of 500 or fewer characters, e.g. 120, or a view with
            // no handler (not attached) is handled at once.
            if (holder.getConvertView().getHandler() != null && length > 500) {
                holder.getConvertView().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reference check: if a newer bind has replaced the tag, this stale result
                        // is dropped.
                        if (textView.getTag(R.id.rce_notice_text) != spannableString) {
                            return;
                        }
                        regularContent(spannableString);
                        textView.setText(spannableString);
                    }
                }, 50);
            } else {
                regularContent(spannableString);
                textView.setText(spannableString);
            }
            //将打开链接事件传到外面
            textView.setMovementMethod(new RceLinkMovementMethod(new ILinkClickListener() {
                @Override
                public boolean onLinkClick(String url) {

                    if (TextUtils.isEmpty(url)) {
                        return false;
                    }

                    boolean isClick = false;
                    // The app-wide conversation click listener sees the link first; a true result
                    // from it means the link was consumed.
                    if (RongConfigCenter.conversationConfig().getConversationClickListener() != null) {
                        isClick = RongConfigCenter.conversationConfig().getConversationClickListener().onMessageLinkClick(holder.getContext(), url, message.getMessage());
                    }
                    if (!isClick) {
                        String lowerUrl = url.toLowerCase();
                        if (lowerUrl.startsWith(HTTP) || lowerUrl.startsWith(HTTPS)) {
                            RouteUtils.routeToWebActivity(holder.getContext(), url);
                            return true;
                        }
                        return false;
                    }
                    return true;
                }
            }));

            //设置长按事件外抛出去
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Passes the press to the enclosing view and returns that view's result; with
                    // no View parent the press is reported unhandled.
                    ViewParent parent = view.getParent();
                    if (parent instanceof View) {
                        return ((View) parent).performLongClick();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Marks web addresses, emails and phone numbers, then swaps each resulting URLSpan for an
     * underline-free span with the same URL over the same range. Other spans, such as the colour
     * from filterAll, stay in place. Changes the passed string in place.
     */
    private void regularContent(SpannableString spannableString) {
        Linkify.addLinks(spannableString, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        URLSpan[] spans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = spannableString.getSpanStart(span);
            int end = spannableString.getSpanEnd(span);
            spannableString.removeSpan(span);
            TextViewUtils.URLSpanNoUnderline spanNoUnderline = new TextViewUtils.URLSpanNoUnderline(span.getURL());
            spannableString.setSpan(spanNoUnderline, start, end, 0);
        }
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, GroupNoticeMessage content, UiMessage message, int position, List<UiMessage> messages, IViewProviderListener<UiMessage> listener) {
        // Every tap is reported handled with no action taken; links are served by the movement
        // method set during binding.
        return true;
    }

    @Override
    public Spannable getSummarySpannable(Context context, GroupNoticeMessage groupNoticeMessage) {
        // A null message or a null body gives a null summary. Otherwise the body is cut to its
        // first 100 characters (e.g. 250 become 100) and passed through AndroidEmoji.ensure.
        if (groupNoticeMessage == null) return null;
        String content = groupNoticeMessage.getContent();
        SpannableString spannableString = null;
        if (content != null) {
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            spannableString = new SpannableString(AndroidEmoji.ensure(content));
        }
        return spannableString;
    }

    /**
     * 筛选公告内 "@ 全体人员"
     *
     * @return SpannableString 筛选出的效果
     */
    private SpannableString filterAll(String string) {
        // Colours only the first match, and "@All" is looked for only when "@所有人" is absent. The
        // colour is read through the application context, not the view's context.
        SpannableString filterString = new SpannableString(string);
        if (string.contains("@所有人")) {
            int start = string.indexOf("@所有人");
            filterString.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(BaseApplication.getContext(), R.color.color_008AF3)),
                    start,
                    start + "@所有人".length(),
                    SpannableString.SPAN_INCLUSIVE_INCLUSIVE
            );
        } else if (string.contains("@All")) {
            int start = string.indexOf("@All");
            filterString.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(BaseApplication.getContext(), R.color.color_008AF3)),
                    start,
                    start + "@All".length(),
                    SpannableString.SPAN_INCLUSIVE_INCLUSIVE
            );
        }
        return filterString;
    }

    //判断是否展示已读回执的界面显示
    @Override
    protected boolean showReadReceiptRequest(Message message) {
        // True only for a non-null message whose non-null content is a group notice, which turns
        // on read receipt requests for it.
        if (message != null && message.getContent() != null
                && (message.getContent() instanceof GroupNoticeMessage)) {
            return true;
        }
        return false;
    }
}
