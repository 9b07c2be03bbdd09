/*
 * Full-screen viewer for one image whose address arrives in the "imgUrl" intent extra. runActivity
 * is the way in, and onCreate closes the screen at once when that extra is null or empty.
 * Otherwise Glide loads the image into the bound view, a tap on it goes back, and a failed load
 * puts a bundled default picture in its place.
 */
package com.pridalio.android.gyxx.app.ui.learn;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.databinding.ChineseActivityImgdetailBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;

public class ImgDetailActivity extends BaseActivity<ChineseActivityImgdetailBinding, ImgDetailViewModel> {
    private String urlPath;

    public static void runActivity(Context context, String path){
        Intent intent = new Intent(context, ImgDetailActivity.class);
        // The key "imgUrl" must match the key onCreate reads back.
        intent.putExtra("imgUrl",path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urlPath = getIntent().getStringExtra("imgUrl");
        // When the path is null or empty the screen finishes and returns before any view setup, so
        // no click listener or Glide request is made for a closing screen.
        if(TextUtils.isEmpty(urlPath)) {
            finish();
            return;
        }
        mDataBinding.ivDetail.setOnClickListener(new View.OnClickListener(){
           @Override
           public void onClick(View v){
                onBackPressed();
           }
        });
        // Returning false from both callbacks leaves Glide to do its own handling, so on success
        // it places the drawable into ivDetail itself.
        Glide.with(this).load(urlPath).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Shows the default mipmap when the load fails, for example on a bad address or a
                // failed download.
                mDataBinding.ivDetail.setImageResource(R.mipmap.ic_img_default);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(mDataBinding.ivDetail);
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelImgDetail;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chinese_activity_imgdetail;
    }

    @Override
    protected ImgDetailViewModel createViewModel() {
        return new ImgDetailViewModel(getApplication());
    }
}
