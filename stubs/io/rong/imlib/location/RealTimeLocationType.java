// Stand-in for the IM SDK (io.rong.imlib.location.RealTimeLocationType), written from the app's calls.
package io.rong.imlib.location;

/** Coordinate system of a shared location. */
public enum RealTimeLocationType {
    WGS84(1, "WGS84"), GCJ02(2, "GCJ02"), BD09(3, "BD09");

    private final int value;
    private final String name;

    RealTimeLocationType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() { return value; }

    public String getName() { return name; }
}
