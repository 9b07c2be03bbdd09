package io.rong.location.amap;

import android.widget.ImageView;

import com.amap.api.maps.model.Marker;

/**
 * One participant of a shared location on the 3D map: the avatar view drawn as the marker's icon and the
 * marker itself.
 */
public class UserTarget {
    private ImageView targetView;
    private Marker targetMarker;

    public ImageView getTargetView() {
        return targetView;
    }

    public void setTargetView(ImageView targetView) {
        this.targetView = targetView;
    }

    public Marker getTargetMarker() {
        return targetMarker;
    }

    public void setTargetMarker(Marker targetMarker) {
        this.targetMarker = targetMarker;
    }
}
