/*
 * Steps through one day's study materials, which arrive with the study time in the intent. The
 * list goes to DailyLearnViewModel, and showAt asks it to publish the item at an index, then
 * brings up the fragment for the returned type and updates the counter and buttons. The last and
 * next buttons move the index by one, but next on the final item submits the day instead. The view
 * model reports back through submitSuccess, which toasts and closes the screen. The voice player
 * is released on every page change and when the screen is destroyed.
 */
package com.pridalio.android.gyxx.app.ui.dailylearn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.DailyLearnEntity;
import com.pridalio.android.gyxx.app.data.entity.DailyLearnSubmitEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityDailyLearnBinding;
import com.pridalio.android.gyxx.app.ui.ViewModelFactory;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.dailylearn.fragment.DailyCharFragment;
import com.pridalio.android.gyxx.app.ui.dailylearn.fragment.DailySentenceFragment;
import com.pridalio.android.gyxx.app.ui.dailylearn.fragment.DailySpeechFragment;
import com.pridalio.android.gyxx.app.ui.dailylearn.fragment.DailyTalkFragment;
import com.pridalio.android.gyxx.app.ui.manager.VoicePlayerManager;
import com.pridalio.android.gyxx.app.utils.FragmentManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Daily study (每日必学) of one day: the day's materials one after the other, each on the page of
 * its type; "下一个" on the last one ("完成") submits the day's study.
 */
public class DailyLearnActivity extends BaseActivity<ActivityDailyLearnBinding, DailyLearnViewModel> implements DailyLearnNavigator {

    private static final String EXTRA_LIST = "dailyLearnList";
    private static final String EXTRA_STUDYTIME = "studytime";

    private FragmentManager mFragmentManager;
    private String mStudytime;

    public static void runActivity(Context context, List<DailyLearnEntity> list, String studytime) {
        Intent intent = new Intent(context, DailyLearnActivity.class);
        // The list is copied into an ArrayList because the extra must be Serializable and the List
        // interface is not; list must not be null.
        intent.putExtra(EXTRA_LIST, (Serializable) new ArrayList<>(list));
        intent.putExtra(EXTRA_STUDYTIME, studytime);
        context.startActivity(intent);
    }

    public static DailyLearnViewModel obtainViewModel(AppCompatActivity activity) {
        // Scoped to the activity, so every call with the same activity gets the same instance and
        // its LiveData.
        return ViewModelProviders.of(activity, ViewModelFactory.getInstance(activity.getApplication())).get(DailyLearnViewModel.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate binds the layout and fills mViewModel through createViewModel, so
        // mViewModel can be used from here on.
        super.onCreate(savedInstanceState);
        mViewModel.setNavigator(this);
        mStudytime = getIntent().getStringExtra(EXTRA_STUDYTIME);
        // Reads back the list put in by runActivity; the cast is unchecked.
        List<DailyLearnEntity> list = (List<DailyLearnEntity>) getIntent().getSerializableExtra(EXTRA_LIST);
        mViewModel.setData(list);

        mDataBinding.tittleBar.getTitleView().setText("每日必学");
        mDataBinding.tittleBar.getBackLayout().setOnClickListener(v -> finish());
        mDataBinding.filter.setVisibility(View.GONE);
        mDataBinding.mSwipeRefreshLayout.setEnabled(false);

        Fragment[] fragments = new Fragment[]{new DailyCharFragment(), new DailySpeechFragment(),
                new DailySentenceFragment(), new DailyTalkFragment()};
        mFragmentManager = new FragmentManager(this, fragments);

        // On the first item this asks for index -1, for which show returns 0 and nothing changes;
        // the button is also invisible there.
        mDataBinding.last.setOnClickListener(v -> showAt(mViewModel.getIndex() - 1));
        mDataBinding.next.setOnClickListener(v -> {
            if (mViewModel.hasNext()) {
                showAt(mViewModel.getIndex() + 1);
            } else {
                mViewModel.submitLearn(mStudytime);
            }
        });
        // With an empty list show returns 0, so no fragment is shown and the counter text is never
        // set.
        showAt(0);
    }

    private void showAt(int index) {
        // Stops the previous item's voice before another page takes over.
        VoicePlayerManager.getInstance().releasePlayer();
        int type = mViewModel.show(index);
        // 0 means the index was out of range, and the page and buttons stay as they were. A
        // material whose own type is 0 also ends here, after the view model has already moved its
        // index to it.
        if (type == 0) {
            return;
        }
        // Same mapping as DailyLearnViewModel.show: 2 speech, 3 sentence, 5 dialogue, and any
        // other type the character page.
        if (type == 2) {
            mFragmentManager.showFragment(DailySpeechFragment.class);
        } else if (type == 3) {
            mFragmentManager.showFragment(DailySentenceFragment.class);
        } else if (type == 5) {
            mFragmentManager.showFragment(DailyTalkFragment.class);
        } else {
            mFragmentManager.showFragment(DailyCharFragment.class);
        }
        // The counter is one-based: index 2 of 5 items shows 3/5.
        mDataBinding.currentPage.setText((mViewModel.getIndex() + 1) + "/" + mViewModel.getCount());
        mDataBinding.last.setVisibility(mViewModel.hasLast() ? View.VISIBLE : View.INVISIBLE);
        mDataBinding.lastUighurTranslate.setVisibility(mViewModel.hasLast() ? View.VISIBLE : View.INVISIBLE);
        // On the final item the button reads 完成, and its click submits instead of advancing.
        mDataBinding.next.setText(mViewModel.hasNext() ? "下一个" : "完成");
    }

    @Override
    public void submitSuccess(DailyLearnSubmitEntity result, String studytime) {
        // The points figure is shown only when the answer carries one.
        if (result != null && result.getIntrgral() != null) {
            showToastMsg("今日学习完成，获得积分 " + result.getIntrgral());
        } else {
            showToastMsg("今日学习完成");
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Both the player and its handle are released here, whereas showAt releases only the
        // player.
        VoicePlayerManager.getInstance().releasePlayer();
        VoicePlayerManager.getInstance().releaseHandle();
        super.onDestroy();
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelDailyLearn;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_learn;
    }

    @Override
    protected DailyLearnViewModel createViewModel() {
        return obtainViewModel(this);
    }
}
