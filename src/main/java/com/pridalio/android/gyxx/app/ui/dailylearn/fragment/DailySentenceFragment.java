/*
 * Shows the daily sentence as its weiyu text, generated pinyin and guoyu text, and redraws them
 * each time getSentence emits a non-null entity. The voice button plays audio keyed by the guoyu
 * of the view model's learnMaterialEntity field. That field is read at tap time and is separate
 * from the observed value.
 */
package com.pridalio.android.gyxx.app.ui.dailylearn.fragment;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity;
import com.pridalio.android.gyxx.app.databinding.FragmentDailySentenceBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseFragment;
import com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnActivity;
import com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnViewModel;
import com.pridalio.android.gyxx.app.utils.PinYinUtil;

public class DailySentenceFragment extends BaseFragment<FragmentDailySentenceBinding, DailyLearnViewModel> {


    @Override
    protected DailyLearnViewModel getViewModel() {
        return DailyLearnActivity.obtainViewModel((AppCompatActivity) getActivity());
    }

    @Override
    protected int getBindingVariable() {
        return BR.ViewModelDailySenten;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daily_sentence;
    }

    @Override
    protected void initView() {
        mViewDataBinding.voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before learnMaterialEntity holds any material is ignored.
                if (mViewModel.learnMaterialEntity != null && mViewModel.learnMaterialEntity.get() != null) {
                    mViewModel.downLoadFile(mViewModel.learnMaterialEntity.get().getGuoyu());
                }
            }
        });
        mViewModel.getSentence().observe(this, new Observer<LearnMaterialEntity>() {
            @Override
            public void onChanged(LearnMaterialEntity mEntity) {
                // A null emission leaves the previous sentence on screen.
                if (mEntity != null) {
                    mViewDataBinding.uyghor.setText(mEntity.getWeiyu());
                    // Pinyin comes from PinYinUtil, not from the entity.
                    mViewDataBinding.pinyin.setText(PinYinUtil.convertToPinyinString(mEntity.getGuoyu()));
                    mViewDataBinding.chinese.setText(mEntity.getGuoyu());
                }
            }
        });

    }

    /**
     * All content is delivered by the observer in initView.
     */
    @Override
    protected void initData() {


    }


}
