/*
 * Shows a two-item chooser dialog for picking an image or video, then launches the shared
 * MyMediaSelector instance for camera capture or album picking. On a tap, the chosen branch calls
 * checkAndRequestPermission with the camera and storage permissions and starts the selector from
 * that call's lambda. Picked media never comes back as a return value: the camera branch hands
 * listenerCamera to the selector and the album branch hands it listenerAlbum. The four functions
 * differ only in their labels and selector calls, and none keeps state between calls, since each
 * call builds a fresh dialog.
 */
package com.gk.app.mine.webview.utls

import android.Manifest
import android.app.Activity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.gk.app.mine.R
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector

class GkWebMediaUtils {

    /**
     * All entry points sit in the companion, so callers use GkWebMediaUtils.showPhotoSelectDialog
     * and the others without creating an instance.
     */
    companion object {
        /**
         * Single-image variant, where the activity supplies the strings and hosts both the dialog
         * and the permission request.
         */
        fun showPhotoSelectDialog(activity: Activity, listenerCamera: OnResultCallbackListener<LocalMedia>, listenerAlbum: OnResultCallbackListener<LocalMedia>) {
            // The order of this list fixes the indexes matched below: 0 is the camera and 1 is the
            // album, so reordering it swaps the branches.
            val items = listOf(activity.getString(R.string.mine_img_camera), activity.getString(R.string.mine_img_album))
            // With waitForPositiveButton = false, the lambda runs as soon as a row is tapped, and
            // any index other than 0 or 1 falls through the when and does nothing.
            MaterialDialog(activity)
                .title(R.string.mine_choice_img_from)
                .listItems(items = items, waitForPositiveButton = false) { _, index, _ ->
                    when (index) {
                        0 -> {
                            //相机
                            checkAndRequestPermission(activity, {
                                // The captured image is delivered only to listenerCamera.
                                MyMediaSelector.getInstance().openCameraForImage(activity, listenerCamera)
                            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                        1 -> {
                            //相册
                            checkAndRequestPermission(activity, {
                                // The album pick goes only to listenerAlbum, with false passed as
                                // the selector's second argument.
                                MyMediaSelector.getInstance().selectorSingleImage(activity, false, listenerAlbum)
                            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                    }
                }.show()
        }

         /**
          * Only the album branch uses maxlength, while the camera branch makes the same
          * single-image call as showPhotoSelectDialog.
          */
         fun showPhotoMoreSelectDialog(activity: Activity, maxlength: Int,listenerCamera: OnResultCallbackListener<LocalMedia>, listenerAlbum: OnResultCallbackListener<LocalMedia>) {
            val items = listOf(activity.getString(R.string.mine_img_camera), activity.getString(R.string.mine_img_album))
            MaterialDialog(activity)
                .title(R.string.mine_choice_img_from)
                .listItems(items = items, waitForPositiveButton = false) { _, index, _ ->
                    when (index) {
                        0 -> {
                            //相机
                            checkAndRequestPermission(activity, {
                                MyMediaSelector.getInstance().openCameraForImage(activity, listenerCamera)
                            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                        1 -> {
                            //相册
                            checkAndRequestPermission(activity, {
                                // maxlength goes in as the second argument, followed by the fixed
                                // values 1 and null, and every picked item reaches listenerAlbum.
                                MyMediaSelector.getInstance().selectorMultipleImage(activity,maxlength,1, null,listenerAlbum)
                            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                    }
                }.show()
        }

        /**
         * Video variant, which uses the record label for the camera row and a video title;
         * maxSecond is passed to both branches.
         */
        fun showVideoSelectDialog(activity: Activity, maxSecond:Int, listenerCamera: OnResultCallbackListener<LocalMedia>, listenerAlbum: OnResultCallbackListener<LocalMedia>) {
            val items = listOf(activity.getString(R.string.mine_record_camera), activity.getString(R.string.mine_img_album))
            MaterialDialog(activity)
                .title(R.string.mine_choice_video_from)
                .listItems(items = items, waitForPositiveButton = false) { _, index, _ ->
                    when (index) {
                        0 -> {
                            //相机
                            checkAndRequestPermission(activity, {
                                // maxSecond is followed by a fixed 1, and the recording is
                                // delivered to listenerCamera.
                                MyMediaSelector.getInstance().openCameraForVideo(activity,maxSecond,1, listenerCamera)
                            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                        1 -> {
                            //相册
                            checkAndRequestPermission(activity, {
                                // The album branch passes the same maxSecond, so both paths share
                                // one limit value.
                                MyMediaSelector.getInstance().selectorSingleVideo(activity,maxSecond,  listenerAlbum)
                            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                    }
                }.show()
        }

        /**
         * Crop variant, where both branches pass the same fixed 500 and 300, so changing one
         * without the other makes camera and album results differ.
         */
        fun showPhotoSelectWithCropDialog(activity: Activity, listenerCamera: OnResultCallbackListener<LocalMedia>, listenerAlbum: OnResultCallbackListener<LocalMedia>) {
            val items = listOf(activity.getString(R.string.mine_img_camera), activity.getString(R.string.mine_img_album))
            MaterialDialog(activity)
                .title(R.string.mine_choice_img_from)
                .listItems(items = items, waitForPositiveButton = false) { _, index, _ ->
                    when (index) {
                        0 -> {
                            //相机
                            checkAndRequestPermission(activity, {
                                // The cropped camera result goes to listenerCamera.
                                MyMediaSelector.getInstance().openCameraForImageWithCrop(activity,500,300, listenerCamera)
                            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                        1 -> {
                            //相册
                            checkAndRequestPermission(activity, {
                                // These match the camera branch's 500 and 300 values, and the
                                // result goes to listenerAlbum.
                                MyMediaSelector.getInstance().selectorSingleImageWithCrop(activity,500,300,  listenerAlbum)
                            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                    }
                }.show()
        }
    }
}
