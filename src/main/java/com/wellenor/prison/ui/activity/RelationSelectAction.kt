/*
 * Stores the entry at the picked index of mRelationList as the view model's mRelation.
 */
package com.wellenor.prison.ui.activity

/**
 * 关系选择回调
 *
 */
class RelationSelectAction(private val activity: FamilyRegisterActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // An out-of-range position throws.
        activity.mViewModel.mRelation = activity.mViewModel.mRelationList[position]
    }
}
