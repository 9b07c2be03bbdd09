/*
 * Holds one configuration flag that Gson fills from the JSON key
 * sync_conversation_status_from_rce. If the key is missing, the flag stays false.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

public class ConversationSetting {
    /**
     * The Java field name differs from the JSON key, so this annotation is the only thing that
     * binds them.
     */
    @SerializedName("sync_conversation_status_from_rce")
    private boolean conversationStatus;
    public ConversationSetting() {
    }

    public ConversationSetting(boolean conversationStatus) {
        this.conversationStatus = conversationStatus;
    }

    public boolean isConversationStatus() {
        return conversationStatus;
    }

    public void setConversationStatus(boolean conversationStatus) {
        this.conversationStatus = conversationStatus;
    }
}
