/*
 * Shows the result of a daily test submission, read from a nested Bundle packed by runActivity.
 * With a result entity it fills the totals, score, points, attempt count and time views; without
 * one it shows only the message text. Both back controls go through onBackPressed.
 */
package com.pridalio.android.gyxx.app.ui.dailytest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.DailyTestSubmitEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityDailyTestPointsBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;

public class DailyTestPointsActivity extends BaseActivity<ActivityDailyTestPointsBinding, DailyTestPointsViewModel> {

    /**
     * Entity and message travel inside one Bundle stored under the key bundle; the entity is
     * written with putSerializable and may be null.
     */
    public static void runActivity(Context context, DailyTestSubmitEntity entity, String msg) {
        Intent intent = new Intent(context, DailyTestPointsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        bundle.putString("msg", msg);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding.tittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.tittleBar.getTitleView().setText("积分");
        mDataBinding.pointTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Expects the nested Bundle written by runActivity, since it is read without a null check.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        DailyTestSubmitEntity entity = (DailyTestSubmitEntity) bundle.getSerializable("entity");
        // The fallback text applies only when no msg key exists; the view model passes an empty
        // string with a non-null entity and this same text with a null one.
        String msg = bundle.getString("msg", "加油，请再接再厉");
        // A null entity means the server returned no body, so only the message is shown; otherwise
        // the three result layouts are shown and filled, e.g. 5 questions become 试题总数：5.
        if (entity == null) {
            mDataBinding.pointTvMsg.setVisibility(View.VISIBLE);
            mDataBinding.pointTvMsg.setText(msg);
        } else {
            mDataBinding.pointLayout1.setVisibility(View.VISIBLE);
            mDataBinding.pointLayout2.setVisibility(View.VISIBLE);
            mDataBinding.pointLayout3.setVisibility(View.VISIBLE);
            mDataBinding.pointTvCount.setText("试题总数："+entity.getZnum());
            mDataBinding.pointTvScoreAll.setText("试题总分："+entity.getZsore());
            mDataBinding.pointTvPoints.setText("积分：+" + entity.getValue());
            mDataBinding.pointTvScore.setText("得分："+entity.getScore());
            mDataBinding.pointTvTimes.setText("第几次："+entity.getCount());
            mDataBinding.pointTvTime.setText("用时：" + entity.getTime());
        }

    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelDailyTestPoints;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_test_points;
    }

    @Override
    protected DailyTestPointsViewModel createViewModel() {
        return new DailyTestPointsViewModel(getApplication());
    }
}
