// Stand-in for the IM SDK (io.rong.message.NotificationMessage), written from the app's calls.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** Base of notice messages (information, recall): shown as grey lines, no notification. */
public abstract class NotificationMessage extends MessageContent {
}
