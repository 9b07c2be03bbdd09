// Stand-in for the IM SDK (io.rong.location.RongMapLocationInfo), written from the app's calls.
package io.rong.location;

/** A located position and its address. */
public class RongMapLocationInfo {
    private double lat;
    private double lon;
    private float accuracy;
    private String adcode;
    private String aoiname;
    private String city;
    private String citycode;
    private String coord;
    private String country;
    private String desc;
    private String district;
    private String floor;
    private String number;
    private String poiname;
    private String province;
    private boolean offset;
    private String road;
    private String street;
    private long time;
    private int errorCode;
    private String errorInfo;

    public double getLat() { return lat; }

    public void setLat(double lat) { this.lat = lat; }

    public double getLon() { return lon; }

    public double getLng() { return lon; }

    public void setLon(double lon) { this.lon = lon; }

    public float getAccuracy() { return accuracy; }

    public void setAccuracy(float accuracy) { this.accuracy = accuracy; }

    public String getAdcode() { return adcode; }

    public void setAdcode(String adcode) { this.adcode = adcode; }

    public String getAoiname() { return aoiname; }

    public void setAoiname(String aoiname) { this.aoiname = aoiname; }

    public String getCity() { return city; }

    public void setCity(String city) { this.city = city; }

    public String getCitycode() { return citycode; }

    public void setCitycode(String citycode) { this.citycode = citycode; }

    public String getCoord() { return coord; }

    public void setCoord(String coord) { this.coord = coord; }

    public String getCountry() { return country; }

    public void setCountry(String country) { this.country = country; }

    public String getDesc() { return desc; }

    public void setDesc(String desc) { this.desc = desc; }

    public String getDistrict() { return district; }

    public void setDistrict(String district) { this.district = district; }

    public String getFloor() { return floor; }

    public void setFloor(String floor) { this.floor = floor; }

    public String getNumber() { return number; }

    public void setNumber(String number) { this.number = number; }

    public String getPoiname() { return poiname; }

    public void setPoiname(String poiname) { this.poiname = poiname; }

    public String getProvince() { return province; }

    public void setProvince(String province) { this.province = province; }

    public boolean isOffset() { return offset; }

    public void setOffset(boolean offset) { this.offset = offset; }

    public String getRoad() { return road; }

    public void setRoad(String road) { this.road = road; }

    public String getStreet() { return street; }

    public void setStreet(String street) { this.street = street; }

    public long getTime() { return time; }

    public void setTime(long time) { this.time = time; }

    public int getErrorCode() { return errorCode; }

    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }

    public String getErrorInfo() { return errorInfo; }

    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }

}
