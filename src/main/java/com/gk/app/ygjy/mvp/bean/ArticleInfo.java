package com.gk.app.ygjy.mvp.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of articles of a service type (狱务公开 / 工作动态 ...).
 */
public class ArticleInfo implements Serializable {

    /**
     * This may be null. The bean never creates the list itself, so check it before iterating.
     */
    private ArrayList<ArticleDetailInfo> list;

    public ArrayList<ArticleDetailInfo> getList() {
        return list;
    }

    public void setList(ArrayList<ArticleDetailInfo> list) {
        this.list = list;
    }

    /**
     * One article: its id opens the web page, headline and content show in the list.
     */
    public static class ArticleDetailInfo implements Serializable {

        /**
         * The id is kept as text and passed on as it is to open the article's page.
         */
        private String id;

        private String headline;

        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHeadline() {
            return headline;
        }

        public void setHeadline(String headline) {
            this.headline = headline;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

}
