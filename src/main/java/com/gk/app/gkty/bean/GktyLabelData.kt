/*
 * Label text paired with a mutable selection flag that starts unselected.
 */
package com.gk.app.gkty.bean

data class GktyLabelData(val label:String?="", var isSelected:Boolean=false)
