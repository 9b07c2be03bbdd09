/*
 * A process-wide singleton holding calendar strings and SrlsDateResult entries, plus a grouped
 * pricing formula. The getters return the live lists, so any caller's change is seen everywhere.
 * setData keeps one entry per type by removing the existing one before adding.
 */
package com.gk.app.srls.utils

import com.gk.app.srls.bean.SrlsDateResult

object StrategyUtils {

    private val list = ArrayList<String>()
    private val dataList = ArrayList<SrlsDateResult>()

    // 每 bac 个为一组：组内首个按 maxNum 计，其余按 lowNum 计；余下不足一组的同样处理
    fun strategy(bac: Int, num: Int, maxNum: Double, lowNum: Double): Double {
        // Example: bac=3, num=7, maxNum=10, lowNum=2 gives 2 groups of 2*2+10=14 and remainder 1,
        // so the result is 28+10+0=38. A bac of 0 throws ArithmeticException.
        val groupCount = num / bac
        val remainder = num % bac
        val first = maxNum * 1
        val groupTotal = (bac - 1) * lowNum + first
        return if (remainder == 0) {
            groupCount * groupTotal
        } else {
            groupCount * groupTotal + first + lowNum * (remainder - 1)
        }
    }

    fun setCalender(calendar: String) {
        list.add(calendar)
    }

    fun clearCalender() {
        if (list.size > 0) {
            list.clear()
        }
    }

    fun getCalender(): ArrayList<String> {
        return list
    }

    fun getData(): ArrayList<SrlsDateResult>{
        return dataList
    }

    fun setData(s: SrlsDateResult){
        // The replaced entry moves to the end of the list.
        remove(s.type)
        dataList.add(s)
    }

    fun clearData(){
        if (dataList.size > 0) {
            dataList.clear()
        }
    }

    fun remove(type: Int){
        if (dataList.size > 0) {
            for (result in dataList){
                if (result.type == type){
                    dataList.remove(result)
                    // Stopping right after the removal keeps the for-each loop from advancing over
                    // a modified ArrayList, which would throw ConcurrentModificationException.
                    break
                }
            }
        }
    }


}
