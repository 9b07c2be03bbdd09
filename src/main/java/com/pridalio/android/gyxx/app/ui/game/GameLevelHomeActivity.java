/*
 * Shows the game's level path for the chosen difficulty and opens a level when its row is tapped.
 * The difficulty is read from LoginUserManager at start and can be changed through a three-option
 * drop-down popup. A change is saved back before the list is requested again through
 * GameLevelHomeViewModel, whose answer arrives in onGameLevelData. Opening a level sets
 * needRefresh, so returning to this screen reloads the list without scrolling, while the first
 * load and difficulty changes scroll to the current level. A bottom banner ad is attached to the
 * lifecycle when the ad config enables it.
 */
package com.pridalio.android.gyxx.app.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.gk.lib.ad.constant.AdConstants;
import com.gk.lib.ad.core.AdBannerObserver;
import com.gk.lib.ad.core.AdPreloadManager;
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.GameLevelHomeEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityGameLevelHomePageBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.game.adapter.GameLevelHomePathAdapter;
import com.pridalio.android.gyxx.app.ui.manager.LoginUserManager;

/**
 * 首页-游戏
 */
public class GameLevelHomeActivity extends BaseActivity<ActivityGameLevelHomePageBinding, GameLevelHomeViewModel> implements GameLevelHomeNavigator, View.OnClickListener {

    /**
     * Current difficulty, 1 to 3; set from LoginUserManager in onCreate and from the popup options
     * in onClick.
     */
    private int grade = 1;
    /**
     * True from opening a level until the next data delivery, so onResume requests data again only
     * after a level screen was visited.
     */
    private boolean needRefresh = false;
    private GameLevelHomePathAdapter homePathAdapter;
    private PopupWindow popupWindow;

    public static void runActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, GameLevelHomeActivity.class));
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelGameLevelHome;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_level_home_page;
    }

    @Override
    protected GameLevelHomeViewModel createViewModel() {
        return new GameLevelHomeViewModel(getApplication());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel.setNavigator(this);

        // The banner observer class depends on the configured ad vendor code; any other vendor
        // code shows no banner.
        if (AdConstants.INSTANCE.getKEY_AD_BOTTOM_BAR_GYXX()) {
            if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")) {
                getLifecycle().addObserver(new AdBannerObserver(this, "YOUR_BANNER_POSITION_ID", mDataBinding.gyxxLayoutAdBottom));
            } else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")) {
                getLifecycle().addObserver(new FusionAdBannerObserver(this, "YOUR_FUSION_BANNER_POSITION_ID", mDataBinding.gyxxLayoutAdBottom));
            }
        }

        mDataBinding.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        homePathAdapter = new GameLevelHomePathAdapter(this);
        mDataBinding.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.mRecyclerView.setAdapter(homePathAdapter);

        homePathAdapter.setOnItemClickListener(new GameLevelHomePathAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                needRefresh = true;
                GameLevelHomeEntity.GameLevelHomeDetailsEntity data = homePathAdapter.getItem(position);

                //checkpointType=2 进入关卡详情，其他为普通关卡
                if (data.getCheckpointType() == 2) {
                    GameLevelDetailActivity.runActivity(GameLevelHomeActivity.this, data.getCheckpoint(), data.getCheckpointType(),Integer.parseInt(data.getId()));

                } else {
                    GameNormalLevelsQuestionsActivity.runActivity(GameLevelHomeActivity.this, Integer.parseInt(data.getId()), data.getCheckpoint(), data.getCheckpointType());
                }


                // 预加载广告
                AdPreloadManager.getInstance().loadQWXXWCAd(GameLevelHomeActivity.this);

            }
        });

        mDataBinding.llGradeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSelectGrade();
            }
        });

        // 更新请求数据
        grade = LoginUserManager.getGameGrade();
        mDataBinding.tvSelectGameLevel.setText(mViewModel.getGradeDescByG(grade));
        mViewModel.requestDataByLevelId(grade, true);
    }

    @Override
    public void onGameLevelData(GameLevelHomeEntity result, boolean needScroll) {
        // Cleared on every delivery, including empty and failed ones, so onResume does not request
        // again.
        needRefresh = false;
        // An empty or failed result hides the list instead of leaving stale rows visible.
        if (result == null || result.getResult() == null || result.getResult().size() <= 0) {
            mDataBinding.mRecyclerView.setVisibility(View.GONE);
            return;
        }

        mDataBinding.mRecyclerView.setVisibility(View.VISIBLE);
        homePathAdapter.fillList(result.getResult());

        if (needScroll) {
            try {
                // currentCheckpoint is treated as 1-based and clamped into the list: checkpoint 7
                // with 5 rows gives min(6, 4) = 4, and checkpoint 0 gives max(-1, 0) = 0.
                int pos = Math.min(result.getCurrentCheckpoint() - 1, result.getResult().size() - 1);
                pos = Math.max(pos, 0);
                mDataBinding.mRecyclerView.getLayoutManager().scrollToPosition(pos);

            } catch (Exception e) {
                LogUtils.e("gamesroll-error" + e.getMessage());
            }
        }

    }

    /**
     * 弹出难度选择
     */
    private void popSelectGrade() {
        // A new popup is built on each open; the field keeps the latest one so onClick and
        // onDestroy can dismiss it.
        popupWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_game_select_grade, null);
        popupWindow.setContentView(view);
        popupWindow.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);

        TextView tv1 = view.findViewById(R.id.tv_grade_1);
        TextView tv2 = view.findViewById(R.id.tv_grade_2);
        TextView tv3 = view.findViewById(R.id.tv_grade_3);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);

        // The arrow image stays selected while the popup is open and is reset by the dismiss
        // listener.
        mDataBinding.imgSelectGrade.setSelected(true);
        // Only the current difficulty's option is highlighted; any other grade value highlights
        // none.
        switch (grade) {
            case 1:
                tv1.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF4CC4B3));
                break;
            case 2:
                tv2.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF4CC4B3));
                break;
            case 3:
                tv3.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF4CC4B3));
                break;
        }
        popupWindow.showAsDropDown(mDataBinding.llGradeLayout);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDataBinding.imgSelectGrade.setSelected(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            mViewModel.requestDataByLevelId(grade, false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three popup options register this listener. The chosen grade is saved, shown in
        // the label and requested again with scrolling.
        int vid = v.getId();
        if (vid == R.id.tv_grade_1) {
            grade = 1;
        } else if (vid == R.id.tv_grade_2) {
            grade = 2;
        } else if (vid == R.id.tv_grade_3) {
            grade = 3;
        }

        LoginUserManager.updateGameGrade(grade);
        mDataBinding.tvSelectGameLevel.setText(mViewModel.getGradeDescByG(grade));
        popupWindow.dismiss();

        mViewModel.requestDataByLevelId(grade, true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still open so it is not left attached to the destroyed window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
