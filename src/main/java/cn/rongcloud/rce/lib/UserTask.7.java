package cn.rongcloud.rce.lib;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.InternalStaffList;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.SearchUtils;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserTask extends ITask {

    public void searchALLStaffAndFileRobotFromDb(final String keyword, final String fileRobotId, final Callback callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                final int searchCount = searchStaffAndFileCount(keyword, fileRobotId);
                callback.onSuccess(searchCount);
            }
        });
    }

    private int searchStaffAndFileCount(String keyword, String rebotId) {
        DbHelper dbHelper = taskDispatcher.getDbHelper();
        if (dbHelper == null) {
            RceLog.e(TAG, "searchStaffAndFileRobotFromDb db is not init");
            return 0;
        }
        if (TextUtils.isEmpty(keyword)) {
            return 0;
        }
        // Every search path below binds the escaped keyword. If escaping leaves nothing, the
        // search returns empty without querying.
        String finalKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(finalKeyword)) {
            return 0;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String staffSearchSql = getAllStaffCountSearchSql(finalKeyword, rebotId);
        // 用转义后的关键字绑定 SQL 中的占位符
        List<String> args = new ArrayList<>();
        staffSearchSql = bindSearchArgs(staffSearchSql, finalKeyword, String.valueOf(rebotId), args);
        Cursor cursor = db.rawQuery(staffSearchSql, args.toArray(new String[0]));
        int count = 0;
        // The result has one row per SELECT in the union, so the per-row counts are added
        // together.
        while (cursor.moveToNext()) {
            count += cursor.getLong(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Returns one page of staff and matching robots. Columns 0 to 5 are read by position, so the
     * select lists of both union branches must keep this order.
     */
    private List<SearchStaffInfo> searchStaffAndFileRobotFromDb(String keyword, String rebotId, int limit, int offset) {
        List<SearchStaffInfo> staffInfos = new ArrayList<>();
        DbHelper dbHelper = taskDispatcher.getDbHelper();
        if (dbHelper == null) {
            return staffInfos;
        }
        if (TextUtils.isEmpty(keyword)) {
            return staffInfos;
        }
        String finalKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(finalKeyword)) {
            return staffInfos;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String staffSearchSql = getStaffSearchSql(finalKeyword, rebotId);
        // Limit and Offset go after ORDER BY and before binding. They are numbers concatenated
        // into the SQL, so they add no "?" markers.
        staffSearchSql = staffSearchSql + " Limit " + limit + " Offset " + offset;
        List<String> args = new ArrayList<>();
        staffSearchSql = bindSearchArgs(staffSearchSql, finalKeyword, String.valueOf(rebotId), args);
        Cursor cursor = db.rawQuery(staffSearchSql, args.toArray(new String[0]));
        while (cursor.moveToNext()) {
            SearchStaffInfo staffInfo = new SearchStaffInfo();
            staffInfo.setId(cursor.getString(0));
            String name = cursor.getString(1);
            staffInfo.setName(name);
            if (null != name) {
                // Ranges are computed against the raw keyword, not the escaped one. The end is
                // stored as end + 1, so it is exclusive. For example, a range of 2..3 is stored as
                // start 2, end 4.
                SearchUtils.Range nameRange = SearchUtils.rangeOfKeyword(name, keyword);
                if (null != nameRange) {
                    staffInfo.setNameMatchStart(nameRange.getStart());
                    staffInfo.setNameMatchEnd(nameRange.getEnd() + 1);
                }
            }
            staffInfo.setPortraitUrl(cursor.getString(2));
            String alias = cursor.getString(3);
            if (!TextUtils.isEmpty(alias)) {
                staffInfo.setAlias(alias);
                SearchUtils.Range aliasRange = SearchUtils.rangeOfKeyword(alias, keyword);
                if (null != aliasRange) {
                    staffInfo.setAliasMatchStart(aliasRange.getStart());
                    staffInfo.setAliasMatchEnd(aliasRange.getEnd() + 1);
                }
            }
            // A start of -1 after the range step means no range was set. It is rewritten to -2, so
            // consumers can tell a field that was searched but did not match.
            if (staffInfo.getNameMatchStart() == -1) {
                staffInfo.setNameMatchStart(-2);
            }
            if (staffInfo.getAliasMatchStart() == -1) {
                staffInfo.setAliasMatchStart(-2);
            }
            staffInfo.setExecutive(cursor.getInt(4) == 1);
            staffInfo.setDepartName(cursor.getString(5));
            // Rows with an empty uid are dropped after being built.
            if (!TextUtils.isEmpty(staffInfo.getId())) {
                staffInfos.add(staffInfo);
            }
        }
        cursor.close();
        return staffInfos;
    }

    private String getAllStaffCountSearchSql(String keyword, String rebotId) {
        // This must keep the same WHERE structure as getStaffSearchSql so that the total matches
        // what paging returns. name_pinyin_full is matched with a "$" before the keyword.
        String staffSearchSql = "SELECT count(*)"
                + " FROM t_staff LEFT JOIN t_depart ON depart_id = t_depart.uid"
                + " WHERE (t_staff.name LIKE '%?%' ESCAPE '/' OR t_staff.name_pinyin_initial LIKE '%?%' ESCAPE '/'"
                + " OR t_staff.name_pinyin_full LIKE '%$?%' ESCAPE '/'"
                + " OR t_staff.alias LIKE '%?%' ESCAPE '/' OR t_staff.alias_pinyin_initial LIKE '%?%' ESCAPE '/'"
                + " OR t_staff.alias_pinyin_full LIKE '%$?%' ESCAPE '/' OR t_staff.staff_no = '?'";
        // Mobile and tel are searched only when the keyword has at least 4 characters. Shorter
        // digit strings would match too many numbers. getStaffSearchSql applies the same rule, so
        // the count and the page always use the same conditions.
        if (keyword.length() >= 4) {
            staffSearchSql += " OR t_staff.mobile LIKE '%?%' ESCAPE '/' OR t_staff.tel LIKE '%?%' ESCAPE '/'";
        }
        staffSearchSql += " OR t_staff.email LIKE '?' ESCAPE '/') ";

        // Without cached own staff info, no user_type or friend filter is added and all matching
        // staff are counted. A visitor sees only friends. Other users see every user_type 0 row,
        // plus user_type 1 rows only when they are friends.
        StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
        if (staffInfo != null) {
            if (!UserType.VISITOR.equals(staffInfo.getUserType())) {
                staffSearchSql += "AND (t_staff.user_type = 0 OR (t_staff.user_type = 1  AND t_staff.uid IN (SELECT uid FROM t_friends)))";
            } else {
                staffSearchSql += "AND t_staff.uid IN (SELECT uid FROM t_friends)";
            }
        }
        // The second SELECT counts matching robots limited to the one robot uid. The caller sums
        // every row of the result.
        staffSearchSql += " union SELECT count(*) FROM t_robot WHERE"
                + " (name LIKE '%?%' ESCAPE '/' OR name_pinyin_initial LIKE '%?%' ESCAPE '/'"
                + " OR name_pinyin_full LIKE '%?%' ESCAPE '/')"
                + " AND uid = ?";
        return staffSearchSql;
    }

    private String bindSearchArgs(String sql, String keyword, String rebotId, List<String> args) {
        // Rewrites the quoted placeholder forms into plain "?" bind markers and collects one
        // argument per marker in order, so args lines up with the final SQL. Longer quoted forms
        // come first in the alternation; if bare \? came first, it would match the "?" inside
        // '%?%' and leave the quotes and % signs in the SQL. For keyword "ab": '%?%' binds "%ab%",
        // '%$?%' binds "%$ab%", '?' binds "ab", and a bare ? binds rebotId.
        Matcher matcher = Pattern.compile("'%\\?%'|'%\\$\\?%'|'\\?'|\\?").matcher(sql);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String token = matcher.group();
            if ("'%?%'".equals(token)) {
                args.add("%" + keyword + "%");
            } else if ("'%$?%'".equals(token)) {
                args.add("%$" + keyword + "%");
            } else if ("'?'".equals(token)) {
                args.add(keyword);
            } else {
                // A bare ? is the only form used for the robot uid, so every unquoted marker gets
                // rebotId. When rebotId is null the argument is null too.
                args.add(rebotId);
            }
            // "?" has no $ or backslash, so appendReplacement copies it as written.
            matcher.appendReplacement(sb, "?");
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    private String getStaffSearchSql(String keyword, String rebotId) {
        // The extra "full" column is the pinyin with '|' removed. It exists only so the union can
        // be ordered by it. Robots fill the staff-only columns with null.
        String staffSearchSql = "SELECT t_staff.uid, t_staff.name, t_staff.portrait_url, t_staff.alias, t_staff.executive_level, t_depart.name,REPLACE(t_staff.name_pinyin_full,'|','') as full"
                + " FROM t_staff LEFT JOIN t_depart ON depart_id = t_depart.uid"
                + " WHERE (t_staff.name LIKE '%?%' ESCAPE '/' OR t_staff.name_pinyin_initial LIKE '%?%' ESCAPE '/'"
                + " OR t_staff.name_pinyin_full LIKE '%$?%' ESCAPE '/'"
                + " OR t_staff.alias LIKE '%?%' ESCAPE '/' OR t_staff.alias_pinyin_initial LIKE '%?%' ESCAPE '/'"
                + " OR t_staff.alias_pinyin_full LIKE '%$?%' ESCAPE '/' OR t_staff.staff_no = '?'";
        if (keyword.length() >= 4) {
            staffSearchSql += " OR t_staff.mobile LIKE '%?%' ESCAPE '/' OR t_staff.tel LIKE '%?%' ESCAPE '/'";
        }
        staffSearchSql += " OR t_staff.email LIKE '?' ESCAPE '/') ";

        StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
        if (staffInfo != null) {
            if (!UserType.VISITOR.equals(staffInfo.getUserType())) {
                staffSearchSql += "AND (t_staff.user_type = 0 OR (t_staff.user_type = 1  AND t_staff.uid IN (SELECT uid FROM t_friends)))";
            } else {
                staffSearchSql += "AND t_staff.uid IN (SELECT uid FROM t_friends)";
            }
        }
        staffSearchSql += " union SELECT uid, name, portrait_url, null, null, null,REPLACE(name_pinyin_full,'|','') as full FROM t_robot WHERE"
                + " (name LIKE '%?%' ESCAPE '/' OR name_pinyin_initial LIKE '%?%' ESCAPE '/'"
                + " OR name_pinyin_full LIKE '%?%' ESCAPE '/')"
                + " AND uid = ?";
        // ORDER BY applies to the whole union, not only to the robot branch.
        staffSearchSql += " ORDER BY full asc";
        return staffSearchSql;
    }

    public void searchRobotFromDB(final String keyword, final SimpleResultCallback<List<UserBasicInfo>> callback) {
        // Compares thread ids so the query never runs on the main looper thread. Off the main
        // thread it runs synchronously, and the callback fires on the caller's thread.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            ThreadManager.getInstance().runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    searchRobotFromDBByKeyword(keyword, callback);
                }
            });

        } else {
            searchRobotFromDBByKeyword(keyword, callback);
        }
    }

    private void searchRobotFromDBByKeyword(String keyword, Callback<List<UserBasicInfo>> callback) {
        DbHelper dbHelper = taskDispatcher.getDbHelper();
        ArrayList<UserBasicInfo> userList = new ArrayList<>();
        if (dbHelper == null) {
            RceLog.e(TAG, "searchRobotFromDB db is not init");
            // Every early exit still reports success with an empty list, so callers always get
            // exactly one callback.
            if (callback != null) {
                callback.onSuccess(userList);
            }
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            if (callback != null) {
                callback.onSuccess(userList);
            }
            return;
        }
        String finalKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(finalKeyword)) {
            if (callback != null) {
                callback.onSuccess(userList);
            }
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "select uid, name, portrait_url, user_type from t_robot where "
                + " name like '%?%' ESCAPE '/'"
                + " or name_pinyin_initial like '%?%' ESCAPE '/'"
                + " or name_pinyin_full like '%?%' ESCAPE '/' ";
        List<String> args = new ArrayList<>();
        // This SQL has only quoted markers, so the null robot id is never bound.
        sql = bindSearchArgs(sql, finalKeyword, null, args);
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
        while (cursor.moveToNext()) {
            UserBasicInfo robot = new UserBasicInfo();
            robot.setId(cursor.getString(0));
            String userName = cursor.getString(1);
            robot.setName(userName);
            robot.setPortraitUrl(cursor.getString(2));
            robot.setUserType(UserType.valueOf(cursor.getInt(3)));
            // Unlike staff search, the match range here is computed against the escaped keyword.
            SearchUtils.Range nameRange = SearchUtils.rangeOfKeyword(userName, finalKeyword);
            if (null != nameRange) {
                robot.setMatchStart(nameRange.getStart());
                robot.setMatchEnd(nameRange.getEnd() + 1);
            }
            userList.add(robot);
        }
        cursor.close();
        if (callback != null) {
            callback.onSuccess(userList);
        }
    }

    /**
     * A staffVersion of -1 requests the full list. Any other value fetches changes since that
     * version. Without a db helper it returns without calling the callback.
     */
    private void diffStaff(final long staffVersion, final Callback<List<StaffInfo>> callback) {
        DbHelper dbHelper = taskDispatcher.getDbHelper();
        if (dbHelper == null) {
            RceLog.e(TAG, "diffStaff db is not init");
            return;
        }
        String url = String.format("/staffs/diff/%s", staffVersion);
        RceLog.i(TAG, "Load testing - STAFF_DIFF - initial:" + url);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<InternalStaffList>() {
            @Override
            public void onSuccess(InternalStaffList result) {
                RceLog.i(TAG, "Load testing - STAFF_DIFF - response - onSuccess.");
                List<StaffInfo> staffInfoList = result.getStaffInfoList();
                // Changes are saved to the db before any caches are refreshed or the callback
                // runs, so readers see the new data.
                if (staffInfoList != null && staffInfoList.size() > 0) {//首先将数据更新储存到DB
                    saveDiffStaff(staffInfoList);
                    RceLog.i(TAG, "Load testing - STAFF_DIFF - storage - onFinish.");
                }
                // Only diff syncs push each changed user into the IM user cache. An empty portrait
                // becomes an empty Uri, and a null alias becomes "".
                if (staffVersion != -1) {//差分同步时需要刷新用户信息
                    if (staffInfoList != null && staffInfoList.size() > 0) {
                        for (StaffInfo staffInfo : staffInfoList) {
                            UserInfo refreshUserInfo = new UserInfo(staffInfo.getUserId(), staffInfo.getName(), Uri.parse(TextUtils.isEmpty(staffInfo.getPortraitUrl()) ? "" : staffInfo.getPortraitUrl()));
                            refreshUserInfo.setAlias(staffInfo.getAlias() == null ? "" : staffInfo.getAlias());
                            IMTask.IMKitApi.refreshUserInfoCache(refreshUserInfo);
                        }
                    }
                }
                if (callback != null) {
                    List<StaffInfo> fixedOssUrlList = transferPortraits(staffInfoList);
                    callback.onSuccess(fixedOssUrlList);
                }
                // The version is stored last, after saving and the callback. If the callback
                // throws, the timestamp is not recorded, and the next sync repeats the diff.
                VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF, result.getTimestamp());
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                RceLog.i(TAG, "Load testing - STAFF_DIFF - response - onFail.");
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Records one user in t_deleted_user, replacing any existing row with the same uid, inside its
     * own transaction.
     */
    private void saveDeletedStaff(StaffInfo staffInfo) {
        DbHelper dbHelper = taskDispatcher.getDbHelper();
        if (dbHelper == null) {
            RceLog.e(TAG, "saveDeletedStaff db is not init");
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement insertDeletedStaffStatement = db.compileStatement("INSERT OR REPLACE INTO t_deleted_user(uid, name, portrait_url, portrait_big_url, alias) VALUES(?, ?, ?, ?, ?)");
        insertDeletedStaffStatement.clearBindings();
        insertDeletedStaffStatement.bindString(1, staffInfo.getUserId());
        insertDeletedStaffStatement.bindString(2, staffInfo.getName());
        insertDeletedStaffStatement.bindString(3, staffInfo.getPortraitUrl());
        insertDeletedStaffStatement.bindString(4, staffInfo.getPortraitBigUrl());
        insertDeletedStaffStatement.bindString(5, staffInfo.getAlias());
        insertDeletedStaffStatement.executeInsert();
        insertDeletedStaffStatement.close();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private void saveDiffStaff(List<StaffInfo> staffInfoList) {
        DbHelper dbHelper = taskDispatcher.getDbHelper();
        if (dbHelper == null) {
            RceLog.e(TAG, "saveDiffStaff db is not init");
            return;
        }
        //差分更新列表时需要和数据库数据做match
        for (StaffInfo staffInfo : staffInfoList) {
            if (staffInfo.isDeleted()) {
                continue;
            }
            StaffInfo staffInfoFromDb = getStaffInfoFromDB(staffInfo.getUserId());
            if (staffInfoFromDb != null) {
                staffInfo.setExtra1(staffInfoFromDb.getExtra1());//保留数据库中已有的 extra1
            }
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // All inserts and deletes for the batch are committed together.
        db.beginTransaction();
        SQLiteStatement insertStaffStatement = db.compileStatement("INSERT OR REPLACE INTO t_staff(uid, email, name, mobile, tel, portrait_url, portrait_big_url, depart_id, company_id, duty, version, name_pinyin_initial, name_pinyin_full, alias_pinyin_initial, alias_pinyin_full,supervisor_id,user_type, supervisor_name,state, executive_level, int_p1, int_p2, vchar_p3, duty_pinyin_initial, duty_pinyin_full, extra, staff_no, gkh, alias) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        SQLiteStatement insertDeletedStaffStatement = db.compileStatement("INSERT OR REPLACE INTO t_deleted_user(uid, name, portrait_url, portrait_big_url, alias) VALUES(?, ?, ?, ?, ?)");
        SQLiteStatement deleteStaffStatement = db.compileStatement("DELETE FROM t_staff WHERE uid = ?");
        SQLiteStatement deleteFavContactStatement = db.compileStatement("DELETE FROM t_fav_contact WHERE contact_id = ?");

        for (StaffInfo staffInfo : staffInfoList) {
            // A deleted staff member is first copied to t_deleted_user, so their name and portrait
            // stay resolvable. Then their staff row and favourite-contact entry are removed.
            if (staffInfo.isDeleted()) {
                insertDeletedStaffStatement.clearBindings();
                insertDeletedStaffStatement.bindString(1, staffInfo.getUserId());
                insertDeletedStaffStatement.bindString(2, staffInfo.getName());
                insertDeletedStaffStatement.bindString(3, staffInfo.getPortraitUrl());
                insertDeletedStaffStatement.bindString(4, staffInfo.getPortraitBigUrl());
                insertDeletedStaffStatement.bindString(5, staffInfo.getAlias());
                insertDeletedStaffStatement.executeInsert();

                deleteStaffStatement.clearBindings();
                deleteStaffStatement.bindString(1, staffInfo.getUserId());
                deleteStaffStatement.executeUpdateDelete();

                deleteFavContactStatement.clearBindings();
                deleteFavContactStatement.bindString(1, staffInfo.getUserId());
                deleteFavContactStatement.executeUpdateDelete();

            } else {
                insertStaffStatement.clearBindings();
                insertStaffStatement.bindString(1, staffInfo.getUserId());
                insertStaffStatement.bindString(2, staffInfo.getEmail());
                insertStaffStatement.bindString(3, staffInfo.getName());
                insertStaffStatement.bindString(4, staffInfo.getMobile());
                insertStaffStatement.bindString(5, staffInfo.getTel());
                insertStaffStatement.bindString(6, staffInfo.getPortraitUrl());
                insertStaffStatement.bindString(7, staffInfo.getPortraitBigUrl());
                // An empty department id is stored as "0" rather than as an empty string.
                insertStaffStatement.bindString(8, TextUtils.isEmpty(staffInfo.getDepartmentId()) ? "0" : staffInfo.getDepartmentId());
                insertStaffStatement.bindString(9, staffInfo.getCompanyId());
                insertStaffStatement.bindString(10, staffInfo.getDuty());
                insertStaffStatement.bindLong(11, staffInfo.getVersion());
                // Server-supplied pinyin keys are preferred. When a key is empty, it is generated
                // locally from the name, alias or duty, so search columns are always filled.
                insertStaffStatement.bindString(12, TextUtils.isEmpty(staffInfo.getName_keyword_initial()) ? SearchUtils.initialSearchableString(staffInfo.getName()) : staffInfo.getName_keyword_initial());
                insertStaffStatement.bindString(13, TextUtils.isEmpty(staffInfo.getName_keyword_full()) ? SearchUtils.fullSearchableString(staffInfo.getName()) : staffInfo.getName_keyword_full());
                insertStaffStatement.bindString(14, TextUtils.isEmpty(staffInfo.getAlias_keyword_initial()) ? SearchUtils.initialSearchableString(staffInfo.getAlias()) : staffInfo.getAlias_keyword_initial());
                insertStaffStatement.bindString(15, TextUtils.isEmpty(staffInfo.getAlias_keyword_full()) ? SearchUtils.fullSearchableString(staffInfo.getAlias()) : staffInfo.getAlias_keyword_full());
                insertStaffStatement.bindString(16, TextUtils.isEmpty(staffInfo.getSupervisorId()) ? "" : staffInfo.getSupervisorId());
                insertStaffStatement.bindLong(17, staffInfo.getUserType().getValue());
                insertStaffStatement.bindString(18, TextUtils.isEmpty(staffInfo.getSupervisorName()) ? "" : staffInfo.getSupervisorName());
                insertStaffStatement.bindLong(19, staffInfo.getState().getValue());
                insertStaffStatement.bindLong(20, staffInfo.isExecutive() ? 1 : 0);
                insertStaffStatement.bindLong(21, staffInfo.getExtra1());
                insertStaffStatement.bindLong(22, staffInfo.getExtra2());
                insertStaffStatement.bindString(23, staffInfo.getExtra3());
                insertStaffStatement.bindString(24, TextUtils.isEmpty(staffInfo.getDuty_keyword_initial()) ? SearchUtils.initialSearchableString(staffInfo.getDuty()) : staffInfo.getDuty_keyword_initial());
                insertStaffStatement.bindString(25, TextUtils.isEmpty(staffInfo.getDuty_keyword_full()) ? SearchUtils.fullSearchableString(staffInfo.getDuty()) : staffInfo.getDuty_keyword_full());
                insertStaffStatement.bindString(26, staffInfo.getExtra());
                insertStaffStatement.bindString(27, staffInfo.getStaffNo());
                insertStaffStatement.bindString(28, staffInfo.getGkh());
                insertStaffStatement.bindString(29, staffInfo.getAlias());
                insertStaffStatement.executeInsert();
            }
        }
        deleteStaffStatement.close();
        insertDeletedStaffStatement.close();
        deleteFavContactStatement.close();
        insertStaffStatement.close();

        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
