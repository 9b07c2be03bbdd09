/*
 * Plain data classes for the parts of a bullseye response that tracking reads: an ad space holds
 * creatives, each creative holds app info, and app info holds the app name, download URL and a
 * list of tracks, each pairing a track type with its URLs. CoordinateValue carries click
 * coordinates with their source and accuracy. Every field starts at a non-null default, and the
 * list getters return the live lists, so callers fill them by adding to the returned list.
 */
package com.norrinix.bullseye.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of the bullseye ad protocol: the parts of a response that the tracking code reads.
 */
public final class BullseyeClient {

    /**
     * Never instantiated; the class only groups the nested message types.
     */
    private BullseyeClient() {
    }

    public static final class Response {

        /**
         * Never instantiated; Response only groups its nested types.
         */
        private Response() {
        }

        /**
         * Event a track URL reports; COMMON tracks are sent for every event.
         */
        public enum TrackType {
            /**
             * A new Track starts as COMMON until setTrackType changes it.
             */
            COMMON,
            IMPRESSION,
            CLICK,
            DOWNLOAD_BEGIN,
            DOWNLOAD_END,
            DOWNLOAD_FAIL,
            INSTALL,
            INSTALL_FAIL,
            OPEN,
            BIDDING_SUCC,
            BIDDING_FAIL
        }

        /**
         * Where click coordinates come from; the number is the one put in the report URL.
         */
        public enum CoordinateType {
            /**
             * Reports take the value from getNumber, not the enum name, so Default goes out as 0
             * and Shake as 1.
             */
            Default(0),
            Shake(1);

            private final int number;

            CoordinateType(int number) {
                this.number = number;
            }

            public int getNumber() {
                return number;
            }
        }

        public static final class CoordinateValue {
            private CoordinateType coordinateType = CoordinateType.Default;
            /**
             * Coordinates are kept as text and are empty strings until set, never null unless a
             * setter is given null.
             */
            private String coordinateX = "";
            private String coordinateY = "";
            /**
             * Stays 0 until setMaxAcc is called.
             */
            private int maxAcc;

            public CoordinateType getCoordinateType() {
                return coordinateType;
            }

            public void setCoordinateType(CoordinateType coordinateType) {
                this.coordinateType = coordinateType;
            }

            public String getCoordinateX() {
                return coordinateX;
            }

            public void setCoordinateX(String coordinateX) {
                this.coordinateX = coordinateX;
            }

            public String getCoordinateY() {
                return coordinateY;
            }

            public void setCoordinateY(String coordinateY) {
                this.coordinateY = coordinateY;
            }

            public int getMaxAcc() {
                return maxAcc;
            }

            public void setMaxAcc(int maxAcc) {
                this.maxAcc = maxAcc;
            }

            @Override
            public String toString() {
                // Lists all four fields for log lines; the enum prints by name, not by number.
                return "CoordinateValue{type=" + coordinateType + ", x=" + coordinateX
                        + ", y=" + coordinateY + ", maxAcc=" + maxAcc + "}";
            }
        }

        public static final class Track {
            private TrackType trackType = TrackType.COMMON;
            /**
             * Final and never replaced: getTrackUrlList returns this very list, so URLs are added
             * through it and every holder of the Track sees the change.
             */
            private final List<String> trackUrlList = new ArrayList<>();

            public TrackType getTrackType() {
                return trackType;
            }

            public void setTrackType(TrackType trackType) {
                this.trackType = trackType;
            }

            public List<String> getTrackUrlList() {
                return trackUrlList;
            }
        }

        public static final class AppInfo {
            private String appName = "";
            private String downloadUrl = "";
            /**
             * Same pattern: getTrackList hands out this list itself for callers to fill.
             */
            private final List<Track> trackList = new ArrayList<>();

            public String getAppName() {
                return appName;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public List<Track> getTrackList() {
                return trackList;
            }
        }

        public static final class Creative {
            /**
             * Starts as an empty AppInfo, so getAppInfo returns non-null unless setAppInfo was
             * given null.
             */
            private AppInfo appInfo = new AppInfo();

            public AppInfo getAppInfo() {
                return appInfo;
            }

            public void setAppInfo(AppInfo appInfo) {
                this.appInfo = appInfo;
            }
        }

        /**
         * Ad style of the requested space.
         */
        public static final class AdSpace {
            /**
             * Final live list, filled through getCreativeList; empty for a new AdSpace.
             */
            private final List<Creative> creativeList = new ArrayList<>();

            public List<Creative> getCreativeList() {
                return creativeList;
            }
        }
    }
}
