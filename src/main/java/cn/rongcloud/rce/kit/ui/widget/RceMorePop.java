/*
 * Bottom sheet built on XPopup's BottomPopupView, offering group, add friend, QR code and scan
 * actions plus cancel, each forwarded to an ImPopBack callback.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.view.View;

import cn.rongcloud.rce.kit.R;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import io.rong.imkit.widget.DebouncedOnClickListener;

public class RceMorePop extends BottomPopupView {
    /**
     * Called without a null check on every action tap, so a non-null callback is required.
     */
    private ImPopBack mBack;

    public RceMorePop(Context context, ImPopBack back) {
        super(context);
        mBack = back;
    }

    /**
     * The rce_pop_im_more layout must contain the five view ids looked up in onCreate, since the
     * findViewById results are used without null checks.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.rce_pop_im_more;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.layout_group).setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Each action dismisses the sheet before invoking its callback; cancel only
                // dismisses.
                RceMorePop.this.dismiss();
                mBack.onStartGroup();
            }
        });
        findViewById(R.id.layout_friend).setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                RceMorePop.this.dismiss();
                mBack.onAddFriend();
            }
        });
        findViewById(R.id.layout_qrcode).setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                RceMorePop.this.dismiss();
                mBack.onQrCode();
            }
        });
        findViewById(R.id.layout_scan).setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                RceMorePop.this.dismiss();
                mBack.onScan();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                RceMorePop.this.dismiss();
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        // Caps the sheet's width at the full window width.
        return XPopupUtils.getWindowWidth(getContext());
    }

    /**
     * Callback for the four actions. Each method takes no arguments, so the caller learns only
     * which row was tapped.
     */
    public interface ImPopBack {
        void onStartGroup();

        void onAddFriend();

        void onQrCode();

        void onScan();
    }
}
