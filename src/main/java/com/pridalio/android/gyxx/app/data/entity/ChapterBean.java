/*
 * Pairs one chapter with, optionally, one of its videos in a single serializable holder.
 * CommentItem creates one for every row so that the row can reach both the chapter and its video.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;

public class ChapterBean implements Serializable {
    private CourseChapter courseChapter;
    private CourseChapter.StudyVideoListBean studyVideo;

    public CourseChapter getCourseChapter() {
        return courseChapter;
    }

    public void setCourseChapter(CourseChapter courseChapter) {
        this.courseChapter = courseChapter;
    }

    public CourseChapter.StudyVideoListBean getStudyVideo() {
        return studyVideo;
    }

    public void setStudyVideo(CourseChapter.StudyVideoListBean studyVideo) {
        this.studyVideo = studyVideo;
    }
}
