package cn.rongcloud.rce.lib;
import android.database.Cursor;
import android.text.TextUtils;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.common.util.ReUtil;
import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.SearchPositionInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.request.SearchKeywordBody;
import cn.rongcloud.rce.lib.model.response.SearchStaffKeywordRepo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import com.google.gson.Gson;

import io.rong.common.RLog;

import java.util.ArrayList;
import java.util.List;

public class UserTask extends ITask {

    /**
     * Caller-supplied predicate applied to each row after the row is fully built; returning false
     * drops that row from the result.
     */
    public interface SearchFilter {
        boolean filter(SearchStaffInfo staff);
    }

    /**
     * Searches positions (duty) whose text or pinyin matches the keyword, a page at a time;
     * returns an empty list when the db is not ready or the keyword is empty, or is empty once
     * escaped.
     */
    private List<SearchPositionInfo> searchPositionInfosFromDb(String keyword, final int pageSize, final int pageOffset) {
        List<SearchPositionInfo> positionInfos = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchPositionInfosFromDb db is not init");
            return positionInfos;
        }

        if (TextUtils.isEmpty(keyword)) return positionInfos;

        String key = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(key)) return positionInfos;

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        // The LIKE placeholders use '/' as the escape character, so '/', '%' and '_' in the
        // keyword are escaped first and match literally instead of acting as wildcards.
        String escaped = escapeLikePattern(keyword);
        String like = "%" + escaped + "%";
        // The full-pinyin columns are matched with a "$" before the keyword, so fullLike must stay
        // bound to the duty_pinyin_full placeholder and like to the other two, in that order.
        String fullLike = "%$" + escaped + "%";
        String sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_staff.portrait_url, t_staff.duty, count(t_staff.uid), " +
                " t_staff.executive_level, REPLACE(t_staff.duty_pinyin_full,'|','') as full, t_staff.mobile" +
                " FROM t_staff WHERE (t_staff.duty LIKE ? ESCAPE '/' OR t_staff.duty_pinyin_initial LIKE ? ESCAPE '/' OR t_staff.duty_pinyin_full LIKE ? ESCAPE '/')";
        // Grouping by duty returns one row per position, so each position in the result holds one
        // sample staff member, and count(t_staff.uid) in column 5 gives that position's full
        // headcount.
        sql += " GROUP BY t_staff.duty";
        sql += " ORDER BY full ASC, t_staff.uid ASC";
        // pageSize and pageOffset are pasted into the SQL as numbers, not bound; a pageSize of -1
        // here means no limit in SQLite.
        sql += " Limit "+ pageSize + " Offset " + pageOffset;
        Cursor result = db.rawQuery(sql, new String[]{like, like, fullLike});

        SearchPositionInfo searchPositionInfo = null;
        String oldPosition = "";
        while (result.moveToNext()) {
            String position = result.getString(4);
            // Rows come back ordered by pinyin, not by duty, so a new SearchPositionInfo is
            // started whenever the duty differs from the previous row; with GROUP BY that is every
            // row.
            if (searchPositionInfo == null || !oldPosition.equals(position)) {
                searchPositionInfo = new SearchPositionInfo();
                searchPositionInfo.setPosition(position);

                if (position != null) {
                    SearchUtils.Range range = SearchUtils.rangeOfKeyword(position, keyword);
                    if (range != null) {
                        searchPositionInfo.setPositionMatchStart(range.getStart());
                        // The match end is stored one past the range end, so a match at characters
                        // 2..3 is stored as start 2, end 4.
                        searchPositionInfo.setPositionMatchEnd(range.getEnd() + 1);
                    }
                }
                positionInfos.add(searchPositionInfo);
                oldPosition = position;
            }

            SearchStaffInfo searchStaffInfo = new SearchStaffInfo();
            searchStaffInfo.setId(result.getString(0));
            searchStaffInfo.setName(result.getString(1));
            searchStaffInfo.setAlias(result.getString(2));
            searchStaffInfo.setPortraitUrl(result.getString(3));
            searchStaffInfo.setPosition(position);
            searchStaffInfo.setExecutive(result.getInt(6) == 1);
            searchStaffInfo.setPhoneNumber(result.getString(8));

            // Only the position is matched in this search, so name and alias match ranges are
            // zeroed.
            searchStaffInfo.setNameMatchStart(0);
            searchStaffInfo.setNameMatchEnd(0);
            searchStaffInfo.setAliasMatchStart(0);
            searchStaffInfo.setAliasMatchEnd(0);

            searchPositionInfo.addSearchStaffInfos(searchStaffInfo);
            searchPositionInfo.setStaffCount(result.getInt(5));
        }

        result.close();
        return positionInfos;
    }

    /**
     * Lists all staff whose duty equals position exactly, ordered by full name pinyin; an empty
     * position or an uninitialised db gives an empty list.
     */
    private List<SearchStaffInfo> searchStaffInPositionFromDb(String position) {
        List<SearchStaffInfo> searchStaffInfos = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchStaffInPositionFromDb db is not init");
            return searchStaffInfos;
        }

        if (TextUtils.isEmpty(position)) return searchStaffInfos;

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();

        String key = DbHelper.sqliteEscape(position);
        if (TextUtils.isEmpty(key)) return searchStaffInfos;

        String sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_staff.portrait_url, t_staff.duty, " +
                " t_staff.executive_level, REPLACE(t_staff.duty_pinyin_full,'|','') as full, t_staff.mobile" +
                " FROM t_staff WHERE t_staff.duty = ? ";
        sql += " ORDER BY t_staff.name_pinyin_full ASC";
        Cursor result = db.rawQuery(sql, new String[]{position});

        while (result.moveToNext()) {
            SearchStaffInfo searchStaffInfo = new SearchStaffInfo();
            searchStaffInfo.setId(result.getString(0));
            searchStaffInfo.setName(result.getString(1));
            searchStaffInfo.setAlias(result.getString(2));
            searchStaffInfo.setPortraitUrl(result.getString(3));

            String mPosition = result.getString(4);
            searchStaffInfo.setPosition(mPosition);
            searchStaffInfo.setExecutive(result.getInt(5) == 1);
            searchStaffInfo.setPhoneNumber(result.getString(7));

            searchStaffInfo.setNameMatchStart(0);
            searchStaffInfo.setNameMatchEnd(0);
            searchStaffInfo.setAliasMatchStart(0);
            searchStaffInfo.setAliasMatchEnd(0);

            if (mPosition != null) {
                // The query matched the whole duty, so the range normally covers the full position
                // string.
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(mPosition, position);
                if (range != null) {
                    searchStaffInfo.setPositionMatchStart(range.getStart());
                    searchStaffInfo.setPositionMatchEnd(range.getEnd() + 1);
                }
            }

            searchStaffInfos.add(searchStaffInfo);
        }

        result.close();
        return searchStaffInfos;
    }

    /**
     * Global search: no department, group or user-id limit, so the visitor and friend rule further
     * down applies.
     */
    List<SearchStaffInfo> searchStaff(String keyword) {
        return searchStaffFromDb(keyword, null, null);
    }

    /**
     * An empty departmentId returns nothing rather than falling back to a global search.
     */
    List<SearchStaffInfo> searchStaffFromDepartment(String keyword, String departmentId) {
        if(TextUtils.isEmpty(departmentId)){
            return new ArrayList<>();
        }
        return searchStaffFromDb(keyword, departmentId, null);
    }

    List<SearchStaffInfo> searchStaffFromGroup(String groupId, String keyword) {
        return searchStaffFromDb(keyword, null, groupId, null, null, -1, -1);
    }

    /**
     * A null or empty id list returns nothing rather than searching every staff member.
     */
    public List<SearchStaffInfo> searchStaffInList(String keyword, List<String> userIds) {
        if(userIds == null || userIds.size() == 0){
            return new ArrayList<>();
        }
        return searchStaffFromDb(keyword, null, userIds);
    }

    List<SearchStaffInfo> searchStaffFromDepartmentAndInList(String keyword, String departmentId, List<String> userIds) {
        if(TextUtils.isEmpty(departmentId)){
            return new ArrayList<>();
        }
        if(userIds == null || userIds.size() == 0){
            return new ArrayList<>();
        }
        return searchStaffFromDb(keyword, departmentId, userIds);
    }

    private List<SearchStaffInfo> searchStaffFromDb(String keyword, String departmentId, List<String> userIds) {
        return searchStaffFromDb(keyword, departmentId, null, userIds, null, -1, -1);
    }

    /**
     * Core local staff search. pageSize -1 disables paging. The order of args must follow the "?"
     * placeholders in the SQL exactly: six name and alias LIKEs, then the galias LIKE in group
     * mode only, then staff_no, then the optional mobile and tel, then email, then the department,
     * group and uid filters.
     */
    private List<SearchStaffInfo> searchStaffFromDb(String keyword, String departmentId, String groupId, List<String> userIds, SearchFilter filter, final int pageSize, final int pageOffset) {
        List<SearchStaffInfo> searchStaffInfos = new ArrayList<>();

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchStaffFromDb db is not init");
            return searchStaffInfos;
        }

        if (TextUtils.isEmpty(keyword)) return searchStaffInfos;

        String key = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(key)) return searchStaffInfos;
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String sql;
        String escaped = escapeLikePattern(keyword);
        String like = "%" + escaped + "%";
        String fullLike = "%$" + escaped + "%";
        List<String> args = new ArrayList<>();
        args.add(like);
        args.add(like);
        args.add(fullLike);
        args.add(like);
        args.add(like);
        args.add(fullLike);
        // Only the group query has the t_group_member.galias placeholder, which sits right after
        // the alias ones.
        if (!TextUtils.isEmpty(groupId)) {
            args.add(like);
        }
        // staff_no is compared for exact equality with the raw keyword, not with a pattern.
        args.add(keyword);
        String orByPhoneAndTel = "";
        // Phone and tel matching only kicks in for escaped keywords of at least 4 characters, so
        // short inputs do not match many numbers.
        if(key.length() >= 4){
            orByPhoneAndTel = " OR t_staff.mobile LIKE ? ESCAPE '/' OR t_staff.tel LIKE ? ESCAPE '/'";
            args.add(like);
            args.add(like);
        }
        String orByEmail = " OR t_staff.email LIKE ? ESCAPE '/'";
        // The email placeholder is bound without any % around it, so with LIKE it only matches the
        // whole email, ignoring case for ASCII.
        args.add(escaped);
        if(TextUtils.isEmpty(groupId)) {//从员工表中搜索
            sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_depart.name, t_staff.portrait_url , " +
                    "t_staff.executive_level, REPLACE(t_staff.name_pinyin_full,'|','') as full, t_staff.mobile, t_staff.email" +
                    " FROM t_staff LEFT JOIN t_depart ON depart_id = t_depart.uid " +
                    "WHERE ( t_staff.name LIKE ? ESCAPE '/' OR " +
                    "t_staff.name_pinyin_initial LIKE ? ESCAPE '/' OR " +
                    "t_staff.name_pinyin_full LIKE ? ESCAPE '/' OR " +
                    "t_staff.alias LIKE ? ESCAPE '/' OR " +
                    "t_staff.alias_pinyin_initial LIKE ? ESCAPE '/' OR " +
                    "t_staff.alias_pinyin_full LIKE ? ESCAPE '/' OR " +
                    "t_staff.staff_no = ?" + orByPhoneAndTel +
                    orByEmail + ") ";
        }else{//从群成员中搜索
            sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_depart.name, t_staff.portrait_url , " +
                    "t_staff.executive_level, REPLACE(t_staff.name_pinyin_full,'|','') as full, t_group_member.galias, t_staff.mobile, t_staff.email" +
                    " FROM t_staff LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid " +
                    "LEFT JOIN t_group_member ON t_staff.uid = t_group_member.staff_id " +
                    "WHERE ( t_staff.name LIKE ? ESCAPE '/' OR " +
                    "t_staff.name_pinyin_initial LIKE ? ESCAPE '/' OR " +
                    "t_staff.name_pinyin_full LIKE ? ESCAPE '/' OR " +
                    "t_staff.alias LIKE ? ESCAPE '/' OR " +
                    "t_staff.alias_pinyin_initial LIKE ? ESCAPE '/' OR " +
                    "t_staff.alias_pinyin_full LIKE ? ESCAPE '/' OR " +
                    "t_group_member.galias LIKE ? ESCAPE '/' OR " +
                    "t_staff.staff_no = ?" + orByPhoneAndTel +
                    orByEmail + ") ";
        }

        //搜索具体部门下的员工
        if (!TextUtils.isEmpty(departmentId)) {
            // depart_path is matched as a substring, so a department id that appears inside
            // another id's path also matches. The id itself is not LIKE-escaped.
            sql += "AND t_staff.depart_id IN " + "(SELECT uid FROM t_depart WHERE depart_path like ? )";
            args.add("%" + departmentId + "%");
        }

        if (!TextUtils.isEmpty(groupId)) {
            sql += "AND t_group_member.group_id = ?";
            args.add(groupId);
        }

        //只查询userIds所包含用户
        if(userIds != null && userIds.size() >0){
            // Builds one "?" per user id, e.g. 3 ids give "IN (?, ?, ? )". A very large list can
            // go past SQLite's limit on bound parameters.
            String filterSQL = " AND t_staff.uid IN (";
            for (int i = 0; i < userIds.size(); i++) {
                args.add(String.valueOf(userIds.get(i)));
                if (i != userIds.size() - 1) {
                    filterSQL += "?, ";
                } else {
                    filterSQL += "? ";
                }
            }
            filterSQL += " )";
            sql += filterSQL;
        }

        //当departmentId、groupId、userIds为空时，表示全局搜索
        if(TextUtils.isEmpty(departmentId) && TextUtils.isEmpty(groupId) && (userIds == null || userIds.size() == 0)){
            StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
            if(myStaffInfo != null) {
                if (!UserType.VISITOR.equals(myStaffInfo.getUserType())) {
                    //非访客：查询 user_type 为 0 的员工和已加好友的 user_type 为 1 的成员
                    sql += "AND (t_staff.user_type = 0 OR (t_staff.user_type = 1  AND t_staff.uid IN (SELECT uid FROM t_friends)))";
                } else {
                    //访客：只查询好友
                    sql += "AND t_staff.uid IN (SELECT uid FROM t_friends)";
                }
            }
        }
        sql += " ORDER BY full asc, t_staff.uid asc";
        if(pageSize != -1){
            sql += " Limit "+ pageSize + " Offset " + pageOffset;
        }
        Cursor result = db.rawQuery(sql, args.toArray(new String[0]));
        while (result.moveToNext()) {
            SearchStaffInfo searchStaffInfo = new SearchStaffInfo();
            searchStaffInfo.setId(result.getString(0));
            String name = result.getString(1);
            searchStaffInfo.setName(name);
            if(name != null) {
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(name, keyword);
                if (range != null) {
                    searchStaffInfo.setNameMatchStart(range.getStart());
                    searchStaffInfo.setNameMatchEnd(range.getEnd() + 1);
                }
            }

            String alias = result.getString(2);
            String groupAlias = null;
            // galias only exists in the group query's columns, so look up its index by name; in
            // the other query the index is -1.
            int groupAliasIndex = result.getColumnIndex("galias");
            if(groupAliasIndex != -1){
                groupAlias = result.getString(groupAliasIndex);
            }
            // The personal alias takes precedence; the group alias is shown only when the staff
            // alias is empty.
            if(!TextUtils.isEmpty(alias)){
                searchStaffInfo.setAlias(alias);
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(alias, keyword);
                if (range != null) {
                    searchStaffInfo.setAliasMatchStart(range.getStart());
                    searchStaffInfo.setAliasMatchEnd(range.getEnd() + 1);
                }
            }else if(!TextUtils.isEmpty(groupAlias)){
                searchStaffInfo.setAlias(groupAlias);
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(groupAlias, keyword);
                if (range != null) {
                    searchStaffInfo.setAliasMatchStart(range.getStart());
                    searchStaffInfo.setAliasMatchEnd(range.getEnd() + 1);
                }
            }

            // -1 as a start value is remapped to -2; the meaning of these values is set by
            // SearchStaffInfo and SearchUtils.
            if(searchStaffInfo.getNameMatchStart() == -1){
                searchStaffInfo.setNameMatchStart(-2);
            }
            if(searchStaffInfo.getAliasMatchStart() == -1){
                searchStaffInfo.setAliasMatchStart(-2);
            }

            // Columns 3 to 5 are in the same place in both queries; later columns differ because
            // galias is inserted at index 7 in the group query.
            searchStaffInfo.setDepartName(result.getString(3));
            searchStaffInfo.setPortraitUrl(result.getString(4));
            searchStaffInfo.setExecutive(result.getInt(5) == 1);
            if(filter != null ){
                if(filter.filter(searchStaffInfo)){
                    searchStaffInfos.add(searchStaffInfo);
                }
            }else{
                searchStaffInfos.add(searchStaffInfo);
            }
        }
        result.close();
        return searchStaffInfos;
    }

    /**
     * Order matters: '/' must be doubled first, or the escapes added for '%' and '_' would be
     * escaped again.
     */
    private static String escapeLikePattern(String value) {
        return value.replace("/", "//").replace("%", "/%").replace("_", "/_");
    }

    public void searchStaffAndFileRobotFromDb(final String keyword,
                                              final String fileRobotId,
                                              final int pageSize,
                                              final int pageOffset,
                                              final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        // Runs the lookup on the work handler thread and always reports the result through
        // onSuccess.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<SearchStaffInfo> searchStaffInfos = searchStaffAndFileRobotFromDb(
                        keyword,
                        fileRobotId,
                        pageSize,
                        pageOffset
                );
                callback.onSuccess(searchStaffInfos);
            }
        });
    }

    /**
     * Chooses a server search by the keyword's kind. A keyword that fits none of the checks never
     * calls the callback.
     */
    public void searchStaffByKeywordFromServer(final String keyWord,
                                               final String fileRobotId,
                                               final int pageLimit,
                                               final int pageOffset,
                                               final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        //将请求放到工作线程
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                if (ReUtil.isContainChinese(keyWord)) {
                    //1. 含中文：按姓名搜索
                    searchStaffFromServerByName(keyWord, callback);
                } else if (ReUtil.isNumber(keyWord)) {
                    //2. 纯数字：长度为4到11位时按手机号搜索
                    if (keyWord.length() <= 3 || keyWord.length() > 11) {
                        //否则按姓名搜索
                        UserTask.this.searchStaffFromServerByName(keyWord, callback);
                        return;
                    }
                    UserTask.this.searchStaffFromServerByMobile(keyWord, callback);
                } else if (ReUtil.isEmail(keyWord)) {
                    //3. 邮箱：按邮箱完整匹配搜索
                    UserTask.this.searchStaffFromServerByEmail(keyWord, callback);
                } else if (ReUtil.isContainEnglishEtc(keyWord)) {
                    //4. 含英文等字符：按姓名搜索
                    UserTask.this.searchStaffFromServerByName(keyWord, callback);
                }
            }
        });
    }

    /**
     * 在服务端按姓名搜索员工
     * @param name 搜索关键字
     */
    public void searchStaffFromServerByName(String name, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        SearchKeywordBody info = new SearchKeywordBody();
        List<String> keywords = new ArrayList<>();
        keywords.add(name);
        info.setKeywords(keywords);
        // 作为输入提示词请求，先取消之前未完成的同类请求
        String requestUrl = "/staffs/search";
        Gson gson = new Gson();
        String keywordInfo = gson.toJson(info);
        // Cancels any earlier name search still pending for this url, so a stale suggestion cannot
        // arrive after a newer one.
        taskDispatcher.getHttpClientHelper().cancelRequest(requestUrl);
        taskDispatcher.getHttpClientHelper().postByTag(requestUrl, keywordInfo, new HttpClientHelper.ResultCallback<List<SearchStaffKeywordRepo>>() {
            @Override
            public void onSuccess(List<SearchStaffKeywordRepo> repoList) {
                List<SearchStaffInfo> searchStaffInfos;
                if (repoList != null && !repoList.isEmpty()) {
                    searchStaffInfos = convertSearchStaffInfoFromSearchKeywordRepo(repoList);
                } else {
                    searchStaffInfos = new ArrayList<>();
                }
                callback.onSuccess(searchStaffInfos);
            }

            // On failure the result is only logged; the callback is never called, in this method
            // and in the mobile and email ones.
            @Override
            public void onFail(RceErrorCode errorCode, List<SearchStaffKeywordRepo> searchStaffKeywordRepos) {
                RLog.i(TAG, "errorCode = " + errorCode);
            }

        });
    }

    /**
     * 在服务端按手机号部分匹配搜索员工，无结果时改按姓名搜索
     * @param mobile 手机号关键字
     */
    private void searchStaffFromServerByMobile(final String mobile, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        SearchKeywordBody info = new SearchKeywordBody();
        List<String> keywords = new ArrayList<>();
        keywords.add(mobile);
        info.setKeywords(keywords);
        info.setPartialMatch(true);
        Gson gson = new Gson();
        String keywordInfo = gson.toJson(info);
        taskDispatcher.getHttpClientHelper().post("/staffs/search/mobile", keywordInfo, new HttpClientHelper.ResultCallback<List<SearchStaffKeywordRepo>>() {
            @Override
            public void onSuccess(List<SearchStaffKeywordRepo> repoList) {
                // An empty mobile result retries as a name search with the same digits, and that
                // search reports to the same callback.
                if (repoList == null || repoList.isEmpty()) {
                    searchStaffFromServerByName(mobile, callback);
                    return;
                }
                List<SearchStaffInfo> searchStaffInfos = convertSearchStaffInfoFromSearchKeywordRepo(repoList);
                callback.onSuccess(searchStaffInfos);
            }

            @Override
            public void onFail(RceErrorCode errorCode, List<SearchStaffKeywordRepo> searchStaffKeywordRepos) {
                RLog.i(TAG, "errorCode = " + errorCode);
            }

        });
    }

    /**
     * 在服务端按邮箱完整匹配搜索员工
     * @param email 邮箱关键字
     */
    private void searchStaffFromServerByEmail(String email, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        SearchKeywordBody info = new SearchKeywordBody();
        List<String> keywords = new ArrayList<>();
        keywords.add(email);
        info.setKeywords(keywords);
        info.setPartialMatch(false);
        Gson gson = new Gson();
        String keywordInfo = gson.toJson(info);
        taskDispatcher.getHttpClientHelper().post("/staffs/search/email", keywordInfo, new HttpClientHelper.ResultCallback<List<SearchStaffKeywordRepo>>() {
            @Override
            public void onSuccess(List<SearchStaffKeywordRepo> repoList) {
                List<SearchStaffInfo> searchStaffInfos;
                if (repoList != null && !repoList.isEmpty()) {
                    searchStaffInfos = convertSearchStaffInfoFromSearchKeywordRepo(repoList);
                } else {
                    searchStaffInfos = new ArrayList<>();
                }
                callback.onSuccess(searchStaffInfos);
            }

            @Override
            public void onFail(RceErrorCode errorCode, List<SearchStaffKeywordRepo> searchStaffKeywordRepos) {
                RLog.i(TAG, "errorCode = " + errorCode);
            }

        });
    }

    /**
     * 后台返回的关键字搜索员工信息对象转换成界面显示列表对象
     *
     * @param searchStaffKeywordRepos 关键字搜索员工信息
     */
    private List<SearchStaffInfo> convertSearchStaffInfoFromSearchKeywordRepo(List<SearchStaffKeywordRepo> searchStaffKeywordRepos) {
        List<SearchStaffInfo> searchStaffInfos = new ArrayList<>();
        for (SearchStaffKeywordRepo repo : searchStaffKeywordRepos) {
            SearchStaffInfo searchStaffInfo = new SearchStaffInfo();
            searchStaffInfo.setId(repo.getId());
            searchStaffInfo.setName(repo.getName());
            searchStaffInfo.setPortraitUrl(repo.getPortraitUrl());
            // The server echoes back the keyword it matched, and the name highlight is computed
            // from that rather than from the local input.
            SearchUtils.Range range = SearchUtils.rangeOfKeyword(repo.getName(), repo.getKeyword());
            if (range != null) {
                searchStaffInfo.setNameMatchStart(range.getStart());
                searchStaffInfo.setNameMatchEnd(range.getEnd() + 1);
            }
            searchStaffInfo.setExecutive(repo.getIsExecutive() == 1);
            List<SearchStaffKeywordRepo.OrgPathBean> pathList = repo.getOrgPathBeanList();
            List<OrganizationPathInfo> organizationPathInfoList = new ArrayList<>();
            if (pathList != null && !pathList.isEmpty()) {
                for (SearchStaffKeywordRepo.OrgPathBean bean : pathList) {
                    OrganizationPathInfo info = new OrganizationPathInfo();
                    info.setId(bean.getId());
                    info.setName(bean.getName());
                    organizationPathInfoList.add(info);
                }
            }
            // Always sets a list, empty when the server sent no org path.
            searchStaffInfo.setOrganizationPathInfoList(organizationPathInfoList);
            searchStaffInfos.add(searchStaffInfo);
        }
        return searchStaffInfos;
    }

}
