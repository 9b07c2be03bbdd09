// Stand-in for the IM kit (io.rong.imkit.conversation.messgelist.provider.BaseNotificationMessageItemProvider), written from the app's calls.
package io.rong.imkit.conversation.messgelist.provider;

import java.util.List;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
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

    /** Notices do nothing on click unless a subclass says otherwise. */
    @Override
    protected boolean onItemClick(ViewHolder holder, T t, UiMessage uiMessage, int position, List<UiMessage> list,
                                  IViewProviderListener<UiMessage> listener) {
        return false;
    }
}
