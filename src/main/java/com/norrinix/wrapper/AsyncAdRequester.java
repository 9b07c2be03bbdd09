package com.norrinix.wrapper;

import com.norrinix.AdLoadListener;
import com.norrinix.AdRequest2;

public abstract class AsyncAdRequester {
    public AsyncAdRequester(AdRequest2 a0, AdLoadListener a1) {
    }
}
