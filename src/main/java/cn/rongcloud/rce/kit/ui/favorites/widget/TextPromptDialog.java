package cn.rongcloud.rce.kit.ui.favorites.widget;

import android.content.Context;

import cn.rongcloud.widget.PromptDialog;

/**
 * Confirm dialog showing the text of a favourite (before forwarding it).
 */
public class TextPromptDialog extends PromptDialog {

    public static TextPromptDialog newInstance(Context context, String text) {
        return new TextPromptDialog(context, text);
    }

    public TextPromptDialog(Context context, String text) {
        super(context, null, text, null);
    }
}
