/*
 * Runs a location picker screen: a map view from LocationSDKManager fills a container, a list
 * below it shows nearby places, and the title bar's confirm button returns the chosen point to the
 * caller. Fixes arrive through onMyLocationChanged from LocationDelegate3D and fill both the
 * own-location fields and the selected-result fields. List taps, search results and the
 * my-location button then rewrite only the result fields, which handleOkButton packs into the
 * result intent. Nearby places load in pages through the map adapter: a new centre reloads page 1,
 * and scrolling to the bottom appends the next page. Platform GPS listeners registered in onCreate
 * are removed in onDestroy.
 */
package io.rong.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import io.rong.common.RLog;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imkit.utils.RongUtils;
import io.rong.imkit.widget.TitleBar;
import io.rong.imlib.common.NetUtils;
import io.rong.location.api.LocationSDKManager;
import io.rong.location.api.MapNearbyInfo;
import io.rong.location.api.MapViewType;
import io.rong.locationKit.R;

import java.util.List;

public class AMapLocationActivity extends BaseMapActivity
        implements IMyLocationChangedListener, View.OnClickListener {
    private static final String TAG = "AMapLocationActivity";
    /**
     * Number of nearby entries asked for per page, used both for the first page and for each
     * appended page.
     */
    private static final int PAGE_COUNT = 20;
    /**
     * Request code for SearchLocationActivity; onActivityResult reads the chosen place back only
     * for this code and only when data is non-null.
     */
    private static final int REQUEST_SEARCH_LOCATION = 1;
    /**
     * Request code for the system settings screen; on return onActivityResult asks
     * LocationSDKManager for a fresh fix, whatever the resultCode or data.
     */
    private static final int REQUEST_OPEN_LOCATION_SERVICE = 50;
    private ListView listViewNearby;
    private ProgressBar listLoadingView;
    private NearbyListAdapter nearbyListAdapter;
    private RelativeLayout mapContainer;
    private Handler mHandler;
    private TextView mLocationTip;
    /**
     * The mMy* fields hold the device's last fix and are written only in onMyLocationChanged;
     * handleMyLocation copies them back into the result fields.
     */
    private double mMyLat;
    private double mMyLng;
    /**
     * The *Result fields are the currently selected point that handleOkButton sends; latitude and
     * longitude both 0 is read as "no location" by updateNearByView, loadNextPageNearByView and
     * handleOkButton.
     */
    private double mLatResult;
    private double mLngResult;
    private String mMyPoi;
    private String mMyProvince;
    private String mMyFull;
    private String mPoiResult;
    private String mProvinceResult;
    private String mFullPoiResult;
    /**
     * Last page index loaded into the current list; it starts at 1 because updateNearByView always
     * fetches page 1 first.
     */
    private int currentPage = 1;
    /**
     * Guard against overlap: onScroll fires many times while the bottom row stays visible, and
     * this lets only one next-page request run at a time.
     */
    private boolean isLoadingNextPage = false;
    /**
     * Set once a page comes back empty; it blocks further page requests until updateNearByView
     * loads a new first page and clears it.
     */
    private boolean hasNoMorePages = false;
    private enum ScrollDirection {
        SCROLL_UP,
        SCROLL_DOWN
    }
    /**
     * Minimum drag distance in pixels from the system; shorter moves never resize the list.
     */
    private int mTouchSlop;
    /**
     * Raw screen Y of the current touch event, shared by the touch listener and
     * updateListViewHeight; downY is where the gesture began and lastY the previous move.
     */
    private float Y;
    private float downY;
    private float lastY;
    private TextView mSend;
    /**
     * Set to 1 once a drag has resized the list in the current gesture; ACTION_UP then consumes
     * the release and sets it back to 0.
     */
    private int flag = 0;
    /**
     * City code from the latest fix, handed to SearchLocationActivity as the "city code" extra; it
     * stays empty until the first fix.
     */
    private String cityCode = "";
    private LocationManager locationManager;
    /**
     * Both coarse and fine permissions must be granted before onCreate registers the platform GPS
     * listeners.
     */
    private String[] locationPermissions =
            new String[] {
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
            };
    /**
     * Created lazily on API 24 and later and kept in a field, so that onDestroy unregisters the
     * same instance it registered.
     */
    private GnssStatus.Callback statusCallBack = null;
    /**
     * Status listener for API levels below 24: when the GPS engine starts it asks
     * LocationDelegate3D for a fresh fix; a stop is only logged.
     */
    private GpsStatus.Listener gpsStatusListener =
            new GpsStatus.Listener() {
                public void onGpsStatusChanged(int event) {
                    switch (event) {
                        case GpsStatus.GPS_EVENT_STARTED:
                            Log.w(TAG, "Gps Started");
                            LocationDelegate3D.getInstance().updateMyLocation();
                            break;
                        case GpsStatus.GPS_EVENT_STOPPED:
                            Log.w(TAG, "Gps Stopped");
                            break;
                    }
                }
            };

    /**
     * Its callbacks only log; the position shown on screen comes through onMyLocationChanged, not
     * from these updates.
     */
    private LocationListener gpsListener =
            new LocationListener() {

                @Override
                public void onLocationChanged(Location location) {
                    Log.w(TAG, "onLocationChanged");
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    Log.w(TAG, "onStatusChanged");
                    if (status == LocationProvider.OUT_OF_SERVICE) {
                        Log.w(TAG, "GpsLocation | gps is outOfService  ");
                    }
                }

                @Override
                public void onProviderEnabled(String provider) {
                    Log.w(TAG, "onProviderEnabled");

                    if (LocationManager.GPS_PROVIDER.equalsIgnoreCase(provider)) {
                        Log.w(TAG, "GpsLocation | onProviderEnabled  ");
                    }
                }

                @Override
                public void onProviderDisabled(String provider) {
                    Log.w(TAG, "onProviderDisabled");
                    if (LocationManager.GPS_PROVIDER.equalsIgnoreCase(provider)) {
                        Log.w(TAG, "GpsLocation | onProviderDisabled  ");
                    }
                }
            };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a bound conversation the screen closes at once and nothing below runs, which is
        // why onDestroy null-checks locationManager, mHandler and mapContainer.
        if (!LocationDelegate3D.getInstance().isBindedConversation()) {
            finish();
            return;
        }
        setContentView(R.layout.rc_plugin_location_activity);
        initStatusBar(R.color.app_color_white);

        mapContainer = findViewById(R.id.map_container);
        /* 获取地图承载对象MapView */
        View mapView = LocationSDKManager.getInstance().getMapView();
        // The map view comes from LocationSDKManager and fills the container; onDestroy detaches
        // it again with removeAllViews.
        mapContainer.addView(mapView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Must run before any fix can arrive, because onMyLocationChanged and updateNearByView use
        // the list and loading views found here.
        initNearbyView();

        // Created on the main thread in onCreate, so runnables posted to it from
        // onMyLocationChanged touch views on that thread; it must exist before initMap registers
        // this activity as listener.
        mHandler = new Handler();

        mLocationTip = findViewById(R.id.rc_ext_location_marker);

        ImageView myLocation = findViewById(R.id.rc_ext_my_location);
        myLocation.setOnClickListener(this);

        // Sets mSend, which refreshSelectedLocation later enables or disables.
        initTitleBar();

        // Only shows a dialog when the location service is off; the rest of onCreate goes on
        // without waiting for it.
        checkMapPermission();

        initMap();

        if (PermissionCheckUtil.checkPermissions(this, locationPermissions)) {
            locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // GPS updates at most every 2000 ms with a 0 m distance threshold.
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 2000, 0, gpsListener);

            // API 24 (N) added GnssStatus.Callback; older versions fall back to
            // GpsStatus.Listener, and both paths call updateMyLocation when GPS starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (statusCallBack == null) {
                    statusCallBack =
                            new GnssStatus.Callback() {
                                @Override
                                public void onStarted() {
                                    Log.w(TAG, "Gps Started");
                                    LocationDelegate3D.getInstance().updateMyLocation();
                                }

                                @Override
                                public void onStopped() {
                                    Log.w(TAG, "Gps Stopped");
                                }
                            };
                }
                locationManager.registerGnssStatusCallback(statusCallBack);
            } else {
                locationManager.addGpsStatusListener(gpsStatusListener);
            }
        }
    }

    /**
     * Checks only whether the system location service is on; if it is off, a dialog's confirm
     * button opens the location settings screen, falls back to the general settings screen if that
     * launch throws, and both use REQUEST_OPEN_LOCATION_SERVICE so onActivityResult refreshes the
     * fix on return.
     */
    @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
    private void checkMapPermission() {
        if (!RongUtils.isLocationServiceEnabled(this)) {
            AlertDialog dialog =
                    new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.rc_location_sevice_dialog_title))
                            .setMessage(getString(R.string.rc_location_sevice_dialog_messgae))
                            .setPositiveButton(
                                    getString(R.string.rc_location_sevice_dialog_confirm),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                Intent intent =
                                                        new Intent(
                                                                Settings
                                                                        .ACTION_LOCATION_SOURCE_SETTINGS);
                                                startActivityForResult(
                                                        intent, REQUEST_OPEN_LOCATION_SERVICE);
                                            } catch (Exception e) {
                                                Intent intent =
                                                        new Intent(Settings.ACTION_SETTINGS);
                                                startActivityForResult(
                                                        intent, REQUEST_OPEN_LOCATION_SERVICE);
                                            }
                                        }
                                    })
                            .create();
            dialog.show();
        }
    }

    /**
     * A latitude or longitude of exactly 0 counts as failure, since the test joins them with &&;
     * for example lat 31.2 with lng 0 disables confirm and shows the fail toast. Otherwise the
     * point is stored, the marker text set, page 1 of the nearby list reloaded and confirm
     * enabled.
     */
    public void refreshSelectedLocation(double lat, double lng, String poi, String province) {
        if (lat != 0 && lng != 0) {
            mLatResult = lat;
            mLngResult = lng;
            mPoiResult = poi;
            mProvinceResult = province;
            mLocationTip.setText(poi);
            updateNearByView(mPoiResult, mProvinceResult);
            mSend.setEnabled(true);
            mSend.setTextColor(getResources().getColor(R.color.rc_map_send_enabled));
        } else {
            mSend.setEnabled(false);
            mSend.setTextColor(getResources().getColor(R.color.rc_map_send_not_enabled));
            showLocationFailToast();
        }
    }

    /**
     * The title bar's right view becomes the confirm button and sends clicks to handleOkButton;
     * the search view opens SearchLocationActivity with cityCode, just as onClick does for
     * R.id.rc_search.
     */
    private void initTitleBar() {
        mTitleBar.setRightIconDrawableVisibility(false);

        mSend = mTitleBar.getRightView();
        mSend.setText(getResources().getString(R.string.rc_ext_confirm));
        mSend.setVisibility(View.VISIBLE);
        mTitleBar.setTitle(getResources().getString(R.string.rc_location_title));
        mTitleBar.setOnRightIconClickListener(
                new TitleBar.OnRightIconClickListener() {
                    @Override
                    public void onRightIconClick(View v) {
                        handleOkButton();
                    }
                });

        mTitleBar.setSearchViewVisibility(true);
        View searchView = mTitleBar.getSearchView();
        searchView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =
                                new Intent(
                                        AMapLocationActivity.this, SearchLocationActivity.class);
                        intent.putExtra("city code", cityCode);
                        startActivityForResult(intent, REQUEST_SEARCH_LOCATION);
                    }
                });

        // The confirm button starts out following network availability; refreshSelectedLocation
        // can change it later.
        if (NetUtils.isNetWorkAvailable(this)) {
            mSend.setEnabled(true);
            mSend.setTextColor(getResources().getColor(R.color.rc_map_send_enabled));
        } else {
            mSend.setEnabled(false);
            mSend.setTextColor(getResources().getColor(R.color.rc_map_send_not_enabled));
        }
    }

    private void initMap() {
        // Routes fixes from LocationDelegate3D to onMyLocationChanged; onDestroy clears this
        // registration.
        LocationDelegate3D.getInstance().setMyLocationChangedListener(this);
    }

    private void addLocatedMarker(double lat, double lng, String poi) {
        // Draws the marker through the map adapter and mirrors the place text in mLocationTip.
        LocationSDKManager.getInstance().getAdapter().addLocatedMarker(lat, lng, poi);
        mLocationTip.setText(String.format("%s", poi));
    }

    @Override
    protected void onDestroy() {
        // Clears the registration so LocationDelegate3D no longer calls into this activity after
        // destroy.
        LocationDelegate3D.getInstance().setMyLocationChangedListener(null);
        // locationManager is only set when the location permissions were granted
        if (locationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locationManager.unregisterGnssStatusCallback(statusCallBack);
            } else {
                locationManager.removeGpsStatusListener(gpsStatusListener);
            }
            if (gpsListener != null) {
                locationManager.removeUpdates(gpsListener);
            }
        }
        if (mHandler != null) {
            // Drops any onMyLocationChanged runnables still queued, so none runs against torn-down
            // views.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mapContainer != null) {
            // Detaches the map view obtained from LocationSDKManager from this activity's
            // container.
            mapContainer.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    public void onMyLocationChanged(final RongMapLocationInfo locationInfo) {
        RLog.d(TAG, "onLocationChanged");
        // Posted to mHandler so the view work runs on the main thread whatever thread delivers the
        // fix.
        mHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // A runnable queued before finish() can still run; this skips it once the
                        // activity is finishing or destroyed.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }

                        if (locationInfo != null) {
                            // A fix overwrites both own and selected fields, so an earlier list
                            // pick or search result is replaced.
                            mMyLat = mLatResult = locationInfo.getLat();
                            mMyLng = mLngResult = locationInfo.getLng();
                            // Parts are joined with no separator: street "A Road" and poi name
                            // "Cafe" give "A RoadCafe"; a null part appears as the text "null"
                            // under Java string concatenation, and the full address joins country
                            // through road the same way.
                            mMyPoi =
                                    mPoiResult =
                                            locationInfo.getStreet() + locationInfo.getPoiname();
                            mMyProvince = mProvinceResult = locationInfo.getProvince();
                            mMyFull =
                                    mFullPoiResult =
                                            locationInfo.getCountry()
                                                    + locationInfo.getProvince()
                                                    + locationInfo.getCity()
                                                    + locationInfo.getDistrict()
                                                    + locationInfo.getStreet()
                                                    + locationInfo.getRoad();
                            cityCode = locationInfo.getCitycode();
                            // Reloads page 1 of the nearby list around the fix, then moves the
                            // marker there.
                            updateNearByView(mMyPoi, mMyProvince);
                            addLocatedMarker(mLatResult, mLngResult, mPoiResult);
                        } else {
                            // 定位失败
                            showLocationFailToast();
                        }
                    }
                });
    }

    private void initNearbyView() {
        listViewNearby = findViewById(R.id.rc_list_nearby);
        listLoadingView = findViewById(R.id.rc_ext_loading);
        // The list stays hidden behind the spinner until the first nearby search returns or the
        // location is found missing.
        listViewNearby.setVisibility(View.GONE);
        listLoadingView.setVisibility(View.VISIBLE);
        mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

        listViewNearby.setOnScrollListener(onScrollListener);

        listViewNearby.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> adapterView, View view, int position, long id) {
                        // Single choice: walks every item, checks only the tapped one and copies
                        // its point into the result fields; the map then moves without reloading
                        // the list, so the checkmark stays.
                        for (int i = 0; i < nearbyListAdapter.getCount(); i++) {
                            MapNearbyInfo info = (MapNearbyInfo) nearbyListAdapter.getItem(i);
                            if (i == position) {
                                info.setChecked(true);

                                mLngResult = info.getLongitude();
                                mLatResult = info.getLatitude();
                                mPoiResult = info.getPoi();
                                mProvinceResult = info.getProvince();
                                mFullPoiResult = info.getAddress();
                                updateCheckedMapView(
                                        mLngResult, mLatResult, mPoiResult, mProvinceResult);
                            } else {
                                info.setChecked(false);
                            }
                        }
                        nearbyListAdapter.notifyDataSetChanged();
                    }
                });

        listViewNearby.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Records raw Y on every event; updateListViewHeight reads Y and downY
                        // from these fields.
                        Y = event.getRawY();
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downY = Y;
                                lastY = Y;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // Only moves beyond touch slop from the start count. The drag is
                                // downward when the finger is at or below both the start and the
                                // previous point, else upward: downY 500, lastY 520, Y 530 gives
                                // SCROLL_DOWN, while Y 510 after lastY 530 gives SCROLL_UP though
                                // still below the start.
                                if (Math.abs(Y - downY) > mTouchSlop) {
                                    if (Y - downY >= 0 && Y - lastY >= 0) {
                                        lastY = Y;
                                        // A true result consumes the move, so the list does not
                                        // scroll while it is being resized.
                                        return handleScrollState(ScrollDirection.SCROLL_DOWN);
                                    } else {
                                        lastY = Y;
                                        return handleScrollState(ScrollDirection.SCROLL_UP);
                                    }
                                }
                                break;
                            // If this gesture resized the list, the release is consumed so it does
                            // not also count as an item tap, and flag is cleared for the next
                            // gesture.
                            case MotionEvent.ACTION_UP:
                                Y = 0;
                                if (flag == 1) {
                                    flag = 0;
                                    return true;
                                }
                                lastY = 0;
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
    }

    /**
     * A downward drag shrinks the list from max to min height; an upward drag grows it from min to
     * max.
     */
    private boolean handleScrollState(ScrollDirection scroll) {
        int min_height =
                (int) getResources().getDimension(R.dimen.rc_location_nearby_list_min_height);
        int max_height =
                (int) getResources().getDimension(R.dimen.rc_location_nearby_list_max_height);
        if (scroll == ScrollDirection.SCROLL_DOWN) {
            return updateListViewHeight(max_height, min_height);
        } else {
            return updateListViewHeight(min_height, max_height);
        }
    }

    /**
     * The list resizes only when its first row sits at the top, the drag passed slop, no resize
     * happened yet in this gesture and the height equals before. Once flag is 1 every later move
     * in the gesture sets the height to after and is consumed. Each resize also re-centres the map
     * on the selected point and moves the marker tip.
     */
    private boolean updateListViewHeight(int before, int after) {
        int listview_height = listViewNearby.getHeight();
        if (listViewNearby == null || listViewNearby.getChildAt(0) == null) {
            return false;
        }
        if (listViewNearby.getChildAt(0).getTop() == 0) {
            if (Math.abs(Y - downY) > mTouchSlop && flag == 0 && listview_height == before) {
                flag = 1;
            }
        }
        if (flag == 1) {
            ViewGroup.LayoutParams params = listViewNearby.getLayoutParams();
            params.height = after;
            listViewNearby.setLayoutParams(params);
            LocationSDKManager.getInstance().getAdapter().locateToCoordinates(mLatResult, mLngResult);

            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) mLocationTip.getLayoutParams();
            int temp;
            // before < after means the list is growing, so the tip sits 3 dp from the top; a
            // shrinking list puts it back at 20 dp.
            if (before < after) {
                temp = RongUtils.dip2px(3);
            } else {
                temp = RongUtils.dip2px(20);
            }
            layoutParams.setMargins(
                    RongUtils.dip2px(20), temp, RongUtils.dip2px(20), 0);
            mLocationTip.setLayoutParams(layoutParams);
            return true;
        }
        return false;
    }

    /**
     * With both coordinates 0 it shows the list, hides the spinner and toasts. Otherwise it asks
     * for page 1 with poi and city as query words; every caller here passes a province value as
     * city.
     */
    private void updateNearByView(final String poi, final String city) {
        if (mLatResult == 0 && mLngResult == 0) {
            listViewNearby.setVisibility(View.VISIBLE);
            listLoadingView.setVisibility(View.GONE);
            showLocationFailToast();
        } else {
            currentPage = 1;
            LocationSDKManager
                    .getInstance()
                    .getAdapter()
                    .searchNearbyInfo(
                            poi,
                            city,
                            mLatResult,
                            mLngResult,
                            PAGE_COUNT,
                            currentPage,
                            new LocationSDKManager.LocationSearchCallBack<MapNearbyInfo>() {
                                @Override
                                public void searchSuccess(List<MapNearbyInfo> locationList) {
                                    // A new adapter replaces the old one instead of appending;
                                    // loadNextPageNearByView compares adapter objects to tell that
                                    // a late page belongs to an older list.
                                    nearbyListAdapter =
                                            new NearbyListAdapter(
                                                    AMapLocationActivity.this
                                                            .getApplicationContext(),
                                                    locationList);
                                    listViewNearby.setAdapter(nearbyListAdapter);
                                    // Resets all paging state, which also frees a page request
                                    // whose stale result was dropped.
                                    currentPage = 1;
                                    isLoadingNextPage = false;
                                    hasNoMorePages = false;
                                    listViewNearby.setVisibility(View.VISIBLE);
                                    listLoadingView.setVisibility(View.GONE);
                                }
                            });
        }
    }

    /**
     * The message depends on the network: the network-unavailable text when offline, the general
     * fail text otherwise.
     */
    private void showLocationFailToast() {
        // 定位失败
        Toast.makeText(
                        getApplicationContext(),
                        NetUtils.isNetWorkAvailable(getApplicationContext())
                                ? getResources().getString(R.string.rc_location_fail)
                                : getResources()
                                        .getString(R.string.rc_location_network_unavailable),
                        Toast.LENGTH_SHORT)
                .show();
    }

    private void loadNextPageNearByView() {
        if (mLatResult == 0 && mLngResult == 0) {
            listViewNearby.setVisibility(View.VISIBLE);
            listLoadingView.setVisibility(View.GONE);
            showLocationFailToast();
        } else {
            // The page number goes up only when a page arrives. It is set back to 1 only by
            // updateNearByView when a new centre point starts a fresh list. The query and city are
            // empty, so later pages depend only on the coordinates.
            if (isLoadingNextPage || hasNoMorePages) {
                return;
            }
            isLoadingNextPage = true;
            // currentPage itself is not advanced here: from page 1 this asks for page 2, and only
            // a non-empty reply makes currentPage 2.
            final int nextPage = currentPage + 1;
            // The adapter is captured so a page that returns after updateNearByView installed a
            // new adapter is dropped rather than appended to the new list.
            final NearbyListAdapter targetAdapter = nearbyListAdapter;
            LocationSDKManager
                    .getInstance()
                    .getAdapter()
                    .searchNearbyInfo(
                            "",
                            "",
                            mLatResult,
                            mLngResult,
                            PAGE_COUNT,
                            nextPage,
                            new LocationSDKManager.LocationSearchCallBack<MapNearbyInfo>() {
                                @Override
                                public void searchSuccess(List<MapNearbyInfo> locationList) {
                                    if (targetAdapter != nearbyListAdapter) {
                                        return;
                                    }
                                    isLoadingNextPage = false;
                                    // An empty or null page ends paging; isLoadingNextPage is
                                    // already cleared above.
                                    if (locationList == null || locationList.isEmpty()) {
                                        hasNoMorePages = true;
                                        return;
                                    }
                                    currentPage = nextPage;
                                    nearbyListAdapter.addItems(locationList);
                                    nearbyListAdapter.notifyDataSetChanged();
                                }
                            });
        }
    }

    /**
     * A next page loads only when the list is scrolled past its first row, the last row is visible
     * and its bottom edge exactly meets the list's bottom. With 20 items, first visible 14 and 6
     * visible, 14 + 6 = 20 passes. A list whose rows all fit keeps first visible at 0 and never
     * loads more.
     */
    private AbsListView.OnScrollListener onScrollListener =
            new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {}

                @Override
                public void onScroll(
                        AbsListView view,
                        int firstVisibleItem,
                        int visibleItemCount,
                        int totalItemCount) {
                    if (firstVisibleItem != 0
                            && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                        View lastItemView =
                                listViewNearby.getChildAt(listViewNearby.getChildCount() - 1);
                        if (lastItemView != null
                                && lastItemView.getBottom() == listViewNearby.getHeight()) {
                            loadNextPageNearByView();
                        }
                    }
                }
            };

    @Override
    public void onClick(View view) {
        // The my-location button and the R.id.rc_search view are the only ids handled; other views
        // are ignored.
        if (view.getId() == R.id.rc_ext_my_location) {
            handleMyLocation();
        } else if (view.getId() == R.id.rc_search) {
            Intent intent = new Intent(AMapLocationActivity.this, SearchLocationActivity.class);
            intent.putExtra("city code", cityCode);

            startActivityForResult(intent, REQUEST_SEARCH_LOCATION);
        }
    }

    /**
     * With a past fix (mMyPoi non-null) the selection goes back to it, the map moves and the list
     * reloads; before any fix it asks LocationDelegate3D for one, and the answer arrives through
     * onMyLocationChanged.
     */
    private void handleMyLocation() {
        Log.d(TAG, "handleMyLocation: lat = " + mLatResult + " ,lng = " + mLngResult);
        if (mMyPoi != null) {
            LocationSDKManager.getInstance().getAdapter().locateToCoordinates(mMyLat, mMyLng);
            mLocationTip.setText(mMyPoi);
            mLatResult = mMyLat;
            mLngResult = mMyLng;
            mPoiResult = mMyPoi;
            mFullPoiResult = mMyFull;
            mProvinceResult = mMyProvince;
            updateNearByView(mPoiResult, mProvinceResult);
        } else {
            LocationDelegate3D.getInstance().updateMyLocation();
        }
    }

    private void handleOkButton() {
        // Confirming is refused only when both coordinates are 0 and the place text is empty; in
        // every other case the result is returned.
        if (mLatResult == 0 && mLngResult == 0 && TextUtils.isEmpty(mPoiResult)) {
            // 位置信息暂时获取不到，请稍后再试
            Toast.makeText(
                            getApplicationContext(),
                            getString(R.string.rc_location_temp_failed),
                            Toast.LENGTH_SHORT)
                    .show();
        } else {
            Intent intent = new Intent();
            // Callers read the result under the keys "thumb", "lat", "lng", "poi", "mProvince" and
            // "full"; the thumb is a map image URL built by the adapter for the selected point.
            intent.putExtra(
                    "thumb",
                    LocationSDKManager.getInstance().getAdapter().getMapUrl(mLatResult, mLngResult));
            intent.putExtra("lat", mLatResult);
            intent.putExtra("lng", mLngResult);
            intent.putExtra("poi", mPoiResult);
            intent.putExtra("mProvince", mProvinceResult);
            // mFullPoiResult is set by a location fix, by handleMyLocation, by a search result, or
            // by a nearby-list tap.
            intent.putExtra("full", mFullPoiResult);

            setResult(Activity.RESULT_OK, intent);
            // Closes the picker so the caller's onActivityResult gets the result intent.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Missing coordinates in the search result default to 0.0, which the zero checks elsewhere
        // treat as no location.
        if (requestCode == REQUEST_SEARCH_LOCATION && data != null) {
            mLngResult = data.getDoubleExtra("longitude", 0.0d);
            mLatResult = data.getDoubleExtra("latitude", 0.0d);
            mPoiResult = data.getStringExtra("poi");
            mFullPoiResult = data.getStringExtra("full");
            mProvinceResult = data.getStringExtra("province");

            // 重置高度
            resetViewHeight();
            // isSearching true makes updateToPosition reload the nearby list around the new point;
            // it moves the map only when poi is non-null.
            updateToPosition(mLngResult, mLatResult, mPoiResult, mProvinceResult, true);
        }else if (requestCode == REQUEST_OPEN_LOCATION_SERVICE) {
            // Runs on return from settings whether or not the user turned the service on.
            LocationSDKManager.getInstance().updateMyLocation();
        }
    }

    /**
     * Puts the list at minimum height and the tip at a 20 dp top margin, the same layout a
     * shrinking drag leaves.
     */
    private void resetViewHeight() {
        if (listViewNearby != null) {
            int min_height =
                    (int)
                            getResources()
                                    .getDimension(R.dimen.rc_location_nearby_list_min_height);
            ViewGroup.LayoutParams params = listViewNearby.getLayoutParams();
            params.height = min_height;
            listViewNearby.setLayoutParams(params);
        }

        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) mLocationTip.getLayoutParams();
        int temp = RongUtils.dip2px(20);
        layoutParams.setMargins(
                RongUtils.dip2px(20), temp, RongUtils.dip2px(20), 0);
        // The tip's new margins are applied in a post, so the change lands after the current pass
        // of the message loop.
        mLocationTip.post(
                new Runnable() {
                    @Override
                    public void run() {
                        mLocationTip.setLayoutParams(layoutParams);
                    }
                });
    }

    /**
     * A null poi makes the whole call a no-op. isSearching picks between reloading the list
     * (search results) and keeping it (list taps).
     */
    private void updateToPosition(
            double lng, double lat, String poi, String province, boolean isSearching) {
        if (poi != null) {
            mLatResult = lat;
            mLngResult = lng;
            mPoiResult = poi;
            mProvinceResult = province;
            mLocationTip.setText(poi);
            if (isSearching) updateNearByView(mPoiResult, mProvinceResult);

            LocationSDKManager.getInstance().getAdapter().locateToCoordinates(lat, lng);
        }
    }

    private void updateCheckedMapView(double lng, double lat, String poi, String province) {
        // The list-tap path: it moves the map and marker text without reloading the list, so the
        // tapped row keeps its checkmark.
        updateToPosition(lng, lat, poi, province, false);
    }

    /**
     * Keeps the list object handed over by the search callback without copying it, and addItems
     * appends into that same list.
     */
    private static class NearbyListAdapter extends BaseAdapter {
        Context context;
        List<MapNearbyInfo> nearbyInfoList;

        public NearbyListAdapter(Context context, List<MapNearbyInfo> list) {
            this.context = context;
            this.nearbyInfoList = list;
        }

        @Override
        public int getCount() {
            // Needs a non-null list; getItem returns null instead when the list is empty.
            return nearbyInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            if (nearbyInfoList != null && nearbyInfoList.size() > 0)
                return nearbyInfoList.get(position);
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NearbyViewHolder holder;
            View view;
            MapNearbyInfo info = nearbyInfoList.get(position);
            if (convertView == null) {
                holder = new NearbyViewHolder();
                view = View.inflate(context, R.layout.rc_location_map_nearby_info_item, null);
                holder.tvNearbyName = view.findViewById(R.id.rc_nearby_name);
                holder.tvNearbyAddress = view.findViewById(R.id.rc_nearby_address);
                holder.ivNearbyChecked = view.findViewById(R.id.rc_nearby_checked);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (NearbyViewHolder) view.getTag();
            }

            // The first row shows only the name with its address hidden; both branches set the
            // address visibility because recycled rows keep their previous state.
            if (position == 0) {
                holder.tvNearbyAddress.setVisibility(View.GONE);
                holder.tvNearbyName.setText(info.getName());
            } else {
                holder.tvNearbyAddress.setVisibility(View.VISIBLE);
                holder.tvNearbyName.setText(info.getName());
                holder.tvNearbyAddress.setText(info.getAddress());
            }

            // The checkmark follows each item's checked flag, set in the item click handler.
            if (info.getChecked()) holder.ivNearbyChecked.setVisibility(View.VISIBLE);
            else holder.ivNearbyChecked.setVisibility(View.GONE);

            return view;
        }

        /**
         * Caches the row's views in its tag so recycled rows skip findViewById.
         */
        static class NearbyViewHolder {
            TextView tvNearbyName;
            TextView tvNearbyAddress;
            ImageView ivNearbyChecked;
        }

        /**
         * Ignores the call when the list is null; the caller must call notifyDataSetChanged
         * afterwards.
         */
        public void addItems(List<MapNearbyInfo> list) {
            if (nearbyInfoList != null) {
                nearbyInfoList.addAll(list);
            }
        }
    }

    /**
     * Reports MapViewType.Location as this screen's map type to BaseMapActivity.
     */
    @Override
    protected MapViewType getMapViewType() {
        return MapViewType.Location;
    }
}
