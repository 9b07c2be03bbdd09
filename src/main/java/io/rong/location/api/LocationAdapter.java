/*
 * Defines the contract that a map provider implements for the location feature. A provider
 * supplies a map view of type MV, draws and moves markers, and fetches the device position once or
 * repeatedly. It also tracks real-time participants and runs keyword searches. LocationSDKManager
 * picks one adapter and forwards map, location, search and activity lifecycle calls to it. The few
 * concrete methods here are empty hooks for subclasses or a hand-off back to that manager.
 */
package io.rong.location.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.RealTimeLocationType;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.UserInfo;
import io.rong.location.RongMapLocationInfo;

import java.util.List;

public abstract class LocationAdapter<MV extends View> {
    private static final String TAG = "BaseLocationAdapter";

    public abstract MV getMapView();

    public abstract void drawMarker(LocationMessage message);

    public abstract void locateToCoordinates(double lat, double lng);

    public abstract void updateParticipantMarker(double lat, double lng, String userId);

    public abstract void addLocatedMarker(double lat, double lng, String userId);

    public abstract void updateMyLocationOnce(RongIMClient.ResultCallback<RongMapLocationInfo> callback);

    /**
     * Paired with stopUpdateMyLocation, which LocationSDKManager.stopMyLocation calls. The manager
     * passes its int interval widened to long, and its callback reports every successful fix to
     * RongIMClient as a real-time location update.
     */
    public abstract void updateMyLocationLooper(long interTime, RongIMClient.ResultCallback<RongMapLocationInfo> callback);

    public abstract void stopUpdateMyLocation();

    /**
     * The value returned here is sent with every looped position update, so it should describe the
     * coordinate system of the lat and lng this adapter reports.
     */
    public abstract RealTimeLocationType getCoordType();

    public abstract void initRealTimeUserInfo(List<String> userIds);

    public abstract View getRealTimeUserAvatar(String rongUserInfo);

    public abstract void addRealTimeUser(String userId);
    /**
     * 更新实时位置时，用户信息有更新
     */
    public abstract void updateRealTimeUserInfo(UserInfo info);

    public abstract void removeRealTimeUser(String userId);

    // Passes the selected location on to the current location activity
    public void refreshSelectedLocation(double lat, double lng, String poiName, String province) {
        // Goes through the manager, so nothing happens unless the activity recorded by the
        // manager's onActivityCreate is an AMapLocationActivity.
        LocationSDKManager.getInstance().refreshSelectedLocation(lat, lng, poiName, province);
    }

    public abstract void searchLocation(Context context, String keyword, String cityCode, int pageSize, int page,
                                        LocationSDKManager.LocationSearchCallBack<SearchLocationInfo> callBack);
    public abstract String getMapUrl(double lat, double lng);

    /**
     * Empty by default, so unless a subclass overrides it, callBack is never invoked.
     */
    public void searchNearbyInfo(String poi, String province, double lat, double lng, int pageSize,
                                 int page, LocationSDKManager.LocationSearchCallBack<MapNearbyInfo> callBack) {
    }

    //region 生命周期
    public void onActivityCreate(MapViewType type, Activity activity, Bundle savedInstanceState) {

    }

    /**
     * Like onActivityCreate above and the hooks below, this is an empty default.
     * LocationSDKManager forwards each activity event with its MapViewType, so subclasses override
     * only what their map view needs.
     */
    public void onActivityStart(MapViewType type, Activity activity) {

    }

    public void onActivityResume(MapViewType type, Activity activity) {

    }

    public void onActivityPause(MapViewType type, Activity activity) {

    }

    public void onActivityStop(MapViewType type, Activity activity) {

    }

    public void onActivityDestroy(MapViewType type, Activity activity) {

    }

    public void onActivitySaveInstanceState(MapViewType type, Activity activity, Bundle outState) {

    }

    public void onActivityResult(MapViewType type, Activity baseMapActivity, int requestCode, int resultCode, Intent data) {

    }

    public void onRequestPermissionsResult(MapViewType type, Activity baseMapActivity, int requestCode, String[] permissions, int[] grantResults) {

    }
    //endregion
}
