/*
 * Connects the AMap 2D map SDK to the abstract location adapter for three map modes: a static
 * preview, a location picker and a real-time shared-location view. onActivityCreate builds the
 * MapView, and initMap branches on the mode; the Activity lifecycle calls must then be forwarded
 * in order, and onActivityDestroy clears the map, the location client and the Activity. In picker
 * mode, each camera stop sends a reverse-geocode query whose answer reaches
 * refreshSelectedLocation, and a marker pinned to the screen centre bounces. Location clients pass
 * results through aMapInfoToRongLocationInfo, which also records the coordinate system that
 * getCoordType reports. In real-time mode, mUserTargetMap holds one avatar view and one map marker
 * per user id.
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the map's LocationSource, camera listener and geocode listener, so the
 * picker setup in initLocationMapView wires this same instance into every map callback it needs.
 */
public class AMap2DAdapter extends LocationAdapter<MapView>
    implements LocationSource,
        AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener {

  private final static String TAG = "AMapAdapter";
  /**
   * Request code for the system settings screen opened from checkMapPermission; onActivityResult
   * matches it to rerun initMap in real-time mode.
   */
  private static final int REQUEST_OPEN_LOCATION_SERVICE = 50;
  private MapView mMapview;
  private OnLocationChangedListener mOnLocationChangedListener;
  /**
   * Picker marker created by addLocatedMarker. It is placed by screen pixels at the view centre,
   * so the map pans underneath it, and animMarker moves it.
   */
  private Marker mMarker;
  private GeocodeSearch mGeocodeSearch;
  /**
   * Created on the first bounce and then reused, so its pixel range stays fixed to the view height
   * measured at that moment.
   */
  private ValueAnimator animator;
  /**
   * Icon last built by addLocatedMarker or drawMarker; the bounce animation reapplies it to
   * mMarker when it ends.
   */
  private BitmapDescriptor mBitmapDescriptor;
  private Activity mActivity;
  private AMapLocationClient mLocationClient = null;
  private AMap mAMap;
  /**
   * User id to avatar view and marker; entries are only built through createUserTargetById, which
   * returns an existing entry for a known id.
   */
  private Map<String, UserTarget2D> mUserTargetMap = new HashMap<>();
  private MapViewType mMapViewType;
  /**
   * Becomes true once the camera has moved to the current user's first position with nonzero
   * coordinates, so later position updates do not recenter the map.
   */
  private boolean mHasAnimate;
  /**
   * 默认为 GCJ02，定位后按返回的坐标系更新
   */
  private RealTimeLocationType mRealTimeLocationType = RealTimeLocationType.GCJ02;

  /**
   * @param activity MapView 所在的 Activity
   * @param savedInstanceState MapView 所在 Activity 的 onCreate 方法传递下来的参数
   */
  @Override
  public void onActivityCreate(
      MapViewType mapViewType, Activity activity, Bundle savedInstanceState) {
    mMapViewType = mapViewType;
    mMapview = new MapView(activity);
    // The bundle from the Activity's onCreate lets the MapView restore what
    // onActivitySaveInstanceState stored.
    mMapview.onCreate(savedInstanceState);
    // mActivity must be set before initMap, because the dialogs, the geocoder and later location
    // clients are built from it.
    mActivity = activity;
    initMap();
  }

  private void initMap() {
    mAMap = mMapview.getMap();
    // Preview and picker modes configure the map directly; real-time mode first passes through the
    // location-service check, which configures the map only when the service is on.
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
    // Real-time mode starts at zoom level 17 and later centres on the current user in
    // updateParticipantMarker.
    CameraUpdate mCameraUpdate = CameraUpdateFactory.zoomTo(17);
    mAMap.animateCamera(mCameraUpdate, null);
  }

  @Override
  public void onActivityResult(
      MapViewType mapViewType, Activity activity, int requestCode, int resultCode, Intent data) {
    // Returning from the settings screen reruns initMap, which checks the location service again;
    // if the user left it off, the dialog is shown again.
    if (mapViewType == MapViewType.RealTime && requestCode == REQUEST_OPEN_LOCATION_SERVICE) {
      initMap();
    }
  }

  private void checkMapPermission() {
    // With location service on, the map is configured and, on Android Q or later with the resource
    // flag set, a missing background-location permission leads to a dialog that opens this app's
    // settings. With it off, a dialog offers the system location settings.
    if (RongUtils.isLocationServiceEnabled(mActivity)) { // 检查位置服务是否已经开启
      initRealTimeMap();
      boolean enableBackgroundLocationPermission =
          mActivity
              .getResources()
              .getBoolean(R.bool.rc_enable_background_location_permission);
      // Android Q (API 29) is where background location became its own permission, so earlier
      // versions skip this check.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
          && enableBackgroundLocationPermission) {
        if (!PermissionCheckUtil.checkPermissions(
            mActivity, new String[] {Manifest.permission.ACCESS_BACKGROUND_LOCATION})) {
          new AlertDialog.Builder(
                  mActivity,
                  android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
              .setMessage("应用在后台仍想访问您的位置信息，在设置中选择始终允许")
              .setPositiveButton(
                  "设置",
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                      Intent intent = new Intent();
                      intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                      // A "package:" URI with this app's package name opens the app's own details
                      // page, where the location permission can be changed.
                      intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                      mActivity.startActivity(intent);
                    }
                  })
              .setNegativeButton(
                  "取消",
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                    }
                  })
              .show();
        }
      }
    } else {
      new AlertDialog.Builder(mActivity)
          .setTitle(mActivity.getString(R.string.rc_location_sevice_dialog_title))
          .setMessage(mActivity.getString(R.string.rc_location_sevice_dialog_messgae))
          .setPositiveButton(
              (CharSequence) mActivity.getString(R.string.rc_location_sevice_dialog_confirm),
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // When no activity handles the location settings action, startActivityForResult
                  // throws; the general settings screen is then opened with the same request code,
                  // so returning still reaches onActivityResult.
                  try {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    mActivity.startActivityForResult(intent, REQUEST_OPEN_LOCATION_SERVICE);
                  } catch (Exception e) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    mActivity.startActivityForResult(intent, REQUEST_OPEN_LOCATION_SERVICE);
                  }
                }
              })
          .create()
          .show();
    }
  }

  private void initLocationMapView() {
    // Registering this as LocationSource makes the map call activate with its listener, which
    // onMyLocationChange later feeds with single-shot results.
    mAMap.setLocationSource(this); // 设置定位监听
    mAMap.setMyLocationEnabled(true); // 是否可触发定位并显示定位层
    mAMap.getUiSettings().setZoomControlsEnabled(false); // 地图缩放按钮
    mAMap.getUiSettings().setMyLocationButtonEnabled(false); // 定位按钮
    mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
    MyLocationStyle locationStyle = new MyLocationStyle();
    locationStyle.myLocationIcon(
        BitmapDescriptorFactory.fromResource(R.drawable.rc_location_my_locator)); // 设置小蓝点的图标
    locationStyle.strokeWidth(0);
    locationStyle.strokeColor(R.color.rc_main_theme);
    locationStyle.radiusFillColor(0);
    mAMap.setMyLocationStyle(locationStyle);
    // The GeocodeSearch constructor may throw AMapException; here it is only printed.
    try {
      mGeocodeSearch = new GeocodeSearch(mActivity);
    } catch (AMapException e) {
      e.printStackTrace();
    }
    // Reverse-geocode answers go to onRegeocodeSearched, and camera stops start those queries in
    // onCameraChangeFinish, so the picker needs both listeners set.
    mGeocodeSearch.setOnGeocodeSearchListener(this);
    mAMap.setOnCameraChangeListener(this);
  }

  private void initPreviewMapView() {
    // Preview mode registers no camera or geocode listener, so panning the map starts no queries.
    mAMap.setMyLocationEnabled(false); // 是否可触发定位并显示定位层
    mAMap.getUiSettings().setZoomControlsEnabled(false); // 地图缩放按钮
    mAMap.getUiSettings().setMyLocationButtonEnabled(false); // 定位按钮
  }

  private void removeParticipantMarker(UserTarget2D userTarget) {
    // Only the map marker is removed; the avatar view held by the target is left as it is.
    userTarget.getTargetMarker().remove();
  }

  /** @param activity MapView 所在的 Activity */
  @Override
  public void onActivityDestroy(MapViewType mapViewType, Activity activity) {
    // The MapView is destroyed before the fields are cleared; using the adapter's map again needs
    // a fresh onActivityCreate.
    mMapview.onDestroy();
    mMapview = null;
    mActivity = null;
    mOnLocationChangedListener = null;
    mBitmapDescriptor = null;
    mMarker = null;
    mAMap = null;
    // Stops any running single or continuous location updates before the client reference is
    // dropped.
    if (mLocationClient != null) {
      mLocationClient.stopLocation();
      mLocationClient = null;
    }
    mGeocodeSearch = null;
    animator = null;
    // The markers in these targets belonged to the destroyed map, so the whole map is cleared.
    mUserTargetMap.clear();
  }

  @Override
  public void onActivitySaveInstanceState(
      MapViewType mapViewType, Activity activity, Bundle outState) {
    // The MapView writes its state into outState, which returns later as savedInstanceState in
    // onActivityCreate.
    mMapview.onSaveInstanceState(outState);
  }

  /**
   * 搜索位置信息
   */
  @Override
  public void searchLocation(
      Context context,
      final String locationName,
      final String cityCode,
      int count,
      int page,
      LocationSDKManager.LocationSearchCallBack<SearchLocationInfo> callback) {
    // Keyword POI search limited to cityCode, with an empty type filter; count and page become the
    // page size and page number. Results arrive asynchronously. Hits, empty results and a
    // constructor exception all end in searchSuccess, and only the list size tells them apart.
    try {
      PoiSearch.Query query = new PoiSearch.Query(locationName, "", cityCode);
      query.setPageSize(count);
      query.setPageNum(page);
      PoiSearch poiSearch = new PoiSearch(context, query);
      poiSearch.setOnPoiSearchListener(
          new PoiSearch.OnPoiSearchListener() {

            @Override
            public void onPoiSearched(PoiResult result, int rcode) {
              // rcode is not inspected: a null result or zero POIs both give an empty list.
              if (result != null && result.getPois().size() > 0) {
                List<PoiItem> poiItems = result.getPois();
                List<SearchLocationInfo> infos = new ArrayList<>();
                // Each POI keeps the server order; its title is used both as the constructor's
                // first argument and as poi, and its point gives latitude and longitude.
                for (int i = 0; i < poiItems.size(); i++) {
                  PoiItem item = poiItems.get(i);
                  SearchLocationInfo info =
                      new SearchLocationInfo(item.getTitle(), item.getSnippet());
                  info.setLongitude(item.getLatLonPoint().getLongitude());
                  info.setLatitude(item.getLatLonPoint().getLatitude());
                  info.setPoi(item.getTitle());
                  info.setProvince(item.getProvinceName());
                  infos.add(info);
                }
                callback.searchSuccess(infos);
              } else {
                callback.searchSuccess(Collections.<SearchLocationInfo>emptyList());
              }
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int rcode) {
              // 不做处理
            }
          });
      poiSearch.searchPOIAsyn();
    } catch (AMapException e) {
      e.printStackTrace();
      callback.searchSuccess(Collections.<SearchLocationInfo>emptyList());
    }
  }

  /**
   * 界面定位至坐标
   *
   * @param latitude 纬度
   * @param longitude 经度
   */
  @Override
  public void locateToCoordinates(double latitude, double longitude) {
    // onFinish also moves mMarker's geographic position to the target, after it has been pinned by
    // pixels during the move.
    final LatLng latLng = new LatLng(latitude, longitude);
    CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(latLng);
    // The camera-change listener is detached while the camera animates so the move does not fire a
    // reverse-geocode query and the marker bounce; it is reattached in onFinish, or in onCancel if
    // the animation is cancelled.
    mAMap.setOnCameraChangeListener(null);
    mAMap.animateCamera(
        cameraUpdate,
        new AMap.CancelableCallback() {
          @Override
          public void onFinish() {
            mAMap.setOnCameraChangeListener(AMap2DAdapter.this);
            if (mMarker != null) {
              mMarker.setPosition(latLng);
            }
          }

          @Override
          public void onCancel() {
            // onCancel can arrive after onActivityDestroy has cleared mAMap, so the listener is
            // reattached only while the map still exists.
            if (mAMap != null) {
              mAMap.setOnCameraChangeListener(AMap2DAdapter.this);
            }
          }
        });
  }

  /**
   * 根据经纬度获取周边位置信息接口
   *
   * @param poi 索索位置信息名称
   * @param province 省份
   * @param latitude 纬度
   * @param longitude 经度
   * @param count 每页数量
   * @param page 页码
   */
  @Override
  public void searchNearbyInfo(
      final String poi,
      final String province,
      final double latitude,
      final double longitude,
      int count,
      final int page,
      final LocationSDKManager.LocationSearchCallBack<MapNearbyInfo> callback) {
    try {
      // Nearby search uses an empty keyword, a type filter of category names separated by "|", and
      // no city; the area is limited by the circle bound set below.
      PoiSearch.Query query =
          new PoiSearch.Query(
              "",
              "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施",
              "");
      query.setPageSize(count);
      query.setPageNum(page);
      PoiSearch poiSearch = new PoiSearch(mActivity, query);
      // Circle of radius 6000 around the given point, which is also the point echoed at the top of
      // page 1.
      PoiSearch.SearchBound bound = new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 6000);
      poiSearch.setBound(bound);
      poiSearch.setOnPoiSearchListener(
          new PoiSearch.OnPoiSearchListener() {

            @Override
            public void onPoiSearched(PoiResult result, int rcode) {
              if (result != null && result.getPois().size() > 0) {
                List<MapNearbyInfo> infos = new ArrayList<>();
                List<PoiItem> poiItems = result.getPois();
                // Page 1 puts the caller's own point first, already checked, before the POIs. For
                // example, count 20 on page 1 with 20 POIs returning gives 21 entries, while page
                // 2 gives only the 20 POIs. With no POIs returned, even page 1 gives an empty
                // list.
                if (page == 1) {
                  MapNearbyInfo info = new MapNearbyInfo();
                  info.setName(poi);
                  info.setProvince(province);
                  info.setChecked(true);
                  info.setLongitude(longitude);
                  info.setLatitude(latitude);
                  info.setPoi(poi);
                  infos.add(info);
                }
                for (int i = 0; i < poiItems.size(); i++) {
                  PoiItem item = poiItems.get(i);
                  MapNearbyInfo info = new MapNearbyInfo(item.getTitle(), item.getSnippet());
                  info.setLongitude(item.getLatLonPoint().getLongitude());
                  info.setLatitude(item.getLatLonPoint().getLatitude());
                  info.setPoi(item.getTitle());
                  info.setProvince(item.getProvinceName());
                  infos.add(info);
                }
                callback.searchSuccess(infos);
              } else {
                callback.searchSuccess(Collections.<MapNearbyInfo>emptyList());
              }
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int rcode) {
              // 不做处理
            }
          });
      poiSearch.searchPOIAsyn();
    } catch (AMapException e) {
      e.printStackTrace();
    }
  }

  @Override
  public String getMapUrl(double latitude, double longitude) {
    StringBuilder sb = new StringBuilder();
    sb.append("https://restapi.amap.com/v3/staticmap?location=");
    sb.append(longitude);
    sb.append(",");
    sb.append(latitude);
    sb.append("&zoom=16&scale=2&size=408*240&markers=mid,,A:");
    sb.append(longitude);
    sb.append(",");
    sb.append(latitude);
    sb.append("&key=YOUR_AMAP_WEB_KEY");
    return sb.toString();
  }

  /**
   * 添加自定义定位 Marker
   *
   * @param latitude 纬度
   * @param longitude 经度
   * @param poi 需要展示的自定义标题
   */
  @Override
  public void addLocatedMarker(double latitude, double longitude, String poi) {
    // Any earlier picker marker is removed first, so at most one exists at a time.
    mBitmapDescriptor =
        BitmapDescriptorFactory.fromResource(R.drawable.rc_location_marker); // 用图片做为地图上的标注覆盖物的图标。
    MarkerOptions markerOption =
        new MarkerOptions().position(new LatLng(latitude, longitude)).icon(mBitmapDescriptor);
    if (mMarker != null) {
      mMarker.remove();
    }
    mMarker = mAMap.addMarker(markerOption);
    // Pins the marker to the view centre in pixels, so it stays centred while the map pans; a 1080
    // by 1920 view gives (540, 960).
    mMarker.setPositionByPixels(mMapview.getWidth() / 2, mMapview.getHeight() / 2);
  }

  /**
   * 单次定位
   */
  @Override
  public void updateMyLocationOnce(final RongIMClient.ResultCallback<RongMapLocationInfo> callback) {
    // Each call stops the previous client and builds a new one. The result goes to the callback
    // and to onMyLocationChange, which moves the location dot and the camera. Location errors
    // travel inside the info through its error code and are still passed to onSuccess; a null
    // location produces no callback at all.
    try {
      if (null != mLocationClient) {
        mLocationClient.stopLocation();
      }
      mLocationClient = new AMapLocationClient(mActivity);
      // 设置定位监听
      mLocationClient.setLocationListener(
          new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
              if (amapLocation == null) {
                return;
              } else {
                RongMapLocationInfo info = aMapInfoToRongLocationInfo(amapLocation);
                callback.onSuccess(info);
                onMyLocationChange(info);
              }
            }
          });
    } catch (Exception e) {
      e.printStackTrace();
    }
    // onError with UNKNOWN is reported only when no client object exists after the try block.
    if (null != mLocationClient) { // 设置定位参数
      AMapLocationClientOption options = new AMapLocationClientOption();
      // One fix only; setOnceLocationLatest asks for the latest fix, and setNeedAddress requests
      // address fields, which the conversion copies.
      options.setOnceLocation(true);
      options.setOnceLocationLatest(true);
      options.setNeedAddress(true);
      // HTTP timeout of 30000 ms, that is 30 seconds.
      options.setHttpTimeOut(30000);
      mLocationClient.setLocationOption(options); // 设置定位参数
      mLocationClient.startLocation(); // 启动定位
    } else {
      callback.onError(RongIMClient.ErrorCode.UNKNOWN);
    }
  }

  /**
   * 连续定位
   *
   * @param interval 定位间隔，单位为秒
   * @param looper 每次定位结果的回调
   */
  @Override
  public void updateMyLocationLooper(
      long interval, final RongIMClient.ResultCallback<RongMapLocationInfo> looper) {
    // Same client replacement as the single-shot call, but results go only to looper;
    // onMyLocationChange is not called, so the map's location dot and camera are not moved.
    try {
      if (null != mLocationClient) { // 创建前释放一次
        mLocationClient.stopLocation();
      }
      mLocationClient = new AMapLocationClient(mActivity);
      // 设置连续定位监听
      mLocationClient.setLocationListener(
          new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
              if (amapLocation == null) {
                return;
              } else {
                RongMapLocationInfo info = aMapInfoToRongLocationInfo(amapLocation);
                looper.onSuccess(info);
              }
            }
          });
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (null != mLocationClient) { // 设置定位参数
      AMapLocationClientOption options = new AMapLocationClientOption();
      // The interval arrives in seconds and the option takes milliseconds: 5 becomes 5000.
      options.setInterval(interval * 1000);
      options.setNeedAddress(true);
      options.setHttpTimeOut(30000);
      mLocationClient.setLocationOption(options);
      mLocationClient.startLocation(); // 启动定位
    } else {
      looper.onError(RongIMClient.ErrorCode.UNKNOWN);
    }
  }

  /**
   * Works only after activate has stored the map's listener, which happens in picker mode. It
   * converts the info into an Android Location for the location dot, then jumps the camera to zoom
   * 17 without animation.
   */
  private void onMyLocationChange(RongMapLocationInfo locationInfo) {
    if (mOnLocationChangedListener != null) {
      Location location = new Location("AMap");
      location.setLatitude(locationInfo.getLat());
      location.setLongitude(locationInfo.getLng());
      location.setTime(locationInfo.getTime());
      location.setAccuracy(locationInfo.getAccuracy());
      mOnLocationChangedListener.onLocationChanged(location);
      mAMap.moveCamera(
          CameraUpdateFactory.newLatLngZoom(
              new LatLng(locationInfo.getLat(), locationInfo.getLng()), 17));
    }
  }

  /** 停止定位 */
  @Override
  public void stopUpdateMyLocation() {
    // The client is kept; a later update call builds a new client anyway.
    if (mLocationClient != null) {
      mLocationClient.stopLocation();
    }
  }

  /** 生命周期方法 */
  @Override
  public void onActivityPause(MapViewType mapViewType, Activity activity) {
    mMapview.onPause();
  }

  @Override
  public void onActivityResume(MapViewType mapViewType, Activity activity) {
    mMapview.onResume();
  }

  @Override
  public MapView getMapView() {
    return mMapview;
  }

  /**
   * 在地图上调用 addMarker 方法显示 Marker
   *
   * @param locationMessage RongIM SDK 中封装好的地图信息类
   */
  @Override
  public void drawMarker(LocationMessage locationMessage) {
    // The marker's anchor at (0.5, 0.5) centres the icon on the point, and the snippet holds
    // "lat,lng". The info-window adapter is set before showInfoWindow so the window uses the
    // custom layout. The camera then jumps to zoom 16 facing north.
    final AMap aMap = mMapview.getMap();
    double latitude = locationMessage.getLat();
    double longitude = locationMessage.getLng();
    String poi = locationMessage.getPoi();
    mBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.rc_location_marker);
    Marker marker =
        aMap.addMarker(
            new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(new LatLng(latitude, longitude))
                .title(poi)
                .snippet(latitude + "," + longitude)
                .draggable(false)
                .icon(mBitmapDescriptor));
    aMap.setInfoWindowAdapter(new AmapInfoWindowAdapter2D(mActivity)); // 自定义 InfoWindow
    marker.showInfoWindow();
    aMap.moveCamera(
        CameraUpdateFactory.newCameraPosition(
            new CameraPosition.Builder()
                .target(new LatLng(latitude, longitude))
                .zoom(16)
                .bearing(0)
                .build()));
  }

  @Override
  public void activate(OnLocationChangedListener onLocationChangedListener) {
    // The map passes its location listener here once the location layer is enabled;
    // onMyLocationChange sends positions through it.
    mOnLocationChangedListener = onLocationChangedListener;
  }

  /**
   * Nothing to release, because the location clients are managed separately by the update and stop
   * methods.
   */
  @Override
  public void deactivate() {}

  @Override
  public void onCameraChangeFinish(CameraPosition cameraPosition) {
    // Reverse-geocodes the camera centre within 50 metres in AMap coordinates; the answer arrives
    // in onRegeocodeSearched. The marker bounces only once addLocatedMarker has created it.
    LatLonPoint latLonPoint =
        new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
    RegeocodeQuery query =
        new RegeocodeQuery(
            latLonPoint, 50, GeocodeSearch.AMAP); // 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示坐标系
    mGeocodeSearch.getFromLocationAsyn(query); //  异步查询
    if (mMarker != null) {
      animMarker();
    }
  }

  @Override
  public void onCameraChange(CameraPosition cameraPosition) {
    // 不做处理
  }

  private void animMarker() {
    // ValueAnimator runs only on API levels above HONEYCOMB; on lower levels the marker simply
    // does not bounce.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
      if (animator != null) {
        animator.start();
      } else {
        // Moves the marker 30 px up from the centre and back. With a view height of 1000, y goes
        // 500 to 470 in 150 ms, then reverses once back to 500, about 300 ms in total.
        animator =
            ValueAnimator.ofFloat(
                mMapview.getHeight() / 2, mMapview.getHeight() / 2 - 30); // 起始位置和结束位置
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(150); // 执行时间
        animator.setRepeatCount(1); // 执行次数
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(
            new ValueAnimator.AnimatorUpdateListener() {
              @Override
              public void onAnimationUpdate(ValueAnimator animation) {
                Float animatedValue = (Float) (animation.getAnimatedValue());
                // Only the y pixel changes; x stays at half the view width, matching the pinning
                // in addLocatedMarker.
                mMarker.setPositionByPixels(
                    mMapview.getWidth() / 2,
                    Math.round(animatedValue)); // 平移,修改 Marker 在屏幕上的位置
              }
            });
        animator.addListener(
            new AnimatorListenerAdapter() {
              @Override
              public void onAnimationEnd(Animator animation) {
                // At the end, the icon is reset to the descriptor last stored in
                // mBitmapDescriptor.
                mMarker.setIcon(mBitmapDescriptor); // 设置 Marker 图标
              }
            });
        animator.start();
      }
    }
  }

  /**
   * Copies the location fields one to one. It also updates mRealTimeLocationType: the exact string
   * "GCJ02" gives GCJ02, and any other value, including null, gives WGS84. Both location listeners
   * call it, so the last result decides what getCoordType returns.
   */
  public RongMapLocationInfo aMapInfoToRongLocationInfo(AMapLocation amapLocation) {
    RongMapLocationInfo info = new RongMapLocationInfo();
    info.setLat(amapLocation.getLatitude());
    info.setLon(amapLocation.getLongitude());
    info.setAccuracy(amapLocation.getAccuracy());
    info.setAdcode(amapLocation.getAdCode());
    info.setAoiname(amapLocation.getAoiName());
    info.setCity(amapLocation.getCity());
    info.setCitycode(amapLocation.getCityCode());
    info.setCoord(amapLocation.getCoordType());
    info.setCountry(amapLocation.getCountry());
    info.setDesc(amapLocation.getDescription());
    info.setFloor(amapLocation.getFloor());
    info.setDistrict(amapLocation.getDistrict());
    info.setNumber(amapLocation.getStreetNum());
    info.setPoiname(amapLocation.getPoiName());
    info.setProvince(amapLocation.getProvince());
    info.setOffset(amapLocation.isOffset());
    info.setRoad(amapLocation.getRoad());
    info.setStreet(amapLocation.getStreet());
    info.setTime(amapLocation.getTime());
    info.setErrorCode(amapLocation.getErrorCode());
    info.setErrorInfo(amapLocation.getErrorInfo());
    if ("GCJ02".equals(amapLocation.getCoordType())) {
      mRealTimeLocationType = RealTimeLocationType.GCJ02;
    } else {
      mRealTimeLocationType = RealTimeLocationType.WGS84;
    }
    return info;
  }

  /**
   * 逆地理编码回调
   *
   * @param result 逆地理编码结果
   * @param rCode 返回码
   */
  @Override
  public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    // Latitude and longitude come from the query point, so they equal the camera centre that was
    // queried rather than the address match. A null result resets the selection to (0, 0) with
    // empty strings.
    if (result != null) {
      RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
      double lat = result.getRegeocodeQuery().getPoint().getLatitude();
      double lng = result.getRegeocodeQuery().getPoint().getLongitude();
      String formatAddress = result.getRegeocodeAddress().getFormatAddress();
      String province = regeocodeAddress.getProvince();
      // Removes the province, city and district text from the formatted address, leaving the finer
      // part. For example, "ProvinceCityDistrictRoad 1" becomes "Road 1".
      String poiName =
          formatAddress
              .replace(regeocodeAddress.getProvince(), "")
              .replace(regeocodeAddress.getCity(), "")
              .replace(regeocodeAddress.getDistrict(), "");
      refreshSelectedLocation(lat, lng, poiName, province);
    } else {
      refreshSelectedLocation(0, 0, "", "");
    }
  }

  /**
   * 地理编码回调
   *
   * @param geocodeResult 地理编码结果
   * @param rCode 返回码
   */
  @Override
  public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    // 不做处理
  }

  @Override
  public void initRealTimeUserInfo(List<String> userIds) {
    // Markers are created without a position; they get one in updateParticipantMarker. Repeated
    // ids keep the existing target.
    for (String userId : userIds) {
      UserTarget2D userTarget = createUserTargetById(userId);
      mUserTargetMap.put(userId, userTarget);
    }
  }

  private void setAvatar(
      ImageView imgView, String url, RequestListener<Drawable> requestListener) {
    // Circle-cropped load that shows the default avatar while loading, for a null URL and on
    // error; requestListener may be null.
    Glide.with(imgView)
      .load(url)
      .placeholder(R.drawable.rc_location_realtime_default_avatar)
      .fallback(R.drawable.rc_location_realtime_default_avatar)
      .error(R.drawable.rc_location_realtime_default_avatar)
      .apply(RequestOptions.bitmapTransform(new CircleCrop()))
      .addListener(requestListener)
      .into(imgView);
  }

  @Override
  public void updateParticipantMarker(final double latitude, final double longitude, final String userId) {
    // Posted to the view's queue so the map and view changes run on the UI thread. An unknown user
    // gets a target here, and its avatar is loaded when cached user info exists.
    mMapview.post(new Runnable() {
      @Override
      public void run() {
        UserTarget2D userTarget = mUserTargetMap.get(userId);
        if (userTarget == null) {
          userTarget = createUserTargetById(userId);
          mUserTargetMap.put(userId, userTarget);
          UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
          if (userInfo != null) {
            updateUserInfo(userInfo);
          }
        }
        userTarget.getTargetMarker().setPosition(new LatLng(latitude,longitude));
        if (userId.equals(RongIMClient.getInstance().getCurrentUserId())) {
          // Centres only once, on the current user's first position where both coordinates are
          // nonzero; a position with either coordinate zero is skipped.
          if (!mHasAnimate && latitude != 0 && longitude != 0) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude));
            mAMap.animateCamera(cameraUpdate, null);
            mHasAnimate = true;
          }
        }
      }
    });

  }

  private UserTarget2D createUserTargetById(final String userId) {
    // Returns the existing target, so callers that put the result back store the same object
    // again.
    if (mUserTargetMap.get(userId) != null) {
      return mUserTargetMap.get(userId);
    }
    UserTarget2D userTarget = new UserTarget2D();
    // The avatar view is what getRealTimeUserAvatar returns. A click looks the user up when it
    // happens and moves the camera to that marker's current position; a removed user leaves the
    // camera where it is.
    userTarget.setTargetView(new ImageView(mActivity));
    userTarget.getTargetView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UserTarget2D currentTarget = mUserTargetMap.get(userId);
        LatLng latLng = null;
        if (currentTarget != null) {
          latLng = currentTarget.getTargetMarker().getPosition();
        }
        if (latLng != null) {
          CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(latLng);
          mAMap.animateCamera(cameraUpdate, null);
        }
      }
    });

    // Converts dp to px with rounding: 40 dp size and 2 dp padding. With density 3 that gives 120
    // px and 6 px.
    float scalePixelsPerDip = Resources.getSystem().getDisplayMetrics().density;
    int width = (int) (40 * scalePixelsPerDip + 0.5f);
    int padding = (int) (scalePixelsPerDip * 2 + 0.5f);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, width);
    userTarget.getTargetView().setLayoutParams(layoutParams);
    userTarget.getTargetView().setPadding(padding, padding, padding, padding);
    setAvatar(userTarget.getTargetView(), null, null);
    // The marker icon is a snapshot of this inflated layout, with a default avatar and a status
    // badge that differs for the current user. fromView renders it once, so a loaded avatar needs
    // a new snapshot, made by PictureRequestListener.
    View view = LayoutInflater.from(mActivity).inflate(R.layout.rc_location_realtime_marker_icon, null);
    ImageView statusView = view.findViewById(android.R.id.icon1);
    ImageView iconView = view.findViewById(android.R.id.icon);
    setAvatar(iconView, null, null);
    if (userId.equals(RongIMClient.getInstance().getCurrentUserId())) {
      statusView.setImageResource(R.drawable.rc_location_rt_loc_myself);
    } else {
      statusView.setImageResource(R.drawable.rc_location_rt_loc_other);
    }
    MarkerOptions markerOption = new MarkerOptions()
        .anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromView(view));
    // Added with no position; updateParticipantMarker supplies it.
    Marker marker = mAMap.addMarker(markerOption);
    userTarget.setTargetMarker(marker);
    return userTarget;
  }

  @Override
  public void updateRealTimeUserInfo(UserInfo userInfo) {
    updateUserInfo(userInfo);
  }

  /**
   * Users without a target are ignored. The avatar view is reloaded directly, while the marker
   * gets a freshly inflated layout that the listener snapshots once Glide has loaded the picture
   * into it.
   */
  private void updateUserInfo(UserInfo userInfo) {
    String userId = userInfo.getUserId();
    UserTarget2D userTarget = mUserTargetMap.get(userId);
    if (userTarget != null) {
      String portraitUri =
          userInfo.getPortraitUri() != null ? userInfo.getPortraitUri().toString() : null;
      setAvatar(userTarget.getTargetView(), portraitUri, null);
      View view = LayoutInflater.from(mActivity).inflate(R.layout.rc_location_realtime_marker_icon, null);
      ImageView iconView = view.findViewById(android.R.id.icon);
      ImageView statusView = view.findViewById(android.R.id.icon1);
      if (userId.equals(RongIMClient.getInstance().getCurrentUserId())) {
        statusView.setImageResource(R.drawable.rc_location_rt_loc_myself);
      } else {
        statusView.setImageResource(R.drawable.rc_location_rt_loc_other);
      }
      PictureRequestListener requestListener = new PictureRequestListener(userTarget, view);
      setAvatar(iconView, portraitUri, requestListener);
    }
  }

  @Override
  public void addRealTimeUser(String userId) {
    UserTarget2D userTarget = createUserTargetById(userId);
    mUserTargetMap.put(userId, userTarget);
  }

  @Override
  public void removeRealTimeUser(String userId) {
    // Removes the user from the map so a later update for the same id builds a new target and
    // marker.
    UserTarget2D userTarget = mUserTargetMap.remove(userId);
    if (userTarget != null) {
      removeParticipantMarker(userTarget);
    }
    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
    if (userInfo != null) {
      updateUserInfo(userInfo);
    }
  }

  @Override
  public View getRealTimeUserAvatar(String userId) {
    UserTarget2D userTarget = mUserTargetMap.get(userId);
    if (userTarget != null) {
      return userTarget.getTargetView();
    }
    return null;
  }


  @Override
  public RealTimeLocationType getCoordType() {
    // GCJ02 until the first location result, then whatever aMapInfoToRongLocationInfo recorded
    // last.
    return mRealTimeLocationType;
  }

  /**
   * Re-renders a user's marker icon once its avatar has loaded into the inflated marker layout.
   */
  static class PictureRequestListener implements RequestListener<Drawable> {

    UserTarget2D userTarget;
    View iconView;

    public PictureRequestListener(UserTarget2D userTarget, View iconView) {
      this.userTarget = userTarget;
      this.iconView = iconView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
      // Returning false lets Glide show the error drawable; the marker keeps its earlier icon.
      return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      // Glide calls onResourceReady before putting the drawable into the target, and returning
      // false lets it do so. The 500 ms delayed post takes the snapshot after that, so the icon
      // includes the avatar.
      iconView.postDelayed(new Runnable() {
        @Override
        public void run() {
          userTarget.getTargetMarker().setIcon(BitmapDescriptorFactory.fromView(iconView));
        }
      }, 500);

      return false;
    }
  }
}
