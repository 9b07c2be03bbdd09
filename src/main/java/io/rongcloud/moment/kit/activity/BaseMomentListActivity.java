/*
 * Provides the shared screen for moment feed lists: a title bar with back and option buttons, a
 * pull-to-refresh layout around a RecyclerView, and the header cover, footer and empty items held
 * in mItemList. Subclasses fill the list in initData and load more in bottomRefresh, which the
 * scroll listener calls whenever the list reaches its bottom. A head pull is tracked across
 * onTrigger and onPullRelease through isTriggered. When the comment keyboard opens, the item
 * chosen with setAdjustPosition is scrolled so that it stays just above the input view, either at
 * once or step by step through mRunnable on mHandler.
 */
package io.rongcloud.moment.kit.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import io.rong.common.RLog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.Const;
import io.rongcloud.moment.kit.RongMomentKit;
import io.rongcloud.moment.kit.adapter.ItemType;
import io.rongcloud.moment.kit.adapter.MomentHeaderModel;
import io.rongcloud.moment.kit.adapter.MomentItemModel;
import io.rongcloud.moment.kit.views.MomentContentFrameLayout;
import io.rongcloud.moment.kit.views.RefreshLayout;
import io.rongcloud.moment.kit.views.WaterMark;
import io.rongcloud.moment.lib.RongMomentClient;
import io.rongcloud.moment.lib.model.repo.FeedRepo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMomentListActivity extends BaseActivity implements RefreshLayout.OnRefreshListener, MomentContentFrameLayout.OnInputViewTopChangedListener {
    private static final String TAG = BaseMomentListActivity.class.getSimpleName();
    private RefreshLayout mRefreshLayout;
    /**
     * Set only by a head pull that reached its trigger point; onPullRelease reads it and clears
     * it, and topRefresh uses it to pick the loading style.
     */
    private boolean isTriggered;
    /**
     * Last input view top reported by the content view; adjustViewWhenKeyBoardShow and mRunnable
     * align against it after the report.
     */
    private int mCommentInputViewTop;
    /**
     * Adapter position of the item to keep visible above the comment input; it must be set through
     * setAdjustPosition before the keyboard opens.
     */
    private int mAdjustPosition;
    /**
     * Step in pixels that mRunnable scrolls on each retry while the target item is not laid out.
     */
    private int mDy;
    private Handler mHandler = new Handler();
    /**
     * Extra pixels added to the alignment gap between the item bottom and the input top.
     */
    private int offsetDistance;
    private boolean mIsKeyBoardShow;
    protected ImageButton mBackImgBtn;
    protected ImageButton mOptImgBtn;
    protected TextView mTitleTxtView;
    protected RecyclerView mRecyclerView;
    /**
     * Paging offset for subclasses; it starts at 0 here and goes back to 0 in resetFeedDataList.
     */
    protected int offsetIndex;
    /**
     * Page size for loads, read from a resource looked up by name, with 20 as the fallback.
     */
    protected int countDbRecord;
    private MomentContentFrameLayout mContentView;
    protected List<MomentItemModel> mItemList = new ArrayList<>();
    protected String phoneNum;
    protected List<FeedRepo> mFeedBeanList;
    protected boolean isOpenWaterMark;
    /**
     * One header and one footer instance are reused across reloads, so clearing and re-adding them
     * keeps the same objects.
     */
    private MomentHeaderModel header;
    private MomentItemModel footer;
    /**
     * Scrolls toward the target item until its view exists, then applies the same alignment as
     * onInputViewTopChanged.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // A null view means the item is not laid out yet; scroll by mDy and retry in 10 ms,
            // and repeat until it appears.
            if (mRecyclerView.getLayoutManager().findViewByPosition(mAdjustPosition) == null) {
                mRecyclerView.scrollBy(0, mDy);
                mHandler.postDelayed(this, 10);
            } else {
                int bottom = mRecyclerView.getLayoutManager().findViewByPosition(mAdjustPosition).getBottom() - mRefreshLayout.getBeyondTopDistance();
                // Example: input top 1000, item bottom 1200, offset dimension 10, offsetDistance 0
                // gives dy -190, so scrollBy(0, 190) moves the item bottom to 1010, the input top
                // plus both offsets.
                int dy = mCommentInputViewTop - bottom + getResources().getDimensionPixelSize(R.dimen.moment_distance_input_view_offset) + offsetDistance;
                mRecyclerView.scrollBy(0, -dy);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rcm_activity_moment_list);
        mContentView = findViewById(R.id.content_view);
        mContentView.setInputViewTopChangedListener(this);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.addRefreshListener(this);
        mRecyclerView = findViewById(R.id.moment_list_recycler_view);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mBackImgBtn = findViewById(R.id.btn_back);
        mTitleTxtView = findViewById(R.id.title);
        mOptImgBtn = findViewById(R.id.image_view_action);
        offsetIndex = 0;
        mDy = getResources().getDimensionPixelSize(R.dimen.moment_dimens_size_20);
        try {
            // getIdentifier returns 0 when no such resource exists, getInteger then throws, and
            // the catch uses 20 instead.
            countDbRecord = getResources().getInteger(getResources()
                    .getIdentifier("rcm_obtain_db_result_count", "integer", getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            countDbRecord = 20;
        }
        mFeedBeanList = new ArrayList<>();
        // A null listener makes the back button finish the activity.
        setBackView(getResources().getDrawable(R.drawable.rcm_nav_back), null);
        header = new MomentHeaderModel();
        header.setItemType(ItemType.TYPE_HEADER_COVER.getType());
        footer = new MomentItemModel();
        footer.setItemType(ItemType.TYPE_FOOTER_COVER.getType());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a feed is created elsewhere, the whole list is reloaded through the subclass's
        // initData.
        if (requestCode == Const.REQUEST_CODE_CREATE_FEED && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }

    protected abstract void initData();

    protected void setMomentListWaterMark() {
        // Builds a watermark text from the current user's name and a four-character suffix, then
        // draws it as the list background.
        RongMomentKit.getInstance().getUserInfo(RongIMClient.getInstance().getCurrentUserId(), new RongMomentKit.UserInfoProvider.UserInfoCallback() {
            @Override
            public void getUserInfoCallback(UserInfo userInfo) {
                if (userInfo == null || userInfo == null) {
                    return;
                }
                // The suffix is the last four characters of phoneNum when it is set, else of the
                // user id; shorter values are appended whole, so name "Ann" with id "u98765" gives
                // "Ann8765".
                StringBuffer buffer = new StringBuffer(userInfo.getName());
                if (!TextUtils.isEmpty(phoneNum)) {
                    if (phoneNum.length() <= 4) {
                        buffer.append(phoneNum);
                    } else {
                        buffer.append(phoneNum.substring(phoneNum.length() - 4, phoneNum.length()));
                    }
                } else if (userInfo.getUserId().length() <= 4) {
                    buffer.append(userInfo.getUserId());
                } else {
                    buffer.append(userInfo.getUserId().substring(userInfo.getUserId().length() - 4, userInfo.getUserId().length()));
                }
                WaterMark watermark = new WaterMark.Builder(BaseMomentListActivity.this)
                        .setContent(buffer.toString())
                        .build();
                mRecyclerView.setBackground(watermark.getBitmapDrawable());
            }
        });
    }

    protected void topRefresh() {
        // onPullRelease calls this only after a trigger, so the first-load style in the else
        // branch is reached only when a subclass calls topRefresh itself.
        if (isTriggered) {
            mContentView.startLoading();
        } else {
            mContentView.startOnCreateLoading();
        }
    }

    /**
     * Records which item to keep above the input and the extra gap; the alignment itself happens
     * when the keyboard reports its height.
     */
    protected void setAdjustPosition(int adjustPosition, int distance) {
        mAdjustPosition = adjustPosition;
        offsetDistance = distance;
    }

    protected void setBackView(Drawable drawable, final OnImageButtonClick onImageButtonClick) {
        if (drawable == null) {
            mBackImgBtn.setVisibility(View.GONE);
        } else {
            mBackImgBtn.setVisibility(View.VISIBLE);
            mBackImgBtn.setImageDrawable(drawable);
            mBackImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the back button falls back to closing the screen.
                    if (onImageButtonClick != null) {
                        onImageButtonClick.onClick();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    protected void setTitleView(String title) {
        mTitleTxtView.setVisibility(View.VISIBLE);
        mTitleTxtView.setText(title);
    }

    protected void setOptionView(Drawable drawable, final OnImageButtonClick onImageButtonClick) {
        if (drawable == null) {
            mOptImgBtn.setVisibility(View.GONE);
        } else {
            mOptImgBtn.setVisibility(View.VISIBLE);
            mOptImgBtn.setImageDrawable(drawable);
            mOptImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the option button shows but does nothing.
                    if (onImageButtonClick != null) {
                        onImageButtonClick.onClick();
                    }
                }
            });
        }
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 加载到底时的显示
            if (!recyclerView.canScrollVertically(1)) {
                RLog.d(TAG, "onScrollStateChanged - bottomRefresh()");
                bottomRefresh();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Both callbacks can fire many times at the bottom, so bottomRefresh must tolerate
            // repeated calls while a load is running.
            if (!canScrollVertically(mRecyclerView)) {
                RLog.d(TAG, "onScrolled - bottomRefresh()");
                bottomRefresh();
            }
        }
    };

    /**
     * Treats content that fits the screen (range 0) as scrollable, and counts the last pixel as
     * the bottom: with range 1000, offset 999 returns false.
     */
    private boolean canScrollVertically(RecyclerView recyclerView) {
        int offset = recyclerView.computeVerticalScrollOffset();
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        if (range == 0) {
            return true;
        } else if (offset < range - 1) {
            return true;
        } else {
            return false;
        }
    }

    protected abstract void bottomRefresh();

    @Override
    public void onStartPull(int type, int distance) {

    }

    @Override
    public void onPulling(int type, int distance) {

    }

    @Override
    public void onPullRelease(int type, int distance) {
        // Type 1 is the head pull; a trigger starts the loading animation, otherwise the partial
        // pull is undone with endLoading.
        if (type == 1) {
            if (isTriggered) {
                topRefresh();
            } else {
                mContentView.endLoading();
            }
            isTriggered = false;
        }
    }

    @Override
    public void onTrigger(int type, int distance) {
        if (type == 1) {//如果是头部下拉刷新
            isTriggered = true;
        }
    }

    @Override
    public void onHoldPosition(int type, int distance) {

    }

    @Override
    public void onScrollingToIdle(int type, int distance) {

    }

    @Override
    public void onScrollingIdleStop(int type, int distance) {

    }

    @Override
    public void onScrollingToHoldPosition(int type, int distance) {

    }

    /**
     * Stores the keyboard state and input top, then, when the keyboard is open, scrolls so the
     * bottom of the item at mAdjustPosition lands just below the input top plus the offsets.
     */
    @Override
    public void onInputViewTopChanged(int top, boolean isShowKeyboard) {
        mIsKeyBoardShow = isShowKeyboard;
        mCommentInputViewTop = top;
        if (isShowKeyboard) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            View view = layoutManager.findViewByPosition(mAdjustPosition);
            if (view != null) {
                int bottom = view.getBottom() - mRefreshLayout.getBeyondTopDistance();
                int dy = top - bottom + getResources().getDimensionPixelSize(R.dimen.moment_distance_input_view_offset) + offsetDistance;
                mRecyclerView.scrollBy(0, -dy);
            } else {
                // The target item is off screen, so the step-by-step mRunnable takes over.
                adjustPosition();
            }
        }
    }

    /**
     * 显示键盘时 弹出键盘依然挡住输入框的情况
     */
    public void adjustViewWhenKeyBoardShow(int offsetDistance) {
        // Uses the input top from the last onInputViewTopChanged, so it only has an effect after
        // the keyboard has reported itself open.
        this.offsetDistance = offsetDistance;
        if (mIsKeyBoardShow) {// 键盘显示时视图可能挡住输入框
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            View view = layoutManager.findViewByPosition(mAdjustPosition);
            if (view != null) {
                int bottom = view.getBottom() - mRefreshLayout.getBeyondTopDistance();
                int dy = mCommentInputViewTop - bottom + getResources().getDimensionPixelSize(R.dimen.moment_distance_input_view_offset) + this.offsetDistance;
                mRecyclerView.scrollBy(0, -dy);
            } else {
                adjustPosition();
            }
        }
    }

    protected void stopLoadingAnimation() {
        mContentView.endLoading();
    }

    protected void setRefreshIconVisible(int visibility) {
        mContentView.setRefreshIconVisibility(visibility);
    }

    /**
     * Posting rather than running directly gives the list a layout pass before the first check.
     */
    private void adjustPosition() {
        mHandler.post(mRunnable);
    }

    public boolean isKeyBoardShow() {
        return mIsKeyBoardShow;
    }


    /**
     * Clears both lists and the paging offset; the header must be added again first because
     * refreshHeaderCover updates position 0.
     */
    protected void resetFeedDataList() {
        mFeedBeanList.clear();
        mItemList.clear();
        offsetIndex = 0;
    }

    /**
     * Adds the shared header with the cover URL the client returns for this user.
     */
    protected void addHeaderItem(String userId) {
        header.setCoverUrl(RongMomentClient.getInstance().getCoverImageUrl(userId));
        mItemList.add(header);
    }

    protected void refreshHeaderCover(String coverUrl) {
        header.setCoverUrl(coverUrl);
        // Assumes the header is the first item, as addHeaderItem places it after a reset.
        mRecyclerView.getAdapter().notifyItemChanged(0);
    }

    protected void addFooterItem() {
        mItemList.add(footer);
    }

    protected void handleEmptyFeed(boolean isReallyEnd) {
        // A size of one means only the header is in the list; an empty row is also added when the
        // caller says the feed has really ended.
        if (mItemList.size() == 1 || isReallyEnd) {
            MomentItemModel model = new MomentItemModel();
            model.setItemType(ItemType.TYPE_EMPTY.getType());
            mItemList.add(model);
            mRecyclerView.getAdapter().notifyItemInserted(mItemList.size() - 1);
            RLog.d(TAG, "Handle the situation of no feed by adding ItemType.TYPE_EMPTY.");
        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending scroll and loading callbacks so that none of them touches views after
        // the activity is destroyed.
        resetRunnable();
        super.onDestroy();
    }

    private void resetRunnable() {
        if (mContentView != null) {
            mContentView.resetRunnable();
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Click callback for the title bar image buttons.
     */
    public interface OnImageButtonClick {
        void onClick();
    }
}
