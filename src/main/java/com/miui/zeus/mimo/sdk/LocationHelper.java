/*
 * Supplies a latitude and longitude pair to a callback, taken first from the last known fix of any
 * enabled provider and otherwise from live updates on up to three listeners. requestLocation
 * stores the callback and tries getLastLocation; only when that yields nothing does it call
 * startLocationUpdates, and if no listener could be registered it reports null at once. A live
 * update from any listener goes through deliverLocation, which posts work to TaskRunner that hands
 * the callback a MimoLocation and then unregisters all three listeners. The LocationManager is
 * shared state, fetched at construction and fetched again by ensureLocationManager whenever it is
 * null.
 */
package com.miui.zeus.mimo.sdk;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.Iterator;
import java.util.List;

import mimo_1011.xor.XorCipher;

public final class LocationHelper {
    /**
     * Single shared instance, created on first call to getInstance.
     */
    private static LocationHelper instance;
    /**
     * Holds only the most recent callback given to requestLocation, so a later request redirects
     * any pending live update to the newer callback.
     */
    private LocationCallback callback;
    /**
     * Can be null if the service lookup fails; ensureLocationManager retries the lookup before
     * each use.
     */
    private LocationManager locationManager = (LocationManager) SdkEnvironment.getAppContext().getSystemService(XorCipher.decrypt(new byte[]{}, ""));

    public interface LocationCallback {
        void onLocation(MimoLocation mimoLocation);
    }

    /**
     * The lock is taken only while instance is still null, and the second check stops two racing
     * threads from each creating an instance.
     */
    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    private LocationHelper() {
    }

    private boolean hasPermission(String permission) {
        // Zero is PackageManager.PERMISSION_GRANTED, so this is true only for a granted
        // permission.
        return ContextCompat.checkSelfPermission(SdkEnvironment.getAppContext(), permission) == 0;
    }

    public MimoLocation getLastLocation() {
        MimoLocation mimoLocation;
        try {
            if (ensureLocationManager()) {
                // Gives up unless at least one of the two permissions is granted.
                if (!hasPermission(XorCipher.decrypt(new byte[]{}, "")) && !hasPermission(XorCipher.decrypt(new byte[]{}, ""))) {
                    return null;
                }
                // getProviders(true) lists only enabled providers; the loop stops at the first one
                // with a non-null last fix, so list order decides which fix is returned.
                List<String> providers = locationManager.getProviders(true);
                Location location = null;
                Iterator<String> it = providers.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    location = locationManager.getLastKnownLocation(it.next());
                    if (location != null) {
                        break;
                    }
                }
                if (location == null) {
                    return null;
                }
                mimoLocation = new MimoLocation(location.getLatitude(), location.getLongitude());
                return mimoLocation;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public void requestLocation(LocationCallback callback) {
        this.callback = callback;
        MimoLocation lastLocation = getLastLocation();
        // A cached fix is delivered directly on the caller's thread, while live updates arrive
        // later through TaskRunner.
        if (lastLocation != null) {
            callback.onLocation(lastLocation);
        } else if (!startLocationUpdates()) {
            // Reported synchronously when no listener could be registered, so the caller is not
            // left waiting.
            callback.onLocation(null);
        }
    }

    // Registers a listener for each usable provider; true if at least one was registered.
    private boolean startLocationUpdates() {
        boolean started = false;
        if (!ensureLocationManager()) {
            return false;
        }
        // Clears listeners from an earlier round so none is registered twice.
        removeAllListeners();
        try {
            // The first listener needs its provider enabled and either of two permissions, while
            // the other two share one permission check; each registration asks for updates at
            // least 1000 ms and 100 metres apart.
            if (locationManager.isProviderEnabled(XorCipher.decrypt(new byte[]{89, 92, 77, 68, 93, 75, 10}, "")) && (hasPermission(XorCipher.decrypt(new byte[]{}, "")) || hasPermission(XorCipher.decrypt(new byte[]{}, "")))) {
                locationManager.requestLocationUpdates(XorCipher.decrypt(new byte[]{}, ""), 1000, 100.0f, this.primaryLocationListener);
                started = true;
            }
            if (hasPermission(XorCipher.decrypt(new byte[]{}, ""))) {
                if (locationManager.isProviderEnabled(XorCipher.decrypt(new byte[]{}, ""))) {
                    locationManager.requestLocationUpdates(XorCipher.decrypt(new byte[]{}, ""), 1000, 100.0f, this.secondaryLocationListener);
                    started = true;
                }
                if (locationManager.isProviderEnabled(XorCipher.decrypt(new byte[]{}, ""))) {
                    locationManager.requestLocationUpdates(XorCipher.decrypt(new byte[]{}, ""), 1000, 100.0f, this.tertiaryLocationListener);
                    started = true;
                }
            }
            return started;
        } catch (Exception e) {
            return false;
        }
    }

    private void removeAllListeners() {
        if (locationManager == null) {
            return;
        }
        removeListener(this.primaryLocationListener);
        removeListener(this.secondaryLocationListener);
        removeListener(this.tertiaryLocationListener);
    }

    private void deliverLocation(final Location location) {
        // The callback field is read when the runnable runs, not when the update arrives, so a
        // callback replaced in between receives this fix.
        TaskRunner.run(new Runnable() {
            public void run() {
                if (LocationHelper.this.callback != null) {
                    if (location == null) {
                        LocationHelper.this.callback.onLocation(null);
                    } else {
                        LocationHelper.this.callback.onLocation(new MimoLocation(location.getLatitude(), location.getLongitude()));
                    }
                }
                // Runs even when no callback is set, which ends the current round of updates.
                LocationHelper.this.removeAllListeners();
            }
        });
    }

    private boolean ensureLocationManager() {
        if (this.locationManager == null) {
            this.locationManager = (LocationManager) SdkEnvironment.getAppContext().getSystemService(XorCipher.decrypt(new byte[]{}, ""));
        }
        return this.locationManager != null;
    }

    private void removeListener(LocationListener listener) {
        try {
            // Guarded against a null manager or listener; an exception from removeUpdates is
            // swallowed so removeAllListeners still goes on to the remaining listeners.
            if (this.locationManager != null && listener != null) {
                this.locationManager.removeUpdates(listener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The three listeners behave alike: each forwards every fix to deliverLocation and ignores
     * status and provider changes.
     */
    private final LocationListener primaryLocationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            LocationHelper.this.deliverLocation(location);
        }

        public void onStatusChanged(String str, int i, Bundle bundle) {
        }

        public void onProviderEnabled(String str) {
        }

        public void onProviderDisabled(String str) {
        }
    };

    private final LocationListener secondaryLocationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            LocationHelper.this.deliverLocation(location);
        }

        public void onStatusChanged(String str, int i, Bundle bundle) {
        }

        public void onProviderEnabled(String str) {
        }

        public void onProviderDisabled(String str) {
        }
    };

    private final LocationListener tertiaryLocationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            LocationHelper.this.deliverLocation(location);
        }

        public void onStatusChanged(String str, int i, Bundle bundle) {
        }

        public void onProviderEnabled(String str) {
        }

        public void onProviderDisabled(String str) {
        }
    };
}
