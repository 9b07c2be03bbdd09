/*
 * Builds MaterialDialog popups from functions in the companion object. showRelationshipExamples
 * inflates a custom layout and shows it. It then fills four TextViews through setSpannableString,
 * each with a bold heading followed by plain text. Only the confirm view closes it. The two
 * showPhotoSelectDialog overloads show a two-item list, and the tapped index puts either the
 * camera or a single-image album picker behind a permission check. The chosen media reaches the
 * caller only through the listener passed in.
 */
package com.wellenor.prison.utils

import android.Manifest
import android.app.Activity
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.listItems
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector

/**
 * Holds no state, and every function sits in the companion, so callers use
 * DialogUtil.function(...) without creating an instance.
 */
class DialogUtil {
    companion object {
        /* 显示成分关系示例弹框 */
        fun showRelationshipExamples(activity: Activity){
            // Inflated with no parent, so the root's own layout attributes are not applied; the
            // view is handed to customView as it is.
            val inflate =
                LayoutInflater.from(activity).inflate(R.layout.dialog_examples_relationship, null)

            // viewRes is null because the inflated view is passed in directly, and keeping that
            // reference lets the text views below be looked up on it.
            val materialContentDialog = MaterialDialog(activity).customView(
                viewRes = null,
                view = inflate,
                scrollable = false,
                noVerticalPadding = true
            )

            // Showing before the texts are filled still works, because the lookups below change
            // the same inflated instance the dialog displays.
            materialContentDialog.show()
            inflate.findViewById<TextView>(R.id.text_view1).apply {
                // The heading here is 10 characters, so bold covers indices 0 to 10 and the
                // appended explanation stays regular.
                setSpannableString("同一户口本材料说明：", "户主页、服刑人员页、申请人页。", this)
            }
            inflate.findViewById<TextView>(R.id.text_view2).apply {
                setSpannableString("已分户亲属材料说明：", "分户前的户口本页面或由公安机关出具的社会关系证明。", this)
            }
            inflate.findViewById<TextView>(R.id.text_view3).apply {
                setSpannableString("不在同一户口本材料说明：", "由公安机关出具的社会关系证明或独生子女证、出生证。", this)
            }
            inflate.findViewById<TextView>(R.id.text_view4).apply {
                setSpannableString("夫妻关系材料说明：", "结婚证带夫妻照页、结婚证带夫妻双方信息页。", this)
            }

            // This click listener is the only dismissal set up in this function.
            inflate.findViewById<View>(R.id.tv_confirm).setOnClickListener {
                materialContentDialog.dismiss()
            }
        }

        /* 两段式加粗文字处理 */
        private fun setSpannableString(
            string1: String,
            string2: String, textView: TextView
        ) {
            // The span is placed on string1 alone, indices 0 to its length, before anything is
            // added after it.
            val spannableString = SpannableString(string1)
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                spannableString.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // Setting the bold heading first and appending string2 afterwards keeps string2 past
            // the span's end, so only the heading is bold.
            textView.text = spannableString
            textView.append(string2)
        }
        /* 显示选择照片弹框 */
        fun showPhotoSelectDialog(activity: BaseActivity, listener: OnResultCallbackListener<LocalMedia>) {
            // The list order fixes the index mapping used below: 0 is take photo and 1 is photo
            // album.
            val items = listOf(
                activity.getString(R.string.take_photo),
                activity.getString(R.string.photo_album)
            )

            // The arguments to listItems are no array resource, the items, no disabled indices and
            // waitForPositiveButton false, so the callback fires as soon as an item is tapped.
            MaterialDialog(activity)
                .title(R.string.please_choice_photo_from)
                .listItems(null, items, null, false,  { dialog, index, text ->
                    when (index) {
                        0 -> {
                            // The camera opens only from inside the callback that
                            // checkAndRequestPermission runs, and the result goes to listener.
                            checkAndRequestPermission(activity, {
                                MyMediaSelector.getInstance()
                                    .openCameraForImage(activity, listener)
                            }, Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        }
                        1 -> {
                            // Index 1 opens the single-image album picker behind the same
                            // permission check. No index other than 0 or 1 has a branch, so it
                            // does nothing.
                            checkAndRequestPermission(
                                activity, {
                                    MyMediaSelector.getInstance()
                                        .selectorSingleImage(activity, false, listener)
                                }, Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        }
                    }
                }).show()
        }
        /* 显示选择照片弹框 */
        fun showPhotoSelectDialog(activity: Activity, listener: OnResultCallbackListener<LocalMedia>) {
            // Same body as the BaseActivity overload; the two differ only in the type of the
            // activity parameter, so a change to one belongs in both.
            val items = listOf(
                activity.getString(R.string.take_photo),
                activity.getString(R.string.photo_album)
            )
            MaterialDialog(activity)
                .title(R.string.please_choice_photo_from)
                .listItems(null, items, null, false,  { dialog, index, text ->
                    when (index) {
                        0 -> {
                            checkAndRequestPermission(activity, {
                                MyMediaSelector.getInstance()
                                    .openCameraForImage(activity, listener)
                            }, Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        }
                        1 -> {
                            checkAndRequestPermission(
                                activity, {
                                    MyMediaSelector.getInstance()
                                        .selectorSingleImage(activity, false, listener)
                                }, Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        }
                    }
                }).show()
        }
    }
}
