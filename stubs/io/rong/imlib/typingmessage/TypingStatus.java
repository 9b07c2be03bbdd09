// Stand-in for the IM SDK (io.rong.imlib.typingmessage.TypingStatus), written from the app's calls.
package io.rong.imlib.typingmessage;

/** Someone typing in a conversation: who, what kind of message, since when. */
public class TypingStatus {
    private final String userId;
    private final String typingContentType;
    private final long sentTime;

    public TypingStatus(String userId, String typingContentType, long sentTime) {
        this.userId = userId;
        this.typingContentType = typingContentType;
        this.sentTime = sentTime;
    }

    public String getUserId() { return userId; }

    public String getTypingContentType() { return typingContentType; }

    public long getSentTime() { return sentTime; }
}
