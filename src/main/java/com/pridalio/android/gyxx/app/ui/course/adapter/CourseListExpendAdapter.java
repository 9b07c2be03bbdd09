/*
 * Renders a course's chapters as an expandable list with two row kinds. View type 1000 is a
 * chapter header showing the chapter's two names; every other type is a video row. The base
 * adapter supplies visibleItems, the rows currently shown, and getAllItems, every entry including
 * collapsed children. Both bind methods index visibleItems by adapter position. Tapping a video
 * row passes the video to the fragment's callback, then marks that video selected and every other
 * TYPE_PERSON entry unselected before redrawing, so the highlight follows the last tap. Watched
 * time and the completed mark appear only for user types 1 and 3.
 */
package com.pridalio.android.gyxx.app.ui.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.CommentItem;
import com.pridalio.android.gyxx.app.data.entity.CourseChapter;
import com.pridalio.android.gyxx.app.ui.base.ExpandableRecyclerAdapter;
import com.pridalio.android.gyxx.app.ui.course.fragment.CourseListFragment;
import com.pridalio.android.gyxx.app.utils.DateTimeUtil;
import com.pridalio.android.gyxx.app.utils.MyUtils;
import com.pridalio.android.gyxx.app.utils.StringUtil;

public class CourseListExpendAdapter extends ExpandableRecyclerAdapter<CommentItem> {

    /**
     * The click loop checks for this item type to find entries that carry a study video, skipping
     * chapter headers.
     */
    public static final int TYPE_PERSON = 1001;
    /**
     * May be null; in that case, tapping a video row does nothing, and the selection does not
     * change either.
     */
    private CourseListFragment.VideoPlayerCallBack callBack;
    private LRecyclerView recyclerView;

    public CourseListExpendAdapter(Context context, LRecyclerView recyclerView, CourseListFragment.VideoPlayerCallBack callBack) {
        super(context);
        this.recyclerView = recyclerView;
        this.callBack = callBack;
    }

    @Override
    public ExpandableRecyclerAdapter<CommentItem>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1000 为章节标题类型
        if (viewType != 1000) {
            return new CommentChildViewHolder(inflate(R.layout.adapter_course_child_comment, parent));
        }
        return new CommentViewHolder(inflate(R.layout.adapter_course_comment, parent), recyclerView);
    }

    @Override
    public void onBindViewHolder(ExpandableRecyclerAdapter<CommentItem>.ViewHolder holder,final int position) {
        // This must match the test in onCreateViewHolder so that each cast hits the holder class
        // created for that type.
        if (getItemViewType(position) != 1000) {
            ((CommentChildViewHolder) holder).bind(position);
        } else {
            ((CommentViewHolder) holder).bind(position);
        }
    }

    public class CommentViewHolder extends HeaderViewHolder {

        TextView tvName;
        TextView tvNameW;

        public CommentViewHolder(View itemView, LRecyclerView recyclerView) {
            super(itemView, itemView.findViewById(R.id.course_comment_arrow), recyclerView);
            tvName = itemView.findViewById(R.id.course_comment_tittle);
            tvNameW = itemView.findViewById(R.id.course_comment_tittle_w);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // Position indexes visibleItems, not the full item list, so collapsed children do not
            // shift header lookups.
            CourseChapter chapter = visibleItems.get(position).chapter.getCourseChapter();
            tvName.setText(chapter.getNameCn());
            tvNameW.setText(chapter.getNameUy());
        }
    }

    public class CommentChildViewHolder extends ViewHolder {

        TextView tvComment;
        TextView tvCommentW;
        TextView tvTime;
        TextView tvWatchTime;
        ImageView imgAvatar;
        ImageView imgComplete;

        View mView;

        public CommentChildViewHolder(View itemView) {
            super(itemView);
            mView  = itemView.findViewById(R.id.adapter_course_child_comment_layout);
            tvComment = itemView.findViewById(R.id.course_child_comment_tittle);
            tvCommentW = itemView.findViewById(R.id.course_child_comment_tittle_w);
            tvTime = itemView.findViewById(R.id.course_child_comment_time);
            tvWatchTime = itemView.findViewById(R.id.course_watch_time);
            imgAvatar = itemView.findViewById(R.id.course_child_comment_image);
            imgComplete = itemView.findViewById(R.id.course_watch_time_complete);
        }

        public void bind(int position) {
            // The same position rule applies; this entry carries a study video rather than a
            // chapter.
            final CourseChapter.StudyVideoListBean courseVideo = visibleItems.get(position).chapter.getStudyVideo();
            tvComment.setText(courseVideo.getIntroduceCn());
            tvCommentW.setText(courseVideo.getIntroduceUy());
            // 设置当前播放的视频
            if (courseVideo.isSelect()) {
                tvComment.setTextColor(mContext.getResources().getColor(R.color.common_color_FF1D976C));
                tvCommentW.setTextColor(mContext.getResources().getColor(R.color.common_color_FF1D976C));
                tvTime.setTextColor(mContext.getResources().getColor(R.color.common_color_FF1D976C));
            }else {
                tvComment.setTextColor(mContext.getResources().getColor(R.color.common_color_FF666666));
                tvCommentW.setTextColor(mContext.getResources().getColor(R.color.common_color_FF666666));
                tvTime.setTextColor(mContext.getResources().getColor(R.color.common_color_FF666666));
            }
            // 设置视频时长
            tvTime.setText(String.format("%s分钟/ مىنۇت ", StringUtil.parseStr(courseVideo.getDuration() / 60)));
            // 设置已学习时长或完成学习的状态
            if (courseVideo.getViewTime() > 0){ // 已学习的状态
                if (MyUtils.getUserType() == 1  || MyUtils.getUserType() == 3){
                    tvWatchTime.setText("已学" + DateTimeUtil.getShowTimeChar(courseVideo.getViewTime()));
                    tvWatchTime.setVisibility(View.VISIBLE);
                }else {
                    tvWatchTime.setVisibility(View.GONE);
                }
            }else {
                tvWatchTime.setVisibility(View.GONE);
            }

            // -1 marks a completed video. Only user types 1 and 3 see the complete icon; every
            // other case hides it.
            if (courseVideo.getViewTime() == -1){// 完成学习
                if (MyUtils.getUserType() == 1 || MyUtils.getUserType() == 3) {
                    imgComplete.setVisibility(View.VISIBLE);
                }else {
                    imgComplete.setVisibility(View.GONE);
                }
            }else {
                imgComplete.setVisibility(View.GONE);
            }
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.error(R.drawable.gyxx_icon_course_default);
            requestOptions.placeholder(R.drawable.gyxx_icon_course_default);
            requestOptions.centerCrop();
            Glide.with(mContext)
                    .load(courseVideo.getGetFrameImgUrl())
                    .apply(requestOptions)
                    .into(imgAvatar);
            // A new listener is set on each bind, replacing the old one, so a recycled row always
            // reports its current video.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBack != null){
                        // The callback runs before the selection flags change and before the
                        // redraw.
                        callBack.callBack(courseVideo);
                        // The loop walks getAllItems rather than visibleItems, so videos inside
                        // collapsed chapters also lose the highlight. Ids are compared with
                        // equals, so the tapped video's id must be non-null.
                        for (int i=0; i<getAllItems().size(); i++){
                            if (getAllItems().get(i).itemType == TYPE_PERSON){
                                if (getAllItems().get(i).getChapter().getStudyVideo().getId().equals(courseVideo.getId())){
                                    getAllItems().get(i).getChapter().getStudyVideo().setSelect(true);
                                }else {
                                    getAllItems().get(i).getChapter().getStudyVideo().setSelect(false);
                                }
                            }
                        }
                        // Redraws the whole list, since the previously highlighted row may be
                        // anywhere, even outside the visible rows.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
