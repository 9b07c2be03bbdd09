// Stand-in for the IM SDK (io.rong.location.api.MapNearbyInfo), written from the app's calls.
package io.rong.location.api;

/** A place near the picked position. */
public class MapNearbyInfo {
    private String name;
    private String address;
    private boolean checked;
    private double latitude;
    private double longitude;
    private String poi;
    private String province;

    public MapNearbyInfo() {}

    public MapNearbyInfo(String name, String address) { this.name = name; this.address = address; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address; }

    public boolean isChecked() { return checked; }

    public boolean getChecked() { return checked; }

    public void setChecked(boolean checked) { this.checked = checked; }

    public double getLatitude() { return latitude; }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; }

    public String getPoi() { return poi; }

    public void setPoi(String poi) { this.poi = poi; }

    public String getProvince() { return province; }

    public void setProvince(String province) { this.province = province; }

}
