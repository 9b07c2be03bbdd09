/*
 * Screen for retrying one word-test mistake: it reads the content and proposition ids from its
 * launch intent, asks the view model to load the question, and shows the returned text with an
 * invisible two-character indent. The learner types an answer into a text field, and submit
 * forwards it with the loaded content to the view model. The result comes back through examOver,
 * which shows a pass or fail dialog. The loaded CurrentContentBean is kept in a field because
 * submit needs it and must wait until it has arrived.
 */
package com.pridalio.android.gyxx.app.ui.mistakes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.CharExamEntity;
import com.pridalio.android.gyxx.app.data.entity.MistakeResult;
import com.pridalio.android.gyxx.app.databinding.ActivityMistakeWordBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.widget.dialogs.CustomDialog;

/**
 * 字词测试
 */
public class MistakeWordActivity extends BaseActivity<ActivityMistakeWordBinding, MistakeWordViewModel> implements MistakeLibExamNavigator {
    private String id;
    private String propositionId;// 试卷ID
    private CharExamEntity.CurrentContentBean currentContent;
    private CustomDialog mDialog;


    /**
     * Starts this screen with the two extras that onCreate reads back under the same keys;
     * renaming either key on one side alone leaves that field null.
     */
    public static void runActivity(Context mContext, String id, String propositionId) {
        Intent mIntent = new Intent(mContext, MistakeWordActivity.class);
        mIntent.putExtra("id", id);
        mIntent.putExtra("propositionId", propositionId);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The navigator is set before initHttpData, so its callbacks have a target when the
        // response arrives.
        mViewModel.setNavigator(this);

        id = getIntent().getStringExtra("id");
        propositionId = getIntent().getStringExtra("propositionId");

        mViewModel.initHttpData(id, propositionId);

        mDataBinding.mistakeWordTittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.mistakeWordSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit does nothing until initData has stored content, and this also covers a
                // response that delivered null.
                if (currentContent == null) {
                    return;
                }
                // Leading and trailing spaces are trimmed first, so an input of only spaces counts
                // as empty and triggers the prompt toast.
                String content = mDataBinding.mistakeWordResult.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    mViewModel.verifyData(currentContent, content, propositionId);
                } else {
                    showToastMsg("请输入汉语！");
                }
            }
        });
        mDataBinding.mistakeWordClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDataBinding.mistakeWordResult.setText("");
            }
        });
        mDataBinding.mistakeWordResult.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field holds text, and it is hidden
                // again once the field is emptied, including by the clear button itself.
                if (!TextUtils.isEmpty(s.toString())) {
                    mDataBinding.mistakeWordClean.setVisibility(View.VISIBLE);
                } else {
                    mDataBinding.mistakeWordClean.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelMistakeCharTest;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mistake_word;
    }

    @Override
    protected MistakeWordViewModel createViewModel() {
        return new MistakeWordViewModel(getApplication());
    }

    @Override
    public void initData(CharExamEntity.CurrentContentBean examEntity) {
        currentContent = examEntity;
        if (examEntity != null) {
            // 前两个占位字符设为透明，用作首行缩进
            SpannableStringBuilder builder = new SpannableStringBuilder("缩进" + examEntity.getContent());
            // The span range 0 to 2 covers exactly the two placeholder characters prepended here,
            // so the real content starts at index 2 and keeps its normal colour.
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.argb(0, 0, 0, 0));
            builder.setSpan(blueSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            mDataBinding.mistakeWordExamContent.setText(builder);
        }
    }

    @Override
    public void examOver(MistakeResult result) {
        // Only statuses 0 and 1 produce a dialog; any other value leaves the screen as it is.
        if (result.getStatus() == 0) {
            showDialog(R.mipmap.icon_fail, false);
        } else if (result.getStatus() == 1) {
            showDialog(R.mipmap.icon_succeed, true);
        }
    }

    /**
     * A fresh dialog replaces mDialog on each call. On success both the close button and
     * cancelling finish the activity, while on failure the dialog just closes so the learner can
     * try again.
     */
    private void showDialog(int mipmap, boolean isSucceed) {
        mDialog = new CustomDialog.Builder(this)
                .style(R.style.mydialogfullscreen)
                .view(R.layout.dialog_succeed_fail_layout)
                .setImageView(mipmap, R.id.dialog_exam_image)
                .addViewOnclick(R.id.dialog_exam_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        if (isSucceed) {
                            finish();
                        }
                    }
                })
                .cancelTouchOut(false)
                .build();

        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (isSucceed) {
                    finish();
                } else {
                    mDialog.dismiss();
                }
            }
        });

        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps the dialog window from outliving the activity, and clearing the
        // field drops the reference.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
