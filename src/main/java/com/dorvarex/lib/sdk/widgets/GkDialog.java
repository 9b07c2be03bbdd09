package com.dorvarex.lib.sdk.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用确认对话框：标题（可无）、内容、取消和确认两个按钮。
 * 按钮先关闭对话框，再以 action 回调监听：0 取消，1 确认。
 */
public class GkDialog extends Dialog {

    public static final int ACTION_CANCEL = 0;
    public static final int ACTION_CONFIRM = 1;

    public interface OnItemClickListener {
        void OnItemClick(GkDialog dialog, int action);
    }

    private final Builder builder;
    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;

    /**
     * FEATURE_NO_TITLE has to be requested before setContentView, because the platform rejects
     * feature requests once content has been added.
     */
    private GkDialog(Builder builder) {
        super(builder.context);
        // This is assigned before buildContent, which reads the texts and the listener from the
        // builder.
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent(builder.context));
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.outCancel);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    private View buildContent(Context context) {
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 10));
        root.setBackground(bg);
        root.setMinimumWidth(dp(context, 280));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(0xFF333333);
        titleView.setPadding(pad, pad, pad, 0);
        titleView.setText(builder.title);
        // A null or empty title is GONE, so its top padding leaves no blank band above the
        // content.
        titleView.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(15);
        contentView.setTextColor(0xFF666666);
        contentView.setPadding(pad, pad, pad, pad);
        contentView.setText(builder.content);
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // A null or empty button text falls back to the default label.
        cancelView = button(context, TextUtils.isEmpty(builder.cancel) ? "取消" : builder.cancel, 0xFF999999);
        confirmView = button(context, TextUtils.isEmpty(builder.confirm) ? "确定" : builder.confirm, 0xFF0675FF);
        // Each button has zero width and weight 1, so the two split the row evenly, each 48dp
        // tall.
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelView.setOnClickListener(v -> click(ACTION_CANCEL));
        confirmView.setOnClickListener(v -> click(ACTION_CONFIRM));
        return root;
    }

    /**
     * The dialog is dismissed before the listener runs. With no listener, a tap only closes it.
     */
    private void click(int action) {
        dismiss();
        if (builder.listener != null) {
            builder.listener.OnItemClick(this, action);
        }
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setText(text);
        return view;
    }

    /**
     * This truncates rather than rounds: 10dp at density 2.75 gives 27.5, which becomes 27.
     */
    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static class Builder {
        private Context context;
        private String title;
        private String content;
        private String confirm;
        private String cancel;
        /**
         * Both default to true. Closing by the back key or by an outside touch never calls the
         * listener, which only runs from a button tap.
         */
        private boolean outCancel = true;
        private boolean cancelable = true;
        private OnItemClickListener listener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setOutCancel(boolean outCancel) {
            this.outCancel = outCancel;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Only the context is required; every other field may stay unset.
         */
        public GkDialog build() {
            if (context == null) {
                throw new IllegalStateException("GkDialog needs a context");
            }
            return new GkDialog(this);
        }
    }
}
