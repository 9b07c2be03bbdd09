/*
 * Single-field text editor opened for a result. The caller passes a title, the starting text and a
 * length cap, and the screen hands back the trimmed text with RESULT_OK under the "result" extra.
 * onCreate reads exactly the three extras that runActivity writes, so runActivity is the way in.
 * Leaving with the back button sets no result, so the caller sees a cancel.
 */
package com.pridalio.android.gyxx.app.ui.manage.stumanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.databinding.ActivitysStuEditBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;

/**
 * Edits one field of the student registration (name, address, id card, phone...): the field's
 * title, its current value and the longest text allowed; "保存" returns the text as the "result"
 * extra.
 */
public class StuEditActivity extends BaseActivity<ActivitysStuEditBinding, StuEditViewModel> {

    /**
     * requestCode comes back in the caller's onActivityResult to tell this edit apart from others.
     * A maxLength of 0 or less turns the length cap off.
     */
    public static void runActivity(Activity from, String title, String content, int maxLength, int requestCode) {
        Intent intent = new Intent(from, StuEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("maxLength", maxLength);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        // A missing extra defaults to 0, which skips the filter below and leaves the field
        // unlimited.
        int maxLength = getIntent().getIntExtra("maxLength", 0);
        mDataBinding.tittleBar.getTitleView().setText(title);
        mDataBinding.tittleBar.getBackLayout().setOnClickListener(v -> finish());
        if (maxLength > 0) {
            // LengthFilter caps the text in characters as it is typed or pasted: with maxLength
            // 18, a 20-character paste keeps its first 18.
            mDataBinding.etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        mDataBinding.etContent.setHint("请输入" + (title == null ? "" : title));
        if (!TextUtils.isEmpty(content)) {
            mDataBinding.etContent.setText(content);
            // Puts the cursor after the preset text, so typing appends instead of inserting at the
            // start.
            mDataBinding.etContent.setSelection(mDataBinding.etContent.getText().length());
        }
        mDataBinding.btnSave.setOnClickListener(v -> {
            // The text is trimmed before the check, so input of only spaces counts as empty, and "
            // abc " is returned as "abc".
            String result = mDataBinding.etContent.getText().toString().trim();
            // Empty input keeps the screen open with a prompt instead of returning a blank value.
            if (TextUtils.isEmpty(result)) {
                showToastMsg("请输入" + (title == null ? "" : title));
                return;
            }
            Intent data = new Intent();
            data.putExtra("result", result);
            setResult(Activity.RESULT_OK, data);
            finish();
        });
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelStuEdit;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitys_stu_edit;
    }

    @Override
    protected StuEditViewModel createViewModel() {
        return new StuEditViewModel(getApplication());
    }
}
