/*
 * Helpers for saving a card image from the web view: a cache folder for copies, a check for the
 * card creation URL, a file copy and a JS success callback.
 */
package com.gk.app.mine.webview.utls

import android.content.Context

import com.gk.app.mine.webview.manager.JSApiManager

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import org.json.JSONObject

/***
 * 电子卡复制保存下载的路径
 *
 */
fun createFileD(context: Context): File {
    //获取保存地址
    var fildPath = File(context.externalCacheDir, "photo");
    if (!fildPath.exists()) {
        fildPath.mkdirs();
    }
    return fildPath
}

/***
 * 电子卡保存完成回电子卡H5界面
 */
fun cardSave(jsApiManager:JSApiManager?){
    val jsonResults = JSONObject(
    )
    // The page receives the JSON text {"code":200} through gk_creadCard_back; nothing is sent when
    // jsApiManager is null.
    jsonResults.put("code", 200)
    jsApiManager?.invokeJsFunction("gk_creadCard_back",jsonResults.toString())
}

/***
 * 监测电子卡图片创建界面
 * */
fun checkCardSaveUrl(reaLUrl:String):Boolean{
    //如果当前为/h5/#/electronic-card/create跳转
    return reaLUrl.contains("/h5/#/electronic-card/create")
}

/**
 * 复制图片
 * */
fun webFileCopy(source: File, target: File): Boolean {
    var filein: FileInputStream? = null
    var express: FileOutputStream? = null
    val btye = ByteArray(1024)
    try {
        filein = FileInputStream(source)
        express = FileOutputStream(target)
        // Copies in 1024-byte chunks until read returns -1 at end of stream; a 2500-byte file
        // takes writes of 1024, 1024 and 452 bytes.
        var length = filein.read(btye)
        while (length > 0) {
            express.write(btye, 0, length)
            length = filein.read(btye)
        }
        return true
    }catch (e:Exception){
        e.printStackTrace()
        return false
    }
    finally {
        try {
            filein?.close()
            express?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
