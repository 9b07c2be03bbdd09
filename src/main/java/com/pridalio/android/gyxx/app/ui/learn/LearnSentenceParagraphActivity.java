/*
 * Detail screen for one sentence or paragraph from the new word book, launched with the material
 * as a Serializable extra under "entity". onCreate fills in the texts, works out the pinyin
 * locally from the Chinese text, and routes the back, voice and remove buttons to the shared
 * LearnCharViewModel. Both back and a successful removal post 0 to the view model's callback
 * LiveData. The observer registered here then opens the word book again and finishes this screen.
 */
package com.pridalio.android.gyxx.app.ui.learn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityLearnSentenceParagraphBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.newwordlib.NewWordLibActivity;
import com.pridalio.android.gyxx.app.utils.PinYinUtil;

/**
 * A sentence or paragraph of the new word book: the Chinese text with its pinyin and the Uyghur
 * translation; the voice can be played and the material taken out of the book.
 */
public class LearnSentenceParagraphActivity extends BaseActivity<ActivityLearnSentenceParagraphBinding, LearnCharViewModel> {

    private LearnMaterialEntity dataBean;

    public static void runActivity(Context context, LearnMaterialEntity dataBean) {
        Intent intent = new Intent(context, LearnSentenceParagraphActivity.class);
        intent.putExtra("entity", dataBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBean = (LearnMaterialEntity) getIntent().getSerializableExtra("entity");
        // A missing extra closes the screen at once, because every later line dereferences
        // dataBean.
        if (dataBean == null) {
            finish();
            return;
        }
        mViewModel.learnMaterialEntity.set(dataBean);
        // Type 4 labels the screen as a paragraph; any other type falls back to sentence.
        mDataBinding.title.setText(dataBean.getType() == 4 ? "段落" : "句子");
        mDataBinding.guoyu.setText(dataBean.getGuoyu());
        // The pinyin is computed on the device from the Chinese text, not taken from the entity.
        mDataBinding.pinyin.setText(PinYinUtil.convertToPinyinString(dataBean.getGuoyu()));
        mDataBinding.weiyu.setText(dataBean.getWeiyu());
        mDataBinding.back.setOnClickListener(v -> mViewModel.onBack());
        mDataBinding.voice.setOnClickListener(v -> mViewModel.downLoadFile(dataBean.getGuoyu()));
        // Removal sends only the material id; the screen leaves only once the server confirms, via
        // the callback below.
        mDataBinding.delete.setOnClickListener(v -> mViewModel.addOrMoveVocab(dataBean.getId()));
        mViewModel.getOnCallbackListener().observe(this, integer -> {
            // Checks for null before unboxing; any value other than 0 is ignored.
            if (integer != null && integer == 0) {
                NewWordLibActivity.runActivity(this);
                finish();
            }
        });
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelLearnSentence;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_sentence_paragraph;
    }

    @Override
    protected LearnCharViewModel createViewModel() {
        return new LearnCharViewModel(getApplication());
    }
}
