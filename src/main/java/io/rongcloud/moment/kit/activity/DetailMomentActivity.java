/*
 * Shows the detail screen of one moment feed. The feed is fetched by id from the server and
 * flattened into adapter rows: one content row, a praise row only when someone has liked the feed,
 * then one row per comment. Clicks reported by the adapter and the comment input come back here,
 * update the shared mFeed, and then either patch the adapter in place or rebuild every row through
 * initData. mReplyToId and the input hint together decide whether the next comment is a plain
 * comment or a reply, and several listeners reset both. On back, the current mFeed is posted on
 * the EventBus as an update event.
 */
package io.rongcloud.moment.kit.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.lib.glide.RceGlideManager;

import io.rong.common.RLog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.RongMomentKit;
import io.rongcloud.moment.kit.adapter.DetailMomentAdapter;
import io.rongcloud.moment.kit.listener.OnItemWidgetClickListener;
import io.rongcloud.moment.kit.listener.OnMomentClickListener;
import io.rongcloud.moment.kit.utils.SystemUtils;
import io.rongcloud.moment.kit.views.CommentInputEditText;
import io.rongcloud.moment.kit.views.CommentInputView;
import io.rongcloud.moment.kit.views.MomentContentFrameLayout;
import io.rongcloud.moment.kit.views.PCPopupWindows;
import io.rongcloud.moment.kit.views.TagGroup;
import io.rongcloud.moment.kit.views.WaterMark;
import io.rongcloud.moment.kit.views.dialogs.ItemListDialog;
import io.rongcloud.moment.kit.views.dialogs.NormalDialog;
import io.rongcloud.moment.lib.Event;
import io.rongcloud.moment.lib.RongMomentClient;
import io.rongcloud.moment.lib.model.MediaData;
import io.rongcloud.moment.lib.model.repo.CommentIdRepo;
import io.rongcloud.moment.lib.model.repo.CommentRepo;
import io.rongcloud.moment.lib.model.repo.FeedRepo;
import io.rongcloud.moment.lib.model.repo.PraiseRepo;
import io.rongcloud.moment.lib.model.req.PraiseReq;
import io.rongcloud.moment.lib.net.MomentErrorCode;
import io.rongcloud.moment.lib.net.callback.MomentUICallback;
import io.rongcloud.moment.lib.utils.MediaUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as both the adapter's row-widget listener and the comment input's send listener, so every
 * user action on the list or the input box is handled by this activity.
 */
public class DetailMomentActivity extends BaseActivity implements OnItemWidgetClickListener, CommentInputView.OnClickListener {

    private static final String TAG = DetailMomentActivity.class.getSimpleName();
    /**
     * Read once from the intent and reused for every server fetch, including refreshes triggered
     * by dragging at the bottom.
     */
    private String feedId;
    /**
     * Stays null until a fetch returns a non-null feed, and later fetches only replace it with
     * non-null results. Its praise and comment lists are changed in place by the click handlers,
     * and initData rebuilds the rows from it.
     */
    private FeedRepo mFeed;
    /**
     * Adapter position the comment input is tied to; onExpand sets it to the last row before
     * scrolling there.
     */
    private int mCurrentPosition;

    private RecyclerView momentView;
    private DetailMomentAdapter mAdapter;
    private CommentInputView commentInputView;
    /**
     * User id the next comment replies to, or null for a plain comment; onSendBtnClicked sends an
     * empty string when it is null.
     */
    private String mReplyToId = null;

    private boolean isOpenWaterMark;//是否开启水印
    /**
     * Only used to build the watermark suffix, and may be null when the extra is absent.
     */
    private String phoneNum;


    /**
     * Root container of the screen: tapping it hides the keyboard, and it receives the watermark
     * background.
     */
    private MomentContentFrameLayout momentContentFrameLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read before initView because initView calls setMomentDetailWaterMark,
        // which reads isOpenWaterMark and phoneNum.
        isOpenWaterMark = getIntent().getBooleanExtra("is_moment_open_water_mark",false);
        phoneNum = getIntent().getStringExtra("user_mobile_phone_num");

        feedId = getIntent().getStringExtra("feed_id");

        initView();

        // First fetch; the list stays empty until the callback builds the rows.
        initDataFromServer();
    }

    private void initView() {
        setContentView(R.layout.rcm_activity_detail_moment);

        momentContentFrameLayout = findViewById(R.id.content);
        momentContentFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping outside the list only hides the keyboard; unlike a touch on the list, it
                // keeps the reply target and hint.
                SystemUtils.hideSoftKeyboard(DetailMomentActivity.this, commentInputView.getEditText());
            }
        });

        momentView = findViewById(R.id.rcv_feed);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DetailMomentActivity.this, RecyclerView.VERTICAL, false);
        momentView.setLayoutManager(linearLayoutManager);

        momentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the list leaves reply mode: the keyboard is hidden, the plain
                // comment hint is restored and mReplyToId is cleared. Returning false lets the
                // RecyclerView still scroll and deliver item clicks.
                SystemUtils.hideSoftKeyboard(DetailMomentActivity.this, commentInputView.getEditText());
                String momentComment = getResources().getString(R.string.rc_moment_comment);
                commentInputView.getEditText().setHint(momentComment);
                mReplyToId = null;
                return false;
            }
        });

        momentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Per-gesture flag so that one drag sequence triggers at most one reload.
            private boolean isFirstDrag = true;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The flag resets only when scrolling goes idle, so repeated DRAGGING states
                // within one gesture do not fetch again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isFirstDrag = true;
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A drag that starts while the list cannot scroll further down
                    // (canScrollVertically(1) is false, at the bottom or when all rows fit)
                    // refetches the whole feed, acting as a refresh at the end of the list.
                    if (isFirstDrag && !recyclerView.canScrollVertically(1)) {
                        initDataFromServer();
                    }
                    isFirstDrag = false;
                }
            }
        });

        // Created empty; rows arrive only when initData runs after a successful fetch.
        mAdapter = new DetailMomentAdapter();
        mAdapter.setOnItemWidgetClickListener(this);
        momentView.setAdapter(mAdapter);

        commentInputView = findViewById(R.id.civ_input_comment);
        commentInputView.setOnExpandListener(new CommentInputView.OnExpandListener() {
            @Override
            public void onExpand(boolean isShowKeyboard) {
                // On expand the list scrolls to its last row so the newest comments stay next to
                // the input.
                mCurrentPosition = mAdapter.getItemCount() - 1;
                momentView.scrollToPosition(mCurrentPosition);
                if (isShowKeyboard) {
                    momentView.setTranslationY(0f);
                } else {
                    // One array serves both lookups; index 1 holds the on-screen y of the view
                    // measured last.
                    int[] location = new int[]{0, 0};
                    momentView.getLocationOnScreen(location);
                    int rcvBottom = location[1] + momentView.getHeight();
                    commentInputView.getLocationOnScreen(location);
                    // Overlap between the input's top and the list's bottom. Example: list bottom
                    // at 1800 px, input top at 1500 px, diff is -300, so the list is shifted up
                    // 300 px. When diff is zero or positive nothing changes, and the shift stays
                    // until the keyboard branch or a successful send sets it back to 0.
                    int diff = location[1] - rcvBottom;
                    if (diff < 0) {
                        momentView.setTranslationY(diff);
                    }
                }
            }
        });
        commentInputView.setOnClickListener(this);
        commentInputView.getEditText().setOnBackPressedListener(
                new CommentInputEditText.OnBackPressedListener() {
                    @Override
                    public boolean onBackPressed() {
                        // Back from the edit text also leaves reply mode, restoring the plain hint
                        // and clearing mReplyToId.
                        String momentComment = getResources().getString(R.string.rc_moment_comment);
                        commentInputView.getEditText().setHint(momentComment);
                        mReplyToId = null;
                        return false;
                    }
                });
        // Initial hint is the plain comment prompt, the same text the reset paths restore.
        String momentComment = getResources().getString(R.string.rc_moment_comment);
        commentInputView.getEditText().setHint(momentComment);

        ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.rc_moment_detail_title));
        ImageButton back = findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the feed update event is still posted when
                // leaving with this button.
                onBackPressed();
            }
        });
        findViewById(R.id.image_view_action).setVisibility(View.GONE);

        //如果是水印模式
        setMomentDetailWaterMark();

    }

    /**
     * Only acts when the intent enabled the watermark. It loads the current user's info
     * asynchronously, builds the text from the name plus a short suffix and sets a WaterMark
     * drawable as the content background; a null user info leaves the background unchanged.
     */
    private void setMomentDetailWaterMark() {
        if (isOpenWaterMark){
            //进行信息的查询
            RongMomentKit.getInstance().getUserInfo(RongIMClient.getInstance().getCurrentUserId(), new RongMomentKit.UserInfoProvider.UserInfoCallback() {
                @Override
                public void getUserInfoCallback(UserInfo userInfo) {
                    if (null != userInfo){
                        // Name and suffix are joined with no separator.
                        StringBuffer waterMarkString  = new StringBuffer(userInfo.getName());
                        //如果有手机号
                        if (!TextUtils.isEmpty(phoneNum)){
                            //判断当前应该拿到的尾号的名称:
                            if (phoneNum.length() <= 4){
                                // A phone string of four or fewer characters is appended whole; a
                                // longer one contributes its last four, e.g. "123456789" gives
                                // "6789".
                                waterMarkString.append(phoneNum);
                            }else {
                                String telNumEnd = phoneNum.substring(phoneNum.length() - 4, phoneNum.length());
                                waterMarkString.append(telNumEnd);
                            }

                        }else {
                            //固定拿到userid的后四位尾号
                            String userIdEnd = userInfo.getUserId().substring(Math.max(0, userInfo.getUserId().length() - 4), userInfo.getUserId().length());
                            waterMarkString.append(userIdEnd);
                        }
                        WaterMark waterMark = new WaterMark.Builder(DetailMomentActivity.this).setContent(waterMarkString.toString()).build();
                        momentContentFrameLayout.setBackground(waterMark.getBitmapDrawable());
                    }
                }
            });

        }
    }

    /**
     * Used for the first load and for each bottom-drag refresh; the feed comes back through the
     * UI-thread callback.
     */
    private void initDataFromServer() {
        RongMomentClient.getInstance().getFeedFromServer(feedId, 0, new MomentUICallback<FeedRepo>() {
            @Override
            public void onSuccessOnUiThread(FeedRepo feedBean) {
                // A null result keeps the previous mFeed, so a refresh that returns nothing leaves
                // the rows as they are.
                if (feedBean != null) {
                    mFeed = feedBean;
                }
                // Skips building rows for a finishing activity; if no fetch has returned a feed
                // yet, nothing is shown.
                if (!isFinishing() && mFeed != null) {
                    initData();
                }
            }

            @Override
            public void onFailOnUiThread(MomentErrorCode errorCode) {
                super.onFailOnUiThread(errorCode);
                // Only the deleted-feed error is shown to the user; other failures leave the
                // screen as it was.
                if (errorCode == MomentErrorCode.FEED_NOT_EXISTED) {
                    Toast.makeText(DetailMomentActivity.this, R.string.rc_moment_feed_deleted, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Replaces all adapter rows with ones rebuilt from mFeed. Order matters: content is row 0, the
     * praise row (when present) is row 1, then comments follow, and onPraiseClick looks for the
     * praise row at position 1.
     */
    private void initData() {
        List<DetailMomentAdapter.Model> models = new ArrayList<>();

        DetailMomentAdapter.ContentModel contentModel = new DetailMomentAdapter.ContentModel();
        contentModel.content = mFeed.getContentBean().getText();
        contentModel.userId = mFeed.getUserId();
        contentModel.createTime = mFeed.getCreateDt();
        // Computed from the comment count only, so a feed with praises but no comments gets false.
        contentModel.hasCommentOrPraise = mFeed.getComments().size() != 0;
        List<String> list = new ArrayList<>();
        // Entries whose url or thumbnail fails isLegalRemoteUrl are removed from the feed's own
        // media list through the iterator, so mFeed is pruned for later rebuilds too; urlList
        // keeps the urls of the remaining entries in order.
        Iterator<MediaData> iterator = mFeed.getContentBean().getMediaData().iterator();
        while (iterator.hasNext()) {
            MediaData mediaData = iterator.next();
            if (!MediaUtils.isLegalRemoteUrl(mediaData.getUrl())) {
                iterator.remove();
                continue;
            }
            if (!MediaUtils.isLegalRemoteUrl(mediaData.getThumbnail())) {
                iterator.remove();
                continue;
            }
            list.add(mediaData.getUrl());
        }

        contentModel.urlList = list;
        models.add(contentModel);

        DetailMomentAdapter.PraiseModel praiseModel = new DetailMomentAdapter.PraiseModel();
        List<CommentRepo> comments = mFeed.getComments();
        List<PraiseRepo> praises = mFeed.getPraises();
        List<String> userIds = new ArrayList<>();
        for (PraiseRepo praise : praises) {
            String userId = praise.getUserId();
            userIds.add(userId);
        }
        // With no praises the praise row is left out and comments start at row 1.
        if (userIds.size() > 0) {
            praiseModel.userIds = userIds;
            models.add(praiseModel);
        }

        // i is the comment's index within mFeed.getComments(), not its adapter row, since content
        // and praise rows come first.
        int i = 0;
        for (CommentRepo comment : comments) {
            DetailMomentAdapter.CommentModel commentModel = new DetailMomentAdapter.CommentModel();
            commentModel.commentId = comment.getCommentId();
            commentModel.content = comment.getContent();
            commentModel.fromId = comment.getUserId();
            commentModel.toId = comment.getReplyToId();
            commentModel.createTime = comment.getCreateDt();
            commentModel.position = i++;
            models.add(commentModel);
        }
        mAdapter.setData(models);
        // A full refresh is needed because the whole list is replaced.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Linear search of mFeed's praises for userId, returning the first match or null. If position
     * has at least one slot, the match's index goes into position[0]; an empty array skips that.
     * Example: praises by a, b and c with userId b return b's praise and set position[0] to 1.
     */
    private PraiseRepo getPraise(String userId, int[] position) {
        int i = 0;
        for (PraiseRepo praise : mFeed.getPraises()) {
            if (praise.getUserId().equals(userId)) {
                if (position.length > 0) {
                    position[0] = i;
                }
                return praise;
            }
            i++;
        }
        return null;
    }

    @Override
    public void onNameOrPortraitClick(View v, String userId) {
        OnMomentClickListener onMomentClick = RongMomentKit.getInstance().getOnMomentClick();
        if (onMomentClick != null) {
            onMomentClick.onClick(v, userId);
        }
    }

    @Override
    public void onPraiseClick() {
        new PraiseRepo();
        String currentUserId = RongMomentClient.getInstance().getCurrentUserId();
        List<PraiseRepo> praiseRepos = mFeed.getPraises();

        // The holder is null when row 1 is not laid out, and it is another type when the feed has
        // no praises; both cases fall to the last branch, which publishes a like and rebuilds.
        DetailMomentAdapter.BaseViewHolder viewHolder = (DetailMomentAdapter.BaseViewHolder) momentView.findViewHolderForAdapterPosition(1);
        if (viewHolder != null && viewHolder instanceof DetailMomentAdapter.PraiseViewHolder) {
            View itemView = viewHolder.itemView;
            TagGroup praiseView = itemView.findViewById(R.id.tg_praise);
            PraiseRepo praise = getPraise(currentUserId, new int[]{0});
            // The user has liked and is the only avatar shown: after the server cancels the like,
            // the whole praise row is dropped with removeAllPraise instead of a rebuild.
            if (praise != null && praiseView.getChildCount() == 1) {
                String feedId = mFeed.getFeedId();
                String likeId = praise.getLikeId();
                RongMomentClient.getInstance().cancelLike(feedId, likeId, new MomentUICallback<Boolean>() {
                    @Override
                    public void onSuccessOnUiThread(Boolean aBoolean) {
                        RLog.i(TAG, "remove praise success");
                        mAdapter.removeAllPraise();
                        mFeed.getPraises().remove(praise);
                    }

                    @Override
                    public void onFailOnUiThread(MomentErrorCode errorCode) {
                        RLog.i(TAG, "remove praise fail : " + errorCode.getCode());
                    }
                });
            } else if (praise != null && praiseView.getChildCount() > 1) {
                // Several likers: after cancelling, the praise is removed from mFeed and all rows
                // are rebuilt so the row lists the remaining users.
                String feedId = mFeed.getFeedId();
                String likeId = praise.getLikeId();
                RongMomentClient.getInstance().cancelLike(feedId, likeId, new MomentUICallback<Boolean>() {
                    @Override
                    public void onSuccessOnUiThread(Boolean aBoolean) {
                        RLog.i(TAG, "remove praise success 1");
                        mFeed.getPraises().remove(praise);
                        initData();
                    }

                    @Override
                    public void onFailOnUiThread(MomentErrorCode errorCode) {
                        RLog.i(TAG, "remove praise fail : " + errorCode.getCode());
                    }
                });
            } else {
                // Not liked yet but a praise row exists: the avatar view is prepared before the
                // request, showing the default portrait until user info arrives, and is tagged
                // with the user id.
                ImageView imageView = new ImageView(this);
                UserInfo userInfo = RongMomentKit.getInstance().getUserInfoFromCache(currentUserId);
                if (userInfo == null) {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.rcm_default_portrait));
                    RongMomentKit.getInstance().getUserInfo(currentUserId, new RongMomentKit.UserInfoProvider.UserInfoCallback() {
                        @Override
                        public void getUserInfoCallback(UserInfo userInfo) {
                            if (userInfo != null) {
                                RceGlideManager.getInstance().loadPortrait(userInfo.getPortraitUri().toString(), imageView, R.drawable.rcm_default_portrait);
                            }
                        }
                    });
                } else {
                    RceGlideManager.getInstance().loadPortrait(userInfo.getPortraitUri().toString(), imageView, R.drawable.rcm_default_portrait);
                }

                imageView.setTag(currentUserId);

                PraiseReq req = new PraiseReq();
                req.setFeedId(mFeed.getFeedId());
                RongMomentClient.getInstance().publishLike(req, new MomentUICallback<PraiseRepo>() {
                    @Override
                    public void onSuccessOnUiThread(PraiseRepo praiseBean) {
                        RLog.i(TAG, "praise success : " + praiseBean);
                        // The avatar joins the row and the returned praise joins mFeed only after
                        // the server accepts the like.
                        praiseView.add(imageView);
                        praiseView.requestLayout();
                        praiseRepos.add(praiseBean);
                    }

                    @Override
                    public void onFailOnUiThread(MomentErrorCode errorCode) {
                        RLog.i(TAG, "praise fail : " + errorCode.getCode());
                        if (errorCode == MomentErrorCode.DELETED_FEED) {
                        }
                    }
                });
            }
        } else {
            // No praise row bound: the new praise is added to mFeed and initData creates the row
            // on rebuild.
            PraiseReq req = new PraiseReq();
            req.setFeedId(mFeed.getFeedId());
            RongMomentClient.getInstance().publishLike(req, new MomentUICallback<PraiseRepo>() {
                @Override
                public void onSuccessOnUiThread(PraiseRepo praiseBean) {
                    RLog.i(TAG, "praise success : " + praiseBean);
                    mFeed.getPraises().add(praiseBean);
                    initData();
                }

                @Override
                public void onFailOnUiThread(MomentErrorCode errorCode) {
                    RLog.i(TAG, "praise fail : " + errorCode.getCode());
                    if (errorCode == MomentErrorCode.DELETED_FEED) {
                    }
                }
            });
        }
    }

    @Override
    public void onCommentClick() {
        // Comment button switches to a plain comment: reply target cleared, default hint restored,
        // then the keyboard opens.
        mReplyToId = null;
        String momentComment = getResources().getString(R.string.rc_moment_comment);
        commentInputView.getEditText().setHint(momentComment);
        mCurrentPosition = mAdapter.getItemCount() - 1;
        SystemUtils.showSoftKeyboard(this, commentInputView.getEditText());
    }

    @Override
    public void onFeedDeleteClick() {
        // Deletion only starts when the confirmation dialog's OK is pressed.
        NormalDialog normalDialog = new NormalDialog();
        String text = getResources().getString(R.string.rc_moment_feed_delete_for_sures);
        String right = getResources().getString(R.string.rc_moment_comment_delete);
        normalDialog.showNormalDialog(this, text, getResources().getString(R.string.rc_moment_cancel), right, true,
                new NormalDialog.DialogCallback() {
                    @Override
                    public void onOkClick() {
                        RongMomentClient.getInstance().deleteFeed(mFeed.getFeedId(), new MomentUICallback<Boolean>() {
                            @Override
                            public void onSuccessOnUiThread(Boolean aBoolean) {
                                // After the server delete, the feed id is posted as a
                                // DeleteFeedEvent and the screen closes through finish, which
                                // skips onBackPressed and its update event.
                                Event.DeleteFeedEvent deleteFeedEvent = new Event.DeleteFeedEvent();
                                deleteFeedEvent.feedId = mFeed.getFeedId();
                                EventBus.getDefault().post(deleteFeedEvent);
                                finish();
                            }

                            @Override
                            public void onFailOnUiThread(MomentErrorCode errorCode) {
                                super.onFailOnUiThread(errorCode);
                            }
                        });
                    }
                });
    }

    @Override
    public void onCommentItemClick(final int position, final DetailMomentAdapter.CommentModel model) {
        // The user's own comment opens a delete option; anyone else's comment starts a reply to
        // its author.
        if (RongMomentClient.getInstance().getCurrentUserId().equals(model.fromId)) {
            ItemListDialog itemListDialog = new ItemListDialog();
            itemListDialog.addItem(getResources().getString(R.string.rc_moment_comment_delete), new ItemListDialog.OnDialogItemClickListener() {
                @Override
                public void onItemClick() {
                    // Deletion is optimistic: the row and the feed's comment go before the server
                    // call, and on failure both are put back at the positions they held.
                    final DetailMomentAdapter.Model remove = mAdapter.remove(position);
                    int j = 0;
                    final List<CommentRepo> comments = mFeed.getComments();
                    CommentRepo temp = null;
                    for (int i = 0; i < comments.size(); i++) {
                        if (comments.get(i).getCommentId() == model.commentId) {
                            temp = comments.get(i);
                            j = i;
                            break;
                        }
                    }
                    comments.remove(temp);
                    final CommentRepo finalTemp = temp;
                    final int finalJ = j;
                    RongMomentClient.getInstance().deleteComment(mFeed.getFeedId(), model.commentId, new MomentUICallback<Boolean>() {
                        @Override
                        public void onSuccessOnUiThread(Boolean aBoolean) {

                        }

                        @Override
                        public void onFailOnUiThread(MomentErrorCode errorCode) {
                            mAdapter.add(position, remove);
                            comments.add(finalJ, finalTemp);
                        }
                    });
                }
            });
            itemListDialog.show(getFragmentManager(), "");
        } else {
            // Reply mode: mReplyToId is the comment author, and the hint reads reply text + name +
            // colon, falling back to the raw user id when the name is not cached.
            mCurrentPosition = position;
            mReplyToId = model.fromId;
            SystemUtils.showSoftKeyboard(this, commentInputView.getEditText());
            String reply = getResources().getString(R.string.rc_reply);
            String colon = getResources().getString(R.string.rc_reply_colon);
            UserInfo userInfo = RongMomentKit.getInstance().getUserInfoFromCache(model.fromId);
            if (userInfo != null) {
                commentInputView.getEditText().setHint(reply + userInfo.getName() + colon);
            } else {
                commentInputView.getEditText().setHint(reply + model.fromId + colon);
            }
        }
    }

    @Override
    public void onCommentItemLongClick(final String text) {
        // Long-pressing a comment offers a single copy action that puts the given text on the
        // clipboard.
        ItemListDialog itemListDialog = new ItemListDialog();
        itemListDialog.addItem(getResources().getString(R.string.rc_moment_copy), new ItemListDialog.OnDialogItemClickListener() {
            @Override
            public void onItemClick() {
                SystemUtils.copyToClipboard(DetailMomentActivity.this, text);
            }
        });
        itemListDialog.show(getFragmentManager(), "");
    }

    @Override
    public void onContentLongClicked(final String text) {
        // Long-pressing the feed content offers the same copy-to-clipboard action as comments.
        ItemListDialog itemListDialog = new ItemListDialog();
        itemListDialog.addItem(getResources().getString(R.string.rc_moment_copy), new ItemListDialog.OnDialogItemClickListener() {
            @Override
            public void onItemClick() {
                SystemUtils.copyToClipboard(DetailMomentActivity.this, text);
            }
        });
        itemListDialog.show(getFragmentManager(), "");
    }

    @Override
    public void onPopupWindowClick(PCPopupWindows popupWindows) {
        // The empty array means no index is written back; only whether the user has a praise in
        // mFeed decides which popup action is shown.
        PraiseRepo praise = getPraise(RongMomentClient.getInstance().getCurrentUserId(), new int[0]);
        if (praise == null) {
            popupWindows.showPraise();
        } else {
            popupWindows.showCancelPraise();
        }
    }

    @Override
    public void onSendBtnClicked(String text) {
        CommentInputEditText editText = commentInputView.getEditText();
        // The input is cleared and the keyboard hidden at once, before the server answers.
        editText.setText("");
        SystemUtils.hideSoftKeyboard(DetailMomentActivity.this, editText);

        String currentUserId = RongMomentClient.getInstance().getCurrentUserId();
        final CommentRepo comment = new CommentRepo();
        // The comment is built locally with the current time as its creation time; its id is only
        // known after the server replies.
        comment.setCommentType(0);
        comment.setUserId(currentUserId);
        comment.setFeedId(mFeed.getFeedId());
        comment.setContent(text);
        comment.setCreateDt(System.currentTimeMillis());
        // A plain comment is sent with an empty reply target instead of null.
        comment.setReplyToId(mReplyToId != null ? mReplyToId : "");
        final DetailMomentAdapter.CommentModel commentModel = new DetailMomentAdapter.CommentModel();
        commentModel.content = comment.getContent();
        commentModel.fromId = comment.getUserId();
        commentModel.toId = comment.getReplyToId();
        commentModel.createTime = comment.getCreateDt();

        RongMomentClient.getInstance().publishComment(comment, new MomentUICallback<CommentIdRepo>() {
            @Override
            public void onSuccessOnUiThread(CommentIdRepo commentIdRepo) {
                // The row and the feed entry are added only on success, then the returned id is
                // written into both the model and the repo object.
                mAdapter.addComment(commentModel);
                mFeed.getComments().add(comment);
                // Clears any upward shift that onExpand applied while the keyboard was hidden.
                momentView.setTranslationY(0f);
                momentView.scrollToPosition(mAdapter.getItemCount() - 1);
                String commentId = commentIdRepo.getCommentId();
                commentModel.commentId = commentId;
                comment.setCommentId(commentId);
            }

            @Override
            public void onFailOnUiThread(MomentErrorCode errorCode) {
                // A deleted feed is reported with the same toast as a failed load.
                if (errorCode == MomentErrorCode.FEED_NOT_EXISTED) {
                    Toast.makeText(DetailMomentActivity.this, R.string.rc_moment_feed_deleted, Toast.LENGTH_SHORT).show();
                } else {
                    mAdapter.removeComment(commentModel);
                    mFeed.getComments().remove(comment);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Posts mFeed, with any praise and comment changes made here, before the activity
        // finishes; it is still null if no fetch ever returned a feed.
        Event.UpdateFeedEvent updateFeedEvent = new Event.UpdateFeedEvent();
        updateFeedEvent.feed = mFeed;
        EventBus.getDefault().post(updateFeedEvent);
        super.onBackPressed();
    }
}
