// Stand-in for the Netless/Herewhite whiteboard SDK (com.herewhite.sdk), written from the app's calls: settings of the SDK.
package com.herewhite.sdk;

import com.herewhite.sdk.domain.DeviceType;

public class WhiteSdkConfiguration {
    private final DeviceType deviceType;
    private final double zoomMaxScale;
    private final double zoomMinScale;
    private boolean hasUrlInterrupterAPI;

    public WhiteSdkConfiguration(DeviceType deviceType, double zoomMaxScale, double zoomMinScale) {
        this.deviceType = deviceType;
        this.zoomMaxScale = zoomMaxScale;
        this.zoomMinScale = zoomMinScale;
    }

    public DeviceType getDeviceType() { return deviceType; }
    public double getZoomMaxScale() { return zoomMaxScale; }
    public double getZoomMinScale() { return zoomMinScale; }
    public boolean isHasUrlInterrupterAPI() { return hasUrlInterrupterAPI; }
    public void setHasUrlInterrupterAPI(boolean has) { this.hasUrlInterrupterAPI = has; }
}
