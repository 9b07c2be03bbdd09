package cn.rongcloud.rce.lib;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.FavContactInfo;
import cn.rongcloud.rce.lib.model.StaffAliasInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.InternalAliasInfo;
import cn.rongcloud.rce.lib.model.internal.InternalFavContactListInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;
import cn.rongcloud.rce.lib.utils.SearchUtils;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class UserTask extends ITask {

    public interface Filter {
        boolean filter(StaffInfo staffInfo);
    }

    private long starContactVersion;
    private TreeSet<String> executiveIdSet;//全体高管ID集合
    private Map<String, Integer> userTypeMap;//userId, userType

    /**
     * 获取通讯录星标人列表
     */
    public void getStarContactListFromServer(long version, final Callback<Boolean> callback) {
        // When the db is missing, this returns without calling the callback, so the caller gets
        // neither success nor failure.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStarContactListFromServer db is not init");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("version", version + "");
        taskDispatcher.getHttpClientHelper().get("/userrelation/starcontacts", params, new HttpClientHelper.Callback<InternalFavContactListInfo>() {
            @Override
            public void onSuccess(InternalFavContactListInfo internalFavContactListInfo) {
                if (internalFavContactListInfo != null) {
                    // The version is only recorded when the body is non-null. A null data list
                    // still advances the stored version but leaves t_fav_contact untouched.
                    starContactVersion = internalFavContactListInfo.getVersion();
                    if (internalFavContactListInfo.getData() != null) {
                        saveStarContactListToDB(internalFavContactListInfo.getData());
                    }
                    VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAR_STAFF, starContactVersion);
                }

                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * 从数据库获取星标联系人列表
     */
    public void getStarContactList(final SimpleResultCallback<List<StaffInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<StaffInfo> staffInfoList = getStarContactListFromDB(null);
                if (callback != null) {
                    callback.onSuccess(transferPortraits(staffInfoList));
                }
            }
        });
    }

    /**
     * Rewrites both portrait urls in place and returns the same object. Null passes through.
     */
    private StaffInfo transferPortrait(StaffInfo staffInfo) {
        if (staffInfo == null) return null;
        String portrait = staffInfo.getPortraitUrl();
        String portraitBig = staffInfo.getPortraitBigUrl();
        portrait = transferPortraitBase(portrait);
        portraitBig = transferPortraitBase(portraitBig);
        staffInfo.setPortraitUrl(portrait);
        staffInfo.setPortraitBigUrl(portraitBig);
        return staffInfo;
    }

    /**
     * Mutates the list elements in place and returns the same list, possibly null.
     */
    private List<StaffInfo> transferPortraits(List<StaffInfo> staffInfoList) {
        if (staffInfoList != null && !staffInfoList.isEmpty()) {
            for (int i = 0; i < staffInfoList.size(); i++) {
                StaffInfo data = staffInfoList.get(i);
                if (data != null) {
                    transferPortrait(data);
                }
            }
        }
        return staffInfoList;
    }

    /**
     * Null or empty input becomes "". When the isolation check intercepts the url, the original
     * value is kept; otherwise the url from the result replaces it.
     */
    private String transferPortraitBase(String portrait) {
        if (portrait == null || portrait.isEmpty()) return "";

        NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(portrait);
        boolean isIntercept = result.isIntercept();
        if (!isIntercept) portrait = result.getUrl();
        return portrait;
    }

    /**
     * 查询星标联系人列表 支持过滤
     */
    public void getStarContactList(final SimpleResultCallback<List<StaffInfo>> callback, final Filter filter) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<StaffInfo> staffInfoList = getStarContactListFromDB(filter);
                if (callback != null) {
                    callback.onSuccess(transferPortraits(staffInfoList));
                }
            }
        });
    }

    /**
     * 是否为星标联系人
     */
    public void isStarContact(final String uid, final BooleanResultCallback callback) {
        // As above, a missing db means the callback never fires.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "isStarContact db is not init");
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
                boolean isStarContact;
                Cursor cursor = db.rawQuery("SELECT * FROM t_fav_contact WHERE contact_id = ?;", new String[]{uid});
                isStarContact = cursor.getCount() > 0;
                cursor.close();
                if (callback != null) {
                    callback.onSuccess(isStarContact);
                }
            }
        });
    }

    /**
     * An empty or null id throws on the caller's thread before any work is posted. A contact that
     * is not starred yields a null StaffInfo.
     */
    public void getStarContact(final String contactId, final SimpleResultCallback<StaffInfo> callback) {
        if (TextUtils.isEmpty(contactId)) {
            throw new IllegalArgumentException("contact : " + contactId);
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                StaffInfo staffInfo = getStarContactFromDB(contactId);
                if (callback != null) {
                    // Portraits are already converted inside getStarContactFromDB, so this applies
                    // the conversion a second time.
                    transferPortrait(staffInfo);
                    callback.onSuccess(staffInfo);
                }
            }
        });
    }

    /**
     * 发起请求获取好友别名列表
     */
    public void getStaffAliasListFromServer(Long version, final Callback<List<StaffAliasInfo>> callback) {
        // Unlike the star-contact fetch, this path reports the missing db through onFail.
        if (taskDispatcher == null || taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStaffAliasListFromServer db is not init");
            if (callback != null) {
                callback.onFail(RceErrorCode.UNKNOWN);
            }
            return;
        }

        Map<String, String> params = new HashMap<>();
        // A null version omits the parameter from the request.
        if (version != null) {
            params.put("version", version + "");
        }
        taskDispatcher.getHttpClientHelper().get("/userrelation/alias", params, new HttpClientHelper.Callback<InternalAliasInfo>() {
            @Override
            public void onSuccess(InternalAliasInfo internalAliasInfo) {
                // The db is updated before the chat-list refresh and before the version is saved.
                // If the update throws, the version is not advanced.
                if (internalAliasInfo != null) {
                    List<StaffAliasInfo> staffAliasInfoList = internalAliasInfo.getStaffAliasInfoList();
                    updateStaffAliasToDB(staffAliasInfoList);
                    updateStaffAliasToChatsList(staffAliasInfoList);
                    VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF_ALIAS, internalAliasInfo.getVersion());
                    if (callback != null) {
                        callback.onSuccess(staffAliasInfoList);
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    // 更新会话列表中的别名信息
    private void updateStaffAliasToChatsList(List<StaffAliasInfo> staffAliasInfoList) {
        if (staffAliasInfoList != null && staffAliasInfoList.size() != 0) {
            for (StaffAliasInfo aliasInfo : staffAliasInfoList) {
                UserTask.getInstance().getStaffInfo(aliasInfo.getId(), new SimpleResultCallback<StaffInfo>() {
                    @Override
                    public void onSuccessOnUiThread(StaffInfo staffInfo) {
                        // The cached IM user info uses the generated default avatar rather than
                        // the staff portrait url, with the alias defaulting to "".
                        Uri defaultPortraitUri = Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar(staffInfo));
                        UserInfo userInfo = new UserInfo(staffInfo.getUserId(), staffInfo.getName(), Uri.parse(transferPortraitBase(defaultPortraitUri.toString())));
                        userInfo.setAlias(staffInfo.getAlias() == null ? "" : staffInfo.getAlias());
                        IMTask.IMKitApi.refreshUserInfoCache(userInfo);
                    }
                });
            }
        }
    }

    private void updateStaffAliasToDB(List<StaffAliasInfo> staffAliasInfoList) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateStaffAliasToDB db is not init");
            return;
        }
        // A null or empty list changes nothing. Entries with a null id are skipped inside the
        // loop.
        if (staffAliasInfoList == null || staffAliasInfoList.size() == 0) return;
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        database.beginTransaction();
        SQLiteStatement st = database.compileStatement("UPDATE t_staff SET alias = ?, alias_pinyin_initial = ?, alias_pinyin_full = ?  where uid = ? ");
        for (StaffAliasInfo staffAliasInfo : staffAliasInfoList) {
            if (staffAliasInfo.getId() == null) continue;
            st.clearBindings();
            // bindString rejects null, so an entry with a null alias would throw here.
            st.bindString(1, staffAliasInfo.getAlias());
            // 兼容服务器没有返回Keyword字段的情况，使用Alias生成对应Keyword
            st.bindString(2, TextUtils.isEmpty(staffAliasInfo.getAlias_keyword_initial()) ? SearchUtils.initialSearchableString(staffAliasInfo.getAlias()) : staffAliasInfo.getAlias_keyword_initial());
            st.bindString(3, TextUtils.isEmpty(staffAliasInfo.getAlias_keyword_full()) ? SearchUtils.fullSearchableString(staffAliasInfo.getAlias()) : staffAliasInfo.getAlias_keyword_full());
            st.bindString(4, staffAliasInfo.getId());
            st.executeUpdateDelete();
        }
        st.close();
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    private StaffInfo getStarContactFromDB(String uid) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStarContactFromDB db is not init");
            return null;
        }
        // The join on t_fav_contact together with the WHERE clause limits results to starred
        // contacts. Column indexes 0 to 9 below must follow this select order.
        String sql = "SELECT t_staff.uid,\n" +
                "       t_staff.email,\n" +
                "       t_staff.name,\n" +
                "       t_staff.mobile,\n" +
                "       t_staff.tel,\n" +
                "       t_staff.portrait_url,\n" +
                "       t_staff.depart_id,\n" +
                "       t_staff.duty,\n" +
                "       t_depart.name,\n" +
                "       t_staff.alias\n" +
                "FROM t_staff\n" +
                "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
                "LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id\n" +
                "WHERE t_fav_contact.contact_id = ? ";
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[] {uid});
        StaffInfo staffInfo = null;
        if (cursor.moveToFirst()) {
            staffInfo = new StaffInfo();
            staffInfo.setId(cursor.getString(0));
            staffInfo.setEmail(cursor.getString(1));
            staffInfo.setName(cursor.getString(2));
            staffInfo.setMobile(cursor.getString(3));
            staffInfo.setTel(cursor.getString(4));
            staffInfo.setPortraitUrl(cursor.getString(5));
            staffInfo.setDepartmentId(cursor.getString(6));
            staffInfo.setDuty(cursor.getString(7));
            staffInfo.setDepartmentName(cursor.getString(8));
            staffInfo.setAlias(cursor.getString(9));
        }
        cursor.close();
        transferPortrait(staffInfo);
        return staffInfo;
    }

    private List<StaffInfo> getStarContactListFromDB(Filter filter) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStarContactListFromDB db is not init");
            return null;
        }
        // Column indexes 0 to 12 below depend on this select order. The newest update_dt comes
        // first.
        String sql = "SELECT t_staff.uid,\n" +
                "       t_staff.email,\n" +
                "       t_staff.name,\n" +
                "       t_staff.mobile,\n" +
                "       t_staff.tel,\n" +
                "       t_staff.portrait_url,\n" +
                "       t_staff.depart_id,\n" +
                "       t_staff.duty,\n" +
                "       t_depart.name,\n" +
                "       t_depart.depart_path, \n" +
                "       t_staff.alias,\n" +
                "       t_staff.executive_level,\n" +
                "       t_staff.user_type\n" +
                "FROM t_staff\n" +
                "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
                "LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id\n" +
                "WHERE t_staff.uid IN\n" +
                "    ( SELECT t_fav_contact.contact_id FROM t_fav_contact )\n" +
                "ORDER BY t_fav_contact.update_dt DESC";
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[0]);
        List<StaffInfo> staffInfoList = new ArrayList<>();
        while (cursor.moveToNext()) {
            StaffInfo staffInfo = new StaffInfo();
            staffInfo.setId(cursor.getString(0));
            staffInfo.setEmail(cursor.getString(1));
            staffInfo.setName(cursor.getString(2));
            staffInfo.setMobile(cursor.getString(3));
            staffInfo.setTel(cursor.getString(4));
            staffInfo.setPortraitUrl(cursor.getString(5));
            staffInfo.setDepartmentId(cursor.getString(6));
            staffInfo.setDuty(cursor.getString(7));
            staffInfo.setDepartmentName(cursor.getString(8));
            staffInfo.setDepartPath(cursor.getString(9));
            staffInfo.setAlias(cursor.getString(10));
            staffInfo.setExecutive(cursor.getInt(11) == 1); //是否为高管
            // user_type is read as an int and mapped through UserType.valueOf, and executive_level
            // is treated as a flag where only 1 means true.
            staffInfo.setUserType(UserType.valueOf(cursor.getInt(12)));
            // A null filter keeps every row. Otherwise only rows for which filter returns true are
            // added.
            if (filter == null || (filter != null && filter.filter(staffInfo))) {
                staffInfoList.add(staffInfo);
            }
        }
        cursor.close();
        // Portraits are converted here, and the public callers convert them again.
        transferPortraits(staffInfoList);
        return staffInfoList;
    }

    private void saveStarContactListToDB(List<FavContactInfo> favContactInfoList) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveStarContactListToDB db is not init");
            return;
        }
        // Upsert first, then prune. Every returned id is written or refreshed before the delete,
        // so rows absent from the list are the only ones removed. A null list throws here.
        List<String> contactIdList = new ArrayList<>();
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "INSERT OR REPLACE INTO t_fav_contact (contact_id, create_dt, update_dt) VALUES (?, ?, ?)";
        SQLiteStatement st = db.compileStatement(sql);
        for (FavContactInfo info : favContactInfoList) {
            contactIdList.add(info.getId());
            st.clearBindings();
            st.bindString(1, info.getId());
            st.bindLong(2, info.getCreate_dt());
            st.bindLong(3, info.getUpdate_dt());
            st.executeInsert();
        }
        st.close();
        db.setTransactionSuccessful();
        db.endTransaction();

        String deleteSql;
        // With ids, the delete keeps only the returned ones. Example: ids a and b give "DELETE
        // FROM t_fav_contact WHERE contact_id NOT IN ('a', 'b')". With an empty list, the else
        // branch clears the whole table, so an empty server list empties the local star contacts.
        if (contactIdList.size() > 0) {
            deleteSql = "DELETE FROM t_fav_contact WHERE contact_id NOT IN (";
            for (int i = 0; i < contactIdList.size(); i++) {
                // 转义单引号，避免拼接 SQL 出错
                String contactId = String.valueOf(contactIdList.get(i)).replace("'", "''");
                if (i == contactIdList.size() - 1) {
                    deleteSql = deleteSql + "'" + contactId + "')";
                } else {
                    deleteSql = deleteSql + "'" + contactId + "', ";
                }
            }
        } else {
            deleteSql = "DELETE FROM t_fav_contact";
        }

        // The delete runs in its own transaction after the upsert has committed. A failure here
        // leaves the new rows written and the stale ones still present.
        db.beginTransaction();
        db.execSQL(deleteSql);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * 获取全体高管ID集合
     */
    public void getAllExecutiveIds(final SimpleResultCallback<TreeSet<String>> callback) {
        // The null check and the fill are not synchronized. Two calls can both post a load, which
        // is harmless because getAllExecutiveIdsFromDb rechecks for null. The callback must be
        // non-null.
        if (executiveIdSet == null) {
            taskDispatcher.getWorkHandler().post(new Runnable() {
                @Override
                public void run() {
                    getAllExecutiveIdsFromDb();
                    callback.onSuccess(executiveIdSet);
                }
            });
        } else {
            callback.onSuccess(executiveIdSet);
        }
    }

    public TreeSet<String> getAllExecutiveIdsFromDb() {
        // The set is built lazily once per lifetime. Later calls return the cached set even if
        // t_staff or the friend list has changed, until clearExecutiveIds resets it to null. Ids
        // in the friend list are left out.
        if (executiveIdSet == null) {
            executiveIdSet = new TreeSet<>();
            // The empty set is already assigned before this check, so a call made before the db
            // exists caches an empty result until cleared.
            if (taskDispatcher.getDbHelper() == null) {
                RceLog.e(TAG, "getAllExecutiveIdsFromDb db is not init");
                return executiveIdSet;
            }
            // On a query error the partially filled set stays cached. The cursor is not closed on
            // this path.
            try {
                SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
                Cursor cursor = db.rawQuery("SELECT uid FROM t_staff WHERE executive_level = 1", null);
                List<String> friendIdList = FriendTask.getInstance().getFriendIdList();
                String id;
                while (cursor.moveToNext()) {
                    id = cursor.getString(0);
                    if (friendIdList != null && friendIdList.contains(id)) {
                        continue;
                    }
                    executiveIdSet.add(id);
                }
            } catch (Exception e) {
                RceLog.e(TAG, "getAllExecutiveIdsFromDb : " + e.getMessage());
            }
        }
        return executiveIdSet;
    }

    /**
     * 根据好友请求更新高管ID列表
     */
    public boolean refreshExecutiveIds(String friendId) {
        // Returns true only if the id was cached as an executive and is now removed. When the
        // cache is unbuilt it returns false, and the next build excludes friends anyway.
        if (executiveIdSet != null) {
            return executiveIdSet.remove(friendId);
        }
        return false;
    }

    private void clearExecutiveIds() {
        if (executiveIdSet != null) {
            executiveIdSet.clear();
            executiveIdSet = null;
        }
        // userTypeMap is cleared without a null check, so it must be initialised before this runs.
        userTypeMap.clear();
    }

}
