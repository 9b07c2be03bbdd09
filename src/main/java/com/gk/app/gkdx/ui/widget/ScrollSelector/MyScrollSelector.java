/*
 * Wraps a NumberPicker in a dialog so the user can pick one entry from a list of strings. The
 * constructor builds everything at once from a private copy of the list. show, dismiss and
 * isShowing only pass through to the dialog. A pick reaches the caller only through the
 * ResultHandler, and only when the list is not empty.
 */
package com.gk.app.gkdx.ui.widget.ScrollSelector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gk.app.gkdx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom wheel for picking one of a list of texts (the recipients of a letter). It opens on the
 * given selection (or the first entry when that is not in the list); "确定" hands the text on the
 * wheel to the handler and closes, "取消" closes without a pick.
 */
public class MyScrollSelector {

    public interface ResultHandler {
        void handle(String selector);
    }

    private final Dialog dialog;
    private final NumberPicker picker;
    private final List<String> data;

    public MyScrollSelector(Context context, List<String> data, ResultHandler handler, String selected) {
        // Takes a copy, so a later change to the caller's list cannot move the wheel away from the
        // texts it shows. A null list becomes an empty one.
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gkdx_scroll_selector);
        picker = dialog.findViewById(R.id.scroll_selector_picker);
        // Keeps focus off the picker's inner text field, so the value cannot be typed and no
        // keyboard opens.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        // With an empty list the picker keeps its defaults, and confirm just closes the dialog.
        if (!this.data.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(this.data.size() - 1);
            picker.setDisplayedValues(this.data.toArray(new String[0]));
            // indexOf gives -1 for a null or missing selection, and the clamp turns that into 0.
            // For example, with ["A","B"] and selected "C" the wheel opens on "A".
            int index = this.data.indexOf(selected);
            picker.setValue(Math.max(index, 0));
        }
        TextView cancel = dialog.findViewById(R.id.scroll_selector_cancel);
        TextView confirm = dialog.findViewById(R.id.scroll_selector_confirm);
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener((View v) -> {
            dialog.dismiss();
            if (handler != null && !this.data.isEmpty()) {
                // The picker's value runs from 0 to size-1, so it can index data directly.
                handler.handle(this.data.get(picker.getValue()));
            }
        });
        Window window = dialog.getWindow();
        // getWindow can be null. The bottom, full-width layout is applied only when a window
        // exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
