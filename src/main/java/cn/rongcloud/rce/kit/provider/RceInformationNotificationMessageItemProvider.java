/*
 * Renders information notification messages in the list and supplies their conversation-list
 * summary. When the message carries an extra string, that text is appended after the message and
 * made a clickable link. If the extra equals the localized add-friends action label, tapping it
 * opens InviteFriendActivity for the conversation's target. Any other extra becomes a link that
 * does nothing when tapped.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.contact.InviteFriendActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.util.Const;

import io.rong.imkit.conversation.messgelist.provider.InformationNotificationMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.message.InformationNotificationMessage;

import java.util.List;

public class RceInformationNotificationMessageItemProvider extends InformationNotificationMessageItemProvider {
    private String TAG = "RceInformationNotificationMessageItemProvider";
    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, InformationNotificationMessage content, UiMessage message, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Null content or empty message text leaves the view untouched.
        if (content != null && !TextUtils.isEmpty(content.getMessage())) {
            String msg = content.getMessage();
            String extra = content.getExtra();
            if (TextUtils.isEmpty(extra)) {
                holder.setText(R.id.rc_msg, msg);
            } else {
                Context context = holder.getContext();
                Intent intent = new Intent();
                // Matched against the localized label, so the check follows the app's current
                // locale; any other extra leaves the intent without a component.
                if (extra.equals(context.getString(R.string.rce_add_friends_action))) {
                    intent.setClass(context, InviteFriendActivity.class);
                    intent.putExtra(Const.USER_ID, message.getTargetId());
                }
                SpannableString spannableString = new SpannableString(msg + extra);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // This guard keeps taps on unmatched extras from starting an intent that
                        // has no target.
                        if(intent.getComponent() != null){
                            context.startActivity(intent);
                        }
                     }
                };
                // The span covers only the extra; for example, msg "Hi " and extra "Add" give a
                // span from 3 to 6.
                spannableString.setSpan(clickableSpan, msg.length(), msg.length() + extra.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.rc_msg, spannableString);
                TextView textView = holder.getView(R.id.rc_msg);
                // Without LinkMovementMethod the TextView would not deliver taps to the
                // ClickableSpan.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public Spannable getSummarySpannable(Context context, InformationNotificationMessage data) {
        if (data == null || TextUtils.isEmpty(data.getMessage())) {
            // An empty message yields null rather than an empty summary.
            return null;
        }
        return new SpannableString(data.getMessage());
    }
}
