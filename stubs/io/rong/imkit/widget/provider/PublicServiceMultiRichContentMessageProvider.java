// Stand-in for the IM kit 2.x/4.x (io.rong.imkit.widget.provider.PublicServiceMultiRichContentMessageProvider), written from the app's calls.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.UIMessage;
import io.rong.message.PublicServiceMultiRichContentMessage;

/** Legacy provider: shows a PublicServiceMultiRichContentMessage as a line of text. */
public class PublicServiceMultiRichContentMessageProvider extends IContainerItemProvider.MessageProvider<PublicServiceMultiRichContentMessage> {
    @Override
    public View newView(Context context, ViewGroup group) { return new TextView(context); }

    @Override
    public void bindView(View v, int position, PublicServiceMultiRichContentMessage content, UIMessage message) {
        if (v instanceof TextView) ((TextView) v).setText(getContentSummary(v.getContext(), content));
    }

    @Override
    public Spannable getContentSummary(PublicServiceMultiRichContentMessage content) { return new SpannableString(content == null ? "" : content.getMessages().isEmpty() ? "" : content.getMessages().get(0).getTitle()); }

    @Override
    public void onItemClick(View view, int position, PublicServiceMultiRichContentMessage content, UIMessage message) {}
}
