/*
 * Detail screen for one learning item passed in as a serialized LearnMaterialEntity. It shows the
 * item's animated picture, an optional extra image, the two text forms, and pinyin derived from
 * the first form. Buttons play audio through the view model, clear a drawing pad, and add the item
 * to or remove it from the word list. When the view model posts 0 on its callback channel, the
 * screen opens NewWordLibActivity and closes itself.
 */
package com.pridalio.android.gyxx.app.ui.learn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityLearnCharBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.ui.newwordlib.NewWordLibActivity;
import com.pridalio.android.gyxx.app.utils.GkxxImageUtils;
import com.pridalio.android.gyxx.app.utils.PinYinUtil;

public class LearnCharActivity extends BaseActivity<ActivityLearnCharBinding, LearnCharViewModel> {
    private LearnMaterialEntity dataBean;

    public static void runActivity(Context context, LearnMaterialEntity learnMaterialEntity) {
        Intent intent = new Intent(context, LearnCharActivity.class);
        // The entity travels as a Serializable extra under "entity", and onCreate casts it back.
        intent.putExtra("entity", learnMaterialEntity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBean = (LearnMaterialEntity) getIntent().getSerializableExtra("entity");
        if (dataBean != null) {
            // The address is wrapped in a GlideUrl so the current access token goes with the
            // request as a "token" header. asGif then decodes the result as an animation into
            // mainChar.
            GlideUrl glideUrl = new GlideUrl(
                    GkxxImageUtils.getGlideUrlReal(dataBean.getGetVoiceUrl()),
                    new LazyHeaders.Builder()
                            .addHeader("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                            .build()
            );
            Glide.with(this).asGif().load(glideUrl).into(mDataBinding.mainChar);
            // The extra picture is shown only when its address is non-empty. Otherwise the view is
            // set to GONE so it takes no space in the layout.
            if (!TextUtils.isEmpty(dataBean.getGetAdaptPicUrl())) {
                mDataBinding.image.setVisibility(View.VISIBLE);
                Glide.with(this).load(dataBean.getGetAdaptPicUrl()).into(mDataBinding.image);
            } else {
                mDataBinding.image.setVisibility(View.GONE);
            }
            mDataBinding.guoyu.setText(dataBean.getGuoyu());
            mDataBinding.weiyu.setText(dataBean.getWeiyu());
            // Pinyin is computed locally from the guoyu text rather than read from the entity.
            mDataBinding.pinyin.setText(PinYinUtil.convertToPinyinString(dataBean.getGuoyu()));
        }
        mDataBinding.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Audio is requested by the guoyu text itself, not by the item's id.
                mViewModel.downLoadFile(dataBean.getGuoyu());
            }
        });
        mDataBinding.clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDataBinding.signatureView.clear();
            }
        });

        mDataBinding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's id is passed to the view model, whose result comes back through the
                // callback observed below.
                mViewModel.addOrMoveVocab(dataBean.getId());
            }
        });

        mViewModel.getOnCallbackListener().observe(LearnCharActivity.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only the value 0 triggers navigation. Any other value is ignored here.
                if (integer == 0) {
                    NewWordLibActivity.runActivity(LearnCharActivity.this);
                    finish();
                }
            }
        });
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelLearnChar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_char;
    }

    @Override
    protected LearnCharViewModel createViewModel() {
        return new LearnCharViewModel(getApplication());
    }
}
