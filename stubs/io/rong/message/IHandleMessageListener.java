// Stand-in for the IM SDK (io.rong.message.IHandleMessageListener), written from the app's calls.
package io.rong.message;

import io.rong.imlib.model.Message;

/** Told when a message handler has finished with a message's media. */
public interface IHandleMessageListener {
    void onHandleResult(Message message, int resultCode);
}
