// Stand-in for the IM kit (io.rong.imkit.config.FeatureConfig), written from the app's calls.
package io.rong.imkit.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imlib.model.Conversation;

/** Kit features switched on by the app: read receipts, references, image engine. */
public class FeatureConfig {
    private final List<Conversation.ConversationType> readReceiptTypes = new ArrayList<>();
    private boolean reference;
    private Object kitImageEngine;

    public void enableReadReceipt(Conversation.ConversationType... types) {
        readReceiptTypes.clear();
        if (types != null) readReceiptTypes.addAll(Arrays.asList(types));
    }

    public boolean isReadReceiptConversationType(Conversation.ConversationType type) { return readReceiptTypes.contains(type); }

    public void enableReference(boolean enable) { reference = enable; }

    public boolean isReferenceEnable() { return reference; }

    public void setKitImageEngine(Object engine) { kitImageEngine = engine; }

    public Object getKitImageEngine() { return kitImageEngine; }
}
