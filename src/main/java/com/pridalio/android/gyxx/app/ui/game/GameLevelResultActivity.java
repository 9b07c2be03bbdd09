/*
 * Shows the outcome of a finished level from a GameLevelResultEntity passed in the launching
 * intent: total score, a star image, right and wrong counts, a pass or fail image, and a
 * two-language label on the single action button. The button's click handler reads the same entity
 * again to open the next level, retry the current one, or do nothing. In every case it then
 * finishes this screen. The QWXXWC ad is shown in onCreate and released in onDestroy.
 */
package com.pridalio.android.gyxx.app.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.gk.lib.ad.core.AdPreloadManager;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.GameLevelResultEntity;
import com.pridalio.android.gyxx.app.databinding.GyxxActivityGameResultBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;

import io.rong.imkit.widget.DebouncedOnClickListener;

/**
 * 闯关结果
 */
public class GameLevelResultActivity extends BaseActivity<GyxxActivityGameResultBinding, GameLevelResultViewModel> implements GameLevelResultNavigator {

    /**
     * Null until onCreate reads it from the intent; the button listener reads it without a null
     * check and is only registered after the null return in onCreate.
     */
    private GameLevelResultEntity mResult;

    /**
     * The entity travels as a Serializable extra under the key "result", the same key onCreate
     * reads back.
     */
    public static void runActivity(Context context, GameLevelResultEntity result) {
        Intent intent = new Intent(context, GameLevelResultActivity.class);
        intent.putExtra("result", result);
        context.startActivity(intent);
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelGameLevelResult;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gyxx_activity_game_result;
    }

    @Override
    protected GameLevelResultViewModel createViewModel() {
        return new GameLevelResultViewModel(getApplication());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the showQWXXWCAd call in onCreate.
        AdPreloadManager.getInstance().releaseQWXXWCAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel.setNavigator(this);

        AdPreloadManager.getInstance().showQWXXWCAd(this);

        mDataBinding.tittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.tittleBar.getTitleView().setText("闯关结束");

        if (getIntent() != null){
            mResult = (GameLevelResultEntity) getIntent().getSerializableExtra("result");
        }

        // With no result the screen keeps only its title and back button: no values are filled and
        // the next button gets no listener.
        if (mResult == null){
            return;
        }

        mDataBinding.gameResultScore.setText("总积分"+mResult.getTotalIntegral());
        mDataBinding.gameResultStar.setImageResource(getStarByLevel(mResult.getStarnum()));
        mDataBinding.gameResultCountRight.setText(""+mResult.getRightNum());
        // The wrong count is derived rather than stored: a total of 10 with 7 right shows 3.
        mDataBinding.gameResultCountFail.setText(""+(mResult.getTotalNum() - mResult.getRightNum()));

        if (mResult.getIspass() == 1){
            //通关
            mDataBinding.gameResultImg.setImageResource(R.mipmap.gyxx_ic_game_pass);
            mDataBinding.gameResultScoreAdd.setVisibility(View.VISIBLE);
            mDataBinding.gameResultScoreAdd.setText(getScoreAdd(mResult.getIntegral()));
            mDataBinding.gameResultScoreAdd.setMovementMethod(LinkMovementMethod.getInstance());

            // Only when both flags are 1 does a passed level show the next-level label; any other
            // combination falls back to the done label, and the click handler then launches
            // nothing before finishing.
            if (mResult.getHavaNextFun() == 1){
                if (mResult.getNextStatus() == 1){
                    mDataBinding.gameResultNextZw.setText("下一关");
                    mDataBinding.gameResultNextWy.setText("كېيىنكى باسقۇچ");
                }else {
                    mDataBinding.gameResultNextZw.setText("完成");
                    mDataBinding.gameResultNextWy.setText("تامام");
                }
            }else {
                mDataBinding.gameResultNextZw.setText("完成");
                mDataBinding.gameResultNextWy.setText("تامام");
            }
        }else {
            //没有通关
            mDataBinding.gameResultImg.setImageResource(R.mipmap.gyxx_ic_game_fail);
            mDataBinding.gameResultNextZw.setText("重新闯关");
            mDataBinding.gameResultNextWy.setText("توساقنى قايتا بۇزۇڭ");
        }

        // Repeats the branching used for the labels above, so the action matches what the button
        // says; whichever branch runs, finish() removes this screen so back does not return to it.
        mDataBinding.gameResultNextLayout.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (mResult.getIspass() == 1){
                    //通关
                    if (mResult.getHavaNextFun() == 1){
                        if (mResult.getNextStatus() == 1){
                            //下一关
                            if (mResult.getNextCheckpointType() == 1){
                                // Type 1 goes to the questions screen and other types go to the
                                // detail screen; the two runActivity methods take fun id,
                                // checkpoint and type in different orders.
                                GameNormalLevelsQuestionsActivity.runActivity(GameLevelResultActivity.this, mResult.getNextFunid(),mResult.getNextCheckpoint(),mResult.getNextCheckpointType());
                            }else {
                                GameLevelDetailActivity.runActivity(GameLevelResultActivity.this,mResult.getNextCheckpoint(),mResult.getNextCheckpointType(),mResult.getNextFunid());
                            }
                        }
                    }
                }else {
                    //未通关
                    if (mResult.getCurrType() == 1){
                        // A failed level is retried with the current point, fun id and type, using
                        // the same type 1 split as the next-level case.
                        GameNormalLevelsQuestionsActivity.runActivity(GameLevelResultActivity.this, mResult.getCurrFunid(),mResult.getCurrPoint(),mResult.getCurrType());
                    }else {
                        GameLevelDetailActivity.runActivity(GameLevelResultActivity.this,mResult.getCurrPoint(),mResult.getCurrType(),mResult.getCurrFunid());
                    }
                }
                finish();
            }
        });
    }

    /**
     * Maps star counts 0 to 5 to their images; any other value, such as 7 or -1, shows the
     * zero-star image.
     */
    private int getStarByLevel(int level){
        switch (level){
            case 0:
                return R.mipmap.gyxx_ic_game_star0;
            case 1:
                return R.mipmap.gyxx_ic_game_star1;
            case 2:
                return R.mipmap.gyxx_ic_game_star2;
            case 3:
                return R.mipmap.gyxx_ic_game_star3;
            case 4:
                return R.mipmap.gyxx_ic_game_star4;
            case 5:
                return R.mipmap.gyxx_ic_game_star5;
            default:
                return R.mipmap.gyxx_ic_game_star0;
        }
    }

    /**
     * Enlarges only the number: a score of 12.0 gives "+12.0积分", 7 characters, so the 40sp span
     * covers indices 1 to 5, leaving the plus sign and the two-character suffix at normal size.
     */
    private SpannableStringBuilder getScoreAdd(float score){
        String temp = "+"+score+"积分";
        SpannableStringBuilder builder = new SpannableStringBuilder(temp);
        builder.setSpan(new AbsoluteSizeSpan(SizeUtils.sp2px(40)),1,temp.length() - 2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
