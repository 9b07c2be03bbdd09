// Stand-in for the IM SDK (io.rong.location.api.SearchLocationInfo), written from the app's calls.
package io.rong.location.api;

/** A place found by a search. */
public class SearchLocationInfo {
    private String name;
    private String address;
    private double latitude;
    private double longitude;
    private String poi;
    private String province;

    public SearchLocationInfo() {}

    public SearchLocationInfo(String name, String address) { this.name = name; this.address = address; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address; }

    public double getLatitude() { return latitude; }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; }

    public String getPoi() { return poi; }

    public void setPoi(String poi) { this.poi = poi; }

    public String getProvince() { return province; }

    public void setProvince(String province) { this.province = province; }

}
