/*
 * Shows one learning item passed in through an Intent extra: an optional picture, the getWeiyu
 * text, a pinyin line built from getGuoyu, and a horizontal character list. It also hands the
 * entity to LearnCharViewModel so the layout can bind to it. Voice and delete taps are forwarded
 * to the view model. When its callback LiveData emits 0, the screen opens NewWordLibActivity and
 * closes itself. A clear button wipes learnWordSignatureView.
 */
package com.pridalio.android.gyxx.app.ui.learn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityLearnWordBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.learn.adapter.LearnTextCharAdapter;
import com.pridalio.android.gyxx.app.ui.newwordlib.NewWordLibActivity;
import com.pridalio.android.gyxx.app.utils.PinYinUtil;

public class LearnWordActivity extends BaseActivity<ActivityLearnWordBinding, LearnCharViewModel> {

    /**
     * Entity read back from the launch Intent. It stays null when the "entity" extra is missing,
     * and in that case the display block in onCreate is skipped.
     */
    private LearnMaterialEntity dataBean;

    /**
     * The extra key "entity" must match the key onCreate reads with getSerializableExtra; if
     * either side changes alone, dataBean arrives as null.
     */
    public static void runActivity(Context context, LearnMaterialEntity dataBean) {
        Intent intent = new Intent(context, LearnWordActivity.class);
        intent.putExtra("entity", dataBean);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataBean = (LearnMaterialEntity) getIntent().getSerializableExtra("entity");

        // mDataBinding and mViewModel are first used below this line, after super.onCreate has
        // run.
        RecyclerView mRecyclerView = mDataBinding.mRecyclerView;
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Characters run left to right in one row instead of the default vertical stack.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(new LearnTextCharAdapter());
        // With nested scrolling off, this list does not pass its scroll events on to a scrolling
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        if (dataBean != null) {
            // TextUtils.isEmpty is true for both null and "", so either case hides the picture
            // with GONE. GONE also frees the picture's space in the layout.
            if (!TextUtils.isEmpty(dataBean.getGetAdaptPicUrl())) {
                mDataBinding.image.setVisibility(View.VISIBLE);
                Glide.with(this).load(dataBean.getGetAdaptPicUrl()).into(mDataBinding.image);
            } else {
                mDataBinding.image.setVisibility(View.GONE);
            }
            mDataBinding.uyghor.setText(dataBean.getWeiyu());
            // Pinyin is computed here from getGuoyu by PinYinUtil rather than taken from a field
            // of the entity.
            mDataBinding.pinyin.setText(PinYinUtil.convertToPinyinString(dataBean.getGuoyu()));
            // The entity is put in the view model's observable field, so the layout bound through
            // BR.viewModelLearnChar can read it.
            mViewModel.learnMaterialEntity.set(dataBean);
        }

        mDataBinding.voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The getGuoyu text itself is passed as the argument to downLoadFile.
                mViewModel.downLoadFile(dataBean.getGuoyu());
            }
        });
        mDataBinding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the entity id is passed to addOrMoveVocab.
                mViewModel.addOrMoveVocab(dataBean.getId());
            }
        });

        mViewModel.getOnCallbackListener().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only the value 0 leads away from this screen; any other emitted value is
                // ignored.
                if (integer == 0) {
                    NewWordLibActivity.runActivity(LearnWordActivity.this);
                    // finish comes after the new activity starts, so this screen is removed from
                    // the back stack and back does not return to it.
                    finish();
                }
            }
        });


        mDataBinding.learnWordClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDataBinding.learnWordSignatureView.clear();
            }
        });
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelLearnChar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_word;
    }

    @Override
    protected LearnCharViewModel createViewModel() {
        // A new LearnCharViewModel is built directly with the Application context on each call.
        return new LearnCharViewModel(getApplication());
    }

}
