/*
 * Shows the user's moment history messages as a paged list, each row pairing a history record with
 * the feed it refers to. Loading runs in two steps. First initData fetches records: the unread set
 * in unread mode, otherwise pages of history that start after the last record seen. Then
 * getFeedDataByMsg fetches the feeds for those records and hands the joined rows to the adapter.
 * The scrollable flag, the lastMessage cursor and the visibility of the more-messages row together
 * decide when the next page may load. EventBus events patch rows in place, and the title-bar
 * action clears history on the server before emptying the list.
 */
package io.rongcloud.moment.kit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.common.RLog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.RongMomentKit;
import io.rongcloud.moment.kit.adapter.HistoryMsgAdapter;
import io.rongcloud.moment.kit.event.MomentEvent;
import io.rongcloud.moment.kit.utils.SystemUtils;
import io.rongcloud.moment.kit.views.FeedItemDecoration;
import io.rongcloud.moment.kit.views.NpaLinearLayoutManager;
import io.rongcloud.moment.kit.views.WaterMark;
import io.rongcloud.moment.kit.views.dialogs.ItemListDialog;
import io.rongcloud.moment.kit.views.dialogs.NormalDialog;
import io.rongcloud.moment.lib.Event;
import io.rongcloud.moment.lib.RongMomentClient;
import io.rongcloud.moment.lib.model.HistoryMsgData;
import io.rongcloud.moment.lib.model.MomentFrom;
import io.rongcloud.moment.lib.model.internal.GsonBaseResult;
import io.rongcloud.moment.lib.model.repo.FeedRepo;
import io.rongcloud.moment.lib.model.repo.HistoryMsgRepo;
import io.rongcloud.moment.lib.net.MomentErrorCode;
import io.rongcloud.moment.lib.net.callback.MomentUICallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click and long-click listener for both the adapter rows and the title bar. The views
 * and adapter are set up in initView before initData starts any request, so every load callback
 * finds them in place.
 */
public class MomentHistoryMsgActivity extends BaseActivity
        implements View.OnClickListener,
                HistoryMsgAdapter.OnItemClickListener,
                HistoryMsgAdapter.OnItemLongClickListener {

    private View title;
    private TextView tvTitle;
    private View btnBack;
    private TextView tvOption;
    private RecyclerView recyclerView;
    private HistoryMsgAdapter adapter;
    /**
     * Read from the intent and forwarded to the adapter and to the detail screen; it also decides
     * whether a watermark background is drawn at all.
     */
    private boolean isOpenWaterMark;
    private RelativeLayout containerView;
    /**
     * Gate for automatic paging: the scroll listener loads more only while this is true. It is
     * cleared when a load starts or nothing more is found. It is set again when a load-more page
     * is shown, or when the first page is estimated to be taller than the screen.
     */
    private boolean scrollable = false;
    private static final int SUCCESS = 20000;
    private NpaLinearLayoutManager manager;
    private RelativeLayout rlMoreMsg;
    /**
     * Paging cursor holding the last record of the most recent page. Its message id is sent as the
     * start point of the next request, and an empty id is sent while it is null.
     */
    private HistoryMsgRepo lastMessage;
    /**
     * History records received so far, in arrival order. Each load-more appends to it and rebuilds
     * every row from the full list.
     */
    private List<HistoryMsgRepo> messageHistoryList;
    private View viewNoMsg;
    private final String TAG = MomentHistoryMsgActivity.class.getSimpleName();
    /**
     * Entry mode from the moment_from extra. It is -1 when absent, which runs the ordinary history
     * path. This is separate from fromAct, which only chooses the title.
     */
    private int from;
    /**
     * 本地已经全部保存下来的未读消息id集合，用来清空
     */
    private List<String> unReadMessageIds;
    /**
     * Used only for the watermark text and passed on to the detail screen.
     */
    private String phoneNum;
    /**
     * First-page size used when the intent carries no count under KEY_HISTORY_MESSAGE_COUNT.
     */
    private static final int MESSAGE_HISTORY_COUNT = 20;
    /** 传入的历史消息个数 */
    public static final String KEY_HISTORY_MESSAGE_COUNT = "history_message_count";

    public static final String INTENT_KEY_FROM_ACT = "intent_key_from_act";
    public static final int FROM_ACT_MOMENT = 1;
    public static final int FROM_ACT_ALBUM = 2;
    /**
     * Chooses the title text; any value other than FROM_ACT_MOMENT shows the my-posts title.
     */
    private int fromAct = FROM_ACT_MOMENT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rcm_activity_history_comment_list);
        isOpenWaterMark = getIntent().getBooleanExtra("is_moment_open_water_mark", false);
        phoneNum = getIntent().getStringExtra("user_mobile_phone_num");
        fromAct = getIntent().getIntExtra(INTENT_KEY_FROM_ACT, FROM_ACT_MOMENT);
        //进入历史评论界面就把未读消息角标清空
        RongMomentClient.getInstance().clearUnReadMessage();
        // Registered here and unregistered in onDestroy, so the delete and update handlers below
        // run only while this screen exists.
        EventBus.getDefault().register(this);
        if (messageHistoryList == null) {
            messageHistoryList = new ArrayList<>();
        }
        // initView must run before initData, because the load callbacks use adapter, rlMoreMsg,
        // viewNoMsg and tvOption.
        initView();
        setMomentHistoryWaterMark();
        // false marks the first load. In normal mode it uses the count from the intent, and the
        // first-page height estimate decides whether automatic paging starts enabled.
        initData(false);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        containerView = findViewById(R.id.layout_history_moment_container);
        viewNoMsg = findViewById(R.id.tv_no_msg);
        rlMoreMsg = findViewById(R.id.rl_more_msg);
        rlMoreMsg.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A manual tap adds the footer and requests the next page. Like the
                        // auto-scroll path, scrollable stays cleared until the page arrives.
                        adapter.addFootView();
                        scrollable = false;
                        initData(true);
                    }
                });
        title = findViewById(R.id.layout_title);
        tvTitle = findViewById(R.id.title);
        if (fromAct == FROM_ACT_ALBUM) {
            tvTitle.setText(getResources().getString(R.string.rc_moment_my_posts));
        } else if (fromAct == FROM_ACT_MOMENT) {
            tvTitle.setText(getResources().getString(R.string.rc_moment_name));
        } else {
            tvTitle.setText(getResources().getString(R.string.rc_moment_my_posts));
        }
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        tvOption = findViewById(R.id.text_view_action);
        tvOption.setText(R.string.rc_moment_clear_message);
        tvOption.setTextColor(
                getResources().getColorStateList(R.color.rcm_select_color_publish));
        tvOption.setVisibility(View.VISIBLE);
        tvOption.setEnabled(true);
        tvOption.setOnClickListener(this);
        recyclerView = findViewById(R.id.history_msg_recycler_view);
        from = getIntent().getIntExtra("moment_from", -1);
        // In unread mode both the more row and the clear action are hidden. The scroll listener
        // also requires the more row to be visible, so no automatic paging starts in this mode.
        if (from == MomentFrom.UNREAD_MESSAGE.getFrom()) {
            rlMoreMsg.setVisibility(View.GONE);
            tvOption.setVisibility(View.GONE);
        }
        manager = new NpaLinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new FeedItemDecoration(this));
        adapter = new HistoryMsgAdapter();
        adapter.init(this, isOpenWaterMark, manager);
        adapter.setItemClickListener(this);
        adapter.setItemLongClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }

                    @Override
                    public void onScrollStateChanged(
                            @NonNull RecyclerView recyclerView,
                            int newState) {
                        // Fires when scrolling settles with the last item fully visible. Example:
                        // with 20 items, position 19 fully visible gives 19 + 1 == 20. The
                        // scrollable check keeps a pending request from being repeated on every
                        // later idle stop.
                        if (manager.findLastCompletelyVisibleItemPosition() + 1 == adapter.getItemCount()
                                && newState == RecyclerView.SCROLL_STATE_IDLE
                                && scrollable
                                && rlMoreMsg.getVisibility() == View.VISIBLE) { //滚动到最后位置自动加载更多
                            // The footer is added before the request and removed in the result
                            // callback. scrollable is cleared at once, so further idle events
                            // cannot start a second request.
                            adapter.addFootView();
                            scrollable = false;
                            initData(true);
                        }
                    }
                });
    }

    /** 获取用户信息，用来设置动态的水印 */
    private void setMomentHistoryWaterMark() {
        // Nothing happens when the watermark is off. Otherwise the background is set
        // asynchronously once the user info arrives, and a null user leaves no watermark.
        if (isOpenWaterMark) {
            RongMomentKit.getInstance()
                    .getUserInfo(
                            RongIMClient.getInstance().getCurrentUserId(),
                            new RongMomentKit.UserInfoProvider.UserInfoCallback() {
                                @Override
                                public void getUserInfoCallback(UserInfo userInfo) {
                                    if (userInfo != null) {
                                        String name = userInfo.getName();
                                        String contact = "";
                                        // The phone number from the intent is preferred, and the
                                        // user id is the fallback contact.
                                        if (!TextUtils.isEmpty(phoneNum)) {
                                            contact = phoneNum;
                                        } else {
                                            contact = userInfo.getUserId();
                                        }
                                        if (!TextUtils.isEmpty(contact)) {
                                            // The substring starts at length - 4 + 1, so the last
                                            // three characters are appended. Example: an
                                            // 11-character contact starts at index 8 and adds 3
                                            // characters. A contact of four characters or fewer is
                                            // appended whole.
                                            if (contact.length() > 4) {
                                                name +=
                                                        contact.substring(
                                                                contact.length()
                                                                        - 4
                                                                        + 1);
                                            } else {
                                                name += contact;
                                            }
                                        }
                                        WaterMark watermark =
                                                new WaterMark.Builder(MomentHistoryMsgActivity.this)
                                                        .setContent(name)
                                                        .build();
                                        // The watermark becomes the container's background, so it
                                        // is drawn behind the list.
                                        containerView.setBackground(watermark.getBitmapDrawable());
                                    }
                                }
                            });
        }
    }

    @Override
    public void onItemClicked(FeedRepo bean) {
        // A missing feed (not returned by the server), a null status, status 1 (set by the delete
        // event below), or a missing author all count as a deleted feed. Only a dialog is shown
        // and no detail screen is opened.
        if (bean == null
                || bean.getStatus() == null
                || bean.getStatus() == 1
                || TextUtils.isEmpty(bean.getUserId())) {
            new NormalDialog()
                    .showConfirmDialog(
                            this,
                            getString(R.string.rc_moment_feed_deleted),
                            getString(R.string.rc_moment_confirm),
                            true,
                            null);
        } else {
            // Opens the detail screen by feed id and passes the watermark settings on. It always
            // passes FROM_ACT_ALBUM, whatever this screen's own fromAct is.
            Intent intent = new Intent(MomentHistoryMsgActivity.this, DetailMomentActivity.class);
            intent.putExtra("is_moment_open_water_mark", isOpenWaterMark);
            intent.putExtra("user_mobile_phone_num", phoneNum);
            intent.putExtra("feed_id", bean.getFeedId());
            intent.putExtra(INTENT_KEY_FROM_ACT, FROM_ACT_ALBUM);
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClicked(
            final FeedRepo feedRepo, final HistoryMsgRepo historyMsgRepo, final int postion) {
        // One-item menu whose only action deletes the long-pressed history record.
        ItemListDialog dialog = new ItemListDialog();
        dialog.addItem(
                getResources().getString(R.string.rc_moment_comment_delete),
                new ItemListDialog.OnDialogItemClickListener() {
                    @Override
                    public void onItemClick() {
                        // The row leaves the adapter at once, before the server request is made.
                        // The success callback only reads the result code and leaves the list as
                        // it is.
                        adapter.removeData(postion);
                        RongMomentClient.getInstance()
                                .deleteHistoryByMessageId(
                                        historyMsgRepo.getMessageId(),
                                        new MomentUICallback<GsonBaseResult>() {
                                            @Override
                                            public void onSuccessOnUiThread(
                                                    GsonBaseResult gsonBaseResult) {
                                                gsonBaseResult.getCode();
                                            }
                                        });
                    }
                });
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; the title action first asks for confirmation in a dialog.
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.text_view_action) {
            String content = getResources().getString(R.string.rc_moment_tips_clear_msg);
            String cancel = getResources().getString(R.string.rc_moment_cancel);
            String confirm = getResources().getString(R.string.rc_moment_clear_message);
            new NormalDialog()
                    .showNormalDialog(
                            this,
                            content,
                            cancel,
                            confirm,
                            true,
                            new NormalDialog.DialogCallback() {
                                @Override
                                public void onOkClick() {
                                    // The two branches call different server methods: one deletes
                                    // the ids gathered by the first unread load, the other clears
                                    // all history. Both reset the screen the same way on success.
                                    if (from == MomentFrom.UNREAD_MESSAGE.getFrom()) {
                                        //需要根据未读消息id删历史消息
                                        RongMomentClient.getInstance()
                                                .deleteHistoryByMessageIds(
                                                        unReadMessageIds,
                                                        new MomentUICallback<GsonBaseResult>() {
                                                            @Override
                                                            public void onSuccessOnUiThread(
                                                                    GsonBaseResult gsonBaseResult) {
                                                                // Runs only on success. The list is emptied, the
                                                                // clear action is disabled on the now-empty list,
                                                                // the empty view is shown and the more row is
                                                                // hidden, so no further page is requested.
                                                                adapter.clearData();
                                                                tvOption.setEnabled(false);
                                                                viewNoMsg.setVisibility(View.VISIBLE);
                                                                rlMoreMsg.setVisibility(View.GONE);
                                                            }
                                                        });
                                    } else {
                                        RongMomentClient.getInstance()
                                                .clearHistoryMessage(
                                                        new MomentUICallback<GsonBaseResult>() {
                                                            @Override
                                                            public void onSuccessOnUiThread(
                                                                    GsonBaseResult
                                                                            gsonBaseResult) {
                                                                adapter.clearData();
                                                                tvOption.setEnabled(false);
                                                                viewNoMsg.setVisibility(View.VISIBLE);
                                                                rlMoreMsg.setVisibility(View.GONE);
                                                            }
                                                        });
                                    }
                                }
                            });
        }
    }

    /**
     * Fetches one page of history records. loadMore false is the first load, and true is a
     * follow-up that starts after lastMessage. Every branch ends in getFeedDataByMsg when records
     * arrive, or in performanceNoMsg when the page is empty or, in normal mode, when the request
     * fails.
     */
    private void initData(boolean loadMore) {
        // Page size for load-more requests, and the threshold below which a page counts as the
        // last one.
        final int msgCount = 20;
        if (from == MomentFrom.UNREAD_MESSAGE.getFrom()) {
            if (!loadMore) {
                //首次加载，清空之前的未读消息id
                RongMomentClient.getInstance()
                        .getUnreadMessage(
                                new MomentUICallback<List<HistoryMsgRepo>>() {
                                    @Override
                                    public void onSuccessOnUiThread(
                                            List<HistoryMsgRepo> historyMsgRepos) {
                                        // A null or empty unread list shows the empty state at
                                        // once, without a feed request.
                                        if (historyMsgRepos != null && historyMsgRepos.size() > 0) {
                                            // The id list is rebuilt from scratch, so a later
                                            // clear deletes exactly this unread set.
                                            if (unReadMessageIds == null) {
                                                unReadMessageIds = new ArrayList<>();
                                            } else {
                                                unReadMessageIds.clear();
                                            }
                                            for (HistoryMsgRepo historyMsgRepo : historyMsgRepos) {
                                                unReadMessageIds.add(
                                                        historyMsgRepo.getMessageId());
                                            }
                                            // The unread records themselves are passed, and
                                            // messageHistoryList is emptied after the call. The
                                            // feed callback iterates the list it was given, so
                                            // emptying afterwards does not affect these rows.
                                            getFeedDataByMsg(false, historyMsgRepos);
                                            if (messageHistoryList.size() > 0)
                                                messageHistoryList.clear();
                                        } else {
                                            performanceNoMsg();
                                        }
                                        // Posted whether or not unread records were found, after
                                        // the unread badge was already cleared in onCreate.
                                        EventBus.getDefault().post(new MomentEvent.UnReadCountEvent());
                                    }
                                });

            } else {
                // Empty id while no cursor has been set yet.
                String messageId = "";
                if (lastMessage != null) {
                    messageId = lastMessage.getMessageId();
                }
                RongMomentClient.getInstance()
                        .getMomentMessage(
                                msgCount,
                                messageId,
                                new MomentUICallback<List<HistoryMsgRepo>>() {
                                    @Override
                                    public void onSuccessOnUiThread(
                                            List<HistoryMsgRepo> historyMsgRepos) {
                                        // Removes the footer added by the scroll or tap that
                                        // started this request.
                                        adapter.removeFootView();
                                        if (historyMsgRepos != null && historyMsgRepos.size() > 0) {
                                            // A page shorter than msgCount means the end is
                                            // reached. Example: 7 records out of 20 hides the more
                                            // row, which also stops automatic paging.
                                            if (historyMsgRepos.size() < msgCount) {
                                                rlMoreMsg.setVisibility(View.GONE);
                                            }
                                            // Records are appended to the accumulated list and the
                                            // cursor moves to the last one. Then feeds are fetched
                                            // for the whole list.
                                            messageHistoryList.addAll(historyMsgRepos);
                                            lastMessage =
                                                    historyMsgRepos.get(historyMsgRepos.size() - 1);
                                            getFeedDataByMsg(true, messageHistoryList);
                                        } else {
                                            performanceNoMsg();
                                        }
                                    }
                                });
            }
        } else {
            // The first normal page uses the intent's count, falling back to
            // MESSAGE_HISTORY_COUNT; load-more always asks for msgCount. The short-page test below
            // still compares with msgCount. Example: a first page asked for 5 that returns 5 hides
            // the more row.
            int msgCount2 = loadMore ? msgCount : getIntent().getIntExtra(KEY_HISTORY_MESSAGE_COUNT, MESSAGE_HISTORY_COUNT);
            String messageId = "";
            if (lastMessage != null) {
                messageId = lastMessage.getMessageId();
            }
            RongMomentClient.getInstance()
                    .getMomentMessage(
                            msgCount2,
                            messageId,
                            new MomentUICallback<List<HistoryMsgRepo>>() {
                                @Override
                                public void onSuccessOnUiThread(
                                        List<HistoryMsgRepo> historyMsgRepos) {
                                    adapter.removeFootView();
                                    if (historyMsgRepos != null && historyMsgRepos.size() > 0) {
                                        if (historyMsgRepos.size() < msgCount) {
                                            rlMoreMsg.setVisibility(View.GONE);
                                        }
                                        messageHistoryList.addAll(historyMsgRepos);
                                        // The cursor moves after the feed request starts.
                                        // getFeedDataByMsg does not read lastMessage, so only the
                                        // next initData call sees the new cursor.
                                        getFeedDataByMsg(loadMore, messageHistoryList);
                                        lastMessage = historyMsgRepos.get(historyMsgRepos.size() - 1);
                                    } else {
                                        performanceNoMsg();
                                    }
                                }

                                @Override
                                public void onFailOnUiThread(MomentErrorCode errorCode) {
                                    // A failed page ends paging like an empty one. The empty view
                                    // appears only if no rows are shown yet.
                                    RLog.e(TAG, "initData get unread msg error" + errorCode);
                                    performanceNoMsg();
                                }
                            });
        }
    }

    /**
     * Stops paging: hides the more row, drops the footer and clears scrollable. The empty view and
     * the disabled clear action apply only when the adapter holds no items, so an empty load-more
     * keeps the rows already shown.
     */
    private void performanceNoMsg() {
        rlMoreMsg.setVisibility(View.GONE);
        adapter.removeFootView();
        scrollable = false;
        if (adapter.getItemCount() == 0) {
            viewNoMsg.setVisibility(View.VISIBLE);
            tvOption.setEnabled(false);
        }
    }

    /**
     * Joins history records with their feeds. The feed ids of all records go out in one request,
     * and each record becomes exactly one row, in the order of the given list rather than the
     * order of the returned feeds.
     */
    private void getFeedDataByMsg(boolean loadMore, List<HistoryMsgRepo> historyMsgRepos) {
        List<String> msgIds = new ArrayList<>();
        for (HistoryMsgRepo msg : historyMsgRepos) {
            // Ids are collected as they are, so several records on the same feed repeat that id in
            // the request.
            msgIds.add(msg.getFeedId());
        }
        RongMomentClient.getInstance()
                .getFeedsByFeedIds(
                        msgIds,
                        new MomentUICallback<List<FeedRepo>>() {
                            @Override
                            public void onSuccessOnUiThread(List<FeedRepo> feedBeans) {
                                List<HistoryMsgData> historyMsgDatas = new ArrayList<>();
                                for (HistoryMsgRepo msg : historyMsgRepos) {
                                    HistoryMsgData data = new HistoryMsgData();
                                    data.setFootView(false);
                                    data.setHistoryMsgRepo(msg);
                                    // A record whose feed is not returned keeps a null feed bean.
                                    // Clicking it shows the deleted dialog, and both event
                                    // handlers skip it.
                                    if (feedBeans != null && feedBeans.size() > 0) {
                                        for (FeedRepo bean : feedBeans) {
                                            // Objects.equals tolerates null ids. If several
                                            // returned feeds share the id, the last match wins.
                                            if (Objects.equals(bean.getFeedId(), msg.getFeedId())) {
                                                data.setFeedBean(bean);
                                            }
                                        }
                                    }
                                    historyMsgDatas.add(data);
                                }
                                if (historyMsgDatas.size() > 0) {
                                    // Drops any footer still present before the new rows are set.
                                    adapter.removeFootView();
                                    // Load-more rows are built from the whole accumulated list,
                                    // and showing them re-enables automatic paging.
                                    if (loadMore) {
                                        adapter.setData(historyMsgDatas);
                                        scrollable = true;
                                    } else {
                                        if (historyMsgDatas.size() == 0) {
                                            performanceNoMsg();
                                        }
                                        adapter.setData(historyMsgDatas);
                                        // Estimates the first page's height as row count times one
                                        // fixed row dimension. Example: 12 rows at 100 px plus a
                                        // 150 px title gives 1350 px. On a 1920 px screen that
                                        // stays below the screen height, so scrollable stays false
                                        // and the user must tap the more row. 20 rows give 2150
                                        // px, which enables automatic paging.
                                        final int firstHeight =
                                                historyMsgDatas.size()
                                                        * getResources()
                                                                .getDimensionPixelSize(
                                                                        R.dimen
                                                                                .moment_dimens_size_50);
                                        if (firstHeight + title.getHeight()
                                                >= SystemUtils.getScreenHeight(
                                                        MomentHistoryMsgActivity.this)) {
                                            scrollable = true;
                                        }
                                    }
                                } else {
                                    performanceNoMsg();
                                }
                            }
                        });
    }

    /**
     * Rows for a deleted feed are marked with status 1 in place, not removed, so a tap afterwards
     * shows the deleted dialog. Rows without a feed bean are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.DeleteFeedEvent deleteFeedEvent) {
        String feedId = deleteFeedEvent.feedId;
        int screenDataSize = adapter.getItemCount();
        for (int i = 0; i < screenDataSize; i++) {
            FeedRepo feedBean = adapter.getData(i).getFeedBean();
            if (feedBean == null) {
                continue;
            }
            String id = feedBean.getFeedId();
            // equals is called on the event's id and every position is checked, so all rows
            // showing that feed are marked, not just the first.
            if (feedId.equals(id)) {
                feedBean.setStatus(1);
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Copies only the comment list of the updated feed into each row showing that feed, then
     * redraws those rows. The row's other feed fields keep their old values, and rows without a
     * feed bean are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.UpdateFeedEvent updateFeedEvent) {
        FeedRepo feed = updateFeedEvent.feed;
        int screenDataSize = adapter.getItemCount();
        for (int i = 0; i < screenDataSize; i++) {
            FeedRepo feedBean = adapter.getData(i).getFeedBean();
            if (feedBean == null) {
                continue;
            }
            String id = feedBean.getFeedId();
            if (feed.getFeedId().equals(id)) {
                feedBean.setComments(feed.getComments());
                adapter.notifyItemChanged(i);
            }
        }
    }
}
