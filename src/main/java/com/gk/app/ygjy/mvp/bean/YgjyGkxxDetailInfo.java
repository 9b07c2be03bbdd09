package com.gk.app.ygjy.mvp.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One block of public information (狱务公开): a title and its rows of title/content pairs.
 */
public class YgjyGkxxDetailInfo implements Serializable {

    private String title;

    /**
     * This is null until set. A block may then carry only its title.
     */
    private ArrayList<YgjyGkxxDetailItemInfo> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<YgjyGkxxDetailItemInfo> getData() {
        return data;
    }

    public void setData(ArrayList<YgjyGkxxDetailItemInfo> data) {
        this.data = data;
    }

    /**
     * One row: its name (title) and value (content).
     */
    public static class YgjyGkxxDetailItemInfo implements Serializable {

        /**
         * A row's title is its name. It is a different field from the block's own title.
         */
        private String title;

        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
