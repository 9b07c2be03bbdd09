// Stand-in for the IM kit (io.rong.imkit.notification.DefaultInterceptor), written from the app's calls.
package io.rong.imkit.notification;

import io.rong.imlib.model.Message;

/** Decides whether a received message gets a notification; by default none is stopped. */
public class DefaultInterceptor {
    public boolean isNotificationIntercepted(Message message) { return false; }

    public boolean isHighPriorityMessage(Message message) { return false; }
}
