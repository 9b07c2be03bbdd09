/*
 * Hosts a pull-to-refresh list and its rotating refresh icon, and tracks a comment input child. It
 * registers as the RefreshLayout listener and moves the icon itself with layout() as the header is
 * pulled. It rotates the icon while loading, and endLoading slides the icon back up in small timed
 * steps. During layout it compares its own height plus the status bar with the screen height to
 * tell whether the soft keyboard is up. It reports the CommentInputView's top to the listener
 * whenever that height changes.
 */
package io.rongcloud.moment.kit.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import io.rongcloud.moment.R;

public class MomentContentFrameLayout extends FrameLayout implements RefreshLayout.OnRefreshListener {
    private static final String TAG = "MomentContentFrameLayout";
    private RefreshLayout mRefreshLayout;
    private RefreshIconView mRefreshIconView;
    /**
     * Pull distance at which refreshing triggers; it is also handed to the RefreshLayout.
     */
    private int mHeaderTriggerPosition;
    /**
     * Resting top of the icon: action bar height minus icon height. It is set in onStartPull and
     * is 0 until then.
     */
    private int mStartMarginTop;
    private int mCurrentMarginTop;

    private int mIconWidth;
    private int mIconHeight;
    private int marginLeft;
    private int statusBarHeight;
    private int lastHeight;
    private int screenHeight;
    private OnInputViewTopChangedListener listener;
    private boolean isShowKeyBoard;

    public MomentContentFrameLayout(Context context) {
        super(context);
        initView(context);
    }

    public MomentContentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MomentContentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRefreshLayout = findViewById(R.id.refreshLayout);
        if (mRefreshLayout != null) {
            mRefreshLayout.addRefreshListener(this);
            mHeaderTriggerPosition =
                (int) getResources().getDimension(R.dimen.moment_refresh_icon_hold_position);
            mRefreshLayout.setHeaderTriggerPosition(mHeaderTriggerPosition);
        }
        mRefreshIconView = findViewById(R.id.refresh_icon);
    }

    private void initView(Context context) {
        Resources resources = context.getResources();
        marginLeft = resources.getDimensionPixelSize(R.dimen.moment_refresh_icon_margin_left);
        // The status bar height comes from the platform's "status_bar_height" dimen resource.
        int statusId = resources.getIdentifier("status_bar_height", "dimen", "android");
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        statusBarHeight = resources.getDimensionPixelSize(statusId);
        // Starting from the full screen height means a first layout at full height is not reported
        // as a change.
        lastHeight = screenHeight;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof CommentInputView) {
                CommentInputView inputView = (CommentInputView) view;
                // Example: screen 2000, status bar 60 and measured height 1200 give 1260 < 2000,
                // so the keyboard counts as shown.
                int height = getMeasuredHeight() + statusBarHeight;
                // Reports only when the height has changed. Without a listener, lastHeight is not
                // updated either.
                if (lastHeight != height && listener != null) {
                    lastHeight = height;
                    if (getMeasuredHeight() + statusBarHeight < screenHeight) { //软键盘弹出
                        // The shown state is reported once, until a full-height layout clears
                        // isShowKeyBoard.
                        if (listener != null && !isShowKeyBoard) {
                            isShowKeyBoard = true;
                            listener.onInputViewTopChanged(inputView.getTop(), isShowKeyBoard);
                        }
                        // Skips the hidden-keyboard report below.
                        continue;
                    }
                    isShowKeyBoard = false;
                    if (listener != null) {
                        listener.onInputViewTopChanged(inputView.getTop(), isShowKeyBoard);
                    }
                }
            }
        }
    }


    @Override
    public void onStartPull(int headerOrFooter, int distance) {
        if (headerOrFooter == 1) {
            // Stops any slide-back still running from endLoading so it does not move the icon
            // during the new pull.
            removeCallbacks(mRunnable);
            mIconHeight = mRefreshIconView.getMeasuredHeight();
            mIconWidth = mRefreshIconView.getMeasuredHeight();
            mStartMarginTop = (int) getResources().getDimension(R.dimen.moment_list_action_bar_height) - mRefreshIconView.getMeasuredHeight();
            layoutIconAtMargin(mStartMarginTop);
        }
    }

    @Override
    public void onPulling(int headerOrFooter, int distance) {
        if (headerOrFooter == 1) {
            // The icon follows the pull until the distance reaches icon height plus the trigger
            // position, then stays. setCurrentY still receives every distance.
            if (distance < (mRefreshIconView.getMeasuredHeight() + mHeaderTriggerPosition)) {
                mCurrentMarginTop = mStartMarginTop + distance;
                layoutIconAtMargin(mCurrentMarginTop);
            }
        }
        mRefreshIconView.setCurrentY(distance);
    }

    @Override
    public void onHoldPosition(int headerOrFooter, int distance) {
    }

    @Override
    public void onPullRelease(int headerOrFooter, int distance) {
    }

    @Override
    public void onTrigger(int headerOrFooter, int distance) {
    }

    @Override
    public void onScrollingIdleStop(int headerOrFooter, int distance) {
    }

    @Override
    public void onScrollingToIdle(int headerOrFooter, int distance) {
    }

    @Override
    public void onScrollingToHoldPosition(int headerOrFooter, int distance) {
    }

    public void startLoading() {
        mRefreshIconView.autoRotate();
    }

    public void startOnCreateLoading() {
        mIconHeight = mRefreshIconView.getMeasuredHeight();
        mIconWidth = mRefreshIconView.getMeasuredWidth();
        // Puts the icon at the same fully pulled spot where onPulling stops it.
        mCurrentMarginTop =
            mStartMarginTop + mRefreshIconView.getMeasuredHeight() + mHeaderTriggerPosition;
        layoutIconAtMargin(mCurrentMarginTop);
        mRefreshIconView.autoRotate();
    }

    public void endLoading() {
        mRefreshIconView.stopAutoRotate();
        // Starts the slide-back on the UI thread, one step per run.
        post(mRunnable);
    }

    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // Each step moves the icon up by moment_dimens_size_1 and reposts after 10 ms. Once it
            // reaches the resting margin it snaps there and stops rotating.
            mCurrentMarginTop -=
                getResources().getDimensionPixelSize(R.dimen.moment_dimens_size_1);
            if (mCurrentMarginTop > mStartMarginTop) {
                layoutIconAtMargin(mCurrentMarginTop);
                postDelayed(this, 10);
            } else {
                layoutIconAtMargin(mStartMarginTop);
                mRefreshIconView.stopAutoRotate();
            }
        }
    };

    private void layoutIconAtMargin(int marginTop) {
        // Positions the icon directly with layout() instead of through layout params.
        mRefreshIconView.layout(marginLeft, marginTop, marginLeft + mIconWidth, marginTop + mIconHeight);
    }

    public void setInputViewTopChangedListener(OnInputViewTopChangedListener listener) {
        this.listener = listener;
    }

    public void setRefreshIconVisibility(int visibility){
        mRefreshIconView.setVisibility(visibility);
    }

    public void resetRunnable(){
        // Cancels a pending slide-back step.
        removeCallbacks(mRunnable);
    }


    public interface OnInputViewTopChangedListener {
        void onInputViewTopChanged(int top, boolean isShown);
    }
}
