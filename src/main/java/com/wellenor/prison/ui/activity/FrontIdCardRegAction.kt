/*
 * Starts front-side ID card recognition, passing true where BackIdCardRegAction passes false.
 */
package com.wellenor.prison.ui.activity

import com.wellenor.prison.utils.IDCardExt

private class FrontIdCardRegAction(val activity: FamilyRegisterActivity):(()->Unit){
    override fun invoke() {
        IDCardExt.openIdCardReg(activity,true,activity.photoDir,activity.mIDCardLauncher)
    }

}
