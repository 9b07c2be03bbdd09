// Stand-in for the IM kit 2.x/4.x (io.rong.imkit.RongContext), written from the app's calls.
package io.rong.imkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imkit.model.ProviderTag;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/** The legacy kit context: remembers the ProviderTag of each registered legacy provider's message type. */
public class RongContext {
    private static final RongContext INSTANCE = new RongContext();
    private final Map<Class<?>, ProviderTag> tags = new ConcurrentHashMap<>();

    public static RongContext getInstance() { return INSTANCE; }

    public void registerMessageTemplate(Object provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag != null) tags.put(tag.messageContent(), tag);
    }

    public ProviderTag getMessageProviderTag(Class<? extends MessageContent> type) { return type == null ? null : tags.get(type); }

    public MessageTag getMessageTag(Class<? extends MessageContent> type) { return type == null ? null : type.getAnnotation(MessageTag.class); }
}
