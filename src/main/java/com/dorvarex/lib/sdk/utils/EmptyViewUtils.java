/*
 * Builds the shared empty-state view from a common layout and applies an optional message and
 * image over its defaults.
 */
package com.dorvarex.lib.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarex.lib.sdk.R;

public class EmptyViewUtils {

    /**
     * An imageRes of 0 or an empty title keeps what the layout defines. The view is inflated with
     * no parent, so the caller must attach it.
     */
    public View getCommonEmptyView(Context context, String title, int imageRes) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_empty_layout, null, false);
        TextView tvText = view.findViewById(R.id.tv_text);
        ImageView ivEmpty = view.findViewById(R.id.iv_empty);
        if (imageRes != 0) {
            ivEmpty.setImageResource(imageRes);
        }
        if (!TextUtils.isEmpty(title)) {
            tvText.setText(title);
        }
        return view;
    }
}
