/*
 * Shows the daily short dialogue as a vertical list. Each getTalk emission is turned into
 * TalkItemEntity rows by copying guoyu and weiyu from every ShortDialogueEntity in order. The
 * result replaces the DailyTalkAdapter contents, and the adapter handles pinyin and playback.
 */
package com.pridalio.android.gyxx.app.ui.dailylearn.fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity;
import com.pridalio.android.gyxx.app.data.entity.ShortDialogueEntity;
import com.pridalio.android.gyxx.app.data.entity.TalkItemEntity;
import com.pridalio.android.gyxx.app.databinding.FragmentDailyTalkBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseFragment;
import com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnActivity;
import com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnViewModel;
import com.pridalio.android.gyxx.app.ui.dailylearn.adapter.DailyTalkAdapter;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.ArrayList;
import java.util.List;

public class DailyTalkFragment extends BaseFragment<FragmentDailyTalkBinding, DailyLearnViewModel> {

    @Override
    protected DailyLearnViewModel getViewModel() {
        return DailyLearnActivity.obtainViewModel((AppCompatActivity) getActivity());
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelDailyTalk;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daily_talk;
    }

    @Override
    protected void initView() {
        RecyclerView mRecyclerView = mViewDataBinding.mRecyclerView;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter set here is fetched back by a cast in the observer, so the two types must
        // match.
        mRecyclerView.setAdapter(new DailyTalkAdapter());
        mViewModel.getTalk().observe(DailyTalkFragment.this, new Observer<LearnMaterialEntity>() {
            @Override
            public void onChanged(LearnMaterialEntity mEntity) {
                // The list is built before the null check, so a null entity still reaches
                // replaceData with an empty list instead of leaving the method early.
                List<TalkItemEntity> list = new ArrayList<>();
                DailyTalkAdapter mAdapter = (DailyTalkAdapter) mRecyclerView.getAdapter();

                if (mEntity != null) {
                    List<ShortDialogueEntity> shortDialogueList = mEntity.getShortDialogueList();
                    if (!GlobalTools.listIsEmpty(shortDialogueList)) {
                        for (int i = 0; i < shortDialogueList.size(); i++) {
                            ShortDialogueEntity shortDialogueEntity = shortDialogueList.get(i);
                            // Only the two text fields are copied, and order is kept; a dialogue
                            // of three lines yields three rows in the same order.
                            TalkItemEntity talkItem = new TalkItemEntity();
                            talkItem.setGuoYu(shortDialogueEntity.getGuoyu());
                            talkItem.setWeiYu(shortDialogueEntity.getWeiyu());
                            list.add(talkItem);
                        }
                    }
                }
                mAdapter.replaceData(list);
            }
        });
    }

    /**
     * Empty: the list is filled only by the observer.
     */
    @Override
    protected void initData() {

    }


}
