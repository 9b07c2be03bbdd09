// Stand-in for the location plugin (io.rong.location.IMyLocationChangedListener), written from the app's calls.
package io.rong.location;

/** Told when this device's position is known or changes. */
public interface IMyLocationChangedListener {
    void onMyLocationChanged(RongMapLocationInfo locationInfo);
}
