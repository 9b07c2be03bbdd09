// Stand-in for the IM SDK (io.rong.imlib.destruct.MessageBufferPool), written from the app's calls.
package io.rong.imlib.destruct;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/** Collects burn-after-reading receipts and sends them. */
public class MessageBufferPool {
    private static final MessageBufferPool INSTANCE = new MessageBufferPool();

    public static MessageBufferPool getInstance() { return INSTANCE; }

    public void putMessageInBuffer(Message message) {
        if (message != null) RongIMClient.getInstance().sendMessage(message, null, null, null);
    }
}
