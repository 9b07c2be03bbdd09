// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * A picker panel at the bottom of the screen: laid over the activity's content, or shown in a
 * dialog when the builder said isDialog(true). Confirm hands the picked values to the listener
 * ({@link #returnData()}) and closes; cancel only closes.
 */
public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final Context context;
    protected ViewGroup rootView;
    protected ViewGroup contentContainer;
    protected View clickView;
    private Dialog mDialog;

    protected BasePickerView(PickerOptions options) {
        this.mPickerOptions = options;
        this.context = options.context;
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_basepickerview, null, false);
        contentContainer = rootView.findViewById(R.id.content_container);
        contentContainer.setClickable(true);
        rootView.setOnClickListener(v -> {
            if (mPickerOptions.cancelable) {
                dismiss();
            }
        });
        if (options.isDialog || findActivity(context) == null) {
            mDialog = new Dialog(context, R.style.custom_dialog2);
            mDialog.setCancelable(options.cancelable);
            mDialog.setContentView(rootView);
        }
    }

    /** Hands the current wheel values to the select listener. */
    public abstract void returnData();

    /**
     * Inflates the builder's layout (or the default one) into the panel. With a custom listener the
     * caller wires its own buttons; otherwise btnSubmit / btnCancel / tvTitle are wired here.
     */
    protected View inflateContent(int defaultLayout) {
        int layout = mPickerOptions.layoutRes != 0 ? mPickerOptions.layoutRes : defaultLayout;
        View content = LayoutInflater.from(context).inflate(layout, contentContainer, false);
        contentContainer.addView(content);
        if (mPickerOptions.customListener != null) {
            mPickerOptions.customListener.customLayout(content);
        } else {
            TextView submit = content.findViewById(R.id.btnSubmit);
            TextView cancel = content.findViewById(R.id.btnCancel);
            TextView title = content.findViewById(R.id.tvTitle);
            if (submit != null) {
                submit.setText(mPickerOptions.textContentConfirm);
                submit.setTextColor(mPickerOptions.textColorConfirm);
                submit.setOnClickListener(v -> {
                    returnData();
                    dismiss();
                });
            }
            if (cancel != null) {
                cancel.setText(mPickerOptions.textContentCancel);
                cancel.setTextColor(mPickerOptions.textColorCancel);
                cancel.setOnClickListener(v -> {
                    if (mPickerOptions.cancelListener != null) {
                        mPickerOptions.cancelListener.onClick(v);
                    }
                    dismiss();
                });
            }
            if (title != null) {
                title.setText(mPickerOptions.textContentTitle);
                title.setTextColor(mPickerOptions.textColorTitle);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeTitle);
            }
        }
        return content;
    }

    /** The row that holds the wheels: the layout's own, or one added below its content. */
    protected ViewGroup wheelContainer(View content, int id) {
        View found = content.findViewById(id);
        if (found instanceof ViewGroup) {
            return (ViewGroup) found;
        }
        LinearLayout row = new LinearLayout(context);
        row.setId(id);
        row.setOrientation(LinearLayout.HORIZONTAL);
        if (content instanceof ViewGroup) {
            ((ViewGroup) content).addView(row, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            contentContainer.addView(row);
        }
        return row;
    }

    /**
     * A framework NumberPicker stands in for Android-PickerView's own WheelView, so the wheels
     * look different and settings such as line spacing are not applied to them here.
     */
    protected NumberPicker newWheel(ViewGroup parent) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        try {
            wheel.setTextColor(mPickerOptions.textColorCenter);
        } catch (Throwable ignored) {
            // older framework without NumberPicker.setTextColor
        }
        for (int i = 0; i < wheel.getChildCount(); i++) {
            View child = wheel.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setGravity(android.view.Gravity.CENTER);
                ((TextView) child).setTextColor(mPickerOptions.textColorCenter);
            }
        }
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Shows the given texts on a wheel (hidden when there are none), keeping its index if it can. */
    protected static void setWheelValues(NumberPicker wheel, List<String> values) {
        int keep = wheel.getValue();
        wheel.setDisplayedValues(null);
        if (values == null || values.isEmpty()) {
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            wheel.setVisibility(View.GONE);
            return;
        }
        wheel.setVisibility(View.VISIBLE);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.size() - 1);
        wheel.setDisplayedValues(values.toArray(new String[0]));
        wheel.setValue(Math.max(0, Math.min(keep, values.size() - 1)));
        wheel.setWrapSelectorWheel(false);
    }

    protected static void selectWheel(NumberPicker wheel, int index) {
        wheel.setValue(Math.max(wheel.getMinValue(), Math.min(index, wheel.getMaxValue())));
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void show(View v) {
        this.clickView = v;
        show();
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
            return;
        }
        if (isShowing()) {
            return;
        }
        // The panel is added at once, without the slide-in animation that Android-PickerView
        // plays.
        Activity activity = findActivity(context);
        ViewGroup decor = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        decor.addView(rootView);
    }

    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return rootView.getParent() != null;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            return;
        }
        // The panel is removed at once; Android-PickerView first slides it out with an animation.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    /** The dialog the picker is shown in, or null when it is laid over the activity. */
    public Dialog getDialog() {
        return mDialog;
    }

    /** The panel that holds the picker's content (a child of a FrameLayout). */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
