/*
 * Is itself an ArrayList of records, each pairing a count with an optional status.
 */
package com.gk.app.gkty.bean

class GktyUserManagerStatusBean: ArrayList<GktyUserManagerStatusBean.GktyUserManagerStatusRecord>(){
    /**
     * As an inner class, a record can only be created through an existing list instance.
     */
    inner class GktyUserManagerStatusRecord {
        val num: Int
        val status: Int?
        constructor(num:Int = 0, status:Int? = null){
            this.num = num
            this.status = status
        }
    }
}
