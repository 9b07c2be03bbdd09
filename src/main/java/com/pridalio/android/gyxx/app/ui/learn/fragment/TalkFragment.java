/*
 * Dialogue page of the learning screen. It binds the LearnViewModel shared from LearnActivity
 * through BR.talkViewModel. It also sets up a RecyclerView that uses TalkAdapter to show
 * TalkItemEntity rows, each with its own pinyin and play button.
 */
package com.pridalio.android.gyxx.app.ui.learn.fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.databinding.FragmentTalkBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseFragment;
import com.pridalio.android.gyxx.app.ui.learn.LearnActivity;
import com.pridalio.android.gyxx.app.ui.learn.LearnViewModel;
import com.pridalio.android.gyxx.app.ui.learn.adapter.TalkAdapter;

public class TalkFragment extends BaseFragment<FragmentTalkBinding, LearnViewModel> {


    @Override
    protected LearnViewModel getViewModel() {
        // Shared with the other learning fragments through LearnActivity. The host must be an
        // AppCompatActivity.
        return LearnActivity.obtainViewModel((AppCompatActivity) getActivity());
    }

    @Override
    protected int getBindingVariable() {
        return BR.talkViewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_talk;
    }


    @Override
    protected void initView() {
        // The only view setup this page needs is the list.
        initRecyclerView();
    }

    private void initRecyclerView() {
        RecyclerView mRecyclerView = mViewDataBinding.mRecyclerView;
        // A LinearLayoutManager built without an orientation is vertical, so dialogue rows stack
        // top to bottom.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A fresh TalkAdapter is attached each time initView runs. Its rows are whatever
        // BaseAdapter's data list holds.
        mRecyclerView.setAdapter(new TalkAdapter());
    }

    @Override
    protected void initData() {

    }
}
