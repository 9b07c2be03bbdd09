/*
 * Carries a learning-level payload: a count plus a list of detail items, each with two text
 * fields, a type code, a display code, two URL strings, a title id and an int source id. Each
 * setter only stores what it receives, and nothing reads one field to compute another.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Desc	     游戏关卡学习实体
 */

public class GameLevelLearnEntity implements Serializable {
    /**
     * Nothing keeps this equal to result.size(), so a payload can report 20 while result holds 5
     * items or is null.
     */
    private int total;
    private List<GameLevelLearnDetailsEntity> result;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<GameLevelLearnDetailsEntity> getResult() {
        return result;
    }

    /**
     * Stores the caller's list reference itself, so adding to that list later also changes what
     * getResult returns.
     */
    public void setResult(List<GameLevelLearnDetailsEntity> result) {
        this.result = result;
    }

    /**
     * A non-static inner class: each instance is created through an outer object, as outer.new
     * GameLevelLearnDetailsEntity(), and keeps a hidden reference to it, so serializing one detail
     * also writes the enclosing entity and its whole result list.
     */
    public class GameLevelLearnDetailsEntity implements Serializable {
        private String guoyu;
        private String weiyu;
        /** 1 素材,2  q x y t,3 句子*/
        private int type;
        private String getVoiceUrl;
        private String getImgUrl;

        /** 1:图片+语音*/
        private int showType;

        /*图像编号*/
        private String titleid;
        private int fromFunid;

        public String getGetVoiceUrl() {
            return getVoiceUrl;
        }

        public void setGetVoiceUrl(String getVoiceUrl) {
            this.getVoiceUrl = getVoiceUrl;
        }

        public String getGetImgUrl() {
            return getImgUrl;
        }

        public void setGetImgUrl(String getImgUrl) {
            this.getImgUrl = getImgUrl;
        }

        public String getTitleid() {
            return titleid;
        }

        public void setTitleid(String titleid) {
            this.titleid = titleid;
        }

        public int getFromFunid() {
            return fromFunid;
        }

        public void setFromFunid(int fromFunid) {
            this.fromFunid = fromFunid;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }


    }
}
