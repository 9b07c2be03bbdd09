/*
 * Keeps a local t_company table in step with the server and answers company queries from it. A
 * sync pass reads the stored company version and asks the server for the changes since that
 * version. It applies deletions and upserts in one transaction through saveCompanyInfos, stores
 * the response timestamp as the new version, and reports the outcome to the task dispatcher.
 * Single-company lookups try the database first and fall back to the server, which writes the
 * fetched record back. The other readers find a user's companies from organization member paths,
 * list root and independent companies, and run paged LIKE searches over name and pinyin columns,
 * all through taskDispatcher's DbHelper.
 */
package cn.rongcloud.rce.lib;

import android.database.Cursor;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.CompanyType;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.SearchOrganizationInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.InternalCompanyList;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CompanyTask extends ITask {

    /**
     * The JVM creates the single instance when getInstance first touches this holder class, and
     * class initialization runs only once even when callers race.
     */
    private static class SingleTonHolder {
        private static CompanyTask sIns = new CompanyTask();
    }

    public static CompanyTask getInstance() {
        return SingleTonHolder.sIns;
    }

    /**
     * Formatted with a company id, e.g. id "c1" gives "/companies/c1"; the diff path below is
     * formatted with the stored version, e.g. 0 gives "/companies/diff/0".
     */
    private final static String COMPANY_INFO = "/companies/%s";
    private final static String COMPANY_DIFF = "/companies/diff/%s";

    private final static int ROOT_COMPANY_INDEX = 0;
    private final static int INDEPENDENT_COMPANY_INDEX = 1;

    /**
     * Private, so the holder's instance is the only one.
     */
    private CompanyTask() {
    }

    @Override
    protected void onPrepareSyncData(UserType userType, final SyncDataResultCallback callback) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "onPrepareSyncData db is not init");
            taskDispatcher.handleSyncResult(callback, this, 0L, RceErrorCode.UNKNOWN);
            return;
        }
        // Read before the request, so both callbacks report this starting version, not the
        // timestamp the diff stores afterwards.
        final long companyVersion = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.COMPANY_VERSION);
        diffCompanyInfo(companyVersion, new Callback<List<CompanyInfo>>() {
            @Override
            public void onSuccess(List<CompanyInfo> data) {
                taskDispatcher.handleSyncResult(callback, CompanyTask.this,
                        companyVersion, RceErrorCode.SUCCESS);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                taskDispatcher.handleSyncResult(callback, CompanyTask.this,
                        companyVersion, errorCode);
            }
        });
    }

    @Override
    protected int onSyncDataCount(UserType userType) {
        return 1;
    }

    /**
     * Fetches the companies changed since the given version, saves them, then advances the stored
     * version to the response timestamp before notifying the callback.
     */
    private void diffCompanyInfo(long version, final Callback<List<CompanyInfo>> callback) {
        String uri = String.format(COMPANY_DIFF, version);
        RceLog.i(TAG, "Load testing - COMPANY_DIFF - initial:" + uri);
        // Returns before any request, so in this case neither callback method is invoked.
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "diffCompanyInfo db is not init");
            return;
        }
        taskDispatcher.getHttpClientHelper().get(uri, new HttpClientHelper.Callback<InternalCompanyList>() {
            @Override
            public void onSuccess(final InternalCompanyList data) {
                RceLog.i(TAG, "Load testing - COMPANY_DIFF - response - onSuccess.");
                List<CompanyInfo> companyInfos = data.getData();
                // A null or empty list skips the database write, but the version below is still
                // advanced and onSuccess still receives that list, which may be null.
                if (companyInfos != null && companyInfos.size() > 0) {
                    saveCompanyInfos(companyInfos);
                    RceLog.i(TAG, "Load testing - COMPANY_DIFF - storage - onFinish.");
                }
                // Runs after the save, so if saveCompanyInfos throws, the version stays unchanged
                // and the next sync requests the same diff again.
                VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.COMPANY_VERSION, data.getTimestamp());
                if (callback != null) {
                    callback.onSuccess(companyInfos);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                RceLog.i(TAG, "Load testing - COMPANY_DIFF - response - onFail.");
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Applies a batch of server records to t_company, reusing one compiled insert statement and
     * one compiled delete statement for every record.
     */
    private void saveCompanyInfos(List<CompanyInfo> data) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "saveCompanyInfos db is not init");
            return;
        }
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        // INSERT OR REPLACE makes a row that clashes on a unique or primary key replace the old
        // one instead of failing, so the same method serves both new and changed companies.
        SQLiteStatement insertStatement = database.compileStatement("INSERT OR REPLACE INTO t_company " +
                "(uid, name, full_name, address, version, portrait_url, email, phone, member_count, " +
                "parent_id, group_id, group_manager_id, " +
                "level, hidden, int_p1, int_p2, vchar_p3, type, " +
                "name_pinyin_initial, name_pinyin_full) " +
                " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        SQLiteStatement deleteStatement = database.compileStatement("DELETE FROM t_company WHERE uid = ?");
        // All deletes and upserts run in one transaction. If an exception is thrown before
        // setTransactionSuccessful, nothing is committed, and endTransaction still runs in the
        // finally block.
        database.beginTransaction();
        try {
        for (CompanyInfo c : data) {
            // State 2 removes the row by uid. Every other state upserts the full record.
            switch (c.getState()) {
                // 2: 已删除
                case 2: {
                    // The delete statement is shared across iterations, so its previous uid
                    // binding is cleared first.
                    deleteStatement.clearBindings();
                    deleteStatement.bindString(1, c.getId());
                    deleteStatement.executeUpdateDelete();
                    break;
                }
                default: {
                    // Clearing matters because several columns below are bound only when
                    // non-empty, and SQLite stores an unbound parameter as NULL. Without it, a
                    // company with no address would inherit the previous company's address from
                    // the reused statement.
                    insertStatement.clearBindings();
                    insertStatement.bindString(1, c.getId());
                    insertStatement.bindString(2, c.getName());
                    insertStatement.bindString(3, c.getFullName());

                    // An empty or null address leaves parameter 4 unbound, so the column is stored
                    // as NULL rather than an empty string. The same rule applies to every optional
                    // string below.
                    if (!TextUtils.isEmpty(c.getAddress())) {
                        insertStatement.bindString(4, c.getAddress());
                    }

                    insertStatement.bindLong(5, c.getVersion());

                    if (!TextUtils.isEmpty(c.getPortraitUrl())) {
                        insertStatement.bindString(6, c.getPortraitUrl());
                    }

                    if (!TextUtils.isEmpty(c.getEmail())) {
                        insertStatement.bindString(7, c.getEmail());
                    }

                    if (!TextUtils.isEmpty(c.getPhone())) {
                        insertStatement.bindString(8, c.getPhone());
                    }

                    insertStatement.bindLong(9, c.getMemberCount());

                    if (!TextUtils.isEmpty(c.getParentId())) {
                        insertStatement.bindString(10, c.getParentId());
                    }

                    if (!TextUtils.isEmpty(c.getGroupId())) {
                        insertStatement.bindString(11, c.getGroupId());
                    }

                    if (!TextUtils.isEmpty(c.getGroupManagerId())) {
                        insertStatement.bindString(12, c.getGroupManagerId());
                    }

                    insertStatement.bindLong(13, c.getLevel());
                    insertStatement.bindLong(14, c.getHidden());
                    insertStatement.bindLong(15, c.getExtra1());
                    insertStatement.bindLong(16, c.getExtra2());

                    if (!TextUtils.isEmpty(c.getExtra3())) {
                        insertStatement.bindString(17, c.getExtra3());
                    }

                    insertStatement.bindLong(18, c.getCompanyType().getValue());

                    // The pinyin search columns use the server's keyword strings when present and
                    // otherwise are derived from the name by SearchUtils. Either way, the search
                    // methods always have a value to match against.
                    insertStatement.bindString(19, TextUtils.isEmpty(c.getName_keyword_initial()) ?
                            SearchUtils.initialSearchableString(c.getName()) : c.getName_keyword_initial());
                    insertStatement.bindString(20, TextUtils.isEmpty(c.getName_keyword_full()) ?
                            SearchUtils.fullSearchableString(c.getName()) : c.getName_keyword_full());

                    insertStatement.executeInsert();
                    break;
                }
            }
        }

            // Reached only when every record was written. An exception skips it, so endTransaction
            // in the finally block rolls back the whole batch.
            database.setTransactionSuccessful();
        } finally {
            // Both compiled statements are closed whether or not the batch succeeded.
            deleteStatement.close();
            insertStatement.close();
            database.endTransaction();
        }
    }

    /**
     * Loads the companies whose uid is in the given list, in the list's own order. Ids with no row
     * are simply absent. A null or empty list, or a missing DbHelper, returns null rather than an
     * empty list.
     */
    private List<CompanyInfo> getCompanyInfosFromDb(List<String> companyIds) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "getCompanyInfosFromDb db is not init");
            return null;
        }
        if (null == companyIds || companyIds.size() == 0) {
            return null;
        }

        List<CompanyInfo> companyInfos = new ArrayList<>();
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        List<String> args = new ArrayList<>();
        // Builds one placeholder per id, e.g. three ids give "(?,?,?)", so ids are bound as
        // parameters rather than spliced into the SQL.
        String ids = "(";
        for (int i = 0; i < companyIds.size(); i++) {
            if (i > 0) {
                ids += ",";
            }
            ids += "?";
            args.add(companyIds.get(i));
        }
        ids += ")";
        String userQuery = "SELECT uid, name, full_name, address, version, portrait_url, email, phone, member_count, " +
                "parent_id, group_id, group_manager_id, " +
                "level, hidden, int_p1, int_p2, vchar_p3, type " +
                " FROM t_company where uid IN" + ids;
        // Orders rows by each uid's position in the input. For ids [b, a] the clause is "CASE uid
        // WHEN ? THEN 1 WHEN ? THEN 2 END", so b sorts before a. A duplicated id yields one row,
        // ranked by its first position, because CASE takes the first matching WHEN.
        String field = " ORDER BY CASE uid \n";
        for (int i = 0; i < companyIds.size(); i++) {
            field += "WHEN ? THEN " + (i + 1) + "\n";
            args.add(companyIds.get(i));
        }
        field += "END";
        userQuery += field;
        // args holds the IN ids followed by the CASE ids, e.g. [b, a, b, a], matching the order of
        // the placeholders in the final SQL.
        Cursor cursor = db.rawQuery(userQuery, args.toArray(new String[args.size()]));

        // The pinyin columns are not selected, so they stay unset on the returned objects.
        while (cursor.moveToNext()) {
            CompanyInfo company = new CompanyInfo();
            company.setId(cursor.getString(cursor.getColumnIndex("uid")));
            company.setName(cursor.getString(cursor.getColumnIndex("name")));
            company.setFullName(cursor.getString(cursor.getColumnIndex("full_name")));
            company.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            company.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
            company.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            company.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            company.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            company.setMemberCount(cursor.getInt(cursor.getColumnIndex("member_count")));
            company.setParentId(cursor.getString(cursor.getColumnIndex("parent_id")));
            company.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
            company.setGroupManagerId(cursor.getString(cursor.getColumnIndex("group_manager_id")));

            company.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
            company.setHidden(cursor.getInt(cursor.getColumnIndex("hidden")));
            company.setExtra1(cursor.getInt(cursor.getColumnIndex("int_p1")));
            company.setExtra2(cursor.getInt(cursor.getColumnIndex("int_p2")));
            company.setExtra3(cursor.getString(cursor.getColumnIndex("vchar_p3")));
            company.setCompanyType(CompanyType.getCompanyType(cursor.getInt(cursor.getColumnIndex("type"))));
            companyInfos.add(company);
        }

        cursor.close();

        return companyInfos;
    }

    /**
     * 获取公司信息，数据库中没有时从服务器获取
     */
    public void getCompanyInfo(final String id, final SimpleResultCallback<CompanyInfo> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                CompanyInfo company = getCompanyInfoFromDb(id);
                if (null == company) {
                    getCompanyInfoFromServer(id, callback);
                } else {
                    if (callback != null) {
                        callback.onSuccess(company);
                    }
                }
            }
        });
    }

    /**
     * 从服务器获取公司信息
     */
    public void getCompanyInfoFromServer(String id, final Callback<CompanyInfo> callback) {

        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "getCompanyInfoFromServer db is not init");
            return;
        }

        String uri = String.format(COMPANY_INFO, id);

        taskDispatcher.getHttpClientHelper().get(uri, new HttpClientHelper.Callback<CompanyInfo>() {
            @Override
            public void onSuccess(CompanyInfo data) {

                List<CompanyInfo> companyInfos = new ArrayList<CompanyInfo>();
                companyInfos.add(data);
                // Goes through the same batch writer as the sync, so a returned record with state
                // 2 deletes the local row instead of storing it.
                saveCompanyInfos(companyInfos);

                if (callback != null) {
                    callback.onSuccess(data);
                }

                // Runs after the callback has been notified, and overwrites the version used by
                // the next diff request with this single record's version.
                VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.COMPANY_VERSION, data.getVersion());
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
     * 从数据库获取公司信息
     */
    public CompanyInfo getCompanyInfoFromDb(String id) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "getCompanyInfoFromDb db is not init");
            return null;
        }
        CompanyInfo companyInfo = null;
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT uid, name, full_name, address, version, portrait_url, email, phone, member_count, " +
                "parent_id, group_id, group_manager_id, " +
                "level, hidden, int_p1, int_p2, vchar_p3, type " +
                " FROM t_company where uid = ?", new String[]{id});

        if (cursor.moveToFirst()) {
            companyInfo = new CompanyInfo();
            companyInfo.setId(cursor.getString(cursor.getColumnIndex("uid")));
            companyInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            companyInfo.setFullName(cursor.getString(cursor.getColumnIndex("full_name")));
            companyInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            companyInfo.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
            companyInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            companyInfo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            companyInfo.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            companyInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("member_count")));
            companyInfo.setParentId(cursor.getString(cursor.getColumnIndex("parent_id")));
            companyInfo.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
            companyInfo.setGroupManagerId(cursor.getString(cursor.getColumnIndex("group_manager_id")));

            companyInfo.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
            companyInfo.setHidden(cursor.getInt(cursor.getColumnIndex("hidden")));
            companyInfo.setExtra1(cursor.getInt(cursor.getColumnIndex("int_p1")));
            companyInfo.setExtra2(cursor.getInt(cursor.getColumnIndex("int_p2")));
            companyInfo.setExtra3(cursor.getString(cursor.getColumnIndex("vchar_p3")));
            companyInfo.setCompanyType(CompanyType.getCompanyType(cursor.getInt(cursor.getColumnIndex("type"))));
        }
        cursor.close();

        return companyInfo;
    }

    /*
    * 从数据库中根据群id获取公司详情
    * @param groupID 群id
    * @return 公司详情，没有时为 null
    * */
    public CompanyInfo getCompanyInfoByGroupFromDb(String groupID) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "getCompanyInfoByGroupFromDb db is not init");
            return null;
        }
        CompanyInfo companyInfo = null;
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT uid, name, full_name, address, version, portrait_url, email, phone, member_count, " +
                "parent_id, group_id, group_manager_id, " +
                "level, hidden, int_p1, int_p2, vchar_p3, type " +
                " FROM t_company where group_id = ?", new String[]{groupID});

        if (cursor.moveToFirst()) {
            companyInfo = new CompanyInfo();
            companyInfo.setId(cursor.getString(cursor.getColumnIndex("uid")));
            companyInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            companyInfo.setFullName(cursor.getString(cursor.getColumnIndex("full_name")));
            companyInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            companyInfo.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
            companyInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            companyInfo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            companyInfo.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            companyInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("member_count")));
            companyInfo.setParentId(cursor.getString(cursor.getColumnIndex("parent_id")));
            companyInfo.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
            companyInfo.setGroupManagerId(cursor.getString(cursor.getColumnIndex("group_manager_id")));

            companyInfo.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
            companyInfo.setHidden(cursor.getInt(cursor.getColumnIndex("hidden")));
            companyInfo.setExtra1(cursor.getInt(cursor.getColumnIndex("int_p1")));
            companyInfo.setExtra2(cursor.getInt(cursor.getColumnIndex("int_p2")));
            companyInfo.setExtra3(cursor.getString(cursor.getColumnIndex("vchar_p3")));
            companyInfo.setCompanyType(CompanyType.getCompanyType(cursor.getInt(cursor.getColumnIndex("type"))));
        }
        cursor.close();

        return companyInfo;
    }

    /**
     * Runs the synchronous lookup on the work handler and passes its result, which can be null, to
     * onSuccess. There is no failure path.
     */
    public void getStaffCompanyInfos(final String userId, final SimpleResultCallback<List<CompanyInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<CompanyInfo> list = getStaffCompanyInfos(userId);
                callback.onSuccess(list);
            }
        });
    }

    /**
     * 得到用户所在的公司列表，先得到用户在组织中的路径，再从每条路径中取出公司的id
     */
    public List<CompanyInfo> getStaffCompanyInfos(final String userId) {

        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "getStaffCompanyInfos db is not init");
            return null;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cur = db.rawQuery("select path from t_organization_member where type = 0 and member_id = ?",
                new String[]{userId});
        List<String> companyIdSet = new ArrayList<>();
        while (cur.moveToNext()) {
            // A path that getCompanyId cannot slice throws StringIndexOutOfBoundsException. That
            // row is logged and skipped, and the remaining paths are still read.
            try {
                String path = cur.getString(0);
                String companyId = getCompanyId(path);
                companyIdSet.add(companyId);
            } catch (StringIndexOutOfBoundsException e) {
                RceLog.e(TAG, e.toString());
            }
        }

        cur.close();

        // getInstance() returns this same singleton, so this is an ordinary call on the current
        // object.
        return getInstance().getCompanyInfosFromDb(companyIdSet);
    }

    /**
     * Splits the path into ";;;" segments, each of the form "type;;id". If the second segment's
     * type equals DEPARTMENT's value, the first segment is used; otherwise the second is. The text
     * after the chosen segment's first ";;" is returned. For "X;;c1;;;T;;d1" the result is "c1"
     * when T parses to DEPARTMENT's value and "d1" otherwise. A one-segment path "X;;c1" gives
     * "c1".
     */
    private String getCompanyId(String path) {

        String[] strings = path.split(";;;");

        String uid;
        String type = "";
        if (strings.length > 1) {
            String str1 = strings[1];
            type = str1.substring(0, str1.indexOf(";;"));
            if (Integer.parseInt(type) == OrganizationType.DEPARTMENT.getValue()) {
                uid = strings[0];
            } else {
                uid = strings[1];
            }
        } else if (strings.length > 0) {
            // A path made only of ";;;" splits to an empty array. uid then becomes empty, and the
            // substring below throws the exception the caller catches.
            uid = strings[0];
        } else {
            uid = "";
        }

        String last = uid.substring(uid.indexOf(";;") + 2);

        return last;
    }

    /**
     * 在工作线程中获取所有的根公司和独立公司
     */
    public void getAllRootCompaniesFromDb(final SimpleResultCallback<List<CompanyInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<CompanyInfo> list = getAllRootCompaniesFromDb();
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    /*
    * 获取所有的根公司和独立公司
    *
    * @return 公司列表
    * */
    public List<CompanyInfo> getAllRootCompaniesFromDb() {
        List<CompanyInfo> companyInfos = new ArrayList<>();

        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "getAllRootCompaniesFromDb db is not init");
            return companyInfos;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        // t_organization_member also has a type column, as getStaffCompanyInfos shows, so the
        // company's type and parent_id are aliased to keep the getColumnIndex lookups below
        // unambiguous.
        Cursor cursor = db.rawQuery("SELECT uid, name, full_name, address, version, portrait_url, email, phone, member_count,"
                        + " group_id, group_manager_id, "
                        + "level, hidden, int_p1, int_p2, vchar_p3, t_company.parent_id as parent_id, t_company.type as type, t_organization_member.dorder FROM t_company"
                        + " left join t_organization_member ON t_company.uid = t_organization_member.member_id "
                        + "where t_company.parent_id is null OR t_company.type = ? order by t_organization_member.dorder, type",
                new String[]{String.valueOf(CompanyType.INDEPENDENT.getValue())});

        while (cursor.moveToNext()) {
            CompanyInfo companyInfo = new CompanyInfo();
            companyInfo.setId(cursor.getString(cursor.getColumnIndex("uid")));
            companyInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            // full_name is not selected by this query, so the full name stays unset on these
            // results.
            companyInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            companyInfo.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
            companyInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            companyInfo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            companyInfo.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            companyInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("member_count")));

            companyInfo.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
            companyInfo.setGroupManagerId(cursor.getString(cursor.getColumnIndex("group_manager_id")));

            companyInfo.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
            companyInfo.setHidden(cursor.getInt(cursor.getColumnIndex("hidden")));
            companyInfo.setExtra1(cursor.getInt(cursor.getColumnIndex("int_p1")));
            companyInfo.setExtra2(cursor.getInt(cursor.getColumnIndex("int_p2")));
            companyInfo.setExtra3(cursor.getString(cursor.getColumnIndex("vchar_p3")));
            companyInfo.setParentId(cursor.getString(cursor.getColumnIndex("parent_id")));
            companyInfo.setCompanyType(CompanyType.getCompanyType(cursor.getInt(cursor.getColumnIndex("type"))));
            companyInfos.add(companyInfo);
        }

        cursor.close();

        return companyInfos;
    }

    /**
     * Counts the companies that searchCompanyFromDb would match for the same keyword and filter,
     * without paging. It returns 0 when the keyword is empty or the DbHelper is missing.
     */
    public int searchTotalCompanyFromDb(String keyword, boolean isFilterEmpty) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "searchCompanyFromDb db is not init");
            return 0;
        }

        if (TextUtils.isEmpty(keyword)) {
            return 0;
        }

        String input = escapeLikePattern(keyword);

        if (TextUtils.isEmpty(input)) {
            return 0;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();

        String SQL;
        if (isFilterEmpty) {
            SQL = "SELECT count(*) from t_company" + " WHERE member_count > 0 AND (name LIKE ? ESCAPE '/' OR name_pinyin_initial LIKE ? ESCAPE '/' OR name_pinyin_full LIKE ? ESCAPE '/');";
        } else {
            SQL = "SELECT count(*) from t_company" + " WHERE (name LIKE ? ESCAPE '/' OR name_pinyin_initial LIKE ? ESCAPE '/' OR name_pinyin_full LIKE ? ESCAPE '/');";
        }

        String sql = SQL + " ORDER BY full ASC, uid ASC";

        // The first two patterns match the keyword anywhere in the name or initials. The third
        // requires the keyword to follow a literal "$" in name_pinyin_full, so it depends on how
        // that column was built by SearchUtils or the server.
        Cursor cur = db.rawQuery(sql, new String[]{"%" + input + "%", "%" + input + "%", "%$" + input + "%"});

        // count(*) always returns exactly one row, so position 0 exists. The long count is
        // narrowed to int.
        cur.moveToPosition(0);

        int count = (int)cur.getLong(0);
        cur.close();

        return count;
    }

    /**
     * 模糊查询
     *
     * @param keyword       查询
     * @param isFilterEmpty 是否过滤没有人的公司
     * @param pageSize      分页
     * @param offset        分页
     */
    public List<SearchOrganizationInfo> searchCompanyFromDb(String keyword, boolean isFilterEmpty, int pageSize, int offset) {
        List<SearchOrganizationInfo> organizations = new ArrayList<>();
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "searchCompanyFromDb db is not init");
            return organizations;
        }

        if (TextUtils.isEmpty(keyword)) {
            return organizations;
        }

        String input = escapeLikePattern(keyword);
        if (TextUtils.isEmpty(input)) {
            return organizations;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();

        String SQL;
        if (isFilterEmpty) {
            // The full column strips "|" from name_pinyin_full. It is used only for sorting and
            // for the value passed to setNamePinYinFull, while matching still uses the stored
            // column.
            SQL = "SELECT uid, name, member_count, portrait_url, REPLACE(name_pinyin_full,'|','') as full, type from t_company" + " WHERE member_count > 0 AND (name LIKE ? ESCAPE '/' OR name_pinyin_initial LIKE ? ESCAPE '/' OR name_pinyin_full LIKE ? ESCAPE '/');";
        } else {
            SQL = "SELECT uid, name, member_count, portrait_url, REPLACE(name_pinyin_full,'|','') as full, type from t_company" + " WHERE (name LIKE ? ESCAPE '/' OR name_pinyin_initial LIKE ? ESCAPE '/' OR name_pinyin_full LIKE ? ESCAPE '/');";
        }

        String sql = SQL + " ORDER BY full ASC, uid ASC";
        if (pageSize != -1) {
            sql = sql + " Limit " + pageSize + " Offset " + offset;
        }

        Cursor cur = db.rawQuery(sql, new String[]{"%" + input + "%", "%" + input + "%", "%$" + input + "%"});

        while (cur.moveToNext()) {
            SearchOrganizationInfo searchOrganizationInfo = new SearchOrganizationInfo();

            searchOrganizationInfo.setId(cur.getString(0));
            String name = cur.getString(1);
            searchOrganizationInfo.setName(name);
            searchOrganizationInfo.setCount(cur.getInt(2));
            searchOrganizationInfo.setPortraitUrl(cur.getString(3));
            searchOrganizationInfo.setNamePinYinFull(cur.getString(4));

            if (name != null) {
                // Highlighting uses the raw keyword, not the LIKE-escaped one, because it is
                // matched against the name in Java rather than in SQL.
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(name, keyword);

                if (range != null) {
                    searchOrganizationInfo.setNameMatchStart(range.getStart());
                    // The stored end is one past the range's end, e.g. a range of 2 to 3 stores
                    // start 2 and end 4.
                    searchOrganizationInfo.setNameMatchEnd(range.getEnd() + 1);
                }
            }

            // Only INDEPENDENT becomes INDEPENDENT_COMPANY. Any other value getCompanyType returns
            // is reported as NORMAL_COMPANY.
            CompanyType companyType = CompanyType.getCompanyType(cur.getInt(5));

            if (companyType == CompanyType.INDEPENDENT) {
                searchOrganizationInfo.setOrganizationType(OrganizationType.INDEPENDENT_COMPANY);
            } else {
                searchOrganizationInfo.setOrganizationType(OrganizationType.NORMAL_COMPANY);
            }

            organizations.add(searchOrganizationInfo);
        }
        cur.close();

        return organizations;
    }

    /**
     * Escapes LIKE wildcards with "/", the ESCAPE character in the queries, so a keyword's "%" and
     * "_" match literally. "/" must be doubled first: "50%_a/b" becomes "50/%/_a//b", whereas
     * doubling last would turn the added "/%" into "//%", a literal slash followed by a wildcard.
     */
    private static String escapeLikePattern(String keyword) {
        return keyword.replace("/", "//").replace("%", "/%").replace("_", "/_");
    }

    /*
    * 从数据库中获取成员数量为零的公司id
    *
    * @return 公司id集合
    * */
    public Set<String> getZeroMemberCompanySet() {
        Set<String> set = new TreeSet<>();

        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "getZeroMemberCompanySet db is not init");
            return set;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String SQL = "SELECT uid FROM t_company WHERE member_count = 0";
        Cursor cur = db.rawQuery(SQL, null);

        while (cur.moveToNext()) {
            set.add(cur.getString(0));
        }
        cur.close();

        return set;
    }

}
