/*
 * A horizontal row that holds an edit field filling the free width and a clear button after it.
 * The button shows only when the caller allows it and the field holds text. A text watcher
 * re-checks this after each edit, and setClearButtonVisibility re-checks it at once, so the calls
 * can come in any order and the state still comes out right. The other methods hand out the inner
 * field or forward text, hint, watchers and the window token to it.
 */
package cn.rongcloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * An input with a clear button that shows while there is text.
 */
public class ClearWriteEditText extends LinearLayout {
    private final EditText content;
    private final ImageView clearButton;
    /**
     * The visibility the caller allows for the clear button; updateClearButton combines it with
     * whether there is text.
     */
    private int clearVisibility = VISIBLE;

    public ClearWriteEditText(Context context) {
        this(context, null);
    }

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        content = new EditText(context);
        content.setBackground(null);
        // Reads only android:hint from the layout attributes, at index 0 of the one-entry array;
        // the TypedArray must be recycled afterwards.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        content.setHint(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 lets the field take all the space the clear button leaves.
        addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Starts hidden because the field starts empty.
        clearButton.setVisibility(GONE);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which hides the button again.
                content.setText("");
            }
        });
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
    }

    private void updateClearButton() {
        // Any allowed value other than VISIBLE, INVISIBLE included, gives GONE, so the button
        // either shows or takes no space.
        clearButton.setVisibility(clearVisibility == VISIBLE && content.length() > 0 ? VISIBLE : GONE);
    }

    public EditText getCwtContent() {
        return content;
    }

    /** The text typed (never null). */
    public String getText() {
        return content.getText() == null ? "" : content.getText().toString();
    }

    /** Hands the window token of the field (to hide the keyboard). */
    @Override
    public android.os.IBinder getWindowToken() {
        // Returns the inner field's token instead of the row's.
        return content.getWindowToken();
    }

    public void setText(CharSequence text) {
        content.setText(text);
        // Moves the cursor to the end so that further typing appends; skipped for null.
        if (text != null) {
            content.setSelection(content.length());
        }
    }

    public void setHint(CharSequence hint) {
        content.setHint(hint);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        // Adds the watcher to the inner field beside the one that drives the clear button; both
        // fire on each edit.
        content.addTextChangedListener(watcher);
    }

    public void setClearButtonVisibility(int visibility) {
        clearVisibility = visibility;
        updateClearButton();
    }

    /** Makes the field read-only: no focus, no typing, no clear button. */
    public void disableEdit() {
        content.setFocusable(false);
        content.setFocusableInTouchMode(false);
        content.setCursorVisible(false);
        // With no key listener the field takes no key input.
        content.setKeyListener(null);
        setClearButtonVisibility(GONE);
    }
}
