/*
 * Wraps a list of DataBean entries, each made only of String fields. These are content,
 * introduction and title text under cn/uy suffixed names, plus a name, a creation time and a type.
 * Among the suffixed fields only titlecn has no uy counterpart. All values are kept exactly as
 * set, and nothing here parses the time or the type.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class NotifyEntity implements Serializable {

    /**
     * Null until set; the getter returns this reference itself, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String contentcn;
        private String contentuy;
        /**
         * Kept as a String, so any ordering or formatting by date needs parsing by the caller.
         */
        private String crTime;
        private String introductcn;
        private String introductuy;
        private String name;
        private String titlecn;
        /**
         * A String here, unlike the int type fields of other entities in this package, so
         * comparisons must use equals rather than ==.
         */
        private String type;

        public String getContentcn() {
            return contentcn;
        }

        public void setContentcn(String contentcn) {
            this.contentcn = contentcn;
        }

        public String getContentuy() {
            return contentuy;
        }

        public void setContentuy(String contentuy) {
            this.contentuy = contentuy;
        }

        public String getCrTime() {
            return crTime;
        }

        public void setCrTime(String crTime) {
            this.crTime = crTime;
        }

        public String getIntroductcn() {
            return introductcn;
        }

        public void setIntroductcn(String introductcn) {
            this.introductcn = introductcn;
        }

        public String getIntroductuy() {
            return introductuy;
        }

        public void setIntroductuy(String introductuy) {
            this.introductuy = introductuy;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitlecn() {
            return titlecn;
        }

        public void setTitlecn(String titlecn) {
            this.titlecn = titlecn;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

}
