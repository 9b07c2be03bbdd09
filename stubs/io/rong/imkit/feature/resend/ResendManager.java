// Stand-in for the IM kit (io.rong.imkit.feature.resend.ResendManager), written from the app's calls.
package io.rong.imkit.feature.resend;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Messages waiting to be sent again once the connection is back. */
public class ResendManager {
    private static final ResendManager INSTANCE = new ResendManager();
    private final Set<Integer> pending = ConcurrentHashMap.newKeySet();

    public static ResendManager getInstance() { return INSTANCE; }

    /**
     * Only records IDs; the kit's manager also resends them.
     */
    public void addResendMessage(int messageId) { pending.add(messageId); }

    public void removeResendMessage(int messageId) { pending.remove(messageId); }

    public boolean needResend(int messageId) { return pending.contains(messageId); }
}
