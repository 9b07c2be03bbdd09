/*
 * Shows a two-entry list dialog for choosing between taking a photo and picking one from the
 * album, then opens the matching media selector mode once camera and storage permissions are
 * granted. The same listener receives the result from either path, so the caller handles both
 * sources in one place.
 */
package com.gk.app.live.ui.utils

import android.app.Activity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.gk.app.live.R
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector

/**
 * description: dialog 工具类
 */
class DialogUtil {
    companion object {

        public fun showPhotoSelectDialog(
            activity:Activity,
            listener: OnResultCallbackListener<LocalMedia>
        ){
            //拍照 or 相册
            val list= listOf<String>(
                activity.getString(R.string.live_take_photo),
                activity.getString(R.string.live_photo_album))
            MaterialDialog(activity).show {
                title(R.string.live_please_choice_photo_from)
                // The index follows the order of list: 0 is the take-photo entry and 1 is the
                // album entry, so reordering list means swapping these branches. Both branches
                // request the same three permissions.
                listItems(items = list, ){_,index,_->
                    when(index){
                        0->checkAndRequestPermission(activity,{
                            MyMediaSelector.getInstance().openCameraForImage(activity,listener)
                        },"android.permission.CAMERA","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE")
                        1->checkAndRequestPermission(activity,{
                            MyMediaSelector.getInstance().selectorSingleImage(activity,false,listener)
                        },"android.permission.CAMERA","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE")
                    }
                }
            }
        }

    }
}
