/*
 * Searches local conversations for a keyword across private, group and public-service chats, then
 * fills in each result's display name and portrait from lookups before reporting. search() makes
 * one wrapper per matching conversation and files it by target id into a map for its type. A
 * CountDownLatch counts the pending lookups, and whichever callback brings it to zero hands
 * modelList to searchManager. The view holder highlights the keyword in the latest message when a
 * conversation matched once, and otherwise shows a match count. A click opens the conversation for
 * a single match, or starts a sub-search over that conversation's messages.
 */
package cn.rongcloud.searchx.modules;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.PublicServiceInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.search.newSearch.ConversationMessageSearchModule;
import cn.rongcloud.search.newSearch.MessageSearchModule;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.SubSearchableModule;
import cn.rongcloud.searchx.common.StyledTextView;
import cn.rongcloud.searchx.viewHolder.BaseResultItemViewHolder;

import com.dorvarex.lib.sdk.base.app.BaseApplication;

import io.rong.common.RLog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.message.FileMessage;
import io.rong.message.ReferenceMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 会话搜索
 */
public class ConversationSearchModule extends SimpleSearchModule<ConversationSearchModule.ConversationSearchResultWrapper> {
    /**
     * Filled by search and handed to the search manager on completion; replaced with a new list at
     * the start of every search, so results from a previous keyword never carry over.
     */
    ArrayList<ConversationSearchResultWrapper> modelList = new ArrayList<>();

    /**
     * Results arrive asynchronously; nothing is returned here, and completion is reported only
     * through searchManager.onModuleSearchComplete.
     */
    @Override
    public void search(final String keyword) {
        // The callbacks capture this local list rather than the field, so a later search that
        // replaces the field doesn't change what an earlier search's callbacks report.
        final ArrayList<ConversationSearchResultWrapper> modelList = new ArrayList<>();
        this.modelList = modelList;
        // Only these three conversation types are searched, matching the three maps the results
        // are sorted into below.
        Conversation.ConversationType[] conversationTypes = new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.APP_PUBLIC_SERVICE
        };
        // Only messages with these five object names count toward a conversation's match count.
        String[] objectNames = new String[]{
                "RC:TxtMsg",
                "RC:ImgTextMsg",
                "RC:FileMsg",
                "RCE:GrpNoticeNtfy",
                "RCE:ReferenceMsg"
        };

        // On error the code is only logged, and searchManager is not called for this keyword.
        IMTask.IMLibApi.searchConversations(keyword, conversationTypes, objectNames, new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
            @Override
            public void onSuccess(List<SearchConversationResult> searchConversationResults) {
                // Keyed by target id so each lookup result can be matched back to its wrapper; a
                // repeated id keeps only the last wrapper in the map, while modelList keeps every
                // wrapper.
                final HashMap<String, ConversationSearchResultWrapper> groupMap = new HashMap<>();
                final HashMap<String, ConversationSearchResultWrapper> privateMap = new HashMap<>();
                final HashMap<String, ConversationSearchResultWrapper> aypMap = new HashMap<>();
                ConversationSearchResultWrapper model;
                for (SearchConversationResult item : searchConversationResults) {
                    // Name, portrait and group type start unset and are filled in by the lookups
                    // below; on a failed lookup, or an id the lookup doesn't return, they stay
                    // unset.
                    model = new ConversationSearchResultWrapper(keyword, item.getConversation(), item.getMatchCount());
                    if (item.getConversation().getConversationType() == Conversation.ConversationType.GROUP) {
                        groupMap.put(item.getConversation().getTargetId(), model);
                    } else if (item.getConversation().getConversationType() == Conversation.ConversationType.PRIVATE) {
                        privateMap.put(item.getConversation().getTargetId(), model);
                    } else if (item.getConversation().getConversationType() == Conversation.ConversationType.APP_PUBLIC_SERVICE) {
                        aypMap.put(item.getConversation().getTargetId(), model);
                    }
                    modelList.add(model);
                }
                // With no matches there are no lookups to wait for, so completion is reported at
                // once with a null list.
                if(modelList.size() == 0){
                    searchManager.onModuleSearchComplete(ConversationSearchModule.this, keyword, null);
                }else{
                    //如果有机器人，就多等待一个回调
                    boolean hasRobot = privateMap.containsKey(FeatureConfigManager.getInstance().getFileTransferRobotId());
                    // One count per type bucket plus one for the robot lookup. Example: only
                    // private results including the robot gives 4; the empty group and
                    // public-service buckets count down at once to 2, and the robot and staff
                    // callbacks bring it to 0.
                    final CountDownLatch countDownLatch;
                    if(hasRobot){
                        countDownLatch = new CountDownLatch(4);
                    }else{
                        countDownLatch = new CountDownLatch(3);
                    }
                    //如果是群组
                    if(groupMap.isEmpty()){
                        // An empty bucket still counts down, so the latch total stays correct
                        // without a lookup.
                        countDownLatch.countDown();
                    }else{
                        // Fills name, portrait and group type; groupType later selects the tag
                        // shown on the row.
                        GroupTask.getInstance().getGroupInfosFromDb(new ArrayList<>(groupMap.keySet()), new Callback<List<GroupInfo>>() {

                            @Override
                            public void onSuccess(List<GroupInfo> groupInfos) {
                                for (final GroupInfo groupInfo : groupInfos) {
                                    ConversationSearchResultWrapper model = groupMap.get(groupInfo.getId());
                                    model.name = groupInfo.getName();
                                    model.portraitUrl = groupInfo.getPortraitUrl();
                                    model.groupType = groupInfo.getType();
                                }
                                countDownLatch.countDown();
                                // Every callback checks the count after its own countDown, so
                                // completion is reported by the last lookup to finish, whatever
                                // order they finish in.
                                if (countDownLatch.getCount() == 0) {
                                    searchManager.onModuleSearchComplete(ConversationSearchModule.this, keyword, modelList);
                                }
                            }

                            @Override
                            public void onFail(RceErrorCode errorCode) {
                                // A failed lookup still counts down, so results are reported
                                // anyway, with names and portraits unset for that bucket.
                                countDownLatch.countDown();
                                if (countDownLatch.getCount() == 0) {
                                    searchManager.onModuleSearchComplete(ConversationSearchModule.this, keyword, modelList);
                                }
                            }
                        });
                    }
                    if(privateMap.isEmpty()){
                        countDownLatch.countDown();
                    }else{
                        //如果有文件传输助手，就多等待一个回调
                        if(hasRobot){
                            // The robot's info comes from a separate lookup, so it adds the fourth
                            // count. Its id also goes through the staff lookup below, and
                            // whichever callback runs later sets the robot's name and portrait.
                            UserTask.getInstance().getRobotUserInfo(FeatureConfigManager.getInstance().getFileTransferRobotId(), new SimpleResultCallback<UserBasicInfo>() {
                                @Override
                                public void onSuccessOnUiThread(final UserBasicInfo basicUserInfo) {
                                    Uri uri;
                                    // An empty portrait URL falls back to a generated default
                                    // avatar built from the robot's name and id.
                                    if (TextUtils.isEmpty(basicUserInfo.getPortraitUrl())) {
                                        String portraitUrl = DefaultPortraitGenerate.generateDefaultAvatar(basicUserInfo.getName(), basicUserInfo.getId());
                                        uri = Uri.parse(portraitUrl);
                                    } else {
                                        uri = Uri.parse(basicUserInfo.getPortraitUrl());
                                    }

                                    ConversationSearchResultWrapper model = privateMap.get(FeatureConfigManager.getInstance().getFileTransferRobotId());
                                    model.name = basicUserInfo.getName();
                                    model.portraitUrl = uri.toString();
                                    countDownLatch.countDown();
                                    if (countDownLatch.getCount() == 0) {
                                        searchManager.onModuleSearchComplete(ConversationSearchModule.this, keyword, modelList);
                                    }
                                }

                                @Override
                                public void onFailOnUiThread(RceErrorCode errorCode) {
                                    super.onFailOnUiThread(errorCode);
                                    countDownLatch.countDown();
                                    if (countDownLatch.getCount() == 0) {
                                        searchManager.onModuleSearchComplete(ConversationSearchModule.this, keyword, modelList);
                                    }
                                }
                            });
                        }
                        // Looks up staff info for every private target id, the robot's included.
                        UserTask.getInstance().getStaffInfoList(new ArrayList(privateMap.keySet()), new Callback<List<StaffInfo>>() {

                            @Override
                            public void onSuccess(List<StaffInfo> staffInfos) {
                                for (StaffInfo staffInfo : staffInfos) {
                                    ConversationSearchResultWrapper model = privateMap.get(staffInfo.getUserId());
                                    model.name = staffInfo.getName();
                                    model.portraitUrl = staffInfo.getPortraitUrl();
                                }
                                countDownLatch.countDown();
                                if (countDownLatch.getCount() == 0) {
                                    searchManager.onModuleSearchComplete(ConversationSearchModule.this, keyword, modelList);
                                }
                            }

                            @Override
                            public void onFail(RceErrorCode errorCode) {
                                countDownLatch.countDown();
                                if (countDownLatch.getCount() == 0) {
                                    searchManager.onModuleSearchComplete(ConversationSearchModule.this, keyword, modelList);
                                }
                            }
                        });
                    }
                    if(aypMap.isEmpty()){
                        countDownLatch.countDown();
                    }else{
                        // Public-service names and portraits come from their own lookup and count
                        // down the third slot.
                        PublicServiceTask.getInstance().getPublicServiceInfoList(new ArrayList<>(aypMap.keySet()), new Callback<List<PublicServiceInfo>>() {
                            @Override
                            public void onSuccess(List<PublicServiceInfo> publicServiceInfos) {
                                for (final PublicServiceInfo info : publicServiceInfos) {
                                    ConversationSearchResultWrapper model = aypMap.get(info.getId());
                                    model.name = info.getName();
                                    model.portraitUrl = info.getPortraitUrl();
                                }
                                countDownLatch.countDown();
                                if (countDownLatch.getCount() == 0) {
                                    searchManager.onModuleSearchComplete(ConversationSearchModule.this, keyword, modelList);
                                }
                            }

                            @Override
                            public void onFail(RceErrorCode errorCode) {
                                countDownLatch.countDown();
                                if (countDownLatch.getCount() == 0) {
                                    searchManager.onModuleSearchComplete(ConversationSearchModule.this, keyword, modelList);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                RLog.e("searchConversations onError, code = ", errorCode.toString());
            }
        });
    }

    @Override
    public String getSearchWord() {
        // Returns null rather than the last keyword searched.
        return null;
    }

    @Override
    public String getCategoryName(Context context) {
        return context.getString(R.string.rce_search_conversation_category);
    }

    @Override
    public int getItemViewType(ConversationSearchResultWrapper resultItem, int offset) {
        // Every result uses the same layout, so the layout id also serves as the single view type.
        return R.layout.rce_searchx_conversation_result_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType, List<ConversationSearchModule.ConversationSearchResultWrapper> dataList) {
        // The holder is built with its detail line visible, which update() fills with the
        // highlighted message or the match count.
        return new ConversationItemViewHolder(itemView, true);
    }

    @Override
    public int getTotalSearchResultCount(List<ConversationSearchModule.ConversationSearchResultWrapper> models) {
        // A null list counts as no results; the total equals the item count because the module
        // shows every result at once.
        return models == null ? 0 : models.size();
    }

    @Override
    public int getItemCount(List<ConversationSearchModule.ConversationSearchResultWrapper> models) {
        return models == null ? 0 : models.size();
    }

    @Override
    public void resetOffset() {
        // changeOffset leaves pageOffset alone, so after a reset it stays 0 and the module has no
        // further pages.
        pageOffset = 0;
    }

    @Override
    public int getPageOffset() {
        return pageOffset;
    }

    @Override
    public void changeOffset() {

    }

    @Override
    public int getPriority() {
        return 600;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ConversationSearchResultWrapper resultItem, boolean isLast) {
        ((ConversationItemViewHolder) holder).update(resultItem);
    }

    /**
     * A single match opens the conversation directly at the conversation's sent time. More matches
     * start a message sub-search within that conversation, seeded with the original keyword.
     */
    @Override
    public void onItemClick(Context context, BackStackManager manager, ConversationSearchResultWrapper resultItem) {
        if (resultItem.matchCount == 1) {
            IMTask.IMKitApi
                    .startConversation(context, Conversation.ConversationType.setValue(resultItem.type), resultItem.id, resultItem.name, resultItem.msgSentTime);
        } else {
            SubSearchableModule<MessageSearchModule.MessageSearchResultWrapper> module = new ConversationMessageSearchModule(context,
                    resultItem.conversation.getConversationType(),
                    resultItem.conversation.getTargetId(),
                    resultItem.name);
            // The sub-module gets the manager and context before it is pushed, so it can report
            // its own results through the same manager.
            module.onInit(searchManager, context);
            searchManager.startSubSearch(this, module, resultItem.searchStr);
        }
    }

    /**
     * Row model for one matched conversation. Identity and message fields are set from the
     * Conversation; name, portraitUrl and groupType come later from the lookups, so groupType
     * stays 0 for non-group rows.
     */
    public static class ConversationSearchResultWrapper {
        public String id;
        public String name;
        public String portraitUrl;
        public Conversation conversation;
        public int matchCount;
        public String searchStr;
        public int type;
        public long msgSentTime;
        public String matchStr;
        public int groupType;
        /**
         * matchStr is the text of the conversation's latest message, built according to its
         * message class. Any other message class leaves it null, and the row then shows the match
         * count instead of a highlight.
         */
        public ConversationSearchResultWrapper(String search, Conversation conversation, int matchCount) {
            this.id = conversation.getTargetId();
            this.conversation = conversation;
            this.matchCount = matchCount;
            this.searchStr = search;
            this.type = conversation.getConversationType().getValue();
            this.msgSentTime = conversation.getSentTime();

            MessageContent messageContent = conversation.getLatestMessage();
            if (messageContent instanceof TextMessage) {
                TextMessage message = (TextMessage) messageContent;
                this.matchStr = message.getContent();
            } else if (messageContent instanceof FileMessage) {
                FileMessage message = (FileMessage) messageContent;
                // File messages show a localized prefix followed by the file name.
                this.matchStr = BaseApplication.getContext().getString(R.string.rce_search_file_prefix);
                this.matchStr += message.getName();
            } else if (messageContent instanceof RichContentMessage) {
                RichContentMessage message = (RichContentMessage) messageContent;
                // Rich-content messages join title and content with one space.
                this.matchStr = message.getTitle() + " " + message.getContent();
                new StringBuilder()
                        .append(BaseApplication.getContext().getString(R.string.rce_search_rich_content_prefix))
                        .append(this.matchStr);
            } else if (messageContent instanceof GroupNoticeMessage) {
                GroupNoticeMessage message = (GroupNoticeMessage) messageContent;
                this.matchStr = message.getContent();
            } else if (messageContent instanceof ReferenceMessage) {
                ReferenceMessage message = (ReferenceMessage) messageContent;
                // Reference messages use the text the sender typed, not the quoted message.
                this.matchStr = message.getEditSendText();
            }
        }
    }

    /**
     * portraitId records which conversation the row currently shows. This lets an asynchronous
     * group portrait be dropped once the recycled row has moved on to another conversation.
     */
    private static class ConversationItemViewHolder extends BaseResultItemViewHolder<ConversationSearchResultWrapper> {
        private TextView groupTypeTextView;
        private String portraitId;
        public ConversationItemViewHolder(View itemView, boolean detailVisible) {
            super(itemView, detailVisible);
            groupTypeTextView = itemView.findViewById(R.id.iv_group_type);
        }

        @Override
        public void update(ConversationSearchResultWrapper resultItem) {
            // Groups and all other conversation types take different portrait paths, chosen by the
            // numeric conversation type.
            setConversationPortraitUrl(resultItem.id, resultItem.name, resultItem.portraitUrl, resultItem.type, portrait);

            int groupType = resultItem.groupType;
            // Hidden first so a recycled row never keeps the tag of the item it showed before.
            // Values other than 1, 2 and 4 leave the tag hidden.
            groupTypeTextView.setVisibility(View.GONE);
            if(groupType == 0){ groupTypeTextView.setVisibility(View.GONE); }
            else if(1 == groupType) { groupTypeTextView.setVisibility(View.VISIBLE);
                groupTypeTextView.setText(R.string.rce_group_tag_department);
                }
            else if(2 == groupType) {groupTypeTextView.setVisibility(View.VISIBLE);
                groupTypeTextView.setText(R.string.rce_group_tag_company);
                }
            else if(4 == groupType) {groupTypeTextView.setVisibility(View.VISIBLE);
                groupTypeTextView.setText(R.string.rce_group_tag_all);
                }
            title.setText(resultItem.name);

            // A highlight is only attempted for a single match with both strings non-empty;
            // otherwise the detail shows the match count.
            if(resultItem.matchCount == 1 &&
                    resultItem.searchStr != null && !resultItem.searchStr.isEmpty()
                    && resultItem.matchStr != null && !resultItem.matchStr.isEmpty()){
                RLog.d("resultItem.matchStr :", resultItem.matchStr);
                // The search is case-insensitive. Example: matchStr "Hello World" and keyword
                // "wor" give firstIndex 6 and nextIndex 9, so startPart is "Hello Wor" and endPart
                // is "World". If the keyword isn't in the text, firstIndex is -1 and both parts
                // stay empty.
                int firstIndex = resultItem.matchStr.toLowerCase().indexOf(resultItem.searchStr.toLowerCase());
                int nextIndex = firstIndex + resultItem.searchStr.length();
                String startPart = "";
                String endPart = "";
                if(firstIndex >= 0){
                    startPart = resultItem.matchStr.substring(0, firstIndex + resultItem.searchStr.length());
                    endPart = resultItem.matchStr.substring(firstIndex, resultItem.matchStr.length());
                }

                // Widths are measured with the detail view's own paint, so they match how the text
                // will render.
                TextPaint paint = detail.getPaint();
                float realTextWidth = paint.measureText(resultItem.matchStr);
                Resources resources = BaseApplication.getContext().getResources();
                int subWidth = 0;
                subWidth += resources.getDimensionPixelSize(R.dimen.rce_dimen_size_36);
                subWidth += resources.getDimensionPixelSize(R.dimen.rce_dimen_size_14);
                subWidth += resources.getDimensionPixelSize(R.dimen.rce_dimen_size_14);
                subWidth += resources.getDimensionPixelSize(R.dimen.rce_dimen_size_7);
                subWidth += resources.getDimensionPixelSize(R.dimen.rce_dimen_size_14);
                subWidth += resources.getDimensionPixelSize(R.dimen.rce_dimen_size_7);
                // The space available for the text is the full screen width minus the six
                // dimension sizes summed above.
                int maxWidth = getScreenWidth() - subWidth;
                // Whole text too wide but the part from the match onward fits: ellipsizing at the
                // start keeps a match near the end visible.
                if(realTextWidth > maxWidth && paint.measureText(endPart) < maxWidth){
                    detail.setEllipsize(TextUtils.TruncateAt.valueOf("START"));

                    ((StyledTextView)detail).setTextAndStyle(resultItem.matchStr, firstIndex, nextIndex);
                }else if(paint.measureText(startPart.toString()) > maxWidth - paint.measureText("...")
                        && paint.measureText(endPart.toString()) > maxWidth - paint.measureText("...")){
                    // Example: firstIndex 30 keeps characters 19 to 29. content is then "..." plus
                    // those 11 characters plus endPart, and the recomputed firstIndex is 14 unless
                    // the keyword also appears earlier in that prefix.
                    startPart = resultItem.matchStr.substring(Math.max(0, firstIndex - 11), firstIndex);
                    String content = "..." + startPart + endPart;
                    firstIndex = content.toLowerCase().indexOf(resultItem.searchStr.toLowerCase());
                    nextIndex = firstIndex + resultItem.searchStr.length();
                    detail.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    ((StyledTextView)detail).setTextAndStyle(content, firstIndex, nextIndex);
                }else{
                    // Otherwise the text fits, or the match is near the start, so end ellipsizing
                    // with the original indices keeps it visible.
                    detail.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    ((StyledTextView)detail).setTextAndStyle(resultItem.matchStr, firstIndex, nextIndex);
                }
            }else{
                // The localized string is formatted with the match count.
                detail.setText(BaseApplication.getContext().getString(R.string.search_item_chat_records, resultItem.matchCount));
            }
        }

        protected void setConversationPortraitUrl(String id, String name, String portraitUrl, int type,
                                                  ImageView portraitView) {
            // Set before any asynchronous portrait work starts, so the group callback can compare
            // against the row's current conversation.
            portraitId = id;

            if (type == Conversation.ConversationType.GROUP.getValue()) {
                setGroupPortraitUrl(id, portraitUrl, portraitView);
            } else {
                setUserPortraitUrl(id, name, portraitUrl, portraitView);
            }
        }

        protected void setUserPortraitUrl(String id, String name, String portraitUrl, final ImageView portraitView) {
            // An empty URL gets a generated default avatar, built from the name and id and loaded
            // once it is ready on the UI thread.
            if (TextUtils.isEmpty(portraitUrl)) {
                DefaultPortraitGenerate.generateDefaultAvatarAsync(name, id, new DefaultPortraitGenerate.PortraitResultCallback() {
                    @Override
                    public void onPortraitUriOnUiThread(String portraitUri) {
                        RceGlideManager
                                .getInstance().loadPortrait(portraitUri, portraitView);
                    }
                });

            } else {
                RceGlideManager.getInstance().loadPortrait(portraitUrl, portraitView);
            }
        }

        protected void setGroupPortraitUrl(final String id, String portraitUrl, final ImageView portraitView) {
            // When the group portrait does not exist, one is generated and refreshed, and the view
            // is loaded once the result arrives, if the row still shows that group.
            if (!GroupTask.getInstance().isGroupPortraitExist(portraitUrl)) {
                // A placeholder is shown immediately, so a recycled row doesn't show the previous
                // conversation's portrait while the new one is generated.
                portraitView.setImageResource(R.drawable.rce_ic_group_portrait);
                GroupTask.getInstance().generateAndRefreshGroupPortrait(id, new SimpleResultCallback<Uri>() {
                    @Override
                    public void onSuccessOnUiThread(final Uri uri) {
                        if (id.equals(portraitId)) {
                            RceGlideManager.getInstance().loadPortrait(uri, portraitView);
                        }
                    }
                });
            } else {
                RceGlideManager.getInstance().loadPortrait(portraitUrl, portraitView);
            }
        }

        protected int getScreenWidth(){
            // Uses the full display width in pixels, not the width of the detail view, when
            // deciding how the text is cut.
            DisplayMetrics metrics = BaseApplication.getContext().getResources().getDisplayMetrics();
            return metrics.widthPixels;
        }
    }

}
