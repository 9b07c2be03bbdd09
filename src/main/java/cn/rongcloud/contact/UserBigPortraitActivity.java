/*
 * Shows a user's portrait full screen in a zoomable photo view and closes on a tap. The portrait
 * address arrives as the PORTRAIT intent extra and is loaded as a bitmap through RceGlideManager.
 * If the load fails, the failure is logged and the default portrait image is shown instead.
 */
package cn.rongcloud.contact;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import cn.rongcloud.base.BaseNoActionbarActivity;
import cn.rongcloud.common.Const;
import cn.rongcloud.common.listener.LoadImgListener;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.log.RceLog;

import com.bumptech.glide.request.transition.Transition;

import io.rong.imkit.picture.photoview.OnPhotoTapListener;
import io.rong.imkit.picture.photoview.PhotoView;

/**
 * 用作于查看用户头像
 */
public class UserBigPortraitActivity extends BaseNoActionbarActivity {

    private static final String TAG = "UserBigPortraitActivity";
    private String portraitUri;
    private PhotoView portraitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rce_activity_user_big_portrait);

        Intent extra = getIntent();
        portraitUri = extra.getStringExtra(Const.PORTRAIT);

        portraitView = findViewById(R.id.user_portrait);

        displayPortraitView();

        portraitView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // A tap anywhere on the photo dismisses the viewer.
                finish();
            }
        });
    }

    private void displayPortraitView() {
        // The view shows nothing until one of these callbacks runs.
        RceGlideManager.getInstance().loadPortrait(portraitUri, new LoadImgListener() {
            @Override
            public void onCompleted(Bitmap resource, Transition<? super Bitmap> transition) {
                portraitView.setImageBitmap(resource);
            }

            @Override
            public void onFailed(Drawable errorDrawable) {
                RceLog.e(TAG, "onLoadingFailed");
                portraitView.setImageResource(R.drawable.rce_default_portrait);
            }
        });
    }
}
