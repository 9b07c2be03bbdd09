/*
 * Lists a course's chapters and their videos as an expandable list. newInstance stores a
 * CourseDetailEntity in the arguments, and initData sets up the adapter chain, flattens the
 * chapters into header and video items, then expands by the chapter holding the video marked as
 * playing. The host must call setVideoPlayerCallBack before initData, because the adapter is
 * handed the callback's value at construction and a later call changes only this field.
 * upDateWatchVideoRecord can then push a watch time into the items already shown.
 */
package com.pridalio.android.gyxx.app.ui.course.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.CommentItem;
import com.pridalio.android.gyxx.app.data.entity.CourseChapter;
import com.pridalio.android.gyxx.app.data.entity.CourseDetailEntity;
import com.pridalio.android.gyxx.app.databinding.FragmentCourseListBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseFragment;
import com.pridalio.android.gyxx.app.ui.course.adapter.CourseListExpendAdapter;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends
        BaseFragment<FragmentCourseListBinding, CourseListFragmentViewModel> {

    /**
     * Running total of items handed to the adapter by addItems.
     */
    private int mCurrentCounter;
    private CourseListExpendAdapter mDataAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private CourseDetailEntity courseDetail;
    private List<CourseChapter> chapterList;
    private VideoPlayerCallBack callBack;
    /**
     * Index into the chapter list, not into the flat item list, of the chapter whose video has
     * onPlay 1; initCourseDetailData sets it and initData passes it to expandItems.
     */
    private int currentVideoPlayPosition = 0;

    public static CourseListFragment newInstance(CourseDetailEntity entity) {
        CourseListFragment fragment = new CourseListFragment();
        Bundle args = new Bundle();
        args.putSerializable("CourseDetailEntity", entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CourseListFragmentViewModel getViewModel() {
        return new CourseListFragmentViewModel(getBaseActivity().getApplication());
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelCourseListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_list;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        //适配器
        mDataAdapter = new CourseListExpendAdapter(getBaseActivity(), mViewDataBinding.fragmentCourseRecycleView,callBack);
        //设置一级视图的列表展开模式
        mDataAdapter.setMode(1);
        // LRecyclerViewAdapter wraps the expandable adapter, so list refreshes go through
        // mLRecyclerViewAdapter rather than mDataAdapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mViewDataBinding.fragmentCourseRecycleView.setAdapter(mLRecyclerViewAdapter);
        mViewDataBinding.fragmentCourseRecycleView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mViewDataBinding.fragmentCourseRecycleView.setRefreshProgressStyle(22);
        mViewDataBinding.fragmentCourseRecycleView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        // Pull-to-refresh and load-more are both off because the whole list comes from the
        // arguments at once.
        mViewDataBinding.fragmentCourseRecycleView.setPullRefreshEnabled(false);
        mViewDataBinding.fragmentCourseRecycleView.setLoadMoreEnabled(false);
        courseDetail = getArguments() != null ? (CourseDetailEntity) getArguments().getSerializable("CourseDetailEntity") : null;
        // With no entity or an empty chapter list the adapter stays empty and nothing is expanded.
        if (courseDetail != null && !GlobalTools.listIsEmpty(courseDetail.getChapterList())) {
            ArrayList<CommentItem> list = initCourseDetailData(courseDetail.getChapterList());
            addItems(list);
            mViewDataBinding.fragmentCourseRecycleView.refreshComplete(10);
            notifyDataSetChanged();
            // Uses the chapter index found while flattening; if no video was marked playing it
            // keeps its starting value 0.
            mDataAdapter.expandItems(currentVideoPlayPosition,true);
        }
    }

    /**
     * 一级章节 + 二级视频列表
     */
    public ArrayList<CommentItem> initCourseDetailData(List<CourseChapter> chapterList) {
        // Each chapter yields a header item followed by one item per video. Example: chapter A
        // with two videos and chapter B with one video whose onPlay is 1 give A, A+video1,
        // A+video2, B, B+video1, and currentVideoPlayPosition becomes 1.
        ArrayList<CommentItem> items = new ArrayList<>();
        for (int i = 0; i < chapterList.size(); i++) {
            CourseChapter chapter = chapterList.get(i);
            items.add(new CommentItem(chapter));
            List<CourseChapter.StudyVideoListBean> videoBeanList = chapter.getStudyVideoList();
            if (!GlobalTools.listIsEmpty(videoBeanList)) {
                for (int j = 0; j < videoBeanList.size(); j++) {
                    CourseChapter.StudyVideoListBean bean = videoBeanList.get(j);
                    // Every video's select flag is rewritten here; if several have onPlay 1, the
                    // last one's chapter wins.
                    if (bean.getOnPlay() == 1) { //是否在学习中
                        bean.setSelect(true);
                        currentVideoPlayPosition = i;
                    } else {
                        bean.setSelect(false);
                    }
                    items.add(new CommentItem(chapter, bean));
                }
            }
        }
        return items;
    }


    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(ArrayList<CommentItem> list) {
        mDataAdapter.setItems(list);
        mCurrentCounter += list.size();
    }

    public void setVideoPlayerCallBack(VideoPlayerCallBack callBack) {
        this.callBack = callBack;
    }

    public void upDateWatchVideoRecord(String videoId,int timelength) {
        // Called before initData has built the adapter, the update is dropped.
        if (mDataAdapter == null) {
            return;
        }
        for (int i = 0; i < mDataAdapter.getAllItems().size(); i++) {
            // Only items of type 1001 are checked, and every one whose study video id equals
            // videoId is updated, not just the first.
            if (mDataAdapter.getAllItems().get(i).itemType == 1001 && mDataAdapter.getAllItems().get(i).getChapter().getStudyVideo().getId().equals(videoId)) {
                mDataAdapter.getAllItems().get(i).getChapter().getStudyVideo().setViewTime(timelength);
            }
        }
        // The whole list is redrawn once after the scan, even when nothing matched.
        notifyDataSetChanged();
    }


    /**
     * Implemented by the host and handed to the adapter in initData; its one method takes a
     * StudyVideoListBean.
     */
    public interface VideoPlayerCallBack {
        void callBack(CourseChapter.StudyVideoListBean videoBean);
    }
}
