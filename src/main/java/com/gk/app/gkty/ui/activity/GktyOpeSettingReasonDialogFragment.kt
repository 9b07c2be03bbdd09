/*
 * getInstance builds the dialog: it keeps the calling activity in a field and puts type and
 * moduleType in the arguments. onCreateDialog reads type back and shows a one-entry list. Tapping
 * the entry picks the complaint or the repair response-time screen. That screen gets the project
 * id and project type from the presenter of the host GktyOpeAtActivity.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * The repair (type 2, "报修设置") or complaint (type 3, "投诉设置") settings of an operation area:
 * its entry "响应时效" opens the response-time screen of the area's project.
 */
class GktyOpeSettingReasonDialogFragment : DialogFragment() {

    /**
     * Kept in a plain field, not in the arguments, so it is null after the system recreates the
     * fragment. openResponseTime then falls back to requireActivity().
     */
    private var host: Activity? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // When there are no arguments, the type defaults to 2, which gives the repair title and
        // the repair screen.
        val type = arguments?.getInt(KEY_TYPE) ?: 2
        return AlertDialog.Builder(requireContext())
            .setTitle(if (type == 3) "投诉设置" else "报修设置")
            .setItems(arrayOf("响应时效")) { _, _ -> openResponseTime(type) }
            .setNegativeButton("取消", null)
            .create()
    }

    private fun openResponseTime(type: Int) {
        val activity = host ?: requireActivity()
        // When the host is not a GktyOpeAtActivity, the screen opens with a null projectId and a
        // projectType of -1.
        val opeAt = activity as? GktyOpeAtActivity
        val projectId = opeAt?.mPresenter?.mProjectId
        val projectType = opeAt?.mPresenter?.projectType ?: -1
        // Only 3 selects the complaint screen; every other value goes to the repair screen.
        if (type == 3) {
            GktyComplainResponseTimeActivity.navigator(activity, projectId, projectType)
        } else {
            GktyRepairResponseTimeActivity.navigator(activity, projectId, projectType)
        }
    }

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_MODULE_TYPE = "moduleType"

        /** type 2 repair, 3 complaint. */
        @JvmStatic
        fun getInstance(activity: Activity, type: Int, moduleType: Int): GktyOpeSettingReasonDialogFragment =
            GktyOpeSettingReasonDialogFragment().apply {
                host = activity
                arguments = Bundle().apply {
                    putInt(KEY_TYPE, type)
                    putInt(KEY_MODULE_TYPE, moduleType)
                }
            }
    }
}
