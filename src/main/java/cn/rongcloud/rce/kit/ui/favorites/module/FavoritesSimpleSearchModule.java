/*
 * Abstract base for favorites search modules, each of which searches the saved favorites of the
 * message types its subclass returns from getSearchType and opens or forwards the item the user
 * taps. onInit stores the context and search manager, creates the lists, reads the attach tag and
 * registers for EventBus; it has to run before search, and onDeInit has to follow to unregister.
 * search passes the subclass's types to FavoritesTask and hands the result to the search manager
 * on the UI thread. A sticky SupportSingleForwardEvent switches clicks into forward mode: a
 * type-specific preview dialog asks for confirmation, then the stored message is sent to the
 * event's conversation. Otherwise a click opens a file preview, web page, detail screen or
 * location page, and remote media URLs are run through NetIsolationUtil first.
 */
package cn.rongcloud.rce.kit.ui.favorites.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceRouterForSdkUtil;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.activity.FavoritesDetailActivity;
import cn.rongcloud.rce.kit.ui.favorites.activity.FavoritesWebViewActivity;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.BaseSearchViewHolder;
import cn.rongcloud.rce.kit.ui.favorites.widget.FilePromptDialog;
import cn.rongcloud.rce.kit.ui.favorites.widget.ImagePromptDialog;
import cn.rongcloud.rce.kit.ui.favorites.widget.ImageTextPromptDialog;
import cn.rongcloud.rce.kit.ui.favorites.widget.SightPromptDialog;
import cn.rongcloud.rce.kit.ui.favorites.widget.TextPromptDialog;
import cn.rongcloud.rce.kit.ui.file.RceFilePreviewActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FavoritesInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.OnSearchResultItemClickListener;
import cn.rongcloud.searchx.SearchManager;
import cn.rongcloud.searchx.SearchableModule;
import cn.rongcloud.widget.PromptDialog;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class FavoritesSimpleSearchModule implements SearchableModule<UIFavoritesInfo> {

    protected OnSearchResultItemClickListener<UIFavoritesInfo> onSearchResultItemClickListener;
    /**
     * Attach tag, copied from the search manager in onInit and returned by getAttachTag.
     */
    private long tag;
    /**
     * Set only by the sticky forward event; while true, onItemClick shows the forward dialog
     * instead of opening the item.
     */
    private boolean supportSingleForward;
    /**
     * Conversation type for forwarding, taken from the same event; it stays null until that event
     * arrives.
     */
    private Conversation.ConversationType conversationType;
    /**
     * Target id for forwarding; when non-null, startSingleFrowardMessage also finishes the hosting
     * activity after sending.
     */
    private String conversationTargetId;
    protected Context context;
    protected SearchManager searchManager;
    protected List<UIFavoritesInfo> resultList;
    /**
     * Shared buffer that subclasses clear and refill in getSearchType, so each call returns this
     * same list object.
     */
    protected List<String> typesList;

    /**
     * 根据类型搜索收藏内容
     * @param keyword
     */
    @Override
    public void search(final String keyword) {
        // getSearchType is evaluated on every search, so the subclass can rebuild its type list
        // each time; the keyword is captured so the manager can match the results to the query
        // that produced them.
        FavoritesTask.getInstance().searchFavoriteByType(keyword, getSearchType(), new SimpleResultCallback<List<FavoritesInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<FavoritesInfo> data) {
                // Passes the raw FavoritesInfo list along with this module and the original
                // keyword; this code does no filtering or conversion.
                searchManager.onModuleSearchComplete(FavoritesSimpleSearchModule.this, keyword, data);
            }
        });
    }

    public void setOnSearchResultItemClickListener(OnSearchResultItemClickListener<UIFavoritesInfo> onSearchResultItemClickListener) {
        this.onSearchResultItemClickListener = onSearchResultItemClickListener;
    }

    public OnSearchResultItemClickListener<UIFavoritesInfo> getOnSearchResultItemClickListener() {
        return onSearchResultItemClickListener;
    }

    @Override
    public void onInit(SearchManager searchManager, Context context) {
        this.context = context;
        this.searchManager = searchManager;
        typesList = new ArrayList<>();
        resultList = new ArrayList<>();
        // The tag is read only here, and subclasses that override setAttachTag with an empty body
        // keep this value.
        tag = searchManager.getAttachTag();
        // Because the forward-event handler is sticky, registering delivers the last posted
        // SupportSingleForwardEvent straight away, so forward mode is known before the first
        // click.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDeInit() {
        // Must pair with the register call in onInit, otherwise EventBus keeps a reference to this
        // module.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky and on the main thread, so the three forward fields are written on the same thread
     * that reads them in onItemClick.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SupportSingleForwardEvent supportSingleForwardEvent) {
        supportSingleForward = supportSingleForwardEvent.isSupportSingleForward();
        conversationTargetId = supportSingleForwardEvent.getConversationTargetId();
        conversationType = supportSingleForwardEvent.getConversationType();
    }

    @Override
    public void cancelSearch() {

    }

    @Override
    public long getAttachTag() {
        return tag;
    }

    @Override
    public void setAttachTag(long i) {
        tag = i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, @LayoutRes int layoutRes, List<UIFavoritesInfo> results) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        // Tags the inflated view with its layout resource id before the subclass builds the holder
        // from the bare view.
        itemView.setTag(layoutRes);
        return onCreateViewHolder(itemView);
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(View itemView);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, UIFavoritesInfo resultItem, boolean keyWordBrightDisplay) {
        ((BaseSearchViewHolder) holder).update(resultItem);
    }

    @Override
    public boolean enableItemClick(UIFavoritesInfo data) {
        return true;
    }

    @Override
    public boolean enableItemLongClick(UIFavoritesInfo data) {
        return false;
    }

    @Override
    public void onItemClick(Context context, BackStackManager backStackManager, UIFavoritesInfo resultItem) {
        // Reads the content that the subclass holder decoded and stored on the item during
        // binding, so the row must be bound before it can be clicked.
        MessageContent messageContent = resultItem.getMessage().getContent();
        // Forward mode takes precedence over every type-specific branch below.
        if (supportSingleForward) {
            showSingleForwardDialog(resultItem);
        } else {
            // 处理点击文件类型的
            if ("RC:FileMsg".equals(resultItem.getFavoritesInfo().getType())) {
                if (messageContent instanceof FileMessage) {
                    FileMessage fileMessage = (FileMessage) messageContent;
                    // The file URL goes through the isolation check; an intercepted result only
                    // shows a toast, otherwise the message's URL is replaced by the returned one
                    // before the preview starts.
                    NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(
                            fileMessage.getFileUrl().toString());
                    if (result.isIntercept()) {
                        ToastUtil.showToast(R.string.current_environment_can_not_access);
                    } else {
                        if (Uri.parse(result.getUrl()) != null) {
                            fileMessage.setFileUrl(Uri.parse(result.getUrl()));
                            Intent intent = new Intent(context, RceFilePreviewActivity.class);
                            intent.putExtra(Const.MESSAGE_START_UPPER_CASE, resultItem.getMessage());
                            intent.putExtra(Const.FILE_MESSAGE, fileMessage);
                            // "item_data" is the extra key that the preview, web view and detail
                            // activities all receive the item under.
                            intent.putExtra("item_data", resultItem);
                            intent.putExtra(Const.SHOW_LEFT_MENU, true);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "fileUrl is null", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            } else if ("RC:ImgTextMsg".equals(
                    resultItem.getFavoritesInfo()
                            .getType())) {
                // Image-text favorites may hold either an ImageMessage or a RichContentMessage,
                // and each one is routed differently.
                if (messageContent instanceof ImageMessage) {
                    NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(
                            ((ImageMessage) messageContent).getMediaUrl().toString());
                    if (result.isIntercept()) {
                        ToastUtil.showToast(R.string.current_environment_can_not_access);
                    } else {
                        Intent intent = new Intent(context, FavoritesWebViewActivity.class);
                        // NEW_TASK is added because the context passed in may not be an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // This branch works on the ImageMessage content that the guard above
                        // tested for.
                        result = NetIsolationUtil.isIMIsolationDetection(
                                ((ImageMessage) messageContent).getMediaUrl().toString());
                        // Both the intent and the message's media URL get the checked URL, so the
                        // item passed along carries the same address the page loads.
                        intent.putExtra("url", result.getUrl());
                        ((ImageMessage) messageContent).setMediaUrl(Uri.parse(result.getUrl()));
                        intent.putExtra("item_data", resultItem);
                        context.startActivity(intent);
                    }
                } else if (messageContent instanceof RichContentMessage) {
                    Intent intent = new Intent(context, FavoritesWebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", ((RichContentMessage) resultItem.getMessage().getContent()).getUrl());
                    intent.putExtra("item_data", resultItem);
                    context.startActivity(intent);
                }

            } else if ("RC:ImgMsg".equals(resultItem.getFavoritesInfo()
                    .getType())) {
                if (messageContent instanceof ImageMessage) {
                    // For plain images the isolation check only gates the action; the detail
                    // screen receives the item unchanged.
                    NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(
                            ((ImageMessage) messageContent).getMediaUrl().toString());
                    if (result.isIntercept()) {
                        ToastUtil.showToast(R.string.current_environment_can_not_access);
                    } else {
                        Intent intent = new Intent(context, FavoritesDetailActivity.class);
                        intent.putExtra("item_data", resultItem);
                        context.startActivity(intent);
                    }
                }
            } else if ("RC:LBSMsg".equals(resultItem.getFavoritesInfo()
                    .getType())) {
                // The cast sits inside the try block, so any exception, including a content type
                // mismatch, is printed and the click does nothing.
                try {
                    RceRouterForSdkUtil.startToLocationPage(context,
                            (LocationMessage) resultItem.getMessage().getContent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Every other favorites type opens the generic detail screen.
                Intent intent = new Intent(context, FavoritesDetailActivity.class);
                intent.putExtra("item_data", resultItem);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Maps the type string to a FavoritesMessageType and casts the content to the matching class,
     * so type and content must agree or a ClassCastException follows. Each branch shows a preview
     * dialog whose positive button forwards the item and whose negative button does nothing; types
     * that match no branch show nothing.
     */
    public void showSingleForwardDialog(final UIFavoritesInfo uiFavoritesInfo) {
        FavoritesTask.FavoritesMessageType favoritesTypeEnum =
                FavoritesTask.FavoritesMessageType.setValue(uiFavoritesInfo.getFavoritesInfo().getType());
        MessageContent content = uiFavoritesInfo.getMessage().getContent();
        if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_TEXT.equals(favoritesTypeEnum)) {
            TextMessage message = (TextMessage) content;
            final TextPromptDialog textPromptDialog = TextPromptDialog.newInstance(context, message.getContent());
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

        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_IMAGE.equals(favoritesTypeEnum)) {
            ImageMessage message = (ImageMessage) content;
            final ImagePromptDialog imagePromptDialog = ImagePromptDialog.newInstance(context, message.getMediaUrl());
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
        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_VOICE.equals(favoritesTypeEnum)) {
            // Voice favorites cannot be forwarded, so only an informational dialog is shown, with
            // cancel disabled and no forward action.
            PromptDialog promptDialog = PromptDialog.newInstance(context,
                    context.getString(R.string.rce_favorites_voice_forbid_hint));
            promptDialog.disableCancel();
            promptDialog.show();
        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_SIGHT.equals(favoritesTypeEnum)) {
            SightMessage message = (SightMessage) content;
            final SightPromptDialog sightPromptDialog =
                    SightPromptDialog.newInstance(context, message.getThumbUri(), message.getDuration());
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
        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_LOCATION.equals(favoritesTypeEnum)) {
            LocationMessage message = (LocationMessage) content;
            final ImageTextPromptDialog imageTextPromptDialog = ImageTextPromptDialog.newInstance(context,
                    String.format(Locale.US, "drawable://%d", R.drawable.rce_ic_favorites_location), message.getPoi());
            imageTextPromptDialog.setDefaultImageRes(R.drawable.rce_ic_favorites_location);
            imageTextPromptDialog.setPromptButtonClickedListener(new ImageTextPromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    startSingleFrowardMessage(uiFavoritesInfo);
                }

                @Override
                public void onNegativeButtonClicked() {
                }
            });
            imageTextPromptDialog.show();
        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_FILE.equals(favoritesTypeEnum)) {
            FileMessage message = (FileMessage) content;
            final FilePromptDialog filePromptDialog =
                    FilePromptDialog.newInstance(context, message.getName(), message.getSize());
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
        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_RICH_CONTENT.equals(favoritesTypeEnum)) {
            RichContentMessage message = (RichContentMessage) content;
            final ImageTextPromptDialog imageTextPromptDialog = ImageTextPromptDialog.newInstance(context,
                    message.getImgUrl(), message.getTitle());
            // The default image is the placeholder used for rich content.
            imageTextPromptDialog.setDefaultImageRes(R.drawable.rc_ic_def_rich_content);
            imageTextPromptDialog.setPromptButtonClickedListener(new ImageTextPromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    startSingleFrowardMessage(uiFavoritesInfo);
                }

                @Override
                public void onNegativeButtonClicked() {
                }
            });
            imageTextPromptDialog.show();
        }
    }

    /**
     * 单聊转发消息
     * @param item
     */
    private void startSingleFrowardMessage(UIFavoritesInfo item) {
        // Sends the favorited content into the conversation held from the forward event, then
        // closes the screen.
        Message message = item.getMessage();
        if (message != null && message.getContent() != null) {
            // Clears the user info attached to the stored content so it is not sent along with the
            // forwarded copy.
            message.getContent().setUserInfo(null);
        }
        // A contact card is rebuilt with the current user as sender and the cached staff name,
        // which stays "" when no staff info is cached.
        if (message.getContent() != null && message.getContent() instanceof ContactMessage) {
            String imgUrl = ((ContactMessage) message.getContent()).getImgUrl();
            if (TextUtils.isEmpty(imgUrl) || imgUrl.toLowerCase().startsWith("file://")) {
                imgUrl = null;
            }
            StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
            String userName = "";
            if (staffInfo != null) {
                userName = staffInfo.getName();
            }
            ContactMessage message1 = ContactMessage.obtain(((ContactMessage) message.getContent()).getId(),
                    ((ContactMessage) message.getContent()).getName(), imgUrl, RongIM.getInstance().getCurrentUserId(), userName, null);
            Message message2 = Message.obtain(conversationTargetId, conversationType, message1);
            IMTask.IMKitApi.sendMessage(message2, null, null, null);

        } else if (message.getContent() != null && message.getContent() instanceof LocationMessage) {
            Message message2 = Message.obtain(conversationTargetId, conversationType, message.getContent());
            IMTask.IMKitApi.sendLocationMessage(message2, null, null, null);

        } else if (FavoritesTask.FavoritesSourceType.SOURCE_TYPE_MOMENT.equals(item.getFavoritesInfo().getFavoritesContentInfo().getSourceType())) {

            ImageMessage imageMessage = (ImageMessage) message.getContent();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(imageMessage.getLocalUri().toString());
            SendImageManager.getInstance().sendImage(conversationType, conversationTargetId, localMedia, false);
        } else {
            Message message2 = Message.obtain(conversationTargetId, conversationType, message.getContent());
            IMTask.IMKitApi.sendMessage(message2, null, null, null);
        }
        // 单聊转发消息之后，结束这个界面
        if (conversationTargetId != null) {
            ((Activity) context).finish();
        }
    }

    /**
     * Returns the message type strings passed to the favorites search.
     */
    public abstract List<String> getSearchType();

    @Override
    public void onItemLongClick(Context context, UIFavoritesInfo resultItem) {
    }

    @Override
    public String getHint(Context context) {
        // Empty default hint; subclasses override this with their own text.
        return "";
    }

    @Override
    public int getPriority() {
        return 0;
    }

}
