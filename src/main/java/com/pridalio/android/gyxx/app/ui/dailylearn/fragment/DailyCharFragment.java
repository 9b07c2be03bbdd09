/*
 * Shows the daily character: an animated GIF of it, an optional illustration, its pinyin, guoyu
 * and weiyu texts, and a drawing pad. initView wires three click handlers and one observer on
 * getChar, and the observer does all the rendering. The voice and image handlers read the view
 * model's learnMaterialEntity field at tap time, not the observed value. The view model comes from
 * DailyLearnActivity for the host activity, as in the other daily fragments.
 */
package com.pridalio.android.gyxx.app.ui.dailylearn.fragment;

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
import com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity;
import com.pridalio.android.gyxx.app.databinding.FragmentDailyCharBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseFragment;
import com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnActivity;
import com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnViewModel;
import com.pridalio.android.gyxx.app.ui.learn.ImgDetailActivity;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.pridalio.android.gyxx.app.utils.GkxxImageUtils;
import com.pridalio.android.gyxx.app.utils.PinYinUtil;

public class DailyCharFragment extends BaseFragment<FragmentDailyCharBinding, DailyLearnViewModel> {
    @Override
    protected DailyLearnViewModel getViewModel() {
        return DailyLearnActivity.obtainViewModel((AppCompatActivity) getActivity());
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModeldDailyChar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daily_char;
    }

    @Override
    protected void initView() {

        mViewDataBinding.fragmentChartClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewDataBinding.fragmentChartSignatureView.clear();
            }
        });
        mViewDataBinding.voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the field and its content are checked, so a tap before any material is set
                // does nothing. The guoyu text is what downLoadFile receives.
                if (mViewModel.learnMaterialEntity != null && mViewModel.learnMaterialEntity.get() != null) {
                    mViewModel.downLoadFile(mViewModel.learnMaterialEntity.get().getGuoyu());
                }
            }
        });
        mViewDataBinding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen opens only when an illustration URL exists. The observer hides
                // the image view in the other case anyway.
                if (mViewModel.learnMaterialEntity != null && mViewModel.learnMaterialEntity.get() != null && !TextUtils.isEmpty(mViewModel.learnMaterialEntity.get().getGetAdaptPicUrl())) {
                    ImgDetailActivity.runActivity(getActivity(), mViewModel.learnMaterialEntity.get().getGetAdaptPicUrl());
                }
            }
        });

        // The fragment is the lifecycle owner, so updates arrive only while it is active and the
        // observer is removed when the fragment is destroyed.
        mViewModel.getChar().observe(this, new Observer<LearnMaterialEntity>() {
            @Override
            public void onChanged(LearnMaterialEntity mEntity) {
                if (mEntity != null) {
                    // The voice URL field is loaded as the character GIF. The access token travels
                    // as a "token" request header, which a plain URL string could not carry.
                    GlideUrl url = new GlideUrl(GkxxImageUtils.getGlideUrlReal(mEntity.getGetVoiceUrl()),
                            new LazyHeaders.Builder().addHeader("token", TokenManager.getInstance().getAuthModel().getAccessToken()).build());
                    Glide.with(DailyCharFragment.this.getActivity()).asGif().load(url).into(mViewDataBinding.mainChar);
                    // Clearing the pad here keeps strokes drawn for the previous character from
                    // staying over the new one.
                    mViewDataBinding.fragmentChartSignatureView.clear();
                    // With no illustration URL the view is removed from the layout, rather than
                    // left showing an old or empty picture.
                    if (TextUtils.isEmpty(mEntity.getGetAdaptPicUrl())) {
                        mViewDataBinding.image.setVisibility(View.GONE);
                    } else {
                        mViewDataBinding.image.setVisibility(View.VISIBLE);
                        Glide.with(DailyCharFragment.this)
                                .load(mEntity.getGetAdaptPicUrl())

                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        DebugUtil.LogD("onException: " + e + "  model:" + model + " isFirstResource: " + isFirstResource);

                                        mViewDataBinding.image.setImageResource(R.mipmap.ic_img_default);
                                        // Returning false keeps Glide's own failure handling, so
                                        // this listener only logs the failure and sets the default
                                        // picture.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        DebugUtil.LogE("model:" + model + " isFirstResource: " + isFirstResource);

                                        // Returning false lets Glide put the loaded drawable into
                                        // the view as usual.
                                        return false;
                                    }
                                })

                                .into(mViewDataBinding.image);
                    }
                    // Pinyin is derived from the guoyu text each time, not stored on the entity.
                    mViewDataBinding.pinyin.setText(PinYinUtil.convertToPinyinString(mEntity.getGuoyu()));
                    mViewDataBinding.guoyu.setText(mEntity.getGuoyu());
                    mViewDataBinding.weiyu.setText(mEntity.getWeiyu());
                }
            }
        });


    }

    /**
     * Nothing is loaded here; content arrives only through the observer set up in initView.
     */
    @Override
    protected void initData() {


    }

}
