/*
 * Launches CameraActivity for a result to photograph one side of an ID card, saving the image
 * under a side-specific file name in the directory returned by createFileD() of the submitting
 * activity.
 */
package com.gk.app.srls.ui.activity

import android.content.Intent

import com.gk.lib.bdocr.ui.activity.CameraActivity

import java.io.File

// Opens the OCR camera for the front or back side of an ID card
internal class CameraOpener(private val type: String, private val activity: SrlsSubmitZlActivity, private val requestCode:Int) : () -> Unit {


    override fun invoke() {
        val outputName: String
        val contentType: String
        // Any type other than exactly "front" falls through to the back side.
        if ("front" == type) {
            outputName = "idFront.jpg"
            contentType = "IDCardFront"
        } else {
            outputName = "idBack.jpg"
            contentType = "IDCardBack"
        }
        val intent = Intent(activity, CameraActivity::class.java)
        intent.putExtra(
            "outputFilePath",
            File(activity.createFileD(), outputName).absolutePath
        )
        intent.putExtra("nativeEnable", true)
        intent.putExtra("nativeEnableManual", true)
        intent.putExtra("contentType", contentType)
        // The result arrives in the submitting activity under the requestCode passed in.
        activity.startActivityForResult(intent, requestCode)
    }

}
