/*
 * Pairs two strings, guoYu and weiYu, with plain accessors; unlike guoyu in LearnMaterialEntity
 * they are spelled with a capital Y.
 */
package com.pridalio.android.gyxx.app.data.entity;

/**
 * desc : 文文词汇实体
 */
public class TalkItemEntity {

    private String guoYu;
    private String weiYu;

    public String getGuoYu() {
        return guoYu;
    }

    public void setGuoYu(String guoYu) {
        this.guoYu = guoYu;
    }

    public String getWeiYu() {
        return weiYu;
    }

    public void setWeiYu(String weiYu) {
        this.weiYu = weiYu;
    }
}
