// Stand-in for the IM kit 2.x/4.x (io.rong.imkit.fragment.ConversationFragment), written from the app's calls.
package io.rong.imkit.fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.Message;

/** Legacy name of the conversation screen. */
public class ConversationFragment extends io.rong.imkit.conversation.ConversationFragment {
    /** The messages selected in multi-select mode. */
    public List<Message> getCheckedMessages() {
        List<Message> out = new ArrayList<>();
        List<UiMessage> all = getMessages();
        if (all != null) for (UiMessage m : all) if (m.isSelected()) out.add(m.getMessage());
        return out;
    }
}
