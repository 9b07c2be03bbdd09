// Stand-in for the location plugin (io.rong.location.amap.AmapInfoWindowAdapter), written from the app's calls.
package io.rong.location.amap;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/** The info window of a map marker: its title and snippet. */
public class AmapInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private final Context context;

    public AmapInfoWindowAdapter(Context context) { this.context = context; }

    @Override
    public View getInfoWindow(Marker marker) {
        TextView tv = new TextView(context);
        String snippet = marker.getSnippet();
        tv.setText(marker.getTitle() + (snippet == null || snippet.isEmpty() ? "" : "\n" + snippet));
        return tv;
    }

    @Override
    public View getInfoContents(Marker marker) { return null; }
}
