package com.pridalio.android.gyxx.app.data.entity;

import com.pridalio.android.gyxx.app.ui.base.ExpandableRecyclerAdapter;

public class CommentItem extends ExpandableRecyclerAdapter.ListItem {
    public ChapterBean chapter;
    // 章节条目
    public CommentItem(CourseChapter chapter) {
        // Type code 1000 passed to ListItem marks a chapter row, as opposed to 1001 for a video
        // row.
        super(1000);
        this.chapter = new ChapterBean();
        this.chapter.setCourseChapter(chapter);
    }

    // 视频条目
    public CommentItem(CourseChapter chapter, CourseChapter.StudyVideoListBean videoListBean) {
        super(1001);
        this.chapter = new ChapterBean();
        this.chapter.setCourseChapter(chapter);
        // A null video leaves studyVideo null, so the item carries only its chapter.
        if (videoListBean != null) {
            this.chapter.setStudyVideo(videoListBean);
        }
    }

    public ChapterBean getChapter() {
        return chapter;
    }

    public void setChapter(ChapterBean chapter) {
        this.chapter = chapter;
    }
}
