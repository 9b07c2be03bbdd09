/*
 * Detail screen for one dialogue from the new word book, launched with the material as a
 * Serializable "entity" extra. onCreate copies the Chinese and Uyghur text of each
 * ShortDialogueEntity into a TalkItemEntity and hands the list to TalkAdapter. Back and remove go
 * through the shared LearnCharViewModel. As on the sentence screen, the value 0 from the view
 * model's callback LiveData reopens the word book and finishes this screen.
 */
package com.pridalio.android.gyxx.app.ui.learn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity;
import com.pridalio.android.gyxx.app.data.entity.ShortDialogueEntity;
import com.pridalio.android.gyxx.app.data.entity.TalkItemEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityLearnSpeechBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.learn.adapter.TalkAdapter;
import com.pridalio.android.gyxx.app.ui.newwordlib.NewWordLibActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialogue of the new word book: its lines in Chinese and Uyghur, each with its own voice; the
 * dialogue can be taken out of the book.
 */
public class LearnSpeechActivity extends BaseActivity<ActivityLearnSpeechBinding, LearnCharViewModel> {

    private LearnMaterialEntity dataBean;

    public static void runActivity(Context context, LearnMaterialEntity dataBean) {
        Intent intent = new Intent(context, LearnSpeechActivity.class);
        intent.putExtra("entity", dataBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBean = (LearnMaterialEntity) getIntent().getSerializableExtra("entity");
        // A missing extra closes the screen before anything dereferences dataBean.
        if (dataBean == null) {
            finish();
            return;
        }
        mViewModel.learnMaterialEntity.set(dataBean);
        // The material's own Chinese text serves as the dialogue's title.
        mDataBinding.title.setText(dataBean.getGuoyu());
        TalkAdapter adapter = new TalkAdapter();
        mDataBinding.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.mRecyclerView.setAdapter(adapter);
        // Only the two texts of each line are copied into the adapter items, in list order.
        List<TalkItemEntity> items = new ArrayList<>();
        // A null dialogue list leaves items empty, so the adapter still receives an empty list
        // rather than null.
        if (dataBean.getShortDialogueList() != null) {
            for (ShortDialogueEntity dialogue : dataBean.getShortDialogueList()) {
                TalkItemEntity item = new TalkItemEntity();
                item.setGuoYu(dialogue.getGuoyu());
                item.setWeiYu(dialogue.getWeiyu());
                items.add(item);
            }
        }
        // Replaces whatever the adapter held with the freshly built list.
        adapter.replaceData(items);
        mDataBinding.back.setOnClickListener(v -> mViewModel.onBack());
        mDataBinding.delete.setOnClickListener(v -> mViewModel.addOrMoveVocab(dataBean.getId()));
        mViewModel.getOnCallbackListener().observe(this, integer -> {
            // Null is checked before unboxing; only 0 triggers the return to the word book.
            if (integer != null && integer == 0) {
                NewWordLibActivity.runActivity(this);
                finish();
            }
        });
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelLearnSpeech;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_speech;
    }

    @Override
    protected LearnCharViewModel createViewModel() {
        return new LearnCharViewModel(getApplication());
    }
}
