/*
 * getInstance puts projectUid and moduleType into the fragment arguments. Because of that, the
 * values are still there after the fragment is recreated, when onCreateDialog reads them back.
 * Tapping the single entry copies both values into a new bundle and navigates to the
 * "/gkty/black_white_list" route through SkipRouterUtil.skipGreen.
 */
package com.gk.app.gkty.ui.activity

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil

/**
 * The module manager's list settings of an operation area ("黑名单设置" in its more-menu): one
 * entry, "黑白名单管理", which opens the black/white list screen of this project and module.
 */
class GktyOpeTopLabelDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val projectUid = arguments?.getString(KEY_PROJECT_UID)
        // When there are no arguments, moduleType is 0 and projectUid is null; both are passed on
        // as they are.
        val moduleType = arguments?.getInt(KEY_MODULE_TYPE) ?: 0
        return AlertDialog.Builder(requireContext())
            .setTitle("黑名单设置")
            .setItems(arrayOf("黑白名单管理")) { _, _ ->
                val bundle = Bundle()
                bundle.putString("projectUid", projectUid)
                // The module type is sent under the key "moduleId", not "moduleType", so the route
                // receives it under that name.
                bundle.putInt("moduleId", moduleType)
                SkipRouterUtil.skipGreen("/gkty/black_white_list", bundle)
            }
            .setNegativeButton("取消", null)
            .create()
    }

    companion object {
        private const val KEY_PROJECT_UID = "projectUid"
        private const val KEY_MODULE_TYPE = "moduleType"

        @JvmStatic
        fun getInstance(projectUid: String?, moduleType: Int): GktyOpeTopLabelDialogFragment =
            GktyOpeTopLabelDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_PROJECT_UID, projectUid)
                    putInt(KEY_MODULE_TYPE, moduleType)
                }
            }
    }
}
