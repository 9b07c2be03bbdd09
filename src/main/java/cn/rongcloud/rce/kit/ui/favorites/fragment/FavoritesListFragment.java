/*
 * Shows the user's saved favorites as a paged list and acts on them. onCreateView reads the launch
 * arguments, posts a sticky SupportSingleForwardEvent, builds the list and the multi-select action
 * bar, requests the first page and registers with EventBus. Each page fetched from FavoritesTask
 * becomes typed FavoritesItemWrapper rows appended to favoritesList, which the adapter mirrors. A
 * tap either opens a type-specific viewer or, in single-forward mode, shows a confirmation dialog
 * whose positive button sends the favorite straight to the target conversation. Long press offers
 * forward, delete or multi-select, and delete and update events keep favoritesList in step.
 */
package cn.rongcloud.rce.kit.ui.favorites.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceRouterForSdkUtil;
import cn.rongcloud.rce.kit.ui.IntentRequestCode;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesEvent;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesItemWrapper;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.action.FavoritesDeleteClickAction;
import cn.rongcloud.rce.kit.ui.favorites.action.FavoritesForwardClickAction;
import cn.rongcloud.rce.kit.ui.favorites.activity.FavoritesDetailActivity;
import cn.rongcloud.rce.kit.ui.favorites.activity.FavoritesListActivity;
import cn.rongcloud.rce.kit.ui.favorites.activity.FavoritesWebViewActivity;
import cn.rongcloud.rce.kit.ui.favorites.adapter.FavoritesListAdapter;
import cn.rongcloud.rce.kit.ui.favorites.widget.FilePromptDialog;
import cn.rongcloud.rce.kit.ui.favorites.widget.ImagePromptDialog;
import cn.rongcloud.rce.kit.ui.favorites.widget.ImageTextPromptDialog;
import cn.rongcloud.rce.kit.ui.favorites.widget.OnItemClickListener;
import cn.rongcloud.rce.kit.ui.favorites.widget.OnItemLongClickListener;
import cn.rongcloud.rce.kit.ui.favorites.widget.SightPromptDialog;
import cn.rongcloud.rce.kit.ui.favorites.widget.SwipeRefreshRecyclerView;
import cn.rongcloud.rce.kit.ui.favorites.widget.TextPromptDialog;
import cn.rongcloud.rce.kit.ui.file.RceFilePreviewActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardConst;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FavoritesInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;
import cn.rongcloud.widget.PromptDialog;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.extension.component.moreaction.IClickActions;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imkit.widget.MoreActionLayout;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：收藏消息列表UI界面
 */
public class FavoritesListFragment extends Fragment implements OnItemClickListener, OnItemLongClickListener,
        SwipeRefreshRecyclerView.LoadMoreListener {

    /** 每页的加载条数/消息条数 */
    private static final int ITEM_COUNT_PER_PAGE = 20;
    /**
     * Request code for the file preview screen; onActivityResult matches it to write an edited
     * FileMessage back into the matching favorite.
     */
    private static final int REQUEST_CODE_PREVIEW = 1;

    /**
     * Number of non-empty pages loaded so far; loadData multiplies it by ITEM_COUNT_PER_PAGE to
     * get the server offset, and it grows only when a page returns at least one item.
     */
    private int currentPage = 0;
    private SwipeRefreshRecyclerView recyclerView;
    private LinearLayout emptyView;
    private FavoritesListAdapter adapter;
    private MoreActionLayout moreActionLayout;
    /**
     * Every row loaded so far, across all pages, in display order; positions passed to click
     * handlers index this list and the adapter at the same time, so the two must stay aligned.
     */
    private List<FavoritesItemWrapper> favoritesList;

    /**
     * 是否支持单条转发
     */
    private boolean supportSingleForward;
    /** 单独转发时会话ID */
    private String conversationTargetId;
    /** 单独转发时会话类型 */
    private Conversation.ConversationType conversationType;

    /**
     * The three argument keys written here must match the keys onCreateView reads back;
     * conversationType travels as an int and is turned back into a ConversationType there.
     */
    public static FavoritesListFragment newInstance(boolean supportSingleForward, String targetId, int conversationType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("support_single_forward", supportSingleForward);
        bundle.putString("conversation_target_id", targetId);
        bundle.putInt("conversation_type", conversationType);
        FavoritesListFragment fragment = new FavoritesListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read after inflating, so the fragment must be created through newInstance
        // or getArguments() returns null and the next lines throw.
        View view = inflater.inflate(R.layout.rce_favorites_list_fragment, container, false);
        Bundle bundle = getArguments();
        supportSingleForward = bundle.getBoolean("support_single_forward", false);
        conversationTargetId = bundle.getString("conversation_target_id");
        // The forwarding fields must be set before initView, because initView decides from
        // supportSingleForward whether long press is enabled.
        conversationType = Conversation.ConversationType.setValue(bundle.getInt("conversation_type"));

        // postSticky 保证在此之后注册的EventBus能收到这个事件
        EventBus.getDefault().postSticky(new Event.SupportSingleForwardEvent(supportSingleForward,
                conversationTargetId, conversationType));
        // initView must run before addMorClickActions and loadData, since both use
        // moreActionLayout, recyclerView and adapter, which it assigns.
        initView(view);
        addMorClickActions();
        loadData();
        // Registration sits after loadData, but the page result arrives later on the UI thread, so
        // the delete and update handlers are in place before rows exist; onDestroyView pairs this
        // with unregister.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initView(View view) {
        // Binds the list, the empty placeholder and the multi-select action bar, then creates the
        // empty backing list before any page arrives.
        recyclerView = view.findViewById(R.id.recycler_view_favorites_list);
        emptyView = view.findViewById(R.id.favorites_empty_view);
        moreActionLayout = view.findViewById(R.id.favorites_list_more_action);

        favoritesList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOnItemClickListener(this);
        // Long press opens the forward/delete/multi-select menu, which has no place in
        // single-forward mode, so the listener is only attached when that mode is off.
        if (!supportSingleForward) {
            recyclerView.setOnItemLongClickListener(this);
        }
        recyclerView.setLoadMoreListener(this);
        // The adapter also gets this fragment as click listener, so taps can reach onItemClick
        // from the adapter as well as from the recycler view.
        adapter = new FavoritesListAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fills the multi-select bar with its forward and delete actions, in that order, and hands it
     * this fragment so the actions can act on the checked items.
     */
    private void addMorClickActions() {
        List<IClickActions> actionList = new ArrayList<>();
        FavoritesForwardClickAction forwardClickAction = new FavoritesForwardClickAction();
        FavoritesDeleteClickAction deleteClickAction = new FavoritesDeleteClickAction();
        actionList.add(forwardClickAction);
        actionList.add(deleteClickAction);

        moreActionLayout.setFragment(this);
        moreActionLayout.addActions(actionList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles two results: a finished forward leaves multi-select mode, and a closed file
        // preview writes the returned FileMessage into every loaded favorite whose uid matches
        // identify_id.
        super.onActivityResult(requestCode, resultCode, data);
        // 转发返回后，重置多选状态
        if (requestCode == 53) {
            // Multi-select is left only when the forward reports success; a cancelled forward
            // keeps the checked items for another try.
            if (resultCode == IntentRequestCode.FORWARD_SUCCESS) {
                if (isMoreActionShown()) {
                    resetMoreActionState();
                }
            }
        }
        // 文件预览返回后，更新对应收藏的文件消息
        if (requestCode == REQUEST_CODE_PREVIEW && resultCode == Activity.RESULT_OK) {
            String uId = data.getStringExtra("identify_id");
            FileMessage fileMessage = data.getParcelableExtra("file_message");
            if (fileMessage != null) {
                // The new content is set on the Message held by the wrapper itself, so the row and
                // any later tap see the updated file without reloading the page.
                for (FavoritesItemWrapper itemWrapper : favoritesList) {
                    if (TextUtils.equals(itemWrapper.getItemValue().getFavoritesInfo().getUid(), uId)) {
                        itemWrapper.getItemValue().getMessage().setContent(fileMessage);
                    }
                }
            }
        }

        // Runs for every result, whatever the request code, to bring back the action bar option
        // that multi-select hides; the cast requires the host to be FavoritesListActivity.
        FavoritesListActivity activity = (FavoritesListActivity) getActivity();
        if (activity != null) {
            activity.actionBar.setOptionVisible(View.VISIBLE);
        }
    }

    /**
     * Fetches one page of ITEM_COUNT_PER_PAGE favorites starting at currentPage *
     * ITEM_COUNT_PER_PAGE and appends it. With 45 favorites, the calls ask for offsets 0, 20 and
     * 40, get 20, 20 and 5 rows, and leave currentPage at 3; a fourth call asks for offset 60,
     * gets nothing and ends paging.
     */
    private void loadData() {
        int offset = currentPage * ITEM_COUNT_PER_PAGE;
        SimpleResultCallback<List<FavoritesInfo>> resultCallback = new SimpleResultCallback<List<FavoritesInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<FavoritesInfo> favoritesInfoList) {
                // An empty page stops here without touching currentPage, so a later call asks for
                // the same offset again; the empty view is still refreshed for the case where
                // nothing was ever loaded.
                if (favoritesInfoList.size() == 0) {
                    // 加载完成
                    recyclerView.loadMoreFinish(true, false);
                    updateEmptyView();
                    return;
                }

                // A short page (fewer than 20 rows) is the last one, so paging is reported
                // finished here, but its rows are still added below.
                if (favoritesInfoList.size() < ITEM_COUNT_PER_PAGE) {
                    // 这一页加载完成
                    recyclerView.loadMoreFinish(false, false);
                }

                // Advanced before the rows are converted, so the next call's offset already points
                // past this page.
                currentPage++;

                FavoritesItemWrapper item = null;
                Iterator<FavoritesInfo> iterator = favoritesInfoList.iterator();
                while (iterator.hasNext()) {
                    FavoritesInfo favoritesInfo = iterator.next();
                    // Types that FavoritesMessageType does not define are dropped from the server
                    // list and produce no row.
                    boolean typeResult = FavoritesTask.FavoritesMessageType.isDefined(favoritesInfo.getType());
                    if (!typeResult) {
                        iterator.remove();
                        continue;
                    }
                    FavoritesTask.FavoritesMessageType type = FavoritesTask.FavoritesMessageType.setValue(favoritesInfo.getType());
                    // Each supported type picks its own row layout; MESSAGE_TYPE_VOICE and
                    // MESSAGE_TYPE_HQ_VOICE share the voice layout.
                    switch (type) {
                        case MESSAGE_TYPE_TEXT:
                            item = new FavoritesItemWrapper(R.layout.rce_favorites_item_text, UIFavoritesInfo.obtain(favoritesInfo));
                            break;

                        case MESSAGE_TYPE_VOICE:
                        case MESSAGE_TYPE_HQ_VOICE:
                            item = new FavoritesItemWrapper(R.layout.rce_favorites_item_voice, UIFavoritesInfo.obtain(favoritesInfo));
                            break;

                        case MESSAGE_TYPE_IMAGE:
                            item = new FavoritesItemWrapper(R.layout.rce_favorites_item_image, UIFavoritesInfo.obtain(favoritesInfo));
                            break;

                        case MESSAGE_TYPE_SIGHT:
                            item = new FavoritesItemWrapper(R.layout.rce_favorites_item_sight, UIFavoritesInfo.obtain(favoritesInfo));
                            break;

                        case MESSAGE_TYPE_LOCATION:
                            item = new FavoritesItemWrapper(R.layout.rce_favorites_item_location, UIFavoritesInfo.obtain(favoritesInfo));
                            break;

                        case MESSAGE_TYPE_FILE:
                            item = new FavoritesItemWrapper(R.layout.rce_favorites_item_file, UIFavoritesInfo.obtain(favoritesInfo));
                            break;

                        case MESSAGE_TYPE_RICH_CONTENT:
                            item = new FavoritesItemWrapper(R.layout.rce_favorites_item_rich_content, UIFavoritesInfo.obtain(favoritesInfo));
                            break;

                        case MESSAGE_TYPE_GIF_IMAGE:
                            item = new FavoritesItemWrapper(R.layout.rce_favorites_item_gif_image, UIFavoritesInfo.obtain(favoritesInfo));
                            break;

                        default:
                            break;
                    }
                    favoritesList.add(item);
                }

                // The whole accumulated list is passed to the adapter, not just the new page, so
                // the adapter always shows favoritesList in full.
                adapter.notifyDataSetChanged(favoritesList);
                recyclerView.loadMoreFinish(false, true);
                updateEmptyView();
            }
        };
        FavoritesTask.getInstance().getFavoriteListByPage(ITEM_COUNT_PER_PAGE, offset, resultCallback);
    }

    /**
     * Switches between the list and the empty placeholder from the adapter's item count, so it
     * must run after the adapter has been given the latest list.
     */
    private void updateEmptyView() {
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        // Called by the recycler view when the user scrolls past the end; each call fetches the
        // page after those already loaded.
        loadData();
    }

    @Override
    public void onItemClick(View view, int position) {
        // 加载收藏消息为空，不处理点击事件
        if (favoritesList.size() <= 0 || favoritesList.size() <= position) {
            return;
        }

        final UIFavoritesInfo uiFavoritesInfo = favoritesList.get(position).getItemValue();

        // 单独转发检查消息类型，并展示提示对话框
        if (supportSingleForward && conversationTargetId != null) {
            showSingleForwardDialog(uiFavoritesInfo);

        } else {
            FavoritesTask.FavoritesMessageType type = FavoritesTask.FavoritesMessageType.
                    setValue(uiFavoritesInfo.getFavoritesInfo().getType());

            if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_FILE.equals(type)) {
                Message message = uiFavoritesInfo.getMessage();
                FileMessage fileMessage = (FileMessage) message.getContent();

                //离线模式下，无法获取资源
                NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(fileMessage.getFileUrl().toString());
                if (result.isIntercept()) {
                    //展示离线
                    ToastUtil.showToast(R.string.current_environment_can_not_access);
                } else {
                    if (Uri.parse(result.getUrl()) == null) {
                        Toast.makeText(getContext(), "fileUrl is null", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The rewritten URL is written into the shared FileMessage, so both the
                    // preview and the favorite row now hold it.
                    fileMessage.setFileUrl(Uri.parse(result.getUrl()));
                    Intent intent = new Intent(getContext(), RceFilePreviewActivity.class);
                    intent.putExtra(Const.MESSAGE_START_UPPER_CASE, message);
                    intent.putExtra(Const.FILE_MESSAGE, fileMessage);
                    intent.putExtra("item_data", favoritesList.get(position).getItemValue());
                    intent.putExtra(Const.SHOW_LEFT_MENU, true);
                    // Started for a result with REQUEST_CODE_PREVIEW so that onActivityResult can
                    // apply any updated FileMessage the preview sends back under identify_id.
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                }
            } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_RICH_CONTENT.equals(type)) {
                Intent intent = new Intent(getActivity(), FavoritesWebViewActivity.class);
                // The web view screen is opened in a new task, with the page URL taken from the
                // rich content message and the favorite passed as item_data.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RichContentMessage messageContent = (RichContentMessage) uiFavoritesInfo.getMessage().getContent();
                intent.putExtra("url", messageContent.getUrl());
                intent.putExtra("item_data", favoritesList.get(position).getItemValue());
                startActivity(intent);
            } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_LOCATION.equals(type)) {
                // The router returns false when it could not open the location page, and only then
                // is the error toast shown.
                boolean startTo = RceRouterForSdkUtil.startToLocationPage(getContext(),
                        (LocationMessage) uiFavoritesInfo.getMessage().getContent());
                if (!startTo) {
                    ToastUtil.showToast("Error !");
                }
            } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_IMAGE.equals(type)) {
                String url = ((ImageMessage) uiFavoritesInfo.getMessage().getContent()).getMediaUrl().toString();
                //离线模式下，无法获取资源
                NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(url);
                if (result.isIntercept()) {
                    //展示离线
                    ToastUtil.showToast(R.string.current_environment_can_not_access);
                } else {
                    ((ImageMessage) uiFavoritesInfo.getMessage().getContent()).setRemoteUri(Uri.parse(result.getUrl()));
                    Intent detailIntent = new Intent(getActivity(), FavoritesDetailActivity.class);
                    detailIntent.putExtra("item_data", uiFavoritesInfo);
                    startActivity(detailIntent);
                }
            } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_SIGHT.equals(type)) {
                String url = ((SightMessage) uiFavoritesInfo.getMessage().getContent()).getMediaUrl().toString();
                //离线模式下，无法获取资源
                NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(url);
                if (result.isIntercept()) {
                    //展示离线
                    ToastUtil.showToast(R.string.current_environment_can_not_access);
                } else {
                    ((SightMessage) uiFavoritesInfo.getMessage().getContent()).setMediaUrl(Uri.parse(result.getUrl()));
                    Intent detailIntent = new Intent(getActivity(), FavoritesDetailActivity.class);
                    detailIntent.putExtra("item_data", uiFavoritesInfo);
                    startActivity(detailIntent);
                }
            } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_GIF_IMAGE.equals(type)) {
                String url = ((GIFMessage) uiFavoritesInfo.getMessage().getContent()).getMediaUrl().toString();
                //离线模式下，无法获取资源
                NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(url);
                if (result.isIntercept()) {
                    //展示离线
                    ToastUtil.showToast(R.string.current_environment_can_not_access);
                } else {
                    ((GIFMessage) uiFavoritesInfo.getMessage().getContent()).setMediaUrl(Uri.parse(result.getUrl()));
                    Intent detailIntent = new Intent(getActivity(), FavoritesDetailActivity.class);
                    detailIntent.putExtra("item_data", uiFavoritesInfo);
                    startActivity(detailIntent);
                }
            } else {
                // Text, voice and any other remaining type go straight to the detail screen with
                // no URL check.
                Intent detailIntent = new Intent(getActivity(), FavoritesDetailActivity.class);
                detailIntent.putExtra("item_data", favoritesList.get(position).getItemValue());
                startActivity(detailIntent);
            }
        }
    }

    /**
     * 单独转发收藏消息时，根据消息类型决定显示提示对话框
     */
    public void showSingleForwardDialog(final UIFavoritesInfo uiFavoritesInfo) {
        // Chooses a confirmation dialog from the favorite's type and content; every positive
        // button calls startSingleFrowardMessage, every negative button does nothing, and a type
        // with no branch here shows no dialog at all.
        final FavoritesTask.FavoritesMessageType type = FavoritesTask.FavoritesMessageType.
                setValue(uiFavoritesInfo.getFavoritesInfo().getType());
        MessageContent content = uiFavoritesInfo.getMessage().getContent();

        if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_TEXT.equals(type)) {
            TextPromptDialog textPromptDialog = TextPromptDialog.newInstance(getActivity(),
                    ((TextMessage) content).getContent());
            textPromptDialog.setPromptButtonClickedListener(new TextPromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    startSingleFrowardMessage(uiFavoritesInfo);
                }

                @Override
                public void onNegativeButtonClicked() {

                }
            });
            textPromptDialog.show();

        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_IMAGE.equals(type)) {

            ImagePromptDialog imagePromptDialog = ImagePromptDialog.newInstance(getActivity(),
                    ((ImageMessage) content).getMediaUrl());
            imagePromptDialog.setPromptButtonClickedListener(new ImagePromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    startSingleFrowardMessage(uiFavoritesInfo);
                }

                @Override
                public void onNegativeButtonClicked() {

                }
            });
            imagePromptDialog.show();

        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_VOICE.equals(type)) {
            // Voice favorites cannot be forwarded: this branch shows only a notice with cancel
            // disabled and has no path to sending.
            PromptDialog promptDialog = PromptDialog.newInstance(getActivity(),
                    getString(R.string.rce_favorites_voice_forbid_hint));
            promptDialog.disableCancel();
            promptDialog.show();

        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_SIGHT.equals(type)) {
            SightPromptDialog sightPromptDialog = SightPromptDialog.newInstance(getActivity(),
                    ((SightMessage) content).getThumbUri(),
                    ((SightMessage) content).getDuration());
            sightPromptDialog.setPromptButtonClickedListener(new SightPromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    startSingleFrowardMessage(uiFavoritesInfo);
                }

                @Override
                public void onNegativeButtonClicked() {

                }
            });
            sightPromptDialog.show();

        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_LOCATION.equals(type)) {
            ImageTextPromptDialog locationPromptDialog = ImageTextPromptDialog.newInstance(
                    getActivity(),
                    String.format(Locale.US, "drawable://%d",
                            R.drawable.rce_ic_favorites_location),
                    ((LocationMessage) content).getPoi());
            locationPromptDialog.setDefaultImageRes(R.drawable.rce_ic_favorites_location);
            locationPromptDialog.setPromptButtonClickedListener(new ImageTextPromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    startSingleFrowardMessage(uiFavoritesInfo);
                }

                @Override
                public void onNegativeButtonClicked() {

                }
            });
            locationPromptDialog.show();

        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_FILE.equals(type)) {
            FilePromptDialog filePromptDialog = FilePromptDialog.newInstance(getActivity(),
                    ((FileMessage) content).getName(), ((FileMessage) content).getSize());
            filePromptDialog.setPromptButtonClickedListener(new FilePromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    startSingleFrowardMessage(uiFavoritesInfo);
                }

                @Override
                public void onNegativeButtonClicked() {

                }
            });
            filePromptDialog.show();

        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_RICH_CONTENT.equals(type)) {
            ImageTextPromptDialog richContentDialog = ImageTextPromptDialog.newInstance(
                    getActivity(),
                    ((RichContentMessage) content).getImgUrl(),
                    ((RichContentMessage) content).getTitle());
            // Rich content shows its remote image and title, falling back to the default rich
            // content icon when the image cannot be shown.
            richContentDialog.setDefaultImageRes(R.drawable.rc_ic_def_rich_content);
            richContentDialog.setPromptButtonClickedListener(new ImageTextPromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    startSingleFrowardMessage(uiFavoritesInfo);
                }

                @Override
                public void onNegativeButtonClicked() {

                }
            });
            richContentDialog.show();

        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_GIF_IMAGE.equals(type) && content instanceof GIFMessage) {
            GIFMessage gifContent = (GIFMessage) content;
            String url = gifContent.getMediaUrl().toString();
            //离线模式下，无法获取资源
            NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(url);
            if (result.isIntercept()) {
                //展示离线
                ToastUtil.showToast(R.string.current_environment_can_not_access);
            } else {
                showImagePromptDialog(gifContent, uiFavoritesInfo);
            }
        }
    }

    /**
     * 显示表情收藏
     */
    private void showImagePromptDialog(GIFMessage gifMessage, final UIFavoritesInfo uiFavoritesInfo) {
        // Uses the image prompt dialog for a GIF, passing its media URL; confirming sends the
        // favorite like the other types.
        ImagePromptDialog imagePromptDialog = ImagePromptDialog.newInstance(getActivity(), gifMessage.getMediaUrl());

        imagePromptDialog.setPromptButtonClickedListener(new ImagePromptDialog.OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                startSingleFrowardMessage(uiFavoritesInfo);
            }

            @Override
            public void onNegativeButtonClicked() {

            }
        });
        imagePromptDialog.show();
    }

    /**
     * 收藏消息单独转发时，跳转至转发列表界面
     */
    private void toForwardActivity(UIFavoritesInfo uiFavoritesInfo) {
        // Opens the forward picker in single-forward mode with the favorite's message. The
        // activity, not this fragment, starts it with request code 53, the same code
        // onActivityResult checks.
        Intent intent = new Intent(getActivity(), ForwardActivity.class);
        intent.putExtra(ForwardConst.SINGLE_FORWARD, true);
        intent.putExtra(ForwardConst.FORWARD_MESSAGE, uiFavoritesInfo.getMessage());
        getActivity().startActivityForResult(intent, 53);
    }

    /**
     * 收藏消息单独转发时，直接发送消息类型
     */
    private void startSingleFrowardMessage(UIFavoritesInfo uiFavoritesInfo) {
        // Clears the content's attached user info before resending, so the forwarded copy does not
        // carry the sender data stored in the favorite.
        Message message = uiFavoritesInfo.getMessage();
        if (message != null && message.getContent() != null) {
            message.getContent().setUserInfo(null);
        }

        // Contact cards are rebuilt with the current user as sender: the nickname comes from the
        // cached staff info and is empty when none is cached.
        if (message.getContent() != null && message.getContent() instanceof ContactMessage) {
            // ContactMessage 转发时使用当前用户信息重新构建
            String imgUrl = ((ContactMessage) message.getContent()).getImgUrl();
            if (TextUtils.isEmpty(imgUrl) || imgUrl.toLowerCase().startsWith("file://")) {
                imgUrl = null;
            }
            // 获取当前用户昵称拼进ContactMessage
            StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
            String nickname = (staffInfo != null) ? staffInfo.getName() : "";
            ContactMessage contactMessage = ContactMessage.obtain(
                    ((ContactMessage) message.getContent()).getId(),
                    ((ContactMessage) message.getContent()).getName(),
                    imgUrl,
                    RongIM.getInstance().getCurrentUserId(),
                    nickname,
                    null);
            Message sendMessage = Message.obtain(conversationTargetId, conversationType, contactMessage);
            IMTask.IMKitApi.sendMessage(sendMessage, null, null, (IRongCallback.ISendMediaMessageCallback) null);
        } else if (message.getContent() != null && message.getContent() instanceof LocationMessage) {
            Message sendMessage = Message.obtain(conversationTargetId, conversationType, message.getContent());
            IMTask.IMKitApi.sendLocationMessage(sendMessage, null, null, null);
        } else if (FavoritesTask.FavoritesSourceType.SOURCE_TYPE_MOMENT.equals(uiFavoritesInfo.getFavoritesInfo().
                getFavoritesContentInfo().getSourceType())) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(imageMessage.getLocalUri().toString());
            SendImageManager.getInstance().sendImage(conversationType, conversationTargetId, localMedia, false);
        } else {
            // Any other content is wrapped in a new Message for the target conversation, so the
            // favorite's own ids and status are not reused.
            Message sendMessage = Message.obtain(conversationTargetId, conversationType, message.getContent());
            IMTask.IMKitApi.sendMessage(sendMessage, null, null, (IRongCallback.ISendMediaMessageCallback) null);
        }

        // After a single forward to a known conversation, the host activity is closed right after
        // sending, without waiting for the send result.
        if (conversationTargetId != null) {
            //单转
            getActivity().finish();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // While checkboxes are shown the fragment is in multi-select mode, and a long press must
        // not open a second menu on top of it.
        if (adapter.isShowCheckbox()) {
            return;
        }
        showMoreActionDialog(position);
    }

    /**
     * 返回勾选的收藏消息
     */
    public List<UIFavoritesInfo> getCheckedFavorites() {
        // Returns null, not an empty list, when called before the view and adapter have been
        // created.
        List<UIFavoritesInfo> list = null;
        if (adapter != null) {
            list = adapter.getCheckedMessage();
        }
        return list;
    }

    /**
     * 显示更多选择菜单：转发、删除或多选
     */
    public void showMoreActionDialog(final int position) {
        // Menu order fixes the indexes handled below: 0 forwards, 1 deletes and 2 enters
        // multi-select.
        String[] items = new String[]{
                getResources().getString(R.string.rce_transfer_picture),
                getResources().getString(R.string.rce_remove),
                getResources().getString(R.string.rce_more_operation)
        };
        OptionsPopupDialog.newInstance(getActivity(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    UIFavoritesInfo uiFavoritesInfo = favoritesList.get(position).getItemValue();
                    // Forwarding goes to the picker only when allowForward accepts the message;
                    // otherwise the same notice used for voice favorites is shown.
                    if (allowForward(uiFavoritesInfo.getMessage())) {
                        toForwardActivity(uiFavoritesInfo);
                    } else {
                        PromptDialog promptDialog = PromptDialog.newInstance(getContext(),
                                getString(R.string.rce_favorites_voice_forbid_hint));
                        promptDialog.disableCancel();
                        promptDialog.show();
                    }
                } else if (which == 1) {
                    // Deletion is sent to FavoritesTask first; the row is removed locally only
                    // once the callback reports success on the UI thread, using the position
                    // captured when the menu was opened.
                    FavoritesTask.getInstance().deleteSingleFavorite(
                            favoritesList.get(position).getItemValue().getFavoritesInfo().getUid(),
                            new BooleanResultCallback() {
                                @Override
                                public void onTrueOnUiThread() {
                                    Toast.makeText(getActivity(), R.string.rce_delete_success, Toast.LENGTH_SHORT).show();
                                    favoritesList.remove(position);
                                    adapter.notifyDataSetChanged(favoritesList);
                                    updateEmptyView();
                                }
                            }
                    );
                } else if (which == 2) {
                    // Enters multi-select with the long-pressed item already checked and hides the
                    // action bar option until multi-select is left.
                    setMoreActionState(adapter.getItem(position).getItemValue());
                    setActionBarOptionVisible(View.GONE);
                }
            }
        }).show();
    }

    /**
     * Returns true unless the message has content and that content is a VoiceMessage or the
     * message's send status is FAILED or CANCELED; a null message or null content counts as
     * forwardable.
     */
    private boolean allowForward(Message message) {
        boolean result = true;
        if (message != null) {
            MessageContent messageContent = message.getContent();
            if (messageContent != null && (messageContent instanceof VoiceMessage
                    || message.getSentStatus() == Message.SentStatus.FAILED
                    || message.getSentStatus() == Message.SentStatus.CANCELED)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Clears every loaded item's checked flag, installs a listener that enables or disables the
     * bar's actions as checks change, shows the bar and checkboxes, and checks the given item; the
     * full refresh makes every row redraw with a checkbox.
     */
    public void setMoreActionState(UIFavoritesInfo message) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            UIFavoritesInfo info = adapter.getItem(i).getItemValue();
            info.setChecked(false);
        }
        adapter.setMessageCheckedChanged(new FavoritesListAdapter.OnMessageCheckedChanged() {
            @Override
            public void onCheckedEnable(boolean isEnable) {
                setMoreActionEnable(isEnable);
            }
        });
        moreActionLayout.setVisibility(View.VISIBLE);
        adapter.setShowCheckbox(true);
        message.setChecked(true);
        adapter.notifyDataSetChanged();
    }

    public void hideMoreActionLayout() {
        moreActionLayout.setVisibility(View.GONE);
    }

    /**
     * Safe to call before the view exists: a null layout counts as not shown.
     */
    public boolean isMoreActionShown() {
        return moreActionLayout != null && moreActionLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Enables or disables the forward and delete actions as a group, driven by the adapter's
     * checked-changed callback.
     */
    public void setMoreActionEnable(boolean enable) {
        moreActionLayout.refreshView(enable);
    }

    /**
     * Hides the bar and checkboxes but leaves each item's checked flag as it is;
     * setMoreActionState clears them the next time multi-select starts.
     */
    public void resetMoreActionState() {
        hideMoreActionLayout();
        adapter.setShowCheckbox(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread after a batch delete elsewhere; every loaded row whose uid is in the
     * event's list is removed, then the list and empty view are refreshed and multi-select is left
     * if it was active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(FavoritesEvent.FavoritesBatchDeleteEvent favoritesDeleteBatchEvent) {
        List<String> list = favoritesDeleteBatchEvent.getUidList();
        if (null != favoritesList && favoritesList.size() > 0) {
            Iterator<FavoritesItemWrapper> iterator = favoritesList.iterator();
            while (iterator.hasNext()) {
                String uid = iterator.next().getItemValue().getFavoritesInfo().getUid();
                // The iterator's remove is used so rows can be dropped during the walk without
                // skipping elements or throwing a concurrent modification error.
                if (list.contains(uid)) {
                    iterator.remove();
                }
            }
            adapter.notifyDataSetChanged(favoritesList);
            updateEmptyView();
            if (isMoreActionShown()) {
                resetMoreActionState();
            }
        }
    }

    /**
     * Removes every loaded row whose uid equals the single deleted uid, then refreshes the list
     * and the empty view; multi-select state is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FavoritesEvent.FavoritesSingleDeleteEvent favoritesSingleDeleteEvent) {
        if (null != favoritesList && favoritesList.size() > 0) {
            Iterator<FavoritesItemWrapper> iterator = favoritesList.iterator();
            while (iterator.hasNext()) {
                FavoritesItemWrapper uiFavoritesInfo = iterator.next();
                if (favoritesSingleDeleteEvent.getUid().equals(uiFavoritesInfo.getItemValue().getFavoritesInfo().getUid())) {
                    iterator.remove();
                }
            }
            adapter.notifyDataSetChanged(favoritesList);
            updateEmptyView();
        }
    }

    /**
     * Scans from the end and replaces the value of the last row in list order whose uid matches
     * the updated favorite, stopping at the first match; no row is added when nothing matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(FavoritesEvent.FavoritesUpdateEvent event) {
        int len = favoritesList.size();
        for (int i = len - 1; i >= 0; i--) {
            FavoritesItemWrapper wrapper = favoritesList.get(i);
            if (TextUtils.equals(wrapper.getItemValue().getFavoritesInfo().getUid(), event.uiFavoritesInfo.getFavoritesInfo().getUid())) {
                wrapper.setItemValue(event.uiFavoritesInfo);
                return;
            }
        }
    }

    /**
     * Returns true when it consumed the back press by leaving multi-select and restoring the
     * action bar option, and false otherwise so the caller can handle it.
     */
    public boolean onBackPressed() {
        if (isMoreActionShown()) {
            resetMoreActionState();
            setActionBarOptionVisible(View.VISIBLE);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView; since the view can be rebuilt, registering
        // there and unregistering here keeps exactly one subscription per view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows or hides the host activity's action bar option; the cast requires
     * FavoritesListActivity as host, and nothing happens once the fragment is detached.
     */
    private void setActionBarOptionVisible(int visible) {
        FavoritesListActivity activity = (FavoritesListActivity) getActivity();
        if (activity != null) {
            activity.actionBar.setOptionVisible(visible);
        }
    }
}
