package com.norrinix.loader.listener;

public abstract class InteractionShowWithSelfAdCallBack {
    public static interface CloseListener {
    }
}
