// Stand-in for the IM kit (io.rong.imkit.MessageItemLongClickActionManager), written from the app's calls.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UiMessage;

/** The shared list of long-click menu entries. */
public class MessageItemLongClickActionManager {
    private static final MessageItemLongClickActionManager INSTANCE = new MessageItemLongClickActionManager();
    /**
     * The list starts empty in this stub, whereas the kit's manager fills in its own standard
     * entries, such as copy, delete and recall, when it is created.
     */
    private final List<MessageItemLongClickAction> actions = new ArrayList<>();

    public static MessageItemLongClickActionManager getInstance() { return INSTANCE; }

    public List<MessageItemLongClickAction> getMessageItemLongClickActions() { return actions; }

    public List<MessageItemLongClickAction> getMessageItemLongClickActions(UiMessage message) {
        List<MessageItemLongClickAction> out = new ArrayList<>();
        for (MessageItemLongClickAction a : actions) if (a.filter(message)) out.add(a);
        return out;
    }

    public void addMessageItemLongClickAction(MessageItemLongClickAction action) { addMessageItemLongClickAction(action, actions.size()); }

    public void addMessageItemLongClickAction(MessageItemLongClickAction action, int index) {
        if (action == null) return;
        actions.remove(action);
        actions.add(Math.max(0, Math.min(index, actions.size())), action);
    }

    public void removeMessageItemLongClickAction(MessageItemLongClickAction action) { actions.remove(action); }
}
