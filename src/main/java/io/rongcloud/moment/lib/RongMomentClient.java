/*
 * Keeps one client for the whole process, and init must run first. Until then the network handler
 * is null and every server call fails at once with UNKNOWN through fail(). Without a user id the
 * database handler also stays null, so local cache steps are skipped. Server calls go through
 * MomentNetHandler with a wrapping callback. On success, that wrapper updates the database, the
 * cover cache or the unread count before passing the answer on. Observers, covers and the count
 * are held in concurrent types because those callbacks and incoming IM messages share them.
 */
package io.rongcloud.moment.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rongcloud.moment.lib.db.MomentDbHandler;
import io.rongcloud.moment.lib.executor.BackgroundExecutor;
import io.rongcloud.moment.lib.message.MomentsCommentMessage;
import io.rongcloud.moment.lib.message.MomentsMentionMessage;
import io.rongcloud.moment.lib.message.MomentsUpdateMessage;
import io.rongcloud.moment.lib.model.FeedBeansSection;
import io.rongcloud.moment.lib.model.internal.GsonBaseResult;
import io.rongcloud.moment.lib.model.repo.CommentIdRepo;
import io.rongcloud.moment.lib.model.repo.CommentRepo;
import io.rongcloud.moment.lib.model.repo.FeedIdRepo;
import io.rongcloud.moment.lib.model.repo.FeedRepo;
import io.rongcloud.moment.lib.model.repo.HistoryMsgRepo;
import io.rongcloud.moment.lib.model.repo.PraiseRepo;
import io.rongcloud.moment.lib.model.repo.TimeLineRepo;
import io.rongcloud.moment.lib.model.repo.UnreadCountRepo;
import io.rongcloud.moment.lib.model.req.AuthReq;
import io.rongcloud.moment.lib.model.req.PraiseReq;
import io.rongcloud.moment.lib.net.MomentErrorCode;
import io.rongcloud.moment.lib.net.MomentNetHandler;
import io.rongcloud.moment.lib.net.callback.MomentCallback;
import io.rongcloud.moment.lib.net.callback.ProgressCallback;
import io.rongcloud.moment.lib.utils.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The moments (朋友圈) client: signs in to the moments server with the app server's token, fetches
 * timelines, feeds, likes, comments, covers and messages through MomentNetHandler, keeps feeds in
 * the user's moments database (MomentDbHandler), and tells its observers about new feeds and
 * unread messages that arrive as IM command messages.
 */
public class RongMomentClient {
    private static final String TAG = "RongMomentClient";
    private static final String PREFS = "rc_moment";
    /**
     * Prefix of the per-user preference key: user "u1" is stored under "authorization_u1".
     */
    private static final String KEY_AUTH = "authorization_";
    /**
     * Timeline key of the public (everyone's) feeds in the database.
     */
    private static final String PUBLIC_TIMELINE = "public_timeline";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final RongMomentClient INSTANCE = new RongMomentClient();

    private Context context;
    private String appKey;
    private String cookie;
    private String userId;
    private MomentNetHandler netHandler;
    private MomentDbHandler dbHandler;
    private IUploadFileCallback uploadFileCallback;
    /**
     * Copy-on-write, so each notification loop walks a fixed snapshot even if an observer adds or
     * removes itself while being told.
     */
    private final List<IUpdateMomentObserver> observers = new CopyOnWriteArrayList<>();
    private final Map<String, String> coverCache = new ConcurrentHashMap<>();
    /**
     * The last count sent to observers; getUnreadCount compares against it to skip repeat
     * notifications.
     */
    private volatile int unreadCount;

    private RongMomentClient() {
    }

    public static RongMomentClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, String cookie, String userId) {
        // Keeps the application context rather than the caller's, since this singleton holds it
        // for the life of the process.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.cookie = cookie;
        this.userId = userId;
        MediaUtils.init(this.context);
        netHandler = new MomentNetHandler(cookie, userId);
        // A stored authorization for this user is applied at once, so requests can be sent before
        // any new sign-in answers.
        String authorization = getAuthorizationFromLocal(userId);
        if (!TextUtils.isEmpty(authorization)) {
            netHandler.setAuth(authorization, cookie, userId);
        }
        // With an empty user id no database is opened. Later feed, like and comment calls then
        // skip their local steps until loginSuccess opens a database.
        if (!TextUtils.isEmpty(userId)) {
            dbHandler = new MomentDbHandler(this.context, userId);
        }
    }

    public void setMomentServer(String serverAddress) {
        // This does nothing before init, so the server address must be set after init.
        if (netHandler != null) {
            netHandler.setMomentServer(serverAddress);
        }
    }

    /**
     * Signs in to the moments server; the authorization it answers is kept (see
     * saveAuthorizationToLocal) and used for the next requests.
     */
    public void auth(String cookie, String userId) {
        // The cookie and user id are kept even before init, so a later loginSuccess signs in with
        // this cookie.
        this.cookie = cookie;
        this.userId = userId;
        if (netHandler == null) {
            return;
        }
        AuthReq req = new AuthReq();
        req.setCookie(cookie);
        req.setUserId(userId);
        netHandler.getAuthFromServer(req);
    }

    /**
     * Signs in again, waiting for the answer (on a background thread); the callback, if any, gets
     * the new authorization.
     */
    public void getVendorToken(final MomentCallback<String> callback) {
        if (netHandler == null) {
            if (callback != null) {
                callback.onFail(MomentErrorCode.UNKNOWN);
            }
            return;
        }
        // getAuthFromServerExecute blocks, so it runs on BackgroundExecutor. The callback is also
        // called on that background thread. cookie and userId are read when the task runs, not
        // when it is queued.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AuthReq req = new AuthReq();
                req.setCookie(cookie);
                req.setUserId(userId);
                String authorization = netHandler.getAuthFromServerExecute(req);
                if (callback == null) {
                    return;
                }
                // A null or empty answer counts as a failure.
                if (TextUtils.isEmpty(authorization)) {
                    callback.onFail(MomentErrorCode.UNKNOWN);
                } else {
                    callback.onSuccess(authorization);
                }
            }
        });
    }

    public void saveAuthorizationToLocal(String userId, String authorization) {
        if (context == null) {
            return;
        }
        // apply() writes to disk in the background, but SharedPreferences updates its in-memory
        // copy at once, so getAuthorizationFromLocal right after still sees the value.
        prefs().edit().putString(KEY_AUTH + userId, authorization).apply();
    }

    /**
     * The moments authorization kept for the user (null when not signed in yet).
     */
    public String getAuthorizationFromLocal(String userId) {
        if (context == null || userId == null) {
            return null;
        }
        return prefs().getString(KEY_AUTH + userId, null);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void loginSuccess(String userId) {
        // Opens the new user's database first, then signs in again with the cookie from init or
        // from the last auth call.
        this.userId = userId;
        if (context != null && !TextUtils.isEmpty(userId)) {
            dbHandler = new MomentDbHandler(context, userId);
        }
        auth(cookie, userId);
    }

    public void closeMomentDb() {
        // Afterwards dbHandler is null and every local step is skipped until loginSuccess or init
        // opens a database again. The cover cache and the count are reset without telling
        // observers.
        MomentDbHandler.closeDb();
        dbHandler = null;
        coverCache.clear();
        unreadCount = 0;
    }

    public String getCurrentUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    // ---- observers and IM messages ----

    public void addMomentUpdateObserver(IUpdateMomentObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeMomentUpdateObserver(IUpdateMomentObserver observer) {
        observers.remove(observer);
    }

    /**
     * Moments command messages: a new feed (update), or a new comment, like or mention (the unread
     * count is fetched again).
     */
    public void onReceiveMessage(Message message, int left, boolean offline, int cmdLeft) {
        if (message == null) {
            return;
        }
        MessageContent content = message.getContent();
        // An update message passes the sender's id to each observer. A comment or mention makes
        // the client fetch the count from the server rather than count locally. Any other content
        // is ignored.
        if (content instanceof MomentsUpdateMessage) {
            for (IUpdateMomentObserver observer : observers) {
                observer.onMomentUpdate(message.getSenderUserId());
            }
        } else if (content instanceof MomentsCommentMessage || content instanceof MomentsMentionMessage) {
            notifyUnReadMessage();
        }
    }

    /**
     * Fetches the unread message count and tells the observers.
     */
    public void notifyUnReadMessage() {
        // With no callback, only observers hear the result, and only when the count has changed.
        getUnreadCount(null);
    }

    public void clearUnReadMessage() {
        // Local only: no server call is made, and observers get 0 even when the count already was
        // 0.
        unreadCount = 0;
        for (IUpdateMomentObserver observer : observers) {
            observer.onUnReadMsgCountChanged(userId, 0);
        }
    }

    // ---- files ----

    public void setUploadFileCallback(IUploadFileCallback callback) {
        this.uploadFileCallback = callback;
    }

    /**
     * Uploads a picture through the app's upload service; returns its address, or null.
     */
    public String uploadFile(File file) {
        // Runs on the caller's thread and returns whatever the app's callback returns.
        return uploadFileCallback == null ? null : uploadFileCallback.uploadFile(file);
    }

    /**
     * Downloads url into the moments cache folder under name.
     */
    public void downLoadFile(String url, String name, Map<String, String> params, final MomentCallback<Boolean> callback,
                             ProgressCallback progressCallback) {
        if (netHandler == null) {
            fail(callback);
            return;
        }
        // The file lands in the MediaUtils cache folder under the given name.
        String path = MediaUtils.getCachePath() + File.separator + name;
        netHandler.downLoadFile(url, path, params, new MomentCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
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
        }, progressCallback);
    }

    // ---- covers ----

    public void getMomentCover(final String userId, final MomentCallback<String> callback) {
        if (netHandler == null) {
            fail(callback);
            return;
        }
        netHandler.getCoverImage(userId, new MomentCallback<String>() {
            @Override
            public void onSuccess(String url) {
                // A null address leaves the cache as it was, and a failure never clears an entry,
                // so getCoverImageUrl can return an older cover.
                if (url != null) {
                    coverCache.put(userId, url);
                }
                if (callback != null) {
                    callback.onSuccess(url);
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

    public void setMomentCover(String imageUrl, final MomentCallback<String> callback) {
        if (netHandler == null) {
            fail(callback);
            return;
        }
        netHandler.setCoverImage(imageUrl, new MomentCallback<String>() {
            @Override
            public void onSuccess(String url) {
                // The new cover is cached under the current user, because setCoverImage takes no
                // user id.
                if (url != null && userId != null) {
                    coverCache.put(userId, url);
                }
                if (callback != null) {
                    callback.onSuccess(url);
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
     * The cover last fetched for the user (null when none was fetched yet).
     */
    public String getCoverImageUrl(String userId) {
        return userId == null ? null : coverCache.get(userId);
    }

    // ---- feeds ----

    public void getPublicFeedsFromServer(String fromFeedId, int size, boolean refresh, MomentCallback<FeedBeansSection> callback) {
        if (netHandler == null) {
            fail(callback);
            return;
        }
        // Public feeds share one database key; a user's timeline is keyed by that user's id.
        netHandler.getTimeLine(fromFeedId, size, timelineCallback(PUBLIC_TIMELINE, size, refresh, callback));
    }

    public void getUserFeedsFromServer(String userId, String fromFeedId, int size, boolean refresh, MomentCallback<FeedBeansSection> callback) {
        if (netHandler == null) {
            fail(callback);
            return;
        }
        netHandler.getUserTimeLine(userId, fromFeedId, size, timelineCallback(userId, size, refresh, callback));
    }

    /**
     * A timeline answer gives feed ids: the feeds are fetched, kept in the database and handed
     * over as a section, which is the end when fewer ids than asked for came.
     */
    private MomentCallback<TimeLineRepo> timelineCallback(final String timelineKey, final int size, final boolean refresh,
                                                          final MomentCallback<FeedBeansSection> callback) {
        return new MomentCallback<TimeLineRepo>() {
            @Override
            public void onSuccess(final TimeLineRepo timeLineRepo) {
                // A null answer or a null id list is treated as an empty list.
                final List<String> ids = timeLineRepo == null || timeLineRepo.getFeedIds() == null
                        ? new ArrayList<String>() : timeLineRepo.getFeedIds();
                // The list ends when the server says so or when a short page comes back: asking
                // for 20 and getting 12 ids ends it; getting 20 with isEnd false does not.
                final boolean end = (timeLineRepo != null && timeLineRepo.isEnd()) || ids.size() < size;
                // With no ids, a refresh drops the cached timeline so the database matches the
                // empty server list. The section is then reported as the end without fetching any
                // feeds.
                if (ids.isEmpty()) {
                    if (refresh && dbHandler != null) {
                        dbHandler.deleteTimeLineDb(timelineKey);
                    }
                    FeedBeansSection section = new FeedBeansSection();
                    section.setEnd(true);
                    if (callback != null) {
                        callback.onSuccess(section);
                    }
                    return;
                }
                // The ids only name the feeds, so their contents need this second request.
                netHandler.getFeeds(ids, new MomentCallback<List<FeedRepo>>() {
                    @Override
                    public void onSuccess(List<FeedRepo> feeds) {
                        if (dbHandler != null) {
                            // The old timeline is deleted only after the feeds have arrived, so a
                            // refresh whose feed request fails keeps the cached list.
                            if (refresh) {
                                dbHandler.deleteTimeLineDb(timelineKey);
                            }
                            // The timeline's ids are saved even when feeds comes back null.
                            dbHandler.saveTimeLineToDb(timelineKey, timeLineRepo);
                            if (feeds != null) {
                                dbHandler.saveFeedsToDb(feeds);
                            }
                        }
                        FeedBeansSection section = new FeedBeansSection();
                        section.setFeedBeans(feeds == null ? new ArrayList<FeedRepo>() : feeds);
                        section.setEnd(end);
                        if (callback != null) {
                            callback.onSuccess(section);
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

            @Override
            public void onFail(MomentErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        };
    }

    public void getPublicFeedsFromDB(int offset, int limit, MomentCallback<List<FeedRepo>> callback) {
        getFeedsFromDb(PUBLIC_TIMELINE, offset, limit, callback);
    }

    public void getFeedsFromDb(final String timelineKey, final int offset, final int limit, final MomentCallback<List<FeedRepo>> callback) {
        // Reads on BackgroundExecutor and calls back on that thread. It never calls onFail: it
        // gives an empty list when no database is open or the query returns null.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<FeedRepo> feeds = dbHandler == null ? new ArrayList<FeedRepo>() : dbHandler.getFeedsFromDb(timelineKey, offset, limit);
                if (callback != null) {
                    callback.onSuccess(feeds == null ? new ArrayList<FeedRepo>() : feeds);
                }
            }
        });
    }

    public void getFeedsByFeedIds(List<String> feedIds, MomentCallback<List<FeedRepo>> callback) {
        if (netHandler == null) {
            fail(callback);
            return;
        }
        netHandler.getFeeds(feedIds, callback);
    }

    /**
     * A feed from the server; with a count above 0, that many of its comments and likes come with it.
     */
    public void getFeedFromServer(String feedId, int count, MomentCallback<FeedRepo> callback) {
        if (netHandler == null) {
            fail(callback);
            return;
        }
        // A count above 0 asks for that many comments and that many likes in the same request; 0
        // or less fetches the feed alone.
        if (count > 0) {
            netHandler.getFeed(feedId, true, count, true, count, callback);
        } else {
            netHandler.getFeed(feedId, callback);
        }
    }

    /**
     * Publishes a feed (its type, content JSON and visible organisations); the answer holds the new feed's id.
     */
    public void publishFeed(FeedRepo feed, final MomentCallback<FeedIdRepo> callback) {
        if (netHandler == null) {
            fail(callback);
            return;
        }
        // Passed straight through; the new feed is not written to the database here.
        netHandler.publishFeed(feed, callback);
    }

    public void deleteFeed(final String feedId, final MomentCallback<Boolean> callback) {
        if (netHandler == null) {
            fail(callback);
            return;
        }
        netHandler.deleteFeed(feedId, new MomentCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                // Local copies are removed only after the server agrees: the feed first, then its
                // comments and its likes.
                if (dbHandler != null) {
                    dbHandler.deleteFeedFromDb(feedId);
                    dbHandler.deleteCommentsFromDb(feedId);
                    dbHandler.deletePraisesFromDb(feedId);
                }
                if (callback != null) {
                    callback.onSuccess(ok);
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

    // ---- likes and comments ----

    public void publishLike(PraiseReq req, final MomentCallback<PraiseRepo> callback) {
        if (netHandler == null) {
            fail(callback);
            return;
        }
        netHandler.publishLike(req, new MomentCallback<PraiseRepo>() {
            @Override
            public void onSuccess(PraiseRepo praise) {
                // What is saved is the server's answer, not the request.
                if (dbHandler != null && praise != null) {
                    dbHandler.savePraiseToDb(praise);
                }
                if (callback != null) {
                    callback.onSuccess(praise);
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

    public void cancelLike(String feedId, final String likeId, final MomentCallback<Boolean> callback) {
        if (netHandler == null) {
            fail(callback);
            return;
        }
        // The server call needs only the feed id. likeId is used only to remove the local copy,
        // and a null likeId leaves that copy in the database.
        netHandler.cancelLike(feedId, new MomentCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                if (dbHandler != null && likeId != null) {
                    dbHandler.deletePraiseFromDb(likeId);
                }
                if (callback != null) {
                    callback.onSuccess(ok);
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

    public void publishComment(final CommentRepo comment, final MomentCallback<CommentIdRepo> callback) {
        if (netHandler == null) {
            fail(callback);
            return;
        }
        netHandler.publishComment(comment, new MomentCallback<CommentIdRepo>() {
            @Override
            public void onSuccess(CommentIdRepo commentIdRepo) {
                // The caller's comment object is given the server's id and saved, but only when a
                // database is open; otherwise it stays without an id.
                if (dbHandler != null && commentIdRepo != null) {
                    comment.setCommentId(commentIdRepo.getCommentId());
                    dbHandler.saveCommentsToDb(Collections.singletonList(comment));
                }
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

    public void deleteComment(String feedId, final String commentId, final MomentCallback<Boolean> callback) {
        if (netHandler == null) {
            fail(callback);
            return;
        }
        netHandler.deleteComment(feedId, commentId, new MomentCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                if (dbHandler != null) {
                    dbHandler.deleteCommentFromDb(commentId);
                }
                if (callback != null) {
                    callback.onSuccess(ok);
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

    // ---- messages (likes and comments on the user's feeds) ----

    public void getUnreadCount(final MomentCallback<UnreadCountRepo> callback) {
        if (netHandler == null) {
            fail(callback);
            return;
        }
        netHandler.getUnreadCount(new MomentCallback<UnreadCountRepo>() {
            @Override
            public void onSuccess(UnreadCountRepo repo) {
                // A null answer counts as 0. Example: with 3 stored and 3 answered, observers are
                // not called, yet the callback still receives the answer.
                int count = repo == null ? 0 : repo.getCount();
                if (count != unreadCount) {
                    unreadCount = count;
                    for (IUpdateMomentObserver observer : observers) {
                        observer.onUnReadMsgCountChanged(userId, count);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(repo);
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

    public void getUnreadMessage(MomentCallback<List<HistoryMsgRepo>> callback) {
        if (netHandler == null) {
            fail(callback);
            return;
        }
        // Passed straight through; unread messages are not stored locally.
        netHandler.getUnreadMessage(callback);
    }

    /**
     * count messages older than fromMessageId ("" for the newest).
     */
    public void getMomentMessage(int count, String fromMessageId, MomentCallback<List<HistoryMsgRepo>> callback) {
        if (netHandler == null) {
            fail(callback);
            return;
        }
        // The handler takes the count as a string, so 20 is sent as "20".
        netHandler.getHistoryMessage(fromMessageId, String.valueOf(count), callback);
    }

    public void deleteHistoryByMessageId(String messageId, MomentCallback<GsonBaseResult> callback) {
        // Wraps the single id in a one-element list for the batch call.
        deleteHistoryByMessageIds(Collections.singletonList(messageId), callback);
    }

    public void deleteHistoryByMessageIds(List<String> messageIds, MomentCallback<GsonBaseResult> callback) {
        if (netHandler == null) {
            fail(callback);
            return;
        }
        netHandler.deleteHistoryMessage(messageIds, callback);
    }

    public void clearHistoryMessage(MomentCallback<GsonBaseResult> callback) {
        if (netHandler == null) {
            fail(callback);
            return;
        }
        netHandler.clearMessages(callback);
    }

    /**
     * The shared early exit for calls made before init: the callback, if any, receives UNKNOWN.
     */
    private static void fail(MomentCallback<?> callback) {
        if (callback != null) {
            callback.onFail(MomentErrorCode.UNKNOWN);
        }
    }
}
