/*
 * Each constructor leads to the three-argument one. That one creates the header and installs it
 * twice: as the header view, and as a UI handler so it follows the pull states. It then sets how
 * the pull feels.
 */
package com.pridalio.android.gyxx.app.widget.refreshlib;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh frame of the module with the water-drop header ({@link HomePagerPtrHeader}).
 */
public class GlobalRefresh extends PtrFrameLayout {

    private HomePagerPtrHeader mHeader;

    public GlobalRefresh(Context context) {
        this(context, null);
    }

    public GlobalRefresh(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalRefresh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHeader = new HomePagerPtrHeader(context);
        // The header starts with a listener that ignores its value. getHomeHeader gives screens
        // access to the header.
        mHeader.setListener(y -> { });
        setHeaderView(mHeader);
        addPtrUIHandler(mHeader);
        // Pulling is damped by 1.7, and the header must be pulled to 1.2 times its height to
        // refresh. With pull-to-refresh off, the refresh starts on release past that point. The
        // header stays out during the refresh, returns in 200 ms and closes in 1000 ms.
        setResistance(1.7f);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setDurationToClose(200);
        setDurationToCloseHeader(1000);
        setKeepHeaderWhenRefresh(true);
        setPullToRefresh(false);
    }

    public HomePagerPtrHeader getHomeHeader() {
        return mHeader;
    }
}
