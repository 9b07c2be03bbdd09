/*
 * Runs when the user confirms the recognised front-side details. It stores name, id number and
 * gender in the view model and fills the name and id edit texts. Only when all three are non-blank
 * does it show the front image from filePath, compress it into the view model's front file and
 * upload it through ApplyMeetingPresenter with code 1.
 */
package com.wellenor.prison.ui.activity

import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import com.wellenor.prison.R
import com.wellenor.prison.extension.compressImage
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.presenter.ApplyMeetingPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import java.io.File

class IdCardConfirmAction(
    private val activity: ApplyMeetingActivity,
    private val filePath: String
) : (String, String, String) -> Unit {
    override fun invoke(name: String, gender: String, uuid: String) {
        // Values are written to the view model and edit texts before validation, so a blank field
        // is still kept and displayed when the check fails.
        activity.mViewModel.name = name
        activity.findViewById<AppCompatEditText>(R.id.tv_apply_name_hint).setText(name)
        activity.mViewModel.uuid = uuid
        activity.findViewById<AppCompatEditText>(R.id.tv_apply_id_card_hint).setText(uuid)
        activity.mViewModel.gender = gender
        // Blank counts as missing: a name of only spaces stops here with a toast and leaves the
        // front image untouched.
        if (activity.mViewModel.name.isNullOrBlank() ||
            activity.mViewModel.uuid.isNullOrBlank() ||
            activity.mViewModel.gender.isNullOrBlank()
        ) {
            activity.toast("请完善相关信息")
            return
        }
        activity.findViewById<ImageView>(R.id.iv_id_card_front).setPadding(0, 0, 0, 0)
        val bitmap = BitmapFactory.decodeFile(filePath)
        activity.findViewById<ImageView>(R.id.iv_id_card_front).setImageBitmap(bitmap)
        activity.mViewModel.idFrontFile =
            bitmap.compressImage(File(filePath), 1000)
        // If compressImage returns null, the placeholder and no-face message replace the bitmap
        // just shown, posted through runOnUiThread; otherwise the non-null file is uploaded.
        if (activity.mViewModel.idFrontFile == null) {
            activity.runOnUiThread {
                activity.findViewById<ImageView>(R.id.iv_id_card_front).setImageResource(R.drawable.up_id)
                MyToastUtil.show(activity.getString(R.string.your_id_have_no_face))
            }
        } else {
            (activity.mPresenter as ApplyMeetingPresenter).uploadFile(
                activity.mViewModel.idFrontFile!!,
                1
            )
        }
    }
}
