/*
 * Callback for a domicile pick that updates the view, moves the check mark and dismisses the
 * popup.
 */
package com.wellenor.prison.ui.activity

/**
 * 户籍选择回调，更新选中项并关闭弹窗
 *
 */
class DomicileSelectAction(private val activity: FamilyRegisterActivity) : (String, Int?) -> Unit{
    override fun invoke(censusTitle: String, position: Int?) {
        // A null position throws here.
        activity.setDomicileView(position!!)
        // Each entry equal to the picked one is checked, and every other entry is unchecked.
        activity.domicileArr.map { it.isCheck = (it == activity.domicileArr[position]) }
        activity.censusPop?.dismiss()
    }
}
