// Stand-in for the IM kit 4.x source module (io.rong.imkit_source.RongExtension), written from the app's calls.
package io.rong.imkit_source;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import io.rong.imkit_source.adapter.IExtensionClickListener;
import io.rong.imlib.model.Conversation;

/** A chat input bar: emotion toggle, text box and send button; sending hands the text to the listener. */
public class RongExtension extends LinearLayout {
    private final ImageView emotionToggle;
    private final EditText input;
    private final Button send;
    private final FrameLayout extensionBoard;
    private IExtensionClickListener listener;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private int keyBoardImageResource;

    public RongExtension(Context context) { this(context, null); }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        emotionToggle = new ImageView(context);
        input = new EditText(context);
        send = new Button(context);
        send.setText("发送");
        addView(emotionToggle);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(send);
        extensionBoard = new FrameLayout(context);
        extensionBoard.setVisibility(View.GONE);
        input.setOnClickListener(v -> {
            extensionBoard.setVisibility(View.GONE);
            if (listener != null) listener.onEditTextClick(input);
        });
        emotionToggle.setOnClickListener(v -> {
            boolean open = extensionBoard.getVisibility() != View.VISIBLE;
            extensionBoard.setVisibility(open ? View.VISIBLE : View.GONE);
            if (listener != null) listener.onEmoticonToggleClick(v, extensionBoard);
        });
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (listener != null) listener.onSendToggleClick(v, text);
            input.setText("");
        });
        input.setOnClickListener(v -> { if (listener != null) listener.onEditTextClick(input); });
        emotionToggle.setOnClickListener(v -> { if (listener != null) listener.onEmoticonToggleClick(v, this); });
    }

    public void setLayoutBackground(int colorRes) { setBackgroundColor(ContextCompat.getColor(getContext(), colorRes)); }

    public void setEmotionImageResource(int resId) { emotionToggle.setImageResource(resId); }

    public void setKeyBoardImageResource(int resId) { keyBoardImageResource = resId; }

    public void initResource() {}

    public void setConversation(Conversation.ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() { return conversationType; }

    public String getTargetId() { return targetId; }

    public void setExtensionClickListener(IExtensionClickListener listener) { this.listener = listener; }

    public EditText getInputEditText() { return input; }

    public void collapseExtension() {
        extensionBoard.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        if (listener != null) listener.onExtensionCollapsed();
    }

    public void onDestroy() { listener = null; }
}
