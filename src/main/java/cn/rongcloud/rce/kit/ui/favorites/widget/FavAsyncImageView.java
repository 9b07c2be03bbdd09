package cn.rongcloud.rce.kit.ui.favorites.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * Image of a favourite (picture or video thumbnail) loaded from its address with Glide.
 */
public class FavAsyncImageView extends AppCompatImageView {

    public FavAsyncImageView(Context context) {
        super(context);
    }

    public FavAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavAsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setResource(Uri uri) {
        if (uri == null) {
            setImageDrawable(null);
            return;
        }
        Glide.with(getContext()).load(uri).into(this);
    }
}
