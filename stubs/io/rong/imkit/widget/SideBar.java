// Stand-in for the IM kit (io.rong.imkit.widget.SideBar), written from the app's calls.
package io.rong.imkit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** The A-Z index bar of a contact list. */
public class SideBar extends View {
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static String[] b = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    private int choose = -1;

    public SideBar(Context context) { this(context, null); }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextSize(24);
    }

    public void setTextView(TextView dialog) { textDialog = dialog; }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener l) { listener = l; }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight() / b.length;
        for (int i = 0; i < b.length; i++) canvas.drawText(b[i], getWidth() / 2f - paint.measureText(b[i]) / 2, h * i + h, paint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int c = (int) (event.getY() / Math.max(1, getHeight()) * b.length);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            choose = -1;
            if (textDialog != null) textDialog.setVisibility(INVISIBLE);
        } else if (c != choose && c >= 0 && c < b.length) {
            choose = c;
            if (listener != null) listener.onTouchingLetterChanged(b[c]);
            if (textDialog != null) {
                textDialog.setText(b[c]);
                textDialog.setVisibility(VISIBLE);
            }
        }
        return true;
    }
}
