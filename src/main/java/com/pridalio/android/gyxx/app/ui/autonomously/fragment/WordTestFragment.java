/*
 * Presents one exam item with an answer field and a running elapsed-time readout, and on submit
 * passes the answer to a registered callback or prompts when the field is empty. newInstance packs
 * the item, time limit and item total into the arguments, which initData unpacks to label the item
 * and start the view model's one-second timer. Each tick returns through updateTime, which keeps
 * the seconds in time for the submit handler to send with the host activity's current position.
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
import com.pridalio.android.gyxx.app.databinding.FragmentWordTestBinding;
import com.pridalio.android.gyxx.app.ui.autonomously.WordTestActivity;
import com.pridalio.android.gyxx.app.ui.base.BaseFragment;
import com.pridalio.android.gyxx.app.utils.StringUtil;

public class WordTestFragment extends BaseFragment<FragmentWordTestBinding, WordTestFragmentViewModel> implements WordTestFragmentNavigator {

    /**
     * Null until setCharTestCallBackListening is called; while null, submit does nothing, not even
     * the empty-input prompt.
     */
    private WordTestCallBack mCallBack;
    private int timeLength;
    private int selfExamTotalCount;
    private CharExamEntity.CurrentContentBean examEntity;
    private WordTestActivity testActivity;
    private int currentPosition;
    /**
     * Holds the last value given to updateTime; since the first tick reports 0, a submit in about
     * the first two seconds sends 0.
     */
    private int time;   //测试时用时

    public interface WordTestCallBack {
        void charCallBack(int currentPosition, int time, String charCode);
    }

    public void setCharTestCallBackListening(WordTestCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * The keys written here must match those read in initData, and the item has to be Serializable
     * to fit in the Bundle.
     */
    public static WordTestFragment newInstance(CharExamEntity.CurrentContentBean examEntity,
                                               int timeLength, int selfExamTotalCount) {
        WordTestFragment fragment = new WordTestFragment();
        Bundle args = new Bundle();
        args.putSerializable("entity", examEntity);
        args.putInt("timeLength", timeLength);
        args.putInt("selfExamTotalCount", selfExamTotalCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected WordTestFragmentViewModel getViewModel() {
        // Requires an attached host, because the Application is taken from getBaseActivity().
        return new WordTestFragmentViewModel(getBaseActivity().getApplication());
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelFragmentWordTest;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word_test;
    }

    @Override
    protected void initView() {
        // Needs to be in place before the first tick, since each tick reaches updateTime through
        // the navigator.
        mViewModel.setNavigator(this);

        //提交
        mViewDataBinding.fragmentWordSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputResult = mViewDataBinding.fragmentWordResult.getText().toString();
                if (mCallBack != null) {
                    if (!TextUtils.isEmpty(inputResult)) {
                        // The cast only works when the host is a WordTestActivity; the position is
                        // fetched anew on every submit.
                        testActivity = (WordTestActivity) getBaseActivity();
                        currentPosition = testActivity.getCurrentPosition();
                        mCallBack.charCallBack(currentPosition, time, inputResult);
                    } else {
                        // Empty input shows a prompt instead of calling back.
                        mViewModel.getShowToastMsg().setValue("请输入汉语！");
                    }
                }
            }
        });

        //清空按钮点击事件
        mViewDataBinding.fragmentWordClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field triggers afterTextChanged, which resets isShowContent to
                // false.
                mViewDataBinding.fragmentWordResult.setText("");
            }
        });
        //content监听
        mViewDataBinding.fragmentWordResult.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // One typed character turns the flag on; removing it turns the flag off.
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
        // A negative limit is treated as 0, so the timer ticks once and shows the timeout message
        // after one second.
        if (timeLength < 0) {
            timeLength = 0;
        }
        selfExamTotalCount = getArguments().getInt("selfExamTotalCount");
        mViewModel.initData(timeLength);    //设置计时器初始化时间为0
        mViewDataBinding.fragmentWordTime.setText("00:00");
        //设置考试内容
        examEntity = (CharExamEntity.CurrentContentBean) getArguments().getSerializable("entity");
        if (examEntity != null) {
            // Item number over total, e.g. ssn 5 of 12 items shows "5/12"; a null item leaves both
            // labels with their layout text.
            mViewDataBinding.fragmentWordPosition.setText(examEntity.getSsn() + "/" + selfExamTotalCount);
            mViewDataBinding.fragmentWordExamContent.setText(examEntity.getContent());
        }
    }

    @Override
    public void updateTime(int content) {
        // Keeps the seconds for the next submit, then displays them through
        // StringUtil.formatMinuteSecond.
        time = content;
        mViewDataBinding.fragmentWordTime.setText(StringUtil.formatMinuteSecond(content));
    }
}
