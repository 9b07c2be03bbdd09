/*
 * Declares a view callback for a finished image upload, which passes a File and a data string that
 * may each be null.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView
import java.io.File

class PersonalCenterAvaterContract {
    interface IPersonalCenterAvaterView: IMvpView {
        fun uploadImageSuccess(file: File?, data: String?)
    }
}
