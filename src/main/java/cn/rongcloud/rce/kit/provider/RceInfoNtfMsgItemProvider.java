/*
 * Renders an InformationNotificationMessage as a centered text row. When the message carries an
 * extra string, that string is appended after the text as a tappable span. newView inflates the
 * row, stores a ViewHolder in the tag and enables link movement; bindView relies on both. The
 * summary is the plain message text, and the item click and long-click handlers do nothing.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.contact.InviteFriendActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.util.Const;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.InformationNotificationMessage;

/**
 * The row is set to be centered, with no portrait, progress, warning or sender-name prefix in its
 * summary.
 */
@ProviderTag(messageContent = InformationNotificationMessage.class, showProgress = false, showSummaryWithName = false, centerInHorizontal = true, showPortrait = false, showWarning = false)
public class RceInfoNtfMsgItemProvider extends IContainerItemProvider.MessageProvider<InformationNotificationMessage> {

    @Override
    public void bindView(View view, int i, InformationNotificationMessage content, UIMessage message) {
        // A null content or an empty message returns without touching the view, so the TextView
        // keeps whatever text it already had.
        if (content != null && !TextUtils.isEmpty(content.getMessage())) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            String msg = content.getMessage();
            String extra = content.getExtra();
            if (TextUtils.isEmpty(extra)) {
                viewHolder.contentTextView.setText(msg);
            } else {
                final Context context = view.getContext();
                final Intent intent = new Intent();
                // The intent gets a target only when extra equals the add-friends action resource;
                // it then opens InviteFriendActivity with the conversation's target id as USER_ID.
                if (extra.equals(context.getString(R.string.rce_add_friends_action))) {
                    intent.setClass(context, InviteFriendActivity.class);
                    intent.putExtra(Const.USER_ID, message.getTargetId());
                }
                // The span covers only the appended extra: for msg "abc" and extra "xy", the text
                // is "abcxy" and the span runs from 3 to 5.
                SpannableString spannableString = new SpannableString(msg + extra);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        // If no component was set, because extra matched no known action, a tap on
                        // the span does nothing.
                        if (intent.getComponent() != null) {
                            context.startActivity(intent);
                        }
                    }
                }, msg.length(), msg.length() + extra.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.contentTextView.setText(spannableString);
            }
        }
    }

    @Override
    public Spannable getContentSummary(Context context, InformationNotificationMessage data) {
        // A null or empty message yields a null summary instead of empty text.
        if (data == null || TextUtils.isEmpty(data.getMessage())) {
            return null;
        }
        return new SpannableString(data.getMessage());
    }

    @Override
    public Spannable getContentSummary(InformationNotificationMessage data) {
        // This overload always returns null; only the Context overload produces text.
        return null;
    }

    @Override
    public void onItemClick(View view, int i, InformationNotificationMessage informationNotificationMessage, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int i, InformationNotificationMessage informationNotificationMessage, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.contentTextView = view.findViewById(io.rong.imkit.R.id.rc_msg);
        // The ClickableSpan set in bindView receives taps only because of this movement method.
        viewHolder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTag(viewHolder);
        return view;
    }

    private static class ViewHolder {
        TextView contentTextView;
    }
}
