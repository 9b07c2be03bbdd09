/*
 * Fills one row of the moments history list: a comment or like left by a user, plus a preview of
 * the feed it refers to. bindView stores the HistoryMsgData's message and feed in fields, then
 * draws each part that is non-null. The click listeners set in the constructor read those same
 * fields, so they act on whatever was bound last. User names and portraits come from the kit's
 * cache when present, otherwise from an asynchronous lookup whose result is dropped if the row has
 * since been rebound to another user. The adapter supplies the item click and long-click listeners
 * through the two setters; until then those taps do nothing.
 */
package io.rongcloud.moment.kit.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.lib.glide.RceGlideManager;

import io.rong.common.RLog;
import io.rong.imlib.model.UserInfo;
import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.RongMomentKit;
import io.rongcloud.moment.kit.adapter.HistoryMsgAdapter;
import io.rongcloud.moment.kit.listener.OnMomentClickListener;
import io.rongcloud.moment.kit.utils.TimeUtils;
import io.rongcloud.moment.kit.views.SpannableTextView;
import io.rongcloud.moment.lib.model.FeedContent;
import io.rongcloud.moment.lib.model.FeedType;
import io.rongcloud.moment.lib.model.HistoryMsgData;
import io.rongcloud.moment.lib.model.HistoryMsgStatus;
import io.rongcloud.moment.lib.model.HistoryMsgType;
import io.rongcloud.moment.lib.model.MediaData;
import io.rongcloud.moment.lib.model.repo.FeedRepo;
import io.rongcloud.moment.lib.model.repo.HistoryMsgRepo;

import java.util.List;

/**
 * 历史消息的 ViewHolder，此处还包含关联的 Feed
 */
public class HistoryMsgViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "Moment";
    private final Context context;
    private final ImageView imgPortrait;
    private final SpannableTextView tvUserName;
    private final SpannableTextView tvComment;
    private final ImageView imgPraise;
    private final TextView tvTime;
    private final TextView tvContent;
    private final ImageView imgContent;
    /**
     * Supplied by the adapter through its setter; while null, row taps are ignored.
     */
    private HistoryMsgAdapter.OnItemClickListener itemClickListener;
    private HistoryMsgAdapter.OnItemLongClickListener itemLongClickListener;
    private HistoryMsgRepo historyMsgRepo;
    private FeedRepo feedRepo;

    public HistoryMsgViewHolder(final View itemView) {
        super(itemView);
        context = itemView.getContext();
        imgPortrait = itemView.findViewById(R.id.img_portrait);
        tvUserName = itemView.findViewById(R.id.tv_user_name);
        tvComment = itemView.findViewById(R.id.tv_comment);
        tvComment.setIntercept(false);
        imgPraise = itemView.findViewById(R.id.img_praise);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvContent = itemView.findViewById(R.id.tv_content);
        imgContent = itemView.findViewById(R.id.img_content);
        // A row tap passes only the bound feed, which is null if the bound data carried none.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(feedRepo);
                }
            }
        });
        // Returning true consumes the long press, so the plain click listener does not fire as
        // well. The adapter position tells the listener which row was pressed.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClicked(feedRepo, historyMsgRepo,getAdapterPosition());
                }
                return true;
            }
        });
        imgPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnMomentClickListener onMomentClickListener = RongMomentKit.getInstance().getOnMomentClick();
                if(onMomentClickListener != null && historyMsgRepo != null) {
                    // historyMsgRepo is set in bindView; a tap before the first bind, or after
                    // binding data with no history message, is ignored.
                    onMomentClickListener.onClick(v, historyMsgRepo.getUserId());
                }
            }
        });
    }

    public void setItemClickListener(HistoryMsgAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(HistoryMsgAdapter.OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void bindView(HistoryMsgData historyMsgData) {
        // Both fields are overwritten on every bind, even with null, so the listeners never keep a
        // previous item's data. A null part only skips its drawing and leaves those views as a
        // previous bind left them.
        historyMsgRepo = historyMsgData.getHistoryMsgRepo();
        feedRepo = historyMsgData.getFeedBean();
        if (historyMsgRepo != null) {
            showHistoryMessage();
        }
        if (feedRepo != null) {
            showFeedContent();
        }
    }

    /**
     * 显示历史消息（评论或点赞）
     */
    private void showHistoryMessage() {
        // A type that is neither comment nor like changes neither the comment text nor the like
        // icon.
        if (historyMsgRepo.getType() == HistoryMsgType.COMMENT.getValue()) {
            showCommentMessage();
        } else if (historyMsgRepo.getType() == HistoryMsgType.LIKE.getValue()) {
            tvComment.setVisibility(View.GONE);
            imgPraise.setVisibility(View.VISIBLE);
        }
        final String userId = historyMsgRepo.getUserId();
        // Returning here also skips the time line at the end, so the row keeps its previous time
        // text.
        if (TextUtils.isEmpty(userId)) {
            RLog.e(TAG, "userId is empty");
            return;
        }
        UserInfo userInfo = RongMomentKit.getInstance().getUserInfoFromCache(userId);
        if (userInfo != null) {
            tvUserName.setText(userInfo.getName());
            // The tag records which user this row currently shows; the asynchronous callback in
            // the else branch compares against it.
            imgPortrait.setTag(userId);
            RceGlideManager.getInstance().loadPortrait(userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString(), imgPortrait, R.drawable.rcm_default_image);
        } else {
            tvUserName.setText(userId);
            imgPortrait.setTag(userId);

            RongMomentKit.getInstance().getUserInfo(userId, new RongMomentKit.UserInfoProvider.UserInfoCallback() {
                @Override
                public void getUserInfoCallback(UserInfo userInfo) {
                    if (userInfo == null) {
                        return;
                    }
                    // The lookup may finish after this holder has been recycled for another
                    // message, and the tag then holds a different id. Example: bound to user A,
                    // then rebound to user B before A's info arrives; the tag is B, so A's name
                    // and portrait are not drawn.
                    if (!userInfo.getUserId().equals(imgPortrait.getTag())) {
                        return;
                    }

                    RceGlideManager.getInstance().loadPortrait(userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString(), imgPortrait, R.drawable.rcm_default_image);
                    tvUserName.setText(userInfo.getName());
                }
            });
        }

        String time = TimeUtils.getConversationFormatDate(historyMsgRepo.getCreateDt(), tvTime.getContext());
        tvTime.setText(time);
    }

    /**
     * 显示评论
     */
    private void showCommentMessage() {
        tvComment.setVisibility(View.VISIBLE);
        imgPraise.setVisibility(View.GONE);
        // A deleted comment shows a fixed notice instead of its content; this branch does not set
        // the text color.
        if (historyMsgRepo.getStatus() == HistoryMsgStatus.DELETED.getValue()) {
            tvComment.setText(R.string.rc_moment_comments_already_delete);
        } else if (historyMsgRepo.getCommentContent() == null) {
            RLog.e(TAG, "comments is null");
        } else {
            tvComment.setTextColor(ContextCompat.getColor(context, R.color.rcm_color_tv_history_comment));
            String colon = context.getResources().getString(R.string.rc_reply_colon);
            int color = context.getResources().getColor(R.color.rcm_color_tv_name);
            final String replyToUserId = historyMsgRepo.getReplyTo();

            // Tapping the replied-to name reports that user's id, not the commenter's.
            SpannableTextView.OnTextClickedListener onTextClickedListener = new SpannableTextView.OnTextClickedListener() {
                @Override
                public void onTextClicked(View view) {
                    OnMomentClickListener onMomentClickListener = RongMomentKit.getInstance().getOnMomentClick();
                    if(onMomentClickListener != null) {
                        onMomentClickListener.onClick(view, replyToUserId);
                    }
                }
            };

            // A reply is built from fragments: the replied label, the target name as a colored
            // clickable span, a colon, then the content. show renders the assembled text once all
            // fragments are added.
            if (!TextUtils.isEmpty(replyToUserId)) {
                String reply = context.getResources().getString(R.string.rc_replied);
                tvComment.clear();
                tvComment.addString(reply);
                UserInfo userInfo = RongMomentKit.getInstance().getUserInfoFromCache(replyToUserId);
                if (userInfo != null) {
                    tvComment.addSpannableString(userInfo.getName(), color, onTextClickedListener).addString(colon)
                            .addString(historyMsgRepo.getCommentContent());
                } else {
                    // A one-element array lets the callback read back the span that
                    // addSpannableString creates. The raw user id is shown in that span until the
                    // name arrives.
                    final ClickableSpan[] span = new ClickableSpan[1];
                    tvComment.addSpannableString(replyToUserId, color, onTextClickedListener, span).addString(colon).addString(historyMsgRepo.getCommentContent());
                    RongMomentKit.getInstance().getUserInfo(replyToUserId, new RongMomentKit.UserInfoProvider.UserInfoCallback() {
                        @Override
                        public void getUserInfoCallback(UserInfo userInfo) {
                            if (userInfo == null) {
                                return;
                            }
                            // The span's position is looked up when the callback runs because the
                            // text may have changed since. A -1 from either end means the span is
                            // no longer in the text, for example after the row was rebound and
                            // cleared, and then only a log line is written.
                            int start = tvComment.getSpanStart(span[0]);
                            int end = tvComment.getSpanEnd(span[0]);
                            if (start != -1 && end != -1) {
                                tvComment.replace(userInfo.getName(), start, end);
                            } else {
                                RLog.e(TAG, "start:" + start + ",end:" + end + ",name:" + userInfo.getName() + ",id:" + userInfo.getUserId() + ",text:" + "" + ",span:" + String.valueOf(span[0]));
                            }
                        }
                    });
                }
                tvComment.show();
            } else {
                // clear drops fragments left by an earlier reply before the plain content is set.
                tvComment.clear();
                tvComment.setText(historyMsgRepo.getCommentContent());
            }
        }
    }

    /**
     * 显示关联的 Feed
     */
    private void showFeedContent() {
        FeedContent contentBean = feedRepo.getContentBean();
        // Feed types other than the three handled here leave both preview views unchanged.
        if (feedRepo.getFeedType() == FeedType.TYPE_TEXT.getValue()) {
            imgContent.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            String text = contentBean.getText();
            tvContent.setText(text);
        } else if (feedRepo.getFeedType() == FeedType.TYPE_IMAGE.getValue()) {
            // Only the first media item's thumbnail is shown; an empty or null list leaves the
            // preview views as they were.
            List<MediaData> mediaDataList = contentBean.getMediaData();
            if (mediaDataList != null && mediaDataList.size() > 0) {
                MediaData mediaData = mediaDataList.get(0);
                String url = mediaData.getThumbnail();
                imgContent.setVisibility(View.VISIBLE);
                RceGlideManager.getInstance().loadPortrait(url, imgContent);
                tvContent.setVisibility(View.GONE);
            }
        } else if (feedRepo.getFeedType() == FeedType.TYPE_TEXT_AND_IMAGE.getValue()) {
            List<MediaData> mediaDataList = contentBean.getMediaData();
            if (mediaDataList != null && mediaDataList.size() > 0) {
                MediaData mediaData = mediaDataList.get(0);
                String url = mediaData.getThumbnail();
                imgContent.setVisibility(View.VISIBLE);
                RceGlideManager.getInstance().loadPortrait(url, imgContent);
                tvContent.setVisibility(View.GONE);
            }
        }
    }
}
