/*
 * Inserts a colon before the last two digits of an integer: 5 gives "00:05", 930 gives "9:30" and
 * 1245 gives "12:45". Five or more digits give an empty string.
 */
package com.gk.app.mine.utils

object MineDateChangeUtils {

    fun dateToString(date:Int):String{
        val dateStr = date.toString()
        return when(dateStr.length){
            1-> "00:0${dateStr}"
            2-> "00:${dateStr}"
            3-> "${dateStr.substring(0,dateStr.length-2)}:${dateStr.substring(dateStr.length- 2,dateStr.length)}"
            4-> "${dateStr.substring(0,dateStr.length-2)}:${dateStr.substring(dateStr.length- 2,dateStr.length)}"
            else-> ""
        }
    }

}
