/*
 * Orders PrisonerFamily entries by their isCheck value, with null entries or null values sorting
 * first.
 */
package com.wellenor.prison.ui.activity

import com.wellenor.prison.bean.PrisonerFamily
import kotlin.comparisons.compareValues

class FamilyMemberCheckComparator<T: PrisonerFamily?> : Comparator<T> {
    override fun compare(p0: T, p1: T) = compareValues(p0?.isCheck, p1?.isCheck)
}
