package com.miui.zeus.mimo.sdk.utils.error;

public class MimoAdError {
    public Object ERROR_CODE;
    public Object ERROR_MSG;
}
