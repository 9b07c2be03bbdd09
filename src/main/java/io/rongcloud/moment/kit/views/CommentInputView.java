/*
 * Builds the comment bar entirely in code: init creates the field, the emoji toggle, the send
 * button and an 8-column emoji grid, then wires their clicks. The one piece of state they share is
 * the grid's visibility. The toggle flips that visibility and the soft keyboard together. A tap on
 * the field only closes the grid. Picking a grid cell writes an emoji into the field. Both
 * listeners are kept in fields and may be set or replaced at any time after construction.
 */
package io.rongcloud.moment.kit.views;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rongcloud.moment.kit.utils.EmojiUtil;
import io.rongcloud.moment.kit.utils.SystemUtils;

/**
 * The comment bar of the moment screens: an emoji toggle, the text field ({@link CommentInputEditText}) and a send
 * button, with an emoji panel below that the toggle swaps with the soft keyboard.
 * <p>
 * Send hands the trimmed text to {@link OnClickListener#onSendBtnClicked(String)} (the field is left for the
 * listener to clear). {@link OnExpandListener#onExpand(boolean)} tells when the panel opens (false: the emoji panel
 * took the keyboard's place) or closes again for the keyboard (true).
 */
public class CommentInputView extends LinearLayout {

    /** Told the text to send. */
    public interface OnClickListener {
        void onSendBtnClicked(String content);
    }

    /** Told the emoji panel / keyboard swaps: true when the keyboard comes back, false when the panel shows. */
    public interface OnExpandListener {
        void onExpand(boolean isShowKeyboard);
    }

    private CommentInputEditText editText;
    private Button sendButton;
    private ImageView emojiToggle;
    private GridView emojiPanel;
    private OnClickListener onClickListener;
    private OnExpandListener onExpandListener;

    public CommentInputView(Context context) {
        super(context);
        init(context);
    }

    public CommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Converts dp to pixels for the current screen and truncates toward zero: dp(6) is 12 px at
     * density 2.0 and 15 px at density 2.625 (15.75 cut down).
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Every constructor ends here, so the child views exist before any setter below can run.
     * EmojiUtil is set up first because both the toggle icon and the grid's adapter read from it.
     */
    private void init(final Context context) {
        EmojiUtil.init(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xfff5f5f5);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(8), dp(6), dp(8), dp(6));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        editText = new CommentInputEditText(context);
        editText.setMaxLines(4);
        bar.addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        emojiToggle = new ImageView(context);
        emojiToggle.setImageDrawable(EmojiUtil.getEmojiDrawable(context, 0));
        emojiToggle.setPadding(dp(6), 0, dp(6), 0);
        bar.addView(emojiToggle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        sendButton = new Button(context);
        sendButton.setText("发送");
        bar.addView(sendButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        emojiPanel = new GridView(context);
        emojiPanel.setNumColumns(8);
        emojiPanel.setGravity(Gravity.CENTER);
        emojiPanel.setVisibility(GONE);
        emojiPanel.setAdapter(new EmojiAdapter());
        // The panel starts hidden at a fixed 200 dp height; while it shows, this vertical view
        // grows by that much below the bar.
        addView(emojiPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or all-whitespace input returns without calling the listener; otherwise
                // the listener gets the text with its ends trimmed, so "  hi " is sent as "hi".
                String text = editText.getText() == null ? "" : editText.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (onClickListener != null) {
                    onClickListener.onSendBtnClicked(text);
                }
            }
        });
        emojiToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel's current visibility picks the direction. If the panel is visible, it
                // is hidden, the keyboard is shown again and true is reported. If the panel is
                // hidden, the keyboard is closed first, then the panel is shown and false is
                // reported.
                if (emojiPanel.getVisibility() == VISIBLE) {
                    emojiPanel.setVisibility(GONE);
                    SystemUtils.showSoftKeyboard(context, editText);
                    if (onExpandListener != null) {
                        onExpandListener.onExpand(true);
                    }
                } else {
                    SystemUtils.hideSoftKeyboard(context, editText);
                    emojiPanel.setVisibility(VISIBLE);
                    if (onExpandListener != null) {
                        onExpandListener.onExpand(false);
                    }
                }
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the field while the panel is open closes the panel and reports true,
                // but does not call showSoftKeyboard itself; with the panel already hidden the tap
                // does nothing here.
                if (emojiPanel.getVisibility() == VISIBLE) {
                    emojiPanel.setVisibility(GONE);
                    if (onExpandListener != null) {
                        onExpandListener.onExpand(true);
                    }
                }
            }
        });
        emojiPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell's position is turned into its code point and then into UTF-16 chars;
                // code points above U+FFFF become a surrogate pair, so the inserted string can be
                // two chars long.
                String emoji = new String(Character.toChars(EmojiUtil.getEmojiCode(position)));
                // getSelectionStart is -1 when the field has no selection, so the emoji then goes
                // at the very start; with a selected range it goes before the range and the
                // selected text stays.
                int start = Math.max(editText.getSelectionStart(), 0);
                editText.getText().insert(start, emoji);
            }
        });
    }

    public CommentInputEditText getEditText() {
        return editText;
    }

    /** The emoji panel's visibility (View.GONE while the keyboard is the input). */
    public int getEmojiViewVisibility() {
        return emojiPanel.getVisibility();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.onExpandListener = listener;
    }

    public void setOnTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the whole bar also hides the panel, so the bar comes back with the keyboard
        // layout; the expand listener is not told. The null check covers any call made before init
        // has created the panel.
        if (visibility != VISIBLE && emojiPanel != null) {
            emojiPanel.setVisibility(GONE);
        }
    }

    private class EmojiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return EmojiUtil.getEmojiSize();
        }

        @Override
        public Object getItem(int position) {
            return EmojiUtil.getEmojiCode(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled TextView is reused with every property set again, since it may still show
            // another position's emoji.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            view.setPadding(0, dp(6), 0, dp(6));
            view.setText(new String(Character.toChars(EmojiUtil.getEmojiCode(position))));
            return view;
        }
    }
}
