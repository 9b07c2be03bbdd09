// Stand-in for the IM kit (io.rong.imkit.MessageInterceptor), written from the app's calls.
package io.rong.imkit;

import io.rong.imlib.model.Message;

/** Sees messages before the kit handles them; returning true stops them. */
public interface MessageInterceptor {
    boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline);

    boolean interceptOnSendMessage(Message message);

    boolean interceptOnSentMessage(Message message);
}
