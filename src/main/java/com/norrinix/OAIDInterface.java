package com.norrinix;

import android.os.IBinder;

public class OAIDInterface {
    public static OAIDInterface Stub;
    public String getOAID() { return null; }
    public String getAAID() { return null; }
    public String getUDID() { return null; }
    public String getVAID() { return null; }
    public OAIDInterface asInterface(IBinder a0) { return null; }
}
