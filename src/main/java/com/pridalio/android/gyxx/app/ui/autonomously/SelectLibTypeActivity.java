/*
 * Lets the user pick one of three question libraries for a self test, using a pager of cards and a
 * radio group. select keeps the two in step and stores the choice in the view model. Swiping a
 * card and checking a button both end in select. Tapping the description bar starts
 * CharacterTestActivity with the stored choice as the flag extra and closes this screen.
 */
package com.pridalio.android.gyxx.app.ui.autonomously;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.databinding.ActivitySelectLibraryTypeBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;

/**
 * Choice of the question library (选择题库) of a self test: three libraries, each on a card of the
 * pager and a radio button; the description bar starts the test of the chosen library, which
 * begins with the character test.
 */
public class SelectLibTypeActivity extends BaseActivity<ActivitySelectLibraryTypeBinding, SelectLibTypeViewModel> {

    /**
     * Number of pager cards, the same as the number of radio buttons. Library numbers run from 1
     * to LIB_COUNT while page indexes start at 0.
     */
    private static final int LIB_COUNT = 3;

    public static void runActivity(Context context) {
        context.startActivity(new Intent(context, SelectLibTypeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding.selectTypeTittleBar.getTitleView().setText("选择题库");
        mDataBinding.selectTypeTittleBar.getBackLayout().setOnClickListener(v -> finish());

        mDataBinding.selectorTypeViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Cards are numbered from 1, so page 0 shows library 1.
                return CardFragment.newInstance(position + 1);
            }

            @Override
            public int getCount() {
                return LIB_COUNT;
            }
        });
        mDataBinding.selectorTypeViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position + 1);
            }
        });
        mDataBinding.selectorTypeQuestionGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.selector_type_question_item1) {
                select(1);
            } else if (checkedId == R.id.selector_type_question_item2) {
                select(2);
            } else if (checkedId == R.id.selector_type_question_item3) {
                select(3);
            }
        });
        mDataBinding.selectorTypeTittleDescribe.setOnClickListener(v -> {
            Intent intent = new Intent(this, CharacterTestActivity.class);
            intent.putExtra("flag", mViewModel.getFlag());
            startActivity(intent);
            finish();
        });
        // Checking the first button at start goes through the listener to select(1). select
        // returns at once, since the flag is already 1 and the pager is on page 0.
        mDataBinding.selectorTypeQuestionItem1.setChecked(true);
    }

    private void select(int flag) {
        // Stops the loop between the widgets: setCurrentItem and setChecked below can fire the
        // page and check listeners, which call select again with the same flag and return here.
        // Example: swiping to page 2 calls select(3), which checks item3, whose listener calls
        // select(3) and stops at this test.
        if (mViewModel.getFlag() == flag && mDataBinding.selectorTypeViewPager.getCurrentItem() == flag - 1) {
            return;
        }
        // The view model is updated first, so the nested select calls fired below already see the
        // new flag.
        mViewModel.setFlag(flag);
        mDataBinding.selectorTypeViewPager.setCurrentItem(flag - 1);
        mDataBinding.selectorTypeQuestionItem1.setChecked(flag == 1);
        mDataBinding.selectorTypeQuestionItem2.setChecked(flag == 2);
        mDataBinding.selectorTypeQuestionItem3.setChecked(flag == 3);
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelStart;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_library_type;
    }

    @Override
    protected SelectLibTypeViewModel createViewModel() {
        return new SelectLibTypeViewModel(getApplication());
    }
}
