/*
 * Handles the picture-selector result for the front of the ID card: the first item's image path
 * becomes a File, getRelationFile is called on it with iv_id_card1, and the result goes to
 * idFrontFile and then to the presenter.
 */
package com.wellenor.prison.ui.activity

import android.widget.ImageView
import com.wellenor.prison.R
import com.wellenor.prison.utils.getRelationFile
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import java.io.File

class FrontIdCardResultCallback(private val activity: RegisterUpdateActivity) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: MutableList<LocalMedia>?) {
        // A null or empty result only shows a failure toast; nothing is stored or sent.
        if(result.isNullOrEmpty()){
            MyToastUtil.show("获取图片失败")
            return
        }
        activity.idFrontFile = File(MyMediaSelector.getInstance().getImagePath(result[0]))
            .getRelationFile(activity.findViewById<ImageView>(R.id.iv_id_card1))
        activity.findViewById<ImageView>(R.id.iv_id_card1).setPadding(0, 0, 0, 0)
        // Runs only after idFrontFile is assigned above, so the presenter gets the newly picked
        // file; the !! throws if that value is null.
        activity.presenter.initIDCardRegister(activity.idFrontFile!!)
    }
    override fun onCancel() { }
}
