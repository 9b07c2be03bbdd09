/*
 * Sentence page of the learning screen. Its layout binds to the LearnViewModel shared from
 * LearnActivity through BR.sentenceLearnViewModel, so its text comes from the layout. In code it
 * only wires a voice button that plays the current entity's getGuoyu text.
 */
package com.pridalio.android.gyxx.app.ui.learn.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.databinding.FragmentSentenceBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseFragment;
import com.pridalio.android.gyxx.app.ui.learn.LearnActivity;
import com.pridalio.android.gyxx.app.ui.learn.LearnViewModel;

public class SentenceFragment extends BaseFragment<FragmentSentenceBinding, LearnViewModel> {


    @Override
    protected LearnViewModel getViewModel() {
        // Obtained from the host activity, so the sentence page reads the same learnMaterialEntity
        // as the other pages.
        return LearnActivity.obtainViewModel((AppCompatActivity) getActivity());
    }

    @Override
    protected int getBindingVariable() {
        return BR.sentenceLearnViewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sentence;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Only delegates; the fragment's own setup lives in initView.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView() {
        // Base setup runs before the voice listener is attached.
        super.initView();
        mViewDataBinding.voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard covers both an absent field and an empty one; either way the tap does
                // nothing.
                if (mViewModel.learnMaterialEntity != null && mViewModel.learnMaterialEntity.get() != null) {
                    mViewModel.downLoadFile(mViewModel.learnMaterialEntity.get().getGuoyu());
                }
            }
        });
    }

    @Override
    protected void initData() {

    }
}
