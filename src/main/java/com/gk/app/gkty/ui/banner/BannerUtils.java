/*
 * Sets up a Banner carousel that shows operation notice items through GktyOpeNoticeBannerAdapter,
 * with auto-looping, a circular dot indicator and rounded corners. The caller passes the data, a
 * lifecycle owner for the banner to observe, a loop interval and an optional click listener, and
 * the single static method applies all of them.
 */
package com.gk.app.gkty.ui.banner;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.SizeUtils;
import com.gk.app.gkty.R;
import com.gk.app.gkty.bean.GktyOpeItemBean;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BannerUtils {

    public static void showSqBanner(Context context, Banner banner, List<GktyOpeItemBean> dataBeans, LifecycleOwner lifecycleOwner,
                                    long loopTime, float bannerRound, OnBannerListener<? extends GktyOpeItemBean> onBannerListener) {
        // A null list is replaced with an empty one so the adapter is always built with a list.
        if (dataBeans == null) {
            dataBeans = new ArrayList<>();
        }
        banner.setAdapter(new GktyOpeNoticeBannerAdapter(dataBeans))
                .setVisibility(View.VISIBLE);
        // A loop time of zero or less falls back to 3000; for example, passing 0 or -1 both give
        // 3000.
        if (loopTime > 0) {
            banner.setLoopTime(loopTime);
        } else {
            banner.setLoopTime(3000);
        }
        if (onBannerListener != null) {
            banner.setOnBannerListener(onBannerListener);
        }

        // The lifecycle owner is registered so the banner follows its lifecycle. Indicator dots
        // are 4 dp square and 3 dp apart, placed 15 dp from the right and 19 dp from the bottom.
        banner.addBannerLifecycleObserver(lifecycleOwner)//添加生命周期观察者
                .setIndicator(new CircleIndicator(context))
                .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, SizeUtils.dp2px(15), SizeUtils.dp2px(19)))
                .setIndicatorGravity(2)
                .setIndicatorNormalColorRes(R.color.common_color_FF4F77FA)
                //设置指示器选中颜色
                .setIndicatorSelectedColorRes(R.color.common_color_FFE9ECF0)
                .setIndicatorWidth(SizeUtils.dp2px(4), SizeUtils.dp2px(4))
                .setIndicatorHeight(SizeUtils.dp2px(4))
                .setIndicatorSpace(SizeUtils.dp2px(3))
                .setBannerRound(bannerRound)
                .isAutoLoop(true);

    }
}
