// Stand-in for the IM kit (io.rong.imkit.event.actionevent.RecallEvent), written from the app's calls.
package io.rong.imkit.event.actionevent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/** A message event told to MessageEventListeners: what happened (event), to which message, with which error. */
public class RecallEvent {
    public static final int ATTACHED = 0;
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;
    public static final int PROGRESS = 3;
    public static final int CANCEL = 4;

    private final int event;
    private final Message message;
    private final RongIMClient.ErrorCode code;
    private int progress;

    public RecallEvent(int event, Message message, RongIMClient.ErrorCode code) {
        this.event = event;
        this.message = message;
        this.code = code;
    }

    public RecallEvent(int event, Message message) { this(event, message, null); }

    public int getEvent() { return event; }

    public Message getMessage() { return message; }

    public RongIMClient.ErrorCode getCode() { return code; }

    public int getProgress() { return progress; }

    public void setProgress(int progress) { this.progress = progress; }
}
