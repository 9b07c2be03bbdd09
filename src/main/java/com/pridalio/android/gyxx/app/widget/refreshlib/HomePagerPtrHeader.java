/*
 * Pull-to-refresh header for a PtrFrameLayout: the frame calls the onUI callbacks as the user
 * pulls, and the header responds by resizing and animating a DropsOfWater child and showing a
 * status TextView. onUIPositionChange passes each raw offset to the listener, sets the drop's
 * height, and feeds a scaled pull distance into the drop until it reaches its maximum. At that
 * point isOpenMove latches false and end() is called. onUIReset clears the latch and restores the
 * drop. setListener must be called before the first position change arrives.
 */
package com.pridalio.android.gyxx.app.widget.refreshlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.widget.DropsOfWater;
import com.pridalio.android.gyxx.app.widget.refreshlib.header.RefreshHeaderBase;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class HomePagerPtrHeader extends RefreshHeaderBase {

    private DropsOfWater home_ptr_header;
    private TextView refresh_tv;
    /**
     * Latch that is true while pulling still drives the drop and false after the drop reaches its
     * maximum, so end() runs once per pull until onUIReset.
     */
    private boolean isOpenMove = true;

    public HomePagerPtrHeader(Context context) {
        this(context, null);
    }

    public HomePagerPtrHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePagerPtrHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout to the header itself, so the lookups below
        // search the header's own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_pager_refresh_hade, this);
        home_ptr_header = view.findViewById(R.id.home_ptr_header);
        refresh_tv = view.findViewById(R.id.refresh_tv);
    }

    private HomePagerPtrHeaderScrollListener listener;
    public interface HomePagerPtrHeaderScrollListener {
        void scroll(int y);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // 重置状态
        isOpenMove = true;
        // Undoes the alpha of 0 set when a refresh begins or completes, so the next pull shows the
        // drop again.
        home_ptr_header.setAlpha(1f);
        refresh_tv.setVisibility(GONE);
        refresh_tv.setText("ok。。。");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        home_ptr_header.setAlpha(0f);
        refresh_tv.setVisibility(VISIBLE);
        refresh_tv.setText("正在加载");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        home_ptr_header.setAlpha(0f);
        refresh_tv.setVisibility(VISIBLE);
        refresh_tv.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame,
                                   boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        int currentPosY = ptrIndicator.getCurrentPosY();
        listener.scroll(currentPosY);
        // The height is never lower than the drop's own height: with a height of 60, an offset of
        // 20 becomes 60.
        currentPosY = Math.max(home_ptr_header.getThisHeight(), currentPosY);
        setHeight(currentPosY);
        if (!isOpenMove)
            return;
        if (currentPosY >= home_ptr_header.getThisHeight()) {
            // Pull beyond the drop's height is amplified 1.5 times: an offset of 100 with a height
            // of 60 gives (100 - 60) * 1.5 = 60.
            int pos = (int) ((currentPosY - home_ptr_header.getThisHeight()) * 1.5);
            home_ptr_header.setSlidingDistance(pos);
            if (home_ptr_header.getSlidingDistance() == home_ptr_header.getMaxDistance()) {
                isOpenMove = false;
                home_ptr_header.end();
                refresh_tv.setVisibility(VISIBLE);
            }
        }
    }

    private void setHeight(int y) {
        double allHeight = home_ptr_header.getMaxDistance() + home_ptr_header.getThisHeight();
        // Caps the height at 70% of the maximum distance plus the drop height: 200 + 60 = 260
        // gives at most 182.
        y = (int) Math.min(allHeight - allHeight * 0.3, y);
        ViewGroup.LayoutParams layoutParams = home_ptr_header.getLayoutParams();
        layoutParams.height = y;
        home_ptr_header.setLayoutParams(layoutParams);
    }

    public void setListener(HomePagerPtrHeaderScrollListener listener) {
        this.listener = listener;
    }
}
