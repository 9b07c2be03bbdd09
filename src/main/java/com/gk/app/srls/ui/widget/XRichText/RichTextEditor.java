/*
 * Keeps the body as a vertical LinearLayout of EditText and ImageView blocks inside the scroll
 * view. The shared state is lastFocusEdit. The constructor, addEditTextAtIndex and each focus gain
 * set it, clearAllLayout sets it to null, and insertImage splits that block around the new
 * picture. buildEditData reads the children back in order. notifyTextChange joins their texts for
 * the OnTextChangeListener after every edit and after each insertImage.
 */
package com.gk.app.srls.ui.widget.XRichText;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor of a memo body made of text blocks and pictures, one under the other. A picture is put in
 * after the text block last edited, whose text is split at the cursor; {@link #buildEditData()}
 * gives the blocks back in their order.
 */
public class RichTextEditor extends ScrollView {

    /** One block of the body: either a text (inputStr) or a picture (imagePath). */
    public static class EditData {
        /**
         * In each block that buildEditData builds, exactly one of these two is set and the other
         * stays null; imagePath comes from the ImageView's tag.
         */
        public String inputStr;
        public String imagePath;
    }

    public interface OnRtImageClickListener {
        void onRtImageClick(View view, String imagePath);
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    /**
     * A density-independent height: at a density of 2.0, 200 dp becomes 400 px in
     * addImageViewAtIndex.
     */
    private static final int IMAGE_HEIGHT_DP = 200;

    private final LinearLayout allLayout;
    /**
     * The text block that insertImage splits; it is null after clearAllLayout until a text block
     * is added or focused.
     */
    private EditText lastFocusEdit;
    private OnRtImageClickListener onRtImageClickListener;
    private OnTextChangeListener onTextChangeListener;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only this first block gets a hint; blocks made later get an empty one.
        EditText first = createEditText("请输入内容");
        allLayout.addView(first);
        lastFocusEdit = first;
    }

    public void setOnRtImageClickListener(OnRtImageClickListener listener) {
        onRtImageClickListener = listener;
    }

    public void setOnTextChange(OnTextChangeListener listener) {
        onTextChangeListener = listener;
    }

    /** The number of blocks, i.e. the index after the last one. */
    public int getLastIndex() {
        return allLayout.getChildCount();
    }

    /** Removes every block. */
    public void clearAllLayout() {
        allLayout.removeAllViews();
        // With no block left, insertImage takes its append path.
        lastFocusEdit = null;
    }

    public void addEditTextAtIndex(int index, CharSequence text) {
        EditText editText = createEditText("");
        editText.setText(text);
        // An index past the end is clamped to the child count, so the block is appended instead of
        // throwing.
        allLayout.addView(editText, Math.min(index, allLayout.getChildCount()));
        // The new block counts as last edited even without focus, so a following insertImage
        // splits it.
        lastFocusEdit = editText;
    }

    public void addImageViewAtIndex(int index, String imagePath) {
        ImageView imageView = new ImageView(getContext());
        // The tag carries the path for buildEditData; the click listener uses the captured path.
        imageView.setTag(imagePath);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int height = (int) (IMAGE_HEIGHT_DP * getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // The listener is read at click time, so one set after the picture was added still gets
        // the tap.
        imageView.setOnClickListener(v -> {
            if (onRtImageClickListener != null) {
                onRtImageClickListener.onRtImageClick(v, imagePath);
            }
        });
        ImageUtils.loadImg(getContext(), imagePath, imageView);
        allLayout.addView(imageView, Math.min(index, allLayout.getChildCount()));
    }

    /**
     * Puts the picture in after the text block last edited: the text after the cursor moves into a
     * new block under the picture.
     */
    public void insertImage(String imagePath) {
        // When there is no last block or it is no longer a child, the picture and an empty text
        // block are appended, so text can follow the picture.
        if (lastFocusEdit == null || allLayout.indexOfChild(lastFocusEdit) < 0) {
            addImageViewAtIndex(getLastIndex(), imagePath);
            addEditTextAtIndex(getLastIndex(), "");
            return;
        }
        String text = lastFocusEdit.getText().toString();
        // getSelectionStart can be -1 when there is no selection; the clamp keeps the cursor in
        // 0..length. With "abcdef" and the cursor at 2, before is "ab" and after is "cdef".
        int cursor = Math.max(0, Math.min(lastFocusEdit.getSelectionStart(), text.length()));
        String before = text.substring(0, cursor);
        String after = text.substring(cursor);
        // The index is read before any insert. With blocks [text, picture, text] and the last text
        // at 2, the picture goes to 3 and the tail to 4.
        int index = allLayout.indexOfChild(lastFocusEdit);
        lastFocusEdit.setText(before);
        addImageViewAtIndex(index + 1, imagePath);
        addEditTextAtIndex(index + 2, after);
        // The setText calls above already notified, but while the tail block was not yet in the
        // layout; this call reports the whole text once both new blocks are in.
        notifyTextChange();
    }

    /** The blocks in their order; empty text blocks are left out. */
    public List<EditData> buildEditData() {
        List<EditData> list = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                String text = ((EditText) child).getText().toString();
                // Empty blocks, such as the one left after a picture at the end, are not returned.
                if (text.isEmpty()) {
                    continue;
                }
                data.inputStr = text;
            } else if (child instanceof ImageView && child.getTag() instanceof String) {
                data.imagePath = (String) child.getTag();
            } else {
                continue;
            }
            list.add(data);
        }
        return list;
    }

    private EditText createEditText(String hint) {
        EditText editText = new EditText(getContext());
        editText.setHint(hint);
        editText.setBackground(null);
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Gaining focus is what marks a block as last edited for insertImage.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                lastFocusEdit = (EditText) v;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change rebuilds the whole text through buildEditData.
                notifyTextChange();
            }
        });
        return editText;
    }

    private void notifyTextChange() {
        // Texts are joined with no separator and pictures add nothing: "ab", a picture, then "cd"
        // gives "abcd".
        if (onTextChangeListener != null) {
            StringBuilder text = new StringBuilder();
            for (EditData data : buildEditData()) {
                if (data.inputStr != null) {
                    text.append(data.inputStr);
                }
            }
            onTextChangeListener.onTextChange(text.toString());
        }
    }
}
