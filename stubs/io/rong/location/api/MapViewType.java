// Stand-in for the location plugin (io.rong.location.api.MapViewType), written from the app's calls.
package io.rong.location.api;

public enum MapViewType {
    Location, Preview, RealTime
}
