/*
 * Shows one user's personal feed timeline as a scrolling list: a cover header at the top, then
 * feeds with year dividers inserted between them. The user id comes from a deep-link URI or from
 * intent extras, and the item list is filled in stages. Locally stored feeds are shown first, then
 * replaced by the first server page, and scrolling to the bottom appends more, from the local
 * store before the server. The list and the counters it shares with the base class (`mItemList`,
 * `mFeedBeanList`, `offsetIndex`) are changed only on the UI thread, through UI callbacks and
 * main-thread EventBus subscribers. Those subscribers patch or remove items when feeds, covers or
 * user info change elsewhere.
 */
package io.rongcloud.moment.kit.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.rong.common.RLog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.Const;
import io.rongcloud.moment.kit.RongMomentKit;
import io.rongcloud.moment.kit.adapter.ItemType;
import io.rongcloud.moment.kit.adapter.MomentItemModel;
import io.rongcloud.moment.kit.adapter.PrivateMomentAdapter;
import io.rongcloud.moment.kit.listener.OnMomentClickListener;
import io.rongcloud.moment.kit.utils.SystemUtils;
import io.rongcloud.moment.kit.utils.TimeUtils;
import io.rongcloud.moment.kit.views.dialogs.ItemListDialog;
import io.rongcloud.moment.lib.Event;
import io.rongcloud.moment.lib.RongMomentClient;
import io.rongcloud.moment.lib.model.FeedBeansSection;
import io.rongcloud.moment.lib.model.repo.FeedRepo;
import io.rongcloud.moment.lib.net.MomentErrorCode;
import io.rongcloud.moment.lib.net.callback.MomentUICallback;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 个人朋友圈列表界面
 */
public class PrivateMomentListActivity extends BaseMomentListActivity {
    private static final String TAG = PrivateMomentListActivity.class.getSimpleName();
    /**
     * Id of the user whose feeds are listed; it is set by `handleCurrentId` and read by the
     * adapter, every query and the event filters.
     */
    private String mCurrentId;
    private PrivateMomentAdapter mAdapter;
    /**
     * Number of feeds asked for in each server request, for both the top reload and the bottom
     * paging.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Set from the server's `isEnd` flag by `topRefresh` and by server-side bottom paging; while
     * true, `bottomRefresh` does nothing and `handleEmptyFeed` gets this state.
     */
    private boolean isReallyEnd;
    // 新加载的 feed 数据中最新的一个 时间信息
    private MomentItemModel mLatestFeedItem;

    /**
     * `handleCurrentId` runs before `initData` because the adapter and the first queries are built
     * from `mCurrentId`.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        handleCurrentId();
        initData();
        setRefreshIconVisible(View.INVISIBLE);
        if (isOpenWaterMark) {
            setMomentListWaterMark();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleCurrentId();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no event handler runs against a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置适配器
        mAdapter = new PrivateMomentAdapter(mItemList, mCurrentId, new PrivateMomentAdapter.OnItemClickListener() {
            @Override
            public void onCoverClicked(View v) {
                // Only the owner of the list may change the cover, so taps on another user's cover
                // are ignored.
                if (!mCurrentId.equals(RongMomentClient.getInstance().getCurrentUserId())) {
                    return;
                }
                ItemListDialog dialog = new ItemListDialog();
                dialog.addItem(getResources().getString(R.string.rc_moment_change_cover), new ItemListDialog.OnDialogItemClickListener() {
                    @Override
                    public void onItemClick() {
                        final Intent intent = new Intent(PrivateMomentListActivity.this, ChangeCoverActivity.class);
                        intent.putExtra("change_cover_from_private_moment_list_activity", true);
                        startActivity(intent);
                    }
                });
                dialog.show(getFragmentManager(), "");
            }

            @Override
            public void onPortraitClicked(View v, String userId) {
                OnMomentClickListener listener = RongMomentKit.getInstance().getOnMomentClick();
                if (listener != null) {
                    listener.onClick(v, userId);
                }
            }

            @Override
            public void onCreateFeedClicked() {
                Intent intent = new Intent(PrivateMomentListActivity.this, CreateNewFeedActivity.class);
                startActivityForResult(intent, Const.REQUEST_CODE_CREATE_FEED);
            }

            @Override
            public void onItemClick(int position) {
                // Header, year and footer items carry no feed id or no feed at all, so only real
                // feed items open the detail screen.
                if (position < 0 || mItemList.get(position).getFeedBean() == null) {
                    return;
                }
                Intent intent = new Intent(PrivateMomentListActivity.this, DetailMomentActivity.class);
                intent.putExtra("is_moment_open_water_mark", isOpenWaterMark);
                intent.putExtra("user_mobile_phone_num", phoneNum);
                intent.putExtra("feed_id", mItemList.get(position).getFeedBean().getFeedId());
                PrivateMomentListActivity.this.startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        resetFeedDataList();
        addHeaderItem(mCurrentId);
        // Reads the first local page at `offsetIndex` and moves the offset forward by the page
        // size asked for, not by the number of rows that came back.
        RongMomentClient.getInstance().getFeedsFromDb(mCurrentId, offsetIndex, countDbRecord, new MomentUICallback<List<FeedRepo>>() {
            @Override
            public void onSuccessOnUiThread(List<FeedRepo> feedBeanList) {
                RLog.d(TAG, "initData() - Feeds from Db - size() = " + feedBeanList.size() + ", offsetIndex = " + offsetIndex);
                offsetIndex += countDbRecord;
                addNewFeedData(feedBeanList);
                if (feedBeanList.size() > 0) {
                    handleMyFirstFeed();
                } else {
                    handleEmptyFeed(isReallyEnd);
                }
                // The full refresh runs 500 ms after this callback, on the main looper.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                    }
                }, 500);
                // The server reload starts only after the local page is shown, so the cached feeds
                // are visible while the network request runs.
                topRefresh();
            }
        });
    }

    @Override
    protected void topRefresh() {
        super.topRefresh();
        // An empty feed id and `true` ask the server for the newest `PAGE_SIZE` feeds; on success
        // the whole list is rebuilt from the server page.
        RongMomentClient.getInstance().getUserFeedsFromServer(mCurrentId, "", PAGE_SIZE, true, new MomentUICallback<FeedBeansSection>() {
            @Override
            public void onSuccessOnUiThread(FeedBeansSection feedBeansSection) {
                int size = feedBeansSection.getFeedBeans().size();
                RLog.d(TAG, "topRefresh() - Feeds from Server - size() = " + size);
                isReallyEnd = feedBeansSection.isEnd();
                resetFeedDataList();
                // Adds the server page size to `offsetIndex` right after `resetFeedDataList`;
                // whether the reset also clears this offset depends on the base class.
                offsetIndex += size;
                addHeaderItem(mCurrentId);
                addNewFeedData(feedBeansSection.getFeedBeans());
                handleEmptyFeed(isReallyEnd);
                // Runs after the list is rebuilt, because it reads the item at index 1, the first
                // item after the header.
                handleMyFirstFeed();
                mAdapter.notifyDataSetChanged();
                stopLoadingAnimation();
            }

            @Override
            public void onFailOnUiThread(MomentErrorCode errorCode) {
                RLog.d(TAG, "getUserFeedsFromServer - errorCode: " + errorCode);
                stopLoadingAnimation();
            }
        });
    }

    @Override
    protected void bottomRefresh() {
        if (isReallyEnd) {
            return;
        }
        MomentItemModel lastItem = mItemList.get(mItemList.size() - 1);
        // A footer already at the end means a load is running, so a second scroll event does not
        // start a duplicate request.
        if (lastItem.getItemType() == ItemType.TYPE_FOOTER_COVER.getType()) {
            // 如果已经是显示 "加载中" 的状态，直接返回
            return;
        }
        addFooterItem();
        mAdapter.notifyItemInserted(mItemList.size() - 1);

        lastItem = mItemList.get(mItemList.size() - 1);
        // Checks again after `addFooterItem`, so the load starts only if a footer was really
        // appended.
        if (lastItem.getItemType() == ItemType.TYPE_FOOTER_COVER.getType()) {
            RongMomentClient.getInstance().getFeedsFromDb(mCurrentId, offsetIndex, countDbRecord, new MomentUICallback<List<FeedRepo>>() {
                @Override
                public void onSuccessOnUiThread(List<FeedRepo> feedBeanList) {
                    RLog.d(TAG, "bottomRefresh() - Feeds from Db - size() = " + feedBeanList.size() + ", offsetIndex = " + offsetIndex);
                    if (feedBeanList.size() > 0) {
                        offsetIndex += countDbRecord;
                        updateBottomItemsData(feedBeanList);
                    } else {
                        String newestFeedId = "";
                        // The cursor for the next server page is the last feed in `mFeedBeanList`.
                        // That list also keeps feeds with status 1, so paging goes on after the
                        // last loaded feed even when that feed is hidden.
                        if (mFeedBeanList != null && !mFeedBeanList.isEmpty()) {
                            newestFeedId = mFeedBeanList.get(mFeedBeanList.size() - 1).getFeedId();
                        }
                        RongMomentClient.getInstance().getUserFeedsFromServer(mCurrentId, newestFeedId, PAGE_SIZE, false, new MomentUICallback<FeedBeansSection>() {
                            @Override
                            public void onSuccessOnUiThread(FeedBeansSection feedBeansSection) {
                                int size = feedBeansSection.getFeedBeans().size();
                                RLog.d(TAG, "bottomRefresh() - Feeds from Server - size() = " + size);
                                offsetIndex += size;
                                isReallyEnd = feedBeansSection.isEnd();
                                updateBottomItemsData(feedBeansSection.getFeedBeans());
                            }

                            @Override
                            public void onFailOnUiThread(MomentErrorCode errorCode) {
                                RLog.d(TAG, "getPublicFeedsFromServer - errorCode: " + errorCode);
                                // On failure, null is passed so the footer is removed through the
                                // same delayed path as an empty page.
                                updateBottomItemsData(null);
                            }
                        });
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.UpdateFeedEvent event) {
        // Scans from the end and replaces the feed of the first item whose id matches, then stops.
        for (int i = mItemList.size() - 1; i >= 0; i--) {
            MomentItemModel cacheItemModel = mItemList.get(i);
            if (cacheItemModel.getFeedBean() != null && TextUtils.equals(event.feed.getFeedId(), cacheItemModel.getFeedBean().getFeedId())) {
                cacheItemModel.setFeedBean(event.feed);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.DeleteFeedEvent event) {
        for (int i = mItemList.size() - 1; i >= 0; i--) {
            MomentItemModel cacheItemModel = mItemList.get(i);
            // Removes only the first match from the end and redraws the whole list, because
            // indices after it shift.
            if (cacheItemModel.getFeedBean() != null && event.feedId.equals(cacheItemModel.getFeedBean().getFeedId())) {
                mItemList.remove(i);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ChangedCoverEvent event) {
        // Cover changes matter only when the list belongs to the current user. The header shows
        // the new URL at once, and the server is told only when the event's `isPrivateActivity`
        // flag is set.
        if (mCurrentId != null && mCurrentId.equals(RongMomentClient.getInstance().getCurrentUserId())) {
            refreshHeaderCover(event.coverUrl);
            if (event.isPrivateActivity) {
                RongMomentClient.getInstance().setMomentCover(event.coverUrl, new MomentUICallback<String>() {
                    @Override
                    public void onSuccessOnUiThread(String coverUrl) {
                        RLog.d(TAG, "Modifying cover is OK");
                    }

                    @Override
                    public void onFailOnUiThread(MomentErrorCode errorCode) {
                        // Shows a toast when saving the cover fails; the header already shows the
                        // new cover and is not reverted here.
                        SystemUtils.showMomentToast(getApplicationContext(),
                                getResources().getString(R.string.rc_moment_change_cover_failed));
                        RLog.e(TAG, "Modifying cover is failed");
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfo userInfo) {
        // Position 0 is redrawn so the header picks up the new profile. The title changes only for
        // other users, since the owner's title is a fixed string.
        if (userInfo.getUserId().equals(mCurrentId)) {
            mRecyclerView.getAdapter().notifyItemChanged(0);
            if (!mCurrentId.equals(RongMomentClient.getInstance().getCurrentUserId())) {
                setTitleView(userInfo.getName());
            }
        }
    }

    /**
     * 在列表底部追加更多朋友圈内容，动态更新 mAdapter
     */
    private void updateBottomItemsData(List<FeedRepo> feedBeans) {
        // For an empty or null page, the footer is removed after 2 s. `handleEmptyFeed` then runs
        // and the whole list is redrawn.
        if (feedBeans == null || feedBeans.size() == 0) {
            RLog.d(TAG, "updateBottomItemsData() - feedBeans.size() = 0");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int index = mItemList.size() - 1;
                    MomentItemModel last = mItemList.get(index);
                    if (last.getItemType() == ItemType.TYPE_FOOTER_COVER.getType()) {
                        mItemList.remove(index);
                    }
                    handleEmptyFeed(isReallyEnd);
                    mAdapter.notifyDataSetChanged();
                }
            }, 2000);
            return;
        }

        // For a non-empty page, the new items go in only if the last item is still the footer.
        int index = mItemList.size() - 1;
        MomentItemModel mDataItem = mItemList.get(index);
        RLog.d(TAG, "updateBottomItemsData() - last.getFeedType() = " + mDataItem.getItemType());

        if (mDataItem.getItemType() == ItemType.TYPE_FOOTER_COVER.getType()) {
            mItemList.remove(index);
            mAdapter.notifyItemRemoved(index);

            // An empty placeholder that sits just before the footer is also removed, so new feeds
            // do not appear after it.
            index = mItemList.size() - 1;
            if (mItemList.get(index).getItemType() == ItemType.TYPE_EMPTY.getType()) {
                mItemList.remove(index);
                mAdapter.notifyItemRemoved(index);
                index = mItemList.size() - 1;
            }
            addNewFeedData(feedBeans);
            // Counts every item appended, year dividers included. Example: 12 items with the
            // footer at 11 → remove footer (size 11, index 10) → item 10 is empty, remove it (size
            // 10, index 9) → 5 feeds plus 1 divider added (size 16) → 16 − 1 − 9 = 6 inserted from
            // position 10.
            int toAddSize = mItemList.size() - 1 - index;
            mAdapter.notifyItemRangeInserted(index + 1, toAddSize);
            handleEmptyFeed(isReallyEnd);
        }
    }

    /**
     * 把 feed 数据添加到最新的 item 里面来
     */
    private int addNewFeedData(List<FeedRepo> feedBeans) {
        // Returns how many feeds stay visible after filtering, or 0 for a null or empty list.
        if (feedBeans == null || feedBeans.size() == 0) {
            return 0;
        }
        // All feeds go into `mFeedBeanList` before filtering, so the paging cursor still sees
        // hidden ones. The removal below changes the caller's own list.
        mFeedBeanList.addAll(feedBeans);
        // 状态为 1 的 feed 不显示
        Iterator<FeedRepo> iterator = feedBeans.iterator();
        while (iterator.hasNext()){
            FeedRepo feedRepo = iterator.next();
            if (feedRepo.getStatus() == 1) {
                iterator.remove();
            }
        }
        int start = 0;
        // When at most the header is in the list, or no feed has been placed yet, the first feed
        // is compared with the current time instead of a previous item. Example: now is year Y and
        // the first feed is from Y−1, so a Y−1 divider goes before it.
        if ((mLatestFeedItem == null || mItemList.size() <= 1) && feedBeans.size() > 0) { // 列表中还没有 feed item 时，先插入新加载的首个 item
            FeedRepo bean = feedBeans.get(0);
            FeedRepo current = new FeedRepo();
            current.setCreateDt(System.currentTimeMillis());
            if (!isSameYear(bean, current)) {
                FeedRepo feedRepo = new FeedRepo();
                feedRepo.setCreateDt(bean.getCreateDt());
                MomentItemModel item = new MomentItemModel(feedRepo, ItemType.TYPE_YEAR.getType());
                mItemList.add(item);
            }
            mLatestFeedItem = new MomentItemModel(bean, bean.getFeedType(), true);
            mItemList.add(mLatestFeedItem);
            start = 1;
        }
        // Each later feed is compared with the last placed feed, which is kept across pages. A new
        // year adds a divider. The same calendar day hides the symbol, so only the first feed of
        // each day shows it: for feeds on days 5, 5, 3, only the second loses it.
        for (int i = start; i < feedBeans.size(); i++) {
            FeedRepo repo = feedBeans.get(i);
            MomentItemModel item = new MomentItemModel(repo, repo.getFeedType(), true);
            if (!isSameYear(mLatestFeedItem.getFeedBean(), repo)) {
                FeedRepo feedRepo = new FeedRepo();
                feedRepo.setCreateDt(repo.getCreateDt());
                MomentItemModel itemYear = new MomentItemModel(feedRepo, ItemType.TYPE_YEAR.getType());
                mItemList.add(itemYear);
            } else if(isSameDay(mLatestFeedItem.getFeedBean(), repo)) {
                item.setSymbol(false);
            }
            mItemList.add(item);
            mLatestFeedItem = item;
        }
        return feedBeans.size();
    }

    /**
     * 处理自己第一条 feed 是当天的，则不显示 符号
     */
    private void handleMyFirstFeed() {
        // Only for the owner's own list: when the item right after the header was posted today,
        // its symbol is hidden. The owner check here uses `RongIMClient` for the current user id.
        if (mCurrentId.equals(RongIMClient.getInstance().getCurrentUserId()) && mItemList.size() > 1) {
            MomentItemModel item = mItemList.get(1);
            if (item.getFeedBean() != null && isSameDay(item.getFeedBean(), System.currentTimeMillis()))
            mItemList.get(1).setSymbol(false);
        }
    }

    @Override
    protected void resetFeedDataList() {
        super.resetFeedDataList();
        // The adapter may not exist yet when this runs, so the notify is skipped while it is null.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void addHeaderItem(String userId) {
        // The argument is ignored and the header is always built for `mCurrentId`. The cover URL
        // loads asynchronously and replaces the header cover when it arrives.
        super.addHeaderItem(mCurrentId);
        RongMomentClient.getInstance().getMomentCover(mCurrentId, new MomentUICallback<String>() {
            @Override
            public void onSuccessOnUiThread(String url) {
                refreshHeaderCover(url);
            }
        });
    }

    private void handleCurrentId() {
        Intent intent = getIntent();
        // A `VIEW` action reads the id, watermark flag and phone number from URI query parameters;
        // any other action reads them from intent extras with the same keys.
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                mCurrentId = uri.getQueryParameter("USER_ID");
                isOpenWaterMark = Boolean.parseBoolean(uri.getQueryParameter("is_moment_open_water_mark"));
                phoneNum = uri.getQueryParameter("user_mobile_phone_num");
            }
        } else {
            mCurrentId = intent.getStringExtra("USER_ID");
            isOpenWaterMark = intent.getBooleanExtra("is_moment_open_water_mark", false);
            phoneNum = intent.getStringExtra("user_mobile_phone_num");
        }
        // With no user id the activity finishes, because nothing can be loaded.
        if (TextUtils.isEmpty(mCurrentId)) {
            RLog.e(TAG, "mCurrentId is null");
            finish();
            return;
        }
        // The owner gets an options button that opens the message history screen with
        // `intent_key_from_act` set to 2; other users' lists get no option button.
        if (mCurrentId.equals(RongMomentClient.getInstance().getCurrentUserId())) {
            setOptionView(getResources().getDrawable(R.drawable.rcm_ic_nav_more_msg), new OnImageButtonClick() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(PrivateMomentListActivity.this, MomentHistoryMsgActivity.class);
                    intent.putExtra("is_moment_open_water_mark", isOpenWaterMark);
                    intent.putExtra("user_mobile_phone_num", phoneNum);
                    intent.putExtra("intent_key_from_act", 2);
                    PrivateMomentListActivity.this.startActivity(intent);
                }
            });
        } else {
            setOptionView(null, null);
        }
        // The owner sees a fixed title; for others the title is filled in when the user info
        // provider answers.
        if (mCurrentId.equals(RongMomentClient.getInstance().getCurrentUserId())) {
            setTitleView(getResources().getString(R.string.rc_moment_name_me));
        } else {
            RongMomentKit.getInstance().getUserInfo(mCurrentId, new RongMomentKit.UserInfoProvider.UserInfoCallback() {
                @Override
                public void getUserInfoCallback(UserInfo userInfo) {
                    setTitleView(userInfo.getName());
                }
            });
        }
    }

    /**
     * 判断 feed 与时间戳是否为同一天
     */
    private boolean isSameDay(FeedRepo feedBean, Long timestamp) {
        // The year must be compared as well as the day of year, because the same day-of-year
        // number comes back every year.
        Calendar calendarOfFeed = TimeUtils.getCalendar(feedBean.getCreateDt());
        Calendar calendarOfNow = TimeUtils.getCalendar(timestamp);
        return calendarOfFeed.get(Calendar.YEAR) == calendarOfNow.get(Calendar.YEAR)
                && calendarOfFeed.get(Calendar.DAY_OF_YEAR) == calendarOfNow.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Compares two feeds by calendar year and day of year of their creation times;
     * `addNewFeedData` uses it to hide the symbol of repeated same-day feeds.
     */
    private boolean isSameDay(FeedRepo current, FeedRepo feedBean) {
        Calendar calendarOfFeed = TimeUtils.getCalendar(current.getCreateDt());
        Calendar calendarOfNow = TimeUtils.getCalendar(feedBean.getCreateDt());
        return calendarOfFeed.get(Calendar.YEAR) == calendarOfNow.get(Calendar.YEAR)
                && calendarOfFeed.get(Calendar.DAY_OF_YEAR) == calendarOfNow.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Compares only the calendar year of the two creation times; a mismatch is what makes
     * `addNewFeedData` insert a year divider.
     */
    private boolean isSameYear(FeedRepo current, FeedRepo feedBean) {
        Calendar calendarOfFeed = TimeUtils.getCalendar(current.getCreateDt());
        Calendar calendarOfNow = TimeUtils.getCalendar(feedBean.getCreateDt());
        return calendarOfFeed.get(Calendar.YEAR) == calendarOfNow.get(Calendar.YEAR);
    }
}
