/*
 * A settings row with a title that takes the free width and a SwitchButton at the right end. The
 * change listener is stored in a field as well as set on the switch, so setCheckedImmediately can
 * put it back after changing the state silently. setChecked, by contrast, fires the listener.
 */
package cn.rongcloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: title on the left, a switch on the right.
 */
public class ListItemSwitchButton extends LinearLayout {
    private final TextView titleView;
    private final SwitchButton switchButton;
    /**
     * The listener last given to setSwitchButtonChangedListener; null until then.
     */
    private CompoundButton.OnCheckedChangeListener changedListener;

    public ListItemSwitchButton(Context context) {
        this(context, null);
    }

    public ListItemSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16dp in pixels, truncated; the top and bottom padding is half of it.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        switchButton = new SwitchButton(context);
        addView(switchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The title comes from android:text in the layout.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(a.getText(0));
        a.recycle();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    public void setChecked(boolean checked) {
        switchButton.setChecked(checked);
    }

    /**
     * Sets the state without telling the change listener.
     */
    public void setCheckedImmediately(boolean checked) {
        // SwitchButton detaches the listener, changes the state and reattaches this stored one, so
        // only a listener set through setSwitchButtonChangedListener survives the call.
        switchButton.setCheckedImmediately(checked, changedListener);
    }

    public void setSwitchButtonChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        changedListener = listener;
        // Set in both places so that the silent path can restore it.
        switchButton.setOnCheckedChangeListener(listener);
    }

    public void setSwitchButtonClickListener(View.OnClickListener listener) {
        switchButton.setOnClickListener(listener);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Turns clicks on or off for the switch as well, not only for the row.
        switchButton.setClickable(clickable);
    }

    public SwitchButton getSwitchButton() {
        return switchButton;
    }
}
