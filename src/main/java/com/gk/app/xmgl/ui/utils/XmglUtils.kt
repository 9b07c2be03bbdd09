/*
 * Maps between the eight task-filter labels and the codes 1 to 8; a label's position in
 * getTaskType plus one equals its code. An unknown label maps to 1, the code of the first label,
 * and an unknown code maps to an empty string.
 */
package com.gk.app.xmgl.ui.utils

fun getTaskType(): ArrayList<String> {
    val list = ArrayList<String>()
    list.add("全部任务")
    list.add("未完成的任务")
    list.add("我负责的任务")
    list.add("我创建的任务")
    list.add("今日到期的任务")
    list.add("本周到期的任务")
    list.add("已延期的任务")
    list.add("已完成的任务")
    return list
}

//根据任务类型名称转成对应的数字
fun getTaskTypeByName(taskName: String?): Int {
    // A null name also falls to else and returns 1.
    return when (taskName) {
        "全部任务" -> 1
        "未完成的任务" -> 2
        "我负责的任务" -> 3
        "我创建的任务" -> 4
        "今日到期的任务" -> 5
        "本周到期的任务" -> 6
        "已延期的任务" -> 7
        "已完成的任务" -> 8
        else -> 1
    }
}

//根据返回的数字转化成对应的任务类型
fun getTaskTypeName(type: Int): String {
    return when (type) {
        1 -> "全部任务"
        2 -> "未完成的任务"
        3 -> "我负责的任务"
        4 -> "我创建的任务"
        5 -> "今日到期的任务"
        6 -> "本周到期的任务"
        7 -> "已延期的任务"
        8 -> "已完成的任务"
        else -> ""
    }
}
