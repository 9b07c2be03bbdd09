/*
 * Draws the header of a user's moments page: the cover image, the page owner's name and portrait,
 * and, only when that owner is the signed-in user, an entry for posting a new moment with today's
 * date. The owner id and the click listener are fixed at construction. bindView looks up the
 * views, fills them and attaches click handlers that forward to that listener. It then fetches the
 * owner's user info asynchronously and hands the result to updatePortraitImage.
 */
package io.rongcloud.moment.kit.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.lib.glide.RceGlideManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.RongMomentKit;
import io.rongcloud.moment.kit.adapter.MomentHeaderModel;
import io.rongcloud.moment.kit.adapter.PrivateMomentAdapter;
import io.rongcloud.moment.kit.utils.SystemUtils;
import io.rongcloud.moment.kit.utils.TimeUtils;

/**
 * 朋友圈的 HeaderViewHolder
 */
public class PrivateHeaderViewHolder extends RecyclerView.ViewHolder {
    private ImageView mCoverImage;
    private TextView mName;
    private ImageView mPortrait;
    private View itemView;
    private PrivateMomentAdapter.OnItemClickListener onCoverClicked;
    /**
     * Owner of the page; compared with the signed-in user and passed on with portrait taps.
     */
    private String userId;

    /**
     * 需要传入 用户的 userId 并绑定监听器
     */
    public PrivateHeaderViewHolder(View itemView, final String userId, final PrivateMomentAdapter.OnItemClickListener OnClickListener) {
        super(itemView);
        this.itemView = itemView;
        this.userId = userId;
        this.onCoverClicked = OnClickListener;
    }

    public void bindView(MomentHeaderModel item) {

        // Views are looked up on every bind rather than in the constructor, so mName and mPortrait
        // stay null until the first bindView; the asynchronous callback at the end relies on that
        // order.
        mCoverImage = itemView.findViewById(R.id.img_background);
        RceGlideManager.getInstance().loadPortrait(item.getCoverUrl(), mCoverImage,R.drawable.rcm_header_background);
        mName = itemView.findViewById(R.id.header_name);
        mPortrait = itemView.findViewById(R.id.header_portrait);
        View createMomentContainer = itemView.findViewById(R.id.create_moment_container);
        ImageView addMomentImageView = itemView.findViewById(R.id.moment_create_iv);

        // Only the owner's own page shows the create container; any other id hides it.
        if (!RongIMClient.getInstance().getCurrentUserId().equals(userId)) {
            createMomentContainer.setVisibility(View.GONE);
        } else {
            createMomentContainer.setVisibility(View.VISIBLE);
            TextView todayTV = itemView.findViewById(R.id.moment_time_now);
            LinearLayout recentLL = itemView.findViewById(R.id.moment_time_recent_ll);
            TextView recentDayTV = itemView.findViewById(R.id.moment_time_recent_day);
            TextView recentMonthTV = itemView.findViewById(R.id.moment_time_recent_month);

            //重置 日期布局
            String appLanguage = SystemUtils.getAppLanguage(itemView.getContext());
            // For Chinese the date area shows a single today label. Every other language shows
            // today's day number and a month label, both derived from the current time.
            if ("zh".equals(appLanguage)) {
                todayTV.setVisibility(View.VISIBLE);
                recentLL.setVisibility(View.GONE);
                todayTV.setText(R.string.rc_moment_today);
            } else {
                todayTV.setVisibility(View.GONE);
                recentLL.setVisibility(View.VISIBLE);
                recentDayTV.setText(String.format(itemView.getContext().getResources().getString(R.string.rc_moment_day), TimeUtils.formatDate(itemView.getContext(), System.currentTimeMillis(), R.string.rc_moment_time_format_day)));
                recentMonthTV.setText(Month.valueOf(TimeUtils.getDateMonth(System.currentTimeMillis())));
            }
        }

        // Listeners are reattached on each bind, replacing the earlier ones; a null listener makes
        // all three taps do nothing.
        mCoverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCoverClicked != null) {
                    onCoverClicked.onCoverClicked(v);
                }
            }
        });

        mPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCoverClicked != null) {
                    onCoverClicked.onPortraitClicked(v, userId);
                }
            }
        });

        addMomentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCoverClicked != null) {
                    onCoverClicked.onCreateFeedClicked();
                }
            }
        });

        // The result may arrive after bindView returns, so name and portrait stay at their layout
        // defaults until then; a null result leaves them unchanged.
        RongMomentKit.getInstance().getUserInfo(userId, new RongMomentKit.UserInfoProvider.UserInfoCallback() {
            @Override
            public void getUserInfoCallback(UserInfo userInfo) {
                if (userInfo != null) {
                    updatePortraitImage(userInfo);
                }
            }
        });
    }


    private void updatePortraitImage(UserInfo userInfo) {
        if (userInfo != null) {
            // With no portrait Uri the image is not loaded, but the name is still set.
            if (userInfo.getPortraitUri() != null) {
                String portraitUrl = userInfo.getPortraitUri().toString();
                if (!TextUtils.isEmpty(portraitUrl)) {
                    RceGlideManager.getInstance().loadPortrait(portraitUrl,  mPortrait, R.drawable.rc_default_portrait);
                } else {
                    // An empty Uri string makes the user id go to loadPortrait in place of a URL,
                    // with the default portrait as placeholder.
                    RceGlideManager.getInstance().loadPortrait(userInfo.getUserId(), mPortrait, R.drawable.rc_default_portrait);
                }
            }
            mName.setText(userInfo.getName());
        }
    }
}
