/*
 * Binds the header row of the shared moment list and passes its taps to a
 * PublicMomentAdapter.OnItemClickListener. bindView sets the cover from the header model, then
 * fills in the signed-in user's name and portrait through RongMomentKit's user info lookup.
 * showUnReadMsg is called separately to show or hide the unread bar. The listener is set after
 * construction, so taps made before setOnItemClickListener are ignored.
 */
package io.rongcloud.moment.kit.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.lib.glide.RceGlideManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.RongMomentKit;
import io.rongcloud.moment.kit.adapter.MomentHeaderModel;
import io.rongcloud.moment.kit.adapter.PublicMomentAdapter;

/**
 * The head of the shared moment list: the cover picture (a tap: onCoverClicked), the signed in user's portrait and
 * name (a tap: onHeaderPortraitClick) and, when there are unread comments or praises, a bar with the last sender's
 * portrait and the count (a tap: onMessageUnReadClicked(count)); {@link #showUnReadMsg(String, int)} updates it.
 */
public class PublicHeaderViewHolder extends RecyclerView.ViewHolder {
    private final ImageView mCoverImage;
    private final ImageView mPortrait;
    private final TextView mName;
    private final View mUnreadContainer;
    private final ImageView mUnreadPortrait;
    private final TextView mUnreadCount;
    /**
     * Null until setOnItemClickListener; each click handler checks it before calling.
     */
    private PublicMomentAdapter.OnItemClickListener mListener;
    /**
     * The last count given to showUnReadMsg; the bar's click handler reports this value.
     */
    private int unreadCount;

    public PublicHeaderViewHolder(View itemView) {
        super(itemView);
        mCoverImage = itemView.findViewById(R.id.img_background);
        mPortrait = itemView.findViewById(R.id.header_portrait);
        mName = itemView.findViewById(R.id.header_name);
        mUnreadContainer = itemView.findViewById(R.id.ll_unread_msg);
        mUnreadPortrait = itemView.findViewById(R.id.img_unread_msg_portrait);
        mUnreadCount = itemView.findViewById(R.id.tv_unread_msg_count);
        if (mCoverImage != null) {
            mCoverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCoverClicked(v);
                    }
                }
            });
        }
        if (mPortrait != null) {
            mPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onHeaderPortraitClick();
                    }
                }
            });
        }
        if (mUnreadContainer != null) {
            // The bar starts hidden and appears only once showUnReadMsg gets a positive count.
            mUnreadContainer.setVisibility(View.GONE);
            mUnreadContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onMessageUnReadClicked(unreadCount);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(PublicMomentAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The cover is reloaded on every bind. The name and portrait are set only when the callback
     * returns a non-null user, and the portrait only when its URI string is non-empty; otherwise
     * these views keep what they showed.
     */
    public void bindView(MomentHeaderModel item) {
        if (mCoverImage != null) {
            RceGlideManager.getInstance().loadPortrait(item.getCoverUrl(), mCoverImage, R.drawable.rcm_header_background);
        }
        // The user shown is whoever is signed in to RongIMClient, not anyone named in the header
        // model.
        String userId = RongIMClient.getInstance().getCurrentUserId();
        RongMomentKit.getInstance().getUserInfo(userId, new RongMomentKit.UserInfoProvider.UserInfoCallback() {
            @Override
            public void getUserInfoCallback(UserInfo userInfo) {
                if (userInfo == null) {
                    return;
                }
                if (mName != null) {
                    mName.setText(userInfo.getName());
                }
                if (mPortrait != null && userInfo.getPortraitUri() != null
                        && !TextUtils.isEmpty(userInfo.getPortraitUri().toString())) {
                    RceGlideManager.getInstance().loadPortrait(userInfo.getPortraitUri().toString(), mPortrait, R.drawable.rc_default_portrait);
                }
            }
        });
    }

    /** Shows (count > 0) or hides the unread bar; creatorId is the user whose portrait it shows. */
    public void showUnReadMsg(String creatorId, int count) {
        // Stored before any check, so the click handler always reads the most recent count.
        this.unreadCount = count;
        if (mUnreadContainer == null) {
            return;
        }
        // A zero or negative count hides the bar and leaves its text and portrait untouched.
        if (count <= 0) {
            mUnreadContainer.setVisibility(View.GONE);
            return;
        }
        mUnreadContainer.setVisibility(View.VISIBLE);
        if (mUnreadCount != null) {
            // The number is joined to a fixed suffix written in the code, not taken from a
            // resource.
            mUnreadCount.setText(count + "条新消息");
        }
        // Without a creatorId the portrait is not reloaded and keeps any earlier image.
        if (mUnreadPortrait != null && !TextUtils.isEmpty(creatorId)) {
            RongMomentKit.getInstance().getUserInfo(creatorId, new RongMomentKit.UserInfoProvider.UserInfoCallback() {
                @Override
                public void getUserInfoCallback(UserInfo userInfo) {
                    if (userInfo != null && userInfo.getPortraitUri() != null) {
                        RceGlideManager.getInstance().loadPortrait(userInfo.getPortraitUri().toString(), mUnreadPortrait, R.drawable.rc_default_portrait);
                    }
                }
            });
        }
    }
}
