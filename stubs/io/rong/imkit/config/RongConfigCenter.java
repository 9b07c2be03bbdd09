// Stand-in for the IM kit (io.rong.imkit.config.RongConfigCenter), written from the app's calls.
package io.rong.imkit.config;

/** Entry to the kit's settings. */
public class RongConfigCenter {
    private static final ConversationConfig CONVERSATION = new ConversationConfig();
    private static final ConversationListConfig CONVERSATION_LIST = new ConversationListConfig();
    private static final FeatureConfig FEATURE = new FeatureConfig();
    private static final NotificationConfig NOTIFICATION = new NotificationConfig();

    public static ConversationConfig conversationConfig() { return CONVERSATION; }

    public static ConversationListConfig conversationListConfig() { return CONVERSATION_LIST; }

    public static FeatureConfig featureConfig() { return FEATURE; }

    public static NotificationConfig notificationConfig() { return NOTIFICATION; }
}
