// Stand-in for the IM kit (io.rong.imkit.feature.mention.IExtensionEventWatcher), written from the app's calls.
package io.rong.imkit.feature.mention;

import android.content.Context;
import android.widget.EditText;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** Told of what happens in the input bar: text changes, sends, deletes. */
public interface IExtensionEventWatcher {
    void onTextChanged(Context context, Conversation.ConversationType type, String targetId, int cursorPos, int count, String text);

    void onSendToggleClick(Message message);

    void onDeleteClick(Conversation.ConversationType type, String targetId, EditText editText, int cursorPos);

    void onDestroy(Conversation.ConversationType type, String targetId);
}
