/*
 * Searches the messages of one conversation for a keyword, resolves each sender's staff name and
 * portrait, and shows every hit as a row with the match highlighted and trimmed to the screen
 * width. search queries the IM library, collects the distinct sender ids and looks them up in a
 * single staff request. Each message then becomes a wrapper whose text depends on the message
 * type, and the wrappers go to the search manager. The view holder lays out each wrapper, and a
 * tap opens the conversation, passing the message's send time. The conversation type, id and
 * context must be set before search or rendering.
 */
package cn.rongcloud.search.newSearch;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.reference.RceReferenceMessage;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.lib.utils.RceDateUtils;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.SearchManager;
import cn.rongcloud.searchx.common.StyledTextView;
import cn.rongcloud.searchx.modules.SimpleSearchModule;
import cn.rongcloud.searchx.viewHolder.BaseResultItemViewHolder;

import io.rong.imkit.utils.RongUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageSearchModule
    extends SimpleSearchModule<MessageSearchModule.MessageSearchResultWrapper> {
  /**
   * Used both to build the result strings in search and to read colors, dimensions and dates in
   * the view holder, so it must be set before either runs.
   */
  private Context context;
  private Conversation.ConversationType conversationType;
  private String conversationId;
  protected String conversationTitle;

  public void setConversationType(Conversation.ConversationType conversationType) {
    this.conversationType = conversationType;
  }

  public void setConversationId(String conversationId) {
    this.conversationId = conversationId;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  public void setConversationTitle(String title) {
    conversationTitle = title;
  }

  @Override
  public String getHint(Context context) {
    return context.getResources().getString(R.string.rce_search);
  }

  @Override
  public void search(final String keyword) {

    // Queries the conversation set on this module. Results come back asynchronously through the
    // callback below.
    IMTask.IMLibApi.searchMessages(
        conversationType,
        conversationId,
        keyword,
        0,
        0L,
        new RongIMClient.ResultCallback<List<Message>>() {
          @Override
          public void onSuccess(final List<Message> messages) {
            // An empty or null result skips the staff lookup and reports the list as it came in.
            if (messages != null && !messages.isEmpty()) {
              // The set removes repeated senders, so each staff record is requested only once even
              // when one person sent many hits.
              Set<String> senderIds = new HashSet<>();
              for (Message msg : messages) {
                senderIds.add(msg.getSenderUserId());
              }

              UserTask.getInstance()
                  .getStaffInfoList(
                      new ArrayList<>(senderIds),
                      new Callback<List<StaffInfo>>() {
                        @Override
                        public void onSuccess(List<StaffInfo> data) {
                          List<MessageSearchResultWrapper> wrappers = new ArrayList<>();
                          for (Message message : messages) {
                            MessageSearchResultWrapper wrapper = new MessageSearchResultWrapper();
                            wrapper.sendTime = message.getSentTime();
                            wrapper.keyword = keyword;
                            // Starts as the raw sender id, so a sender with no matching staff
                            // record is still shown by id.
                            wrapper.senderName = message.getSenderUserId();
                            wrapper.senderId = message.getSenderUserId();

                            // Picks the searchable text by message type. A file is shown as a
                            // prefix plus the file name, rich content as title and body joined by
                            // a space, and a group notice as a label and colon before its text.
                            // Any other type gets an empty string.
                            if (message.getContent() instanceof TextMessage) {
                              wrapper.messageContent = ((TextMessage) message.getContent()).getContent();
                            } else if (message.getContent() instanceof FileMessage) {
                              FileMessage fileMessage = (FileMessage) message.getContent();
                              wrapper.messageContent =
                                  MessageSearchModule.this.context.getString(R.string.rce_search_file_prefix)
                                      + fileMessage.getName();
                            } else if (message.getContent() instanceof RichContentMessage) {
                              RichContentMessage richContentMessage = (RichContentMessage) message.getContent();
                              wrapper.messageContent =
                                  richContentMessage.getTitle()
                                      + " "
                                      + richContentMessage.getContent();
                            } else if (message.getContent() instanceof GroupNoticeMessage) {
                              GroupNoticeMessage groupNoticeMessage =
                                  (GroupNoticeMessage) message.getContent();
                              wrapper.messageContent = MessageSearchModule.this.context.getString(R.string.rce_group_notice)
                                      + ":" + groupNoticeMessage.getContent();
                            } else if (message.getContent() instanceof RceReferenceMessage) {
                              wrapper.messageContent =
                                  ((RceReferenceMessage) message.getContent()).getEditSendText();
                            } else {
                              wrapper.messageContent = "";
                            }

                            // Linear scan over the returned staff. The first record whose user id
                            // equals the sender id supplies the name and portrait.
                            for (StaffInfo staffInfo : data) {
                              if (message.getSenderUserId().equals(staffInfo.getUserId())) {
                                wrapper.senderName = staffInfo.getName();
                                wrapper.senderPortrait = staffInfo.getPortraitUrl();
                                break;
                              }
                            }

                            wrappers.add(wrapper);
                          }
                          // Wrappers keep the order of the messages returned by the search.
                          searchManager.onModuleSearchComplete(
                              MessageSearchModule.this, keyword, wrappers);
                        }

                        @Override
                        public void onFail(RceErrorCode errorCode) {
                          // On staff lookup failure wrappers are still built, with no staff
                          // records, so each sender falls back to the sender id.
                          onSuccess(new ArrayList<StaffInfo>());
                        }
                      });
            } else {
              searchManager.onModuleSearchComplete(MessageSearchModule.this, keyword, messages);
            }
          }

          @Override
          public void onError(RongIMClient.ErrorCode e) {
            // A failed message search reports completion for every module through the singleton
            // manager, without passing any results for this one.
            SearchManager.getInstance().onAllModuleSearchComplete(keyword);
          }
        });
  }

  @Override
  public String getCategoryName(Context context) {
    return context.getString(R.string.rce_search_conversation_category);
  }

  @Override
  public int getItemViewType(MessageSearchResultWrapper resultItem, int position) {
    return R.layout.rce_searchx_message_result_item;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
      View itemView, int viewType, List<MessageSearchResultWrapper> data) {
    // Every row uses the same message layout and is built with the detail line shown.
    return new MessageItemViewHolder(itemView, true);
  }

  @Override
  public int getTotalSearchResultCount(List<MessageSearchResultWrapper> data) {
    return data.size();
  }

  @Override
  public int getItemCount(List<MessageSearchResultWrapper> data) {
    return data == null ? 0 : data.size();
  }

  /**
   * changeOffset does nothing, so the page offset is only set here, back to zero.
   */
  @Override
  public void resetOffset() {
    pageOffset = 0;
  }

  @Override
  public void changeOffset() {}

  @Override
  public int getPageOffset() {
    return pageOffset;
  }

  @Override
  public void onBindViewHolder(
      RecyclerView.ViewHolder holder, MessageSearchResultWrapper item, boolean isShowDetail) {
    ((MessageItemViewHolder) holder).update(item);
  }

  @Override
  public void onItemClick(
      Context context, BackStackManager backStackManager, MessageSearchResultWrapper resultItem) {
    // Opens the conversation this module was built for and passes the tapped message's send time.
    IMTask.IMKitApi.startConversation(
        context, conversationType, conversationId, conversationTitle, resultItem.sendTime);
  }

  @Override
  public String getSearchWord() {
    return null;
  }

  /**
   * Binds one wrapper to a row: portrait, sender name, formatted send time, and a detail line
   * trimmed so that the keyword match stays visible.
   */
  private class MessageItemViewHolder extends BaseResultItemViewHolder<MessageSearchResultWrapper> {
    private TextView timeTextView;

    public MessageItemViewHolder(View itemView, boolean isShowDetail) {
      super(itemView, isShowDetail);
      timeTextView = itemView.findViewById(R.id.rce_time);
    }

    @Override
    public void update(MessageSearchResultWrapper item) {
      CharacterStyle highlightStyle =
          new ForegroundColorSpan(
              ContextCompat.getColor(MessageSearchModule.this.context, R.color.rce_search_highlight));
      setUserPortraitUrl(item.senderId, item.senderName, item.senderPortrait, portrait);
      title.setText(item.senderName);
      String time = RceDateUtils.getConversationListFormatDate(item.sendTime, MessageSearchModule.this.context);
      timeTextView.setText(time);
      String prefixText = "";
      String suffixText = "";
      String ellipsisStr= "...";

      // The match is found without regard to case. If the keyword is absent, start is -1 and end
      // is the keyword length minus one.
      int start = item.messageContent.toLowerCase().indexOf(item.keyword.toLowerCase());
      int end = start + item.keyword.length();
      // Prefix and suffix are filled only when the match does not begin the text. The prefix runs
      // from the start through the end of the match, and the suffix runs from the match start to
      // the end of the text. For example, "hello world" with "wor" gives start 6, end 9, prefix
      // "hello wor" and suffix "world".
      if (start >= 1) {
        prefixText = item.messageContent.substring(0, start + item.keyword.length());
        suffixText = item.messageContent.substring(start, item.messageContent.length());
      }

      TextPaint textPaint = detail.getPaint();
      float contentLength = textPaint.measureText(item.messageContent);

      Resources resources = MessageSearchModule.this.context.getResources();
      // !!! 如果修改了 View 中的 paddingStart, marginStart, 记得修改了这里
      int spareWidth = resources.getDimensionPixelSize(R.dimen.rce_dimen_size_36) +
              resources.getDimensionPixelSize(R.dimen.rce_dimen_size_14) +
              resources.getDimensionPixelSize(R.dimen.rce_dimen_size_14) +
              resources.getDimensionPixelSize(R.dimen.rce_dimen_size_7) +
              resources.getDimensionPixelSize(R.dimen.rce_dimen_size_14) +
              resources.getDimensionPixelSize(R.dimen.rce_dimen_size_7);

      float remainWidth = RongUtils.getScreenWidth() - spareWidth;
      // Only text wider than that room is trimmed. Both halves are compared against the room less
      // two ellipsis widths and a further 100 pixels.
      if (contentLength > remainWidth) {
        float prefixLength = textPaint.measureText(prefixText);
        float suffixLength = textPaint.measureText(suffixText);
        if (prefixLength > remainWidth - (2 * textPaint.measureText(ellipsisStr)) - 100
            && suffixLength > remainWidth - (2 * textPaint.measureText(ellipsisStr)) - 100) {
          // Shows up to three characters on each side of the match wrapped in ellipses; the
          // highlight range is shifted by the characters kept before it plus the ellipsis length.
          int from = Math.max(0, start - 3);
          // For example, "abcdefghij" with keyword "fg" gives start 5 and end 7, so from is 2 and
          // to is 10. The text becomes "...cdefghij..." and the highlight runs from 6 to 8, which
          // is "fg".
          int to = Math.min(item.messageContent.length(), end + 3);
          String content =
              ellipsisStr + item.messageContent.substring(from, to) + ellipsisStr;
          ((StyledTextView) detail)
              .setTextAndStyle(
                  content, start - from + ellipsisStr.length(), end - from + ellipsisStr.length());
        } else if (textPaint.measureText(prefixText)
            <= remainWidth - (2 * textPaint.measureText(ellipsisStr)) - 100) {
          // Everything up to the end of the match fits, so the tail is cut and the match stays
          // visible.
          detail.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
          ((StyledTextView) detail).setTextAndStyle(item.messageContent, start, end);
        } else if (textPaint.measureText(suffixText)
            <= remainWidth - (2 * textPaint.measureText(ellipsisStr)) - 100) {
          // Everything from the match onward fits, so the beginning is cut instead.
          detail.setEllipsize(TextUtils.TruncateAt.valueOf("START"));
          ((StyledTextView) detail).setTextAndStyle(item.messageContent, start, end);
        } else {
          ((StyledTextView) detail).setTextAndStyle(item.messageContent, start, end);
        }
      } else {
        ((StyledTextView) detail).setTextAndStyle(item.messageContent, start, end);
      }
    }

    /**
     * With no portrait URL, a default avatar is generated asynchronously from the name and id and
     * loaded when the callback runs on the UI thread. Otherwise the URL is loaded directly.
     */
    protected void setUserPortraitUrl(
        String userId, final String userName, String portraitUri, final ImageView portraitImageView) {
      if (TextUtils.isEmpty(portraitUri)) {
        DefaultPortraitGenerate.generateDefaultAvatarAsync(
            userName,
            userId,
            new DefaultPortraitGenerate.PortraitResultCallback() {
              @Override
              public void onPortraitUriOnUiThread(String b64PortraitUri) {
                RceGlideManager.getInstance().loadPortrait(Uri.parse(b64PortraitUri), portraitImageView);
              }
            });
      } else {
        RceGlideManager.getInstance().loadPortrait(Uri.parse(portraitUri), portraitImageView);
      }
    }
  }

  /**
   * Filled in search and read by the view holder. sendTime is both the displayed time and the
   * value passed when a tapped result opens the conversation.
   */
  public static class MessageSearchResultWrapper {
    String senderId;
    String senderName;
    String senderPortrait;
    String messageContent;
    String keyword;
    long sendTime;
  }
}
