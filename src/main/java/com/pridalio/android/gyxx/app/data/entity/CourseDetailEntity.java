/*
 * Serializable holder for a course detail response: a main video, a recommended video of the same
 * type, and a list of chapters, each null until set. toString prints studyVideo and chapterList
 * through their own toString methods, and recommendVideo is not included.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.List;

public class CourseDetailEntity implements Serializable {
    private StudyVideoEntity studyVideo;
    private List<CourseChapter> chapterList;

    public StudyVideoEntity getStudyVideo() {
        return studyVideo;
    }

    public void setStudyVideo(StudyVideoEntity studyVideo) {
        this.studyVideo = studyVideo;
    }

    /**
     * The list is returned as held, so changes made through it are visible in this entity.
     */
    public List<CourseChapter> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<CourseChapter> chapterList) {
        this.chapterList = chapterList;
    }

    private StudyVideoEntity recommendVideo;

    public StudyVideoEntity getRecommendVideo() {
        return recommendVideo;
    }

    public void setRecommendVideo(StudyVideoEntity recommendVideo) {
        this.recommendVideo = recommendVideo;
    }


    @Override
    public String toString() {
        return "CourseDetailEntity{" +
                "studyVideo=" + studyVideo +
                ", chapterList=" + chapterList +
                '}';
    }
}
