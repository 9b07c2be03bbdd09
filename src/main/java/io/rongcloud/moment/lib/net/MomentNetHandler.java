/*
 * Wraps each moment server endpoint in a method that builds the path, query parameters or JSON
 * body, sends the request through one MomentNetClient held for the handler's lifetime, and passes
 * the typed result or MomentErrorCode on to the caller's MomentCallback. Most asynchronous methods
 * forward results only when the caller's callback is non-null. Authorization reaches the client
 * through the constructor, setAuth, or a successful getAuthFromServer, which writes the returned
 * token back into the same client. Because of that, later requests from this handler carry the new
 * token. Endpoint paths are relative, starting with a slash, and the base address is handed to the
 * client through setMomentServer.
 */
package io.rongcloud.moment.lib.net;

import io.rongcloud.moment.lib.RongMomentClient;
import io.rongcloud.moment.lib.model.ConfigInfo;
import io.rongcloud.moment.lib.model.CoverInfo;
import io.rongcloud.moment.lib.model.internal.GsonBaseResult;
import io.rongcloud.moment.lib.model.repo.AuthRepo;
import io.rongcloud.moment.lib.model.repo.CommentIdRepo;
import io.rongcloud.moment.lib.model.repo.CommentRepo;
import io.rongcloud.moment.lib.model.repo.FeedIdRepo;
import io.rongcloud.moment.lib.model.repo.FeedNewRepo;
import io.rongcloud.moment.lib.model.repo.FeedRepo;
import io.rongcloud.moment.lib.model.repo.HistoryMsgRepo;
import io.rongcloud.moment.lib.model.repo.PraiseRepo;
import io.rongcloud.moment.lib.model.repo.TimeLineRepo;
import io.rongcloud.moment.lib.model.repo.UnreadCountRepo;
import io.rongcloud.moment.lib.model.req.AuthReq;
import io.rongcloud.moment.lib.model.req.FeedIdArrReq;
import io.rongcloud.moment.lib.model.req.PraiseReq;
import io.rongcloud.moment.lib.model.req.PublishFeedReq;
import io.rongcloud.moment.lib.net.callback.MomentCallback;
import io.rongcloud.moment.lib.net.callback.ProgressCallback;
import io.rongcloud.moment.lib.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MomentNetHandler {
    private String TAG = MomentNetHandler.class.getSimpleName();

    /**
     * Created once in the constructor and shared by every request method, so an authorization
     * change made through setAuth or getAuthFromServer applies to all requests issued afterwards
     * by this handler.
     */
    private MomentNetClient momentNetClient;

    /**
     * Paths containing %s are filled in with String.format, which inserts arguments as given
     * without URL-encoding and renders a null argument as the text "null". GET_FEED and
     * DELETE_FEED share the same path and differ only by the HTTP method the client is asked to
     * use.
     */
    private static final String GET_FEEDS = "/feed/batch";
    private static final String PUBLISH_COMMENT = "/comment";
    private static final String PUBLISH_LIKE = "/like";
    private static final String PUBLISH_FEED = "/feed";
    private static final String GET_TIME_LINE = "/timeline";
    private static final String GET_CONFIG_ALL = "/setting";
    private static final String GET_USER_TIME_LINE = "/timeline/%s";
    private static final String GET_COMMENTS = "/comments/%s";
    private static final String DELETE_FEED = "/feed/%s";
    private static final String DELETE_COMMENT = "/comment/%s/%s";
    private static final String CANCEL_LIKE = "/like/%s";
    private static final String GET_FEED = "/feed/%s";
    private static final String GET_COVER = "/setting/%s/cover";
    private static final String SET_COVER = "/setting/cover";
    private static final String AUTH = "/user/auth";
    private static final String FEED_NEW = "/feed/new";
    private static final String UNREAD_COUNT = "/message/unread_count";
    private static final String UNREAD = "/message/unread";
    private static final String HISTORY = "/message/history";
    private static final String DELETE_HISTORY_MSG = "/message/batch";
    private static final String DELETE_ALL_HISTORY_MSG = "/message/all";

    /**
     * Constructor
     *
     * @param cookie current cookie
     * @param userId current userId
     */
    public MomentNetHandler(String cookie, String userId) {
        // Only cookie and user id are passed here; an authorization value is supplied later
        // through setAuth or a successful getAuthFromServer.
        momentNetClient = new MomentNetClient(cookie, userId);
    }

    /**
     * Set moment server address
     *
     * @param serverAddress moment server address
     */
    public void setMomentServer(String serverAddress){
        momentNetClient.setMomentBaseUrl(serverAddress);
    }



    /**
     * Set the authorization value
     *
     * @param authorization current authorization info
     * @param cookie current cookie
     * @param userId current userId
     */
    public void setAuth(String authorization, String cookie, String userId) {
        momentNetClient.setAuthValue(authorization, cookie, userId);
    }

    /**
     * Gets the moment configuration
     */
    public void getMomentConfigurations(final MomentCallback<ConfigInfo> resultCallback) {
        // The callback is used here without a null check, unlike the other methods, so callers of
        // getMomentConfigurations need to pass a non-null callback.
        momentNetClient.get(GET_CONFIG_ALL, new MomentNetClient.Callback<ConfigInfo>() {
            @Override
            public void onSuccess(ConfigInfo configInfo) {
                resultCallback.onSuccess(configInfo);
            }

            @Override
            public void onFail(MomentErrorCode errorCode) {
                resultCallback.onFail(errorCode);
            }
        });
    }

    /**
     * Obtains the corresponding cover according to the user ID
     */
    public void getCoverImage(String userId, final MomentCallback<String> resultCallback) {
        // For userId "u1" the path becomes "/setting/u1/cover".
        String url = String.format(GET_COVER, userId);
        momentNetClient.get(url, new MomentNetClient.Callback<CoverInfo>() {
            @Override
            public void onSuccess(CoverInfo coverInfo) {
                // A success with a null CoverInfo is dropped: neither onSuccess nor onFail is
                // called, so the caller receives no answer. Only the cover string is passed on,
                // not the whole CoverInfo.
                if (resultCallback != null && coverInfo != null) {
                    resultCallback.onSuccess(coverInfo.getCover());
                }
            }

            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (resultCallback != null) {
                    resultCallback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Sets the cover of the current user
     */
    public void setCoverImage(String imageUrl, final MomentCallback<String> callback) {
        // Builds the body {"cover": imageUrl}. If put throws, the exception is only printed and
        // the still-empty object "{}" is sent.
        JSONObject object = new JSONObject();
        try {
            object.put("cover", imageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent as a PUT; the server's reply is parsed as CoverInfo and only its cover string
        // reaches the caller, with the same null handling as getCoverImage.
        momentNetClient.put(SET_COVER, object.toString(), new MomentNetClient.Callback<CoverInfo>() {
            @Override
            public void onSuccess(CoverInfo configInfo) {
                if (null != callback && null != configInfo) {
                    callback.onSuccess(configInfo.getCover());
                }
            }

            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (null != callback) {
                    callback.onFail(errorCode);
                }
            }
        });
    }


    /**
     * Gets the public timeline
     *
     * @param fromFd specify the starting point of time, that is, get the feed before this time. If not specified, the latest is checked
     * @param size the number
     */
    public void getTimeLine(String fromFd, int size, final MomentCallback<TimeLineRepo> resultCallback) {

        // The query string is built inline, so fromFd "abc" with size 20 yields
        // "/timeline?from_feed_id=abc&size=20". A null fromFd is sent as the literal text
        // "from_feed_id=null", not omitted.
        String netUrl = String.format("?from_feed_id=%s&size=%s", fromFd, size);
        momentNetClient.get(GET_TIME_LINE + netUrl, new MomentNetClient.Callback<TimeLineRepo>() {
            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (resultCallback != null) {
                    resultCallback.onFail(errorCode);
                }
            }

            @Override
            public void onSuccess(TimeLineRepo timeLineRepo) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(timeLineRepo);
                }
            }
        });
    }

    /**
     * Gets a specified user's timeline
     *
     * @param userId ID of the user whose timeline is fetched
     * @param fromFd specify the starting point of time, that is, get the feed before this time. If not specified, the latest is checked
     * @param size   Number of get
     */
    public void getUserTimeLine(String userId, String fromFd, int size, final MomentCallback<TimeLineRepo> resultCallback) {
        // The user id fills the path and the paging parameters are appended after it: userId "u1",
        // fromFd "f5", size 10 give "/timeline/u1?from_feed_id=f5&size=10". A null fromFd becomes
        // the literal text "null", as in getTimeLine.
        String netUrl = String.format(GET_USER_TIME_LINE, userId);
        String operator = String.format("?from_feed_id=%s&size=%s", fromFd, size);
        netUrl = netUrl + operator;

        momentNetClient.get(netUrl, new MomentNetClient.Callback<TimeLineRepo>() {
            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (resultCallback != null) {
                    resultCallback.onFail(errorCode);
                }
            }

            @Override
            public void onSuccess(TimeLineRepo timeLineRepo) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(timeLineRepo);
                }
            }
        });
    }


    /**
     * Publish a moment
     */
    public void publishFeed(FeedRepo publishFeedBean, final MomentCallback<FeedIdRepo> resultCallback) {

        // A null feed returns silently; neither callback method is called.
        if (publishFeedBean == null) {
            return;
        }

        // Only feed type, content and org ids are copied into the request; any other fields of the
        // FeedRepo are not sent.
        PublishFeedReq publishFeedEntity = new PublishFeedReq();
        publishFeedEntity.setType(publishFeedBean.getFeedType());
        publishFeedEntity.setContent(publishFeedBean.getContent());
        publishFeedEntity.setOrgIds(publishFeedBean.getOrgIds());

        // The request object is serialized to JSON with JsonUtil and posted; the reply is parsed
        // as FeedIdRepo.
        String requestBody = JsonUtil.objectToString(publishFeedEntity);
        momentNetClient.post(PUBLISH_FEED, requestBody, new MomentNetClient.Callback<FeedIdRepo>() {
            @Override
            public void onSuccess(FeedIdRepo publishFeedResult) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(publishFeedResult);
                }
            }

            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (resultCallback != null) {
                    resultCallback.onFail(errorCode);
                }
            }
        });
    }


    /**
     * Sends DELETE to "/feed/{fid}". The response body is ignored, and any success is reported to
     * the caller as true.
     */
    public void deleteFeed(String fid, final MomentCallback<Boolean> callback) {
        String netUrl = String.format(DELETE_FEED, fid);

        momentNetClient.delete(netUrl, new MomentNetClient.Callback<GsonBaseResult>() {
            @Override
            public void onSuccess(GsonBaseResult gsonBaseResult) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Convenience overload that asks for comments and likes, each with a size of 10000.
     */
    public void getFeed(String fid, final MomentCallback<FeedRepo> callback) {
        getFeed(fid, true, 10000, true, 10000, callback);
    }

    /**
     * Unlike getTimeLine, the parameters go to the client as a separate map rather than being
     * appended to the path. Booleans and sizes are converted to strings, so withComments false and
     * commentSize 5 become "false" and "5".
     */
    public void getFeed(String fid, boolean withComments, int commentSize, boolean withLikes,int likeSize, final MomentCallback<FeedRepo> callback) {
        String netUrl = String.format(GET_FEED, fid);
        Map<String, String> queries = new HashMap<>();
        queries.put("with_comments", String.valueOf(withComments));
        queries.put("comment_size", String.valueOf(commentSize));
        queries.put("with_likes", String.valueOf(withLikes));
        queries.put("like_size", String.valueOf(likeSize));

        momentNetClient.get(netUrl, queries, new MomentNetClient.Callback<FeedRepo>() {
            @Override
            public void onSuccess(FeedRepo feedBean) {
                if (callback != null) {
                    callback.onSuccess(feedBean);
                }
            }

            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }
    /**
     * Get the complete content of the specified feeds
     */
    public void getFeeds(List<String> fids, final MomentCallback<List<FeedRepo>> callback) {
        // Same defaults as the single-feed overload: comments and likes both included, each with a
        // size of 10000.
        getFeeds(fids, true, 10000, true, 10000, callback);
    }

    /**
     * Feed ids travel in a JSON body built from FeedIdArrReq, which is why this uses POST. The
     * inclusion flags go into the query string: true, 20, false, 0 gives
     * "/feed/batch?with_comments=true&comment_size=20&with_likes=false&like_size=0".
     */
    public void getFeeds(List<String> feedIdData, boolean withComments, int commentSize, boolean withLikes, int likeSize, final MomentCallback<List<FeedRepo>> callback) {

        FeedIdArrReq idArrReq = new FeedIdArrReq();
        idArrReq.setFeedIdArr(feedIdData);
        String jsonStr = JsonUtil.objectToString(idArrReq);
        StringBuffer buffer = new StringBuffer(GET_FEEDS);
        buffer.append("?with_comments=").append(withComments)
                .append("&comment_size=").append(commentSize)
                .append("&with_likes=").append(withLikes)
                .append("&like_size=").append(likeSize);

        momentNetClient.post(buffer.toString(), jsonStr, new MomentNetClient.Callback<List<FeedRepo>>() {
            @Override
            public void onSuccess(List<FeedRepo> feedBeans) {
                if (callback != null) {
                    callback.onSuccess(feedBeans);
                }
            }

            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });

    }

    /**
     * Send like
     */
    public void publishLike(PraiseReq likeReq, final MomentCallback<PraiseRepo> callback) {
        // Only the feed id is read from likeReq, so likeReq must be non-null. If put throws, the
        // exception is printed and "{}" is posted.
        JSONObject object = new JSONObject();
        try {
            object.put("feed_id", likeReq.getFeedId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The like is posted as {"feed_id": ...}, and the reply is handed back as PraiseRepo.
        momentNetClient.post(PUBLISH_LIKE, object.toString(), new MomentNetClient.Callback<PraiseRepo>() {
            @Override
            public void onSuccess(PraiseRepo bean) {
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Comment content
     */
    public void publishComment(CommentRepo commentBean, final MomentCallback<CommentIdRepo> callback) {
        // Builds the comment body from four getters; commentBean must be non-null. For null
        // values, org.json's put removes the key instead of storing JSON null. So a null reply-to
        // id leaves reply_to out of the posted body.
        JSONObject object = new JSONObject();
        try {
            object.put("feed_id", commentBean.getFeedId());
            object.put("type", commentBean.getCommentType());
            object.put("content", commentBean.getContent());
            object.put("reply_to", commentBean.getReplyToId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The server's reply is parsed as CommentIdRepo and passed on unchanged.
        momentNetClient.post(PUBLISH_COMMENT, object.toString(), new MomentNetClient.Callback<CommentIdRepo>() {
            @Override
            public void onSuccess(CommentIdRepo commentIdRepo) {
                if (callback != null) {
                    callback.onSuccess(commentIdRepo);
                }
            }

            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     *  Delete comment
     */
    public void deleteComment(String fid, String cid, final MomentCallback<Boolean> callback) {

        // Both ids fill the path in order: feed "f1" and comment "c9" give "/comment/f1/c9".
        String netUrl = String.format(DELETE_COMMENT, fid, cid);

        // As with deleteFeed, the response body is discarded and success is reported as true.
        momentNetClient.delete(netUrl, new MomentNetClient.Callback<GsonBaseResult>() {
            @Override
            public void onSuccess(GsonBaseResult gsonBaseResult) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }


    /**
     * Unlike
     */
    public void cancelLike(String fid, final MomentCallback<Boolean> callback) {
        // Sends DELETE to "/like/{fid}"; the result body is ignored and success is reported as
        // true.
        String netUrl = String.format(CANCEL_LIKE, fid);

        momentNetClient.delete(netUrl, new MomentNetClient.Callback<GsonBaseResult>() {
            @Override
            public void onSuccess(GsonBaseResult gsonBaseResult) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });

    }

    /**
     * get all comments of a moment
     */
    public void getCommentsByFid(long fid, final MomentCallback<List<CommentRepo>> callback) {
        // Here the feed id is a long, formatted in decimal, so 42 yields "/comments/42".
        String netUrl = String.format(GET_COMMENTS, fid);

        // The reply is parsed as a list of CommentRepo and handed over unchanged.
        momentNetClient.get(netUrl, new MomentNetClient.Callback<List<CommentRepo>>() {
            @Override
            public void onSuccess(List<CommentRepo> commentBeans) {
                if (callback != null) {
                    callback.onSuccess(commentBeans);
                }
            }

            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });

    }

    /**
     * Uses the raw Callback type, so the downloaded result is passed through as an untyped Object.
     * The progress wrapper lets the client always receive a non-null ProgressCallback while the
     * caller may pass null.
     */
    public void downLoadFile(String url, String path, Map<String, String> params, final MomentCallback callback, final ProgressCallback progressCallback) {
        momentNetClient.downloadFile(url, path, params, new MomentNetClient.Callback() {
            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        }, new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                if (progressCallback != null) {
                    progressCallback.onProgress(progress);
                }
            }
        });
    }

    /**
     * The request tag, file location, extra parameters and media type go to the client as given.
     * The upload result arrives as a String and is forwarded to the raw MomentCallback.
     */
    public void uploadFile(String requestTag, String fileUrl, Map<String, Object> params, String mediaType, final MomentCallback callback, final ProgressCallback progressCallback) {
        momentNetClient.uploadFile(requestTag, fileUrl, params, mediaType, new MomentNetClient.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        }, new ProgressCallback() {
            // This wrapper forwards progress only when the caller supplied a ProgressCallback, so
            // passing null for it is allowed.
            @Override
            public void onProgress(int progress) {
                if (progressCallback != null) {
                    progressCallback.onProgress(progress);
                }
            }
        });
    }


    /**
     * The third-party user gets the moment server authorization and stores it locally
     */
    public void getAuthFromServer(final AuthReq authReq) {

        // Takes no callback, so the caller cannot learn the outcome; failures are ignored.
        String requestBody = JsonUtil.objectToString(authReq);
        momentNetClient.post(AUTH, requestBody, new MomentNetClient.Callback<AuthRepo>() {
            @Override
            public void onSuccess(AuthRepo bean) {
                // On a non-null reply, the token is first installed in this handler's client,
                // together with the cookie and user id from the request. It is then saved through
                // the RongMomentClient singleton under that user id, so requests from this handler
                // use it right away.
                if (bean != null) {
                    momentNetClient.setAuthValue(bean.getAuthorization(), authReq.getCookie(), authReq.getUserId());
                    RongMomentClient.getInstance().saveAuthorizationToLocal(authReq.getUserId(), bean.getAuthorization());
                }
            }

            @Override
            public void onFail(MomentErrorCode errorCode) {
            }
        });
    }

    /**
     * Returns the token directly rather than through a callback. Unlike getAuthFromServer, it
     * neither installs the token in the client nor saves it locally; the caller must do that.
     */
    public String getAuthFromServerExecute(final AuthReq authReq) {

        String requestBody = JsonUtil.objectToString(authReq);
        // An empty AuthRepo is passed as the expected result type; the returned Object is checked
        // before casting.
        Object object  = momentNetClient.postExecute(AUTH, requestBody, new AuthRepo());
        if (object != null && object instanceof AuthRepo) {
            return  ((AuthRepo)object).getAuthorization();
        }
        // Any other outcome, a null result or one that is not an AuthRepo, yields an empty string
        // instead of null.
        return "";
    }


    /**
     * Sends the given feed id as latest_feed_id; the reply, parsed as FeedNewRepo, is forwarded
     * unchanged.
     */
    public void getFeedNew(String latestFeedId, final MomentCallback<FeedNewRepo> callback) {
        Map<String, String> queries = new HashMap<>();
        queries.put("latest_feed_id", latestFeedId);
        momentNetClient.get(FEED_NEW, queries, new MomentNetClient.Callback<FeedNewRepo>() {
            @Override
            public void onSuccess(FeedNewRepo feedNewRepo) {
                if (callback != null) {
                    callback.onSuccess(feedNewRepo);
                }
            }

            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    public void getUnreadCount(final MomentCallback<UnreadCountRepo> callback){
        // Plain GET with no parameters; the count result is forwarded unchanged when a callback is
        // present.
        momentNetClient.get(UNREAD_COUNT, new MomentNetClient.Callback<UnreadCountRepo>() {
            @Override
            public void onSuccess(UnreadCountRepo unreadCountRepo) {
                if (callback != null) {
                    callback.onSuccess(unreadCountRepo);
                }
            }

            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    public void getUnreadMessage(final MomentCallback<List<HistoryMsgRepo>> callback) {
        // Unread messages come back as the same HistoryMsgRepo list type used by
        // getHistoryMessage.
        momentNetClient.get(UNREAD, new MomentNetClient.Callback<List<HistoryMsgRepo>>() {
            @Override
            public void onSuccess(List<HistoryMsgRepo> historyMsgRepos) {
                if (callback != null) {
                    callback.onSuccess(historyMsgRepos);
                }
            }

            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * A null or empty fromMessageId leaves from_message_id out of the query entirely, while size
     * is always sent as the given string. For example, ("", "20") sends only size=20, and ("m7",
     * "20") sends both parameters.
     */
    public void getHistoryMessage(String fromMessageId, String messageSize, final MomentCallback<List<HistoryMsgRepo>> callback) {
        Map<String, String> queries = new HashMap<>();
        if (fromMessageId != null && !fromMessageId.isEmpty()) {
            queries.put("from_message_id", fromMessageId);
        }
        queries.put("size", messageSize);
        momentNetClient.get(HISTORY, queries, new MomentNetClient.Callback<List<HistoryMsgRepo>>() {
            @Override
            public void onSuccess(List<HistoryMsgRepo> historyMsgRepos) {
                if (callback != null) {
                    callback.onSuccess(historyMsgRepos);
                }
            }

            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * The ids go in a map under the key "ids", passed to the delete overload that takes a body
     * map. The full GsonBaseResult is returned to the caller rather than a boolean.
     */
    public void deleteHistoryMessage(List<String> ids, final MomentCallback<GsonBaseResult> callback) {
        Map<String, Object> map = new HashMap<>(8);
        map.put("ids", ids);
        momentNetClient.delete(DELETE_HISTORY_MSG, map, new MomentNetClient.Callback<GsonBaseResult>() {
            @Override
            public void onSuccess(GsonBaseResult gsonBaseResult) {
                if (callback != null) {
                    callback.onSuccess(gsonBaseResult);
                }
            }

            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    public void clearMessages(final MomentCallback<GsonBaseResult> callback) {
        // Deletes all messages with one DELETE and no parameters, and hands the raw GsonBaseResult
        // back to the caller.
        momentNetClient.delete(DELETE_ALL_HISTORY_MSG, new MomentNetClient.Callback<GsonBaseResult>() {
            @Override
            public void onSuccess(GsonBaseResult gsonBaseResult) {
                if (callback != null) {
                    callback.onSuccess(gsonBaseResult);
                }
            }

            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }
}
