/*
 * Activation popup laid out as one horizontal row: an optional icon, then the title, which takes
 * the leftover width, then the cancel and open buttons. The view is built in code. Callers set the
 * title, the image url and the two button listeners after create. The icon stays hidden until a
 * non-empty url is given.
 */
package com.miui.zeus.mimo.sdk.activate.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Activation popup view, style A: title and two buttons, shown in a dialog.
 * Built in code (the SDK's own layouts are not in this build).
 */
public class ActivatePopupStyleViewA extends LinearLayout {

    private final ImageView imageView;
    private final TextView titleView;
    private final Button openBtn;
    private final Button cancelBtn;

    public ActivatePopupStyleViewA(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp scaled by display density and truncated. It is used for the padding, half of it
        // for the corner radius and three times it for the icon size; e.g. density 2 gives 32 px
        // padding, 16 px radius and a 96 px icon.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(pad / 2f);
        setBackground(bg);
        imageView = new ImageView(context);
        int icon = pad * 3;
        addView(imageView, new LayoutParams(icon, icon));
        imageView.setVisibility(View.GONE);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        // Width 0 with weight 1 makes the title fill whatever width the two buttons leave.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        cancelBtn = new Button(context);
        cancelBtn.setText("取消");
        addView(cancelBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        openBtn = new Button(context);
        openBtn.setText("打开");
        addView(openBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public static ActivatePopupStyleViewA create(Activity activity) {
        return new ActivatePopupStyleViewA(activity);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * A null or empty url hides the icon. Otherwise the icon is shown and Glide loads the url into
     * it, with the request tied to the view's host lifecycle.
     */
    public void setImage(String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        Glide.with(imageView).load(url).into(imageView);
    }

    public void setClickOpenBtn(View.OnClickListener listener) {
        openBtn.setOnClickListener(listener);
    }

    public void setClickCancelBtn(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }
}
