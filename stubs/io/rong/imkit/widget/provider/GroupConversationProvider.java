// Stand-in for the IM kit 2.x/4.x (io.rong.imkit.widget.provider.GroupConversationProvider), written from the app's calls.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;

/** Legacy provider of group conversations in the list: title and last message. */
public class GroupConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {
    @Override
    public View newView(Context context, ViewGroup group) { return new TextView(context); }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        if (v instanceof TextView) ((TextView) v).setText(data.getUIConversationTitle() + "\n" + data.getConversationContent());
    }
}
