/*
 * Drives a RecyclerView that shows one moment in detail as a flat list of Model rows. The rows are
 * expected in this order: the content row first, then an optional praise row, then the comment
 * rows. Each model's type is a layout resource id, and it serves as both the view type and the
 * layout to inflate, so getItemViewType and onCreateViewHolder stay matched to the model. The
 * adapter's click listener is copied into each holder when it is created, and holders send taps,
 * long presses and popup choices to it. Names and portraits come from the user cache; on a cache
 * miss, the raw user id and the default portrait show until an asynchronous lookup answers.
 */
package io.rongcloud.moment.kit.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.lib.glide.RceGlideManager;

import io.rong.common.RLog;
import io.rong.imlib.model.UserInfo;
import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.RongMomentKit;
import io.rongcloud.moment.kit.activity.ScanPicturesActivity;
import io.rongcloud.moment.kit.listener.OnItemWidgetClickListener;
import io.rongcloud.moment.kit.utils.TimeUtils;
import io.rongcloud.moment.kit.views.AutoExpandTextView;
import io.rongcloud.moment.kit.views.NineGridImageView;
import io.rongcloud.moment.kit.views.PCPopupWindows;
import io.rongcloud.moment.kit.views.SpannableTextView;
import io.rongcloud.moment.kit.views.TagGroup;
import io.rongcloud.moment.lib.RongMomentClient;

import java.util.ArrayList;
import java.util.List;

public class DetailMomentAdapter
        extends RecyclerView.Adapter<DetailMomentAdapter.BaseViewHolder<DetailMomentAdapter.Model, OnItemWidgetClickListener>> {
    private static final String TAG = DetailMomentAdapter.class.getSimpleName();
    /**
     * Each type constant is a distinct layout resource id, so the three row types can never
     * collide, and onCreateViewHolder inflates exactly the layout the type names.
     */
    public static final int TYPE_CONTENT = R.layout.rcm_item_feed_detail_content;
    public static final int TYPE_PRAISE = R.layout.rcm_item_feed_detail_praise;
    public static final int TYPE_COMMENT = R.layout.rcm_item_feed_detail_comment;
    /**
     * The constructor and setData store the caller's list reference, so the mutation methods below
     * edit that same list in place.
     */
    private List<Model> models = new ArrayList<>();
    private OnItemWidgetClickListener mOnItemWidgetClickListener;

    public DetailMomentAdapter() {
    }

    public DetailMomentAdapter(List<Model> models) {
        this.models = models;
    }

    /**
     * Only replaces the reference and sends no notification, so the caller has to notify the
     * adapter before the views reflect the new list.
     */
    public void setData(List<Model> models) {
        this.models = models;
    }

    /**
     * Removes only the first praise row found and reports it at index 1, the slot directly after
     * the content row. A list with no praise row is left unchanged.
     */
    public void removeAllPraise() {
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            if (model.getType() == TYPE_PRAISE) {
                models.remove(model);
                notifyItemRemoved(1);
                break;
            }
        }
    }

    /**
     * Numbers the new comment from the current last row. If that row is a comment with position 2,
     * the new one gets 3. If it is the content or praise row, the new comment is the first one,
     * gets 0 and so shows the comment icon. The list must not be empty, since get(-1) would throw.
     */
    public void addComment(CommentModel model) {
        Model pre = models.get(models.size() - 1);
        if (pre.getType() == TYPE_COMMENT) {
            model.position = ((CommentModel) pre).position + 1;
        } else {
            model.position = 0;
        }
        models.add(model);
        notifyItemInserted(models.size() - 1);
    }

    public void removeComment(CommentModel model) {
        int index = models.indexOf(model);
        // A comment that is not in the list (its publishing failed before it was added) changes
        // nothing. Otherwise the notification names the index the comment held in the list.
        if (index >= 0) {
            models.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Removing the first comment passes position 0, and with it the icon, to the comment that
     * slides into the same index. Later comments keep their old numbers, which only matters for 0.
     */
    public Model remove(int position) {
        Model model = models.remove(position);
        // After removal, position < size means a row followed the removed one. Removing the last
        // row therefore skips the renumbering.
        if (model.getType() == TYPE_COMMENT && ((CommentModel) model).position == 0 && position < models.size()) {
            Model next = models.get(position);
            if (next.getType() == TYPE_COMMENT) {
                ((CommentModel) next).position = 0;
                //更新新的第一条 item
                notifyItemChanged(position + 1);
            }
        }
        // Example: comments at indices 2, 3 and 4 have positions 0, 1 and 2. remove(2) sets the
        // old index-3 row to 0 and reports it changed at 3 before reporting 2 removed, because the
        // change is stated against the layout as it stood before the removal.
        notifyItemRemoved(position);
        return model;
    }

    /**
     * Inserts without renumbering the position of any comment, so the caller supplies a model
     * whose position already fits its place.
     */
    public void add(int position, Model model) {
        models.add(position, model);
        notifyItemInserted(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type outside the three constants leaves holder null, and it is returned as is.
        BaseViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CONTENT) {
            View view = inflater.inflate(R.layout.rcm_item_feed_detail_content, parent, false);
            holder = new ContentViewHolder(view);
        } else if (viewType == TYPE_PRAISE) {
            View view = inflater.inflate(R.layout.rcm_item_feed_detail_praise, parent, false);
            holder = new PraiseViewHolder(view);
        } else if (viewType == TYPE_COMMENT) {
            View view = inflater.inflate(R.layout.rcm_item_feed_detail_comment, parent, false);
            holder = new CommentViewHolder(view);
        }
        // The listener is handed over only here, at creation. Holders created before
        // setOnItemWidgetClickListener ran keep whatever listener they were given.
        if (holder != null)
            holder.setOnItemWidgetClickListener(mOnItemWidgetClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(
            BaseViewHolder<Model, OnItemWidgetClickListener> holder,
            int position) {
        // The holder was built for this row's view type, and that type came from the same model,
        // so the model matches what the holder binds.
        holder.bindView(models.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return models.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public void setOnItemWidgetClickListener(OnItemWidgetClickListener listener) {
        mOnItemWidgetClickListener = listener;
    }

    /**
     * getType has to return one of the TYPE_ constants, since onCreateViewHolder builds holders
     * only for those.
     */
    public interface Model {
        int getType();
    }

    public static class ContentModel implements Model {
        public String userId;
        public String content;
        public long createTime;
        public List<String> urlList;
        /**
         * Decides whether the triangle under the content is visible on bind.
         */
        public boolean hasCommentOrPraise;

        @Override
        public int getType() {
            return TYPE_CONTENT;
        }
    }

    public static class PraiseModel implements Model {
        public List<String> userIds;

        @Override
        public int getType() {
            return TYPE_PRAISE;
        }
    }

    public static class CommentModel implements Model {
        public String commentId;
        public String fromId;
        public String toId;
        public String content;
        public long createTime;
        /**
         * Order of this comment among the comment rows, with 0 for the first. Only the value 0
         * changes the view, by giving the row the comment icon.
         */
        public int position;

        @Override
        public int getType() {
            return TYPE_COMMENT;
        }
    }

    /**
     * T is the model the holder binds and V the listener type. The listener is set once after
     * construction and read only when a click happens.
     */
    public abstract static class BaseViewHolder<T extends Model, V> extends RecyclerView.ViewHolder {
        protected V mOnItemWidgetClickListener;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void setOnItemWidgetClickListener(V listener) {
            mOnItemWidgetClickListener = listener;
        }

        public abstract void bindView(T model);
    }

    public static class ContentViewHolder extends BaseViewHolder<ContentModel, OnItemWidgetClickListener> {
        private Context mContext;
        private ImageView imgPortrait;
        private SpannableTextView tvName;
        private TextView tvTime;
        private TextView tvDelete;
        private AutoExpandTextView atvContent;
        private NineGridImageView nivPictures;
        private ImageView imgPraiseOrComment;
        private View imgTriangle;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            imgPortrait = itemView.findViewById(R.id.img_portrait);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            atvContent = itemView.findViewById(R.id.tv_content);
            nivPictures = itemView.findViewById(R.id.niv_pictures);
            imgPraiseOrComment = itemView.findViewById(R.id.img_praise_comment);
            imgTriangle = itemView.findViewById(R.id.img_triangle);

            tvName.setClickedBackgroundColor(mContext.getResources()
                    .getColor(R.color.rcm_color_bg_link_text_clicked));

            // Hands the shown text, or null when there is none, to the listener. Returning false
            // reports the long click as not consumed.
            atvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemWidgetClickListener.onContentLongClicked(atvContent.getText() == null ? null : atvContent.getText().toString());
                    return false;
                }
            });
        }

        @Override
        public void bindView(final ContentModel model) {
            final String userId = model.userId;
            // The triangle is shown or hidden on every bind, so a reused view never keeps the
            // previous state.
            if (model.hasCommentOrPraise)
                imgTriangle.setVisibility(View.VISIBLE);
            else
                imgTriangle.setVisibility(View.GONE);

            // The delete action appears only when the signed-in user wrote this moment. Otherwise
            // it is hidden.
            if (RongMomentClient.getInstance().getCurrentUserId().equals(userId)) {
                tvDelete.setText(mContext.getResources().getString(R.string.rc_moment_comment_delete));
                tvDelete.setVisibility(View.VISIBLE);
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemWidgetClickListener.onFeedDeleteClick();
                    }
                });
            } else {
                tvDelete.setVisibility(View.GONE);
            }
            UserInfo userInfo = RongMomentKit.getInstance().getUserInfoFromCache(userId);
            int color = mContext.getResources().getColor(R.color.rcm_color_tv_name);
            tvName.clear();
            SpannableTextView.OnTextClickedListener listener = new SpannableTextView.OnTextClickedListener() {
                @Override
                public void onTextClicked(View view) {
                    mOnItemWidgetClickListener.onNameOrPortraitClick(tvName, userId);
                }
            };
            // On a cache miss, the user id stands in as the name until getUserInfo answers; the
            // callback then clears the name, writes the real one and loads the portrait. On a
            // cache hit, both are filled at once.
            if (userInfo == null) {
                tvName.addSpannableString(userId, color, listener);
                imgPortrait.setImageResource(R.drawable.rcm_default_portrait);
                RongMomentKit.getInstance().getUserInfo(userId, new RongMomentKit.UserInfoProvider.UserInfoCallback() {
                    @Override
                    public void getUserInfoCallback(UserInfo userInfo) {
                        tvName.clear();
                        tvName.addSpannableString(userInfo.getName(), color, listener).show();
                        RceGlideManager.getInstance()
                                .loadPortrait(userInfo.getPortraitUri().toString(),
                                        imgPortrait, R.drawable.rcm_default_portrait);
                    }
                });
            } else {
                tvName.addSpannableString(userInfo.getName(), color, listener);
                RceGlideManager.getInstance()
                        .loadPortrait(userInfo.getPortraitUri().toString(),
                                imgPortrait, R.drawable.rcm_default_portrait);
            }
            // Runs on both paths so the name added above is displayed; the miss callback calls
            // show again for the name it writes later.
            tvName.show();

            if (TextUtils.isEmpty(model.content)) {
                // 没有文本时隐藏文本控件
                atvContent.setVisibility(View.GONE);
            } else {
                atvContent.setText(model.content);
            }

            tvTime.setText(TimeUtils.getMomentTimeFormat(model.createTime, mContext));

            // A new grid adapter is set on each bind, so its click handler uses this model's
            // urlList.
            nivPictures.setAdapter(new NineGridImageView.Adapter() {
                @Override
                protected ImageView getImageView() {
                    return new ImageView(mContext);
                }

                @Override
                protected void onDisplay(ImageView imageView, int position, String uri) {
                    RceGlideManager.getInstance().loadPortrait(uri, imageView);
                }

                @Override
                protected void onItemClick(ImageView imageView, int position, String uri) {
                    // Opens the picture viewer with the whole list under image_uri_all and the
                    // tapped uri under image_uri_current. The list is cast to ArrayList, so
                    // urlList has to be one.
                    Intent intent = new Intent(mContext, ScanPicturesActivity.class);
                    intent.putStringArrayListExtra("image_uri_all", (ArrayList<String>) model.urlList);
                    intent.putExtra("image_uri_current", uri);
                    mContext.startActivity(intent);
                }
            });
            nivPictures.load(model.urlList);

            // Clicks on the portrait and on the name both report imgPortrait as the clicked view,
            // together with the moment author's id.
            View.OnClickListener nameClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemWidgetClickListener.onNameOrPortraitClick(imgPortrait, userId);
                }
            };

            imgPortrait.setOnClickListener(nameClickListener);
            tvName.setOnClickListener(nameClickListener);

            imgPraiseOrComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new popup is made for each tap. The listener receives it through
                    // onPopupWindowClick before its item listener is set and before it is shown
                    // anchored to the button.
                    PCPopupWindows pw = new PCPopupWindows(mContext);
                    mOnItemWidgetClickListener.onPopupWindowClick(pw);
                    pw.setOnPCClickListener(new PCPopupWindows.OnPCItemClickListener() {
                        @Override
                        public void onPraiseClick() {
                            mOnItemWidgetClickListener.onPraiseClick();
                        }

                        @Override
                        public void onCommentClick() {
                            mOnItemWidgetClickListener.onCommentClick();
                        }
                    });
                    pw.showPopupWindow(imgPraiseOrComment);
                }
            });

        }
    }

    public static class PraiseViewHolder extends BaseViewHolder<PraiseModel, OnItemWidgetClickListener> {
        private Context mContext;
        private TagGroup tgPraise;

        public PraiseViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            tgPraise = itemView.findViewById(R.id.tg_praise);
        }

        @Override
        public void bindView(PraiseModel model) {
            // Clearing the old portraits first keeps a reused row from also showing the previous
            // moment's praisers.
            tgPraise.removeAllViews();
            List<String> ids = model.userIds;
            // Every portrait is a square whose side is the moment_dimens_size_36 dimension, and
            // all of them share one LayoutParams object.
            final int width = (int) mContext.getResources().getDimension(R.dimen.moment_dimens_size_36);
            final int height = (int) mContext.getResources().getDimension(R.dimen.moment_dimens_size_36);
            ViewGroup.LayoutParams parameter = new ViewGroup.LayoutParams(width, height);
            // Adds one clickable portrait per praising user, in list order. Its tag holds the user
            // id, and a click reports that id.
            for (final String id : ids) {
                final ImageView imageView = new ImageView(mContext);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemWidgetClickListener.onNameOrPortraitClick(v, id);
                    }
                });
                UserInfo userInfo = RongMomentKit.getInstance().getUserInfoFromCache(id);
                if (userInfo == null) {
                    imageView.setImageResource(R.drawable.rcm_default_portrait);
                    // The callback loads into the image view made for this id during this bind.
                    RongMomentKit.getInstance().getUserInfo(id, new RongMomentKit.UserInfoProvider.UserInfoCallback() {
                        @Override
                        public void getUserInfoCallback(UserInfo userInfo) {
                            RceGlideManager.getInstance()
                                    .loadPortrait(userInfo.getPortraitUri().toString(), imageView,
                                            R.drawable.rcm_default_portrait);
                        }
                    });

                } else {
                    RceGlideManager.getInstance()
                            .loadPortrait(userInfo.getPortraitUri().toString(), imageView,
                                    R.drawable.rcm_default_portrait);
                }
                imageView.setLayoutParams(parameter);
                imageView.setTag(id);
                tgPraise.add(imageView);
            }
            // Asks for a new layout after all portraits are added, so the tag group measures the
            // new children.
            tgPraise.requestLayout();
        }
    }

    public static class CommentViewHolder extends BaseViewHolder<CommentModel, OnItemWidgetClickListener> {
        private Context mContext;
        private ImageView imgPortrait;
        private SpannableTextView tvName;
        private TextView tvTime;
        private SpannableTextView tvContent;
        private ImageView commentIconView;
        private View commentDivider;
        private CommentModel boundModel;

        public CommentViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            imgPortrait = itemView.findViewById(R.id.img_portrait);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            commentIconView = itemView.findViewById(R.id.img_icon_comment);
            commentDivider = itemView.findViewById(R.id.divider_comment);
            tvContent.setIntercept(false);
            tvName.setClickedBackgroundColor(mContext.getResources()
                    .getColor(R.color.rcm_color_bg_link_text_clicked));
        }

        @Override
        public void bindView(final CommentModel model) {
            // The content text is rebuilt piece by piece below, so it starts empty, and a reused
            // holder drops its old text.
            tvContent.clear();

            // Only the comment whose position is 0 gets the icon. Others clear it, so a reused row
            // loses an icon it showed before.
            if (model.position == 0) {
                commentIconView.setImageResource(R.drawable.rcm_comment);
            } else {
                commentIconView.setImageDrawable(null);
            }

            // Adapter position 1 is the row right after the content row, which is the first
            // comment when there is no praise row, so its divider is hidden. With a praise row,
            // the first comment sits at 2 and keeps its divider.
            if (getAdapterPosition() == 1) {
                commentDivider.setVisibility(View.INVISIBLE);
            } else {
                commentDivider.setVisibility(View.VISIBLE);
            }
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemWidgetClickListener.onNameOrPortraitClick(imgPortrait, model.fromId);
                }
            };
            SpannableTextView.OnTextClickedListener listener = new SpannableTextView.OnTextClickedListener() {
                @Override
                public void onTextClicked(View v) {
                    mOnItemWidgetClickListener.onNameOrPortraitClick(tvName, model.fromId);
                }
            };
            imgPortrait.setOnClickListener(onClickListener);

            // getAdapterPosition is read at click time, so the index reported is current even
            // after rows above were added or removed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemWidgetClickListener.onCommentItemClick(getAdapterPosition(), model);
                }
            });

            // Long press sends the raw comment content and returns false, so the event counts as
            // not consumed.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemWidgetClickListener.onContentLongClicked(model.content);
                    return false;
                }
            });
            int color = mContext.getResources().getColor(R.color.rcm_color_tv_name);
            // Records which comment this holder now shows, so a late user-info answer can tell
            // whether the holder was rebound since.
            boundModel = model;
            UserInfo userInfo = RongMomentKit.getInstance().getUserInfoFromCache(model.fromId);
            tvName.clear();
            if (userInfo == null) {
                imgPortrait.setImageResource(R.drawable.rcm_default_portrait);
                tvName.addSpannableString(model.fromId, color, listener);
                RongMomentKit.getInstance().getUserInfo(model.fromId, new RongMomentKit.UserInfoProvider.UserInfoCallback() {
                    @Override
                    public void getUserInfoCallback(UserInfo userInfo) {
                        // Example: the holder showed comment A, was recycled for comment B, and
                        // then A's lookup answers. boundModel is B, so A's author is not written
                        // into B's row.
                        if (boundModel != model) {
                            return;
                        }
                        RceGlideManager.getInstance()
                                .loadPortrait(userInfo.getPortraitUri().toString(), imgPortrait, R.drawable.rcm_default_portrait);
                        tvName.clear();
                        tvName.addSpannableString(userInfo.getName(), color, listener);
                        tvName.show();
                    }
                });
            } else {
                RceGlideManager.getInstance()
                        .loadPortrait(userInfo.getPortraitUri().toString(),
                                imgPortrait, R.drawable.rcm_default_portrait);
                tvName.addSpannableString(userInfo.getName(), color, listener);
            }
            tvName.show();
            tvTime.setText(TimeUtils.getMomentTimeFormat(model.createTime, mContext));

            SpannableTextView.OnTextClickedListener toListener = new SpannableTextView.OnTextClickedListener() {
                @Override
                public void onTextClicked(View v) {
                    mOnItemWidgetClickListener.onNameOrPortraitClick(tvContent, model.toId);
                }
            };
            // Without a target, the text is just the content. With one, it reads: the reply word,
            // the target's clickable name, the reply colon, then the content.
            if (TextUtils.isEmpty(model.toId)) {
                tvContent.addString(model.content);
            } else {
                String reply = mContext.getResources().getString(R.string.rc_reply);
                String replyColon = mContext.getResources().getString(R.string.rc_reply_colon);
                tvContent.addString(reply);
                UserInfo toUser = RongMomentKit.getInstance().getUserInfoFromCache(model.toId);
                if (toUser == null) {
                    // The one-element array lets the later callback find the span added for the
                    // placeholder id.
                    final ClickableSpan[] spans = new ClickableSpan[1];
                    tvContent.addSpannableString(model.toId, color, toListener, spans);
                    RongMomentKit.getInstance().getUserInfo(model.toId, new RongMomentKit.UserInfoProvider.UserInfoCallback() {
                        @Override
                        public void getUserInfoCallback(UserInfo userInfo) {
                            // The span's range is read when the answer arrives, not when the span
                            // was added. A value of -1 means the span is no longer in the text, as
                            // after a rebind cleared it; then nothing is replaced and the values
                            // are logged.
                            int start = tvContent.getSpanStart(spans[0]);
                            int end = tvContent.getSpanEnd(spans[0]);
                            if (start != -1 && end != -1) {
                                tvContent.replace(userInfo.getName(), start, end);
                            } else {
                                RLog.i(TAG, "start:"+start+",end:"+end+",name:"+userInfo.getName()+",id:"+userInfo.getUserId()+",text:"+tvContent.getText()+",span:"+spans[0]);
                            }
                        }
                    });
                } else {
                    // A cached target is written with its name at once, clickable through the same
                    // toListener as the placeholder path.
                    tvContent.addSpannableString(toUser.getName(), color, toListener);
                }
                tvContent.addString(replyColon).addString(model.content);
            }

            // Displays the pieces added since clear(), after the whole reply text has been
            // assembled.
            tvContent.show();

        }
    }
}
