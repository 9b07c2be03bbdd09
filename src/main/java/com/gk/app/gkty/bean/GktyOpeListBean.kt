/*
 * Holds one page of GktyOpeItemBean entries; as a data class it derives equals, hashCode and copy
 * from both properties.
 */
package com.gk.app.gkty.bean

data class GktyOpeListBean
    (val data: ArrayList<GktyOpeItemBean>, var total_count: Int = 0)
