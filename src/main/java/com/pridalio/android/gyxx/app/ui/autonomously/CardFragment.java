/*
 * A single pager page showing one card. Its flag travels through the fragment arguments from
 * newInstance to initData, and getCardView exposes the card once initView has run.
 */
package com.pridalio.android.gyxx.app.ui.autonomously;

import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.databinding.FragmentTestCardBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseFragment;

public class CardFragment extends BaseFragment<FragmentTestCardBinding, FragmentCardViewModel> {

    private int flag = 0;
    private CardView mCardView;

    public static CardFragment newInstance(int flag) {
        CardFragment cardFragment = new CardFragment();
        Bundle bundle = new Bundle();
        // Fragment arguments survive recreation. initData reads the flag back from them, so
        // instances must be created through newInstance.
        bundle.putInt("flag", flag);
        cardFragment.setArguments(bundle);
        return cardFragment;
    }

    @Override
    protected FragmentCardViewModel getViewModel() {
        // A fresh view model is built on each call, from the hosting activity's application.
        return new FragmentCardViewModel(getBaseActivity().getApplication());
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelFragmentCard;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_card;
    }

    @Override
    protected void initView() {
        mCardView = mViewDataBinding.cardView;
        // Max elevation becomes eight times the current elevation, so an elevation of 2 allows up
        // to 16.
        mCardView.setMaxCardElevation(mCardView.getCardElevation() * CardAdapter.MAX_ELEVATION_FACTOR);
        mViewDataBinding.testCartStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void initData() {
        flag = getArguments().getInt("flag");
    }

    public CardView getCardView() {
        // Null until initView has run.
        return mCardView;
    }
}
