/*
 * Shows one exam item with an answer field and an elapsed-time readout, and hands a non-empty
 * answer to a registered callback on submit. newInstance stores the item, time limit and item
 * total in the arguments, and initData reads them back to label the item and start the view
 * model's one-second timer. Each tick comes back through updateTime, which keeps the seconds in
 * time so submit can send them with the host activity's current position.
 */
package com.pridalio.android.gyxx.app.ui.autonomously.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.CharExamEntity;
import com.pridalio.android.gyxx.app.databinding.FragmentCharTestBinding;
import com.pridalio.android.gyxx.app.ui.autonomously.CharacterTestActivity;
import com.pridalio.android.gyxx.app.ui.base.BaseFragment;
import com.pridalio.android.gyxx.app.utils.StringUtil;

public class CharTestFragment extends BaseFragment<FragmentCharTestBinding, CharTestFragmentViewModel> implements CharTestFragmentNavigator {

    /**
     * Null until setCharTestCallBackListening is called, and while null submit does nothing.
     */
    private CharTestCallBack mCallBack;
    private int timeLength;
    private int selfExamTotalCount;
    private CharExamEntity.CurrentContentBean examEntity;
    private CharacterTestActivity testActivity;
    private int currentPosition;
    /**
     * Last value passed to updateTime; the first tick reports 0, so a submit in roughly the first
     * two seconds sends 0.
     */
    private int time;   //测试时用时

    public interface CharTestCallBack {
        void charCallBack(int currentPosition, int time, String charCode);
    }

    public void setCharTestCallBackListening(CharTestCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * These argument keys must match the ones initData reads, and the item must be Serializable to
     * go into the Bundle.
     */
    public static CharTestFragment newInstance(CharExamEntity.CurrentContentBean examEntity,
                                               int timeLength, int selfExamTotalCount) {
        CharTestFragment fragment = new CharTestFragment();
        Bundle args = new Bundle();
        args.putSerializable("entity", examEntity);
        args.putInt("timeLength", timeLength);
        args.putInt("selfExamTotalCount", selfExamTotalCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CharTestFragmentViewModel getViewModel() {
        // Needs an attached host, since the Application comes from getBaseActivity().
        return new CharTestFragmentViewModel(getBaseActivity().getApplication());
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelFragmentCharTest;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_char_test;
    }

    @Override
    protected void initView() {
        // Must be set before the first tick, because every tick calls updateTime through the
        // navigator.
        mViewModel.setNavigator(this);

        //提交
        mViewDataBinding.fragmentCharSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputResult = mViewDataBinding.fragmentCharResult.getText().toString();
                // Empty input is dropped without any feedback.
                if (mCallBack != null && !TextUtils.isEmpty(inputResult)) {
                    // The cast requires a CharacterTestActivity host; the position is read fresh
                    // on each submit.
                    testActivity = (CharacterTestActivity) getBaseActivity();
                    currentPosition = testActivity.getCurrentPosition();
                    mCallBack.charCallBack(currentPosition, time, inputResult);
                }
            }
        });

        //清空按钮点击事件
        mViewDataBinding.fragmentCharClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged, which sets isShowContent back to false.
                mViewDataBinding.fragmentCharResult.setText("");
            }
        });
        //content监听
        mViewDataBinding.fragmentCharResult.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing one character sets the flag true, and deleting it sets it false again.
                if (!TextUtils.isEmpty(s.toString())) {
                    mViewModel.isShowContent.set(true);
                } else {
                    mViewModel.isShowContent.set(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        timeLength = getArguments().getInt("timeLength");
        selfExamTotalCount = getArguments().getInt("selfExamTotalCount");
        // A negative limit becomes 0, which makes the timer emit one tick that shows the timeout
        // message after one second.
        if (timeLength < 0) {
            timeLength = 0;
        }
        mViewModel.initData(timeLength);    //设置计时器初始化时间为0
        mViewDataBinding.fragmentCharTime.setText("00:00");
        //设置考试内容
        examEntity = (CharExamEntity.CurrentContentBean) getArguments().getSerializable("entity");
        if (examEntity != null) {
            // Item number over total, e.g. ssn 3 of 20 items gives "3/20"; with a null item both
            // labels keep their layout text.
            mViewDataBinding.fragmentCharPosition.setText(examEntity.getSsn() + "/" + selfExamTotalCount);
            mViewDataBinding.fragmentCharExamContent.setText(examEntity.getContent());
        }
    }

    @Override
    public void updateTime(int content) {
        // Stores the seconds for the next submit, then shows them formatted by
        // StringUtil.formatMinuteSecond.
        time = content;
        mViewDataBinding.fragmentCharTime.setText(StringUtil.formatMinuteSecond(content));
    }
}
