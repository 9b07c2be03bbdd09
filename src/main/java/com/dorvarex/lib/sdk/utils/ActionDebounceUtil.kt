package com.dorvarex.lib.sdk.utils

import android.os.SystemClock

//上次点击时间
private var lastActionTime:Long=0
//默认时间间隔
private const val DEFAULT_MIN_INTERNAL:Long=500

/**
 * 事件防抖动处理
 * @param function
 */
fun actionDebounceHandle(function: () -> Unit){
    //开机到至今的时间，会被系统休眠影响
    val mCurrentTime = SystemClock.uptimeMillis()
    //判断，当前时间——当时点击的时间，超过间隔时间，就可以触发
    if((mCurrentTime - lastActionTime) > DEFAULT_MIN_INTERNAL) {
        //点击间隔的时间赋值给上次点击时间
        lastActionTime = mCurrentTime
        //按钮响应事件
        function.invoke()
    }
}
/**
 * 事件防抖动处理
 * @param function
 * @param time  防抖时间
 */
fun actionDebounceHandle(function: () -> Unit,time:Long){
    //开机到至今的时间，会被系统休眠影响
    val mCurrentTime = SystemClock.uptimeMillis()
    //判断，当前时间——当时点击的时间，超过间隔时间，就可以触发
    if((mCurrentTime - lastActionTime) > time) {
        //点击间隔的时间赋值给上次点击时间
        lastActionTime = mCurrentTime
        //按钮响应事件
        function.invoke()
    }
}
