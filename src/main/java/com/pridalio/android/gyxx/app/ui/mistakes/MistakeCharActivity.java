/*
 * Runs a single typed-answer mistake exercise: it loads the content named by the id and
 * propositionId extras, shows it, and submits the trimmed text the user enters.
 * MistakeCharViewModel does the network work and calls back initData with the content and examOver
 * with the graded result. currentContent is shared between these steps: submit does nothing until
 * initData has stored a non-null content. examOver shows a fail or success dialog, and only the
 * success path closes the screen.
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
import com.pridalio.android.gyxx.app.databinding.ActivityMistakeCharTestBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.widget.dialogs.CustomDialog;

public class MistakeCharActivity extends BaseActivity<ActivityMistakeCharTestBinding, MistakeCharViewModel> implements MistakeLibExamNavigator {

    private CustomDialog mDialog;
    private CharExamEntity.CurrentContentBean currentContent;
    private String contentId;
    private String propositionId;

    /**
     * Both values are read back in onCreate under the same keys and passed to the view model as
     * the content id and proposition id.
     */
    public static void runActivity(Context mContext, String id,String propositionId) {
        Intent mIntent = new Intent(mContext, MistakeCharActivity.class);
        mIntent.putExtra("id", id);
        mIntent.putExtra("propositionId", propositionId);
        mContext.startActivity(mIntent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel.setNavigator(this);
        contentId = getIntent().getStringExtra("id");
        propositionId = getIntent().getStringExtra("propositionId");
        // The request starts before the listeners are set; its result arrives later through
        // initData.
        mViewModel.initHttpData(contentId,propositionId);

        mDataBinding.mistakeCharTittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.mistakeCharSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap before the content has loaded or after a null response.
                if (currentContent == null) return;
                String resultStr = mDataBinding.mistakeCharResult.getText().toString().trim();
                // Whitespace-only input trims to empty and gets the prompt instead of a request.
                if (!TextUtils.isEmpty(resultStr)) {
                    mViewModel.verifyData(currentContent, resultStr,propositionId);
                } else {
                    showToastMsg("请输入汉语！");
                }
            }
        });
        mDataBinding.mistakeCharClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDataBinding.mistakeCharResult.setText("");
            }
        });

        mDataBinding.mistakeCharResult.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear button visible only while the field has text, including after
                // the clear button empties it.
                if (!TextUtils.isEmpty(s.toString())) {
                    mDataBinding.mistakeCharClean.setVisibility(View.VISIBLE);
                } else {
                    mDataBinding.mistakeCharClean.setVisibility(View.GONE);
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
        return R.layout.activity_mistake_char_test;
    }

    @Override
    protected MistakeCharViewModel createViewModel() {
        return new MistakeCharViewModel(getApplication());
    }

    @Override
    public void initData(CharExamEntity.CurrentContentBean examEntity) {
        // Stored even when null, which keeps submit inert through the null check in its listener.
        currentContent = examEntity;
        if (examEntity != null) {
            // two transparent leading characters act as an indent
            SpannableStringBuilder mBuilder = new SpannableStringBuilder("缩进" + examEntity.getContent());
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.TRANSPARENT);
            // The span covers indices 0 to 2, exactly the two prefix characters, so the content
            // itself keeps its normal color.
            mBuilder.setSpan(foregroundSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mDataBinding.mistakeCharExamContent.setText(mBuilder);
        }
    }

    @Override
    public void examOver(MistakeResult result) {
        // Status 0 shows the fail icon and 1 the success icon; any other status shows no dialog.
        if (result.getStatus() == 0) {
            showDialog(R.mipmap.icon_fail, false);
        } else if (result.getStatus() == 1) {
            showDialog(R.mipmap.icon_succeed, true);
        }
    }

    /**
     * A new dialog is built on each call and replaces mDialog. Closing or cancelling after success
     * finishes the activity; after failure it only dismisses, so the user can edit the answer and
     * submit again.
     */
    private void showDialog(int imageUrl, boolean isSucceed) {
        mDialog = new CustomDialog.Builder(this)
                .style(R.style.mydialogfullscreen)
                .view(R.layout.dialog_succeed_fail_layout)
                .setImageView(imageUrl, R.id.dialog_exam_image)
                .addViewOnclick(R.id.dialog_exam_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        if (isSucceed) finish();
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
                    dialog.dismiss();
                }
            }
        });
        if (!mDialog.isShowing()) mDialog.show();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog from staying attached to the destroyed activity's window.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
