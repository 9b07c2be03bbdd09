/*
 * Starts back-side ID card recognition for FamilyRegisterActivity, passing false where
 * FrontIdCardRegAction passes true.
 */
package com.wellenor.prison.ui.activity

import com.wellenor.prison.utils.IDCardExt

private class BackIdCardRegAction(val activity: FamilyRegisterActivity):(()->Unit){
    override fun invoke() {
        IDCardExt.openIdCardReg(activity,false,activity.photoDir,activity.mIDCardLauncher)
    }

}
