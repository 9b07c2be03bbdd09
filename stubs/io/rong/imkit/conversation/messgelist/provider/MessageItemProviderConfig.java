// Stand-in for the IM kit (io.rong.imkit.conversation.messgelist.provider.MessageItemProviderConfig), written from the app's calls.
package io.rong.imkit.conversation.messgelist.provider;

/** What the row around a message's content shows. */
public class MessageItemProviderConfig {
    public boolean showPortrait = true;
    public boolean centerInHorizontal = false;
    public boolean showWarning = true;
    public boolean showProgress = true;
    public boolean showSummaryContent = true;
    public boolean showReadState = false;
    public boolean showContentBubble = true;
}
