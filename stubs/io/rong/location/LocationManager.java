// Stand-in for the location plugin (io.rong.location.LocationManager), written from the app's calls.
package io.rong.location;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Which map SDK the location screens use and which activity asked for a location. */
public class LocationManager {
    public enum MapMode {
        Map_2D, Map_3D
    }

    private static final LocationManager INSTANCE = new LocationManager();
    private MapMode mapMode = MapMode.Map_3D;
    private WeakReference<Activity> activity;

    public static LocationManager getInstance() { return INSTANCE; }

    public MapMode getMapMode() { return mapMode; }

    public void setMapMode(MapMode mode) { mapMode = mode; }

    public void initActivity(Activity activity) { this.activity = new WeakReference<>(activity); }

    public Activity getActivity() { return activity == null ? null : activity.get(); }
}
