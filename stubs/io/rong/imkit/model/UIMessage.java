// Stand-in for the IM kit 2.x/4.x (io.rong.imkit.model.UIMessage), written from the app's calls.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

/** A message shown by a legacy provider (legacy name of UiMessage). */
public class UIMessage extends UiMessage {
    public UIMessage(Message message) { super(message); }

    public static UIMessage obtain(Message message) { return new UIMessage(message); }
}
