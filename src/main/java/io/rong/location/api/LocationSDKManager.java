/*
 * Acts as one process-wide entry point that routes map drawing, activity lifecycle events,
 * position updates and searches to a single LocationAdapter. getAdapter prefers an adapter set
 * through setCustomAdapter. Otherwise it lazily builds an AMap 2D or 3D adapter according to
 * LocationManager's map mode. Between onActivityCreate and onActivityDestroy the manager remembers
 * the current activity so refreshSelectedLocation can reach it. Position results go to
 * LocationDelegate3D, and looped results are also reported to RongIMClient for the conversation
 * LocationDelegate3D holds.
 */
package io.rong.location.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import io.rong.common.rlog.RLog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.RealTimeLocationType;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.location.AMapLocationActivity;
import io.rong.location.LocationDelegate3D;
import io.rong.location.LocationManager;
import io.rong.location.RongMapLocationInfo;
import io.rong.location.amap.AMap2DAdapter;
import io.rong.location.amap.AMap3DAdapter;

import java.util.List;

public class LocationSDKManager {
    private static final String TAG = "LocationSDKManager";
    /**
     * Built lazily by getAdapter and kept afterwards; it stays cached but unused while
     * customAdapter is non-null.
     */
    private LocationAdapter<? extends View> defaultAdapter;
    private LocationAdapter<? extends View> customAdapter;
    /**
     * Set in onActivityCreate and cleared in onActivityDestroy; only refreshSelectedLocation reads
     * it.
     */
    private Activity mActivity;
    private LocationSDKManager() {

    }

    /**
     * Holder class: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization makes that happen once.
     */
    private static class SingletonHandler {
        private static final LocationSDKManager INSTANCE = new LocationSDKManager();
    }

    public static LocationSDKManager getInstance() {
        return SingletonHandler.INSTANCE;
    }

    //region map control
    public View getMapView() {
        return getAdapter().getMapView();
    }

    public void drawMarker(LocationMessage message) {
        getAdapter().drawMarker(message);
    }

    //endregion

    //region 生命周期

    public void onActivityCreate(MapViewType type, Activity activity, Bundle savedInstanceState) {
        // Stored before forwarding, so refreshSelectedLocation can reach this activity from inside
        // the adapter's own create hook.
        mActivity = activity;
        getAdapter().onActivityCreate(type, activity, savedInstanceState);
    }

    public void onActivityStart(MapViewType type, Activity activity) {
        getAdapter().onActivityStart(type, activity);
    }

    public void onActivityResume(MapViewType type, Activity activity) {
        getAdapter().onActivityResume(type, activity);
    }

    public void onActivityPause(MapViewType type, Activity activity) {
        getAdapter().onActivityPause(type, activity);
    }

    public void onActivityStop(MapViewType type, Activity activity) {
        getAdapter().onActivityStop(type, activity);
    }

    public void onActivityDestroy(MapViewType type, Activity activity) {
        getAdapter().onActivityDestroy(type, activity);
        // Cleared only after the adapter's hook has run; from then on refreshSelectedLocation does
        // nothing until another onActivityCreate.
        mActivity = null;
    }

    public void onActivitySaveInstanceState(MapViewType type, Activity activity, Bundle outState) {
        getAdapter().onActivitySaveInstanceState(type, activity, outState);
    }

    public void onActivityResult(MapViewType type, Activity activity, int requestCode, int resultCode, Intent data) {
        getAdapter().onActivityResult(type, activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(MapViewType type, Activity baseMapActivity, int requestCode, String[] permissions, int[] grantResults) {
        getAdapter().onRequestPermissionsResult(type, baseMapActivity, requestCode, permissions, grantResults);
    }
    //endregion

    //region 地址获取定位

    public void updateMyLocation() {
        getAdapter().updateMyLocationOnce(new RongIMClient.ResultCallback<RongMapLocationInfo>() {
            @Override
            public void onSuccess(RongMapLocationInfo rongMapLocationInfo) {
                LocationDelegate3D.getInstance().sendOnMyLocationChanged(rongMapLocationInfo);
                LocationDelegate3D.getInstance().updateLastLatLng(rongMapLocationInfo);
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Failures are only logged; the error code is dropped and no retry is made.
                RLog.e(TAG, "update my location failed ");
            }
        });
    }


    public void updateMyLocationInLoop(int intervalTime) {
        // The int interval is widened to long for the adapter. Each fix is reported for the
        // conversation type and target id held by LocationDelegate3D, tagged with the adapter's
        // coordinate type, then saved as the last position.
        getAdapter().updateMyLocationLooper(intervalTime, new RongIMClient.ResultCallback<RongMapLocationInfo>() {
            @Override
            public void onSuccess(RongMapLocationInfo info) {
                RongIMClient.getInstance().updateRealTimeLocationStatus(LocationDelegate3D.getInstance().getConversationType(),
                        LocationDelegate3D.getInstance().getTargetId(), info.getLat(), info.getLng(), getAdapter().getCoordType());
                LocationDelegate3D.getInstance().updateLastLatLng(info);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                RLog.e(TAG, "update my location failed ");
            }
        });
    }

    public void stopMyLocation() {
        getAdapter().stopUpdateMyLocation();
    }

    public RealTimeLocationType getCoordType() {
        return getAdapter().getCoordType();
    }
    //endregion

    public LocationAdapter<? extends View> getCustomAdapter() {
        return customAdapter;
    }

    public void setCustomAdapter(LocationAdapter<? extends View> customAdapter) {
        this.customAdapter = customAdapter;
    }

    public LocationAdapter<? extends View> getAdapter() {
        // A custom adapter wins on every call, so setting it back to null falls back to the
        // default adapter.
        if (customAdapter != null) return customAdapter;
        if (defaultAdapter == null) {
            try {
                // Map_2D yields AMap2DAdapter and any other mode yields AMap3DAdapter; an
                // exception from either constructor is logged and leaves defaultAdapter null.
                if (LocationManager.getInstance().getMapMode() == LocationManager.MapMode.Map_2D) {
                    defaultAdapter = new AMap2DAdapter();
                } else {
                    defaultAdapter = new AMap3DAdapter();
                }
            } catch (Exception e) {
                RLog.e(TAG, "create default adapter failed :" + e.getMessage());
            }
        }
        // Reached when construction failed. Because defaultAdapter stays null, the next call tries
        // construction again before throwing.
        if (defaultAdapter == null)
            throw new RuntimeException("Not find AMap class !!!");
        return defaultAdapter;
    }

    public void refreshSelectedLocation(double lat, double lng, String poiName, String province) {
        // Only an AMapLocationActivity can take the selection; with no recorded activity or
        // another type, the call is silently ignored.
        if (mActivity != null && mActivity instanceof AMapLocationActivity) {
            ((AMapLocationActivity) mActivity).refreshSelectedLocation(lat, lng, poiName, province);
        }
    }

    /**
     * Has only a success method, so no failure is reported through it; the list holds
     * SearchLocationInfo or MapNearbyInfo items depending on the search.
     */
    public interface LocationSearchCallBack<T> {
        void searchSuccess(List<T> list);
    }

    public void searchLocation(Context context, String keyWord, String city, int pageSize, int page,
                               LocationSearchCallBack<SearchLocationInfo> callBack) {
        // city becomes the adapter's cityCode argument, and results come back through callBack
        // from the adapter.
        getAdapter().searchLocation(context, keyWord, city, pageSize, page, callBack);
    }

}
