// Stand-in for the IM kit 2.x/4.x (io.rong.imkit.widget.provider.RecallMessageItemProvider), written from the app's calls.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.UIMessage;
import io.rong.message.RecallNotificationMessage;

/** Legacy provider: shows a RecallNotificationMessage as a line of text. */
public class RecallMessageItemProvider extends IContainerItemProvider.MessageProvider<RecallNotificationMessage> {
    @Override
    public View newView(Context context, ViewGroup group) { return new TextView(context); }

    @Override
    public void bindView(View v, int position, RecallNotificationMessage content, UIMessage message) {
        if (v instanceof TextView) ((TextView) v).setText(getContentSummary(v.getContext(), content));
    }

    /**
     * Fixed text here; the kit says whether you or another user recalled.
     */
    @Override
    public Spannable getContentSummary(RecallNotificationMessage content) { return new SpannableString(content == null ? "" : "消息已撤回"); }

    @Override
    public void onItemClick(View view, int position, RecallNotificationMessage content, UIMessage message) {}
}
