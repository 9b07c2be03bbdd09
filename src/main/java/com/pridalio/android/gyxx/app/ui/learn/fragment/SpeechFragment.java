/*
 * Speech page of the learning screen. It shows a horizontal character list and an image fed by
 * getSpeechImage, and each new image also clears the signature view. Tapping the image opens
 * ImgDetailActivity when the shared entity has a picture URL. The voice button plays getGuoyu, and
 * a clear button wipes the signature view. All state comes from the LearnViewModel shared through
 * LearnActivity.
 */
package com.pridalio.android.gyxx.app.ui.learn.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.databinding.FragmentSpeechBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseFragment;
import com.pridalio.android.gyxx.app.ui.learn.ImgDetailActivity;
import com.pridalio.android.gyxx.app.ui.learn.LearnActivity;
import com.pridalio.android.gyxx.app.ui.learn.LearnViewModel;
import com.pridalio.android.gyxx.app.ui.learn.adapter.LearnTextCharAdapter;

public class SpeechFragment extends BaseFragment<FragmentSpeechBinding, LearnViewModel> {


    @Override
    protected LearnViewModel getViewModel() {
        return LearnActivity.obtainViewModel((AppCompatActivity) getActivity());
    }

    @Override
    protected int getBindingVariable() {
        return BR.speechViewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_speech;
    }


    @Override
    protected void initView() {

        // Same row setup as LearnWordActivity: a horizontal LinearLayoutManager, a
        // LearnTextCharAdapter, and nested scrolling turned off.
        RecyclerView mRecyclerView = mViewDataBinding.mRecyclerView;
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(new LearnTextCharAdapter());
        mRecyclerView.setNestedScrollingEnabled(false);

        // Each new image URL replaces the picture and resets the signature view, so the pad never
        // carries strokes over from the previous item.
        mViewModel.getSpeechImage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                Glide.with(SpeechFragment.this).load(result).into(mViewDataBinding.image);
                mViewDataBinding.fragmentSpeechSignatureView.clear();
            }

        });

        mViewDataBinding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity must be present and its getGetAdaptPicUrl must be non-null and
                // non-empty before the detail screen opens.
                if (mViewModel.learnMaterialEntity != null && mViewModel.learnMaterialEntity.get() != null && !TextUtils.isEmpty(mViewModel.learnMaterialEntity.get().getGetAdaptPicUrl())) {
                    ImgDetailActivity.runActivity(getActivity(), mViewModel.learnMaterialEntity.get().getGetAdaptPicUrl());
                }
            }
        });

        mViewDataBinding.voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The played text comes from the shared entity at tap time, not from a value
                // captured earlier.
                if (mViewModel.learnMaterialEntity != null && mViewModel.learnMaterialEntity.get() != null) {
                    mViewModel.downLoadFile(mViewModel.learnMaterialEntity.get().getGuoyu());
                }
            }
        });

        mViewDataBinding.fragmentSpeechClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the signature view; the image and the list stay as they are.
                mViewDataBinding.fragmentSpeechSignatureView.clear();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
