/*
 * Abstract callback base for image loads, with hooks that mirror Glide's request types; every
 * method body is empty, so a subclass overrides only the events it needs and the rest do nothing.
 */
package cn.rongcloud.common.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public abstract class LoadImgListener {

    public void onLoadStarted() {

    }

    public void onFailed(Drawable drawable) {

    }


    /**
     * Receives the ImageView plus Glide's own failure arguments, unlike onFailed, which gets only
     * a Drawable.
     */
    public void onFailedForImageView(ImageView imageView, GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

    }

    public void onCompleted(Bitmap resource, Transition<? super Bitmap> transition) {


    }

    public void onCompletedForImageView(ImageView imageView, Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

    }


}
