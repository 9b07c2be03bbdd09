/*
 * Staff-in-position module for secret chat that greys out staff who may not be chosen.
 */
package cn.rongcloud.searchx;

import android.content.Context;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.utils.IAM;
import cn.rongcloud.searchx.modules.PositionStaffSearchModule;

public class SecretPositionStaffSearchModule extends PositionStaffSearchModule{

    public SecretPositionStaffSearchModule(Context context, String position) {
        super(context, position);
    }

    @Override
    protected boolean isHalfGrey(){
        // The row is clear only when IAM.granted accepts the staff id and executive flag and the
        // staff is not the current user. With no staff info it returns false, unlike the
        // single-staff variant, which returns true.
        if (this.searchStaffInfo == null){
            return false;
        }
        String curStaffId = CacheTask.getInstance().getMyStaffInfo().getUserId();

        if (IAM.granted(this.searchStaffInfo.getId(), this.searchStaffInfo.isExecutive()) && !curStaffId.equals(this.searchStaffInfo.getId())){
            return false;
        }
        return true;
    }
}
