/*
 * Bundles a BannerEntity list and a NotifyEntity, both held by reference with plain accessors.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class HomeEntity implements Serializable {

    /**
     * Serializing a HomeEntity also writes these objects, so BannerEntity and NotifyEntity must be
     * serializable too.
     */
    private List<BannerEntity> bannerList;
    private NotifyEntity notify;

    public List<BannerEntity> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public NotifyEntity getNotify() {
        return notify;
    }

    public void setNotify(NotifyEntity notify) {
        this.notify = notify;
    }

}
