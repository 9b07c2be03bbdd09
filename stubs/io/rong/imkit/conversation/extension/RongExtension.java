// Stand-in for the IM kit (io.rong.imkit.conversation.extension.RongExtension), written from the app's calls.
package io.rong.imkit.conversation.extension;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/** The input bar of a conversation: an attached-info slot above an edit text and a send button. */
public class RongExtension extends LinearLayout {
    private final FrameLayout attachedInfo;
    private final EditText input;
    private final Button send;

    public RongExtension(Context context) { this(context, null); }

    /**
     * Only an attached-info slot, an edit text and a send button are built here; the kit's
     * RongExtension also has voice input and emoticon and plugin boards.
     */
    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        attachedInfo = new FrameLayout(context);
        addView(attachedInfo, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        bar.addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        send = new Button(context);
        send.setText("发送");
        bar.addView(send);
        addView(bar);
    }

    private io.rong.imlib.model.Conversation.ConversationType conversationType;
    private String targetId;

    public void bindToConversation(io.rong.imlib.model.Conversation.ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
    }

    public io.rong.imlib.model.Conversation.ConversationType getConversationType() { return conversationType; }

    public String getTargetId() { return targetId; }

    public EditText getInputEditText() { return input; }

    public Button getSendButton() { return send; }

    private io.rong.imkit.conversation.extension.component.plugin.IPluginModule pendingPlugin;

    /** Starts an activity for a plugin; its result goes back to that plugin's onActivityResult. */
    public void startActivityForPluginResult(android.content.Intent intent, int requestCode,
                                             io.rong.imkit.conversation.extension.component.plugin.IPluginModule plugin) {
        pendingPlugin = plugin;
        // This stub passes the request code on unchanged and starts only when the context is an
        // Activity; the kit throws for request codes of 256 or more.
        if (getContext() instanceof android.app.Activity) ((android.app.Activity) getContext()).startActivityForResult(intent, requestCode);
    }

    /** Hands an activity result to the plugin that asked for it. */
    public void onActivityPluginResult(int requestCode, int resultCode, android.content.Intent data) {
        if (pendingPlugin != null) pendingPlugin.onActivityResult(requestCode, resultCode, data);
        pendingPlugin = null;
    }

    public void setAttachedInfo(View view) {
        attachedInfo.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            attachedInfo.addView(view);
        }
    }
}
