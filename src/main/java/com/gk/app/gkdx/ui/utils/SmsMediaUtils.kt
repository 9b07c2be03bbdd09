/*
 * Lets SMS screens get a picture or a video, either from the camera or from the device gallery.
 * The two dialog methods show a two-item list and turn the tapped position into one action, while
 * doAlbumSelect, doPhotoCamera and doVideoRecorder run the same kinds of action directly. Each
 * action is passed as a lambda to checkAndRequestPermission, together with the permissions that
 * action lists. Gallery picks and photo capture report back through the OnResultCallbackListener
 * handed in. Video recording instead starts SightRecordActivity for a result, so the calling
 * activity has to handle SMS_REQUEST_CODE_VIDEO in its own onActivityResult.
 */
package com.gk.app.gkdx.ui.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.gk.app.gkdx.R
import com.gk.app.gkdx.constants.SmsConstData
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import io.rong.common.FileUtils
import io.rong.sight.record.SightRecordActivity
import java.io.File

class SmsMediaUtils {
    companion object {

        fun showPhotoSelectDialog(
            activity: Activity,
            listenerCamera: OnResultCallbackListener<LocalMedia>,
            listenerAlbum: OnResultCallbackListener<LocalMedia>
        ) {
            // The order of this list decides the indexes in the click handler below: position 0 is
            // the camera and position 1 is the album.
            val items = listOf(
                activity.getString(R.string.gkdx_img_camera),
                activity.getString(R.string.gkdx_img_album)
            )
            MaterialDialog(activity).show {
                title(R.string.gkdx_choice_img_from)
                // With waitForPositiveButton set to false, the callback runs as soon as an item is
                // tapped, so there is no confirm button to press.
                listItems(items = items, waitForPositiveButton = false) { dialog, index, text ->
                    when (index) {
                        0 -> {
                            // Camera capture goes to listenerCamera, while the album branch below
                            // reports to listenerAlbum.
                            checkAndRequestPermission(activity, {
                                MyMediaSelector.getInstance().openCameraForImage(activity, listenerCamera)
                            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                        1 -> {
                            checkAndRequestPermission(activity, {
                                // The false argument is passed as it stands to
                                // selectorSingleImage, and one image is picked from the gallery.
                                MyMediaSelector.getInstance().selectorSingleImage(activity, false, listenerAlbum)
                            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                        else -> {}
                    }
                }
            }
        }

        fun showVideoSelectDialog(
            activity: Activity,
            listenerCamera: OnResultCallbackListener<LocalMedia>,
            listenerAlbum: OnResultCallbackListener<LocalMedia>
        ) {
            val items = listOf(
                activity.getString(R.string.gkdx_video_camera),
                activity.getString(R.string.gkdx_video_album)
            )
            MaterialDialog(activity).show {
                title(R.string.gkdx_choice_video_from)
                // Uses the same index mapping as the photo dialog: 0 records a new video and 1
                // picks an existing one.
                listItems(items = items, waitForPositiveButton = false) { dialog, index, text ->
                    when (index) {
                        0 -> {
                            // RECORD_AUDIO is added here because the recorder captures sound as
                            // well as picture.
                            checkAndRequestPermission(
                                activity,
                                {
                                    // mkdirs also creates any missing parent folders, so the
                                    // recorder is given an existing folder to save into.
                                    val saveVideoFile = File(FileUtils.getMediaDownloadDir(activity, "video"))
                                    if (!saveVideoFile.exists()) {
                                        saveVideoFile.mkdirs()
                                    }
                                    val intent = Intent(activity, SightRecordActivity::class.java)
                                    intent.putExtra("recordSightDir", saveVideoFile.absolutePath)
                                    // Fixed at 10 in this dialog, whereas doVideoRecorder takes
                                    // the limit from its caller.
                                    intent.putExtra("maxRecordDuration", 10)
                                    // The result arrives in the activity's onActivityResult under
                                    // this request code, not through listenerCamera.
                                    activity.startActivityForResult(intent, SmsConstData.SMS_REQUEST_CODE_VIDEO)
                                }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                        1 -> {
                            checkAndRequestPermission(
                                activity,
                                {
                                    // The gallery video pick uses the same limit of 10 as the
                                    // recorder branch above.
                                    MyMediaSelector.getInstance().selectorSingleVideo(activity, 10, listenerAlbum)
                                },
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        }
                        else -> {}
                    }
                }
            }
        }

        /**
         * type selects the picker: 1 means one image, 2 means one video limited by
         * maxVideoSelectSecond, and 3 uses selectorSingleAlbum with that limit. Any other value
         * still asks for the storage permissions but then opens nothing.
         */
        fun doAlbumSelect(
            activity: Activity,
            type: Int,
            maxVideoSelectSecond: Int,
            listenerAlbum: OnResultCallbackListener<LocalMedia>
        ) {
            // No CAMERA permission is requested here, since this path only reads from the gallery.
            checkAndRequestPermission(activity, {
                when (type) {
                    1 -> {
                        MyMediaSelector.getInstance().selectorSingleImage(activity, false, listenerAlbum)
                    }
                    2 -> {
                        MyMediaSelector.getInstance().selectorSingleVideo(activity, maxVideoSelectSecond, listenerAlbum)
                    }
                    3 -> {
                        MyMediaSelector.getInstance().selectorSingleAlbum(activity, maxVideoSelectSecond, listenerAlbum)
                    }
                    else -> {}
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        /**
         * Does the same as the dialog's first photo option, without showing the dialog.
         */
        fun doPhotoCamera(activity: Activity, listener: OnResultCallbackListener<LocalMedia>) {
            checkAndRequestPermission(activity, {
                MyMediaSelector.getInstance().openCameraForImage(activity, listener)
            }, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        /**
         * Does the same as the dialog's record option, but the caller sets the maximum length. As
         * there, the recorded file comes back through onActivityResult with
         * SMS_REQUEST_CODE_VIDEO.
         */
        fun doVideoRecorder(activity: Activity, maxVideoSelectSecond: Int) {
            checkAndRequestPermission(activity, {
                val saveVideoFile = File(FileUtils.getMediaDownloadDir(activity, "video"))
                if (!saveVideoFile.exists()) {
                    saveVideoFile.mkdirs()
                }
                val intent = Intent(activity, SightRecordActivity::class.java)
                intent.putExtra("recordSightDir", saveVideoFile.absolutePath)
                intent.putExtra("maxRecordDuration", maxVideoSelectSecond)
                activity.startActivityForResult(intent, SmsConstData.SMS_REQUEST_CODE_VIDEO)
            }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    }
}
