package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of news (党建团务): the total count and the items of the page.
 */
public class NewsListEntity implements Serializable {

    /**
     * A count over all pages, while data holds only one page, so the two differ. Nothing here
     * keeps them in step.
     */
    private int total;
    private List<NewsEntity> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<NewsEntity> getData() {
        return data;
    }

    public void setData(List<NewsEntity> data) {
        this.data = data;
    }

    /** A news item; url is its web page (empty: the page is built from the id). */
    public static class NewsEntity implements Serializable {
        private String id;
        private String title;
        /**
         * Null until set as well as possibly empty. Handle both before deciding to build the page
         * from the id.
         */
        private String url;
        /**
         * Kept as the string the server sends. No date parsing happens here.
         */
        private String critime;
        /** Where the news comes from, shown under the title. */
        private String resource;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getResource() {
            return resource;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        public String getCritime() {
            return critime;
        }

        public void setCritime(String critime) {
            this.critime = critime;
        }
    }
}
