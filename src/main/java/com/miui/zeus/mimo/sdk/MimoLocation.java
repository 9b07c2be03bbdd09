package com.miui.zeus.mimo.sdk;

/**
 * A location (latitude, longitude) for ad requests.
 */
public class MimoLocation {
    public final double latitude;
    public final double longitude;

    /**
     * No range check is made. Any double, NaN included, is kept as given.
     */
    public MimoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
