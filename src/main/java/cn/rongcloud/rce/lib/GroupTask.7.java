package cn.rongcloud.rce.lib;

import android.database.Cursor;
import android.text.TextUtils;
import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.GroupNoticeInfo;
import cn.rongcloud.rce.lib.model.SearchGroupInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.response.SearchGroupKeywordRepo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class GroupTask extends ITask {

    private void updateGroupNoticeToDb(String groupId, GroupNoticeInfo groupNoticeInfo) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateGroupNoticeToDb db is not init");
            return;
        }
        // A null notice serializes to the JSON text "null". Reading that back through fromJson
        // gives null again, so clearing and reading stay consistent.
        String notice = new Gson().toJson(groupNoticeInfo);
        final SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        // The single UPDATE runs in its own transaction. If the group has no row in t_group,
        // nothing is changed and no row is inserted.
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("UPDATE t_group SET notice = ?  where uid = ? ");
        statement.bindString(1, notice);
        statement.bindString(2, groupId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public GroupNoticeInfo getGroupNoticeFromDb(String groupId){
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getGroupNoticeFromDb db is not init");
            return null;
        }
        String notice = null;
        final SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT notice FROM t_group where uid = ? ", new String[]{groupId});
        // If several rows match, the last one wins. If no row matches, notice stays null and
        // fromJson returns null, so callers must handle a null result.
        while(cursor.moveToNext()){
             notice = cursor.getString(cursor.getColumnIndex("notice"));
        }
        cursor.close();
        Gson gson = new Gson();
        return gson.fromJson(notice,GroupNoticeInfo.class);
    }

    /**
     * 获取群公告
     */
    public void getGroupNotice(final String groupId, final SimpleResultCallback<GroupNoticeInfo> callback) {
        // groupId is placed in the path as given, without encoding.
        final String url = String.format("/groups/%s/notice", groupId);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<GroupNoticeInfo>() {
            @Override
            public void onSuccess(GroupNoticeInfo groupNoticeInfo) {
                if(callback != null) {
                    callback.onSuccess(groupNoticeInfo);
                }
                // The caller is notified before the cache write, so a read from the DB inside
                // onSuccess can still see the old notice.
                updateGroupNoticeToDb(groupId,groupNoticeInfo);
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * 发布群公告
     */
    public void publishGroupNotice(String groupId,String groupNoticeTitle, String groupNoticeContent, final BooleanResultCallback callback) {
        // Title and content are sent as form fields, and a null value is passed through unchanged.
        final String url = String.format("/groups/%s/notice/publish", groupId);
        Map<String, String> params = new HashMap<>();
        params.put("title", groupNoticeTitle);
        params.put("content", groupNoticeContent);
        taskDispatcher.getHttpClientHelper().post(url, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if(callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * 清空群公告
     */
    public void clearGroupNotice(final String groupId, final BooleanResultCallback callback) {
        final String url = String.format("/groups/%s/notice/delete", groupId);
        taskDispatcher.getHttpClientHelper().post(url, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                // The local notice is cleared only after the server confirms. On failure the
                // cached notice is left as it was.
                clearGroupNoticeToDB(groupId);
                if(callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }

            }
        });
    }

    private void clearGroupNoticeToDB(final String groupId){
        // Stores the JSON "null" in the notice column rather than SQL NULL. getGroupNoticeFromDb
        // still maps it back to null.
        updateGroupNoticeToDb(groupId,null);
    }

    /**
     * 转移群主
     */
    public void transferGroupManager(String groupId,String newManagerId, final BooleanResultCallback callback) {
        final String url = String.format("/groups/%s/transfer_manager", groupId);
        Map<String, String> params = new HashMap<>();
        // The new manager is sent as the "id" parameter of a PUT request.
        params.put("id",newManagerId);

        // Only the server changes here. No local group data is updated on success.
        taskDispatcher.getHttpClientHelper().put(url, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if(callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }


    /**
     * The single keyword is wrapped in a list because the server takes a keywords array.
     */
    public void searchGroupFromServer(final String keyword,final SimpleResultCallback<List<SearchGroupInfo>> callback) {
        Map<String, Object> params = new HashMap<>();
        List<String> keywords = new ArrayList<>();
        keywords.add(keyword);
        params.put("keywords", keywords);

        taskDispatcher.getHttpClientHelper().post("/groups/search", params, new HttpClientHelper.Callback<List<SearchGroupKeywordRepo>>() {
            @Override
            public void onSuccess(List<SearchGroupKeywordRepo> searchGroupKeywordRepos) {
                if (callback != null) {
                    // An empty list must be answered here. A latch of zero would never be counted
                    // down, so the converter would never call back.
                    if (searchGroupKeywordRepos != null && searchGroupKeywordRepos.size() > 0) {
                        convertSearchGroupInfoFromSearchKeywordRepo(searchGroupKeywordRepos,callback);
                    } else {
                        callback.onSuccess(new ArrayList<SearchGroupInfo>());
                    }
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });

    }

    private void convertSearchGroupInfoFromSearchKeywordRepo(final List<SearchGroupKeywordRepo> searchKeywordRepos,
                                                             final SimpleResultCallback<List<SearchGroupInfo>> callback) {
        final List<SearchGroupInfo> searchGroupInfos = new ArrayList<>();
        // One count per server hit. The callback fires once, when every getGroupInfo call has
        // finished, whether it succeeded or failed. Results arrive in completion order, not server
        // order.
        final CountDownLatch searchGroupCountDownLatch = new CountDownLatch(searchKeywordRepos.size());
        for (final SearchGroupKeywordRepo searchGroupKeywordRepo : searchKeywordRepos) {
            final SearchGroupInfo searchGroupInfo = new SearchGroupInfo();
            searchGroupInfo.setId(searchGroupKeywordRepo.getId());
            searchGroupInfo.setGroupName(searchGroupKeywordRepo.getName());
            searchGroupInfo.setGroupPortraitUrl(searchGroupKeywordRepo.getPortraitUrl());
            SearchUtils.Range range = SearchUtils.rangeOfKeyword(searchGroupKeywordRepo.getName(), searchGroupKeywordRepo.getKeyword());
            if (range != null) {
                searchGroupInfo.setGroupNameMatchStart(range.getStart());
                // The stored end is one past getEnd(). For example, getStart() 2 and getEnd() 4
                // store start 2 and end 5.
                searchGroupInfo.setGroupNameMatchEnd(range.getEnd() + 1);
            }
            getGroupInfo(searchGroupKeywordRepo.getId(), new Callback<GroupInfo>() {
                @Override
                public void onSuccess(GroupInfo groupInfo) {
                    // Adding to the shared list and testing the count under the latch's lock lets
                    // only the call that drops the count to zero deliver the complete list.
                    synchronized (searchGroupCountDownLatch) {
                        searchGroupInfo.setType(groupInfo.getType());
                        List<GroupMemberInfo> groupMembers = groupInfo.getMembers();
                        // A group with a null member list is reported with 0 members.
                        searchGroupInfo.setMemberCnt(groupMembers == null ? 0 : groupMembers.size());
                        searchGroupInfos.add(searchGroupInfo);
                        searchGroupCountDownLatch.countDown();
                        if (searchGroupCountDownLatch.getCount() == 0) {
                            callback.onSuccess(searchGroupInfos);
                        }
                    }
                }

                @Override
                public void onFail(RceErrorCode code) {
                    // A failed lookup still counts down, so one bad id cannot stall delivery. That
                    // group is left out of the results.
                    searchGroupCountDownLatch.countDown();
                    if (searchGroupCountDownLatch.getCount() == 0) {
                        callback.onSuccess(searchGroupInfos);
                    }
                }
            });
        }

    }

    public void searchGroupFromDb(final String keyword, final SimpleResultCallback<List<SearchGroupInfo>> callback) {
        searchGroupFromDb(keyword, false, callback);
    }

    /**
     * 从DB中全文搜索群信息
     */
    public void searchGroupFromDb(final String keyword, final boolean onlySearchFavGroup,
                                                 final SimpleResultCallback<List<SearchGroupInfo>> callback) {
        searchGroupFromDb(keyword, null, onlySearchFavGroup, callback);
    }


    /**
     * 从DB中全文搜索群信息
     */
    public void searchGroupFromDb(final String keyword,final List<String> groupIds, final boolean onlySearchFavGroup, final SimpleResultCallback<List<SearchGroupInfo>> callback) {
        // The query runs on the work handler's thread, and the callback is invoked there too. With
        // a null callback the query is skipped entirely.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchGroupInfo> datas = searchGroupFromDb(keyword,groupIds, onlySearchFavGroup);
                    callback.onSuccess(datas);
                }
            }
        });
    }

    /**
     * Only group-name matches are returned here. Member-name matches are not merged in.
     */
    private List<SearchGroupInfo> searchGroupFromDb(final String keyword,List<String> groupIds, final boolean onlySearchFavGroup) {
        /**
         * 根据群名称搜索出来的群信息
         */
        List<SearchGroupInfo> byGroupNameDatas = searchGroupByGroupNameFromDb(keyword, groupIds, onlySearchFavGroup);
        return byGroupNameDatas;
    }

    /**
     * 从群成员名称搜索群，匹配以下群成员字段：
     * 1.一级群成员名称昵称t_staff.name
     * 2.二级备注名称t_staff.alias
     * 3.全拼t_staff.name_pinyin_full / t_staff.alias_pinyin_full
     * 4.首字母t_staff.name_pinyin_initial / t_staff.alias_pinyin_initial
     */
    private List<SearchGroupInfo> searchGroupByGroupMemberNameFromDb(final String keyword, List<String> groupIds, final boolean onlySearchFavGroup) {
        List<SearchGroupInfo> results = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchGroupByGroupMemberNameFromDb db is not init");
            return results;
        }

        if (TextUtils.isEmpty(keyword)) {
            return results;
        } else {

            String tempKeyWord = keyword;
            // The escaped keyword is used only for LIKE binding, with '/' as the escape character.
            // The raw keyword is still used for highlight ranges. If escaping leaves nothing, no
            // results are returned.
            tempKeyWord = DbHelper.sqliteEscape(tempKeyWord);

            if (TextUtils.isEmpty(tempKeyWord)) {
                return results;
            }

            // All six placeholders are bound to the same escaped keyword, in this order. The
            // full-pinyin patterns require a '$' directly before the keyword, so those columns
            // match only where the keyword follows a '$'.
            String sql = "SELECT t_group.uid,\n" +
                    "       t_group.portrait_url, \n" +
                    "       t_group.name,\n" +
                    "       t_group.type,\n" +
                    "       t_group.member_count,\n" +
                    "       t_staff.name,\n" +
                    "       t_staff.alias,\n" +
                    "       t_staff.uid, \n" +
                    "       REPLACE(t_group.pinyin_full,'|','') as full, \n" +
                    "       t_staff.mobile, \n" +
                    "       t_staff.email \n" +
                    "FROM t_group\n" +
                    "LEFT JOIN t_group_member ON t_group.uid = t_group_member.group_id\n" +
                    "LEFT JOIN t_staff ON t_group_member.staff_id = t_staff.uid\n" +
                    "WHERE (\n" +
                    "  t_group_member.staff_id IN \n" +
                    "    (SELECT t_staff.uid\n" +
                    "     FROM t_staff\n" +
                    "     WHERE t_staff.name LIKE '%' || ? || '%' ESCAPE '/'\n" +
                    "       OR t_staff.name_pinyin_initial LIKE '%' || ? || '%' ESCAPE '/'\n" +
                    "       OR t_staff.name_pinyin_full LIKE '%$' || ? || '%' ESCAPE '/'\n" +
                    "       OR t_staff.alias LIKE '%' || ? || '%' ESCAPE '/'\n" +
                    "       OR t_staff.alias_pinyin_initial LIKE '%' || ? || '%' ESCAPE '/'\n" +
                    "       OR t_staff.alias_pinyin_full LIKE '%$' || ? || '%' ESCAPE '/'       )\n" +
                    "   )\n";

            // Restricts results to groups listed in t_fav_group. It combines with the groupIds
            // filter below when both are given.
            if (onlySearchFavGroup) {
                sql += " AND t_group.uid IN (SELECT t_fav_group.group_id FROM t_fav_group) ";
            }

            //只搜索多个指定群组的群成员
            if (groupIds != null && groupIds.size() > 0) {
                String tempSql = " AND t_group.uid IN ( ";
                for (int i = 0; i < groupIds.size(); i++) {
                    // escape single quotes so an id cannot break out of the SQL literal
                    String temp = groupIds.get(i) == null ? null : groupIds.get(i).replace("'", "''");
                    if (i != groupIds.size() - 1) {
                        tempSql += "'" + temp + "'" + ",";
                    } else {
                        tempSql += "'" + temp + "'";
                    }
                }
                tempSql += " ) ";
                sql += tempSql;
            }

            // Sorting by full and then uid keeps all rows of one group adjacent. The grouping loop
            // below depends on that adjacency.
            sql += " ORDER BY full asc, t_group.uid asc";

            final SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
            // The array length must match the six ? placeholders in the SQL above.
            Cursor cursor = db.rawQuery(sql, new String[]{tempKeyWord, tempKeyWord, tempKeyWord,
                    tempKeyWord, tempKeyWord, tempKeyWord});

            SearchGroupInfo searchGroupInfo = null;
            Set<String> searchGroupIdSet = new HashSet<>();
            while (cursor.moveToNext()) {
                String groupId = cursor.getString(0);
                SearchStaffInfo memberInfo = new SearchStaffInfo();
                String name = cursor.getString(5);
                memberInfo.setName(name);
                SearchUtils.Range nameMatchRange = SearchUtils.rangeOfKeyword(name, keyword);
                if (nameMatchRange != null) {
                    memberInfo.setNameMatchStart(nameMatchRange.getStart());
                    memberInfo.setNameMatchEnd(nameMatchRange.getEnd() + 1);
                }
                String alias = cursor.getString(6);
                memberInfo.setAlias(alias);
                SearchUtils.Range aliasMatchRange = SearchUtils.rangeOfKeyword(alias, keyword);
                if (aliasMatchRange != null) {
                    memberInfo.setAliasMatchStart(aliasMatchRange.getStart());
                    memberInfo.setAliasMatchEnd(aliasMatchRange.getEnd() + 1);
                }
                // A start still at -1 after the range lookup is set to -2. A start set from a
                // match is left unchanged.
                if (memberInfo.getNameMatchStart() == -1) {
                    memberInfo.setNameMatchStart(-2);
                }
                if (memberInfo.getAliasMatchStart() == -1) {
                    memberInfo.setAliasMatchStart(-2);
                }

                //存在群组，记录群成员信息
                if (searchGroupIdSet.contains(groupId)) {
                    searchGroupInfo.getMatchMemberList().add(memberInfo);
                }
                //不存在群组，记录群组信息、群成员信息、群成员列表
                else {
                    // The first row of each group creates its entry, and its member becomes the
                    // first item in the match list.
                    searchGroupInfo = new SearchGroupInfo();
                    searchGroupInfo.setId(cursor.getString(0));
                    searchGroupInfo.setGroupPortraitUrl(cursor.getString(1));
                    searchGroupInfo.setGroupName(cursor.getString(2));

                    SearchUtils.Range groupNameMatchRange = SearchUtils.rangeOfKeyword(cursor.getString(2), keyword);
                    if (groupNameMatchRange != null) {
                        searchGroupInfo.setGroupNameMatchStart(groupNameMatchRange.getStart());
                        searchGroupInfo.setGroupNameMatchEnd(groupNameMatchRange.getEnd() + 1);
                    }
                    searchGroupInfo.setType(cursor.getInt(3));
                    searchGroupInfo.setMemberCnt(cursor.getInt(4));

                    searchGroupIdSet.add(groupId);
                    results.add(searchGroupInfo);

                    List<SearchStaffInfo> matchMemberList = new ArrayList<>();
                    matchMemberList.add(memberInfo);
                    searchGroupInfo.setMatchMemberList(matchMemberList);
                }
            }
            cursor.close();

        }
        return results;
    }


    /**
     * 从群名称搜索群
     * <p>
     * 1.群名称t_group.name
     * 2.全拼t_group.pinyin_full
     * 3.首字母t_group.pinyin_initial
     */
    private List<SearchGroupInfo> searchGroupByGroupNameFromDb(final String keyword, List<String> groupIds, final boolean onlySearchFavGroup) {

        List<SearchGroupInfo> results = new ArrayList<>();

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchGroupByGroupNameFromDb db is not init");
            return results;
        }

        if (TextUtils.isEmpty(keyword)) {
            return results;
        } else {

            String tempKeyWord = keyword;
            tempKeyWord = DbHelper.sqliteEscape(tempKeyWord);

            if (TextUtils.isEmpty(tempKeyWord)) {
                return results;
            }

            // Three placeholders are bound to the same escaped keyword. As in the member search,
            // the full-pinyin pattern requires a '$' directly before the keyword.
            String sql = "SELECT t_group.uid,\n" +
                    "       t_group.portrait_url, \n" +
                    "       t_group.name,\n" +
                    "       t_group.type,\n" +
                    "       t_group.member_count, \n" +
                    "       REPLACE(t_group.pinyin_full,'|','') as full \n" +
                    "FROM t_group\n" +
                    "WHERE ( t_group.name LIKE '%' || ? || '%' ESCAPE '/'\n" +
                    "  OR t_group.pinyin_initial LIKE '%' || ? || '%' ESCAPE '/'\n" +
                    "  OR t_group.pinyin_full LIKE '%$' || ? || '%' ESCAPE '/'\n" +
                    "   )\n";

            if (onlySearchFavGroup) {
                sql += " AND t_group.uid IN (SELECT t_fav_group.group_id FROM t_fav_group) ";
            }

            //只搜索多个指定的群
            if (groupIds != null && groupIds.size() > 0) {
                String tempSql = " AND t_group.uid IN ( ";
                for (int i = 0; i < groupIds.size(); i++) {
                    // escape single quotes so an id cannot break out of the SQL literal
                    String temp = groupIds.get(i) == null ? null : groupIds.get(i).replace("'", "''");
                    if (i != groupIds.size() - 1) {
                        tempSql += "'" + temp + "'" + ",";
                    } else {
                        tempSql += "'" + temp + "'";
                    }
                }
                tempSql += " ) ";
                sql += tempSql;
            }

            // GROUP BY yields one row per group, so each group appears once in the results.
            sql += " GROUP BY t_group.uid ORDER BY full asc, t_group.uid asc";

            final SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
            // The array length must match the three ? placeholders above.
            Cursor cursor = db.rawQuery(sql, new String[]{tempKeyWord, tempKeyWord, tempKeyWord});

            while (cursor.moveToNext()) {

                SearchGroupInfo searchGroupInfo = new SearchGroupInfo();
                searchGroupInfo.setId(cursor.getString(0));
                searchGroupInfo.setGroupPortraitUrl(cursor.getString(1));
                searchGroupInfo.setGroupName(cursor.getString(2));

                // Highlighting uses the unescaped keyword against the stored name.
                SearchUtils.Range groupNameMatchRange = SearchUtils.rangeOfKeyword(cursor.getString(2), keyword);
                if (groupNameMatchRange != null) {
                    searchGroupInfo.setGroupNameMatchStart(groupNameMatchRange.getStart());
                    searchGroupInfo.setGroupNameMatchEnd(groupNameMatchRange.getEnd() + 1);
                }
                searchGroupInfo.setType(cursor.getInt(3));
                searchGroupInfo.setMemberCnt(cursor.getInt(4));
                results.add(searchGroupInfo);
                // Name-only matches carry an empty member list rather than null.
                searchGroupInfo.setMatchMemberList(new ArrayList<SearchStaffInfo>());
            }
            cursor.close();

        }
        return results;
    }
}
