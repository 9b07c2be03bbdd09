package com.xiaomi.onetrack;

public class Configuration {
    public boolean isInternational() { return false; }
    public Object getAdEventAppId() { return null; }
    public Object getAppId() { return null; }
    public boolean getChannel() { return false; }
    public String getMode() { return null; }
    public Object getPluginId() { return null; }
    public static class Builder {
    }
}
