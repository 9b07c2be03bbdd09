/*
 * Starts a location request through LocationUtil and passes each result to a callback held in a
 * field. When the lifecycle owner reaches ON_DESTROY, the field is cleared so later results are
 * dropped. This clearing only happens once the observer is added to a Lifecycle.
 */
package com.dorvarex.lib.config.gkfwtc.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.config.gkfwtc.utils.LocationUtil

class LocationObserver : LifecycleEventObserver {
    private var mLocationUnit: ((AMapLocation) -> Unit)? = null

    /**
     * 用户定位，定位结果回调给 locationUnit
     */
    fun startLocation(locationUnit: (AMapLocation) -> Unit) {
        mLocationUnit = locationUnit

        LocationUtil.getInstance()
            .startLocation {
                // Reads the field at delivery time, so a second startLocation call redirects
                // results from earlier requests too.
                mLocationUnit?.invoke(it)
            }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                LogUtils.d("LocationUtil", "onStateChanged ON_DESTROY")
                mLocationUnit = null
            }
            else -> {}
        }
    }
}
