/*
 * Inflates the chosen layout once in the Builder and changes its views there, before any dialog
 * exists. build() then passes the theme, the view and both cancel flags to the private
 * constructor. view(int) must therefore be called before the other view setters and before build,
 * because they all look up ids in the inflated view.
 */
package com.pridalio.android.gyxx.app.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Dialog built from a layout: the Builder sets the theme, the layout, texts, pictures and click
 * handlers of views in it, and whether it can be cancelled.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Builder builder) {
        super(builder.context, builder.resStyle);
        setContentView(builder.view);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelTouchOut);
    }

    public static final class Builder {
        private final Context context;
        /**
         * 0 asks Dialog for its default theme.
         */
        private int resStyle = 0;
        private View view;
        private boolean cancelable = true;
        private boolean cancelTouchOut = true;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /** Theme of the dialog. */
        public Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        /** Layout of the dialog. */
        public Builder view(int resView) {
            // Inflated with no parent, so the layout-size attributes on the root of the layout are
            // not applied.
            this.view = LayoutInflater.from(context).inflate(resView, null);
            return this;
        }

        public Builder cancelable(boolean val) {
            this.cancelable = val;
            return this;
        }

        public Builder cancelTouchOut(boolean val) {
            this.cancelTouchOut = val;
            return this;
        }

        public Builder setTextView(CharSequence text, int viewResId) {
            View v = view.findViewById(viewResId);
            // A missing id, or a view that is not a TextView, is skipped without error, and the
            // chain goes on.
            if (v instanceof TextView) {
                ((TextView) v).setText(text);
            }
            return this;
        }

        public Builder setImageView(int drawableRes, int viewResId) {
            View v = view.findViewById(viewResId);
            if (v instanceof ImageView) {
                ((ImageView) v).setImageResource(drawableRes);
            }
            return this;
        }

        public Builder addViewOnclick(int viewResId, View.OnClickListener listener) {
            View v = view.findViewById(viewResId);
            // A missing id is ignored, so one Builder chain can serve layouts that lack some
            // buttons.
            if (v != null) {
                v.setOnClickListener(listener);
            }
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
