/*
 * Adapts the AMap SDK to the LocationAdapter contract. It owns one MapView per activity and sets
 * it up in one of three modes, preview, location picking or real-time sharing, picked in
 * onActivityCreate. In location mode the adapter is the map's LocationSource and its camera
 * listener: each camera stop starts a reverse geocode and a marker bounce, and the geocode result
 * goes back out through refreshSelectedLocation. One shared AMapLocationClient serves both
 * one-shot and periodic fixes, and each new request replaces the previous listener. In real-time
 * mode the per-user markers are kept in mUserTargetMap, and their avatars are loaded with Glide.
 */
package io.rong.location.amap;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import io.rong.common.RLog;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imkit.utils.RongUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.RealTimeLocationType;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.UserInfo;
import io.rong.location.RongMapLocationInfo;
import io.rong.location.api.LocationAdapter;
import io.rong.location.api.LocationSDKManager;
import io.rong.location.api.MapNearbyInfo;
import io.rong.location.api.MapViewType;
import io.rong.location.api.SearchLocationInfo;
import io.rong.locationKit.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lifecycle calls must arrive in order: onActivityCreate first, which creates the MapView and the
 * map, and onActivityDestroy last, which drops them; methods called after destroy mostly return
 * early on the null map.
 */
public class AMap3DAdapter
    extends LocationAdapter<MapView>
    implements LocationSource, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Taken from mMapview in initMap and set to null in onActivityDestroy, so several methods test
     * it before using it.
     */
    private AMap mAMap;

    private MapView mMapview;
    /**
     * Handed over by the map in activate once initLocationMapView registers this adapter as the
     * location source; onMyLocationChange pushes fixes into it to draw the my-location dot.
     */
    private LocationSource.OnLocationChangedListener mOnLocationChangedListener;
    /**
     * Rebuilt by addLocatedMarker and drawMarker; the bounce animation puts this icon back on
     * mMarker when it ends.
     */
    private BitmapDescriptor mBitmapDescriptor;
    /**
     * The one selected-position marker of location mode; addLocatedMarker removes the old one
     * before adding a new one.
     */
    private Marker mMarker;
    /**
     * Created only in location mode; while it is null, onCameraChangeFinish skips the reverse
     * geocode.
     */
    private GeocodeSearch mGeocodeSearch;
    /**
     * Built lazily on the first camera stop and restarted on later stops, so it keeps the height
     * the view had when it was built.
     */
    private ValueAnimator animator;
    /**
     * Shared by the one-shot and the looping update; stopUpdateMyLocation sets it to null so that
     * the next update builds a new client.
     */
    private AMapLocationClient mLocationClient = null;
    /**
     * Keyed by user id; each entry holds the clickable avatar view and the map marker for that
     * participant, and at most one entry exists per id.
     */
    private final Map<String, UserTarget> mUserTargetMap = new HashMap<>();
    private Activity mActivity;
    /**
     * Kept so it can be unregistered before a later update installs its own listener.
     */
    private AMapLocationListener mAMapLocationListener = null;
    /**
     * Passed to the settings screen; onActivityResult uses it to tell when to run initMap again.
     */
    private static final int REQUEST_OPEN_LOCATION_SERVICE = 50;
    private static final String TAG = "AMap3DAdapter";
    private MapViewType mMapViewType;
    /**
     * Becomes true once the camera has been centred on the current user's first real-time fix, so
     * later fixes do not pull the camera back.
     */
    private boolean mHasAnimate;
    /**
     * Reported by getCoordType; aMapInfoToRongLocationInfo rewrites it on every converted fix.
     */
    private io.rong.imlib.location.RealTimeLocationType mRealTimeLocationType =
        io.rong.imlib.location.RealTimeLocationType.GCJ02;

    @Override
    public void onActivityCreate(
        MapViewType mapViewType, Activity activity, @Nullable Bundle savedInstanceState) {
        // The mode is stored before initMap, because initMap chooses its setup from it.
        mMapViewType = mapViewType;
        // note: 此处初始化 mMapView 仅依赖 ApplicationContext。
        mMapview = new MapView(activity.getApplicationContext());
        // MapView.onCreate must run before getMap in initMap so the map is ready to configure.
        mMapview.onCreate(savedInstanceState);
        mActivity = activity;
        initMap();
    }

    /**
     * Also runs again from onActivityResult. Real-time mode goes through checkMapPermission, so
     * its map is only set up once location services are on.
     */
    private void initMap() {
        mAMap = mMapview.getMap();

        if (mMapViewType == MapViewType.Preview) {
            initPreviewMapView();
        } else if (mMapViewType == MapViewType.Location) {
            initLocationMapView();
        } else if (mMapViewType == MapViewType.RealTime) {
            checkMapPermission();
        }
    }

    private void initRealTimeMap() {
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // Animating the zoom to 17 keeps the current centre; the camera moves to the user later,
        // in updateParticipantMarker.
        final CameraUpdate yourLocation = CameraUpdateFactory.zoomTo(17);
        mAMap.animateCamera(yourLocation, null);
    }

    @Override
    public void onActivityResult(
        MapViewType mapViewType, Activity activity, int requestCode, int resultCode, Intent data) {
        // resultCode is not read: initMap checks the location service state again itself and shows
        // the dialog again if it is still off.
        if (mapViewType == MapViewType.RealTime) {
            if (requestCode == REQUEST_OPEN_LOCATION_SERVICE) {
                initMap();
            }
        }
    }

    /**
     * If location services are off, a dialog offers the settings screen, and the map stays
     * unconfigured until onActivityResult runs initMap again. If they are on, the real-time map is
     * set up, and a second dialog may ask for background location.
     */
    private void checkMapPermission() {
        boolean openGPS = RongUtils.isLocationServiceEnabled(mActivity);
        if (!openGPS) {
            new AlertDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.rc_location_sevice_dialog_title))
                .setMessage(mActivity.getString(R.string.rc_location_sevice_dialog_messgae))
                .setPositiveButton(
                    mActivity.getString(R.string.rc_location_sevice_dialog_confirm),
                    new DialogInterface.OnClickListener() {
                        public void onClick(
                            @NonNull DialogInterface dialog, int which) {
                            // If the location-settings screen cannot be started, the general
                            // settings screen is opened instead, under the same request code, so
                            // onActivityResult still runs initMap again.
                            try {
                                Intent intent =
                                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                mActivity.startActivityForResult(intent, REQUEST_OPEN_LOCATION_SERVICE);
                            } catch (Exception e) {
                                Intent intent =
                                    new Intent(Settings.ACTION_SETTINGS);
                                mActivity.startActivityForResult(intent, REQUEST_OPEN_LOCATION_SERVICE);
                            }
                        }
                    })
                .create()
                .show();
        } else {
            initRealTimeMap();
            // A boolean resource lets the host app choose whether the background-location prompt
            // is shown at all.
            boolean isBackgroundPermissionEnable = mActivity.getResources().getBoolean(R.bool.rc_enable_background_location_permission);
            // ACCESS_BACKGROUND_LOCATION exists only from Android 10 (Q), so earlier versions skip
            // this check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isBackgroundPermissionEnable) {
                if (!PermissionCheckUtil.checkPermissions(mActivity, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION})) {
                    new AlertDialog.Builder(mActivity, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                            .setMessage("应用在后台仍想访问您的位置信息，在设置中选择始终允许")
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        @NonNull DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // A "package:" URI opens this app's own details page, where
                                    // the user can pick always-allow as the dialog message asks.
                                    intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                                    // Started without a request code, so coming back from that
                                    // page runs nothing here.
                                    mActivity.startActivity(intent);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        @NonNull DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        }
    }

    /**
     * Registering this adapter as the location source makes the map call activate, and
     * onMyLocationChange then feeds fixes into the dot. If the geocoder constructor throws,
     * mGeocodeSearch stays null and camera stops only bounce the marker.
     */
    private void initLocationMapView() {
        mAMap.setLocationSource(this); // 设置定位监听
        mAMap.setMyLocationEnabled(true); // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        mAMap.getUiSettings().setZoomControlsEnabled(false); // true，设置默认缩放按钮是否显示，false为不显示，默认为true。
        mAMap.getUiSettings().setMyLocationButtonEnabled(false); // true, 设置默认定位按钮是否显示
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // A zero stroke width and a transparent fill mean only the custom icon is drawn, with no
        // visible accuracy circle.
        MyLocationStyle myLocationStyle = new MyLocationStyle();

        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(
            BitmapDescriptorFactory.fromResource(R.drawable.rc_location_my_locator));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeWidth(0.0f);
        myLocationStyle.strokeColor(R.color.rc_main_theme);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);

        // 将自定义的 myLocationStyle 对象添加到地图上
        mAMap.setMyLocationStyle(myLocationStyle);

        // 地理查询
        try {
            // Note: 此处初始化 mGeocodeSearch 仅依赖 ApplicationContext。
            mGeocodeSearch = new GeocodeSearch(mActivity.getApplicationContext());
            // Reverse-geocode results come back to onRegeocodeSearched on this adapter.
            mGeocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // From here on, every camera stop reaches onCameraChangeFinish, which reverse-geocodes the
        // centre of the map.
        mAMap.setOnCameraChangeListener(this);
    }

    /**
     * A static map for showing a place: no location layer, no tilt and no built-in controls.
     */
    private void initPreviewMapView() {
        mAMap.setMyLocationEnabled(false); // 设置为false表示隐藏定位蓝点并不进行定位，默认是false。
        mAMap.getUiSettings().setTiltGesturesEnabled(false); // false 禁⽌倾斜的手势操作。
        mAMap.getUiSettings().setZoomControlsEnabled(false); // true，设置默认缩放按钮是否显示，false为不显示，默认为true。
        mAMap.getUiSettings().setMyLocationButtonEnabled(false); // true, 设置默认定位按钮是否显示
    }

    /**
     * Clears everything tied to the destroyed activity so that a later onActivityCreate starts
     * fresh; the location client is left for stopUpdateMyLocation to release.
     */
    @Override
    public void onActivityDestroy(MapViewType mapViewType, Activity activity) {
        if (mMapview != null) {
            // The MapView is destroyed before the fields that point into it are cleared.
            mMapview.onDestroy();
        }
        mMapview = null;
        mActivity = null;
        mOnLocationChangedListener = null;
        mAMapLocationListener = null;
        mBitmapDescriptor = null;
        mMarker = null;
        if (mAMap != null) {
            // Clearing removes every marker, participant markers included, before the map is
            // dropped.
            mAMap.clear();
        }
        mAMap = null;
        mGeocodeSearch = null;
        animator = null;
        // Entries point at markers of the map just cleared, so emptying the map makes the next
        // session create new ones; resetting mHasAnimate lets that session centre on the current
        // user again.
        mUserTargetMap.clear();
        mHasAnimate = false;
    }

    @Override
    public void onActivitySaveInstanceState(
        MapViewType mapViewType, Activity activity, Bundle outState) {
        if (mMapview != null) {
            mMapview.onSaveInstanceState(outState);
        }
    }

    /**
     * Runs a keyword POI search in cityCode, one page of size results at a time. It answers
     * asynchronously through onPoiSearched, and each POI's title becomes both its name and its
     * poi, with the snippet as the address. No results and a construction failure both give the
     * callback an empty list.
     */
    @Override
    public void searchLocation(
        Context context,
        String query,
        String cityCode,
        int size,
        int page,
        LocationSDKManager.LocationSearchCallBack<SearchLocationInfo> callBack) {
        try {
            PoiSearch.Query currentQuery = new PoiSearch.Query(query, "", cityCode);
            currentQuery.setPageSize(size);
            currentQuery.setPageNum(page);
            PoiSearch poiSearch = new PoiSearch(context, currentQuery);
            poiSearch.setOnPoiSearchListener(
                new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult poiResult, int i) {
                        // The error code i is not read, so a failed search and a search with no
                        // matches both reach the callback as an empty list.
                        if (poiResult != null && poiResult.getPois().size() > 0) {
                            List<PoiItem> poiItems = poiResult.getPois();
                            List<SearchLocationInfo> searchLocationInfos = new ArrayList<>();
                            for (int index = 0; index < poiItems.size(); index++) {
                                PoiItem poiItem = poiItems.get(index);
                                SearchLocationInfo info =
                                    new SearchLocationInfo(
                                        poiItem.getTitle(), poiItem.getSnippet());
                                info.setLongitude(poiItem.getLatLonPoint().getLongitude());
                                info.setLatitude(poiItem.getLatLonPoint().getLatitude());
                                info.setPoi(poiItem.getTitle());
                                info.setProvince(poiItem.getProvinceName());
                                searchLocationInfos.add(info);
                            }
                            callBack.searchSuccess(searchLocationInfos);
                        } else {
                            callBack.searchSuccess(Collections.emptyList());
                        }
                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int i) {}
                });
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
            callBack.searchSuccess(Collections.emptyList());
        }
    }

    /**
     * Pans to the point at the current zoom, since changeLatLng keeps the zoom. The camera
     * listener is detached first so the move does not start a reverse geocode or a bounce.
     */
    @Override
    public void locateToCoordinates(double latitude, double longitude) {
        // A call after onActivityDestroy does nothing.
        if (mAMap == null) return;
        final LatLng latLng = new LatLng(latitude, longitude);
        CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(latLng);
        mAMap.setOnCameraChangeListener(null);
        mAMap.animateCamera(
            cameraUpdate,
            new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    if (mMarker != null) {
                        // The marker is set to the geographic target once the camera has arrived
                        // there.
                        mMarker.setPosition(latLng);
                    }
                    // The listener is restored 300 ms after the animation finishes, and only while
                    // the map view is still attached, so trailing camera events from this move are
                    // ignored. If the animation is cancelled, onCancel restores the listener
                    // right away.
                    mMapview.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (mMapview != null && mMapview.isAttachedToWindow()) {
                                    mAMap.setOnCameraChangeListener(AMap3DAdapter.this);
                                }
                            }
                        },
                        300);
                }

                @Override
                public void onCancel() {
                    // Checks mAMap because cancelling can happen after onActivityDestroy has set
                    // it to null.
                    if (mAMap != null) {
                        mAMap.setOnCameraChangeListener(AMap3DAdapter.this);
                    }
                }
            });
    }

    /**
     * Searches a fixed list of POI categories within 6000 m of the point and returns the results
     * through the callback as MapNearbyInfo. Page 1 also starts with the caller's own point,
     * marked checked, so with size 20 page 1 gives up to 21 items and page 2 up to 20.
     */
    @Override
    public void searchNearbyInfo(
        final String poi,
        final String province,
        final double latitude,
        final double longitude,
        int size,
        final int page,
        final LocationSDKManager.LocationSearchCallBack<MapNearbyInfo> callBack) {
        try {
            // The keyword and city are empty and the categories are joined with '|', so only the
            // circle bound set below limits where results come from.
            PoiSearch.Query currentQuery =
                new PoiSearch.Query(
                    "",
                    "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|"
                        + "医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|"
                        + "交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施",
                    "");
            currentQuery.setPageSize(size);
            currentQuery.setPageNum(page);
            PoiSearch poiSearch = new PoiSearch(mActivity.getApplicationContext(), currentQuery);
            poiSearch.setBound(
                new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 6000));
            poiSearch.setOnPoiSearchListener(
                new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult poiResult, int i) {
                        if (poiResult != null && poiResult.getPois().size() > 0) {
                            List<MapNearbyInfo> searchLocationInfos = new ArrayList<>();
                            List<PoiItem> poiItems = poiResult.getPois();
                            // The caller's own place is added only on the first page, so later
                            // pages do not repeat it; an empty result list skips it on page 1 too.
                            if (page == 1) {
                                MapNearbyInfo info = new MapNearbyInfo();
                                info.setName(poi);
                                info.setProvince(province);
                                info.setChecked(true);
                                info.setLongitude(longitude);
                                info.setLatitude(latitude);
                                info.setPoi(poi);
                                searchLocationInfos.add(info);
                            }
                            for (int index = 0; index < poiItems.size(); index++) {
                                PoiItem poiItem = poiItems.get(index);
                                MapNearbyInfo info =
                                    new MapNearbyInfo(
                                        poiItem.getTitle(), poiItem.getSnippet());
                                info.setLongitude(poiItem.getLatLonPoint().getLongitude());
                                info.setLatitude(poiItem.getLatLonPoint().getLatitude());
                                info.setPoi(poiItem.getTitle());
                                info.setProvince(poiItem.getProvinceName());
                                searchLocationInfos.add(info);
                            }
                            callBack.searchSuccess(searchLocationInfos);
                        } else {
                            callBack.searchSuccess(Collections.emptyList());
                        }
                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int i) {}
                });
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a static-map image URL. Coordinates go in longitude,latitude order for both the
     * centre and a marker labelled A, at zoom 16, scale 2 and size 408*240.
     */
    @Override
    public String getMapUrl(double latitude, double longitude) {
        return "https://restapi.amap.com/v3/staticmap?location="
            + longitude
            + ","
            + latitude
            + "&zoom=16&scale=2&size=408*240&markers=mid,,A:"
            + longitude
            + ","
            + latitude
            + "&key=YOUR_AMAP_WEB_API_KEY";
    }

    /**
     * Returns early once the map or activity is gone or finishing. The latitude and longitude only
     * place the new marker at first: it is then pinned to the centre pixel of the map view, so it
     * stays at screen centre while the map pans under it.
     */
    @Override
    public void addLocatedMarker(double latitude, double longitude, String poi) {
        if (mAMap == null || mActivity == null || mActivity.isDestroyed() || mActivity.isFinishing()) return;

        mBitmapDescriptor =
            BitmapDescriptorFactory.fromResource(R.drawable.rc_location_marker);
        MarkerOptions markerOption =
            new MarkerOptions().position(new LatLng(latitude, longitude)).icon(mBitmapDescriptor);

        // Removing the previous marker keeps exactly one selected-position marker on the map.
        if (mMarker != null) {
            mMarker.remove();
        }
        mMarker = mAMap.addMarker(markerOption);
        // With a 1080×720 map view the marker is pinned to pixel (540, 360).
        mMarker.setPositionByPixels(mMapview.getWidth() / 2, mMapview.getHeight() / 2);
    }

    /**
     * 更新本地用户位置信息
     *
     * @param getLocationInfoCallback
     */
    @Override
    public void updateMyLocationOnce(
        final RongIMClient.ResultCallback<RongMapLocationInfo> getLocationInfoCallback) {
        // Stops and unregisters whatever request is running, one-shot or looping, before
        // installing a new listener, so only the latest caller's callback gets fixes. Every
        // non-null fix, even one whose error code is set, goes to onSuccess and then to the
        // my-location dot.
        try {
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.unRegisterLocationListener(mAMapLocationListener);
            } else {
                // Note: 此处初始化 mLocationClient 仅依赖 ApplicationContext。
                mLocationClient = new AMapLocationClient(mActivity.getApplicationContext());
            }
            // A new listener is made on each call, so each callback is tied to its own call.
            mAMapLocationListener =
                new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        if (aMapLocation == null) {
                            return;
                        }
                        RongMapLocationInfo getLocationInfo = aMapInfoToRongLocationInfo(aMapLocation);
                        getLocationInfoCallback.onSuccess(getLocationInfo);
                        // This moves the dot and the camera only in location mode, where activate
                        // has supplied the listener.
                        onMyLocationChange(getLocationInfo);
                    }
                };
            mLocationClient.setLocationListener(mAMapLocationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The client is null here only when its constructor threw in the try block above; the
        // callback then gets UNKNOWN and no request starts.
        if (mLocationClient != null) {
            // 初始化AMapLocationClientOption对象
            // 声明AMapLocationClientOption对象
            AMapLocationClientOption mLocationOption = null;
            // Options for a single fix: it waits for a fresh Wi-Fi scan, returns an address, gives
            // up after 30 s, uses high accuracy, and turns off both the location cache and mock
            // locations.
            mLocationOption = new AMapLocationClientOption();
            /**
             * 设置是否单次定位
             * true: 启动单次定位
             * false: 启动为持续定位
             * 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，注意设置合适的定位时间的间隔（建议设置不小于2s），并且在合适时间调用stopLocation()方法来取消定位请求。
             */
            mLocationOption.setOnceLocation(true);
            /**
             * 设置是否等待设备wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用。
             * <p>在单次定位请求时，需要设置好间隔时间{@link AMapLocationClientOption#setInterval(long)}，小于1000ms的单次定位请求，将不会等待wifi刷新就会返回定位结果。大于等于1000ms的单次定位请求，将会保证在网络可用的情况下wifi刷新后进行定位。</p>
             * @param once 传入true时会等待wifi立即刷新，同时自动变为单次定位。传入false则不影响现在的定位模式。
             */
            mLocationOption.setOnceLocationLatest(true);
            /** 设置是否返回地址信息（默认返回地址信息） */
            mLocationOption.setNeedAddress(true);
            /** 设置请求超时时间(毫秒)，默认：30秒，在仅设备模式下无效 */
            mLocationOption.setHttpTimeOut(30000);
            mLocationOption.setWifiScan(true);
            /**
             * 设置定位模式*/
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            /**
             * 设置是否开启缓存
             * 注意：
             * 只有在高精度模式和低功耗模式下的单次定位有效，其他方式无效。
             * 单次定位默认开启定位缓存，即true，如需关闭定位缓存请设置为false
             */
            mLocationOption.setLocationCacheEnable(false);
            /**
             * 设置是否允许模拟位置
             * true：允许模拟位置
             * false:不允许模拟位置，如果现在正在用模拟位置，定位结果将模拟位置进行偏离。
             */
            mLocationOption.setMockEnable(false);
            /** 给定位客户端对象设置定位参数 */
            mLocationClient.setLocationOption(mLocationOption);
            /** 启动定位 */
            mLocationClient.startLocation();
        } else {
            // Reached only when no client could be built, so the caller still gets an answer.
            getLocationInfoCallback.onError(RongIMClient.ErrorCode.UNKNOWN);
        }
    }

    /**
     * 持续更新本地用户位置信息
     *
     * @param during
     * @param getLocationInfoCallback
     */
    @Override
    public void updateMyLocationLooper(
        final long during, final RongIMClient.ResultCallback<RongMapLocationInfo> getLocationInfoCallback) {
        // Runs the same client-replacement steps as updateMyLocationOnce but keeps locating until
        // stopUpdateMyLocation or another update replaces the listener. Its listener only calls
        // the callback and never moves the map or the my-location dot.
        try {
            RLog.d(TAG, "updateMyLocationLooper: start location = " + mLocationClient);
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.unRegisterLocationListener(mAMapLocationListener);
            } else {
                // Note: 此处初始化 mLocationClient 仅依赖 ApplicationContext。
                mLocationClient = new AMapLocationClient(mActivity.getApplicationContext());
            }
            mAMapLocationListener =
                new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        if (aMapLocation == null) {
                            return;
                        }
                        RLog.d(TAG, "onLocationChanged: " + aMapLocation);
                        RongMapLocationInfo getLocationInfo = aMapInfoToRongLocationInfo(aMapLocation);
                        getLocationInfoCallback.onSuccess(getLocationInfo);
                    }
                };
            mLocationClient.setLocationListener(mAMapLocationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mLocationClient != null) {
            // 初始化AMapLocationClientOption对象
            // 声明AMapLocationClientOption对象
            AMapLocationClientOption mLocationOption = null;
            // during is in seconds and is turned into milliseconds: during = 5 gives
            // setInterval(5000), one fix every 5 s.
            mLocationOption = new AMapLocationClientOption();
            /**
             * 设置定位间隔,单位毫秒,默认为2000ms，在持续定位模式才会调用
             */
            mLocationOption.setInterval(during * 1000);
            /** 设置是否返回地址信息（默认返回地址信息） */
            mLocationOption.setNeedAddress(true);
            /** 设置请求超时时间(毫秒)，默认：30秒，在仅设备模式下无效 */
            mLocationOption.setHttpTimeOut(30000);
            mLocationOption.setWifiScan(true);
            /**
             * 设置是否开启缓存
             * 注意：
             * 只有在高精度模式和低功耗模式下的单次定位有效，其他方式无效。
             * 单次定位默认开启定位缓存，即true，如需关闭定位缓存请设置为false
             */
            mLocationOption.setLocationCacheEnable(false);
            /**
             * 设置是否允许模拟位置
             * true：允许模拟位置
             * false:不允许模拟位置，如果现在正在用模拟位置，定位结果将模拟位置进行偏离。
             */
            mLocationOption.setMockEnable(false);
            /**
             * 设置定位模式*/
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            /** 给定位客户端对象设置定位参数 */
            mLocationClient.setLocationOption(mLocationOption);
            /** 启动定位 */
            mLocationClient.startLocation();
        } else {
            // Same as the one-shot path: no client could be built, so the error is reported
            // instead.
            getLocationInfoCallback.onError(RongIMClient.ErrorCode.UNKNOWN);
        }
    }

    /**
     * Turns the fix into an android Location with provider "AMap" for the listener the map gave in
     * activate, then jumps the camera to the fix at zoom 17 without animation. Nothing happens
     * outside location mode, where no listener is set.
     */
    private void onMyLocationChange(RongMapLocationInfo locationInfo) {
        if (mAMap == null) return;
        if (mOnLocationChangedListener != null) {
            Location location = new Location("AMap");
            location.setLatitude(locationInfo.getLat());
            location.setLongitude(locationInfo.getLng());
            location.setTime(locationInfo.getTime());
            location.setAccuracy(locationInfo.getAccuracy());
            mOnLocationChangedListener.onLocationChanged(location);
            mAMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    new LatLng(locationInfo.getLat(), locationInfo.getLng()), 17.0f));
        }
    }

    /**
     * Does nothing when no client exists. Otherwise it stops and drops the client, so the next
     * update call builds a new one.
     */
    @Override
    public void stopUpdateMyLocation() {
        RLog.d(TAG, "stopUpdateMyLocation: " + mLocationClient);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mAMapLocationListener);
            mAMapLocationListener = null;
            mLocationClient = null;
        }
    }

    @Override
    public void onActivityPause(MapViewType mapViewType, Activity activity) {
        if (mMapview != null) {
            mMapview.onPause();
        }
    }

    @Override
    public void onActivityResume(MapViewType mapViewType, Activity activity) {
        if (mMapview != null) {
            mMapview.onResume();
        }
    }

    @Override
    public MapView getMapView() {
        return mMapview;
    }

    @Override
    public void drawMarker(LocationMessage locationMessage) {
        // Uses the map from mMapview directly instead of mAMap, so it works in any mode once
        // onActivityCreate has run.
        AMap map = mMapview.getMap();
        double lat = locationMessage.getLat();
        double lng = locationMessage.getLng();
        String poi = locationMessage.getPoi();
        mBitmapDescriptor =
            BitmapDescriptorFactory.fromResource(R.drawable.rc_location_marker);
        // The anchor (0.5, 0.5) centres the icon on the point; the snippet holds "lat,lng", for
        // example "31.2,121.5".
        Marker marker =
            map.addMarker(
                new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(new LatLng(lat, lng))
                    .title(poi)
                    .snippet(lat + "," + lng)
                    .draggable(false)
                    .icon(mBitmapDescriptor));
        // The adapter is set before showInfoWindow so the window opens with the custom layout.
        map.setInfoWindowAdapter(new AmapInfoWindowAdapter(mActivity.getApplicationContext()));
        marker.showInfoWindow();
        // Jumps with no animation to zoom 16 and bearing 0, so the map always opens facing north.
        map.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder()
                    .target(new LatLng(lat, lng))
                    .zoom(16)
                    .bearing(0)
                    .build()));
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The listener is kept until onActivityDestroy, because deactivate leaves it in place.
        mOnLocationChangedListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {}

    /**
     * Intermediate camera positions are ignored; only onCameraChangeFinish acts.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {}

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Reverse-geocodes the new centre within a 50 m radius in AMAP coordinates; the answer
        // arrives in onRegeocodeSearched. The bounce runs only when a selected-position marker
        // exists.
        LatLonPoint revGeoPoint =
            new LatLonPoint(
                cameraPosition.target.latitude, cameraPosition.target.longitude); // 构造点
        RegeocodeQuery reverseCodingQuery =
            new RegeocodeQuery(revGeoPoint, 50, GeocodeSearch.AMAP); // 初始化 query

        if (mGeocodeSearch != null) mGeocodeSearch.getFromLocationAsyn(reverseCodingQuery);
        if (mMarker != null) animMarker();
    }

    /**
     * Moves the marker's screen y from half the view height up by 30 px and back: 150 ms each way,
     * with one REVERSE repeat, 300 ms in all. With an 800 px view, y goes 400→370→400 while x
     * stays at the centre.
     */
    private void animMarker() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            // Later stops restart the animator built on the first one, so listeners are not added
            // twice.
            if (animator != null) {
                animator.start();
                return;
            }
            animator =
                ValueAnimator.ofFloat(mMapview.getHeight() / 2, mMapview.getHeight() / 2 - 30);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(150);
            animator.setRepeatCount(1);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float value = (Float) animation.getAnimatedValue();
                        mMarker.setPositionByPixels(
                            mMapview.getWidth() / 2, Math.round(value.floatValue()));
                    }
                });
            animator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // When the bounce ends, the marker gets back the icon last set by
                        // addLocatedMarker or drawMarker.
                        mMarker.setIcon(mBitmapDescriptor);
                    }
                });
            animator.start();
        }
    }

    /**
     * Strips the province, city and district names from the formatted address and sends the rest
     * on with the queried point. For example "ProvinceCityDistrict Road 1" becomes " Road 1". A
     * null result sends (0, 0, "", ""). The result code i is not read.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        if (regeocodeResult != null) {
            RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();

            double latitude = regeocodeResult.getRegeocodeQuery().getPoint().getLatitude();
            double longitude = regeocodeResult.getRegeocodeQuery().getPoint().getLongitude();
            String address_name = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            // The value passed last to refreshSelectedLocation is the province, not the city.
            String city = address.getProvince();
            refreshSelectedLocation(
                latitude,
                longitude,
                address_name
                    .replace(address.getProvince(), "")
                    .replace(address.getCity(), "")
                    .replace(address.getDistrict(), ""),
                city);
        } else {
            refreshSelectedLocation(0, 0, "", "");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {}

    private void removeParticipantMarker(final UserTarget userTarget) {
        // Only removes the marker from the map; the caller has already taken the entry out of
        // mUserTargetMap.
        userTarget.getTargetMarker().remove();
    }

    @Override
    public void updateParticipantMarker(final double latitude, final double longitude, final String userId) {
        // Posting runs the update on the view's UI thread. The runnable then does nothing if the
        // view has been cleared or detached by the time it runs.
        mMapview.post(
            new Runnable() {
                @Override
                public void run() {
                    // Reads the field when the runnable runs, because onActivityDestroy may have
                    // cleared it after the post.
                    MapView AMapView = mMapview;
                    if (AMapView != null && AMapView.isAttachedToWindow()) {
                        UserTarget userTarget = mUserTargetMap.get(userId);
                        if (userTarget == null) {
                            // A user seen for the first time gets a marker at once; the avatar is
                            // loaded only if the user-info manager already returns this user.
                            userTarget = createUserTargetById(userId);
                            mUserTargetMap.put(userId, userTarget);
                            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
                            if (userInfo != null) {
                                updateUserInfo(userInfo);
                            }
                        }

                        userTarget
                            .getTargetMarker()
                            .setPosition(new LatLng(latitude, longitude));
                        // 更新当前位置自己
                        if (userId.equals(RongIMClient.getInstance().getCurrentUserId())) {
                            // A (0, 0) fix counts as no position yet, so the one-time centring
                            // waits for a real fix.
                            if (!mHasAnimate && latitude != 0 && longitude != 0) {
                                CameraUpdate cameraUpdate =
                                    CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude));
                                mAMap.animateCamera(cameraUpdate, null);
                                mHasAnimate = true;
                            }
                        }
                    }
                }
            });
    }

    /**
     * Returns the existing target for a known id, so duplicate calls never add a second marker.
     * For a new id it builds a clickable avatar view and a marker whose icon shows the default
     * avatar and a self-or-other badge. The marker gets no position until updateParticipantMarker
     * sets one.
     */
    private UserTarget createUserTargetById(final String userId) {
        // 获取本地
        if (mUserTargetMap.get(userId) != null) {
            return mUserTargetMap.get(userId);
        }

        UserTarget userTarget = new UserTarget();

        userTarget.setTargetView(new ImageView(mActivity.getApplicationContext()));
        userTarget
            .getTargetView()
            .setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAMap == null) return;
                        // Looks the target up again at click time, so a user removed in the
                        // meantime gets no camera move.
                        UserTarget target = mUserTargetMap.get(userId);
                        LatLng latLng = null;
                        if (target != null) {
                            latLng = target.getTargetMarker().getPosition();
                            // Raises this marker above the others before panning to it.
                            target.getTargetMarker().setToTop();
                        }

                        if (latLng != null) {
                            CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(latLng);
                            mAMap.animateCamera(cameraUpdate, null);
                        }
                    }
                });

        // 40dp and 2dp margin around image
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Converts dp to pixels with rounding: at density 3.0, size = (int)(120.5) = 120 and
        // padding = (int)(6.5) = 6.
        int size = (int) (40 * scale + 0.5f);
        int padding = (int) (2 * scale + 0.5f);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
        userTarget.getTargetView().setLayoutParams(params);
        userTarget.getTargetView().setPadding(padding, padding, padding, padding);
        // With a null URL Glide shows the fallback drawable, so new users start with the default
        // avatar.
        setAvatar(userTarget.getTargetView(), null, null);
        View markerIcon =
            LayoutInflater.from(mActivity.getApplicationContext())
                .inflate(R.layout.rc_location_realtime_marker_icon, null);
        ImageView typeView = markerIcon.findViewById(android.R.id.icon1);
        ImageView userView = markerIcon.findViewById(android.R.id.icon);
        setAvatar(userView, null, null);
        if (userId.equals(RongIMClient.getInstance().getCurrentUserId())) {
            typeView.setImageResource(R.drawable.rc_location_rt_loc_myself);
        } else {
            typeView.setImageResource(R.drawable.rc_location_rt_loc_other);
        }
        MarkerOptions markerOptions =
            new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromView(markerIcon));
        Marker targetMarker = mAMap.addMarker(markerOptions);
        userTarget.setTargetMarker(targetMarker);
        return userTarget;
    }

    /**
     * Loads url into target with a circle crop. The default avatar shows while loading, when url
     * is null and when loading fails; listener may be null.
     */
    private void setAvatar(ImageView target, String url, RequestListener<Drawable> listener) {
        Glide.with(target)
            .load(url)
            .placeholder(R.drawable.rc_location_realtime_default_avatar)
            .fallback(R.drawable.rc_location_realtime_default_avatar)
            .error(R.drawable.rc_location_realtime_default_avatar)
            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
            .addListener(listener)
            .into(target);
    }

    @Override
    public void initRealTimeUserInfo(List<String> usersId) {
        // Calling this for an id that already has a target reuses it, through
        // createUserTargetById.
        for (String s : usersId) {
            UserTarget userTarget = createUserTargetById(s);
            mUserTargetMap.put(s, userTarget);
        }
    }

    /**
     * Ignores ids that have no target. It reloads the photo into the clickable avatar view and
     * into a newly inflated marker icon; PictureRequestListener then redraws the marker from that
     * icon once the image has arrived.
     */
    private void updateUserInfo(UserInfo userInfo) {
        RLog.d(TAG, "updateUserInfo: " + userInfo.getPortraitUri());
        String userId = userInfo.getUserId();
        UserTarget userTarget = mUserTargetMap.get(userId);

        if (userTarget != null) {
            setAvatar(
                userTarget.getTargetView(),
                userInfo.getPortraitUri() != null ? userInfo.getPortraitUri().toString() : null,
                null);
            View markerIcon =
                LayoutInflater.from(mActivity.getApplicationContext())
                    .inflate(R.layout.rc_location_realtime_marker_icon, null);
            ImageView userView = markerIcon.findViewById(android.R.id.icon);
            ImageView typeView = markerIcon.findViewById(android.R.id.icon1);
            if (userId.equals(RongIMClient.getInstance().getCurrentUserId())) {
                typeView.setImageResource(R.drawable.rc_location_rt_loc_myself);
            } else {
                typeView.setImageResource(R.drawable.rc_location_rt_loc_other);
            }

            // Only this load has a listener, because only the marker icon is a bitmap snapshot
            // that must be taken again once userView has the image.
            setAvatar(
                userView,
                userInfo.getPortraitUri() != null ? userInfo.getPortraitUri().toString() : null,
                new PictureRequestListener(
                    userTarget, markerIcon, mMapview));
        }
    }

    @Override
    public void updateRealTimeUserInfo(UserInfo userInfo) {
        updateUserInfo(userInfo);
    }

    @Override
    public void addRealTimeUser(String userId) {
        // Safe to repeat for the same id: the existing target comes back and is put into the map
        // again unchanged.
        UserTarget userTarget = createUserTargetById(userId);
        mUserTargetMap.put(userId, userTarget);
    }

    @Override
    public void removeRealTimeUser(String userId) {
        // The entry is removed from the map first, then its marker is taken off the map.
        UserTarget userTarget = mUserTargetMap.remove(userId);
        if (userTarget != null) {
            removeParticipantMarker(userTarget);
        }
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
        if (userInfo != null) {
            updateUserInfo(userInfo);
        }
    }

    @Nullable
    @Override
    public View getRealTimeUserAvatar(String userId) {
        // Returns null for ids that have no target, for example after removeRealTimeUser.
        UserTarget userTarget = mUserTargetMap.get(userId);
        return userTarget != null ? userTarget.getTargetView() : null;
    }

    @Override
    public io.rong.imlib.location.RealTimeLocationType getCoordType() {
        // Reflects the coordinate type of the last fix converted by aMapInfoToRongLocationInfo,
        // and GCJ02 before any fix.
        return mRealTimeLocationType;
    }

    /**
     * After Glide has loaded an avatar into a marker-icon view, takes a new bitmap of that view
     * and sets it as the marker icon. The map view is held weakly, so a pending load does not keep
     * it alive.
     */
    static class PictureRequestListener implements RequestListener<Drawable> {
        UserTarget userTarget;
        View iconView;
        WeakReference<MapView> mAMapWeakReference;

        public PictureRequestListener(UserTarget userTarget, View iconView, MapView AMapView) {
            this.userTarget = userTarget;
            this.iconView = iconView;
            mAMapWeakReference = new WeakReference<>(AMapView);
        }

        @Override
        public boolean onLoadFailed(
            @Nullable GlideException e,
            Object model,
            @NonNull Target<Drawable> target,
            boolean isFirstResource) {
            // Returning false lets Glide go on to show its error drawable; the marker keeps its
            // previous icon.
            return false;
        }

        @Override
        public boolean onResourceReady(
            @NonNull Drawable resource,
            @Nullable Object model,
            @NonNull Target<Drawable> target,
            @Nullable DataSource dataSource,
            boolean isFirstResource) {
            MapView AMapView = mAMapWeakReference.get();
            if (AMapView != null) {
                // Glide calls this before it puts the drawable into the view, so the snapshot
                // waits 500 ms on the map view's queue until iconView shows the image.
                AMapView.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            userTarget
                                .getTargetMarker()
                                .setIcon(BitmapDescriptorFactory.fromView(iconView));
                        }
                    },
                    500);
            }
            // Returning false lets Glide still set the drawable into the target view.
            return false;
        }
    }

    /**
     * 将高德的定位信息转成融云封装的定位信息
     *
     * @param aMapLocation 高德的定位信息
     * @return RongMapLocationInfo
     */
    public RongMapLocationInfo aMapInfoToRongLocationInfo(AMapLocation aMapLocation) {
        // Copies the fix field by field. It also updates mRealTimeLocationType, so every fix
        // converted by either update method changes what getCoordType reports.
        RongMapLocationInfo locationInfo = new RongMapLocationInfo();
        locationInfo.setLat(aMapLocation.getLatitude());
        locationInfo.setLon(aMapLocation.getLongitude());
        locationInfo.setAccuracy(aMapLocation.getAccuracy());
        locationInfo.setAdcode(aMapLocation.getAdCode());
        locationInfo.setAoiname(aMapLocation.getAoiName());
        locationInfo.setCity(aMapLocation.getCity());
        locationInfo.setCitycode(aMapLocation.getCityCode());
        locationInfo.setCoord(aMapLocation.getCoordType());
        locationInfo.setCountry(aMapLocation.getCountry());
        locationInfo.setDesc(aMapLocation.getDescription());
        locationInfo.setFloor(aMapLocation.getFloor());
        locationInfo.setDistrict(aMapLocation.getDistrict());
        locationInfo.setNumber(aMapLocation.getStreetNum());
        locationInfo.setPoiname(aMapLocation.getPoiName());
        locationInfo.setProvince(aMapLocation.getProvince());
        locationInfo.setOffset(aMapLocation.isOffset());
        locationInfo.setRoad(aMapLocation.getRoad());
        locationInfo.setStreet(aMapLocation.getStreet());
        locationInfo.setTime(aMapLocation.getTime());
        locationInfo.setErrorCode(aMapLocation.getErrorCode());
        locationInfo.setErrorInfo(aMapLocation.getErrorInfo());
        // Any coordinate type other than exactly "GCJ02", null included, is reported as WGS84.
        if (!"GCJ02".equals(aMapLocation.getCoordType())) {
            mRealTimeLocationType = io.rong.imlib.location.RealTimeLocationType.WGS84;
        } else {
            mRealTimeLocationType = io.rong.imlib.location.RealTimeLocationType.GCJ02;
        }
        return locationInfo;
    }
}
