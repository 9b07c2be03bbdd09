/*
 * Shows a ranking screen with three tabs. Each tab is its own fragment in one shared content
 * container, and a top-three podium is filled from the list the visible fragment reports back. The
 * radio group listener creates a tab's fragment on first use and registers this activity as its
 * DataCallBackListener. It then stores the tab index in flag and shows the fragment through
 * switchContent, which hides the previous fragment instead of replacing it. callBack later writes
 * podium names and scores, formatting scores by whatever flag holds at that moment. An optional
 * bottom banner is attached as a lifecycle observer, chosen by the configured ad vendor.
 */
package com.pridalio.android.gyxx.app.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gk.lib.ad.constant.AdConstants;
import com.gk.lib.ad.core.AdBannerObserver;
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.RankBean;
import com.pridalio.android.gyxx.app.databinding.ActivityRankBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.home.DataCallBackListener;
import com.pridalio.android.gyxx.app.ui.home.fragment.CountryRankFragment;
import com.pridalio.android.gyxx.app.ui.home.fragment.ExamRankFragment;
import com.pridalio.android.gyxx.app.ui.home.fragment.LearnRankFragment;
import com.pridalio.android.gyxx.app.utils.GlobalTools;
import com.pridalio.android.gyxx.app.utils.StringUtil;

import java.util.List;

public class RankActivity extends BaseActivity<ActivityRankBinding, RankViewModel> implements DataCallBackListener {
    private Context mContext;
    private FragmentManager mFragmentManager;
    private LearnRankFragment learnFragment;
    /**
     * Second tab's fragment, kept under this field name; stays null until radio item 2 is first
     * checked.
     */
    private CountryRankFragment noticeFragment;
    private ExamRankFragment examFragment;

    /**
     * Starts the screen with a bare intent and no extras, so every launch begins on the first tab.
     */
    public static void runActivity(Context context) {
        context.startActivity(new Intent(context, RankActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        // No banner unless the bottom-bar key is on; the vendor string then picks the observer
        // class, and any other vendor value attaches nothing. Adding the banner as a lifecycle
        // observer lets it follow this activity's lifecycle without extra calls in onPause or
        // onDestroy.
        if (AdConstants.INSTANCE.getKEY_AD_BOTTOM_BAR_GYXX()) {
            if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")) {
                AdBannerObserver adBanner = new AdBannerObserver(this, "AD_SLOT_ID_PLACEHOLDER",
                        mDataBinding.gyxxLayoutAdBottom);
                getLifecycle().addObserver(adBanner);
            } else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")) {
                FusionAdBannerObserver zsAdBanner = new FusionAdBannerObserver(this, "FUSION_AD_SLOT_ID_PLACEHOLDER",
                        mDataBinding.gyxxLayoutAdBottom);
                getLifecycle().addObserver(zsAdBanner);
            }
        }

        // The title bar's back area behaves exactly like the system back key.
        mDataBinding.notifyTittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.notifyTittleBar.getTitleView().setText("榜单");

        // Runs after the title bar and banner setup; it installs the tab listener and shows the
        // first tab.
        init();
    }

    /**
     * The listener is only registered here, not fired, so the first tab is shown by calling
     * switchContent directly. flag keeps its initial 0, which matches that tab.
     */
    private void init() {
        // 初始化榜单切换监听
        mDataBinding.fragmentRankingRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
        // Must be assigned before any switchContent call, which builds its transactions from this
        // manager.
        mFragmentManager = getSupportFragmentManager();

        // Fragments restored into the content area have no callback listener, so they are
        // removed before the learn tab is added again.
        FragmentTransaction restored = mFragmentManager.beginTransaction();
        for (Fragment fragment : mFragmentManager.getFragments()) {
            if (fragment.getId() == R.id.fragment_ranking_content) {
                restored.remove(fragment);
            }
        }
        // commit only schedules the removal, but the manager runs transactions in commit order, so
        // it completes before the add queued by switchContent below.
        restored.commit();

        // 默认加载学习榜Fragment
        learnFragment = new LearnRankFragment();
        learnFragment.setDataCallBackListener(this);
        switchContent(learnFragment);
    }

    /**
     * Index of the selected tab (0, 1 or 2), written by the radio listener and read by callBack to
     * pick score formatting and header visibility.
     */
    private int flag = 0;

    // 榜单切换监听器
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each branch follows the same steps: create and wire the fragment on first use, set
            // flag, switch content, then recolour. The chosen item and its description get the
            // FFFFFFFF colour and the other two get FFD9D9D9. An unmatched id changes nothing.
            if (checkedId == R.id.fragment_ranking_radio_item1) {
                if (learnFragment == null) {
                    learnFragment = new LearnRankFragment();
                    learnFragment.setDataCallBackListener(RankActivity.this);
                }
                // flag is set before the switch so that any later callBack formats scores for this
                // tab.
                flag = 0;
                switchContent(learnFragment);
                mDataBinding.fragmentRankingRadioItem1.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFFFFF));
                mDataBinding.fragmentRankingRadioItem2.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFD9D9D9));
                mDataBinding.fragmentRankingRadioItem3.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFD9D9D9));
                mDataBinding.fragmentRankingDescribe1.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFFFFF));
                mDataBinding.fragmentRankingDescribe2.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFD9D9D9));
                mDataBinding.fragmentRankingDescribe3.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFD9D9D9));
            } else if (checkedId == R.id.fragment_ranking_radio_item2) {
                if (noticeFragment == null) {
                    noticeFragment = new CountryRankFragment();
                    noticeFragment.setDataCallBackListener(RankActivity.this);
                }
                // Tab 1 also makes callBack hide the three podium header views.
                flag = 1;
                switchContent(noticeFragment);

                mDataBinding.fragmentRankingRadioItem1.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFD9D9D9));
                mDataBinding.fragmentRankingRadioItem2.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFFFFF));
                mDataBinding.fragmentRankingRadioItem3.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFD9D9D9));
                mDataBinding.fragmentRankingDescribe1.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFD9D9D9));
                mDataBinding.fragmentRankingDescribe2.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFFFFF));
                mDataBinding.fragmentRankingDescribe3.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFD9D9D9));
            } else if (checkedId == R.id.fragment_ranking_radio_item3) {
                if (examFragment == null) {
                    examFragment = new ExamRankFragment();
                    examFragment.setDataCallBackListener(RankActivity.this);
                }
                flag = 2;
                switchContent(examFragment);

                mDataBinding.fragmentRankingRadioItem1.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFD9D9D9));
                mDataBinding.fragmentRankingRadioItem2.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFD9D9D9));
                mDataBinding.fragmentRankingRadioItem3.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFFFFF));
                mDataBinding.fragmentRankingDescribe1.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFD9D9D9));
                mDataBinding.fragmentRankingDescribe2.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFD9D9D9));
                mDataBinding.fragmentRankingDescribe3.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFFFFF));
            }
        }
    };

    /**
     * The three overrides supply the hooks BaseActivity asks for: the binding variable id, the
     * layout and a new view model built on the application.
     */
    @Override
    protected int getBindingVariable() {
        return BR.viewModelRank;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    protected RankViewModel createViewModel() {
        return new RankViewModel(getApplication());
    }

    /**
     * Fragment currently visible in the content container; null until the first switchContent
     * call.
     */
    private Fragment current;

    /**
     * Does nothing when asked for the fragment already shown. Otherwise one transaction hides the
     * current fragment and either adds the target to the container (first time) or shows it again.
     * Fragments are never removed here, so a tab keeps its views and state when the user comes
     * back to it. For example, switching 0 to 1 to 0 adds the learn and country fragments once
     * each, then only hides and shows them.
     */
    public void switchContent(Fragment to) {
        if (current != to) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (current != null) {
                transaction.hide(current);
            }

            if (!to.isAdded()) { // 先判断是否被add过
                transaction.add(R.id.fragment_ranking_content, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.show(to).commit(); // 隐藏当前的fragment，显示下一个
            }

            current = to;
        }
    }

    /**
     * Fills the gold, silver and copper slots from the first three entries in list order; extra
     * entries are ignored. Any slot without an entry gets the placeholder name pair and a zero
     * score. For example, a two-entry list on tab 1 sets copper's score to "0", while on tab 0
     * copper gets formatHourMinute(0).
     */
    @Override
    public void callBack(List<RankBean> data) {
        if (!GlobalTools.listIsEmpty(data)) {
            if (data.size() >= 3) {
                mDataBinding.fragmentRankingGoldName.setText(data.get(0).getName());
                mDataBinding.fragmentRankingGoldNameW.setText(data.get(0).getWeiName());
                mDataBinding.fragmentRankingSilverName.setText(data.get(1).getName());
                mDataBinding.fragmentRankingSilverNameW.setText(data.get(1).getWeiName());
                mDataBinding.fragmentRankingCopperName.setText(data.get(2).getName());
                mDataBinding.fragmentRankingCopperNameW.setText(data.get(2).getWeiName());

                // Tab 0 scores go through formatHourMinute; tabs 1 and 2 show the raw number. For
                // example, getNumber() of 42 shows as "42" on those tabs.
                if (flag == 0) {
                    mDataBinding.fragmentRankingGoldScore.setText(StringUtil.formatHourMinute(data.get(0).getNumber()));
                    mDataBinding.fragmentRankingSilverScore.setText(StringUtil.formatHourMinute(data.get(1).getNumber()));
                    mDataBinding.fragmentRankingCopperScore.setText(StringUtil.formatHourMinute(data.get(2).getNumber()));
                } else {
                    mDataBinding.fragmentRankingGoldScore.setText(String.valueOf(data.get(0).getNumber()));
                    mDataBinding.fragmentRankingSilverScore.setText(String.valueOf(data.get(1).getNumber()));
                    mDataBinding.fragmentRankingCopperScore.setText(String.valueOf(data.get(2).getNumber()));
                }
            } else if (data.size() == 2) {
                mDataBinding.fragmentRankingGoldName.setText(data.get(0).getName());
                mDataBinding.fragmentRankingGoldNameW.setText(data.get(0).getWeiName());
                mDataBinding.fragmentRankingSilverName.setText(data.get(1).getName());
                mDataBinding.fragmentRankingSilverNameW.setText(data.get(1).getWeiName());
                mDataBinding.fragmentRankingCopperName.setText("暂无数据");
                mDataBinding.fragmentRankingCopperNameW.setText("ھازىرچە سانلىق مەلۇمات ");

                if (flag == 0) {
                    mDataBinding.fragmentRankingGoldScore.setText(StringUtil.formatHourMinute(data.get(0).getNumber()));
                    mDataBinding.fragmentRankingSilverScore.setText(StringUtil.formatHourMinute(data.get(1).getNumber()));
                    mDataBinding.fragmentRankingCopperScore.setText(StringUtil.formatHourMinute(0));
                } else {
                    mDataBinding.fragmentRankingGoldScore.setText(String.valueOf(data.get(0).getNumber()));
                    mDataBinding.fragmentRankingSilverScore.setText(String.valueOf(data.get(1).getNumber()));
                    mDataBinding.fragmentRankingCopperScore.setText(String.valueOf(0));
                }
            } else {
                mDataBinding.fragmentRankingGoldName.setText(data.get(0).getName());
                mDataBinding.fragmentRankingGoldNameW.setText(data.get(0).getWeiName());
                mDataBinding.fragmentRankingSilverName.setText("暂无数据");
                mDataBinding.fragmentRankingSilverNameW.setText("ھازىرچە سانلىق مەلۇمات ");
                mDataBinding.fragmentRankingCopperName.setText("暂无数据");
                mDataBinding.fragmentRankingCopperNameW.setText("ھازىرچە سانلىق مەلۇمات ");
                if (flag == 0) {
                    mDataBinding.fragmentRankingGoldScore.setText(StringUtil.formatHourMinute(data.get(0).getNumber()));
                    mDataBinding.fragmentRankingSilverScore.setText(StringUtil.formatHourMinute(0));
                    mDataBinding.fragmentRankingCopperScore.setText(StringUtil.formatHourMinute(0));
                } else {
                    mDataBinding.fragmentRankingGoldScore.setText(String.valueOf(data.get(0).getNumber()));
                    mDataBinding.fragmentRankingSilverScore.setText(String.valueOf(0));
                    mDataBinding.fragmentRankingCopperScore.setText(String.valueOf(0));
                }
            }
        } else {
            mDataBinding.fragmentRankingGoldName.setText("暂无数据");
            mDataBinding.fragmentRankingGoldNameW.setText("ھازىرچە سانلىق مەلۇمات ");
            mDataBinding.fragmentRankingSilverName.setText("暂无数据");
            mDataBinding.fragmentRankingSilverNameW.setText("ھازىرچە سانلىق مەلۇمات ");
            mDataBinding.fragmentRankingCopperName.setText("暂无数据");
            mDataBinding.fragmentRankingCopperNameW.setText("ھازىرچە سانلىق مەلۇمات ");
            if (flag == 0) {
                mDataBinding.fragmentRankingGoldScore.setText(StringUtil.formatHourMinute(0));
                mDataBinding.fragmentRankingSilverScore.setText(StringUtil.formatHourMinute(0));
                mDataBinding.fragmentRankingCopperScore.setText(StringUtil.formatHourMinute(0));
            } else {
                mDataBinding.fragmentRankingGoldScore.setText(String.valueOf(0));
                mDataBinding.fragmentRankingSilverScore.setText(String.valueOf(0));
                mDataBinding.fragmentRankingCopperScore.setText(String.valueOf(0));
            }
        }

        // Runs after every branch above, so header visibility always follows the current tab:
        // hidden on tab 1 and shown on tabs 0 and 2.
        if (flag == 1) {
            mDataBinding.fragmentRankingCopperHeader.setVisibility(View.GONE);
            mDataBinding.fragmentRankingSilverHeader.setVisibility(View.GONE);
            mDataBinding.fragmentRankingGoldHeader.setVisibility(View.GONE);
        } else {
            mDataBinding.fragmentRankingCopperHeader.setVisibility(View.VISIBLE);
            mDataBinding.fragmentRankingSilverHeader.setVisibility(View.VISIBLE);
            mDataBinding.fragmentRankingGoldHeader.setVisibility(View.VISIBLE);
        }
    }
}
