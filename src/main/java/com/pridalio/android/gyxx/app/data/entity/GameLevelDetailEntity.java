/*
 * Serializable holder for one game level: a funid, a total, and a list of question entries. Each
 * entry has the text fields guoyu and weiyu, an image path, a showType int and a list of
 * GameQuestOptionEntity options, and each option carries its own text, image path and an isright
 * int. The lists are declared as ArrayList rather than List, so the setters accept only ArrayList
 * instances. Every method only gets or sets a field.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class GameLevelDetailEntity implements Serializable {
    /**
     * funid : 4
     * total : 41
     * titleContentList : [{"guoyu":"十","weiyu":"ئون","showType":0,"getImgUrl":"","options":[]},{"showType":0,"guoyu":"二十","weiyu":"ئوندۆ","getImgUrl":"","options":[]},{"guoyu":"一","weiyu":"بىر","showType":1,"getImgUrl":"/assets/images/yi.png","options":[]},{"guoyu":"二","weiyu":"ئىككى","showType":1,"getImgUrl":"/assets/images/er.png","options":[]},{"showType":1,"guoyu":"三","weiyu":"ئۈچ","getImgUrl":"/assets/images/san.png","options":[]}]
     */

    private int funid;
    /**
     * total is stored separately from the list. The sample gives 41 while listing five entries, so
     * the two need not match.
     */
    private int total;
    private ArrayList<GameQuestDetailEntity> titleContentList;

    public int getFunid() {
        return funid;
    }

    public void setFunid(int funid) {
        this.funid = funid;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<GameQuestDetailEntity> getTitleContentList() {
        return titleContentList;
    }

    public void setTitleContentList(ArrayList<GameQuestDetailEntity> titleContentList) {
        this.titleContentList = titleContentList;
    }

    public static class GameQuestDetailEntity implements Serializable {
        /**
         * guoyu : 十
         * weiyu : ئون
         * showType : 0
         * getImgUrl :
         * options : []
         */

        private String guoyu;
        private String weiyu;
        /**
         * In the sample, entries with showType 0 have an empty getImgUrl, and entries with 1 carry
         * an image path.
         */
        private int showType;
        /**
         * The field is literally named getImgUrl. The sample holds relative paths starting with
         * /assets/images/, not full URLs.
         */
        private String getImgUrl;
        /**
         * Every sample entry has an empty options list; the field is null if it is never set.
         */
        private ArrayList<GameQuestOptionEntity> options;

        public String getGetImgUrl() {
            return getImgUrl;
        }

        public void setGetImgUrl(String getImgUrl) {
            this.getImgUrl = getImgUrl;
        }

        public String getGuoyu() {
            return guoyu;
        }

        public void setGuoyu(String guoyu) {
            this.guoyu = guoyu;
        }

        public String getWeiyu() {
            return weiyu;
        }

        public void setWeiyu(String weiyu) {
            this.weiyu = weiyu;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public ArrayList<GameQuestOptionEntity> getOptions() {
            return options;
        }

        public void setOptions(ArrayList<GameQuestOptionEntity> options) {
            this.options = options;
        }
    }

    public static class GameQuestOptionEntity implements Serializable {


        /**
         * guoyu : 四
         * weiyu : ئۇيغۇرچە
         * getImgUrl :
         * isright : 0
         */

        private String guoyu;
        private String weiyu;
        private String getImgUrl;
        /**
         * isright is an int, and the sample gives 0.
         */
        private int isright;

        public String getGetImgUrl() {
            return getImgUrl;
        }

        public void setGetImgUrl(String getImgUrl) {
            this.getImgUrl = getImgUrl;
        }

        public String getGuoyu() {
            return guoyu;
        }

        public void setGuoyu(String guoyu) {
            this.guoyu = guoyu;
        }

        public String getWeiyu() {
            return weiyu;
        }

        public void setWeiyu(String weiyu) {
            this.weiyu = weiyu;
        }

        public int getIsright() {
            return isright;
        }

        public void setIsright(int isright) {
            this.isright = isright;
        }
    }
}
