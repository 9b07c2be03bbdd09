/*
 * Copies the caller's list into a new list and installs an adapter over it. It then passes the
 * banner to start, which sets lifecycle, looping and click handling and starts the banner last.
 * The picture path binds each page through Glide, with the default resource as placeholder, error
 * and fallback. The notice path turns the banner vertical, blocks swiping and binds each page to a
 * single-line TextView. Both public calls return at once, leaving the banner unchanged, when the
 * banner or activity is null or the activity is finishing.
 */
package com.dorvarex.lib.sdk.widgets.banner;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a Banner with pictures (showCommonBanner) or with lines of text that scroll upwards
 * (showCommonNotice). The banner loops when loopTime (ms) is above 0 and there is more than one
 * page; a click hands back the page's bean and its position in the list.
 */
public class MyBannerUtils {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void showCommonBanner(Activity activity, Banner banner, List<? extends BaseBannerBean> list,
                                        int defaultRes, LifecycleOwner owner, long loopTime,
                                        OnBannerListener listener) {
        if (banner == null || activity == null || activity.isFinishing()) {
            return;
        }
        // The adapter holds its own copy, so later changes to the caller's list do not reach it. A
        // null list becomes an empty banner instead of a null adapter list.
        List<BaseBannerBean> data = new ArrayList<>();
        if (list != null) {
            data.addAll(list);
        }
        banner.setAdapter(new BannerImageAdapter<BaseBannerBean>(data) {
            @Override
            public void onBindView(BannerImageHolder holder, BaseBannerBean bean, int position, int size) {
                // CENTER_CROP fills the whole page and cuts off what overflows, so pictures of any
                // shape cover the banner.
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A null bean, a null address and an empty address all fall back to the default
                // resource, because TextUtils.isEmpty treats null and "" alike.
                String url = bean == null ? null : bean.getImgUrl();
                if (TextUtils.isEmpty(url)) {
                    holder.imageView.setImageResource(defaultRes);
                } else {
                    // The request targets the holder's image view, so a recycled holder replaces
                    // its earlier request. defaultRes shows while the picture loads and stays if
                    // loading fails.
                    Glide.with(holder.imageView).load(url).placeholder(defaultRes).error(defaultRes)
                            .into(holder.imageView);
                }
            }
        });
        // Only the picture banner gets the dot indicator; notices have none.
        banner.setIndicator(new CircleIndicator(activity));
        start(banner, owner, loopTime, data.size(), listener);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void showCommonNotice(Activity activity, Banner banner, List<? extends BaseBannerBean> list,
                                        LifecycleOwner owner, long loopTime, OnBannerListener listener) {
        if (banner == null || activity == null || activity.isFinishing()) {
            return;
        }
        List<BaseBannerBean> data = new ArrayList<>();
        if (list != null) {
            data.addAll(list);
        }
        // Vertical orientation makes each new line roll up from below.
        banner.setOrientation(Banner.VERTICAL);
        // With swiping off, notices move only through the auto loop. A loopTime of 0 or a single
        // line leaves the first line showing.
        banner.setUserInputEnabled(false);
        banner.setAdapter(new NoticeAdapter(data));
        start(banner, owner, loopTime, data.size(), listener);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void start(Banner banner, LifecycleOwner owner, long loopTime, int count,
                              OnBannerListener listener) {
        // A null owner skips the observer, so the banner is not tied to any lifecycle.
        if (owner != null) {
            banner.addBannerLifecycleObserver(owner);
        }
        // Example: loopTime 3000 with 3 pages loops every 3 s; loopTime 3000 with 1 page, or
        // loopTime 0 with any count, stays still. Because setLoopTime is called only when looping,
        // a non-positive value never reaches it.
        boolean loop = loopTime > 0 && count > 1;
        banner.isAutoLoop(loop);
        if (loop) {
            banner.setLoopTime(loopTime);
        }
        if (listener != null) {
            banner.setOnBannerListener(listener);
        }
        // start() runs last so the adapter, orientation, indicator and loop settings are all in
        // place first.
        banner.start();
    }

    /** One line of notice text per page. */
    static class NoticeAdapter extends BannerAdapter<BaseBannerBean, NoticeAdapter.Holder> {

        NoticeAdapter(List<BaseBannerBean> data) {
            super(data);
        }

        @Override
        public Holder onCreateHolder(ViewGroup parent, int viewType) {
            // Each page is a bare TextView that fills the banner. The text is one line cut with an
            // ellipsis, so a long notice never wraps into the next page.
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setSingleLine();
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setTextColor(Color.parseColor("#FF333333"));
            return new Holder(view);
        }

        /**
         * A null bean sets null text, which clears the view, so a recycled view never keeps an
         * earlier line.
         */
        @Override
        public void onBindView(Holder holder, BaseBannerBean bean, int position, int size) {
            ((TextView) holder.itemView).setText(bean == null ? null : bean.getContent());
        }

        /**
         * Holder only wraps the TextView; onBindView casts itemView back to it.
         */
        static class Holder extends RecyclerView.ViewHolder {
            Holder(@NonNull TextView itemView) {
                super(itemView);
            }
        }
    }
}
