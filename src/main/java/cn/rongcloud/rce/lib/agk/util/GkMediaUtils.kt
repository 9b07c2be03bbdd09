/*
 * Shows a two-choice dialog that sends the user either to the camera or to picking one image from
 * the album, and hands the result to the listener for that source. A second variant does the same
 * through the cropping calls of MyMediaSelector. In each choice the selector call is wrapped in
 * the callback given to checkAndRequestPermission, along with camera and storage permissions. Both
 * functions sit in the companion object, so callers need an Activity but no instance.
 */
package cn.rongcloud.rce.lib.agk.util

import android.Manifest
import android.app.Activity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector

class GkMediaUtils {

    companion object {

        fun showPhotoSelectDialog(
            activity: Activity,
            listenerCamera: OnResultCallbackListener<LocalMedia>,
            listenerAlbum: OnResultCallbackListener<LocalMedia>
        ) {
            // The list order fixes the index mapping in the when below: position 0 opens the
            // camera and position 1 the album, so reordering items without changing the branches
            // would swap the sources.
            val items = listOf("拍照", "相册")
            MaterialDialog(activity)
                .title(text = "请选择图片来源")
                .listItems(items = items, waitForPositiveButton = false) { _, index, _ ->
                    when (index) {
                        0 -> {
                            // The camera is opened only from inside this callback, so it waits
                            // until the permission helper invokes it.
                            activity.checkAndRequestPermission({
                                MyMediaSelector.getInstance().openCameraForImage(activity, listenerCamera)
                            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                        1 -> {
                            activity.checkAndRequestPermission({
                                MyMediaSelector.getInstance().selectorSingleImage(activity, false, listenerAlbum)
                            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                    }
                }.show()
        }

        /**
         * Follows the same flow as showPhotoSelectDialog, but both branches call the crop variants
         * with the same fixed arguments 500 and 300.
         */
        fun showPhotoSelectWithCropDialog(
            activity: Activity,
            listenerCamera: OnResultCallbackListener<LocalMedia>,
            listenerAlbum: OnResultCallbackListener<LocalMedia>
        ) {
            val items = listOf("拍照", "相册")
            MaterialDialog(activity)
                .title(text = "请选择图片来源")
                .listItems(items = items, waitForPositiveButton = false) { _, index, _ ->
                    when (index) {
                        0 -> {
                            activity.checkAndRequestPermission({
                                MyMediaSelector.getInstance().openCameraForImageWithCrop(activity,500, 300, listenerCamera)
                            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                        1 -> {
                            activity.checkAndRequestPermission({
                                // The album result goes to listenerAlbum, while the camera branch
                                // reports to listenerCamera, so callers can handle each source
                                // separately.
                                MyMediaSelector.getInstance().selectorSingleImageWithCrop(activity, 500, 300, listenerAlbum)
                            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                    }
                }.show()
        }
    }
}
