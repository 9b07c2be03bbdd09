// Stand-in for the Netless/Herewhite whiteboard SDK (com.herewhite.sdk), written from the app's calls: the kind of input device.
package com.herewhite.sdk.domain;

public enum DeviceType {
    touch, desktop
}
