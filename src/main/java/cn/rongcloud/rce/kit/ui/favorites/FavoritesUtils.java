/*
 * Converts between chat messages and stored favourite records and formats favourite times for
 * display. Saving goes from message to record: renderFavoritesInfoFromMessage or
 * renderFavoritesInfoFromMoment fill the record's metadata, then renderMessageContentToJson lets a
 * type-specific handler see the message before its content is encoded to a string. Loading goes
 * the other way in renderByteToMessageContent, which rebuilds the content class for a type name,
 * lets the matching handler finish decoding and attaches the content to the message.
 * getFormattingDate picks a relative or calendar form by comparing the creation time with the
 * current time.
 */
package cn.rongcloud.rce.kit.ui.favorites;

import android.content.Context;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.handler.DefaultMessageHandler;
import cn.rongcloud.rce.kit.ui.favorites.handler.GifImageMessageHandler;
import cn.rongcloud.rce.kit.ui.favorites.handler.ImageMessageHandler;
import cn.rongcloud.rce.kit.ui.favorites.handler.LocationMessageHandler;
import cn.rongcloud.rce.kit.ui.favorites.handler.RceMessageHandler;
import cn.rongcloud.rce.kit.ui.favorites.handler.SightMessageHandler;
import cn.rongcloud.rce.kit.ui.favorites.handler.VoiceMessageHandler;
import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.model.FavoritesContentInfo;
import cn.rongcloud.rce.lib.model.FavoritesInfo;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

// 收藏工具类
public class FavoritesUtils {

    /**
     * 转换成json
     *
     * @param message 消息
     * @return 消息内容转成的json
     */
    public static String renderMessageContentToJson(Context context, Message message) {
        RceMessageHandler handler;

        // The type name picks the encoding handler: voice, image, short-video and location
        // messages get their own, and every other type name uses the default handler. A null type
        // name throws NullPointerException, as any switch on a null String does.
        switch (message.getObjectName()) {
            case "RC:VcMsg":
                handler = new VoiceMessageHandler(context);
                break;
            case "RC:ImgMsg":
                handler = new ImageMessageHandler(context);
                break;
            case "RC:SightMsg":
                handler = new SightMessageHandler(context);
                break;
            case "RC:LBSMsg":
                handler = new LocationMessageHandler(context);
                break;
            default:
                handler = new DefaultMessageHandler(context);
                break;
        }
        // The handler sees the message before its content is encoded, so any change it makes to
        // that content is part of the returned string.
        handler.encodeMessage(message);
        MessageContent content = message.getContent();
        byte[] bytes = content.encode();
        // The bytes become a String through the platform default charset.
        return new String(bytes);
    }

    /**
     * byte[]转MessageContent
     *
     * @param message 消息
     * @param objectName content类型
     * @param content byte数组
     * @return MessageContent
     */
    public static MessageContent renderByteToMessageContent(
            Context context, Message message, String objectName, byte[] content) {
        MessageContent messageContent;
        RceMessageHandler handler = null;

        // Each known type name builds its content class directly from the bytes. Voice and
        // high-quality voice share the voice class and handler, while file, text and rich-content
        // types go to the default handler. An unknown name gives null content and no handler.
        switch (objectName) {
            case "RC:VcMsg":
            case "RC:HQVCMsg":
                messageContent = new VoiceMessage(content);
                handler = new VoiceMessageHandler(context);
                break;
            case "RC:LBSMsg":
                messageContent = new LocationMessage(content);
                handler = new LocationMessageHandler(context);
                break;
            case "RC:ImgMsg":
                messageContent = new ImageMessage(content);
                handler = new ImageMessageHandler(context);
                break;
            case "RC:GIFMsg":
                messageContent = new GIFMessage(content);
                handler = new GifImageMessageHandler(context);
                break;
            case "RC:FileMsg":
                messageContent = new FileMessage(content);
                handler = new DefaultMessageHandler(context);
                break;
            case "RC:SightMsg":
                messageContent = new SightMessage(content);
                handler = new SightMessageHandler(context);
                break;
            case "RC:TxtMsg":
                messageContent = new TextMessage(content);
                handler = new DefaultMessageHandler(context);
                break;
            case "RC:ImgTextMsg":
                messageContent = new RichContentMessage(content);
                handler = new DefaultMessageHandler(context);
                break;
            default:
                messageContent = null;
                break;
        }
        // 不支持的类型没有对应的handler
        if (handler != null) {
            // The handler gets both the message and the new content before setContent attaches
            // that content below.
            handler.decodeMessage(message, messageContent);
        }
        // This also runs for unknown types, so the message's previous content is replaced by null
        // and null is returned; callers must check for it.
        message.setContent(messageContent);
        return messageContent;
    }

    /**
     * 消息转info
     *
     * @param message 消息
     * @return FavoritesInfo
     */
    public static FavoritesInfo renderFavoritesInfoFromMessage(Context context, Message message) {
        // 构建info
        FavoritesInfo info = new FavoritesInfo();
        // The creation date keeps the message's sent time, while the update date is the moment of
        // saving.
        info.setCreateDate(message.getSentTime());
        info.setUpdateDate(System.currentTimeMillis());
        info.setScope("message");
        // The stored type is the message's type name, the same key renderByteToMessageContent
        // switches on when the record is loaded again.
        info.setType(message.getObjectName());
        // Search text is read before encoding, so it comes from the content as it was before the
        // handler sees it.
        info.setSearchContent(getSearchContent(message));
        // 构建info里的content
        FavoritesContentInfo contentInfo = new FavoritesContentInfo();
        contentInfo.setSenderId(message.getSenderUserId());
        // getSourceType throws for any conversation type other than private, group and public
        // service, so only those can be saved through this method.
        contentInfo.setSourceType(getSourceType(message.getConversationType()));
        contentInfo.setTargetId(message.getTargetId());
        contentInfo.setContentId(message.getUId());
        message.setSentTime(info.getCreateDate());
        // 消息内容转json
        contentInfo.setContent(renderMessageContentToJson(context, message));
        info.setFavoritesContentInfo(contentInfo);

        return info;
    }

    /**
     * 朋友圈数据转info
     *
     * @param message 消息数据
     * @return FavoritesInfo
     */
    public static FavoritesInfo renderFavoritesInfoFromMoment(Context context, Message message) {
        // 构建info
        FavoritesInfo info = new FavoritesInfo();
        // Unlike chat favourites, both dates are the time of saving rather than the message's sent
        // time.
        info.setCreateDate(System.currentTimeMillis());
        info.setUpdateDate(info.getCreateDate());
        info.setScope("message");
        info.setType(message.getObjectName());
        info.setSearchContent(getSearchContent(message));
        // 构建info里的content
        FavoritesContentInfo contentInfo = new FavoritesContentInfo();
        contentInfo.setSenderId(message.getSenderUserId());
        // The source type is fixed to moment instead of being derived from the conversation type,
        // so no conversation type check applies here.
        contentInfo.setSourceType(FavoritesTask.FavoritesSourceType.SOURCE_TYPE_MOMENT.getValue());
        contentInfo.setTargetId(message.getTargetId());
        contentInfo.setContentId(message.getUId());
        // Only image content gets a URL, taken from its remote URI; other content types leave it
        // unset.
        if (message.getContent() instanceof ImageMessage) {
            contentInfo.setUrl(((ImageMessage) message.getContent()).getRemoteUri().toString());
        }

        message.setSentTime(message.getSentTime());
        // 消息内容转json
        contentInfo.setContent(renderMessageContentToJson(context, message));
        info.setFavoritesContentInfo(contentInfo);

        return info;
    }

    /**
     * 获取消息搜索关键字
     *
     * @param message 消息
     * @return 搜索关键字
     */
    public static String getSearchContent(Message message) {
        // Starting from an empty string means content of any other type, or no content at all,
        // yields "" rather than null.
        String searchContent = "";
        if (message.getContent() instanceof TextMessage) {
            searchContent = ((TextMessage) message.getContent()).getContent();
        } else if (message.getContent() instanceof FileMessage) {
            searchContent = ((FileMessage) message.getContent()).getName();
        } else if (message.getContent() instanceof LocationMessage) {
            searchContent = ((LocationMessage) message.getContent()).getPoi();
        } else if (message.getContent() instanceof RichContentMessage) {
            searchContent = ((RichContentMessage) message.getContent()).getTitle();
        }
        return searchContent;
    }

    /**
     * 获取消息来源
     *
     * @param conversationType 会话类型
     * @return 消息来源
     */
    public static int getSourceType(Conversation.ConversationType conversationType) {
        int sourceType;
        // Any conversation type without a case throws IllegalStateException, and a null type
        // throws NullPointerException, so callers get no fallback value.
        switch (conversationType) {
            case PRIVATE:
                {
                    sourceType = FavoritesTask.FavoritesSourceType.SOURCE_TYPE_PRIVATE.getValue();
                    break;
                }
            case GROUP:
                {
                    sourceType = FavoritesTask.FavoritesSourceType.SOURCE_TYPE_GROUP.getValue();
                    break;
                }
            case APP_PUBLIC_SERVICE:
                {
                    sourceType =
                            FavoritesTask.FavoritesSourceType.SOURCE_TYPE_PUBLIC_SERVICE.getValue();
                    break;
                }
            default:
                throw new IllegalStateException("favorites does not support this type of conversation");
        }
        return sourceType;
    }

    /**
     * Picks the display form by comparing calendar fields of the creation time and now, year
     * first. The same hour gives minutes ago, the same day gives hour and minute, the previous day
     * of the same month gives the yesterday pattern, and anything else gives the calendar pattern.
     * Both times are read in the device's default time zone.
     */
    public static String getFormattingDate(long createTime, Context context) {
        // 1.获取当前时间 年月日 时分秒
        long currentTime = System.currentTimeMillis();
        // 2.获取创建时间的的年月日 时分秒
        Calendar createCalendar = getCalendar(createTime);
        // 3.获取当前时间的年月日 时分秒
        Calendar currentCalendar = getCalendar(currentTime);
        if (createCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)) { // 今年.
            if (createCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)) { // 同月.
                if (createCalendar.get(Calendar.DAY_OF_MONTH)
                        == currentCalendar.get(Calendar.DAY_OF_MONTH)) { // 同天
                    if (createCalendar.get(Calendar.HOUR_OF_DAY)
                            == currentCalendar.get(Calendar.HOUR_OF_DAY)) { // 同一小时
                        // 对比分钟
                        long minuteInt =
                                currentCalendar.get(Calendar.MINUTE)
                                        - createCalendar.get(Calendar.MINUTE);
                        String formattingMinute;
                        if (minuteInt < 2) {
                            formattingMinute =
                                    context.getResources()
                                            .getString(R.string.rce_favorites_time_format_minute);
                        } else {
                            // 只显示 x分钟 前
                            formattingMinute =
                                    String.format(
                                            context.getResources()
                                                    .getString(
                                                            R.string.rce_favorites_time_format_minutes),
                                            minuteInt);
                        }
                        return formattingMinute;
                    } else {
                        // 对比小时
                        return formatDate(
                                context, createTime, R.string.rce_favorites_time_format_hour_minute);
                    }
                } else if (createCalendar.get(Calendar.DAY_OF_MONTH)
                        == currentCalendar.get(Calendar.DAY_OF_MONTH) - 1) {
                    // 昨天
                    return formatDate(context, createTime, R.string.rce_favorites_time_yesterday);
                } else {
                    return formatDate(
                            context,
                            createTime,
                            R.string.rce_favorites_time_format_this_year_calendar);
                }
            } else {
                return formatDate(
                        context, createTime, R.string.rce_favorites_time_format_this_year_calendar);
            }
        } else {
            return formatDate(
                    context, createTime, R.string.rce_favorites_time_format_this_year_calendar);
        }
    }

    /**
     * Returns a new Calendar in the default time zone and locale, set to the given epoch
     * milliseconds.
     */
    private static Calendar getCalendar(Long time) {
        Date currentDate = new Date(time);
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(currentDate);
        return currentCalendar;
    }

    private static String formatDate(Context context, long createTime, int pattern) {
        // A new formatter is built on every call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared. The Chinese locale fixes month and weekday names regardless of
        // device language, and the long is formatted as epoch milliseconds.
        return new SimpleDateFormat(context.getString(pattern), Locale.CHINA).format(createTime);
    }
}
