/*
 * Builds the quote bar shown over the chat input: an ellipsized "sender: summary" line and a close
 * button that hides the bar and notifies the cancel listener. setMessageContent both fills that
 * line and builds the RceReferenceMessage to send, refusing any message kind that summaryOf cannot
 * describe. The list item that renders sent replies uses the same summaryOf. The bar starts
 * hidden, and setMessageContent does not change its visibility.
 */
package cn.rongcloud.rce.kit.reference;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.rce.lib.reference.RceReferenceMessage;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

/**
 * The bar above the chat input while a reply quotes a message: "sender: quoted text" and a close
 * button. setMessageContent prepares the reply message (null when that kind cannot be quoted).
 */
public class ReferenceView extends LinearLayout {

    /**
     * Told when the user closes the quote.
     */
    public interface OnCancelListener {
        void onCanceled();
    }

    private final TextView textView;
    private OnCancelListener cancelListener;

    public ReferenceView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad * 2, pad, pad, pad);
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.parseColor("#666666"));
        // Zero width with weight 1 lets the text take all the space the close button leaves. Long
        // summaries are then cut with an ellipsis instead of pushing the button off.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar is hidden before the listener runs, so the listener sees it already
                // gone.
                setVisibility(GONE);
                if (cancelListener != null) {
                    cancelListener.onCanceled();
                }
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public RceReferenceMessage setMessageContent(UiMessage uiMessage) {
        if (uiMessage == null || uiMessage.getMessage() == null) {
            // For a missing message or an unquotable kind, returns null and leaves the bar's text
            // untouched.
            return null;
        }
        MessageContent content = uiMessage.getMessage().getContent();
        String summary = summaryOf(content);
        if (summary == null) {
            return null;
        }
        String senderId = uiMessage.getMessage().getSenderUserId();
        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(senderId);
        // An empty or missing name falls back to the sender id.
        String name = sender != null && !TextUtils.isEmpty(sender.getName()) ? sender.getName() : senderId;
        textView.setText(name + ": " + summary);
        // The reply message carries the sender id and the quoted content itself.
        RceReferenceMessage reference = RceReferenceMessage.obtainMessage(senderId, content);
        // For files, the name, remote URL and local path are also copied onto the reply.
        if (content instanceof FileMessage) {
            FileMessage file = (FileMessage) content;
            reference.setName(file.getName());
            reference.setMediaUrl(file.getFileUrl());
            reference.setLocalPath(file.getLocalPath());
        }
        return reference;
    }

    /**
     * The text shown for a quoted message; null for kinds that cannot be quoted.
     */
    static String summaryOf(MessageContent content) {
        // Only these five kinds are quotable; any other content, or null, yields null. A
        // TextMessage with null content, or a quoted reply with null text, also yields null, so
        // setMessageContent refuses it.
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof RceReferenceMessage) {
            return ((RceReferenceMessage) content).getEditSendText();
        } else if (content instanceof ImageMessage) {
            // Images, files and links get a bracketed label instead of their content: [图片] means
            // image, [文件] means file and is followed by the file name, and [链接] means link and is
            // followed by the page title.
            return "[图片]";
        } else if (content instanceof FileMessage) {
            return "[文件] " + ((FileMessage) content).getName();
        } else if (content instanceof RichContentMessage) {
            return "[链接] " + ((RichContentMessage) content).getTitle();
        }
        return null;
    }
}
