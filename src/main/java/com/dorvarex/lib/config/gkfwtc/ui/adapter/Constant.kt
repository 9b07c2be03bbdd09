package com.dorvarex.lib.config.gkfwtc.ui.adapter

/**
 * Extras and request code of the work editor opened from a work's row.
 */
object Constant {
    /** The work (PersonalFxDataRecord) to edit. */
    const val FX_MATE_BEAN = "fx_mate_bean"
    /** True when an existing work is edited. */
    const val ISEDIT = "is_edit"
    /** The row of the work in its list. */
    const val ISEDIT_POS = "is_edit_pos"
    /** Request code under which the editor returns. */
    const val ISEDIT_CODE = 1001
}
