/*
 * Pairs a create view with a model interface. The model's create and update methods each take
 * project fields, three Int switches and a raw response observer. Each returns a
 * DisposableObserver that the caller can dispose. The view's createSuccess receives a Boolean
 * isEdit.
 */
package com.gk.app.gkty.mvp.contract

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import io.reactivex.observers.DisposableObserver

class GktyCreateContract {
    interface GktyCreateView : IMvpView {
        fun createSuccess(isEdit: Boolean)
    }

    /**
     * Both methods report through the observer argument rather than a return value, since they
     * return only the DisposableObserver.
     */
    interface GktyCreateModel {
        /**
         * update takes a uid first and then the same arguments as create in the same order, so the
         * switch Ints must not be reordered between the two calls.
         */
        fun update(uid: String, projectName: String, startDt: String, endDt: String, projectBrief: String, sensitiveWordsSwitch: Int, commentSwitch: Int, requestSwitch: Int, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>): DisposableObserver<*>
        fun create(projectName: String, startDt: String, endDt: String, projectBrief: String, sensitiveWordsSwitch: Int, commentSwitch: Int, requestSwitch: Int, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>): DisposableObserver<*>
    }
}
