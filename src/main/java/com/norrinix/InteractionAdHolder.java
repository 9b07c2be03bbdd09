package com.norrinix;

import com.norrinix.loader.listener.InteractionExpressAdCallBack;

public class InteractionAdHolder {
    public static InteractionExpressAdCallBack getAdCallBack(String a0) { return null; }
}
