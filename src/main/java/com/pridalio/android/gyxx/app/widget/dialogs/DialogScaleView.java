package com.pridalio.android.gyxx.app.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Full-screen picture viewer: shows a picture (a local path or a url) on black; a tap closes it.
 */
public class DialogScaleView extends Dialog {

    private final ImageView mImageView;

    public DialogScaleView(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setBackgroundColor(Color.BLACK);
        // A tap anywhere on the picture closes the viewer.
        mImageView.setOnClickListener(v -> dismiss());
        setContentView(mImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (getWindow() != null) {
            // A black window background means no other colour shows around a picture that does not
            // fill the screen.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    /**
     * The picture to show; isUrl tells a web address from a local file path.
     */
    public void setImage(String pathOrUrl, boolean isUrl) {
        // isUrl must match the string: a path passed as a url, or a url passed as a path, is
        // loaded as the wrong kind of source.
        if (isUrl) {
            Glide.with(getContext()).load(pathOrUrl).into(mImageView);
        } else {
            // Wrapped in a File so that Glide reads it as a local path.
            Glide.with(getContext()).load(new java.io.File(pathOrUrl)).into(mImageView);
        }
    }
}
