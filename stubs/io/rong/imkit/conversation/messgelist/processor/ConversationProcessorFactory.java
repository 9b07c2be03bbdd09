// Stand-in for the IM kit (io.rong.imkit.conversation.messgelist.processor.ConversationProcessorFactory), written from the app's calls.
package io.rong.imkit.conversation.messgelist.processor;

import java.util.EnumMap;
import java.util.Map;

import io.rong.imlib.model.Conversation;

/** The business processor of each conversation type. */
public class ConversationProcessorFactory {
    private static final ConversationProcessorFactory INSTANCE = new ConversationProcessorFactory();
    private final Map<Conversation.ConversationType, IConversationBusinessProcessor> processors = new EnumMap<>(Conversation.ConversationType.class);

    public static ConversationProcessorFactory getInstance() { return INSTANCE; }

    public void setProcessor(Conversation.ConversationType type, IConversationBusinessProcessor processor) { processors.put(type, processor); }

    public IConversationBusinessProcessor getProcessor(Conversation.ConversationType type) { return processors.get(type); }
}
