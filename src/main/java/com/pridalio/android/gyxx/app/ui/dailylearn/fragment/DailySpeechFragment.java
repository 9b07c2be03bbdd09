/*
 * Shows the daily speech item: weiyu text, generated pinyin, an optional illustration, a drawing
 * pad, and the guoyu text laid out one character per cell in a horizontal list. initView first
 * builds the list and click handlers, then observes getSpeech. Each non-null emission clears the
 * pad, shows or hides the picture, sets the texts and replaces the list contents. The voice and
 * image handlers read the view model's learnMaterialEntity field at tap time, not the emitted
 * entity.
 */
package com.pridalio.android.gyxx.app.ui.dailylearn.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity;
import com.pridalio.android.gyxx.app.databinding.FragmentDailySpeechBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseFragment;
import com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnActivity;
import com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnViewModel;
import com.pridalio.android.gyxx.app.ui.dailylearn.adapter.DailySpeechCharAdapter;
import com.pridalio.android.gyxx.app.ui.learn.ImgDetailActivity;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.pridalio.android.gyxx.app.utils.MyUtils;
import com.pridalio.android.gyxx.app.utils.PinYinUtil;
import com.pridalio.android.gyxx.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DailySpeechFragment extends BaseFragment<FragmentDailySpeechBinding, DailyLearnViewModel> {


    @Override
    protected DailyLearnViewModel getViewModel() {
        return DailyLearnActivity.obtainViewModel((AppCompatActivity) getActivity());
    }

    @Override
    protected int getBindingVariable() {
        return BR.ViewModelDailySpeech;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daily_speech;
    }

    @Override
    protected void initView() {
        // The adapter is created once here and later fetched back from the RecyclerView by a cast
        // in the observer, so it must stay a DailySpeechCharAdapter.
        RecyclerView mRecyclerView = mViewDataBinding.mRecyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(new DailySpeechCharAdapter());
        // Nested scrolling is turned off, so this row does not pass its scroll events to a
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mViewDataBinding.voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing plays until the field holds material; the guoyu text is the key passed
                // on.
                if (mViewModel.learnMaterialEntity != null && mViewModel.learnMaterialEntity.get() != null) {
                    mViewModel.downLoadFile(mViewModel.learnMaterialEntity.get().getGuoyu());
                }
            }
        });
        mViewDataBinding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full picture opens only when a URL exists. This matches the observer, which
                // hides the image view when the URL is empty.
                if (mViewModel.learnMaterialEntity != null && mViewModel.learnMaterialEntity.get() != null && !TextUtils.isEmpty(mViewModel.learnMaterialEntity.get().getGetAdaptPicUrl())) {
                    ImgDetailActivity.runActivity(getActivity(), mViewModel.learnMaterialEntity.get().getGetAdaptPicUrl());
                }
            }
        });
        mViewDataBinding.fragmentSpeechClear.setOnClickListener(new View.OnClickListener() {            @Override
        public void onClick(View v) {
            mViewDataBinding.fragmentSpeechSignatureView.clear();
        }
        });

        mViewModel.getSpeech().observe(DailySpeechFragment.this, new Observer<LearnMaterialEntity>() {
            @Override
            public void onChanged(LearnMaterialEntity mEntity) {
                if (mEntity != null) {

                    // Strokes from the previous item are wiped before the new one is shown.
                    mViewDataBinding.fragmentSpeechSignatureView.clear();

                    if (TextUtils.isEmpty(mEntity.getGetAdaptPicUrl())) {
                        mViewDataBinding.image.setVisibility(View.GONE);
                    } else {
                        mViewDataBinding.image.setVisibility(View.VISIBLE);
                        // The request is tied to the fragment, so Glide stops it along with the
                        // fragment's lifecycle. Unlike the character screen, no token header is
                        // added here.
                        Glide.with(DailySpeechFragment.this)
                                .load(mEntity.getGetAdaptPicUrl())

                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        DebugUtil.LogD("onException: " + e + "  model:" + model + " isFirstResource: " + isFirstResource);

                                        mViewDataBinding.image.setImageResource(R.mipmap.ic_img_default);
                                        // Returning false keeps Glide's default failure handling
                                        // after the failure is logged and the default picture is
                                        // set.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        DebugUtil.LogE("model:" + model + " isFirstResource: " + isFirstResource);

                                        return false;
                                    }
                                })

                                .into(mViewDataBinding.image);
                    }
                    mViewDataBinding.uyghor.setText(mEntity.getWeiyu());
                    mViewDataBinding.pinyin.setText(PinYinUtil.convertToPinyinString(mEntity.getGuoyu()));
                    // The list starts empty on each emission, so a blank guoyu gives an empty row
                    // instead of the previous characters.
                    List<String> chars = new ArrayList<>();
                    if (!StringUtil.isBlank(mEntity.getGuoyu())) {
                        // Splitting on the empty pattern yields one string per char; for example,
                        // "你好" gives "你" and "好". Each piece then passes through MyUtils.isEmpty
                        // before it is added.
                        String[] cha = mEntity.getGuoyu().split("");
                        if (cha != null && cha.length != 0) {
                            for (String cha01 : cha) {
                                if (!MyUtils.isEmpty(cha01)) {
                                    chars.add(cha01);
                                }
                            }
                        }
                    }

                    ((DailySpeechCharAdapter) mRecyclerView.getAdapter()).replaceData(chars);

                }
            }
        });

    }

    @Override
    protected void initData() {


    }


}
