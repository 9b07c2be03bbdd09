/*
 * Shows a single-column wheel picker over a list of strings inside a fixed-width dialog with a
 * title and two text buttons. Instances come only from PickerDialogBuilder, which passes its
 * values to the private constructor. onCreate then builds the view from those values when the
 * dialog is first shown. Either button reports the picker's current index, not its text, to its
 * listener and then dismisses the dialog.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.widget.numberpicker.NumberPicker;

import java.util.List;

public class PickerDialog extends AlertDialog {
    private String title;
    private String positiveText;
    private String negativeText;
    private List<String> list;
    /**
     * Initial wheel position, as an index into list; it is 0 when the builder never set it.
     */
    private int selectedIndex;
    private NumberPicker picker;
    private OnButtonClickListener positiveListener;
    private OnButtonClickListener negativeListener;

    private PickerDialog(Context context, String title, String positiveText, String negativeText, List<String> list, int selectedIndex) {
        super(context);
        this.title = title;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.list = list;
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is a fixed dimension resource converted to pixels, independent of screen size;
        // height follows the content.
        getWindow().setLayout(getContext().getResources().getDimensionPixelSize(R.dimen.rce_dimen_size_300), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.rce_picker_dialog);

        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvPositive = findViewById(R.id.tv_positive);
        TextView tvNegative = findViewById(R.id.tv_negative);

        picker = findViewById(R.id.picker);
        picker.setMinValue(0);
        // Values run from 0 to size - 1, so the picker value is a list index. The list must be set
        // and non-empty before the dialog is shown. Example: three items give the range 0..2 and
        // show their strings in order.
        picker.setMaxValue(list.size() - 1);
        picker.setDisplayedValues(list.toArray(new String[0]));
        picker.setValue(selectedIndex);
        picker.setSelectedTextSize(R.dimen.rce_text_size_18);
        picker.setSelectedTextColorResource(R.color.color_primary);
        picker.setTextSize(R.dimen.rce_text_size_15);
        picker.setTextColorResource(R.color.rce_conference_avatar_stroke);
        picker.setDividerColor(Color.TRANSPARENT);
        // The wheel stops at both ends instead of cycling from the last item back to the first.
        picker.setWrapSelectorWheel(false);
        picker.setFadingEdgeEnabled(false);

        tvTitle.setText(title);
        tvPositive.setText(positiveText);
        tvNegative.setText(negativeText);

        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read at click time, so it reflects the last scroll. A null listener
                // still lets the dialog dismiss.
                if (positiveListener != null) {
                    positiveListener.onClick(picker.getValue());
                }
                dismiss();
            }
        });

        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(picker.getValue());
                }
                dismiss();
            }
        });

        // A transparent window background means only the layout's own background shows around the
        // content.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Listeners are read when a button is tapped, so they can be set before or after show().
     */
    public void setPositiveClickListener(OnButtonClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setNegativeClickListener(OnButtonClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public interface OnButtonClickListener {
        void onClick(int currentSelectedIndex);
    }

    /**
     * Collects dialog settings through chained setters. build() does no validation and leaves the
     * listeners to be set on the returned dialog.
     */
    public static class PickerDialogBuilder {
        private Context context;

        private String title;
        private String positiveText;
        private String negativeText;
        private List<String> list;

        private int selectedIndex;

        public PickerDialogBuilder(Context context) {
            this.context = context;
        }

        public PickerDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PickerDialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public PickerDialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public PickerDialogBuilder setList(List<String> list) {
            this.list = list;
            return this;
        }

        public PickerDialogBuilder setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        public PickerDialog build() {
            return new PickerDialog(context, title, positiveText, negativeText, list, selectedIndex);
        }
    }
}
