package cn.rongcloud.rce.lib;
import android.database.Cursor;
import android.text.TextUtils;
import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.SearchPositionInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.InternalUpdateResultInfo;
import cn.rongcloud.rce.lib.model.request.SearchKeywordBody;
import cn.rongcloud.rce.lib.model.response.SearchPositionRepo;
import cn.rongcloud.rce.lib.model.response.SearchStaffByPositionRepo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import com.google.gson.Gson;

import io.rong.common.RLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserTask extends ITask {

    /**
     * Sends the new company id to the server for one staff record. On success it also updates
     * local state. The caller's callback is notified before the local updates run.
     */
    public void updateStaffCompanyId(final String staffId, final String companyId, final BooleanResultCallback callback) {
        String urlPath = String.format("/staffs/%s", staffId);
        Map<String, String> param = new HashMap<>();
        param.put("company_id", companyId);
        taskDispatcher.getHttpClientHelper().put(urlPath, param, new HttpClientHelper.Callback<InternalUpdateResultInfo>() {
            @Override
            public void onSuccess(InternalUpdateResultInfo data) {
                if (callback != null) {
                    callback.onSuccess(true);
                }

                // Stores the new company id locally together with the version the server returns.
                // This goes through the three-argument overload, not a recursive call.
                updateStaffCompanyId(staffId, companyId, data.getVersion());

                // Writes the company id onto the cached own staff info, whatever staffId was
                // updated. The result is then pushed back as the current user and announced with a
                // StaffCompanyUpdateEvent.
                StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
                staffInfo.setCompanyId(companyId);
                taskDispatcher.updateCurrentUserInfo(staffInfo);
                EventBus.getDefault().post(new Event.StaffCompanyUpdateEvent());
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
     * Counts matches on the work handler and reports through callback. callback must not be null,
     * because it is used without a check.
     */
    public void searchALLStaff(final String keyword, final Callback callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                int count = searchAllStaffFromDb(keyword, null, null, null, null);
                callback.onSuccess(count);
            }
        });
    }

    /**
     * Returns the number of staff matching the keyword, with optional scoping by department, group
     * or id list. departId, groupId and filter are always null from the only caller shown. filter
     * is never applied in this method. Returns 0 when the database is not initialised or the
     * keyword is empty before or after escaping.
     */
    private int searchAllStaffFromDb(String keyword, final String departId, final String groupId, final List<String> ids, final SearchFilter filter) {
        // execute SQL
        List<SearchStaffInfo> list = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchStaffFromDb db is not init");
            return 0;
        }

        if (TextUtils.isEmpty(keyword)) {
            return 0;
        }

        // The keyword is escaped before use because every LIKE clause declares '/' as its escape
        // character. A keyword that escapes to empty counts as no match and returns zero.
        String escapeKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(escapeKeyword)) {
            return 0;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();

        String sql;
        List<String> args = new ArrayList<>();
        String likeKeyword = "%" + escapeKeyword + "%";
        String likePinyinKeyword = "%$" + escapeKeyword + "%";
        String sqlMatch = "";
        // Mobile and tel clauses are added only for escaped keywords of four or more characters,
        // so short inputs do not match digit fragments of phone numbers. The same length test at
        // line 141 adds their two arguments, and both tests must stay in step.
        if (escapeKeyword.length() >= 4) {
            sqlMatch += " OR t_staff.mobile LIKE ? ESCAPE '/' OR t_staff.tel LIKE ? ESCAPE '/'";
        }
        sqlMatch += " OR t_staff.email LIKE ? ESCAPE '/'";

        // Without a group id the query skips the t_group_member join, and so it has no galias
        // clause. With a group id there is one extra LIKE argument, placed before the staff_no
        // equality argument.
        if (TextUtils.isEmpty(groupId)) {
            sql = "SELECT count(*) FROM t_staff "
                    + "LEFT JOIN t_depart ON depart_id = t_depart.uid "
                    + "WHERE ( t_staff.name LIKE ? ESCAPE '/' "
                    + "OR t_staff.name_pinyin_initial LIKE ? ESCAPE '/' "
                    + "OR t_staff.name_pinyin_full LIKE ? ESCAPE '/' "
                    + "OR t_staff.alias LIKE ? ESCAPE '/' "
                    + "OR t_staff.alias_pinyin_initial LIKE ? ESCAPE '/' "
                    + "OR t_staff.alias_pinyin_full LIKE ? ESCAPE '/' "
                    + "OR t_staff.staff_no = ?"
                    + sqlMatch + ") ";
            args.add(likeKeyword);
            args.add(likeKeyword);
            // Pinyin-full patterns start with "%$", so they only match where a '$' in the stored
            // pinyin column is directly followed by the keyword. Plain columns use the bare
            // "%keyword%" form.
            args.add(likePinyinKeyword);
            args.add(likeKeyword);
            args.add(likeKeyword);
            args.add(likePinyinKeyword);
            // staff_no is compared with '=', not LIKE, so it takes the escaped keyword with no '%'
            // wildcards. This is an exact match on the escaped text.
            args.add(escapeKeyword);
        } else {
            sql = "SELECT  count(*) FROM t_staff "
                    + "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid "
                    + "LEFT JOIN t_group_member ON t_staff.uid = t_group_member.staff_id "
                    + "WHERE ( t_staff.name LIKE ? ESCAPE '/' "
                    + "OR t_staff.name_pinyin_initial LIKE ? ESCAPE '/' "
                    + "OR t_staff.name_pinyin_full LIKE ? ESCAPE '/' "
                    + "OR t_staff.alias LIKE ? ESCAPE '/' "
                    + "OR t_staff.alias_pinyin_initial LIKE ? ESCAPE '/' "
                    + "OR t_staff.alias_pinyin_full LIKE ? ESCAPE '/' "
                    + "OR t_group_member.galias LIKE ? ESCAPE '/' "
                    + "OR t_staff.staff_no = ?"
                    + sqlMatch + ") ";
            args.add(likeKeyword);
            args.add(likeKeyword);
            args.add(likePinyinKeyword);
            args.add(likeKeyword);
            args.add(likeKeyword);
            args.add(likePinyinKeyword);
            args.add(likeKeyword);
            args.add(escapeKeyword);
        }
        // Arguments must follow the order of the placeholders: the name and alias block, then the
        // optional mobile and tel pair, then email. Changing one length check without the other
        // shifts every later argument onto the wrong column.
        if (escapeKeyword.length() >= 4) {
            args.add(likeKeyword);
            args.add(likeKeyword);
        }
        args.add(escapeKeyword);

        // The department filter matches any department whose depart_path contains the id as a
        // substring. departId is not escaped and the clause has no ESCAPE, so '%' or '_' inside it
        // act as wildcards.
        if (!TextUtils.isEmpty(departId)) {
            // The fragment starts with "AND" and relies on the trailing space left after the
            // closing parenthesis of the main WHERE group. Put each extra clause after that space.
            sql += "AND t_staff.depart_id IN (SELECT uid FROM t_depart WHERE depart_path like ? )";
            args.add("%" + departId + "%");
        }

        if (!TextUtils.isEmpty(groupId)) {
            sql += "AND t_group_member.group_id = ?";
            args.add(groupId);
        }

        // One "?" is added per id, with an argument appended in the same pass, so the placeholder
        // count always equals ids.size(). For example, ids of size 3 gives " AND t_staff.uid IN
        // (?, ?, ?  )".
        if (ids != null && ids.size() > 0) {
            String userIds = " AND t_staff.uid IN (";
            for (int i = 0; i < ids.size(); i++) {
                String uid = ids.get(i);
                if (i != ids.size() - 1) {
                    userIds += "?, ";
                } else {
                    userIds += "? ";
                }
                args.add(uid);
            }
            userIds += " )";

            sql += userIds;
        }

        // The user-type limit applies only to an unscoped search, with no department, group or id
        // list. For a non-visitor, type-0 staff plus type-1 staff found in t_friends are visible.
        // A visitor sees only t_friends entries. If the cached own staff info is null, no limit is
        // added.
        if (TextUtils.isEmpty(departId) && TextUtils.isEmpty(groupId) && (ids == null || ids.size() == 0)) {
            StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
            if (staffInfo != null) {
                if (!UserType.VISITOR.equals(staffInfo.getUserType())) {
                    sql += "AND (t_staff.user_type = 0 OR (t_staff.user_type = 1  AND t_staff.uid IN (SELECT uid FROM t_friends)))";
                } else {
                    sql += "AND t_staff.uid IN (SELECT uid FROM t_friends)";
                }
            }
        }

        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
        // count(*) with no GROUP BY always yields exactly one row, so reading column 0 at position
        // 0 is valid even when nothing matches. The long is narrowed to int.
        cursor.moveToPosition(0);


        int result = (int) cursor.getLong(0);

        cursor.close();

        return result;
    }

    public void searchStaff(final String keyword, final int pageSize, final int pageOffset, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        searchStaffFromDb(keyword, null, null, null, callback, null, pageSize, pageOffset);
    }

    public void searchStaff(final String keyword, final int pageSize, final int pageOffset, final SimpleResultCallback<List<SearchStaffInfo>> callback, SearchFilter filter) {
        searchStaffFromDb(keyword, null, null, null, callback, filter, pageSize, pageOffset);
    }

    public void searchStaffInList(final String keyword, List<String> ids, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (ids == null || ids.size() == 0) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }
        searchStaffFromDb(keyword, null, null, ids, callback, null, -1, -1);
    }

    public void searchStaffFromDepartment(final String keyword, final String departId, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(departId)) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }
        searchStaffFromDb(keyword, departId, null, null, callback, null, -1, -1);
    }

    public void searchStaffFromDepartmentAndInList(final String keyword, final String departId, List<String> ids, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(departId)) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }

        if (ids == null || ids.size() == 0) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }

        searchStaffFromDb(keyword, departId, null, ids, callback, null, -1, -1);
    }

    public void searchStaffFromGroup(String keyword, String groupId, SimpleResultCallback<List<SearchStaffInfo>> callback) {
        // Unlike the other scoped searches, the group search also checks the keyword here. The
        // shared path would reject an empty keyword anyway.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(keyword)) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }
        searchStaffFromDb(keyword, null, groupId, null, callback, null, -1, -1);
    }

    /**
     * An empty keyword fails at once with ARGUMENT_ERROR and nothing is queued. Otherwise the
     * query runs on the work handler only when a callback exists, since there would be nobody to
     * receive the result. Passing -1 for pageSize and pageOffset is how the scoped searches ask
     * for unpaged results.
     */
    private void searchStaffFromDb(final String keyword, final String departId, final String groupId, final List<String> ids, final SimpleResultCallback<List<SearchStaffInfo>> callback, final SearchFilter filter, final int pageSize, final int pageOffset) {
        if (TextUtils.isEmpty(keyword)) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchStaffInfo> result = searchStaffFromDb(keyword, departId, groupId, ids, filter, pageSize, pageOffset);
                    callback.onSuccess(result);
                }
            }
        });
    }



    public void searchPosition(final String keyword, final int pageSize, final int pageOffset, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(keyword)) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchStaffInfo> result = searchPositionFromDb(keyword, pageSize, pageOffset);
                    callback.onSuccess(result);
                }
            }
        });
    }

    public void searchPositionFromServer(final String keyword, final int pageSize, final int pageOffset, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(keyword)) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }

        SearchKeywordBody body = new SearchKeywordBody();

        List<String> keywords = new ArrayList<>();
        keywords.add(keyword);

        body.setKeywords(keywords);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(body);

        // The keyword goes out as a one-element "keywords" list in a JSON body. A null or empty
        // response becomes an empty list, not a failure.
        taskDispatcher.getHttpClientHelper().post("/misc/duty/search", jsonStr, new HttpClientHelper.ResultCallback<List<SearchPositionRepo>>() {

            @Override
            public void onSuccess(List<SearchPositionRepo> searchKeywordRepos) {
                List<SearchStaffInfo> searchPositionInfos;
                if (searchKeywordRepos == null || searchKeywordRepos.isEmpty()) {
                    searchPositionInfos = new ArrayList<>();
                } else {
                    searchPositionInfos = convertSearchPositionInfoFromSearchKeywordRepo(searchKeywordRepos);
                }

                if (callback != null) {
                    callback.onSuccess(searchPositionInfos);
                }
            }

            // Failure is only logged. The callback is never called, so callers waiting on onFail
            // get nothing back.
            @Override
            public void onFail(RceErrorCode errorCode, List<SearchPositionRepo> data) {
                RLog.d(TAG, "errorCode = " + errorCode);
            }
        });
    }

    private List<SearchStaffInfo> convertSearchPositionInfoFromSearchKeywordRepo(List<SearchPositionRepo> searchKeywordRepos) {
        List<SearchStaffInfo> searchPositionInfos = new ArrayList<>();
        for (SearchPositionRepo searchKeywordRepo : searchKeywordRepos) {
            SearchStaffInfo searchPositionInfo = new SearchStaffInfo();
            searchPositionInfo.setName(searchKeywordRepo.getName());
            searchPositionInfo.setCount(searchKeywordRepo.getCount());

            SearchUtils.Range range = SearchUtils.rangeOfKeyword(searchKeywordRepo.getName(), searchKeywordRepo.getKeyword());
            if (range != null) {
                searchPositionInfo.setNameMatchStart(range.getStart());
                // Match ranges are turned into an end-exclusive index by adding 1 to
                // range.getEnd(). For example, a range of 2..4 is stored as start 2 and end 5.
                searchPositionInfo.setNameMatchEnd(range.getEnd() + 1);
            }
            searchPositionInfos.add(searchPositionInfo);
        }
        return searchPositionInfos;
    }

    public void searchPositionTotalCount(final String keyword, final Callback callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                int count = searchTotalPositionFromDb(keyword);
                callback.onSuccess(count);
            }
        });
    }

    public void searchPositionInfosFromDb(final String keyword, final int pageSize, final int pageOffset, final SimpleResultCallback<List<SearchPositionInfo>> callback) {
        if (TextUtils.isEmpty(keyword)) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchPositionInfo> result = searchPositionInfosFromDb(keyword, pageSize, pageOffset);
                    callback.onSuccess(result);
                }
            }
        });
    }

    public void searchStaffByPositionFromServer(final String duty, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        // duty is joined into the query string as-is, with no URL encoding. On failure the error
        // is only logged, and callback must not be null on success.
        taskDispatcher.getHttpClientHelper().get("/staffs?duty_name=" + duty, new HttpClientHelper.Callback<SearchStaffByPositionRepo>() {
            @Override
            public void onSuccess(SearchStaffByPositionRepo searchStaffByPositionRepos) {
                List<SearchStaffInfo> searchStaffInfos;

                if (searchStaffByPositionRepos == null) {
                    searchStaffInfos = new ArrayList<>();
                } else {
                    searchStaffInfos = convertSearchStaffByPositionRepos(searchStaffByPositionRepos);
                }

                callback.onSuccess(searchStaffInfos);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                RLog.i(TAG, "errorCode = " + errorCode);
            }
        });
    }

    /**
     * Makes one SearchPositionInfo per input entry, using the entry's name as the position and its
     * count as the staff count. Highlight ranges are end-exclusive, as elsewhere.
     */
    public List<SearchPositionInfo> convertSearchPositionInfoByStaffInfoList(final String originKeyword, List<SearchStaffInfo> searchStaffInfoList) {
       List<SearchPositionInfo> searchPositionInfoList = new ArrayList<>();
        for(SearchStaffInfo searchStaffInfo: searchStaffInfoList){
            SearchPositionInfo searchPositionInfo = new SearchPositionInfo();
            searchPositionInfo.setStaffCount(searchStaffInfo.getCount());
            searchPositionInfo.setPosition(searchStaffInfo.getName());
            searchPositionInfo.addSearchStaffInfos(searchStaffInfo);
            SearchUtils.Range range = SearchUtils.rangeOfKeyword(searchStaffInfo.getName(), originKeyword);
            if (range != null) {
                searchPositionInfo.setPositionMatchStart(range.getStart());
                searchPositionInfo.setPositionMatchEnd(range.getEnd() + 1);
            }
            searchPositionInfoList.add(searchPositionInfo);
        }
        return searchPositionInfoList;
    }

    private List<SearchStaffInfo> convertSearchStaffByPositionRepos(SearchStaffByPositionRepo searchStaffByPositionRepos) {
        List<SearchStaffInfo> searchStaffInfos = new ArrayList<>();
        List<SearchStaffByPositionRepo.DataBean> dataBeans = searchStaffByPositionRepos.getData();
        // getData() is iterated without a null check, so a response with no data list throws here.
        // A missing org path becomes an empty list instead.
        for (SearchStaffByPositionRepo.DataBean dataBean : dataBeans) {
            SearchStaffInfo searchStaffInfo = new SearchStaffInfo();
            searchStaffInfo.setId(dataBean.getId());
            searchStaffInfo.setName(dataBean.getName());
            searchStaffInfo.setPortraitUrl(dataBean.getPortraitUrl());
            // Only an executive value of exactly 1 counts as executive.
            searchStaffInfo.setExecutive(dataBean.getExecutive() == 1 ? true : false);

            List<SearchStaffByPositionRepo.DataBean.OrgPathBean> orgPathBeans = dataBean.getOrgPath();
            List<OrganizationPathInfo> organizationPathInfos = new ArrayList<>();
            if (orgPathBeans != null && !orgPathBeans.isEmpty()) {
                for (SearchStaffByPositionRepo.DataBean.OrgPathBean orgPathBean : orgPathBeans) {
                    OrganizationPathInfo organizationPathInfo = new OrganizationPathInfo();
                    organizationPathInfo.setId(orgPathBean.getId());
                    organizationPathInfo.setName(orgPathBean.getName());
                    organizationPathInfos.add(organizationPathInfo);
                }
            }
            searchStaffInfo.setOrganizationPathInfoList(organizationPathInfos);
            searchStaffInfos.add(searchStaffInfo);
        }
        return searchStaffInfos;
    }

    public void searchStaffInDuty(final String duty, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(duty)) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchStaffInfo> result = searchStaffInPositionFromDb(duty);
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Counts distinct duties, because the inner GROUP BY leaves one row per duty. The outer count
     * therefore gives the number of positions, not of staff.
     */
    private int searchTotalPositionFromDb(String keyword) {
        // execute SQL
        List<SearchStaffInfo> searchPositionInfos = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchTotalPositionFromDb db is not init");
            return 0;
        }

        if (TextUtils.isEmpty(keyword)) {
            return 0;
        }

        String escapeKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(escapeKeyword)) {
            return 0;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String likeKeyword = "%" + escapeKeyword + "%";
        Cursor cursor = db.rawQuery("SELECT count(*) From (SELECT *  FROM t_staff "
                + "WHERE (t_staff.duty LIKE ? ESCAPE '/' "
                + "OR t_staff.duty_pinyin_initial LIKE ? ESCAPE '/' "
                + "OR t_staff.duty_pinyin_full LIKE ? ESCAPE '/') "
                + "GROUP BY t_staff.duty )",
                new String[]{likeKeyword, likeKeyword, "%$" + escapeKeyword + "%"});
        cursor.moveToPosition(0);

        int result = (int) cursor.getLong(0);

        cursor.close();

        return result;
    }

    private List<SearchStaffInfo> searchPositionFromDb(String keyword, final int pageSize, final int pageOffset) {
        // execute SQL
        List<SearchStaffInfo> searchPositionInfos = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchPositionFromDb db is not init");
            return searchPositionInfos;
        }

        if (TextUtils.isEmpty(keyword)) {
            return searchPositionInfos;
        }

        String escapeKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(escapeKeyword)) {
            return searchPositionInfos;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String likeKeyword = "%" + escapeKeyword + "%";
        // Rows are grouped by duty, so each row stands for one position. Column 5 holds how many
        // staff share it, and the other staff columns come from whichever row SQLite chooses for
        // the group. Paging values are joined in as integers. Ordering uses the pinyin with '|'
        // removed, then uid, so pages stay stable.
        Cursor cursor = db.rawQuery("SELECT t_staff.uid, t_staff.name, t_staff.alias, t_staff.portrait_url, t_staff.duty, count(t_staff.uid),  t_staff.executive_level, REPLACE(t_staff.duty_pinyin_full,'|','') as full, t_staff.mobile "
                        + "FROM t_staff WHERE (t_staff.duty LIKE ? ESCAPE '/' "
                        + "OR t_staff.duty_pinyin_initial LIKE ? ESCAPE '/' "
                        + "OR t_staff.duty_pinyin_full LIKE ? ESCAPE '/') "
                        + "GROUP BY t_staff.duty ORDER BY full ASC, t_staff.uid ASC "
                        + "Limit " + pageSize + " Offset " + pageOffset,
                new String[]{likeKeyword, likeKeyword, "%$" + escapeKeyword + "%"});

        while (cursor.moveToNext()) {
            SearchStaffInfo searchPositionInfo = new SearchStaffInfo();
            searchPositionInfo.setId(cursor.getString(0));
            searchPositionInfo.setName(cursor.getString(1));
            searchPositionInfo.setAlias(cursor.getString(2));
            searchPositionInfo.setPortraitUrl(cursor.getString(3));

            String position = cursor.getString(4);
            searchPositionInfo.setPosition(position);

            int count = cursor.getInt(5);
            searchPositionInfo.setCount(count);

            // Column 7, the sort key, is never read. Column 8 is read for the phone number.
            searchPositionInfo.setExecutive(cursor.getInt(6) == 1 ? true : false);
            searchPositionInfo.setPhoneNumber(cursor.getString(8));

            // Name and alias highlights are cleared because only the duty column was searched. The
            // position highlight is set from the raw, unescaped keyword.
            searchPositionInfo.setNameMatchStart(0);
            searchPositionInfo.setNameMatchEnd(0);

            searchPositionInfo.setAliasMatchStart(0);
            searchPositionInfo.setAliasMatchEnd(0);

            if (position != null) {
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(position, keyword);
                if (range != null) {
                    searchPositionInfo.setPositionMatchStart(range.getStart());
                    searchPositionInfo.setPositionMatchEnd(range.getEnd() + 1);
                }
            }

            searchPositionInfos.add(searchPositionInfo);
        }

        cursor.close();

        return searchPositionInfos;
    }



    /**
     * Hook for deciding whether a search result is kept. The searches shown here accept it and
     * pass it along.
     */
    public interface SearchFilter {
        boolean filter(SearchStaffInfo searchUserInfo);
    }


}
