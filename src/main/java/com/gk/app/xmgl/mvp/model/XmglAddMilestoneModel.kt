/*
 * Sends one add-milestone request and subscribes the caller's observer to it.
 */
package com.gk.app.xmgl.mvp.model

import com.gk.app.xmgl.mvp.api.XmglApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class XmglAddMilestoneModel {
   /**
    * Serializes map into a JSON request body with Gson and gets an XmglApi service from
    * RetrofitServiceManager. It then subscribes observer to the addMilestone call through
    * toSubscribeWith. The returned DisposableObserver is typed as nullable here and lets the
    * caller dispose the subscription.
    */
   fun addMilestone(map: HashMap<String, Any>, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*>? {
      return RetrofitServiceManager.getInstance().toSubscribeWith( RetrofitServiceManager.getInstance().creat(
          XmglApi::class.java).addMilestone(Gson().getRequestBody(map)
      ), observer
      )
   }
}
