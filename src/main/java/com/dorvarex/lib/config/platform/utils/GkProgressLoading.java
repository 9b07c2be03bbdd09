/*
 * Loading dialog that inflates its own layout in onCreate, shows a default wait hint, and lets
 * callers replace that hint through upDataProgress once the dialog has been created.
 */
package com.dorvarex.lib.config.platform.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorvarex.lib.config.platform.R;

public class GkProgressLoading extends Dialog {

    /**
     * Kept for inflating the layout and for reading the screen width in onCreate.
     */
    private Context montext;
    private TextView mHintTv;

    public GkProgressLoading(Context context) {
        super(context);
        montext = context;
    }

    public GkProgressLoading(Context context, int themeResId) {
        super(context, themeResId);
        montext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(montext).inflate(R.layout.common_loading_dialog, null);
        mHintTv = (TextView) inflate.findViewById(R.id.tipTextView);
        mHintTv.setText("请稍候...");
        setContentView(inflate);

        Window window = getWindow();
        // The back key dismisses the dialog, but touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // half the screen width, height wraps content
        window.setLayout((int) (montext.getResources().getDisplayMetrics().widthPixels * 0.5), -2);
    }

    /**
     * Before onCreate has run, mHintTv is null and the text is dropped; onCreate then sets the
     * default hint anyway.
     */
    public void upDataProgress(String msg) {
        if (mHintTv != null) {
            mHintTv.setText(msg);
        }
    }
}
