/*
 * A red, rounded, white-text badge that, while draggable, follows the finger. On release it snaps
 * back, or hides and calls OnDragListener.onDragOut when the release point is far enough from the
 * touch-down point. When dragging is off, touches go to the normal text view handling.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The red unread badge of a main tab. When draggable, dragging it far enough away and letting go
 * clears it: it hides and tells the listener.
 */
public class DraggableFlagView extends AppCompatTextView {

    public interface OnDragListener {
        void onDragOut();
    }

    private OnDragListener dragListener;
    /**
     * Dragging is on until setDraggable(false).
     */
    private boolean draggable = true;
    private float downX;
    private float downY;

    public DraggableFlagView(Context context) {
        this(context, null);
    }

    public DraggableFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(10);
        GradientDrawable background = new GradientDrawable();
        // A corner radius of 100 is larger than half the badge's height, so both ends are round.
        background.setColor(Color.parseColor("#F5222D"));
        background.setCornerRadius(100);
        setBackground(background);
        // Four dp of side padding, converted to pixels, so wider counts stay clear of the rounded
        // ends.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }

    public void setDragListener(OnDragListener listener) {
        this.dragListener = listener;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!draggable) {
            // Not draggable: behaves like a plain text view.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, because view-relative ones would shift as the view
                // moves.
                downX = event.getRawX();
                downY = event.getRawY();
                // Returns true to claim the gesture, which is how the later move and up events
                // reach this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - downX);
                setTranslationY(event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Always reset, so a badge that gets hidden is back in place when it is shown
                // again.
                setTranslationX(0);
                setTranslationY(0);
                // Three times the larger side. A 20 px badge gives 60 px, so a 50 px drag (2500
                // against 3600, compared as squares) snaps back without clearing.
                float limit = 3 * Math.max(getWidth(), getHeight());
                // ACTION_CANCEL only snaps back; only a real release can clear the badge.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dx * dx + dy * dy > limit * limit) {
                    setVisibility(GONE);
                    if (dragListener != null) {
                        dragListener.onDragOut();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
