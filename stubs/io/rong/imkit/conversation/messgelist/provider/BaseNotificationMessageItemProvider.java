// Stand-in for the IM kit (io.rong.imkit.conversation.messgelist.provider.BaseNotificationMessageItemProvider), written from the app's calls.
package io.rong.imkit.conversation.messgelist.provider;

import io.rong.imlib.model.MessageContent;

/** A provider of notices: a centred line, no portrait, no bubble, no read state. */
public abstract class BaseNotificationMessageItemProvider<T extends MessageContent> extends BaseMessageItemProvider<T> {
    protected BaseNotificationMessageItemProvider() {
        mConfig.showPortrait = false;
        mConfig.centerInHorizontal = true;
        mConfig.showContentBubble = false;
        mConfig.showReadState = false;
        mConfig.showWarning = false;
    }
}
