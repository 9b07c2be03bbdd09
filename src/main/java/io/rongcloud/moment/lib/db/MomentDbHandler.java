/*
 * Caches a user's moment data (timeline feed ids, feeds, comments and praises) in SQLite and
 * rebuilds FeedRepo objects from it. Every instance method works through one static DbHelper that
 * the constructor replaces on each call and closeDb releases, so a handler must be constructed
 * before any read or write and closeDb ends use of all handlers at once. Writers turn repo objects
 * into ContentValues rows, mostly inside a transaction. Readers first collect feed ids from
 * t_timeline, then load each feed row and attach its comments and praises ordered by create_dt.
 */
package io.rongcloud.moment.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import io.rong.common.RLog;
import io.rongcloud.moment.lib.model.repo.CommentRepo;
import io.rongcloud.moment.lib.model.repo.FeedIdRepo;
import io.rongcloud.moment.lib.model.repo.FeedRepo;
import io.rongcloud.moment.lib.model.repo.PraiseRepo;
import io.rongcloud.moment.lib.model.repo.TimeLineRepo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MomentDbHandler {
    private static final String TAG = MomentDbHandler.class.getSimpleName();

    /**
     * Shared by all instances, so the most recent constructor call decides which user's database
     * every handler uses.
     */
    private static DbHelper dbHelper;

    public MomentDbHandler(Context context, String userId) {
        // The application context is passed so the helper does not hold on to an Activity or other
        // short-lived context.
        dbHelper = new DbHelper(context.getApplicationContext(), userId);
    }

    public static void closeDb() {
        if (dbHelper != null) {
            dbHelper.close();
            // Nulling the field makes the next constructor call open a fresh helper instead of
            // reusing a closed one.
            dbHelper = null;
        }
    }

    /**
     * 保存动态信息列表到数据库
     **/
    public void saveTimeLineToDb(String userId, TimeLineRepo repo) {
        // All rows are inserted in one transaction: if any insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back the whole batch, so none of the ids are kept.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (String feedId : repo.getFeedIds()) {
                ContentValues values = new ContentValues();
                values.put("publisher_uid", userId);
                values.put("feed_id", feedId);
                // A plain insert, not replace, so saving the same id twice for a publisher can add
                // a second timeline row, depending on the table's constraints.
                db.insert("t_timeline", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            RLog.e(TAG, "saveTimeLineToDb - " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存动态列表到数据库
     */
    public void saveFeedsToDb(List<FeedRepo> feedBeanList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.beginTransaction();
        try {
            for (FeedRepo feedRepo : feedBeanList) {
                // Feeds with status 2 are skipped entirely, so their existing rows stay as they
                // are.
                if (feedRepo.getStatus() == 2) {
                    continue;
                }

                ContentValues values = new ContentValues();
                values.put("feed_id", feedRepo.getFeedId());
                // For status 1, only feed_id and feed_status are written. Content, creator and
                // dates are left out of the replaced row.
                if (feedRepo.getStatus() == 1) {
                    values.put("feed_status", feedRepo.getStatus());
                    db.replace("t_feed", null, values);
                    continue;
                }
                // The null check means only a non-null status is written. Status 1 and 2 were
                // already handled above, so any other value reaches this point.
                if (feedRepo.getStatus() != null) {
                    values.put("feed_status", feedRepo.getStatus());
                }
                values.put("creator_id", feedRepo.getUserId());
                if (feedRepo.getFeedType() != null) {
                    values.put("feed_type", feedRepo.getFeedType());
                }
                values.put("content", feedRepo.getContent());
                values.put("create_dt", feedRepo.getCreateDt());
                values.put("update_dt", feedRepo.getUpdateDt());
                db.replace("t_feed", null, values);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            RLog.e(TAG, "saveFeedIntoDb - " + e.getMessage());
        } finally {
            db.endTransaction();
        }

        // This second pass runs after the feed transaction has ended, so feed rows are committed
        // even if the comment or praise writes below fail. Only status-0 feeds have their comments
        // and praises refreshed.
        for (FeedRepo feedRepo : feedBeanList) {
            if (feedRepo.getStatus() != 0)
                continue;

            // Old comments and praises are deleted first, so the saved set exactly mirrors the
            // lists carried by the repo. An empty or null list leaves the feed with none.
            deleteCommentsFromDb(feedRepo.getFeedId());
            deletePraisesFromDb(feedRepo.getFeedId());

            List<CommentRepo> commentRepos = feedRepo.getComments();
            if (commentRepos != null && commentRepos.size() > 0) {
                for (CommentRepo item : commentRepos) {
                    // Each child is stamped with its parent's feed id, because saveCommentsToDb
                    // skips items whose feed id is empty.
                    item.setFeedId(feedRepo.getFeedId());
                }
                saveCommentsToDb(commentRepos);
            }

            List<PraiseRepo> praises = feedRepo.getPraises();
            if (praises != null && praises.size() > 0) {
                for (PraiseRepo item : praises) {
                    item.setFeedId(feedRepo.getFeedId());
                    // Each praise is written through savePraiseToDb, so each gets its own
                    // transaction rather than one batch.
                    savePraiseToDb(item);
                }
            }
        }
    }

    /**
     * 保存点赞信息到数据库
     */
    public void savePraiseToDb(PraiseRepo bean) {
        // A null praise is ignored without touching the database.
        if (bean == null)
            return;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("feed_id", bean.getFeedId());
            values.put("user_id", bean.getUserId());
            values.put("like_id", bean.getLikeId());
            values.put("create_dt", bean.getCreateDt());
            db.replace("t_praise", null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            RLog.e(TAG, "saveCommentsToDb - " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存评论列表到数据库
     */
    public void saveCommentsToDb(List<CommentRepo> commentBeanList) {
        if (commentBeanList == null || commentBeanList.size() <= 0)
            return;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (CommentRepo bean : commentBeanList) {
                // Comments with an empty feed id or empty content are skipped silently. The rest
                // of the batch is still saved.
                if (TextUtils.isEmpty(bean.getFeedId()) || TextUtils.isEmpty(bean.getContent()))
                    continue;

                ContentValues values = new ContentValues();
                values.put("feed_id", bean.getFeedId());
                values.put("reply_from_id", bean.getUserId());
                values.put("reply_to_id", bean.getReplyToId());
                values.put("comment_id", bean.getCommentId());
                values.put("comment_content", bean.getContent());
                values.put("create_dt", bean.getCreateDt());
                // With replace, a row that conflicts on a unique column is overwritten rather than
                // duplicated. Which columns are unique depends on the table definition in
                // DbHelper.
                db.replace("t_comment", null, values);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            RLog.e(TAG, "saveCommentsToDb - " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 清空数据库
     */
    public void deleteTableData() {
        // All four tables are emptied in one transaction. If any DELETE throws, the exception is
        // swallowed and endTransaction rolls back, leaving every table unchanged.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.beginTransaction();

        try {
            db.execSQL("DELETE FROM t_timeline");
            db.execSQL("DELETE FROM t_feed");
            db.execSQL("DELETE FROM t_comment");
            db.execSQL("DELETE FROM t_praise");
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 通过 ID 获取动态
     */
    public List<FeedRepo> getFeedsByIds(List<String> feedList) {
        List<FeedRepo> feedRepoList = new ArrayList<>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String queryColumns[] = {"feed_id",
                "creator_id",
                "feed_type",
                "feed_status",
                "content",
                "position",
                "create_dt",
                "update_dt",
                "mention_ids",
                "searchable",
                "visible_scope",
                "scope_ids",
                "org_ids"};

        // Results keep the order of feedList. A repeated id is queried again and appears again.
        for (String feedId : feedList) {
            String whereClause = "feed_id = ?";
            String[] whereArgs = new String[]{String.valueOf(feedId)};
            Cursor cursor =
                    db.query("t_feed", queryColumns, whereClause, whereArgs,
                            null, null,
                            null);

            // An id with no stored row still yields a placeholder that has only the id and zero
            // create/update times. This lets callers see which requested feeds are not cached.
            if (cursor.getCount() == 0) {
                FeedRepo feedRepo = new FeedRepo();
                feedRepo.setFeedId(feedId);
                feedRepo.setCreateDt(0L);
                feedRepo.setUpdateDt(0L);
                feedRepoList.add(feedRepo);
            }

            // Only seven of the queried columns are copied into the repo. The others are selected
            // but not read here.
            while (cursor.moveToNext()) {
                FeedRepo feedRepo = new FeedRepo();
                feedRepo.setFeedId(
                        cursor.getString(cursor.getColumnIndexOrThrow("feed_id")));
                feedRepo.setUserId(cursor.getString(
                        cursor.getColumnIndexOrThrow("creator_id")));
                feedRepo.setFeedType(cursor.getInt(
                        cursor.getColumnIndexOrThrow("feed_type")));
                feedRepo.setStatus(cursor.getInt(
                        cursor.getColumnIndexOrThrow("feed_status")));
                feedRepo.setContent(cursor.getString(
                        cursor.getColumnIndexOrThrow("content")));
                feedRepo.setCreateDt(cursor.getLong(
                        cursor.getColumnIndexOrThrow("create_dt")));
                feedRepo.setUpdateDt(cursor.getLong(
                        cursor.getColumnIndexOrThrow("update_dt")));
                feedRepoList.add(feedRepo);
            }

            cursor.close();
        }

        for (FeedRepo feedRepo : feedRepoList) {
            // Every feed in the list, placeholders included, gets its comment and praise lists
            // attached. A placeholder gets empty lists, since no child rows carry its id.
            if (feedRepo == null) continue;
            List<CommentRepo> commentRepoList = getCommentsFromDb(feedRepo.getFeedId());
            feedRepo.setComments(commentRepoList);

            List<PraiseRepo> praiseRepoList = getPraisesFromDb(feedRepo.getFeedId());
            feedRepo.setLikes(praiseRepoList);
        }

        return feedRepoList;
    }

    /**
     * 从数据库获取动态列表
     */
    public List<FeedRepo> getFeedsFromDb(String targetID, int offset, int limit) {
        // 查询分为两步：1.获取动态id列表；2.获取动态列表
        List<String> feedList = getFeedIdsFromDb(targetID, offset, limit);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String queryColumns[] = {"feed_id", "creator_id",
                "feed_type", "feed_status",
                "content", "position",
                "create_dt", "update_dt",
                "mention_ids", "searchable",
                "visible_scope", "scope_ids",
                "org_ids"};

        List<FeedRepo> feedRepoList = new ArrayList<>();
        for (String feedId : feedList) {
            String whereClause = "feed_id = ?";
            String[] whereArgs = new String[]{feedId};
            Cursor cursor =
                    db.query("t_feed", queryColumns, whereClause, whereArgs,
                            null, null,
                            null);

            // Unlike getFeedsByIds, an id missing from t_feed simply adds nothing. The result can
            // therefore be shorter than the id list.
            while (cursor.moveToNext()) {
                FeedRepo feedRepo = new FeedRepo();
                feedRepo.setFeedId(
                        cursor.getString(cursor.getColumnIndexOrThrow("feed_id")));
                feedRepo.setUserId(cursor.getString(
                        cursor.getColumnIndexOrThrow("creator_id")));
                feedRepo.setFeedType(cursor.getInt(
                        cursor.getColumnIndexOrThrow("feed_type")));
                feedRepo.setStatus(cursor.getInt(
                        cursor.getColumnIndexOrThrow("feed_status")));
                feedRepo.setContent(cursor.getString(
                        cursor.getColumnIndexOrThrow("content")));
                feedRepo.setCreateDt(cursor.getLong(
                        cursor.getColumnIndexOrThrow("create_dt")));
                feedRepo.setUpdateDt(cursor.getLong(
                        cursor.getColumnIndexOrThrow("update_dt")));

                feedRepoList.add(feedRepo);
            }

            cursor.close();
        }

        for (FeedRepo feedRepo : feedRepoList) {
            List<CommentRepo> commentRepoList = getCommentsFromDb(feedRepo.getFeedId());
            feedRepo.setComments(commentRepoList);

            List<PraiseRepo> praiseRepoList = getPraisesFromDb(feedRepo.getFeedId());
            feedRepo.setLikes(praiseRepoList);
        }

        return feedRepoList;
    }

    /**
     * 根据动态id获取评论列表
     */
    public CopyOnWriteArrayList<CommentRepo> getCommentsFromDb(String feedId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String queryColumns[] = {"feed_id", "reply_from_id",
                "reply_to_id", "comment_id",
                "comment_content", "comment_type",
                "create_dt"};
        String whereClause = "feed_id = ?";
        String[] whereArgs = new String[]{String.valueOf(feedId)};
        // Ascending create_dt returns comments oldest first, which is the order they are stored in
        // on the feed.
        String orderBy = "create_dt ASC";
        Cursor cursor =
                db.query("t_comment", queryColumns, whereClause, whereArgs, null,
                        null,
                        orderBy);
        CopyOnWriteArrayList<CommentRepo> list = new CopyOnWriteArrayList<>();

        while (cursor.moveToNext()) {
            CommentRepo repo = new CommentRepo();
            // The feed id comes from the argument, not the cursor, though the two match through
            // the where clause.
            repo.setFeedId(feedId);
            repo.setUserId(cursor.getString(
                    cursor.getColumnIndexOrThrow("reply_from_id")));
            repo.setReplyToId(cursor.getString(
                    cursor.getColumnIndexOrThrow("reply_to_id")));
            repo.setCommentId(cursor.getString(
                    cursor.getColumnIndexOrThrow("comment_id")));
            repo.setContent(cursor.getString(
                    cursor.getColumnIndexOrThrow("comment_content")));
            repo.setCommentType(cursor.getInt(
                    cursor.getColumnIndexOrThrow("comment_type")));
            repo.setCreateDt(cursor.getLong(
                    cursor.getColumnIndexOrThrow("create_dt")));
            list.add(repo);
        }

        cursor.close();

        return list;
    }

    public CopyOnWriteArrayList<PraiseRepo> getPraisesFromDb(String feedId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String queryColumns[] = {"feed_id", "user_id",
                "like_id", "create_dt"};
        String whereClause = "feed_id = ?";
        String[] whereArgs = new String[]{feedId};
        // Praises are likewise returned oldest first.
        String orderBy = "create_dt ASC";
        Cursor cursor =
                db.query("t_praise", queryColumns, whereClause, whereArgs, null,
                        null,
                        orderBy);

        CopyOnWriteArrayList<PraiseRepo> list = new CopyOnWriteArrayList<>();
        while (cursor.moveToNext()) {
            PraiseRepo repo = new PraiseRepo();
            repo.setFeedId(feedId);
            repo.setUserId(cursor.getString(
                    cursor.getColumnIndexOrThrow("user_id")));
            repo.setLikeId(cursor.getString(
                    cursor.getColumnIndexOrThrow("like_id")));
            repo.setCreateDt(cursor.getLong(
                    cursor.getColumnIndexOrThrow("create_dt")));
            list.add(repo);
        }

        cursor.close();

        return list;
    }

    /**
     * 根据动态的 id 列表获取创建时间列表
     */
    public List<Long> getCreateTimeFromDb(List<Long> feedsList) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String queryColumns[] = {"create_dt"};
        List<Long> dateList = new ArrayList<>();
        // The output holds exactly one entry per input id, in the same order, with 0 standing in
        // for a missing feed. For example, ids [5, 9] with only 5 stored give [create_dt of 5, 0].
        for (Long feedId : feedsList) {
            String whereClause = "feed_id = ? ";
            String[] whereArgs = new String[]{String.valueOf(feedId)};
            Cursor cursor =
                    db.query("t_feed", queryColumns, whereClause, whereArgs,
                            null, null,
                            null);

            if (cursor.getCount() != 0) {
                // When several rows match, only the first one's create_dt is used.
                cursor.moveToNext();
                dateList.add(cursor.getLong(cursor.getColumnIndexOrThrow("create_dt")));
            } else {
                dateList.add(0L);
            }

            cursor.close();
        }

        return dateList;
    }

    public List<FeedIdRepo> getUpdateTimeFromDb(List<String> feedsList) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String queryColumns[] = {"update_dt"};
        List<FeedIdRepo> dateList = new ArrayList<>();
        for (String feedId : feedsList) {
            String whereClause = "feed_id = ? ";
            String[] whereArgs = new String[]{String.valueOf(feedId)};
            Cursor cursor =
                    db.query("t_feed", queryColumns, whereClause, whereArgs,
                            null, null,
                            null);
            if (cursor.getCount() != 0) {
                cursor.moveToNext();
                Long updateDt = cursor.getLong(
                        cursor.getColumnIndexOrThrow("update_dt"));
                dateList.add(new FeedIdRepo(feedId, updateDt));
            } else {
                // A missing feed reports update time 0, so it pairs with its id the same way as a
                // stored one. The list stays aligned with the input.
                dateList.add(new FeedIdRepo(feedId, 0L));
            }
            cursor.close();
        }

        return dateList;
    }

    /**
     * 删除动态信息列表
     **/
    public void deleteTimeLineDb(String targetID) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Each delete first checks through DbHelper that the table exists. When it does not, the
        // call does nothing.
        if (dbHelper.tableIsExist("t_timeline", db)) {
            // The id is passed as a bound argument to LIKE, so the match follows SQLite LIKE rules
            // rather than plain equality.
            db.delete("t_timeline", "publisher_uid LIKE ?", new String[]{targetID});
        }
    }

    /**
     * 将动态标记为已删除，并删除其评论和点赞
     */
    public void deleteFeedFromDb(String feedId) {
        // The feed row is kept and marked with status 1, the same status saveFeedsToDb writes with
        // a reduced row. Its comments and praises are removed outright.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (dbHelper.tableIsExist("t_feed", db)) {
            ContentValues values = new ContentValues();
            values.put("feed_status", 1);
            db.update("t_feed",
                    values,
                    "feed_id LIKE ?",
                    new String[]{String.valueOf(feedId)});

            // Children are deleted only when t_feed exists, because these calls sit inside that
            // check.
            deleteCommentsFromDb(feedId);
            deletePraisesFromDb(feedId);
        }
    }

    /**
     * 删除动态评论列表
     */
    public void deleteCommentsFromDb(String feedId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (dbHelper.tableIsExist("t_comment", db)) {
            db.delete("t_comment",
                    "feed_id LIKE ?",
                    new String[]{String.valueOf(feedId)});
        }
    }

    public void deletePraisesFromDb(String feedId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (dbHelper.tableIsExist("t_praise", db)) {
            db.delete("t_praise",
                    "feed_id LIKE ?",
                    new String[]{String.valueOf(feedId)});
        }
    }

    /**
     * 删除动态评论
     */
    public void deleteCommentFromDb(String commentId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (dbHelper.tableIsExist("t_comment", db)) {
            db.delete("t_comment",
                    "comment_id LIKE ?",
                    new String[]{String.valueOf(commentId)});
        }
    }

    /**
     * 删除点赞
     */
    public void deletePraiseFromDb(String likeId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (dbHelper.tableIsExist("t_praise", db)) {
            db.delete("t_praise",
                    "like_id LIKE ?",
                    new String[]{String.valueOf(likeId)});
        }
    }

    /**
     * 获取动态 id 列表
     */
    public List<String> getFeedIdsFromDb(String targetID, int offset, int limit) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String queryColumns[] = {"feed_id"};
        String whereClause = "publisher_uid = ?";
        String[] whereArgs = new String[]{targetID};
        // Ordering by the auto-increment _id returns ids in the order they were inserted by
        // saveTimeLineToDb.
        String orderBy = "_id ASC";
        // The SQLite "offset,limit" form: offset 20 and limit 10 gives "20,10", which skips 20
        // rows and returns up to the next 10.
        String limitStr = offset + "," + limit;
        Cursor cursor =
                db.query("t_timeline", queryColumns, whereClause, whereArgs,
                        null, null,
                        orderBy, limitStr);

        List<String> feedList = new ArrayList<>();
        while (cursor.moveToNext()) {
            feedList.add(cursor.getString(
                    cursor.getColumnIndexOrThrow("feed_id")));
        }

        cursor.close();

        return feedList;
    }

    /**
     * Each item is followed by a comma, so ["a", "b"] becomes "a,b," with a trailing separator. An
     * empty list gives an empty string.
     */
    private String convertListToString(List<String> stringList) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String item : stringList) {
            stringBuilder.append(item);
            stringBuilder.append(",");
        }
        return stringBuilder.toString();
    }

    private List<String> convertStringsToList(String strings) {
        List<String> stringList = new ArrayList<>();
        // TextUtils.isEmpty covers both null and "", and either case returns an empty list.
        if (!TextUtils.isEmpty(strings)) {
            // String.split drops trailing empty strings, so "a,b," from convertListToString turns
            // back into [a, b]. Empty items in the middle, as in "a,,b", are kept as "".
            String[] items = strings.split(",");
            for (int i = 0; i < items.length; i++) {
                stringList.add(items[i]);
            }
        }

        return stringList;
    }
}
