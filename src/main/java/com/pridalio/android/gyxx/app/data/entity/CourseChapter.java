/*
 * Serializable data holder for one course chapter, with its videos in a list of the nested
 * StudyVideoListBean. Field names match the keys in the sample JSON of the class comments.
 * StudyVideoListBean adds client-side fields alongside the server ones: isSelect starts false and
 * is changed only through setSelect, while onPlay and viewTime are plain ints with no logic here.
 * Both classes are Serializable, so they can sit inside other Serializable holders such as
 * ChapterBean and be passed along with them.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.List;

public class CourseChapter implements Serializable {


    /**
     * crId :
     * crTime :
     * opId :
     * opTime :
     * isDelete : 0
     * sn : 1
     * id : 79
     * nameCn : 在学校
     * nameUy : 第一课第一天
     * introduceCn : 在学校的简介
     * introduceUy : 第一课第一天的简介
     * studyVideoList : [{"crId":"","crTime":"","opId":"","opTime":"","isDelete":0,"sn":1,"id":"110","introduceCn":"","introduceUy":"","duration":1816075}]
     */

    private String crId;
    private String crTime;
    private String opId;
    private String opTime;
    /**
     * isDelete and sn are ints, both shown as numbers in the sample (0 and 1).
     */
    private int isDelete;
    private int sn;
    /**
     * id is a String even though the sample value is numeric, so compare it with equals, not
     * numerically.
     */
    private String id;
    private String nameCn;
    private String nameUy;
    private String introduceCn;
    private String introduceUy;
    /**
     * studyVideoList stays null until it is set, so code that iterates it needs a null check.
     */
    private List<StudyVideoListBean> studyVideoList;

    public String getCrId() {
        return crId;
    }

    public void setCrId(String crId) {
        this.crId = crId;
    }

    public String getCrTime() {
        return crTime;
    }

    public void setCrTime(String crTime) {
        this.crTime = crTime;
    }

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public String getOpTime() {
        return opTime;
    }

    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getNameUy() {
        return nameUy;
    }

    public void setNameUy(String nameUy) {
        this.nameUy = nameUy;
    }

    public String getIntroduceCn() {
        return introduceCn;
    }

    public void setIntroduceCn(String introduceCn) {
        this.introduceCn = introduceCn;
    }

    public String getIntroduceUy() {
        return introduceUy;
    }

    public void setIntroduceUy(String introduceUy) {
        this.introduceUy = introduceUy;
    }

    public List<StudyVideoListBean> getStudyVideoList() {
        return studyVideoList;
    }

    public void setStudyVideoList(List<StudyVideoListBean> studyVideoList) {
        this.studyVideoList = studyVideoList;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of every field, and the video list is rendered through each
        // StudyVideoListBean's own toString.
        return "CourseChapter{" +
                "crId='" + crId + '\'' +
                ", crTime='" + crTime + '\'' +
                ", opId='" + opId + '\'' +
                ", opTime='" + opTime + '\'' +
                ", isDelete=" + isDelete +
                ", sn=" + sn +
                ", id='" + id + '\'' +
                ", nameCn='" + nameCn + '\'' +
                ", nameUy='" + nameUy + '\'' +
                ", introduceCn='" + introduceCn + '\'' +
                ", introduceUy='" + introduceUy + '\'' +
                ", studyVideoList=" + studyVideoList +
                '}';
    }

    public static class StudyVideoListBean implements Serializable {
        /**
         * crId :
         * crTime :
         * opId :
         * opTime :
         * isDelete : 0
         * sn : 1
         * id : 110
         * introduceCn :
         * introduceUy :
         * duration : 1816075
         */


        private String crId;
        private String crTime;
        private String opId;
        private String opTime;
        private int isDelete;
        private int sn;
        /**
         * id is a String because the sample sends it quoted, as "110".
         */
        private String id;
        private String introduceCn;
        private String introduceUy;
        /**
         * duration is a long, so it can hold values beyond int range; the sample gives 1816075.
         */
        private long duration;
        /**
         * The accessors are isSelect() and setSelect(), not getIsSelect(). Because the field is
         * not transient, its value is kept when the object is serialized.
         */
        private boolean isSelect = false; // 当前课程是否选中
        /**
         * The field is literally named getVideoUrl, so its accessors become getGetVideoUrl and
         * setGetVideoUrl; getFrameImgUrl below follows the same pattern.
         */
        private String getVideoUrl;
        private String getFrameImgUrl;
        private int viewTime;
        private String bookid;
        private String chapterid;
        /**
         * intrgral is held as a String, not a number.
         */
        private String intrgral;
        private int onPlay;

        public int getOnPlay() {
            return onPlay;
        }

        public void setOnPlay(int onPlay) {
            this.onPlay = onPlay;
        }

        public String getIntrgral() {
            return intrgral;
        }

        public void setIntrgral(String intrgral) {
            this.intrgral = intrgral;
        }

        public String getChapterid() {
            return chapterid;
        }

        public void setChapterid(String chapterid) {
            this.chapterid = chapterid;
        }

        public String getBookid() {
            return bookid;
        }

        public void setBookid(String bookid) {
            this.bookid = bookid;
        }

        public int getViewTime() {
            return viewTime;
        }

        public void setViewTime(int viewTime) {
            this.viewTime = viewTime;
        }

        public String getGetVideoUrl() {
            return getVideoUrl;
        }

        public void setGetVideoUrl(String getVideoUrl) {
            this.getVideoUrl = getVideoUrl;
        }

        public String getGetFrameImgUrl() {
            return getFrameImgUrl;
        }

        public void setGetFrameImgUrl(String getFrameImgUrl) {
            this.getFrameImgUrl = getFrameImgUrl;
        }

        public String getCrId() {
            return crId;
        }

        public void setCrId(String crId) {
            this.crId = crId;
        }

        public String getCrTime() {
            return crTime;
        }

        public void setCrTime(String crTime) {
            this.crTime = crTime;
        }

        public String getOpId() {
            return opId;
        }

        public void setOpId(String opId) {
            this.opId = opId;
        }

        public String getOpTime() {
            return opTime;
        }

        public void setOpTime(String opTime) {
            this.opTime = opTime;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public int getSn() {
            return sn;
        }

        public void setSn(int sn) {
            this.sn = sn;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIntroduceCn() {
            return introduceCn;
        }

        public void setIntroduceCn(String introduceCn) {
            this.introduceCn = introduceCn;
        }

        public String getIntroduceUy() {
            return introduceUy;
        }

        public void setIntroduceUy(String introduceUy) {
            this.introduceUy = introduceUy;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        @Override
        public String toString() {
            // Lists the server fields plus isSelect; the fields declared after isSelect are not
            // part of the output.
            return "StudyVideoListBean{" +
                    "crId='" + crId + '\'' +
                    ", crTime='" + crTime + '\'' +
                    ", opId='" + opId + '\'' +
                    ", opTime='" + opTime + '\'' +
                    ", isDelete=" + isDelete +
                    ", sn=" + sn +
                    ", id='" + id + '\'' +
                    ", introduceCn='" + introduceCn + '\'' +
                    ", introduceUy='" + introduceUy + '\'' +
                    ", duration=" + duration +
                    ", isSelect=" + isSelect +
                    '}';
        }
    }
}
