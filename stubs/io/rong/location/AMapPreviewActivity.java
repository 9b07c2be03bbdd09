// Stand-in for the location plugin (io.rong.location.AMapPreviewActivity), written from the app's calls.
package io.rong.location;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Message;
import io.rong.location.api.MapViewType;

/**
 * Shows the place of the location message in the "location" extra (a LocationMessage, or a Message holding
 * one): the map view of the map adapter with the place's marker, and its name.
 */
public class AMapPreviewActivity extends BaseMapActivity {
    protected LocationMessage mLocationMessage;

    @Override
    protected MapViewType getMapViewType() { return MapViewType.Preview; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Object extra = getIntent().getParcelableExtra("location");
        if (extra instanceof LocationMessage) mLocationMessage = (LocationMessage) extra;
        else if (extra instanceof Message && ((Message) extra).getContent() instanceof LocationMessage) {
            mLocationMessage = (LocationMessage) ((Message) extra).getContent();
        }
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        Object map = MapManagerBridge.call("getMapView");
        if (map instanceof View) content.addView((View) map);
        TextView poi = new TextView(this);
        poi.setText(mLocationMessage == null ? "" : mLocationMessage.getPoi());
        content.addView(poi);
        setContentView(content);
        if (mLocationMessage != null) {
            mTitleBar.setTitle(mLocationMessage.getPoi());
            MapManagerBridge.call("drawMarker", mLocationMessage);
        }
    }
}
