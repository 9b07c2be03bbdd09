package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.ConversationInfo;

import java.util.List;

/**
 * The user's conversation settings kept on the server (server answer).
 */
public class InternalConversationInfo {
    /**
     * Null when the answer leaves out data. Gson fills it, so the JSON key must stay "data".
     */
    private List<ConversationInfo> data;

    public InternalConversationInfo() {
    }

    public List<ConversationInfo> getData() {
        return data;
    }

    public void setData(List<ConversationInfo> data) {
        this.data = data;
    }

}
