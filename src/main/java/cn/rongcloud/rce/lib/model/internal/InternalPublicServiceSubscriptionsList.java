/*
 * Gson target for a public service subscription response: the list of services under the JSON key
 * "apps" plus an update_dt stamp.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.PublicServiceInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InternalPublicServiceSubscriptionsList {

    @SerializedName("apps")
    private List<PublicServiceInfo> publicServiceInfoList;

    /**
     * Named in snake case so that Gson's default field naming binds it to the JSON key "update_dt"
     * without an annotation; the accessors expose it as UpdateDt.
     */
    private long update_dt;

    public List<PublicServiceInfo> getPublicServiceInfoList() {
        return publicServiceInfoList;
    }

    public long getUpdateDt() {
        return update_dt;
    }

    public void setPublicServiceInfoList(List<PublicServiceInfo> publicServiceInfoList) {
        this.publicServiceInfoList = publicServiceInfoList;
    }

    public void setUpdateDt(long updateDt) {
        this.update_dt = updateDt;
    }
}
