package cn.rongcloud.rce.kit.ui.chat.mentioned;

import java.util.List;

/**
 * The users mentioned (@) in a message, kept as JSON in the message's extra.
 */
public class MentionedInfoBean {
    private List<String> userIdList;

    public MentionedInfoBean(List<String> userIdList) {
        this.userIdList = userIdList;
    }

    public List<String> getUserIdList() {
        return userIdList;
    }
}
