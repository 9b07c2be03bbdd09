/*
 * Shows the public moment feed as a RecyclerView list with a header row on top, first filled from
 * feeds cached in the local database and then rebuilt from the newest server page. Older pages
 * load on scroll from the database first and from the server only when the database has none left.
 * Comments, likes, feed deletion and cover changes are applied to the shared mItemList and to
 * bound view holders. New comments and deletions are applied before their request, and likes only
 * after the server accepts them. One CommentInputView serves every row: mCurrentFeedPosition names
 * the feed it writes to, and mCommentDrafts keeps unsent text per feed id. EventBus, the
 * moment-update observer and the network monitor are registered in onCreate and released in
 * onDestroy.
 */
package io.rongcloud.moment.kit.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.networkstatus.NetWorkChangeManager;
import cn.rongcloud.common.networkstatus.NetWorkMonitor;
import cn.rongcloud.common.networkstatus.NetWorkState;

import io.rong.common.RLog;
import io.rong.imlib.model.UserInfo;
import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.Const;
import io.rongcloud.moment.kit.RongMomentKit;
import io.rongcloud.moment.kit.adapter.ItemType;
import io.rongcloud.moment.kit.adapter.MomentItemModel;
import io.rongcloud.moment.kit.adapter.PublicMomentAdapter;
import io.rongcloud.moment.kit.adapter.viewholder.BaseFeedViewHolder;
import io.rongcloud.moment.kit.adapter.viewholder.PublicHeaderViewHolder;
import io.rongcloud.moment.kit.listener.OnMomentClickListener;
import io.rongcloud.moment.kit.utils.SystemUtils;
import io.rongcloud.moment.kit.views.CommentInputEditText;
import io.rongcloud.moment.kit.views.CommentInputView;
import io.rongcloud.moment.kit.views.PCPopupWindows;
import io.rongcloud.moment.kit.views.dialogs.ItemListDialog;
import io.rongcloud.moment.kit.views.dialogs.NormalDialog;
import io.rongcloud.moment.lib.Event;
import io.rongcloud.moment.lib.IUpdateMomentObserver;
import io.rongcloud.moment.lib.RongMomentClient;
import io.rongcloud.moment.lib.model.FeedBeansSection;
import io.rongcloud.moment.lib.model.MediaData;
import io.rongcloud.moment.lib.model.MomentFrom;
import io.rongcloud.moment.lib.model.repo.CommentIdRepo;
import io.rongcloud.moment.lib.model.repo.CommentRepo;
import io.rongcloud.moment.lib.model.repo.FeedRepo;
import io.rongcloud.moment.lib.model.repo.PraiseRepo;
import io.rongcloud.moment.lib.model.repo.UnreadCountRepo;
import io.rongcloud.moment.lib.model.req.PraiseReq;
import io.rongcloud.moment.lib.net.MomentErrorCode;
import io.rongcloud.moment.lib.net.callback.MomentUICallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublicMomentListActivity extends BaseMomentListActivity
    implements IUpdateMomentObserver,
        PublicMomentAdapter.OnItemClickListener,
        CommentInputView.OnClickListener {

  private static final String TAG = PublicMomentListActivity.class.getSimpleName();
  private PublicMomentAdapter mAdapter;
  /**
   * Adapter position of the feed that the shared comment input, the send button and the
   * unread-count row update act on; it is set by the popup and comment-item clicks and read by the
   * input show, hide and send paths.
   */
  private int mCurrentFeedPosition = 0;
  private CommentInputView mCommentInputView;
  /**
   * Maps an adapter position to the pixel top its row had when its text was expanded, so
   * collapsing can scroll the row back to the same place.
   */
  private HashMap<Integer, Integer> mExpandRecords = new HashMap<>();
  /**
   * User id of the comment author being replied to, or null for a top-level comment; sending turns
   * null into an empty string.
   */
  private String mReplyToId;
  /**
   * Unsent comment text keyed by feed id, filled when the input is hidden and read back when it is
   * shown again for the same feed.
   */
  private Map<String, String> mCommentDrafts = new HashMap<>();
  private final int PAGE_SIZE = 20;
  /**
   * Set from the server's end flag; once true, bottomRefresh stops loading older pages.
   */
  private boolean isReallyEnd;
  /**
   * Per feed id, the user ids already counted in that feed's praise list, used so the same user's
   * like is not added twice.
   */
  private ArrayMap<String, List<String>> praiseUserInFeed = new ArrayMap<>();
  /**
   * How many feeds back from the end of mFeedBeanList the server cursor is taken; it grows while
   * the server reports FEED_NOT_EXISTED and returns to 1 after a successful page.
   */
  private int retryCount = 1;
  /** 判断从历史消息页回退的标志 */
  private boolean isBackFromHistory = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before the content view is set, so this runs ahead of
    // super.onCreate.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);

    EventBus.getDefault().register(this);
    // handleIntent must run before the watermark check below, because it sets isOpenWaterMark and
    // phoneNum from the launch Uri.
    handleIntent();
    // initView creates mAdapter, and initData notifies it, so these two calls must keep this
    // order.
    initView();
    initData();
    RongMomentClient.getInstance().addMomentUpdateObserver(this);
    // Asks the client to report the unread count, which arrives through onUnReadMsgCountChanged
    // and updates the header row.
    RongMomentClient.getInstance().notifyUnReadMessage();
    if (isOpenWaterMark) setMomentListWaterMark();

    // 注册网络监听回调
    NetWorkChangeManager.getInstance().register(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Hiding here stores any typed text as a draft for the current feed before the activity leaves
    // the screen.
    hideCommentInputView();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    // Each registration made in onCreate is undone here so that no callback reaches the destroyed
    // activity.
    RongMomentClient.getInstance().removeMomentUpdateObserver(this);
    EventBus.getDefault().unregister(this);
    // 解除网络监听回调
    NetWorkChangeManager.getInstance().unregister(this);
    super.onDestroy();
  }

  // 修改头图之后更新缓存UI
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(Event.ChangedCoverEvent event) {
    // The header is redrawn with the new cover at once; for events from the private list nothing
    // more is done, otherwise the cover url is also sent to the server.
    refreshHeaderCover(event.coverUrl);
    if (event.isPrivateActivity) return;
    RongMomentClient.getInstance()
        .setMomentCover(
            event.coverUrl,
            new MomentUICallback<String>() {
              @Override
              public void onSuccessOnUiThread(String s) {
                RLog.d(TAG, "Modifying cover is OK");
              }

              @Override
              public void onFailOnUiThread(MomentErrorCode errorCode) {
                SystemUtils.showMomentToast(
                    getApplicationContext(),
                    getResources().getString(R.string.rc_moment_change_cover_failed));
                RLog.e(TAG, "Modifying cover is failed");
              }
            });
  }

  // 添加 UserInfo 获取到数据后更新缓存和UI
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(UserInfo userInfo) {
    // The cache is refreshed first, and the whole list is then rebound because any row may show
    // this user's name or portrait.
    RongMomentKit.getInstance().refreshUserInfoCache(userInfo);
    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
  }

  /** 处理 编辑 事件 */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(Event.UpdateFeedEvent event) {
    // Scans from the end for the row holding the edited feed, swaps in the new FeedRepo and
    // refreshes only that row; a null feed does nothing.
    FeedRepo feed;
    if ((feed = event.feed) != null) {
      for (int i = mItemList.size() - 1; i >= 0; i--) {
        MomentItemModel itemModel = mItemList.get(i);
        if (itemModel.getFeedBean() != null
            && feed.getFeedId().equals(itemModel.getFeedBean().getFeedId())) {
          // 刷新当前数据
          itemModel.setFeedBean(feed);
          mAdapter.notifyItemChanged(i);
          break;
        }
      }
    }
  }

  /** 处理删除事件 */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(Event.DeleteFeedEvent event) {
    // Removes the first row found from the end whose feed id matches the deleted one; header and
    // footer rows have no FeedRepo and are skipped.
    for (int i = mItemList.size() - 1; i >= 0; i--) {
      FeedRepo feed = mItemList.get(i).getFeedBean();
      if (feed != null) {
        if (feed.getFeedId().equals(event.feedId)) {
          mItemList.remove(i);
          mAdapter.notifyItemRemoved(i);
          break;
        }
      }
    }
  }

  /** 从 Intent 中获取 Scheme 传进来的参数 */
  private void handleIntent() {
    Intent intent = getIntent();
    String action = intent.getAction();
    // Only a VIEW intent with a data Uri carries these parameters; parseBoolean yields false when
    // the parameter is missing or is not "true" in any letter case.
    if (Intent.ACTION_VIEW.equals(action)) {
      Uri uri = intent.getData();
      if (uri != null) {
        isOpenWaterMark = Boolean.parseBoolean(uri.getQueryParameter("is_moment_open_water_mark"));
        phoneNum = uri.getQueryParameter("user_mobile_phone_num");
      }
    }
  }

  private void initView() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(linearLayoutManager);
    mAdapter = new PublicMomentAdapter(mItemList, this);
    mRecyclerView.setAdapter(mAdapter);
    // 触摸屏幕需要收起键盘
    mRecyclerView.setOnTouchListener(
        (v, event) -> {
          hideCommentInputView();
          mReplyToId = null;

          return false;
        });

    mCommentInputView = findViewById(R.id.comment_input);
    // 实体键盘点击返回，需要收起键盘
    mCommentInputView
        .getEditText()
        .setOnBackPressedListener(
            () -> {
              hideCommentInputView();
              mReplyToId = null;
              return false;
            });
    // 键盘点击监听
    mCommentInputView.setOnClickListener(this);
    mCommentInputView.setOnTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable s) {
            int maxLength = getResources().getInteger(R.integer.rcm_max_chars_count_comment);

            // Trims overlong input to maxLength characters. For example, with maxLength 5 and 6
            // characters, the characters at index 4 and 5 are saved and index 5 onward is deleted.
            // If those two formed a surrogate pair, index 4 is also removed, leaving 4 characters,
            // so no lone high surrogate stays at the end. The delete triggers this watcher again,
            // but the length is then within the limit, so it does not recurse.
            if (s.length() > maxLength) {
              char[] charArray = new char[] {s.charAt(maxLength - 1), s.charAt(maxLength)};
              s.delete(maxLength, s.length());
              if (Character.isLowSurrogate(charArray[1])
                  && Character.isSurrogatePair(charArray[0], charArray[1])) {
                s.delete(s.length() - 1, s.length());
              }
              String error =
                  getResources().getString(R.string.rc_moment_limit_chars_for_comment, maxLength);
              SystemUtils.showMomentToast(PublicMomentListActivity.this, error);
            }
          }
        });
    setTitleView(getResources().getString(R.string.rc_moment_name));
    // The option button opens the feed editor for a result under Const.REQUEST_CODE_CREATE_FEED.
    setOptionView(
        getResources().getDrawable(R.drawable.rc_create_feed_button_selector),
        new OnImageButtonClick() {
          @Override
          public void onClick() {
            Intent intent = new Intent(PublicMomentListActivity.this, CreateNewFeedActivity.class);
            startActivityForResult(intent, Const.REQUEST_CODE_CREATE_FEED);
          }
        });
  }

  @Override
  protected void initData() {
    resetFeedDataList();
    offsetIndex = 0;
    addHeaderItem(RongMomentClient.getInstance().getCurrentUserId());
    RongMomentClient.getInstance()
        .getPublicFeedsFromDB(
            offsetIndex,
            countDbRecord,
            new MomentUICallback<List<FeedRepo>>() {
              @Override
              public void onSuccessOnUiThread(List<FeedRepo> feedRepoList) {
                RLog.d(
                    TAG,
                    "initData() - Feeds from Db - size() = "
                        + feedRepoList.size()
                        + ", offsetIndex = "
                        + offsetIndex);
                if (feedRepoList.size() > 0) {
                  // The offset advances by the requested page size, not by the number of rows
                  // returned, so the next database read starts after this page.
                  offsetIndex += countDbRecord;
                  addNewFeedData(feedRepoList);
                } else {
                  // When the cache is empty, dividers and the empty-state row are still set up so
                  // the list shows the header correctly.
                  handlePublicEmptyFeed(isReallyEnd);
                }
                mAdapter.notifyDataSetChanged();
                RongMomentClient.getInstance().notifyUnReadMessage();
                topRefresh();
              }

              @Override
              public void onFailOnUiThread(MomentErrorCode e) {
                topRefresh();
              }
            });
  }

  @Override
  protected void topRefresh() {
    super.topRefresh();
    RongMomentClient.getInstance()
        .getPublicFeedsFromServer(
            "",
            PAGE_SIZE,
            true,
            new MomentUICallback<FeedBeansSection>() {
              @Override
              public void onSuccessOnUiThread(FeedBeansSection feedBeansSection) {
                int feedItemCount = feedBeansSection.getFeedBeans().size();
                RLog.d(TAG, "topRefresh() - Feeds from Server - size() = " + feedItemCount);
                isReallyEnd = feedBeansSection.isEnd();
                // Reset, header, feeds, dividers and notify must run in this order, because
                // handlePublicEmptyFeed inspects the last row of the rebuilt list.
                resetFeedDataList();
                // offsetIndex is set to the server page size after the server page;
                // resetFeedDataList does not reset it here.
                offsetIndex = feedItemCount;
                addHeaderItem(RongMomentClient.getInstance().getCurrentUserId());
                addNewFeedData(feedBeansSection.getFeedBeans());
                handlePublicEmptyFeed(isReallyEnd);
                mAdapter.notifyDataSetChanged();
                stopLoadingAnimation();
                // The praise lookup is rebuilt only from this page, so duplicate checks for these
                // feeds start from their server-side praise lists.
                initPraiseList(feedBeansSection.getFeedBeans());
                RongMomentKit.getInstance().clearMomentUpdate();
              }

              @Override
              public void onFailOnUiThread(MomentErrorCode e) {
                RLog.d(TAG, "getPublicFeedsFromServer - errorCode: " + e);
                stopLoadingAnimation();
              }
            });
  }

  @Override
  public void onMomentUpdate(String objectName) {}

  @Override
  public void onCoverClicked(View view) {
    // Offers one action that opens the cover editor and passes false for the private-list flag.
    ItemListDialog itemListDialog = new ItemListDialog();
    itemListDialog.addItem(
        getResources().getString(R.string.rc_moment_change_cover),
        new ItemListDialog.OnDialogItemClickListener() {
          @Override
          public void onItemClick() {
            Intent intent = new Intent(PublicMomentListActivity.this, ChangeCoverActivity.class);
            intent.putExtra("change_cover_from_private_moment_list_activity", false);
            startActivity(intent);
          }
        });
    itemListDialog.show(getFragmentManager(), "");
  }

  @Override
  public void onPopUpWindowClicked(PCPopupWindows popupWindows, int position) {
    // Records the position first, so that a comment written from this popup targets this feed.
    this.mCurrentFeedPosition = position;
    String userId = RongMomentClient.getInstance().getCurrentUserId();
    // A negative position means the row is no longer bound to an adapter item, so the list is
    // rebound instead of being indexed.
    if (position < 0) {
      // 放弃更新，以防出现 IndexOutOfBoundsException
      mAdapter.notifyDataSetChanged();
      return;
    }
    if (mAdapter.getItem(position) == null) {
      return;
    }
    boolean isLike = false;
    // The popup shows "cancel praise" when the current user's id is already in the feed's praises,
    // and "praise" otherwise.
    for (PraiseRepo bean : mAdapter.getItem(position).getPraises()) {
      if (bean.getUserId().equals(userId)) {
        isLike = true;
        break;
      }
    }
    if (isLike) {
      // 取消点赞
      popupWindows.showCancelPraise();
    } else {
      // 点赞
      popupWindows.showPraise();
    }
  }

  @Override
  public void onPopUpWindowShow() {
    // Hides the input and drops the typed text without saving it as a draft; drafts already stored
    // in mCommentDrafts stay.
    hideCommentInputViewAndClearDraft();
  }

  @Override
  public void onContentLongClicked(final String shownText) {
    ItemListDialog contentLongClickItemListDialog = new ItemListDialog();
    contentLongClickItemListDialog.addItem(
        getResources().getString(R.string.rc_moment_copy),
        new ItemListDialog.OnDialogItemClickListener() {
          @Override
          public void onItemClick() {
            SystemUtils.copyToClipboard(PublicMomentListActivity.this, shownText);
          }
        });
    contentLongClickItemListDialog.show(getFragmentManager(), "");
  }

  @Override
  public void onCommentButtonClicked(int feedPosition) {
    // showCommentInputView reads mCurrentFeedPosition, which this method does not set; it uses the
    // position last recorded by a popup or comment-item click.
    setAdjustPosition(feedPosition, 0);
    showCommentInputView();
    String commentHint = getResources().getString(R.string.rc_moment_comment);
    mCommentInputView.getEditText().setHint(commentHint);
    mReplyToId = null;
  }

  @Override
  public void onCommentItemClicked(
      final int feedPosition, final String commentId, int viewTopOnPagerView) {
    if (commentId == null) {
      return;
    }
    if (feedPosition < 0) {
      // 放弃更新，以防出现 IndexOutOfBoundsException
      mAdapter.notifyDataSetChanged();
      return;
    }
    if (mAdapter.getItem(feedPosition) == null) {
      return;
    }
    // With the keyboard already up, the list is shifted at once to keep the tapped comment
    // visible; otherwise the offset is stored for when the keyboard opens.
    if (isKeyBoardShow()) {
      adjustViewWhenKeyBoardShow(viewTopOnPagerView);
    } else {
      setAdjustPosition(feedPosition, viewTopOnPagerView);
    }
    mCurrentFeedPosition = feedPosition;
    List<CommentRepo> commendList = mAdapter.getItem(feedPosition).getComments();
    String userId = RongMomentClient.getInstance().getCurrentUserId();

    CommentRepo clickedComment = null;
    for (CommentRepo bean : commendList) {
      if (bean.getCommentId().equals(commentId)) {
        clickedComment = bean;
        break;
      }
    }

    // 判断当前是否属于本人的评论
    if (userId.equals(clickedComment.getUserId())) {
      // 点击本人的评论可删除
      ItemListDialog itemListDialog = new ItemListDialog();
      final CommentRepo finalClickedComment = clickedComment;
      itemListDialog.addItem(
          getResources().getString(R.string.rc_moment_comment_delete),
          new ItemListDialog.OnDialogItemClickListener() {
            @Override
            public void onItemClick() {
              // 本地删除评论
              removeCommendLocal(feedPosition, finalClickedComment);
              if (feedPosition < 0) {
                // 放弃更新，以防出现 IndexOutOfBoundsException
                mAdapter.notifyDataSetChanged();
                return;
              }
              String feedPositionID = mAdapter.getItem(feedPosition).getFeedId();
              // 发送网络请求
              RongMomentClient.getInstance()
                  .deleteComment(
                      feedPositionID,
                      commentId,
                      new MomentUICallback<Boolean>() {

                        @Override
                        public void onSuccessOnUiThread(Boolean result) {
                          RLog.i(TAG, "remove comment success");
                          if (!result) {
                            addCommendLocal(feedPosition, finalClickedComment);
                          }
                        }

                        @Override
                        public void onFailOnUiThread(MomentErrorCode errorCode) {
                          RLog.i(TAG, "remove comment fail : " + errorCode.getCode());
                          addCommendLocal(feedPosition, finalClickedComment);
                        }
                      });
            }
          });
      itemListDialog.show(getFragmentManager(), "");
    } else {
      // The reply hint shows the author's cached name, or the raw user id when no UserInfo is
      // cached yet.
      mReplyToId = clickedComment.getUserId();
      showCommentInputView();
      String reply = getResources().getString(R.string.rc_reply);
      String colon = getResources().getString(R.string.rc_reply_colon);
      UserInfo clickedCommentBeanUser =
          RongMomentKit.getInstance().getUserInfoFromCache(clickedComment.getUserId());
      if (clickedCommentBeanUser == null) {
        mCommentInputView.getEditText().setHint(reply + clickedComment.getUserId() + colon);
      } else {
        mCommentInputView.getEditText().setHint(reply + clickedCommentBeanUser.getName() + colon);
      }
    }
  }

  @Override
  public void onCommentItemLongClicked(final String shownText) {
    ItemListDialog commentItemLongClickItemListDialog = new ItemListDialog();
    commentItemLongClickItemListDialog.addItem(
        getResources().getString(R.string.rc_moment_copy),
        new ItemListDialog.OnDialogItemClickListener() {
          @Override
          public void onItemClick() {
            SystemUtils.copyToClipboard(PublicMomentListActivity.this, shownText);
          }
        });
    commentItemLongClickItemListDialog.show(getFragmentManager(), "");
  }

  @Override
  public void onPraiseButtonClicked(final int feedPosition) {
    if (feedPosition < 0) {
      // 放弃更新，以防出现 IndexOutOfBoundsException
      mAdapter.notifyDataSetChanged();
      return;
    }
    // Unlike comments, likes change local data only after the server call succeeds, so a failed
    // request leaves the row as it was.
    String userId = RongMomentClient.getInstance().getCurrentUserId();
    boolean isLike = false;
    PraiseRepo praiseBean = null;
    for (PraiseRepo bean : mAdapter.getItem(feedPosition).getPraises()) {
      if (bean.getUserId().equals(userId)) {
        isLike = true;
        praiseBean = bean;
        break;
      }
    }
    final boolean finalIsLike = isLike;
    if (finalIsLike) {
      String feedId = mAdapter.getItem(feedPosition).getFeedId();
      // Cancelling needs the like id of the current user's own PraiseRepo, which the loop above
      // found.
      String likeId = praiseBean.getLikeId();
      final PraiseRepo removedPraiseBean = praiseBean;
      // 已点赞时取消点赞，请求成功后本地删除
      RongMomentClient.getInstance()
          .cancelLike(
              feedId,
              likeId,
              new MomentUICallback<Boolean>() {

                @Override
                public void onSuccessOnUiThread(Boolean result) {
                  RLog.i(TAG, "remove praise success");
                  removePraiseLocal(feedPosition, removedPraiseBean);
                }

                @Override
                public void onFailOnUiThread(MomentErrorCode errorCode) {
                  RLog.i(TAG, "remove praise fail : " + errorCode.getCode());
                }
              });
    } else {
      // 发送点赞请求，成功后本地添加
      final PraiseReq praiseModify = new PraiseReq();
      praiseModify.setFeedId(mAdapter.getItem(feedPosition).getFeedId());
      RongMomentClient.getInstance()
          .publishLike(
              praiseModify,
              new MomentUICallback<PraiseRepo>() {
                @Override
                public void onSuccessOnUiThread(PraiseRepo praiseBean) {
                  RLog.i(TAG, "praise success : " + praiseBean);
                  addPraiseLocal(feedPosition, praiseBean);
                }

                @Override
                public void onFailOnUiThread(MomentErrorCode errorCode) {
                  RLog.i(TAG, "praise fail : " + errorCode.getCode());
                  // A DELETED_FEED error tells the user that the feed is gone; other errors are
                  // only logged.
                  if (errorCode == MomentErrorCode.DELETED_FEED) {
                    SystemUtils.showMomentToast(
                        PublicMomentListActivity.this,
                        getResources().getString(R.string.rc_moment_feed_deleted));
                  }
                }
              });
    }
  }

  @Override
  public void onNameOrPortraitClicked(View view, String targetId) {
    hideCommentInputView();
    // Name and portrait taps are passed to the kit-level listener when one is set; otherwise only
    // the input is hidden.
    OnMomentClickListener listener = RongMomentKit.getInstance().getOnMomentClick();
    if (listener != null) {
      listener.onClick(view, targetId);
    }
  }

  @Override
  public void onHeaderPortraitClick() {
    try {
      // The profile screen is looked up by class name at run time; if that class is not present,
      // the stack trace is printed and nothing opens.
      Class<?> cls = Class.forName("cn.rongcloud.contact.UserDetailActivity");
      Intent intent = new Intent(PublicMomentListActivity.this, cls);
      intent.putExtra("from_moment", true);
      intent.putExtra("USER_ID", RongMomentClient.getInstance().getCurrentUserId());
      intent.putExtra("is_moment_open_water_mark", isOpenWaterMark);
      intent.putExtra("user_mobile_phone_num", phoneNum);
      startActivity(intent);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onContentExpandClick(int position, boolean isExpandClick) {
    // On expand the row's current top is stored; on collapse the row is scrolled back to that top
    // and the record is dropped. For example, a row at position 3 expanded at top 120 px is
    // returned to offset 120 when collapsed.
    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
    if (isExpandClick) {
      int top = layoutManager.findViewByPosition(position).getTop();
      mExpandRecords.put(position, top);
    } else {
      layoutManager.scrollToPositionWithOffset(position, mExpandRecords.get(position));
      mExpandRecords.remove(position);
    }
  }

  @Override
  public void onContainerItemClicked(int position, int urlPosition, String urlInContainer) {
    // 将全部的 Uri 添加到 List 中去
    ArrayList<String> imageUriList = new ArrayList<>();
    // Collects every media url of the tapped feed so the viewer can page through all of them,
    // starting at the tapped one.
    List<MediaData> mediaData = mItemList.get(position).getFeedBean().getContentBean().getMediaData();
    for (MediaData urlMedia : mediaData) {
      imageUriList.add(urlMedia.getUrl());
    }

    Intent intent = new Intent(PublicMomentListActivity.this, ScanPicturesActivity.class);
    intent.putStringArrayListExtra("image_uri_all", imageUriList);
    intent.putExtra("image_uri_current", imageUriList.get(urlPosition));
    startActivity(intent);
    hideCommentInputView();
  }

  @Override
  public void onSendBtnClicked(String content) {
    // Builds the comment locally with an empty reply id for top-level comments and type 0, shows
    // it before the request, and clears the feed's draft.
    CommentRepo comment = new CommentRepo();
    comment.setContent(content);
    comment.setFeedId(mAdapter.getItem(mCurrentFeedPosition).getFeedId());
    comment.setUserId(RongMomentClient.getInstance().getCurrentUserId());
    comment.setReplyToId(mReplyToId == null ? "" : mReplyToId);
    comment.setCommentType(0);
    addCommendLocal(mCurrentFeedPosition, comment);
    hideCommentInputView();
    String key = "" + mAdapter.getItem(mCurrentFeedPosition).getFeedId();
    mCommentDrafts.remove(key);
    // 刷新列表
    mAdapter.notifyDataSetChanged();
    // The position is captured now because mCurrentFeedPosition may change before the callback,
    // and the rollback must target the feed the comment was added to.
    final int currentPosition = mCurrentFeedPosition;
    // 本地添加完成后将数据发往服务器
    RongMomentClient.getInstance()
        .publishComment(
            comment,
            new MomentUICallback<CommentIdRepo>() {
              @Override
              public void onSuccessOnUiThread(CommentIdRepo commentIdRepo) {
                RLog.i(TAG, "comment success : " + commentIdRepo);
              }

              @Override
              public void onFailOnUiThread(MomentErrorCode errorCode) {
                RLog.i(TAG, "comment fail : " + errorCode.getCode());
                // 本地删除评论
                removeCommendLocal(currentPosition, comment);
                if (errorCode == MomentErrorCode.DELETED_FEED) {
                  SystemUtils.showMomentToast(
                      PublicMomentListActivity.this,
                      getResources().getString(R.string.rc_moment_feed_deleted));
                }
              }
            });
  }

  /** 处理删除监听 */
  @Override
  public void onDeleteFeedClicked(final int position) {
    showConfirmDialog(position);
  }

  @Override
  public void onMessageUnReadClicked(int count) {
    RLog.i(TAG, "onMessageUnReadClicked()");
    // Opens the history screen with the unread count, source code 1, the watermark settings and
    // the unread-message origin.
    Intent intent = new Intent();
    intent.putExtra("history_message_count", count);
    intent.putExtra("intent_key_from_act", 1);
    intent.putExtra("is_moment_open_water_mark", isOpenWaterMark);
    intent.putExtra("user_mobile_phone_num", phoneNum);
    intent.putExtra("moment_from", MomentFrom.UNREAD_MESSAGE.getFrom());
    intent.setClass(PublicMomentListActivity.this, MomentHistoryMsgActivity.class);
    startActivity(intent);
    isBackFromHistory = true;
  }

  /**
   * notifyUnReadMessage() 调用返回未读消息数
   *
   * @param creatorId 消息所属用户的 id
   * @param count 未读个数
   */
  @Override
  public void onUnReadMsgCountChanged(String creatorId, int count) {
    // The header is always at adapter position 0; it is null when that row is scrolled off screen,
    // and the update is then skipped.
    PublicHeaderViewHolder header =
        (PublicHeaderViewHolder) mRecyclerView.findViewHolderForAdapterPosition(0);
    if (header != null) {
      header.showUnReadMsg(creatorId, count);
      RLog.i(TAG, "onUnReadMsgCountChanged() - creatorId:" + creatorId + " count:" + count);
    }
    // The feed row at mCurrentFeedPosition also shows the count, when it is bound and is a feed
    // holder rather than the header.
    if (mCurrentFeedPosition != 0) {
      RecyclerView.ViewHolder holder =
          mRecyclerView.findViewHolderForAdapterPosition(mCurrentFeedPosition);
      if (holder != null && holder instanceof BaseFeedViewHolder) {
        ((BaseFeedViewHolder) holder).updateUnReadMsgCount(count);
      }
    }
  }

  @Override
  public void onCommendsUpdate(final CommentRepo commentBean) {
    // The unread count is re-read from the client, and the comment author's id is passed with it
    // to the header update.
    RongMomentClient.getInstance()
      .getUnreadCount(
          new MomentUICallback<UnreadCountRepo>() {
            @Override
            public void onSuccessOnUiThread(UnreadCountRepo unreadCountRepo) {
              int currentCount = unreadCountRepo.getCount();
              onUnReadMsgCountChanged(commentBean.getUserId(), currentCount);
            }
          });
  }

  @Override
  public void onPraisesUpdate(final PraiseRepo praiseRepo) {
    // Same as for comments: the total unread count is fetched afresh and shown with the liker's
    // id.
    RongMomentClient.getInstance()
        .getUnreadCount(
            new MomentUICallback<UnreadCountRepo>() {
              @Override
              public void onSuccessOnUiThread(UnreadCountRepo unreadCountRepo) {
                int currentCount = unreadCountRepo.getCount();
                onUnReadMsgCountChanged(praiseRepo.getUserId(), currentCount);
              }
            });
  }

  @Override
  protected void bottomRefresh() {
    // A footer already in last place means a page load is running, so a second load is not
    // started; nothing loads once the end is reached.
    if (mItemList.get(mItemList.size() - 1).getItemType() == ItemType.TYPE_FOOTER_COVER.getType()
        || isReallyEnd) {
      return;
    }
    // The footer row is shown while the page loads and is removed by updateBottomData.
    addFooterItem();
    mAdapter.notifyItemInserted(mItemList.size() - 1);
    getOldFeeds();
  }

  private void getOldFeeds() {
    // Reads the next cached page at offsetIndex, and falls back to the server only when the cache
    // has nothing further.
    RongMomentClient.getInstance()
        .getPublicFeedsFromDB(
            offsetIndex,
            countDbRecord,
            new MomentUICallback<List<FeedRepo>>() {
              @Override
              public void onSuccessOnUiThread(final List<FeedRepo> simpleRepoList) {
                final List<FeedRepo> feedBeans = simpleRepoList;
                RLog.d(
                    TAG,
                    "bottomRefresh() - Feeds from Db - size() = "
                        + simpleRepoList.size()
                        + ", offsetIndex = "
                        + offsetIndex);
                if (feedBeans.size() > 0) {
                  offsetIndex += countDbRecord;
                  updateBottomData(feedBeans);
                } else {
                  // The server cursor is the feed retryCount places from the end of mFeedBeanList.
                  // For example, with 30 feeds and retryCount 1 it is index 29, and after one
                  // FEED_NOT_EXISTED it is index 28. If the count exceeds the list size, the
                  // cursor stays empty.
                  String lastId = "";
                  if (mFeedBeanList != null
                      && !mFeedBeanList.isEmpty()
                      && mFeedBeanList.size() - retryCount >= 0) {
                    lastId = mFeedBeanList.get(mFeedBeanList.size() - retryCount).getFeedId();
                  }
                  RongMomentClient.getInstance()
                      .getPublicFeedsFromServer(
                          lastId,
                          PAGE_SIZE,
                          false,
                          new MomentUICallback<FeedBeansSection>() {
                            @Override
                            public void onSuccessOnUiThread(final FeedBeansSection feedBeansSection) {
                              int feedItemCount = feedBeansSection.getFeedBeans().size();
                              RLog.d(TAG, "bottomRefresh() - Feeds from Server - size() = " + feedItemCount);
                              isReallyEnd = feedBeansSection.isEnd();
                              // Server rows are added to offsetIndex so later database reads skip
                              // feeds already shown from this page.
                              offsetIndex += feedItemCount;
                              updateBottomData(feedBeansSection.getFeedBeans());
                              retryCount = 1;
                            }

                            @Override
                            public void onFailOnUiThread(MomentErrorCode e) {
                              RLog.d(TAG, "getPublicFeedsFromServer - errorCode: " + e);
                              // The footer removal is scheduled first; only a FEED_NOT_EXISTED
                              // error then retries one feed further back, without adding a new
                              // footer.
                              updateBottomData(null);
                              if (e.getCode() == MomentErrorCode.FEED_NOT_EXISTED.getCode()) {
                                retryCount++;
                                getOldFeeds();
                              }
                            }
                          });
                }
              }
            });
  }

  private void updateBottomData(List<FeedRepo> feedBeans) {
    // On an empty page the footer stays for 2000 ms, is removed if it is still the last row, and
    // the dividers and empty state are then redone.
    if (feedBeans == null || feedBeans.size() == 0) {
      RLog.d(TAG, "updateBottomItemsData() - feedBeans.size() = 0");
      new Handler()
          .postDelayed(
              new Runnable() {
                @Override
                public void run() {
                  int lastPosition = mItemList.size() - 1;
                  if (mItemList.get(lastPosition).getItemType()
                      == ItemType.TYPE_FOOTER_COVER.getType()) {
                    mItemList.remove(lastPosition);
                  }
                  handlePublicEmptyFeed(isReallyEnd);
                  mAdapter.notifyDataSetChanged();
                }
              },
              2000);
    } else {
      int lastPosition = mItemList.size() - 1;
      MomentItemModel itemModel = mItemList.get(lastPosition);
      RLog.d(TAG, "updateBottomData() - the FeedType of last item is " + itemModel.getItemType());
      // New feeds are appended only when the footer is the last row; otherwise this page is not
      // added to either list.
      if (itemModel.getItemType() == ItemType.TYPE_FOOTER_COVER.getType()) {
        mItemList.remove(lastPosition);
        mAdapter.notifyItemRemoved(lastPosition);
        lastPosition = mItemList.size() - 1;
        // An empty-state row sitting under the footer is also removed so new feeds follow the last
        // real feed.
        if (mItemList.get(lastPosition).getItemType() == ItemType.TYPE_EMPTY.getType()) {
          mItemList.remove(lastPosition);
          mAdapter.notifyItemRemoved(lastPosition);
          lastPosition = mItemList.size() - 1;
        }
        int countNewFeedData = addNewFeedData(feedBeans);
        // The inserted range starts right after the last remaining row. For example, with a
        // header, 10 feeds and a footer (12 rows), removing the footer leaves last index 10, and 5
        // visible new feeds are inserted at 11 with count 5.
        mAdapter.notifyItemRangeInserted(lastPosition + 1, countNewFeedData);
        handlePublicEmptyFeed(isReallyEnd);
      }
    }
  }

  /**
   * 展示已经输入的评论
   */
  private void showCommentInputView() {
    // Does nothing if no feed is at mCurrentFeedPosition, such as when it points at the header.
    if (mAdapter.getItem(mCurrentFeedPosition) == null) {
      return;
    }
    mCommentInputView.setVisibility(View.VISIBLE);
    CommentInputEditText editText = mCommentInputView.getEditText();
    String key = "" + mAdapter.getItem(mCurrentFeedPosition).getFeedId();
    String value = mCommentDrafts.get(key);
    // Restores this feed's draft and puts the cursor after its last character.
    if (value != null) {
      editText.setText(value);
      editText.setSelection(editText.length());
    }
    // The soft keyboard is opened only while the emoji panel is hidden, so the two do not share
    // the screen.
    if (mCommentInputView.getEmojiViewVisibility() == View.GONE) {
      SystemUtils.showSoftKeyboard(PublicMomentListActivity.this, editText);
    }
  }

  // 收起评论输入框
  private void hideCommentInputView() {
    CommentInputEditText editText = mCommentInputView.getEditText();
    FeedRepo feedBean = mAdapter.getItem(mCurrentFeedPosition);
    // The text is stored as a draft before the field is cleared. Empty text writes nothing, so an
    // earlier draft for the feed stays.
    if (feedBean != null && !TextUtils.isEmpty(editText.getText().toString())) {
      String key = "" + feedBean.getFeedId();
      mCommentDrafts.put(key, editText.getText().toString());
    }
    mCommentInputView.setVisibility(View.GONE);
    editText.setText("");
    SystemUtils.hideSoftKeyboard(PublicMomentListActivity.this, editText);
  }

  /**
   * 清除草稿内容，收起键盘
   */
  private void hideCommentInputViewAndClearDraft() {
    CommentInputEditText editText = mCommentInputView.getEditText();
    mCommentInputView.setVisibility(View.GONE);
    editText.setText("");
    SystemUtils.hideSoftKeyboard(PublicMomentListActivity.this, editText);
  }

  /**
   * 确认是否删除，进行二次确认
   *
   * @param position 需要删除 FeedBean 的位置
   */
  private void showConfirmDialog(int position) {
    NormalDialog normalDialog = new NormalDialog();
    final int secPosition = position;
    String message = getResources().getString(R.string.rc_moment_feed_delete_for_sures);
    String submit = getResources().getString(R.string.rc_moment_comment_delete);
    // The confirm button deletes the feed at the captured position; cancelling does nothing.
    normalDialog.showNormalDialog(
        PublicMomentListActivity.this,
        message,
        getResources().getString(R.string.rc_moment_cancel),
        submit,
        true,
        new NormalDialog.DialogCallback() {
          @Override
          public void onOkClick() {
            deleteFeed(secPosition);
          }
        });
  }

  /**
   * 进行 FeedBean 的删除
   *
   * @param position 需要删除 FeedBean 的位置
   */
  private void deleteFeed(final int position) {
    // 先进行这个Feed的逻辑删除，待返回结果后再处理
    mItemList.get(position).setItemType(ItemType.TYPE_DELETE.getType());
    // The row is switched to the deleted display type at once, before the server replies.
    mAdapter.notifyItemChanged(position);
    RongMomentClient.getInstance()
        .deleteFeed(
            mItemList.get(position).getFeedBean().getFeedId(),
            new MomentUICallback<Boolean>() {

              @Override
              public void onSuccessOnUiThread(Boolean result) {
                // On a false result the row is given TYPE_IMAGE again and a toast reports the
                // failure; no failure callback is overridden here.
                if (!result) {
                  // 恢复
                  mItemList.get(position).setItemType(ItemType.TYPE_IMAGE.getType());
                  mAdapter.notifyItemChanged(position);
                  SystemUtils.showMomentToast(
                      PublicMomentListActivity.this,
                      getResources().getString(R.string.rc_moment_feed_delete_failed));
                }
              }
            });
  }

  /**
   * 通过 feedId 来更新 View 的数据
   *
   * @param commentBean 评论
   */
  private synchronized void updateFeedBeanComments(CommentRepo commentBean) {
    String feedId = commentBean.getFeedId();
    for (int i = 0; i < mItemList.size(); i++) {
      // 寻找 feedId 所在的 MomentItemModel
      if (mItemList.get(i).getFeedBean() != null) {
        if (feedId.equals(mItemList.get(i).getFeedBean().getFeedId())) {
          mItemList.get(i).getFeedBean().getComments().add(commentBean);
          BaseFeedViewHolder holder =
              (BaseFeedViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
          if (holder != null) {
            holder.updateCommentAndPraise();
          }
        }
      }
    }
  }

  /**
   * 通过 feedId 来更新 View 的数据
   *
   * @param praiseBean 点赞内容
   */
  private synchronized void updateFeedBeanPraises(PraiseRepo praiseBean) {
    String feedId = praiseBean.getFeedId();
    for (int i = 0; i < mItemList.size(); i++) {
      // 寻找 feedId 所在的 MomentItemModel
      if (mItemList.get(i).getFeedBean() != null) {
        if (feedId.equals(mItemList.get(i).getFeedBean().getFeedId())) {
          FeedRepo feedBean = mItemList.get(i).getFeedBean();
          List<String> userIdList = praiseUserInFeed.get(feedBean.getFeedId());
          if (userIdList == null) {
            userIdList = new ArrayList<>();
            praiseUserInFeed.put(feedBean.getFeedId(), userIdList);
          }
          if (!userIdList.contains(praiseBean.getUserId())) {
            feedBean.getPraises().add(praiseBean);
            userIdList.add(praiseBean.getUserId());
          }
          // 标识指定位置的 View 需要刷新
          BaseFeedViewHolder holder =
              (BaseFeedViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
          if (holder != null) {
            holder.updateCommentAndPraise();
          }
        }
      }
    }
  }

  /**
   * 本地添加评论/刷新显示
   *
   * @param position 需要添加评论的 FeedBean 的位置
   * @param commentBean 评论的内容
   */
  private void addCommendLocal(final int position, final CommentRepo commentBean) {
    // 通过 holder 刷新 UI 显示
    mAdapter.getItem(position).getComments().add(commentBean);
    // 标识指定位置的 View 需要刷新
    BaseFeedViewHolder holder =
        (BaseFeedViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
    // The bound holder is refreshed directly and the whole list is then notified as well.
    if (holder != null) {
      holder.updateCommentAndPraise();
    }
    // 刷新列表
    mAdapter.notifyDataSetChanged();
  }

  /**
   * 本地添加点赞/刷新显示
   *
   * @param position 需要添加点赞的 FeedBean 的位置
   * @param praiseBean 点赞的内容
   */
  private void addPraiseLocal(final int position, final PraiseRepo praiseBean) {
    // 只更新需要更新的数据
    FeedRepo feedBean = mAdapter.getItem(position);
    // The per-feed user list is created on first use, and a like is added only when its user id is
    // not yet recorded for that feed. A second success for the same user therefore leaves the
    // praise list unchanged.
    List<String> userIdList = praiseUserInFeed.get(feedBean.getFeedId());
    if (userIdList == null) {
      userIdList = new ArrayList<>();
      praiseUserInFeed.put(feedBean.getFeedId(), userIdList);
    }
    if (!userIdList.contains(praiseBean.getUserId())) {
      mAdapter.getItem(position).getPraises().add(praiseBean);
      userIdList.add(praiseBean.getUserId());
    }
    // 标识指定位置的 View 需要刷新
    BaseFeedViewHolder holder =
        (BaseFeedViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
    if (holder != null) {
      holder.updateCommentAndPraise();
    }
  }

  private void initPraiseList(List<FeedRepo> feedBeanList) {
    // Each feed's entry is replaced by the user ids currently in its praise list, so stale ids
    // from an earlier page are discarded.
    for (FeedRepo feedBean : feedBeanList) {
      List<String> userIdList = new ArrayList<>();
      for (PraiseRepo praiseBean : feedBean.getPraises()) {
        userIdList.add(praiseBean.getUserId());
      }
      praiseUserInFeed.put(feedBean.getFeedId(), userIdList);
    }
  }

  /**
   * 本地删除评论/刷新显示
   *
   * @param position 需要删除评论的 FeedBean 的位置
   * @param commentBean 评论的内容
   */
  private void removeCommendLocal(final int position, final CommentRepo commentBean) {
    // 通过 holder 刷新 UI 显示
    mItemList.get(position).getFeedBean().getComments().remove(commentBean);
    // 标识指定位置的 View 需要刷新
    BaseFeedViewHolder holder =
        (BaseFeedViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
    // Only a bound holder is redrawn; an off-screen row picks up the shorter list when it is bound
    // again.
    if (holder != null) {
      holder.updateCommentAndPraise();
    }
  }

  /**
   * 本地删除点赞/刷新显示
   *
   * @param position feedBean 的位置
   * @param praiseRepo 点赞的内容
   */
  private void removePraiseLocal(final int position, final PraiseRepo praiseRepo) {
    // 通过 holder 刷新 UI 显示
    FeedRepo feedBean = mItemList.get(position).getFeedBean();
    List<String> userIdList = praiseUserInFeed.get(feedBean.getFeedId());
    // A feed with no record yet gets one built from its current praises, so the check below can
    // find the user being removed.
    if (userIdList == null) {
      userIdList = new ArrayList<>();
      for (PraiseRepo bean : feedBean.getPraises()) {
        userIdList.add(bean.getUserId());
      }
      praiseUserInFeed.put(feedBean.getFeedId(), userIdList);
    }
    // The PraiseRepo is removed from the feed only when its user is recorded, and the record is
    // dropped with it.
    if (userIdList.contains(praiseRepo.getUserId())) {
      mItemList.get(position).getFeedBean().getPraises().remove(praiseRepo);
      userIdList.remove(praiseRepo.getUserId());
    }
    // 标识指定位置的 View 需要刷新
    BaseFeedViewHolder holder =
        (BaseFeedViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
    if (holder != null) {
      holder.updateCommentAndPraise();
    }
  }

  /**
   * 更新数据之后将 Feed 添加到 ItemList 中去
   *
   * @param feedBeans 需要添加的列表
   * @return 真正需要刷新的个数
   */
  private int addNewFeedData(List<FeedRepo> feedBeans) {
    // Every feed goes into mFeedBeanList, which supplies the server cursor, but feeds with status
    // 1 get no row. For example, 5 feeds with one of status 1 add 5 entries and 4 rows and return
    // 4.
    mFeedBeanList.addAll(feedBeans);
    int newDataCount = 0;
    for (FeedRepo feedBean : feedBeans) {
      if (feedBean.getStatus() != 1) {
        mItemList.add(new MomentItemModel(feedBean, feedBean.getFeedType(), false));
        newDataCount++;
      }
    }
    return newDataCount;
  }

  @Override
  protected void resetFeedDataList() {
    super.resetFeedDataList();
    // Guards the notify for calls made before initView has created the adapter.
    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void addHeaderItem(String userId) {
    // The argument is ignored: the header always belongs to the current user, and its cover is
    // fetched and applied when the request succeeds.
    super.addHeaderItem(RongMomentClient.getInstance().getCurrentUserId());
    RongMomentClient.getInstance()
        .getMomentCover(
            RongMomentClient.getInstance().getCurrentUserId(),
            new MomentUICallback<String>() {
              @Override
              public void onSuccessOnUiThread(String s) {
                refreshHeaderCover(s);
              }
            });
  }

  /**
   * 在这里处理 item 的分界线
   *
   * @param isReallyEnd 是否已经没有更多数据
   */
  private void handlePublicEmptyFeed(boolean isReallyEnd) {
    // First gives every row a divider, notifying only rows that change, then hides the divider of
    // the last row when it is a feed type, so the list does not end in a line.
    int indexLastItem = mItemList.size() - 1;
    MomentItemModel itemModel = mItemList.get(indexLastItem);
    int lastFeedType = itemModel.getItemType();
    int itemIndex = 0;
    // 从头到尾每个item加分割线
    for (MomentItemModel item : mItemList) {
      if (!item.isShowDivider()) {
        item.setDividerVisible(true);
        mAdapter.notifyItemChanged(itemIndex);
      }
      itemIndex++;
    }
    // 只对最后一个可见的Feed的item做分界线区分
    if (lastFeedType == ItemType.TYPE_TEXT.getType()
        || lastFeedType == ItemType.TYPE_IMAGE.getType()
        || lastFeedType == ItemType.TYPE_VIDEO.getType()
        || lastFeedType == ItemType.TYPE_TEXT_AND_IMAGE.getType()) {
      itemModel.setDividerVisible(false);
      mAdapter.notifyItemChanged(indexLastItem);
    }
    // The empty-state handling itself is left to the base class.
    handleEmptyFeed(isReallyEnd);
  }

  /** 监听 WiFi 的状态变化，切换至此 WiFi，执行的逻辑 */
  @NetWorkMonitor(monitorFilter = NetWorkState.WIFI)
  public void onNetWorkStateChange(NetWorkState netWorkState) {
    // The annotation already filters for Wi-Fi; the state is checked again before the feed reloads
    // from the server.
    if (netWorkState == NetWorkState.WIFI) {
      topRefresh();
    }
  }
}
