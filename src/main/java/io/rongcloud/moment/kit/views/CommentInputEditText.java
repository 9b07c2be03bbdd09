package io.rongcloud.moment.kit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The comment input: the back key, while the keyboard is up, goes to the listener first (which
 * may close the input instead of the screen).
 */
public class CommentInputEditText extends AppCompatEditText {

    public interface OnBackPressedListener {
        /**
         * True when the back key was handled.
         */
        boolean onBackPressed();
    }

    private OnBackPressedListener onBackPressedListener;

    public CommentInputEditText(Context context) {
        super(context);
    }

    public CommentInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.onBackPressedListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up is offered to the listener; the key-down goes on to super. A listener
        // answering false leaves the key to the normal path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && onBackPressedListener != null && onBackPressedListener.onBackPressed()) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
