package com.norrinix;

import com.norrinix.loader.listener.InteractionExpressAdCallBack;

public class AdCallbackHolder {
    public static void put(InteractionExpressAdCallBack a0) {}
}
