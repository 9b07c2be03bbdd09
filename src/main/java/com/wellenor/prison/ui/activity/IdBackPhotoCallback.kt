/*
 * Handles the media-selector result for the back of the ID card. It takes the first picked image's
 * path, wraps it in a File and passes it with iv_id_card2 to getRelationFile, then stores the
 * return value in idBackFile. A null or empty result only shows a toast.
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

class IdBackPhotoCallback(private val activity: RegisterActivity): OnResultCallbackListener<LocalMedia>{
    override fun onResult(result: MutableList<LocalMedia>?) {
        if(result.isNullOrEmpty()){
            MyToastUtil.show("获取图片失败")
            return
        }
        // Padding is cleared before the file and view go to getRelationFile.
        activity.findViewById<ImageView>(R.id.iv_id_card2).setPadding(0,0,0,0)
        // Only the first selected item is used; any others are ignored.
        activity.idBackFile = getRelationFile(File(MyMediaSelector.getInstance().getImagePath(result[0])),activity.findViewById(R.id.iv_id_card2))
    }

    /**
     * Cancelling leaves idBackFile and the view unchanged.
     */
    override fun onCancel() {
    }
}
