/*
 * Shows the learner's study summary and links to the record screens. onCreate wires the title bar
 * and the four entry rows, registers itself as navigator, and then asks MyLearnViewModel for the
 * data. When the request succeeds, the view model calls refreshPersonUI, which fills the name, the
 * study time, the praise count and a round portrait. The navigator must be set before
 * requestPersonData is called, because the view model only calls back when getNavigator() is
 * non-null.
 */
package com.pridalio.android.gyxx.app.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.PersonRankingEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityMyLearnBinding;
import com.pridalio.android.gyxx.app.ui.attendance.AttendanceActivity;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.record.ExamRecordActivity;
import com.pridalio.android.gyxx.app.ui.record.TestRecordActivity;
import com.pridalio.android.gyxx.app.utils.DateTimeUtil;
import com.pridalio.android.gyxx.app.utils.GkxxImageUtils;

/**
 * My study (我的学习): the learner's summary (name, total study time, praises) and the ways to
 * the study calendar, the attendance calendar and the self-test and exam records.
 */
public class MyLearnActivity extends BaseActivity<ActivityMyLearnBinding, MyLearnViewModel> implements MyLearnNavigator {

    public static void runActivity(Context context) {
        context.startActivity(new Intent(context, MyLearnActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before requestPersonData below; otherwise a reply that arrives finds no
        // navigator and is dropped.
        mViewModel.setNavigator(this);
        mDataBinding.tittleBar.getTitleView().setText("我的学习");
        mDataBinding.tittleBar.getBackLayout().setOnClickListener(v -> finish());
        // The study and attendance rows open the same AttendanceActivity; only the title and the
        // trailing number (1 here, 0 below) tell the two apart.
        mDataBinding.layoutStudyRecord.setOnClickListener(v ->
                AttendanceActivity.runActivity(this, "学习记录", 1));
        mDataBinding.layoutAttendanceRecord.setOnClickListener(v ->
                AttendanceActivity.runActivity(this, "考勤记录", 0));
        mDataBinding.layoutTestRecord.setOnClickListener(v -> TestRecordActivity.runActivity(this));
        mDataBinding.layoutExamRecord.setOnClickListener(v -> ExamRecordActivity.runActivity(this));
        mViewModel.requestPersonData();
    }

    @Override
    public void refreshPersonUI(PersonRankingEntity entity) {
        mDataBinding.tvName.setText(entity.getUserName());
        // The total time is shown through DateTimeUtil.getShowTimeChar rather than as the raw
        // number from the entity.
        mDataBinding.tvStudyTime.setText(DateTimeUtil.getShowTimeChar(entity.getAllTime()));
        mDataBinding.tvPraise.setText(String.valueOf(entity.getAllPraise()));
        // The same default image is used as placeholder and on load failure, so a missing or
        // broken portrait still shows a picture; circleCrop makes it round.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_default_picture_item)
                .error(R.mipmap.icon_default_picture_item)
                .circleCrop();
        // The stored portrait path is first turned into a loadable URL by GkxxImageUtils before
        // Glide gets it.
        Glide.with(this).load(GkxxImageUtils.getGlideUrlReal(entity.getPortrait())).apply(options)
                .into(mDataBinding.ivPortrait);
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelMyLearn;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_learn;
    }

    @Override
    protected MyLearnViewModel createViewModel() {
        return new MyLearnViewModel(getApplication());
    }
}
