// Stand-in for the IM kit (io.rong.imkit.widget.AsyncImageView), written from the app's calls.
package io.rong.imkit.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/** An image view that loads a url or local file with Glide, showing a default picture otherwise. */
public class AsyncImageView extends AppCompatImageView {
    private int defaultResId;
    private Uri resource;

    /** Whether pictures are cut to a circle (portraits). */
    private boolean circle;

    public AsyncImageView(Context context) { super(context); }

    /** A view whose pictures are cut to a circle when circle is true. */
    public AsyncImageView(Context context, boolean circle) {
        super(context);
        this.circle = circle;
    }

    public AsyncImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setAvatar(Uri uri) { setAvatar(uri, defaultResId); }

    public void setAvatar(Uri uri, int defaultRes) {
        resource = uri;
        if (defaultRes != 0) defaultResId = defaultRes;
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            if (defaultResId != 0) setImageResource(defaultResId);
            else setImageDrawable(null);
            return;
        }
        if (circle) {
            try {
                Glide.with(getContext()).load(uri.toString()).circleCrop().into(this);
            } catch (IllegalArgumentException ignored) {
                // activity already destroyed
            }
        } else {
            load(this, uri.toString());
        }
    }

    /**
     * The portrait of a user: the portrait of the user info known to the kit for userId, else the default picture;
     * the name becomes the view's content description.
     */
    public void setAvatar(String userId, String name, int defaultRes) {
        setContentDescription(name);
        io.rong.imlib.model.UserInfo info = TextUtils.isEmpty(userId) ? null
                : io.rong.imkit.userinfo.RongUserInfoManager.getInstance().getUserInfo(userId);
        setAvatar(info == null ? null : info.getPortraitUri(), defaultRes);
    }

    public void setAvatar(String url, int defaultRes) { setAvatar(TextUtils.isEmpty(url) ? null : Uri.parse(url), defaultRes); }

    public void setResource(Uri uri) { setAvatar(uri, defaultResId); }

    public void setResource(String url, int defaultRes) { setAvatar(url, defaultRes); }

    public Uri getResource() { return resource; }

    public void setDefaultDrawable(int resId) { defaultResId = resId; }

    /** Loads url into view with Glide; nothing when url is empty or the view's activity is gone. */
    public static void load(ImageView view, String url) {
        if (view == null) return;
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        try {
            Glide.with(view.getContext()).load(url).into(view);
        } catch (IllegalArgumentException ignored) {
            // activity already destroyed
        }
    }
}
