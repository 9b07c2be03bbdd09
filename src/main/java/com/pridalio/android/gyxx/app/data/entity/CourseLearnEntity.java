/*
 * Serializable holder for a course list response: a count total, two strings named china and wei,
 * and a list of CourseLearnBean items whose fields follow the sample JSON in the comments. Every
 * method here only gets or sets a field, apart from the two toString methods.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.List;

public class CourseLearnEntity implements Serializable {
    /**
     * total : 1
     * china : 任务栏
     * wei :
     * data : [{"crId":"","crTime":"","opId":"","opTime":"","isDelete":0,"sn":1,"id":"79","nameCn":"在学校","nameUy":"第一课第一天","introduceCn":"在学校的简介","introduceUy":"第一课第一天的简介","authorCn":"","authorUy":"","count":0}]
     */
    private int total;
    private String china;
    private String wei;
    /**
     * data is null until set. The sample holds one item, matching total : 1.
     */
    private List<CourseLearnBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getChina() {
        return china;
    }

    public void setChina(String china) {
        this.china = china;
    }

    public String getWei() {
        return wei;
    }

    public void setWei(String wei) {
        this.wei = wei;
    }

    public List<CourseLearnBean> getData() {
        return data;
    }

    public void setData(List<CourseLearnBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data is printed through each CourseLearnBean's toString.
        return "CourseLearnEntity{" +
                "total=" + total +
                ", china='" + china + '\'' +
                ", wei='" + wei + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Declared without static, so every instance holds a hidden reference to an enclosing
     * CourseLearnEntity and cannot be created without one. Serializing a bean therefore also
     * writes that enclosing entity.
     */
    public class CourseLearnBean implements Serializable {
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
         * authorCn :
         * authorUy :
         * count : 0
         */
        private String crId;
        private String crTime;
        private String opId;
        private String opTime;
        private int isDelete;
        private int sn;
        /**
         * id is a String; the sample sends it quoted, as "79".
         */
        private String id;
        private String nameCn;
        private String nameUy;
        private String introduceCn;
        private String introduceUy;
        private String authorCn;
        private String authorUy;
        /**
         * count starts at 0 in every new instance, before any data is filled in; the sample also
         * sends 0.
         */
        private int count = 0;
        /**
         * The field is literally named getImgUrl, which gives the accessors getGetImgUrl and
         * setGetImgUrl.
         */
        private String getImgUrl;
        /**
         * isOpen is a plain int flag with no logic attached here.
         */
        private int isOpen;

        public int getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }

        public String getGetImgUrl() {
            return getImgUrl;
        }

        public void setGetImgUrl(String getImgUrl) {
            this.getImgUrl = getImgUrl;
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

        public String getAuthorCn() {
            return authorCn;
        }

        public void setAuthorCn(String authorCn) {
            this.authorCn = authorCn;
        }

        public String getAuthorUy() {
            return authorUy;
        }

        public void setAuthorUy(String authorUy) {
            this.authorUy = authorUy;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        @Override
        public String toString() {
            // Prints the fields from crId through count; getImgUrl and isOpen do not appear.
            return "CourseLearnBean{" +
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
                    ", authorCn='" + authorCn + '\'' +
                    ", authorUy='" + authorUy + '\'' +
                    ", count=" + count +
                    '}';
        }
    }
}
