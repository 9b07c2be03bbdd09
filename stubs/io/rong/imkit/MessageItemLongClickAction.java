// Stand-in for the IM kit (io.rong.imkit.MessageItemLongClickAction), written from the app's calls.
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.model.UiMessage;

/** An entry of a message's long-click menu: title, what it does and for which messages it shows. */
public class MessageItemLongClickAction {
    public interface MessageItemLongClickListener {
        boolean onMessageItemLongClick(Context context, UiMessage message);
    }

    public interface Filter {
        boolean filter(UiMessage message);
    }

    private int titleResId;
    private String title;
    private int priority;
    private MessageItemLongClickListener listener;
    private Filter filter;

    public String getTitle(Context context) { return title != null ? title : titleResId != 0 ? context.getString(titleResId) : ""; }

    public int getPriority() { return priority; }

    public MessageItemLongClickListener getListener() { return listener; }

    public boolean filter(UiMessage message) { return filter == null || filter.filter(message); }

    public static class Builder {
        private final MessageItemLongClickAction action = new MessageItemLongClickAction();

        public Builder titleResId(int resId) { action.titleResId = resId; return this; }

        public Builder title(String title) { action.title = title; return this; }

        public Builder priority(int priority) { action.priority = priority; return this; }

        public Builder actionListener(MessageItemLongClickListener listener) { action.listener = listener; return this; }

        public Builder showFilter(Filter filter) { action.filter = filter; return this; }

        public MessageItemLongClickAction build() { return action; }
    }
}
