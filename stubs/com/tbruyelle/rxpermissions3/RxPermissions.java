// Stand-in for RxPermissions 0.12 (com.tbruyelle.rxpermissions3), written from the app's calls.
package com.tbruyelle.rxpermissions3;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Reports permission state as Observables. Each permission's state is what
 * {@link ContextCompat#checkSelfPermission} says at the time of the call.
 */
public class RxPermissions {

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    private Activity host() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    private Context context() {
        if (fragment != null) {
            return fragment.getContext();
        }
        return activity;
    }

    public boolean isGranted(String permission) {
        Context context = context();
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private Permission stateOf(String name) {
        boolean granted = isGranted(name);
        Activity host = host();
        boolean rationale = !granted && host != null
                && ActivityCompat.shouldShowRequestPermissionRationale(host, name);
        return new Permission(name, granted, rationale);
    }

    /** One Permission per name, in the order given. */
    public Observable<Permission> requestEach(String... permissions) {
        // Reads the state only. RxPermissions shows the system request for any permission not yet
        // granted; this stub never asks the user.
        return Observable.defer(() -> {
            List<Permission> list = new ArrayList<>();
            for (String p : permissions) {
                list.add(stateOf(p));
            }
            return Observable.fromIterable(list);
        });
    }

    /**
     * One Permission for all names: granted when every one is granted, rationale when any
     * not-granted one should show a rationale; the name joins the names with ", ".
     */
    public Observable<Permission> requestEachCombined(String... permissions) {
        // This one never asks the user either.
        return Observable.fromCallable(() -> {
            StringBuilder names = new StringBuilder();
            boolean allGranted = true;
            boolean anyRationale = false;
            for (String p : permissions) {
                Permission state = stateOf(p);
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(p);
                allGranted &= state.granted;
                anyRationale |= state.shouldShowRequestPermissionRationale;
            }
            return new Permission(names.toString(), allGranted, anyRationale);
        });
    }
}
