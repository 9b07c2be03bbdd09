// Stand-in for the IM kit (io.rong.imkit.feature.mention.RongMentionManager), written from the app's calls.
package io.rong.imkit.feature.mention;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.UserInfo;

/** Keeps the members mentioned in the message being typed. */
public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private IMentionedInputListener listener;
    private final List<UserInfo> mentioned = new ArrayList<>();

    public static RongMentionManager getInstance() { return INSTANCE; }

    public void setMentionedInputListener(IMentionedInputListener listener) { this.listener = listener; }

    public IMentionedInputListener getMentionedInputListener() { return listener; }

    public void mentionMember(UserInfo userInfo) { if (userInfo != null) mentioned.add(userInfo); }

    public List<UserInfo> getMentionedMembers() { return mentioned; }

    public void clearMentioned() { mentioned.clear(); }
}
