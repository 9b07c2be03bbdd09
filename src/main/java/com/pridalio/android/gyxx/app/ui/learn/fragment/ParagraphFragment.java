/*
 * Paragraph page of the learning screen. Its layout binds to the LearnViewModel shared from
 * LearnActivity through BR.paragraphViewModel. Its one piece of code is a play button that sends
 * the current entity's getGuoyu text to downLoadFile.
 */
package com.pridalio.android.gyxx.app.ui.learn.fragment;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.databinding.FragmentParagraphBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseFragment;
import com.pridalio.android.gyxx.app.ui.learn.LearnActivity;
import com.pridalio.android.gyxx.app.ui.learn.LearnViewModel;

public class ParagraphFragment extends BaseFragment<FragmentParagraphBinding, LearnViewModel> {


    @Override
    protected LearnViewModel getViewModel() {
        // Same shared view model as the sibling fragments. The cast needs an AppCompatActivity
        // host.
        return LearnActivity.obtainViewModel((AppCompatActivity) getActivity());
    }

    @Override
    protected int getBindingVariable() {
        return BR.paragraphViewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paragraph;
    }

    @Override
    protected void initView() {
        // The base initView runs first, before the click listener is added.
        super.initView();

        mViewDataBinding.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an entity in the shared field, a tap does nothing.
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
