// Stand-in for the IM SDK (io.rong.imlib.model.SearchConversationResult), written from the app's calls.
package io.rong.imlib.model;

/** A conversation that matched a search and how many of its messages matched. */
public class SearchConversationResult {
    private Conversation conversation;
    private int matchCount;

    public SearchConversationResult() {}

    public SearchConversationResult(Conversation conversation, int matchCount) {
        this.conversation = conversation;
        this.matchCount = matchCount;
    }

    public Conversation getConversation() { return conversation; }

    public void setConversation(Conversation conversation) { this.conversation = conversation; }

    public int getMatchCount() { return matchCount; }

    public void setMatchCount(int matchCount) { this.matchCount = matchCount; }
}
