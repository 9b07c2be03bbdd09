/*
 * Binds one feed of a moments list to a row. The row shows the author's name and portrait, the
 * text, the creation time, a delete button on the current user's own feeds, and a block of praise
 * names and comments. bindView stores the feed in mFeedBean and then refreshes each part;
 * updateCommentAndPraise reads that field, so it can only run after a bindView. A name missing
 * from the cache is first shown as the user id and replaced in place when the async user info
 * lookup returns, found through the ClickableSpan recorded for that id. Clicks on views, name
 * spans and comment rows go to the PublicMomentAdapter.OnItemClickListener given to
 * setOnItemClickListener, mostly with the adapter position.
 */
package io.rongcloud.moment.kit.adapter.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.lib.glide.RceGlideManager;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import io.rong.common.RLog;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.RongMomentKit;
import io.rongcloud.moment.kit.adapter.MomentItemModel;
import io.rongcloud.moment.kit.adapter.PublicMomentAdapter;
import io.rongcloud.moment.kit.utils.TimeUtils;
import io.rongcloud.moment.kit.views.AutoExpandTextView;
import io.rongcloud.moment.kit.views.CommentLayout;
import io.rongcloud.moment.kit.views.PCPopupWindows;
import io.rongcloud.moment.kit.views.SpannableTextView;
import io.rongcloud.moment.lib.model.FeedContent;
import io.rongcloud.moment.lib.model.repo.CommentRepo;
import io.rongcloud.moment.lib.model.repo.FeedRepo;
import io.rongcloud.moment.lib.model.repo.PraiseRepo;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, long click and expand listener, so one instance per row receives every
 * event from the row's views and routes it by view id.
 */
public class BaseFeedViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener,
        AutoExpandTextView.OnExpandClickListener {
    private static final String TAG = "BaseFeedViewHolder";
    private AutoExpandTextView mContent;
    private ImageView mHeader;
    private TextView mTime;
    private TextView mDelete;
    private TextView mName;
    private SpannableTextView mPraiseView;
    private CommentAdapter mAdapter;
    private CommentLayout mCommentLayout;
    private ImageView mPraiseComment;
    /**
     * Containers shown or hidden by updateCommentAndPraise: the praise row, the comment list, the
     * divider used only when both exist, and the triangle above the block.
     */
    private View praiseLayout;
    private View commentLayout;
    private View commentPraiseDivider;
    private View triangleView;
    private View mBottomDivider;

    /**
     * Feed from the last bindView; it is null until the first bind, which the user info callback
     * in updateHead checks before touching any view.
     */
    private FeedRepo mFeedBean;
    protected Context context;
    protected PublicMomentAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Replaced each time the praise and comment popup opens, so it only ever dismisses the most
     * recently opened popup.
     */
    private OnUnReadMsgCountChangeListener mOnUnReadMsgCountChangeListener;

    /**
     * Looks up every child view once and registers this holder as their listener, so a layout used
     * with this holder must contain each of these ids.
     */
    BaseFeedViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        mPraiseComment = itemView.findViewById(R.id.img_praise_comment);
        mCommentLayout = itemView.findViewById(R.id.view_comment);
        mContent = itemView.findViewById(R.id.tv_describe);
        mHeader = itemView.findViewById(R.id.img_head);
        mTime = itemView.findViewById(R.id.tv_time);
        mDelete = itemView.findViewById(R.id.tv_delete);
        mName = itemView.findViewById(R.id.tv_name);
        mPraiseView = itemView.findViewById(R.id.view_praise);
        praiseLayout = itemView.findViewById(R.id.ll_praise);
        commentLayout = itemView.findViewById(R.id.ll_comment);
        commentPraiseDivider = itemView.findViewById(R.id.divider_praise_comment);
        triangleView = itemView.findViewById(R.id.img_triangle);
        mBottomDivider = itemView.findViewById(R.id.bottom_divider);


        mPraiseComment.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mHeader.setOnClickListener(this);
        mName.setOnClickListener(this);
        mContent.setOnClickListener(this);
        mContent.setOnLongClickListener(this);
        // A single CommentAdapter lives as long as the holder, and each call to
        // updateCommentAndPraise gives it a new list.
        mAdapter = new CommentAdapter();
        mCommentLayout.setAdapter(mAdapter);
        mPraiseView.setClickedBackgroundColor(context.getResources().getColor(R.color.rcm_color_bg_link_text_clicked));
    }

    /**
     * Sets mFeedBean first, because updateCommentAndPraise and the click handlers read it instead
     * of a parameter.
     */
    public void bindView(MomentItemModel itemModel) {
        mFeedBean = itemModel.getFeedBean();
        updateHead(itemModel.getFeedBean());
        updateContent(itemModel.getFeedBean());
        updateTime(itemModel.getFeedBean());
        updateCommentAndPraise();
        updateDivider(itemModel);
    }

    /**
     * INVISIBLE rather than GONE keeps the divider's space, so the row height is the same whether
     * isShowDivider is true or false.
     */
    private void updateDivider(MomentItemModel itemModel) {
        if (!itemModel.isShowDivider()) {
            mBottomDivider.setVisibility(View.INVISIBLE);
        } else {
            mBottomDivider.setVisibility(View.VISIBLE);
        }
    }

    private void updateHead(FeedRepo feedBean) {
        // The raw user id stays as the name until the user info callback supplies an alias or a
        // name.
        mName.setText(feedBean.getUserId());
        final String userId = feedBean.getUserId().equals(RongIMClient.getInstance().getCurrentUserId()) ? RongIMClient.getInstance().getCurrentUserId() : feedBean.getUserId();
        // The callback may come after the row is recycled for another feed, and then it is
        // ignored so this user's name and portrait do not reach the reused views.
        RongMomentKit.getInstance().getUserInfo(userId, new RongMomentKit.UserInfoProvider.UserInfoCallback() {
            @Override
            public void getUserInfoCallback(UserInfo userInfo) {
                if (mFeedBean == null || !userId.equals(mFeedBean.getUserId())) {
                    return;
                }
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.rcm_default_image);
                options.transforms(new RoundedCorners(12));
                // A null result keeps the user id as the name and asks loadPortrait for the
                // portrait with only the default drawable.
                if (userInfo == null) {
                    RceGlideManager.getInstance().loadPortrait("", mHeader, R.drawable.rcm_default_image);
                } else {
                    String name;
                    // Name order: alias from the callback, then alias from RongUserInfoManager's
                    // entry for the same id, then the callback's name.
                    if (!TextUtils.isEmpty(userInfo.getAlias())) {
                        name = userInfo.getAlias();
                    } else {
                        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(userId);
                        name = info != null && !TextUtils.isEmpty(info.getAlias()) ? info.getAlias() : userInfo.getName();
                    }
                    mName.setText(name);
                    RceGlideManager.getInstance().loadPortrait(userInfo.getPortraitUri().toString(), mHeader, R.drawable.rcm_default_image);
                }
            }
        });
    }

    private void updateContent(FeedRepo feedBean) {
        // The tag holds the adapter position at bind time, for anything that reads the content
        // view's tag.
        mContent.setTag(getAdapterPosition());
        mContent.setOnExpandClickListener(this);
        FeedContent contentBean = feedBean.getContentBean();
        // With a null content, the visibility and text of the previous bind stay on the reused
        // view.
        if (contentBean != null) {
            if (TextUtils.isEmpty(contentBean.getText())) {
                mContent.setVisibility(View.GONE);
            } else {
                mContent.setVisibility(View.VISIBLE);
                mContent.setText(contentBean.getText());
            }
        }
    }

    private void updateTime(FeedRepo feedBean) {
        String momentTimeFormat = TimeUtils.getMomentTimeFormat(feedBean.getCreateDt(), context);
        mTime.setText(momentTimeFormat);
        // Delete is shown only when the feed's author id equals the current user's id.
        if (feedBean.getUserId().equals(RongIMClient.getInstance().getCurrentUserId())) {
            mDelete.setVisibility(View.VISIBLE);
        } else {
            mDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Public so the adapter can refresh only praises and comments. It needs a prior bindView and
     * non-null comment and praise lists from the feed.
     */
    public void updateCommentAndPraise() {
        List<CommentRepo> comments = mFeedBean.getComments();
        List<PraiseRepo> praises = mFeedBean.getPraises();
        // With no praises and no comments, the whole block is hidden, including its triangle and
        // divider.
        if (comments.size() == 0 && praises.size() == 0) {
            praiseLayout.setVisibility(View.GONE);
            commentPraiseDivider.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
            triangleView.setVisibility(View.GONE);
        } else {
            // The comments and praises are copied into new lists, so CommentAdapter does not hold
            // the feed's own list. Each flag turns true once its list has at least one element.
            List<CommentRepo> mComments = new ArrayList<>();
            List<PraiseRepo> mPraises = new ArrayList<>();
            boolean hasPraise = false;
            boolean hasComment = false;
            for (CommentRepo comment : comments) {
                mComments.add(comment);
                hasComment = true;
            }

            for (PraiseRepo praise : praises) {
                mPraises.add(praise);
                hasPraise = true;
            }

            mAdapter.setData(mComments);
            mAdapter.notifyDataSetChanged();

            String splitString = context.getResources().getString(R.string.rc_praise_split);
            updatePraises(mPraises, splitString);
            if (hasPraise || hasComment) {
                triangleView.setVisibility(View.VISIBLE);
                // The divider between praises and comments is shown only when both are present.
                if (hasPraise && hasComment) {
                    commentPraiseDivider.setVisibility(View.VISIBLE);
                } else {
                    commentPraiseDivider.setVisibility(View.GONE);
                }

                // updatePraises appends the split string after every name, so with names A and B
                // the text is A, split, B, split. Deleting the last split.length() characters
                // leaves A, split, B.
                if (hasPraise) {
                    // Drop the trailing split string after the last name
                    mPraiseView.delete(mPraiseView.length() - splitString.length(), mPraiseView.length());
                    praiseLayout.setVisibility(View.VISIBLE);
                } else {
                    praiseLayout.setVisibility(View.GONE);
                }
                if (hasComment) {
                    commentLayout.setVisibility(View.VISIBLE);
                } else {
                    commentLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Rebuilds mPraiseView from nothing. It clears the view, appends each name as a clickable span
     * followed by the split string, and then calls show() to render.
     */
    private void updatePraises(List<PraiseRepo> mPraises, String splitString) {
        mPraiseView.clear();
        for (int i = 0, size = mPraises.size(); i < size; i++) {
            String praiseUserId = mPraises.get(i).getUserId();
            OnNameTextClickedListener listener = new OnNameTextClickedListener(praiseUserId);
            // A cached name is used directly. Otherwise the id is shown and spans[0] receives the
            // created span, so the async result can find and replace exactly that range.
            UserInfo userInfo = RongMomentKit.getInstance().getUserInfoFromCache(praiseUserId);
            int color = context.getResources().getColor(R.color.rcm_color_tv_name);
            ForegroundColorSpan nameColor = new ForegroundColorSpan(color);
            if (userInfo != null) {
                //Set up nickname
                String userName = userInfo.getName();
                mPraiseView.addSpannableString(userName, color, listener);
                //Set up a split character,
                mPraiseView.addSpannableString(splitString, nameColor, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                ClickableSpan[] spans = new ClickableSpan[1];
                //Set up nickname
                mPraiseView.addSpannableString(praiseUserId, color, listener, spans);
                //Set up a split character,
                mPraiseView.addSpannableString(splitString, nameColor, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                RongMomentKit.getInstance().getUserInfo(praiseUserId, new RongMomentKit.UserInfoProvider.UserInfoCallback() {
                    @Override
                    public void getUserInfoCallback(UserInfo userInfo) {
                        // The span's positions are read at callback time, so the replacement lands
                        // in the right place even if text around it changed. A -1 means the span
                        // is not found in the current text, and nothing is replaced.
                        int start = mPraiseView.getSpanStart(spans[0]);
                        int end = mPraiseView.getSpanEnd(spans[0]);
                        if (userInfo != null && start != -1 && end != -1) {
                            mPraiseView.replace(userInfo.getName(), start, end);
                        }
                    }
                });
            }
        }
        mPraiseView.show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. The content view also uses this listener but matches no
        // branch, so a plain click on it does nothing here.
        int i = v.getId();
        if (i == R.id.img_praise_comment) {
            // A new popup is made on each click. The listener receives it with the position before
            // its item handlers are attached and before showPopupWindow anchors it to the clicked
            // view.
            final PCPopupWindows pcPopupWindows = new PCPopupWindows(context);
            mOnItemClickListener.onPopUpWindowClicked(pcPopupWindows, getAdapterPosition());
            pcPopupWindows.setOnPCClickListener(new PCPopupWindows.OnPCItemClickListener() {
                @Override
                public void onPraiseClick() {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onPraiseButtonClicked(getAdapterPosition());
                    }
                }

                @Override
                public void onCommentClick() {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onCommentButtonClicked(getAdapterPosition());
                    }
                }
            });

            // Overwrites any earlier listener, so a later updateUnReadMsgCount call dismisses this
            // popup.
            setOnUnReadMsgCountChangeListener(new OnUnReadMsgCountChangeListener() {
                @Override
                public void onUnReadMsgChange(int count) {
                    pcPopupWindows.dismiss();
                }
            });

            if (mOnItemClickListener != null) {
                mOnItemClickListener.onPopUpWindowShow();
            }
            pcPopupWindows.showPopupWindow(v);
        } else if (i == R.id.tv_name || i == R.id.img_head) {
            if (mOnItemClickListener != null) {
                // Passes the feed author's id, taken from mFeedBean rather than from the clicked
                // view.
                String userId = mFeedBean.getUserId();
                mOnItemClickListener.onNameOrPortraitClicked(v, userId);
            }
        } else if (i == R.id.tv_delete) {
            mOnItemClickListener.onDeleteFeedClicked(getAdapterPosition());
        }
    }

    /**
     * Passes a change of the unread message count to the registered listener, which dismisses
     * the popup window opened from this item.
     */
    public void updateUnReadMsgCount(int count) {
        if (mOnUnReadMsgCountChangeListener != null) {
            mOnUnReadMsgCountChangeListener.onUnReadMsgChange(count);
        }
    }

    public void setOnUnReadMsgCountChangeListener(OnUnReadMsgCountChangeListener listener) {
        mOnUnReadMsgCountChangeListener = listener;
    }

    /**
     * Callback used by updateUnReadMsgCount; onClick sets it each time the popup opens.
     */
    public interface OnUnReadMsgCountChangeListener {
        void onUnReadMsgChange(int count);
    }


    public void setOnItemClickListener(PublicMomentAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Returning false leaves the long click unconsumed, so the view may go on to handle the event.
     */
    @Override
    public boolean onLongClick(View v) {
        // A null text is passed on as null instead of being turned into a string.
        mOnItemClickListener.onContentLongClicked(mContent.getText() == null ? null : mContent.getText().toString());
        return false;
    }

    /**
     * Forwards the expand or collapse request from AutoExpandTextView with the current row
     * position.
     */
    @Override
    public void onExpandClick(boolean isToExpend) {
        mOnItemClickListener.onContentExpandClick(getAdapterPosition(), isToExpend);
    }

    /**
     * Supplies CommentLayout with one SpannableTextView per comment through the item count, view
     * creation and binding hooks of CommentLayout.Adapter.
     */
    private class CommentAdapter extends CommentLayout.Adapter {
        private List<CommentRepo> mComments = new ArrayList<>();

        CommentAdapter() {

        }

        /**
         * Keeps the given list itself; updateCommentAndPraise passes a fresh copy on each call.
         */
        public void setData(List<CommentRepo> commentBeans) {
            this.mComments = commentBeans;
        }

        @Override
        protected int getItemCount() {
            return mComments.size();
        }

        @Override
        protected View getView(ViewGroup viewGroup) {
            SpannableTextView item = (SpannableTextView) LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.rcm_item_comment_public, viewGroup, false);
            item.setClickedBackgroundColor(viewGroup.getContext().getResources().getColor(R.color.rcm_color_bg_link_text_clicked));
            return item;
        }

        @Override
        protected void bindView(final int position, View view) {
            final CommentRepo comment = mComments.get(position);
            final String senderId = comment.getUserId();
            final String receiverId = comment.getReplyToId();
            String replyString = "";
            // replyString is used only inside the receiver branch below, which also requires a
            // non-empty receiverId.
            if (!"".equals(receiverId)) {
                replyString = context.getResources().getString(R.string.rc_reply);
            }
            String colonString = context.getResources().getString(R.string.rc_reply_colon);
            int color = context.getResources().getColor(R.color.rcm_color_tv_name);
            final SpannableTextView commentText = (SpannableTextView) view;
            // Row views are reused for other comments, so the old text is cleared before anything
            // is appended.
            commentText.clear();
            //Set the color of the commenter names and the click listeners of their spans
            OnNameTextClickedListener senderIdTextClickedListener = new OnNameTextClickedListener(senderId);
            OnNameTextClickedListener receiverIdTextClickedListener = new OnNameTextClickedListener(receiverId);
            //Names missing from the cache are shown as ids first; the recorded span is replaced once the user info arrives.
            final UserInfo info1 = RongMomentKit.getInstance().getUserInfoFromCache(senderId);
            if (info1 != null) {
                String name = info1.getName();
                commentText.addSpannableString(name, color, senderIdTextClickedListener);
            } else {
                // Records the span created for the sender id, so the callback can replace that
                // range with the real name.
                ClickableSpan[] spans = new ClickableSpan[1];
                commentText.addSpannableString(senderId, color, senderIdTextClickedListener, spans);
                final ClickableSpan span = spans[0];
                RongMomentKit.getInstance().getUserInfo(senderId, new RongMomentKit.UserInfoProvider.UserInfoCallback() {
                    @Override
                    public void getUserInfoCallback(UserInfo userInfo) {
                        if (userInfo == null) {
                            return;
                        }
                        int start = commentText.getSpanStart(span);
                        int end = commentText.getSpanEnd(span);
                        if (start != -1 && end != -1) {
                            commentText.replace(userInfo.getName(), start, end);
                        } else {
                            RLog.i(TAG, "2-start:" + start + ",end:" + end + ",name:" + userInfo.getName() + ",id:" + userInfo.getUserId() + ",text:" + mPraiseView.getText() + ",span:" + span);
                        }
                    }
                });
            }

            // The reply part is added only for a non-empty receiver id. Its name follows the same
            // cache-or-id-then-replace path as the sender's.
            if (!TextUtils.isEmpty(receiverId)) {
                final UserInfo info2 = RongMomentKit.getInstance().getUserInfoFromCache(receiverId);
                if (info2 != null) {
                    String name = info2.getName();
                    commentText.addString(replyString).addSpannableString(name, color, receiverIdTextClickedListener);
                } else {
                    ClickableSpan[] spans = new ClickableSpan[1];
                    commentText.addString(replyString).addSpannableString(receiverId, color, receiverIdTextClickedListener, spans);
                    final ClickableSpan span = spans[0];
                    RongMomentKit.getInstance().getUserInfo(receiverId, new RongMomentKit.UserInfoProvider.UserInfoCallback() {
                        @Override
                        public void getUserInfoCallback(UserInfo userInfo) {
                            if (userInfo == null) {
                                return;
                            }
                            int start = commentText.getSpanStart(span);
                            int end = commentText.getSpanEnd(span);
                            if (start != -1 && end != -1) {
                                commentText.replace(userInfo.getName(), start, end);
                            } else {
                                RLog.i(TAG, "3-start:" + start + ",end:" + end + ",name:" + userInfo.getName() + ",id:" + userInfo.getUserId() + ",text:" + mPraiseView.getText() + ",span:" + span);
                            }
                        }
                    });
                }
            }

            // The colon and the comment content are appended as plain text after the names.
            commentText.addString(colonString).addString(comment.getContent());
            commentText.setBackgroundResource(R.drawable.rc_selector_comment_text_view);
            // Returns true to consume the long click, so no click follows it on this row.
            commentText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onCommentItemLongClicked(comment.getContent());
                    return true;
                }
            });

            commentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewGroup commentParent = (ViewGroup) commentText.getParent();
                    // Space between this comment's bottom and the bottom of its container,
                    // including the bottom padding of the container's parent. For example, height
                    // 300, padding 10 and bottom 120 give 190.
                    int spaceHeightToBottom = commentParent.getHeight() + ((ViewGroup) commentParent.getParent()).getPaddingBottom()
                            - commentText.getBottom();
                    mOnItemClickListener.onCommentItemClicked(getAdapterPosition(), comment.getCommentId(), spaceHeightToBottom);
                }
            });

            // Renders the text built by the calls above.
            commentText.show();
        }
    }

    /**
     * Span drawn in the name colour without an underline. A click on it only logs the widget's
     * tag.
     */
    private class DeleteTextClick extends ClickableSpan {
        private static final String TAG = "DeleteTextClick";

        @Override
        public void onClick(View widget) {
            RLog.i(TAG, "onClick() widget.getTag() = " + widget.getTag());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.rcm_color_tv_name));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Sends a click on a name span to onNameOrPortraitClicked with the id fixed when the listener
     * was made, so each sender, receiver and praise name opens its own user.
     */
    private class OnNameTextClickedListener implements SpannableTextView.OnTextClickedListener {
        private String userId = "";

        OnNameTextClickedListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onTextClicked(View v) {
            mOnItemClickListener.onNameOrPortraitClicked(v, userId);
        }
    }
}
