/*
 * Character page of the learning screen. It shares the LearnViewModel instance that LearnActivity
 * supplies to all its fragments. Two LiveData streams drive it. getShowSpeechGif loads an animated
 * GIF through Glide with a "token" request header taken from TokenManager, then clears the
 * signature view. getCharImage loads a still image into image and falls back to ic_img_default if
 * the load fails. Voice and image taps read the view model's learnMaterialEntity and either play
 * getGuoyu or open ImgDetailActivity for getGetAdaptPicUrl.
 */
package com.pridalio.android.gyxx.app.ui.learn.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.databinding.FragmentCharBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseFragment;
import com.pridalio.android.gyxx.app.ui.learn.ImgDetailActivity;
import com.pridalio.android.gyxx.app.ui.learn.LearnActivity;
import com.pridalio.android.gyxx.app.ui.learn.LearnViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.pridalio.android.gyxx.app.utils.GkxxImageUtils;

public class CharFragment extends BaseFragment<FragmentCharBinding, LearnViewModel> {


    @Override
    protected LearnViewModel getViewModel() {
        // The cast requires the host to be an AppCompatActivity, otherwise it throws
        // ClassCastException. Asking the activity for the view model is what lets the sibling
        // fragments see the same state.
        return LearnActivity.obtainViewModel((AppCompatActivity) getActivity());
    }

    @Override
    protected int getBindingVariable() {
        return BR.charViewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_char;
    }


    @Override
    protected void initView() {
        // Using the fragment as lifecycle owner means updates arrive only while it is at least
        // started, and the observer is removed when it is destroyed.
        mViewModel.getShowSpeechGif().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                // The result string is turned into the real URL by GkxxImageUtils.getGlideUrlReal.
                // The access token is read again on every emission, so each request carries the
                // token current at that moment.
                GlideUrl url = new GlideUrl(GkxxImageUtils.getGlideUrlReal(result), new LazyHeaders.Builder().addHeader("token", TokenManager.getInstance().getAuthModel().getAccessToken()).build());
                Glide.with(CharFragment.this).asGif().load(url)
                        .into(mViewDataBinding.mainChar);
                // Each new GIF starts with an empty signature view.
                mViewDataBinding.fragmentChartSignatureView.clear();
            }
        });

        mViewModel.getCharImage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                // The listener only logs and, on failure, sets a fallback. Both callbacks return
                // false, so Glide keeps its normal handling of the request.
                Glide.with(CharFragment.this).load(result).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        DebugUtil.LogD("onException: " + e.toString() + "  model:" + model + " isFirstResource: " + isFirstResource);
                        // On failure, image shows the bundled default picture instead of staying
                        // on whatever it showed before.
                        mViewDataBinding.image.setImageResource(R.mipmap.ic_img_default);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        DebugUtil.LogE("model:" + model + " isFirstResource: " + isFirstResource);
                        // Returning false lets Glide still put the loaded drawable into image;
                        // returning true would mean the listener had handled it and the view would
                        // stay unchanged.
                        return false;
                    }
                }).into(mViewDataBinding.image);
            }
        });

        mViewDataBinding.fragmentChartClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewDataBinding.fragmentChartSignatureView.clear();
            }
        });

        mViewDataBinding.voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the field and its content are checked, so a tap before the entity is set
                // does nothing.
                if (mViewModel.learnMaterialEntity != null && mViewModel.learnMaterialEntity.get() != null) {
                    mViewModel.downLoadFile(mViewModel.learnMaterialEntity.get().getGuoyu());
                }
            }
        });

        mViewDataBinding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture screen opens only when the entity has a non-empty picture URL, so
                // tapping the fallback image for an entity with no picture does nothing.
                if (mViewModel.learnMaterialEntity != null && mViewModel.learnMaterialEntity.get() != null && !TextUtils.isEmpty(mViewModel.learnMaterialEntity.get().getGetAdaptPicUrl())) {
                    ImgDetailActivity.runActivity(getActivity(), mViewModel.learnMaterialEntity.get().getGetAdaptPicUrl());
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

}
