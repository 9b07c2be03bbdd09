/*
 * Keeps a local SQLite copy of the organization tree in step with the server and answers tree
 * queries from it. Two incremental diffs feed the tables, each keyed by a version stored through
 * VersionHelper: diffDepartment upserts or deletes t_depart rows and rebuilds depart_path, and
 * diffOrganization upserts or deletes t_organization_member rows whose path column holds the
 * encoded ancestor chain. onPrepareSyncData starts both diffs, and an update-status message starts
 * them again after a random delay. Queries run on the dispatcher's work handler, join
 * t_organization_member to t_depart, t_staff and t_company, and decode stored paths through
 * decodePathInfo.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.UpdateStatusMessage;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.CompanyType;
import cn.rongcloud.rce.lib.model.DepartmentInfo;
import cn.rongcloud.rce.lib.model.DepartmentMemberDetailInfo;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationStaffMemberPath;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.SearchOrganizationInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.InternalDepartmentList;
import cn.rongcloud.rce.lib.model.internal.InternalDepartmentMemberListInfo;
import cn.rongcloud.rce.lib.model.internal.InternalDiffOrganizationList;
import cn.rongcloud.rce.lib.model.internal.InternalOrganizationNodeInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.DateUtils;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import io.rong.common.RLog;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;

/**
 * Every method reaches the database, the work handler and the HTTP client through the inherited
 * taskDispatcher. Each database method checks getDbHelper first and returns an empty list, zero or
 * null when there is none. The public callback methods post their work to the work handler and
 * call onSuccess from the posted runnable. The plain-return variants run on the caller's thread.
 */
public class OrganizationTask extends ITask {
    private static final String TAG = "OrganizationTask";
    /**
     * 部门信息
     */
    private final static String DEPARTMENTS_INFO = "/departments/%s";
    /**
     * 部门树
     */
    private final static String DEPARTMENTS_TREE = "/departments/tree";
    /**
     * Used by getDepartmentMembersFromServer for MemberConstraint.ALL and takes no id. The DIRECT
     * form on the next line has its %s filled with the department id.
     */
    private final static String DEPARTMENTS_ROOT_MEMBERS = "/departments/root";
    private final static String DEPARTMENTS_MEMBERS = "/departments/%s/branches";
    /**
     * 某部门下某成员的详细信息
     */
    private final static String DEPARTMENTS_MEMBER_DETAIL_INFO = "/departments/%s/members/%s";

    /**
     * Diff endpoints. %s receives the locally stored version number. Each response carries the
     * changed rows plus a timestamp that becomes the new local version. The department diff feeds
     * t_depart and the organization diff feeds t_organization_member.
     */
    private final static String DEPARTMENTS_DIFF = "/departments/diff/%s";
    private final static String ORGANIZATION_DIFF = "/organization/diff/%s";
    /**
     * Holds the pending delayed department diff posted by the message router. A later update
     * message can remove it from the work handler before posting a replacement, so at most one
     * department diff is queued at a time. memberRunnable plays the same role for the organization
     * diff.
     */
    private Runnable departmentRunnable;
    private Runnable memberRunnable;

    /**
     * Separators of the encoded path column: ';;;' goes between segments and ';;' between a
     * segment's type number and its id, so a two-level path reads like '2;;c1;;;1;;d1'.
     * encodePathInfo, decodePathInfo and the LIKE prefix built in getAllOrganizationMembersFromDb
     * all depend on these exact strings.
     */
    public static final String ORGANIZATION_PATH_SPLIT = ";;;";
    public static final String ORGANIZATION_INFO_SPLIT = ";;";
    /**
     * ROOT_COMPANY_INDEX is the position of the top node in a decoded path list. When
     * isIncludeRootPath is false, decodePathInfo drops that node once an independent company
     * follows it, so position 0 then holds whatever came next. ORGANIZATION_COMPANY_TYPE is the
     * segment type number that decodePathInfo treats as a company.
     */
    private final int ROOT_COMPANY_INDEX = 0;
    private final int INDEPENDENT_COMPANY_INDEX = 1;
    private final int ORGANIZATION_COMPANY_TYPE = 2;

    /**
     * Lazy-holder singleton. The JVM creates sIns the first time getInstance touches this class,
     * and class initialization guarantees the instance is created once even when calls race.
     */
    private static class SingleTonHolder {
        private static OrganizationTask sIns = new OrganizationTask();
    }


    private OrganizationTask() {
    }

    @Override
    public void onInit(Context context, TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);
        // Registers a router that watches incoming IM messages for the member-update command.
        // Returning true marks the message as handled here; returning false lets other routers see
        // it.
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                if (message.getContent() instanceof UpdateStatusMessage) {
                    if (((UpdateStatusMessage) message.getContent()).getCommandType() == UpdateStatusMessage.CommandType.Depart_Member_Updated) {
                        // One random delay of 0 to 299 seconds, shared by both diffs scheduled for
                        // this message. It is multiplied by 1000 below because postDelayed takes
                        // milliseconds, so a draw of 42 gives a 42000 ms delay.
                        int fix = new Random().nextInt(300);
                        if (OrganizationTask.this.taskDispatcher.getDbHelper() == null) {
                            RceLog.e(TAG, "onReceived db is not init");
                            return true;
                        }
                        // A diff is scheduled only when the stored department version is older
                        // than the message's sent time. If an earlier sync already stored a
                        // timestamp at or after that time, nothing is scheduled for this table.
                        // The version read here is captured by the runnable, so the diff asks for
                        // changes since the version as it was when the message arrived.
                        long versionDept = VersionHelper.getVersion(OrganizationTask.this.taskDispatcher.getDbHelper(), VersionHelper.ServiceType.DEPARTMENT);
                        if (versionDept < message.getSentTime()) {
                            // Cancels any still-waiting department diff first, so several messages
                            // in quick succession leave only the newest scheduled run.
                            if (departmentRunnable != null) {
                                OrganizationTask.this.taskDispatcher.getWorkHandler().removeCallbacks(departmentRunnable);
                            }
                            departmentRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Both callbacks only log. The diff itself stores the rows and
                                    // advances the version.
                                    diffDepartment(versionDept, new Callback<List<DepartmentInfo>>() {
                                        @Override
                                        public void onSuccess(List<DepartmentInfo> departmentInfoList) {

                                        }

                                        @Override
                                        public void onFail(RceErrorCode errorCode) {
                                            RceLog.e(TAG, "diffDepartment failed errorCode : " + errorCode.getValue());
                                        }
                                    });
                                }
                            };
                            OrganizationTask.this.taskDispatcher.getWorkHandler().postDelayed(departmentRunnable, fix * 1000);
                        }
                        // Applies the same check and debounce to the member table, using its own
                        // DEPARTMENT_MEMBER version, so either table can be refreshed without the
                        // other.
                        long versionDeptMembers = VersionHelper.getVersion(OrganizationTask.this.taskDispatcher.getDbHelper(), VersionHelper.ServiceType.DEPARTMENT_MEMBER);
                        if (versionDeptMembers < message.getSentTime()) {
                            if (memberRunnable != null) {
                                OrganizationTask.this.taskDispatcher.getWorkHandler().removeCallbacks(memberRunnable);
                            }
                            memberRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    diffOrganization(versionDeptMembers, new Callback<List<InternalOrganizationNodeInfo>>() {
                                        @Override
                                        public void onSuccess(List<InternalOrganizationNodeInfo> organizationMemberInfoList) {

                                        }

                                        @Override
                                        public void onFail(RceErrorCode errorCode) {
                                            RceLog.e(TAG, "diffOrganization failed errorCode : " + errorCode.getValue());
                                        }
                                    });
                                }
                            };
                            OrganizationTask.this.taskDispatcher.getWorkHandler().postDelayed(memberRunnable, fix * 1000);
                        }
                    }
                    // Every UpdateStatusMessage is consumed here, including ones with other
                    // command types, which then trigger nothing.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns the number of results onPrepareSyncData reports: two, one per diff. Visitors get
     * zero.
     */
    @Override
    public int onSyncDataCount(UserType userType) {
        if (UserType.VISITOR.equals(userType)) {
            return 0;
        }
        return 2;
    }

    /**
     * Runs the department diff and the organization diff side by side. Each one reports its own
     * result to handleSyncResult and posts a SyncCompleteEvent for its data type, which matches
     * the count of two from onSyncDataCount. Both versions are read before either request starts,
     * so neither diff depends on the other finishing first.
     */
    @Override
    public void onPrepareSyncData(UserType userType, final SyncDataResultCallback callback) {
        // Without a database, a single result with UNKNOWN is reported and a failed department
        // event is posted. Neither diff is started.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "onPrepareSyncData db is not init");
            EventBus.getDefault().post(new Event.SyncCompleteEvent(Event.SyncCompleteEvent.DataType.DATA_DEPARTMENT, false));
            taskDispatcher.handleSyncResult(callback, this, 0, RceErrorCode.UNKNOWN);
            return;
        }
        final long departVersion = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.DEPARTMENT);
        final long departMemberVersion = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.DEPARTMENT_MEMBER);
        System.out.println("time--开始diffDepartment: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
        RLog.d("diff","time--开始diffDepartment: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
        diffDepartment(departVersion, new Callback<List<DepartmentInfo>>() {
            @Override
            public void onSuccess(List<DepartmentInfo> departmentInfoList) {
                RceLog.d(TAG, "diffDepartment, size = " + departmentInfoList.size());
                // The version passed on is the one read before the request, not the new timestamp
                // the diff stored.
                taskDispatcher.handleSyncResult(callback, OrganizationTask.this, departVersion, RceErrorCode.SUCCESS);
                EventBus.getDefault().post(new Event.SyncCompleteEvent(Event.SyncCompleteEvent.DataType.DATA_DEPARTMENT, true));
                RceLog.d(TAG, "Event.SyncCompleteEvent.DataType.DATA_DEPARTMENT-onSuccess");
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                EventBus.getDefault().post(new Event.SyncCompleteEvent(Event.SyncCompleteEvent.DataType.DATA_DEPARTMENT, false));
                taskDispatcher.handleSyncResult(callback, OrganizationTask.this, departVersion, errorCode);
                RceLog.d(TAG, "Event.SyncCompleteEvent.DataType.DATA_DEPARTMENT-onFail");
            }
        });
        System.out.println("time--开始diffOrganization: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
        RceLog.e("diff", "time--开始diffOrganization: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
        diffOrganization(departMemberVersion, new Callback<List<InternalOrganizationNodeInfo>>() {
            @Override
            public void onSuccess(List<InternalOrganizationNodeInfo> organizationMemberInfoList) {
                taskDispatcher.handleSyncResult(callback, OrganizationTask.this, departMemberVersion, RceErrorCode.SUCCESS);
                EventBus.getDefault().post(new Event.SyncCompleteEvent(Event.SyncCompleteEvent.DataType.DATA_ORGANIZATION, true));
                RceLog.d(TAG, "Event.SyncCompleteEvent.DataType.DATA_ORGANIZATION-onSuccess");
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                EventBus.getDefault().post(new Event.SyncCompleteEvent(Event.SyncCompleteEvent.DataType.DATA_ORGANIZATION, false));
                taskDispatcher.handleSyncResult(callback, OrganizationTask.this, departMemberVersion, errorCode);
                RceLog.d(TAG, "Event.SyncCompleteEvent.DataType.DATA_ORGANIZATION-onFail");
            }
        });
    }

    @Override
    public void onLogout() {
        super.onLogout();
    }

    public static OrganizationTask getInstance() {
        return SingleTonHolder.sIns;
    }

    /**
     * Offset 0 and Integer.MAX_VALUE as limit fetch every direct child with relation_type 0. The
     * lookup runs on the work handler, and a null callback just drops the result.
     */
    public void getBasicDirectOrgMembers(final String id, final SimpleResultCallback<List<BaseOrgMemberInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<BaseOrgMemberInfo> result = getBasicDirectOrgMembersFromDb(id, 0, Integer.MAX_VALUE);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });

    }

    /**
     * Same as above but with full member details. Independent-company children are left out
     * because withDependent is false.
     */
    public void getDirectOrganizationMembers(final String id, final SimpleResultCallback<List<OrganizationMemberInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<OrganizationMemberInfo> result = getDirectOrganizationMembersFromDb(id, 0, Integer.MAX_VALUE, false);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });

    }

    /**
     * Reads every descendant of the node in one query and passes withDependent through. The
     * callback receives null when the node itself has no row in t_organization_member.
     */
    public void getAllOrganizationMembers(final String id, final List<OrganizationType> organizationTypes, final boolean withDependent, final SimpleResultCallback<List<OrganizationMemberInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<OrganizationMemberInfo> result = getAllOrganizationMembersFromDb(id, organizationTypes, withDependent);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });

    }

    /**
     * 给定员工 id 列表和对应一个部门 Path，计算它们的交集为所给 path 中所含的员工数目
     */
    public int countStaffInOrganizationByPath(String organizationPath, Collection<String> staffIds) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "countStaffInOrganizationByPath db is not init");
            return 0;
        }
        int count = 0;
        // Counts staff rows (type 0) whose path starts with organizationPath and whose member_id
        // is in staffIds. Rows are counted, not distinct staff, so one person placed in two
        // departments under the path adds 2. An empty staffIds becomes IN ('') through sqlInList.
        // This runs on the caller's thread.
        StringBuilder sqlBuilder = new StringBuilder(
                "SELECT count(*) as count from t_organization_member \n" +
                        "WHERE type = 0 and path LIKE ? and member_id in ");
        String SQL = sqlBuilder.append(sqlInList(staffIds)).toString();
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(SQL, new String[]{organizationPath + "%"});
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * 给定一个员工 ID，请求这个员工所在的部门 [[部门1 path, 是否主管], [部门2,path, 是否主管]]
     */
    public void getStaffPaths(final String staffId, final SimpleResultCallback<List<OrganizationStaffMemberPath>> callback) {
        // A null callback ends the call before anything is posted, since the result would have
        // nowhere to go.
        if (callback == null) return;
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<OrganizationStaffMemberPath> result = getStaffPaths(staffId);
                callback.onSuccess(result);
            }
        });
    }

    /**
     * 获取部门或公司的人数
     */
    public int getDepartOrCompanyTotalCount(String orgId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getDepartOrCompanyTotalCount db is not init");
            return 0;
        }
        // The CASE joins attach t_depart only to rows of type 1 and t_company only to rows of type
        // 2, so a row has at most one of the two count columns filled. Only the first row for
        // orgId is read. A node listed under several parents shows the same counts on each of its
        // rows.
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase()
                .rawQuery("SELECT t_organization_member.type, t_depart.member_count as dmember_count, t_company.member_count as cmember_count FROM \n" +
                        "t_organization_member left join t_depart on CASE \n" +
                        "                    WHEN t_organization_member.type = 1 THEN t_depart.uid = t_organization_member.member_id\n" +
                        "          END  left join t_company on CASE \n" +
                        "                    WHEN t_organization_member.type = 2 THEN t_company.uid = t_organization_member.member_id \n" +
                        "          END   WHERE t_organization_member.member_id = ?", new String[]{orgId});
        int count = 0;
        // Any type other than DEPARTMENT's and NORMAL_COMPANY's value leaves count at 0, as does
        // an id with no row.
        if (cursor.moveToNext()) {
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            if (type == OrganizationType.DEPARTMENT.getValue()) {
                count = cursor.getInt(cursor.getColumnIndex("dmember_count"));
            } else if (type == OrganizationType.NORMAL_COMPANY.getValue()) {
                count = cursor.getInt(cursor.getColumnIndex("cmember_count"));
            }
        }
        cursor.close();
        return count;
    }

    /**
     * 给定一个部门/成员等组织树节点，返回该节点下面（子孙）所有成员的详细相对部门路径（基于该节点的部门内相对路径）
     * <p>
     * 比如返回
     * < 张三, 主管, 技术部/开发A组 >
     * < 李四, 正职, 技术部 >
     *
     * @param toLoadStaffIds 指定staffId列表，此列表为空时，表示加载该组织id下的所有成员
     * @param limit          最大返回的成员数，此值为0，表示不限制返回数量
     */
    public void getStaffPathsInOrganization(final String organizationId, final List<String> toLoadStaffIds, final List<String> excludeStaffIds, final int limit,
                                            final SimpleResultCallback<List<OrganizationStaffMemberPath>> callback) {
        // The search runs on the work handler. When the limit was exceeded the result is null, and
        // the callback receives that null as is.
        if (callback == null) return;
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<OrganizationStaffMemberPath> result = getStaffPathsInOrganization(organizationId, toLoadStaffIds, excludeStaffIds, limit);
                callback.onSuccess(result);
            }
        });
    }

    /**
     * 获取所有的负责人 (不包括自己是好友的)
     */
    public void getAllExecutiveIdsExceptFriends(final SimpleResultCallback<List<String>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
                // LEFT JOIN plus 'f.uid is null' keeps only staff with no matching row in
                // t_friends, so the result is the executives (executive_level 1) who are not in
                // the friends table.
                Cursor cursor = db.rawQuery("SELECT s.uid FROM t_staff s LEFT JOIN t_friends f ON s.uid=f.uid WHERE s.executive_level=1 AND f.uid is null", null);
                List<String> staffIds = new ArrayList<String>();
                while (cursor.moveToNext()) {
                    String staffId = cursor.getString(0);
                    staffIds.add(staffId);
                }
                cursor.close();
                callback.onSuccess(staffIds);
            }
        });
    }

    /**
     * Returns one entry per type-0 t_organization_member row for the staff member, each with its
     * raw encoded path. A person placed in three departments therefore gives three entries. The
     * join with t_staff supplies executive_level for the executive flag.
     */
    private List<OrganizationStaffMemberPath> getStaffPaths(String staffId) {
        List<OrganizationStaffMemberPath> result = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStaffPaths db is not init");
            return result;
        }
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("select member_id, path, t_staff.executive_level from t_organization_member left join t_staff on t_staff.uid = " +
                "t_organization_member.member_id where type = 0 and member_id = ?", new String[]{staffId});
        while (cursor.moveToNext()) {
            OrganizationStaffMemberPath organizationStaffMemberPath = new OrganizationStaffMemberPath();
            organizationStaffMemberPath.setId(cursor.getString(0));
            organizationStaffMemberPath.setDepartPath(cursor.getString(1));
            organizationStaffMemberPath.setExecutive(cursor.getInt(2) == 1);
            result.add(organizationStaffMemberPath);
        }
        cursor.close();
        return result;
    }

    /**
     * 获取组织节点在组织树上的所有 path
     */
    public void getrganizationPath(final String organizationId, final SimpleResultCallback<List<String>> callback) {
        if (callback == null) return;
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<String> result = getOrganizationPath(organizationId);
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Returns the stored path strings undecoded, one per position the member holds. An unknown id
     * yields an empty list.
     */
    public List<String> getOrganizationPath(String memberId) {
        List<String> result = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getOrganizationPath db is not init");
            return result;
        }
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("select path from t_organization_member where member_id = ?", new String[]{memberId});
        while (cursor.moveToNext()) {
            result.add(cursor.getString(0));
        }
        cursor.close();
        return result;
    }

    /**
     * Collects staff under organizationId and returns every path row of those staff. Without
     * toLoadStaffIds it reads the node's direct children, keeps the staff and recurses into each
     * child department. With toLoadStaffIds it reads only those ids, keeps those whose path
     * contains organizationId, and does not recurse. excludeStaffIds are dropped at every level. A
     * limit of 0 means unlimited; once the collected count passes the limit the method returns
     * null, and a null from any recursive call propagates up.
     */
    private List<OrganizationStaffMemberPath> getStaffPathsInOrganization(String organizationId, List<String> toLoadStaffIds,
                                                                          List<String> excludeStaffIds, int limit) {
        List<OrganizationStaffMemberPath> result = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStaffPathsInOrganization db is not init");
            return result;
        }
        boolean hasLimit = limit != 0;
        boolean hasToLoadStaffIds = false;
        // A non-null but empty toLoadStaffIds returns an empty list at once. Null means load
        // everything under the node.
        if (toLoadStaffIds != null) {
            if (toLoadStaffIds.size() == 0) {
                RceLog.e(TAG, "getStaffPathsInOrganization toLoadStaffIds size is 0");
                return result;
            }
            hasToLoadStaffIds = true;
        }
        boolean hasRemoveIds = excludeStaffIds != null && excludeStaffIds.size() > 0;
        //所有加入部门树的成员id
        final HashSet<String> allMemberIds = new HashSet<>();

        RceLog.d(TAG, "getStaffPathsInOrg - initial");
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = null;
        String sql;
        String[] sqlArgs;
        if (hasToLoadStaffIds) {
            sql = "select member_id, type , path from t_organization_member where member_id in " + sqlInList(toLoadStaffIds);
            sqlArgs = null;
        } else {
            sql = "select member_id, type , path from t_organization_member where parent_id = ?";
            sqlArgs = new String[]{organizationId};
        }
        RceLog.d(TAG, "getStaffPathsInOrg - select all member in org:" + organizationId + " start");
        long startTime = System.currentTimeMillis();
        cursor = db.rawQuery(sql, sqlArgs);
        //需要遍历的所有部门ids
        ArrayList<String> allDepartIds = new ArrayList<>();
        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            int type = cursor.getInt(1);
            String memberPath = cursor.getString(2);
            // 0: 员工, 1: 部门
            if (type == 0) {
                boolean needToAdd1 = true;
                boolean needToAdd2 = true;
                if (hasToLoadStaffIds) {
                    // With explicit ids the query is not restricted to the node, so membership is
                    // decided by a substring test: a staff row is kept only when organizationId
                    // appears somewhere in its path string.
                    needToAdd1 = memberPath.contains(organizationId);
                }
                if (needToAdd1 && hasRemoveIds) {
                    needToAdd2 = !excludeStaffIds.contains(id);
                }
                if (needToAdd1 && needToAdd2) {
                    allMemberIds.add(id);
                }
            } else if (type == 1) {
                allDepartIds.add(id);
            }
        }
        cursor.close();
        RceLog.d(TAG, "getStaffPathsInOrg - select member only in org end:" + (System.currentTimeMillis() - startTime) + ",member count:" + allMemberIds.size());

        // If direct staff alone already exceed the limit, the method gives up before recursing;
        // for example, limit 10 with 11 direct staff returns null here.
        if (hasLimit && allMemberIds.size() > limit) {
            return null;
        }

        startTime = System.currentTimeMillis();
        RceLog.d(TAG, "getStaffPathsInOrg - select member in department start:,department count:" + allDepartIds.size());
        //当前还可以使用的limit
        int realLimit = 0;
        if (hasLimit) {
            realLimit = limit - allMemberIds.size();
        }

        if (!hasToLoadStaffIds) {
            for (String departId : allDepartIds) {
                List<OrganizationStaffMemberPath> departMemberStaffs = getStaffPathsInOrganization(departId, toLoadStaffIds, excludeStaffIds, realLimit);
                if (departMemberStaffs == null) {
                    return null;
                }
                for (OrganizationStaffMemberPath item : departMemberStaffs) {
                    allMemberIds.add(item.getId());
                }
                if (hasLimit) {
                    if (allMemberIds.size() > limit) {
                        return null;
                    } else {
                        realLimit = limit - allMemberIds.size();
                    }
                }
            }
        }
        RceLog.d(TAG, "getStaffPathsInOrg - select all member in org:" + organizationId + " end:" + (System.currentTimeMillis() - startTime) + ",member count:" + allMemberIds.size());

        RceLog.d(TAG, "getStaffPathsInOrg - select member in organizationId:" + organizationId + " 's all path  start");
        startTime = System.currentTimeMillis();
        // The final query is not limited to paths under organizationId. It returns every type-0
        // row of each collected id, so the result can outnumber allMemberIds: 5 ids with one of
        // them in two departments give 6 entries. An empty set becomes IN ('') and yields an empty
        // result.
        cursor = db.rawQuery("select member_id, path from t_organization_member where member_id in " + sqlInList(allMemberIds) + " and type=0", null);
        while (cursor.moveToNext()) {
            String staffId = cursor.getString(0);
            String departPath = cursor.getString(1);
            OrganizationStaffMemberPath staffMemberPath = new OrganizationStaffMemberPath();
            staffMemberPath.setDepartPath(departPath);
            staffMemberPath.setId(staffId);
            result.add(staffMemberPath);
        }
        cursor.close();
        RceLog.d(TAG, "getStaffPathsInOrg - select member in organizationId:" + organizationId + " 's all path  end" + (System.currentTimeMillis() - startTime) + ",member count:" + allMemberIds.size() + ", path count:" + result.size());
        return result;
    }

    /**
     * 获取组织成员信息
     */
    public void getOrganizationInfo(final String id, final SimpleResultCallback<OrganizationMemberInfo> callback) {
        if (callback == null) return;
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                OrganizationMemberInfo result = getOrganizationInfo(id);
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Reads the first t_organization_member row for id. Department and company rows fill name,
     * counts, parent and decoded path; other types get only id, dates and type. Returns null when
     * the database is missing or no row exists.
     */
    public OrganizationMemberInfo getOrganizationInfo(String id) {
        RceLog.i(TAG, "Load testing - getOrganizationInfo - 1");
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getOrganizationInfo db is not init");
            return null;
        }
        OrganizationMemberInfo memberInfo = null;
        // For type 1, t_depart is joined on the node itself; for other types it is joined on the
        // row's parent_id. t_company is joined only for type 2. The aliased columns (dname, cname,
        // dmember_count and so on) keep the joined tables apart.
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase()
                .rawQuery("SELECT t_organization_member.type, member_id, path, t_depart.parent_id as d_parent_id," +
                        " t_company.parent_id as c_parent_id, t_depart.portrait_url as dportrait_url,t_company.portrait_url as cportrait_url," +
                        " t_depart.member_count as dmember_count, t_company.member_count as cmember_count,t_depart.name as dname, t_company.name as cname, t_company.type as ctype," +
                        " t_organization_member.create_dt, t_organization_member.update_dt from t_organization_member " +
                        "left join t_depart on CASE \n" +
                        "                    WHEN t_organization_member.type = 1 THEN t_depart.uid = t_organization_member.member_id \n" +
                        "                    ELSE t_depart.uid = t_organization_member.parent_id \n" +
                        "          END  left join t_company on CASE \n" +
                        "                    WHEN t_organization_member.type = 2 THEN t_company.uid = t_organization_member.member_id \n" +
                        "          END  " +
                        "where t_organization_member.member_id = ? ", new String[]{id});
        if (cursor.moveToNext()) {
            memberInfo = new OrganizationMemberInfo();
            memberInfo.setId(cursor.getString(cursor.getColumnIndex("member_id")));
            memberInfo.setCreateDate(cursor.getLong(cursor.getColumnIndex("create_dt")));
            memberInfo.setUpdateDate(cursor.getLong(cursor.getColumnIndex("update_dt")));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            // The stored type number is used directly as an index into OrganizationType.values(),
            // so it must match the enum's declaration order. A number outside the enum throws
            // ArrayIndexOutOfBoundsException.
            memberInfo.setType(OrganizationType.values()[type]);
            if (type == OrganizationType.DEPARTMENT.getValue()) {
                memberInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("dmember_count")));
                memberInfo.setParentId(cursor.getString(cursor.getColumnIndex("d_parent_id")));
                memberInfo.setName(cursor.getString(cursor.getColumnIndex("dname")));
                memberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("dportrait_url")));
                memberInfo.setPath(decodePathInfo(cursor.getString(cursor.getColumnIndex("path")), false));
            } else if (type == OrganizationType.NORMAL_COMPANY.getValue()) {
                CompanyType companyType = CompanyType.getCompanyType(cursor.getInt(cursor.getColumnIndex("ctype")));
                memberInfo.setCompanyType(companyType);
                // A company whose t_company type is INDEPENDENT is reported as
                // INDEPENDENT_COMPANY, although the row's stored type selected this branch. Its
                // path is decoded with isIncludeRootPath true, so no leading node is dropped; the
                // department branch decodes with false.
                if (companyType == CompanyType.INDEPENDENT) {
                    memberInfo.setType(OrganizationType.INDEPENDENT_COMPANY);
                }
                memberInfo.setCompanyType(CompanyType.getCompanyType(cursor.getInt(cursor.getColumnIndex("ctype"))));
                memberInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("cmember_count")));
                memberInfo.setParentId(cursor.getString(cursor.getColumnIndex("c_parent_id")));
                memberInfo.setName(cursor.getString(cursor.getColumnIndex("cname")));
                memberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("cportrait_url")));
                memberInfo.setPath(decodePathInfo(cursor.getString(cursor.getColumnIndex("path")), true));
            }
        }
        //不是负责人
        if (!CacheTask.getInstance().getMyStaffInfo().isExecutive()) {
            // Executive counts are filled in only when the current user is not an executive. They
            // apply only to department or company nodes with a positive member count, and each one
            // costs another query over t_organization_member.
            if (memberInfo != null && (memberInfo.getType().equals(OrganizationType.DEPARTMENT) || memberInfo.getType().equals(OrganizationType.NORMAL_COMPANY) || memberInfo.getType().equals(OrganizationType.INDEPENDENT_COMPANY))) {
                if (memberInfo.getMemberCount() > 0) {
                    //负责人数量
                    memberInfo.setExecutiveCount(getExecutiveCnt(memberInfo.getId()));
                }
            }
        }
        cursor.close();
        RceLog.i(TAG, "Load testing - getOrganizationInfo - 2");
        return memberInfo;
    }

    /**
     * Builds the node's own encoded path, then fetches every row whose path starts with it, which
     * is the node's whole subtree. organizationTypes narrows rows by t_organization_member.type;
     * null or empty falls back to the four types listed below. Name, portrait and executive flag
     * come only from t_staff, so rows without a t_staff match get nulls there.
     */
    private List<OrganizationMemberInfo> getAllOrganizationMembersFromDb(String id, List<OrganizationType> organizationTypes, boolean withDependent) {
        List<OrganizationMemberInfo> result = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getAllOrganizationMembersFromDb db is not init");
            return result;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT path, type FROM t_organization_member WHERE member_id = ?", new String[]{id});
        // The node's path is extended with its own segment to form the prefix of its descendants.
        // Path '2;;c1' with type 1 and id 'd1' gives '2;;c1;;;1;;d1'. A root node with an empty
        // path gives just '1;;d1'.
        String nodePathWithSelf = "";
        if (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex("path"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            StringBuilder pathBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(path)) {
                pathBuilder.append(path);
                pathBuilder.append(ORGANIZATION_PATH_SPLIT);
            }
            pathBuilder.append(type);
            pathBuilder.append(ORGANIZATION_INFO_SPLIT);
            pathBuilder.append(id);
            nodePathWithSelf = pathBuilder.toString();
        }
        cursor.close();
        if (TextUtils.isEmpty(nodePathWithSelf)) {
            RceLog.e(TAG, "Can't find the organization node.");
            // A node missing from t_organization_member returns null rather than an empty list, so
            // callers must test for null.
            return null;
        }
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT DISTINCT member_id, parent_id, parent_type, path, t_staff.name as name, t_staff.executive_level as executive,  t_staff.portrait_url as portrait \n" +
                "FROM t_organization_member LEFT JOIN t_staff ON t_staff.uid = t_organization_member.member_id\n");
        String types = "";
        // Joins the type values with commas and appends the closing parenthesis after the last
        // one, so two types become 'WHERE type IN (<v1>,<v2>)' using each type's getValue().
        if (organizationTypes != null && organizationTypes.size() != 0) {
            for (int i = 0; i < organizationTypes.size(); i++) {
                types += Integer.toString(organizationTypes.get(i).getValue());
                if (i < organizationTypes.size() - 1) {
                    types += ",";
                } else if (i == organizationTypes.size() - 1) {
                    types += ")";
                }
            }
            sql.append(" WHERE type IN (" + types);
        } else {
            sql.append(" WHERE type IN (" + Integer.toString(OrganizationType.DEPARTMENT.getValue()) + ","
                    + Integer.toString(OrganizationType.STAFF.getValue()) + ","
                    + Integer.toString(OrganizationType.NORMAL_COMPANY.getValue()) + ","
                    + Integer.toString(OrganizationType.INDEPENDENT_COMPANY.getValue()) + ") ");
        }
        sql.append(" and path like ?");
        // The trailing % makes this a prefix match on the descendant prefix. The node itself is
        // not returned because its own path does not start with its own prefix. DISTINCT removes
        // repeated identical rows.
        cursor = db.rawQuery(sql.toString(), new String[]{nodePathWithSelf + "%"});

        while (cursor.moveToNext()) {
            OrganizationMemberInfo organizationMemberInfo = new OrganizationMemberInfo();
            organizationMemberInfo.setId(cursor.getString(cursor.getColumnIndex("member_id")));
            organizationMemberInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            organizationMemberInfo.setParentId(cursor.getString(cursor.getColumnIndex("parent_id")));
            organizationMemberInfo.setParentType(cursor.getInt(cursor.getColumnIndex("parent_type")));
            organizationMemberInfo.setPath(decodePathInfo(cursor.getString(cursor.getColumnIndex("path")), false));
            organizationMemberInfo.setExecutive(cursor.getInt(cursor.getColumnIndex("executive")) == 1);
            organizationMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait")));
            result.add(organizationMemberInfo);
        }
        cursor.close();
        return result;
    }

    /**
     * Counts distinct staff ids whose path contains departmentId anywhere in the string and who
     * appear in UserTask's executive id list. Because the test is a substring match, it covers
     * every level below the node, not just direct members.
     */
    protected int getExecutiveCnt(String departmentId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getExecutiveCnt db is not init");
            return 0;
        }
        String sql = "SELECT DISTINCT member_id from t_organization_member WHERE type=0 AND path Like ?"
                + " AND member_id IN " + sqlInList(UserTask.getInstance().getAllExecutiveIdsFromDb());
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{"%" + departmentId + "%"});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Builds a literal SQL IN list by quoting each value with DatabaseUtils.sqlEscapeString, which
     * wraps it in single quotes and doubles any inner quote. For example, ['a', "b'c"] gives
     * ('a','b''c'). Values are stringified with String.valueOf, so a null element becomes the text
     * 'null'.
     */
    private static String sqlInList(Iterable<?> values) {
        StringBuilder builder = new StringBuilder("(");
        boolean first = true;
        for (Object value : values) {
            if (!first) {
                builder.append(',');
            }
            builder.append(DatabaseUtils.sqlEscapeString(String.valueOf(value)));
            first = false;
        }
        // An empty collection gives ('') so the list always holds one value, and it then matches
        // only rows whose column is the empty string.
        if (first) {
            builder.append("''");
        }
        return builder.append(')').toString();
    }

    /**
     * Lists the direct children of id with relation_type 0 in dorder order and returns only type
     * and member id. Limit and offset are passed as string arguments. An empty id returns an empty
     * list without querying.
     */
    private List<BaseOrgMemberInfo> getBasicDirectOrgMembersFromDb(String id, int offset, int limit) {
        List<BaseOrgMemberInfo> result = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getBasicDirectOrgMembersFromDb db is not init");
            return result;
        }
        if (TextUtils.isEmpty(id)) return result;

        RceLog.w(TAG, "Load testing - Simplified - getDirectOrgMembersFromDb - 1");
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase()
                .rawQuery("SELECT type, member_id from t_organization_member where parent_id = ? AND relation_type = 0 order by dorder limit ? offset ?",
                        new String[]{id, limit + "", offset + ""});
        if (cursor.moveToFirst()) {
            do {
                BaseOrgMemberInfo organizationMemberInfo = new BaseOrgMemberInfo(id);
                organizationMemberInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
                organizationMemberInfo.setId(cursor.getString(cursor.getColumnIndex("member_id")));
                result.add(organizationMemberInfo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        RceLog.w(TAG, "Load testing - Simplified - getDirectOrgMembersFromDb - 2");
        return result;
    }

    /**
     * Works like getOrganizationInfo but for all direct children of id, in dorder order. t_staff
     * is also joined, so staff rows get name, alias, portrait and executive flag. withDependent
     * decides whether independent-company children are kept.
     */
    private List<OrganizationMemberInfo> getDirectOrganizationMembersFromDb(String id, int offset, int limit, boolean withDependent) {
        List<OrganizationMemberInfo> result = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getDirectOrganizationMembersFromDb db is not init");
            return result;
        }
        if (TextUtils.isEmpty(id)) return result;

        RceLog.w(TAG, "Load testing - getDirectOrganizationMembersFromDb - 1");
        // For staff rows the ELSE branch joins t_depart on parent_id. dname is then the containing
        // department's name, and d_parent_id is that department's own parent_id.
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase()
                .rawQuery("SELECT t_organization_member.type, member_id, path, t_depart.parent_id as d_parent_id," +
                        " t_company.parent_id as c_parent_id, t_depart.portrait_url as dportrait_url, t_staff.portrait_url as sportrait_url," +
                        " t_company.portrait_url as cportrait_url," +
                        " t_depart.member_count as dmember_count, t_company.member_count as cmember_count,t_depart.name as dname," +
                        " t_staff.name as sname, t_company.name as cname, t_company.type as ctype, t_staff.alias as salias, t_staff.executive_level as executive_level," +
                        " t_organization_member.create_dt, t_organization_member.update_dt from t_organization_member " +
                        "left join t_depart on CASE \n" +
                        "                    WHEN t_organization_member.type = 1 THEN t_depart.uid = t_organization_member.member_id \n" +
                        "                    ELSE t_depart.uid = t_organization_member.parent_id \n" +
                        "          END  left join t_staff on t_staff.uid = t_organization_member.member_id" +
                        " left join t_company on CASE \n" +
                        "                    WHEN t_organization_member.type = 2 THEN t_company.uid = t_organization_member.member_id \n" +
                        "          END  " +
                        "where t_organization_member.parent_id = ? order by t_organization_member.dorder limit ? offset ? ", new String[]{id, limit + "", offset + ""});
        if (cursor.moveToFirst()) {
            do {
                OrganizationMemberInfo organizationMemberInfo = new OrganizationMemberInfo();
                organizationMemberInfo.setId(cursor.getString(cursor.getColumnIndex("member_id")));
                organizationMemberInfo.setCreateDate(cursor.getLong(cursor.getColumnIndex("create_dt")));
                organizationMemberInfo.setUpdateDate(cursor.getLong(cursor.getColumnIndex("update_dt")));
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                organizationMemberInfo.setType(OrganizationType.values()[type]);
                if (type == OrganizationType.STAFF.getValue()) {
                    organizationMemberInfo.setDepartmentName(cursor.getString(cursor.getColumnIndex("dname")));
                    organizationMemberInfo.setParentId(cursor.getString(cursor.getColumnIndex("d_parent_id")));
                    organizationMemberInfo.setName(cursor.getString(cursor.getColumnIndex("sname")));
                    organizationMemberInfo.setAlias(cursor.getString(cursor.getColumnIndex("salias")));
                    organizationMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("sportrait_url")));
                    organizationMemberInfo.setExecutive(cursor.getInt(cursor.getColumnIndex("executive_level")) == 1);
                } else if (type == OrganizationType.DEPARTMENT.getValue()) {
                    organizationMemberInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("dmember_count")));
                    organizationMemberInfo.setParentId(cursor.getString(cursor.getColumnIndex("d_parent_id")));
                    organizationMemberInfo.setName(cursor.getString(cursor.getColumnIndex("dname")));
                    organizationMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("dportrait_url")));
                    organizationMemberInfo.setPath(decodePathInfo(cursor.getString(cursor.getColumnIndex("path")), false));
                } else if (type == OrganizationType.NORMAL_COMPANY.getValue()) {
                    CompanyType companyType = CompanyType.getCompanyType(cursor.getInt(cursor.getColumnIndex("ctype")));
                    organizationMemberInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("cmember_count")));
                    organizationMemberInfo.setParentId(cursor.getString(cursor.getColumnIndex("c_parent_id")));
                    organizationMemberInfo.setName(cursor.getString(cursor.getColumnIndex("cname")));
                    organizationMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("cportrait_url")));
                    organizationMemberInfo.setPath(decodePathInfo(cursor.getString(cursor.getColumnIndex("path")), false));
                    organizationMemberInfo.setCompanyType(companyType);
                    if (companyType.equals(CompanyType.INDEPENDENT)) {
                        // In a do-while, continue jumps to the moveToNext() test. A skipped
                        // independent company therefore still advances the cursor and is simply
                        // left out of the result.
                        if (!withDependent) {
                            continue;
                        }
                        organizationMemberInfo.setType(OrganizationType.INDEPENDENT_COMPANY);
                    }
                }
                result.add(organizationMemberInfo);
            } while (cursor.moveToNext());

        }
        cursor.close();
        //不是负责人
        if (!CacheTask.getInstance().getMyStaffInfo().isExecutive()) {
            // Applies the same executive-count rule as getOrganizationInfo to each child. One
            // extra query runs for every qualifying department or company.
            for (OrganizationMemberInfo item : result) {
                if (item.getType().equals(OrganizationType.DEPARTMENT) || item.getType().equals(OrganizationType.NORMAL_COMPANY) || item.getType().equals(OrganizationType.INDEPENDENT_COMPANY)) {
                    if (item.getMemberCount() > 0) {
                        //负责人数量
                        item.setExecutiveCount(getExecutiveCnt(item.getId()));
                    }
                }
            }
        }

        RceLog.w(TAG, "Load testing - getDirectOrganizationMembersFromDb - 2");
        return result;
    }

    /**
     * Requests one page of members from the server. DIRECT asks for the branches of id; ALL, which
     * is also the default, asks for the root list and ignores id. offset and limit go as query
     * parameters.
     */
    private void getDepartmentMembersFromServer(final String id, final MemberConstraint memberConstraint, int offset, int limit, final SimpleResultCallback<List<OrganizationMemberInfo>> callback) {

        String url;
        switch (memberConstraint) {
            case DIRECT:
                url = String.format(DEPARTMENTS_MEMBERS, id);
                break;

            case ALL:
            default:
                url = DEPARTMENTS_ROOT_MEMBERS;
                break;
        }

        Map<String, String> param = new HashMap<String, String>();
        param.put("offset", offset + "");
        param.put("limit", limit + "");
        taskDispatcher.getHttpClientHelper().get(url, param, new HttpClientHelper.Callback<InternalDepartmentMemberListInfo>() {
            @Override
            public void onSuccess(InternalDepartmentMemberListInfo departmentMemberInfoList) {
                // A null response body calls neither onSuccess nor onFail, so the caller hears
                // nothing in that case.
                if (departmentMemberInfoList != null) {
                    callback.onSuccess(departmentMemberInfoList.getData());
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    /**
     * 获取部门信息
     *
     * @param id       部门ID
     */
    public void getDepartmentInfo(final String id, final SimpleResultCallback<DepartmentInfo> callback) {

        // Tries the local t_depart row first and goes to the server only when none exists. The
        // server path saves the fetched department before handing it over. The callback must not
        // be null.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                DepartmentInfo departmentInfo = null;
                departmentInfo = getDepartmentInfoFromDb(id);
                if (departmentInfo != null) {
                    callback.onSuccess(departmentInfo);
                } else {
                    getDepartmentInfoFromServer(id, callback);
                }
            }
        });
    }

    private void getDepartmentInfoFromServer(final String id, final SimpleResultCallback<DepartmentInfo> callback) {

        String url = String.format(DEPARTMENTS_INFO, id);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<DepartmentInfo>() {
            @Override
            public void onSuccess(DepartmentInfo departmentInfo) {
                saveDepartmentInfoToDb(departmentInfo);
                callback.onSuccess(departmentInfo);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    /**
     * Upserts one department row into t_depart. An empty parent id is stored as '0', the same
     * value diffDepartment writes. When the server sent no pinyin search columns, they are
     * computed from the name by SearchUtils.
     */
    private void saveDepartmentInfoToDb(DepartmentInfo departmentInfo) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveDepartmentInfoToDb db is not init");
            return;
        }
        SQLiteDatabase dbInsert = taskDispatcher.getDbHelper().getWritableDatabase();
        dbInsert.beginTransaction();
        SQLiteStatement stmtInsert = dbInsert.compileStatement("INSERT OR REPLACE INTO t_depart " +
                "(uid, " +
                "name, " +
                "parent_id, " +
                "manager_id, " +
                "portrait_url, " +
                "depart_path, " +
                "full_name, " +
                "company_id, " +
                "member_count, " +
                "create_dt, " +
                "update_dt, " +
                "int_p1, " +
                "int_p2, " +
                "vchar_p3, " +
                "name_pinyin_initial, " +
                "name_pinyin_full) " +
                " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        stmtInsert.bindString(1, departmentInfo.getId());
        stmtInsert.bindString(2, departmentInfo.getName());
        stmtInsert.bindString(3, TextUtils.isEmpty(departmentInfo.getParentId()) ? "0" : departmentInfo.getParentId());
        stmtInsert.bindString(4, departmentInfo.getManagerId());
        stmtInsert.bindString(5, departmentInfo.getPortraitUrl());
        stmtInsert.bindString(6, departmentInfo.getDepartPath());
        stmtInsert.bindString(7, departmentInfo.getFullName());
        stmtInsert.bindString(8, departmentInfo.getCompanyId());
        stmtInsert.bindLong(9, departmentInfo.getMemberCount());
        stmtInsert.bindLong(10, departmentInfo.getCreateDt());
        stmtInsert.bindLong(11, departmentInfo.getUpdateDt());
        stmtInsert.bindLong(12, departmentInfo.getExtra1());
        stmtInsert.bindLong(13, departmentInfo.getExtra2());
        // vchar_p3 is bound only when extra3 has text. Because INSERT OR REPLACE rewrites the
        // whole row, the column otherwise ends up NULL.
        if (!TextUtils.isEmpty(departmentInfo.getExtra3())) {
            stmtInsert.bindString(14, departmentInfo.getExtra3());
        }

        stmtInsert.bindString(15, TextUtils.isEmpty(departmentInfo.getName_keyword_initial()) ? SearchUtils.initialSearchableString(departmentInfo.getName()) : departmentInfo.getName_keyword_initial());
        stmtInsert.bindString(16, TextUtils.isEmpty(departmentInfo.getName_keyword_full()) ? SearchUtils.fullSearchableString(departmentInfo.getName()) : departmentInfo.getName_keyword_full());

        dbInsert.setTransactionSuccessful();
        dbInsert.endTransaction();
        stmtInsert.executeInsert();
        stmtInsert.close();
    }

    /**
     * 根据部门id从本地DB中获取部门信息
     *
     * @param id 部门编号
     */
    private DepartmentInfo getDepartmentInfoFromDb(String id) {
        // Returns null when no t_depart row has this uid. getDepartmentInfo then falls back to the
        // server, and decodePathInfo leaves the name unset.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getDepartmentInfoFromDb db is not init");
            return null;
        }
        DepartmentInfo departmentInfo = null;
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("SELECT `name`, `parent_id`, `create_dt`, `update_dt`, `manager_id`, `depart_path`, `full_name`, `company_id`, `member_count`, int_p1, int_p2, vchar_p3 FROM t_depart WHERE `uid` = ?", new String[]{id});
        if (cursor.moveToFirst()) {
            departmentInfo = new DepartmentInfo();
            departmentInfo.setId(id);
            departmentInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            departmentInfo.setParentId(cursor.getString(cursor.getColumnIndex("parent_id")));
            departmentInfo.setCreateDt(cursor.getLong(cursor.getColumnIndex("create_dt")));
            departmentInfo.setUpdateDt(cursor.getLong(cursor.getColumnIndex("update_dt")));
            departmentInfo.setManagerId(cursor.getString(cursor.getColumnIndex("manager_id")));
            departmentInfo.setDepartPath(cursor.getString(cursor.getColumnIndex("depart_path")));
            departmentInfo.setFullName(cursor.getString(cursor.getColumnIndex("full_name")));
            departmentInfo.setCompanyId(cursor.getString(cursor.getColumnIndex("company_id")));
            departmentInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("member_count")));
            departmentInfo.setExtra1(cursor.getInt(cursor.getColumnIndex("int_p1")));
            departmentInfo.setExtra2(cursor.getInt(cursor.getColumnIndex("int_p2")));
            departmentInfo.setExtra3(cursor.getString(cursor.getColumnIndex("vchar_p3")));
        }
        cursor.close();

        return departmentInfo;
    }

    /**
     * Reads many departments in one query, building one '?' placeholder per id, so three ids give
     * IN (?,?,?). Returns null rather than an empty list for a null or empty array and when no row
     * matches. member_count is selected but cursor2DepartmentInfo does not read it.
     */
    private List<DepartmentInfo> getDepartmentInfos(String[] ids) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getDepartmentInfos db is not init");
            return null;
        }
        if (ids == null || ids.length == 0) return null;
        String sql = "SELECT `uid`, `name`, `parent_id`, `create_dt`, `update_dt`, `manager_id`, `depart_path`, `full_name`, `company_id`, `member_count` FROM t_depart WHERE `uid` IN (" + TextUtils.join(",", Collections.nCopies(ids.length, "?"));
        sql += ")";
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, ids);
        List<DepartmentInfo> departmentInfoList = null;
        if (cursor.moveToFirst()) {
            departmentInfoList = new ArrayList<>();
            do {
                DepartmentInfo departmentInfo = cursor2DepartmentInfo(cursor);
                departmentInfoList.add(departmentInfo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return departmentInfoList;
    }

    /**
     * Maps the current cursor row by column name, so any query feeding it must select uid, name,
     * parent_id, create_dt, update_dt, manager_id, depart_path, full_name and company_id. The
     * cursor position is left unchanged.
     */
    private DepartmentInfo cursor2DepartmentInfo(Cursor cursor) {
        DepartmentInfo departmentInfo = new DepartmentInfo();
        departmentInfo.setId(cursor.getString(cursor.getColumnIndex("uid")));
        departmentInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
        departmentInfo.setParentId(cursor.getString(cursor.getColumnIndex("parent_id")));
        departmentInfo.setCreateDt(cursor.getLong(cursor.getColumnIndex("create_dt")));
        departmentInfo.setUpdateDt(cursor.getLong(cursor.getColumnIndex("update_dt")));
        departmentInfo.setManagerId(cursor.getString(cursor.getColumnIndex("manager_id")));
        departmentInfo.setDepartPath(cursor.getString(cursor.getColumnIndex("depart_path")));
        departmentInfo.setFullName(cursor.getString(cursor.getColumnIndex("full_name")));
        departmentInfo.setCompanyId(cursor.getString(cursor.getColumnIndex("company_id")));
        return departmentInfo;
    }

    /**
     * 获取部门下某成员的详细信息
     *
     * @param deptId   所属部门ID
     * @param memberId 成员ID
     */
    public void getDepartmentUserMemberDetailInfo(String deptId, String memberId, final SimpleResultCallback<DepartmentMemberDetailInfo> callback) {

        // Direct server call with no local cache. Both outcomes are forwarded unchanged to the
        // callback.
        String url = String.format(DEPARTMENTS_MEMBER_DETAIL_INFO, deptId, memberId);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<DepartmentMemberDetailInfo>() {
            @Override
            public void onSuccess(DepartmentMemberDetailInfo internalDepartmentMemberDetailInfo) {
                callback.onSuccess(internalDepartmentMemberDetailInfo);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    /**
     * 获取某个成员在该公司下的详细组织结构信息
     *
     * @param memberId    组织成员id
     * @param companyInfo 公司信息
     */
    public void getOrganizationInfoUnderCompany(final String memberId, final CompanyInfo companyInfo, final SimpleResultCallback<List<OrganizationMemberInfo>> callback) {
        // Argument errors are reported synchronously on the caller's thread, before anything is
        // posted.
        if (callback == null) return;
        if (TextUtils.isEmpty(memberId) || companyInfo == null) {
            callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<OrganizationMemberInfo> result = new ArrayList<>();
                List<OrganizationMemberInfo> interResult;
                interResult = getAllOrganizationInfoFromDb(memberId, false);

                for (OrganizationMemberInfo item : interResult) {
                    // Keeps the positions whose decoded path starts at companyInfo's id. Paths are
                    // decoded with isIncludeRootPath false, so for a path root → independent
                    // company → department the first element is the independent company, and
                    // companyInfo must name that company to match.
                    if (item.getPath() != null && item.getPath().size() > 0 && item.getPath().get(ROOT_COMPANY_INDEX).getId().equals(companyInfo.getId())) {
                        result.add(item);
                    }
                }
                callback.onSuccess(result);
            }
        });
    }

    /**
     * @param id member id
     */
    public void getOrganizationInfoWithCompany(final String id, final SimpleResultCallback<HashMap<CompanyInfo, List<OrganizationMemberInfo>>> callback) {
        if (callback == null) return;
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                HashMap<CompanyInfo, List<OrganizationMemberInfo>> companyInfoListHashMap = getOrganizationInfoWithCompany(id);
                callback.onSuccess(companyInfoListHashMap);
            }
        });
    }

    /**
     * Groups all positions of id by the node at the head of each decoded path and leaves out
     * positions with an empty path. Because the root ahead of an independent company is dropped,
     * such a position is grouped under the independent company.
     */
    private HashMap<CompanyInfo, List<OrganizationMemberInfo>> getOrganizationInfoWithCompany(String id) {
        HashMap<CompanyInfo, List<OrganizationMemberInfo>> companyInfoListHashMap = new HashMap<>();
        List<OrganizationMemberInfo> interResult = OrganizationTask.getInstance().getAllOrganizationInfoFromDb(id, false);
        for (OrganizationMemberInfo item : interResult) {
            List<OrganizationPathInfo> pathInfoList = item.getPath();
            if (pathInfoList != null && pathInfoList.size() > 0) {
                CompanyInfo companyInfo = new CompanyInfo();
                OrganizationPathInfo pathCompanyInfo = pathInfoList.get(ROOT_COMPANY_INDEX);
                companyInfo.setId(pathCompanyInfo.getId());
                companyInfo.setName(pathCompanyInfo.getName());
                // A fresh CompanyInfo is built for each position. Positions therefore share a list
                // only when CompanyInfo's equals and hashCode treat the two keys as equal.
                if (companyInfoListHashMap.get(companyInfo) == null) {
                    companyInfoListHashMap.put(companyInfo, new ArrayList<OrganizationMemberInfo>());
                }
                companyInfoListHashMap.get(companyInfo).add(item);
            }
        }
        return companyInfoListHashMap;
    }

    /**
     * Synchronous form of the callback version above, running on the caller's thread with the same
     * head-of-path filter.
     */
    public List<OrganizationMemberInfo> getOrganizationInfoUnderCompany(String id, CompanyInfo companyInfo) {
        List<OrganizationMemberInfo> result = new ArrayList<>();
        List<OrganizationMemberInfo> interResult;
        interResult = getInstance().getAllOrganizationInfoFromDb(id, false);
        // An empty lookup returns that same empty list. Otherwise a new, filtered list is
        // returned.
        if (interResult == null || interResult.size() == 0) {
            return interResult;
        }

        for (OrganizationMemberInfo item : interResult) {
            if (item.getPath() != null && item.getPath().size() > 0 && item.getPath().get(ROOT_COMPANY_INDEX).getId().equals(companyInfo.getId())) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 获取某个组织结构节点在树上的所有组织成员信息，包括每条记录对应的路径（getPath）
     *
     * @param memberId          节点id
     * @param isIncludeRootPath false：独立公司前面的根节点从路径中去掉
     */
    public void getAllOrganizationInfo(final String memberId, final boolean isIncludeRootPath, final SimpleResultCallback<List<OrganizationMemberInfo>> callback) {
        if (callback == null) return;
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<OrganizationMemberInfo> result = getAllOrganizationInfoFromDb(memberId, isIncludeRootPath);
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Returns one entry per t_organization_member row for memberId, so a staff member in two
     * departments gives two entries, each with its own decoded path. Each row's type selects which
     * joined table fills the entry. Any type other than staff or department is read as a company.
     */
    public List<OrganizationMemberInfo> getAllOrganizationInfoFromDb(String memberId, boolean isIncludeRootPath) {
        List<OrganizationMemberInfo> result = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getAllOrganizationInfoFromDb db is not init");
            return result;
        }
        // Each LEFT JOIN is guarded by a CASE on the row's type, so at most one of t_depart,
        // t_staff or t_company contributes columns to a given row.
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase()
                .rawQuery("SELECT t_organization_member.type, member_id, path, t_depart.parent_id as d_parent_id, t_company.parent_id as c_parent_id, t_depart.portrait_url as dportrait_url, t_staff.portrait_url as sportrait_url, t_company.portrait_url as cportrait_url, t_depart.member_count as dmember_count, t_company.member_count as cmember_count,t_depart.name as dname, t_staff.name as sname, t_company.name as cname, t_company.type as ctype, t_staff.alias as salias, t_staff.executive_level as executive_level, t_organization_member.create_dt, t_organization_member.update_dt from t_organization_member left join t_depart on CASE \n" +
                        "                    WHEN t_organization_member.type = 1 THEN t_depart.uid = t_organization_member.member_id \n" +
                        "          END  left join t_staff on CASE \n" +
                        "                     WHEN t_organization_member.type = 0 THEN t_staff.uid = t_organization_member.member_id \n" +
                        "          END  left join t_company on CASE \n" +
                        "                    WHEN t_organization_member.type = 2 THEN t_company.uid = t_organization_member.member_id \n" +
                        "          END   WHERE member_id = ? ", new String[]{memberId});
        if (cursor.moveToFirst()) {
            // The list is recreated with the row count as capacity only when at least one row
            // exists.
            result = new ArrayList<>(cursor.getCount());
            do {
                OrganizationMemberInfo organizationMemberInfo = new OrganizationMemberInfo();
                organizationMemberInfo.setId(cursor.getString(cursor.getColumnIndex("member_id")));
                organizationMemberInfo.setCreateDate(cursor.getLong(cursor.getColumnIndex("create_dt")));
                organizationMemberInfo.setUpdateDate(cursor.getLong(cursor.getColumnIndex("update_dt")));
                organizationMemberInfo.setPath(decodePathInfo(cursor.getString(cursor.getColumnIndex("path")), isIncludeRootPath));
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                if (type == OrganizationType.STAFF.getValue()) {
                    organizationMemberInfo.setDepartmentName(cursor.getString(cursor.getColumnIndex("dname")));
                    organizationMemberInfo.setParentId(cursor.getString(cursor.getColumnIndex("d_parent_id")));
                    organizationMemberInfo.setName(cursor.getString(cursor.getColumnIndex("sname")));
                    organizationMemberInfo.setAlias(cursor.getString(cursor.getColumnIndex("salias")));
                    organizationMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("sportrait_url")));
                    organizationMemberInfo.setExecutive(cursor.getInt(cursor.getColumnIndex("executive_level")) == 1);
                    organizationMemberInfo.setType(OrganizationType.STAFF);
                } else if (type == OrganizationType.DEPARTMENT.getValue()) {
                    organizationMemberInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("dmember_count")));
                    organizationMemberInfo.setParentId(cursor.getString(cursor.getColumnIndex("d_parent_id")));
                    organizationMemberInfo.setName(cursor.getString(cursor.getColumnIndex("dname")));
                    organizationMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("dportrait_url")));
                    organizationMemberInfo.setType(OrganizationType.DEPARTMENT);
                } else {
                    // CompanyType.getCompanyType maps t_company.type. INDEPENDENT becomes
                    // INDEPENDENT_COMPANY and any other company type becomes NORMAL_COMPANY.
                    CompanyType companyType = CompanyType.getCompanyType(cursor.getInt(cursor.getColumnIndex("ctype")));
                    if (companyType.equals(CompanyType.INDEPENDENT)) {
                        organizationMemberInfo.setType(OrganizationType.INDEPENDENT_COMPANY);
                    } else {
                        organizationMemberInfo.setType(OrganizationType.NORMAL_COMPANY);
                    }

                    organizationMemberInfo.setCompanyType(CompanyType.getCompanyType(cursor.getInt(cursor.getColumnIndex("ctype"))));
                    organizationMemberInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("cmember_count")));
                    organizationMemberInfo.setParentId(cursor.getString(cursor.getColumnIndex("c_parent_id")));
                    organizationMemberInfo.setName(cursor.getString(cursor.getColumnIndex("cname")));
                    organizationMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("cportrait_url")));
                }
                result.add(organizationMemberInfo);
            } while (cursor.moveToNext());

        }
        cursor.close();

        return result;
    }

    /**
     * 通过id列表获取员工信息列表
     */
    public List<StaffInfo> getStaffInfoWithMainPathFromDb(List<String> staffIds) {
        List<StaffInfo> result = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStaffInfoWithMainPathFromDb db is not init");
            return result;
        }
        // Loads the t_staff rows for the ids in one query, then picks each person's main
        // department path from t_organization_member. company_id is copied only when it is not
        // NULL, because the path choice below tests paths against it.
        String sql = "SELECT t_staff.uid,       t_staff.email,\n" +
                "       t_staff.name,\n" +
                "       t_staff.mobile,\n" +
                "       t_staff.tel,\n" +
                "       t_staff.portrait_url,\n" +
                "       t_staff.duty,\n" +
                "       t_staff.version,\n" +
                "       t_staff.executive_level,\n" +
                "       t_staff.company_id\n" +
                "FROM t_staff WHERE uid in " +
                sqlInList(staffIds);
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            StaffInfo staffInfo = new StaffInfo();
            staffInfo.setId(cursor.getString(0));
            staffInfo.setEmail(cursor.getString(1));
            staffInfo.setName(cursor.getString(2));
            staffInfo.setMobile(cursor.getString(3));
            staffInfo.setTel(cursor.getString(4));
            staffInfo.setPortraitUrl(cursor.getString(5));
            staffInfo.setDuty(cursor.getString(6));
            staffInfo.setVersion(cursor.getInt(7));
            staffInfo.setExecutive(cursor.getInt(8) == 1);
            if (!cursor.isNull(9)) {
                staffInfo.setCompanyId(cursor.getString(9));
            }
            result.add(staffInfo);
        }
        cursor.close();

        //设置organization member id 与部门路径
        String pathSql = "select member_id, path from t_organization_member where type = 0 and member_id in  ";
        sql = pathSql + sqlInList(staffIds) + " ";
        // Rows come oldest first by create_dt, and a person whose departPath is already set is
        // skipped. The first path that contains the person's company id therefore wins: with two
        // such paths created at times 5 and 9, the time-5 path is kept.
        cursor = db.rawQuery(sql + " order by create_dt asc", null);
        while (cursor.moveToNext()) {
            String userId = cursor.getString(0);
            String path = cursor.getString(1);
            for (StaffInfo staffInfo : result) {
                // The inner loop stops at the first staff entry that takes the path. A person with
                // no path containing their company id keeps an empty departPath.
                if (staffInfo.getUserId().equals(userId) && TextUtils.isEmpty(staffInfo.getDepartPath())) {
                    //路径中包含员工所属企业id时
                    if (path.contains(staffInfo.getCompanyId())) {
                        //按创建时间先后取第一个匹配的部门路径
                        staffInfo.setDepartPath(path);
                        break;
                    }
                }
            }
        }
        cursor.close();

        return result;
    }

    /**
     * Resolves one path for memberId. No rows fails with EAB_DEPART_NOT_FOUND. A single row, or
     * any type other than STAFF, returns the first row's path. A staff member with several
     * positions gets the position under their own company. Paths are decoded without the root node
     * ahead of independent companies.
     */
    public void getOrganizationChiefPath(final String memberId, final OrganizationType type, final SimpleResultCallback<List<OrganizationPathInfo>> callback) {
        if (callback == null) return;
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                final List<OrganizationMemberInfo> infos = getAllOrganizationInfoFromDb(memberId, false);
                if (infos.size() == 0) {
                    callback.onFail(RceErrorCode.EAB_DEPART_NOT_FOUND);
                } else if (infos.size() > 1 && type.equals(OrganizationType.STAFF)) {
                    // Loads the staff record to learn its company id. The outcome is delivered
                    // from the onSuccessOnUiThread hook rather than directly in the posted
                    // runnable. A null record, or no position under that company, ends in
                    // EAB_DEPART_NOT_FOUND.
                    UserTask.getInstance().getStaffInfo(memberId, new SimpleResultCallback<StaffInfo>() {
                        @Override
                        public void onSuccessOnUiThread(StaffInfo result) {
                            if (result != null) {
                                for (OrganizationMemberInfo memberInfo : infos) {
                                    List<OrganizationPathInfo> pathInfoList = memberInfo.getPath();
                                    if (pathInfoList.size() > 0 && pathInfoList.get(ROOT_COMPANY_INDEX).getId().equals(result.getCompanyId())) {
                                        callback.onSuccess(memberInfo.getPath());
                                        return;
                                    }
                                }
                            }
                            callback.onFail(RceErrorCode.EAB_DEPART_NOT_FOUND);
                        }
                    });
                } else {
                    callback.onSuccess(infos.get(0).getPath());
                }

            }
        });
    }

    /**
     * Rebuilds depart_path for every department from t_depart's parent links, using the database
     * and transaction the caller already holds. Each stored path lists ids from the topmost
     * ancestor down to the department itself, each followed by ';;;'. Unlike the
     * t_organization_member path column, it has no type numbers.
     */
    private void buildAndSaveDepartTree(SQLiteDatabase db) {
        // build depart tree
        Cursor cursor = db.rawQuery("SELECT uid, parent_id FROM t_depart", null);
        List<OrganizationMemberInfo> departInfos = new ArrayList<OrganizationMemberInfo>();
        while (cursor.moveToNext()) {
            OrganizationMemberInfo organizationMemberInfo = new OrganizationMemberInfo();
            organizationMemberInfo.setId(cursor.getString(0));
            organizationMemberInfo.setParentId(cursor.getString(1));
            departInfos.add(organizationMemberInfo);
        }
        cursor.close();

        if (departInfos.isEmpty()) {
            return;
        }
        List<DepartNode> departNodes = new ArrayList<DepartNode>();
        for (OrganizationMemberInfo organizationMemberInfo : departInfos) {
            DepartNode departNode = new DepartNode();
            departNode.organizationMemberInfo = organizationMemberInfo;
            departNodes.add(departNode);
        }
        // Compares every pair once in both directions, so a child is linked to its parent
        // whichever comes first in the list; the cost is quadratic in the number of departments. A
        // department whose parent_id matches no uid in t_depart keeps a null parent and becomes a
        // path root.
        for (int i = 0; i < departNodes.size(); i++) {
            DepartNode departNode = departNodes.get(i);
            for (int j = i + 1; j < departNodes.size(); j++) {
                DepartNode departNode1 = departNodes.get(j);
                if (departNode.organizationMemberInfo.getId().equals(departNode1.organizationMemberInfo.getParentId())) {
                    departNode1.parent = departNode;
                    if (departNode.children == null) {
                        departNode.children = new ArrayList<>();
                    }
                    departNode.children.add(departNode1);
                }
                if (departNode1.organizationMemberInfo.getId().equals(departNode.organizationMemberInfo.getParentId())) {
                    departNode.parent = departNode1;
                    if (departNode1.children == null) {
                        departNode1.children = new ArrayList<>();
                    }
                    departNode1.children.add(departNode);
                }
            }
        }
        // save depart path
        SQLiteStatement updatePathStmt = db.compileStatement("UPDATE t_depart SET depart_path = ? WHERE uid = ?");
        List<String> path = new ArrayList<>();
        // Walks up the parent links from each node, then writes the ids in reverse order. d3 under
        // d2 under d1 gives 'd1;;;d2;;;d3;;;'. A root department gets just its own id plus the
        // separator.
        for (DepartNode departNode : departNodes) {
            path.clear();
            path.add(departNode.organizationMemberInfo.getId());
            DepartNode parent = departNode;
            while ((parent = parent.parent) != null) {
                path.add(parent.organizationMemberInfo.getId());
            }
            String fullPath = "";
            for (int i = path.size() - 1; i >= 0; i--) {
                fullPath += path.get(i) + ORGANIZATION_PATH_SPLIT;
            }
            updatePathStmt.clearBindings();
            updatePathStmt.bindString(1, fullPath);
            updatePathStmt.bindString(2, departNode.organizationMemberInfo.getId());
            updatePathStmt.executeUpdateDelete();
        }
        updatePathStmt.close();
    }

    /**
     * 部门成员增量更新
     */
    private void diffOrganization(long departmentMemerVersion, final Callback<List<InternalOrganizationNodeInfo>> callback) {
        System.out.println("time--开始diffOrganization: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
        RceLog.e("diff", "time--开始diffOrganization: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
        // Without a database the method returns before the request, and the callback is never
        // called.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "diffOrganization db is not init");
            return;
        }
        String url = String.format(ORGANIZATION_DIFF, departmentMemerVersion);
        RceLog.i(TAG, "Load testing - ORGANIZATION_DIFF - initial:" + url);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<InternalDiffOrganizationList>() {
            @Override
            public void onSuccess(InternalDiffOrganizationList diffOrganizationList) {
                System.out.println("time--diffOrganization onSuccess: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
                RceLog.e("diff", "time--diffOrganization onSuccess: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
                RceLog.i(TAG, "Load testing - ORGANIZATION_DIFF - response - onSuccess.");
                List<InternalOrganizationNodeInfo> orgMemberInfoList = diffOrganizationList.getDeptMemberList();

                // Rows are saved only when the diff is non-empty, but the version moves to the
                // server's timestamp either way, so the next request asks only for later changes.
                // The version is written after the rows, so an exception while saving skips it and
                // the same diff is fetched again next time.
                if (orgMemberInfoList != null && orgMemberInfoList.size() > 0) {
                    CacheTask.getInstance().isLoadingInActivity();
                    saveOrganizationMemberInfoToDb(orgMemberInfoList);
                    RceLog.i(TAG, "Load testing - ORGANIZATION_DIFF - storage - onFinish, diff size:" + orgMemberInfoList.size());
                }

                //更新版本
                VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.DEPARTMENT_MEMBER, diffOrganizationList.getTimestamp());
                if (callback != null) {
                    callback.onSuccess(orgMemberInfoList);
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
     * 将List均分成n个List,余数依次分给前面的list
     *
     * @param source    原list
     * @param threadNum 要均分的份数
     */
    private <T> List<List<T>> averageAssign(List<T> source, int threadNum) {
        // Splits source into threadNum consecutive sub-lists whose sizes differ by at most one,
        // with the extra elements going to the first lists. For 10 elements into 3, remainder is 1
        // and number is 3, giving [0,4), then [4,7) once offset is 1, then [7,10). The parts are
        // subList views of source, and threadNum 0 throws ArithmeticException in the division.
        List<List<T>> result = new ArrayList<>();
        int remainder = source.size() % threadNum;  //(先计算出余数)
        int number = source.size() / threadNum;  //然后是商
        int offset = 0;//偏移量
        for (int i = 0; i < threadNum; i++) {
            List<T> value = null;
            if (remainder > 0) {
                // While remainder lasts, each part takes one extra element, and offset shifts
                // every later start by one.
                value = source.subList(i * number + offset, (i + 1) * number + offset + 1);
                remainder--;
                offset++;
            } else {
                value = source.subList(i * number + offset, (i + 1) * number + offset);
            }
            result.add(value);
        }
        return result;
    }

    /**
     * Applies an organization diff to t_organization_member in one transaction. DELETED entries
     * remove the row matching member and parent; all others upsert a row with the encoded path. An
     * empty parent id is written and matched as '0', so a deletion finds the row its upsert
     * created.
     */
    private void saveOrganizationMemberInfoToDb(List<InternalOrganizationNodeInfo> orgMemberInfoList) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveOrganizationMemberInfoToDb db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        SQLiteStatement deleteStatement = db.compileStatement("DELETE FROM t_organization_member WHERE member_id = ? and parent_id = ?");
        SQLiteStatement insertStatement = db.compileStatement("INSERT OR REPLACE INTO t_organization_member (parent_id, type, member_id, dorder, create_dt, update_dt, path, parent_type, relation_type)  VALUES(?, ?, ?, ?, ?, ?, ?,?,? )");
        db.beginTransaction();
        for (int i = 0; i < orgMemberInfoList.size(); i++) {
            InternalOrganizationNodeInfo memberInfo = orgMemberInfoList.get(i);
            // A member under two parents has two rows, so the delete is keyed by both member_id
            // and parent_id and removes only the position named in the diff.
            if (memberInfo.getMemberState().equals(InternalOrganizationNodeInfo.MemberState.DELETED)) {
                deleteStatement.clearBindings();
                deleteStatement.bindString(1, memberInfo.getMemberUid());
                deleteStatement.bindString(2, TextUtils.isEmpty(memberInfo.getParentUid()) ? "0" : memberInfo.getParentUid());
                deleteStatement.executeUpdateDelete();
            } else {
                insertStatement.clearBindings();
                insertStatement.bindString(1, TextUtils.isEmpty(memberInfo.getParentUid()) ? "0" : memberInfo.getParentUid());
                insertStatement.bindLong(2, memberInfo.getMemberType().getValue());
                insertStatement.bindString(3, memberInfo.getMemberUid());
                insertStatement.bindLong(4, memberInfo.getOrder());
                insertStatement.bindLong(5, memberInfo.getCreateDt());
                insertStatement.bindLong(6, memberInfo.getUpdateDt());
                // encodePathInfo turns the server's path list into the ';;' and ';;;' string that
                // the LIKE queries and decodePathInfo read later.
                insertStatement.bindString(7, encodePathInfo(memberInfo.getPath()));
                insertStatement.bindLong(8, memberInfo.getParentType().getValue());
                insertStatement.bindLong(9, memberInfo.getRelationType());
                insertStatement.executeInsert();
            }
        }
        insertStatement.close();
        deleteStatement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * 部门增量更新
     */
    private void diffDepartment(long departVersion, final Callback<List<DepartmentInfo>> callback) {
        System.out.println("time--开始diffDepartment: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
        RLog.d("diff","time--开始diffDepartment: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "diffDepartment db is not init");
            return;
        }
        String url = String.format(DEPARTMENTS_DIFF, departVersion);
        RceLog.i(TAG, "Load testing - DEPARTMENTS_DIFF - initial:" + url);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<InternalDepartmentList>() {
            @Override
            public void onSuccess(InternalDepartmentList departmentInfoList) {
                System.out.println("time--diffDepartment onSuccess: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
                RLog.d("diff","time--diffDepartment onSuccess: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
                RceLog.i(TAG, "Load testing - DEPARTMENTS_DIFF - response - onSuccess.");
                List<DepartmentInfo> arrayList = departmentInfoList.getData();
                // Rows are stored, and depart_path rebuilt, only when the diff is non-empty. The
                // version is then set to the server timestamp either way. The list as sent is
                // passed on to the callback even when empty.
                if (arrayList != null && arrayList.size() > 0) {
                    diffDepartment(arrayList);
                    RceLog.i(TAG, "Load testing - DEPARTMENTS_DIFF - storage - onFinish.");

                }

                //更新部门版本
                VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.DEPARTMENT, departmentInfoList.getTimestamp());
                if (callback != null) {

                    callback.onSuccess(arrayList);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                RceLog.i(TAG, "Load testing - DEPARTMENTS_DIFF - response - onFail.");
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Applies a department diff. State 2 deletes the t_depart row; any other state upserts it,
     * filling the pinyin columns as saveDepartmentInfoToDb does. buildAndSaveDepartTree then
     * recomputes every depart_path inside the same transaction, so the paths match the rows just
     * written. The finally block ends the transaction even when a statement throws, and then
     * setTransactionSuccessful has not been called.
     */
    private void diffDepartment(List<DepartmentInfo> departmentInfoList) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "diffDepartment db is not init");
            return;
        }
        SQLiteDatabase dbInsert = taskDispatcher.getDbHelper().getWritableDatabase();
        SQLiteStatement stmtInsert = dbInsert.compileStatement("INSERT OR REPLACE INTO t_depart (uid, name, parent_id, manager_id, portrait_url, depart_path, full_name, company_id, member_count, create_dt, update_dt, version, int_p1, int_p2, vchar_p3, name_pinyin_initial, name_pinyin_full)  VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        SQLiteStatement stmtDelete = dbInsert.compileStatement("DELETE FROM t_depart WHERE uid = ?");
        System.out.println("time--diffDepartment insert database start: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
        RLog.d("diff","time--diffDepartment insert database start: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
        dbInsert.beginTransaction();
        try {
        for (DepartmentInfo departmentInfo : departmentInfoList) {
            // State 2 marks a deleted department. clearBindings before each row matters because
            // vchar_p3 is bound only when present; without it, the previous row's value would
            // carry over.
            if (departmentInfo.getState() == 2) {
                stmtDelete.clearBindings();
                stmtDelete.bindString(1, departmentInfo.getId());
                stmtDelete.executeUpdateDelete();
            } else {
                stmtInsert.clearBindings();
                stmtInsert.bindString(1, departmentInfo.getId());
                stmtInsert.bindString(2, departmentInfo.getName());
                stmtInsert.bindString(3, TextUtils.isEmpty(departmentInfo.getParentId()) ? "0" : departmentInfo.getParentId());
                stmtInsert.bindString(4, departmentInfo.getManagerId());
                stmtInsert.bindString(5, departmentInfo.getPortraitUrl());
                stmtInsert.bindString(6, departmentInfo.getDepartPath());
                stmtInsert.bindString(7, departmentInfo.getFullName());
                stmtInsert.bindString(8, departmentInfo.getCompanyId());
                stmtInsert.bindLong(9, departmentInfo.getMemberCount());
                stmtInsert.bindLong(10, departmentInfo.getCreateDt());
                stmtInsert.bindLong(11, departmentInfo.getUpdateDt());
                stmtInsert.bindLong(12, departmentInfo.getVersion());
                stmtInsert.bindLong(13, departmentInfo.getExtra1());
                stmtInsert.bindLong(14, departmentInfo.getExtra2());
                if (!TextUtils.isEmpty(departmentInfo.getExtra3())) {
                    stmtInsert.bindString(15, departmentInfo.getExtra3());
                }
                stmtInsert.bindString(16, TextUtils.isEmpty(departmentInfo.getName_keyword_initial()) ? SearchUtils.initialSearchableString(departmentInfo.getName()) : departmentInfo.getName_keyword_initial());
                stmtInsert.bindString(17, TextUtils.isEmpty(departmentInfo.getName_keyword_full()) ? SearchUtils.fullSearchableString(departmentInfo.getName()) : departmentInfo.getName_keyword_full());

                stmtInsert.executeInsert();
            }
        }
        // The tree is rebuilt from the whole t_depart table, not just the changed rows, because
        // moving or deleting one department changes the paths of every department below it.
        buildAndSaveDepartTree(dbInsert);
        dbInsert.setTransactionSuccessful();
        } finally {
        dbInsert.endTransaction();
        }
        stmtDelete.close();
        stmtInsert.close();
        System.out.println("time--diffDepartment insert database end: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
        RceLog.e("diff","time--diffDepartment insert database end: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
    }

    /**
     * 查搜索组织
     *
     * @param keyword 搜索关键字
     */
    public void searchOrganization(final String keyword, final SimpleResultCallback<List<SearchOrganizationInfo>> callback) {
        // An empty keyword fails with ARGUMENT_ERROR on the caller's thread. The search runs on
        // the work handler with -1 for both paging values, which searchOrganizationFromDb reads as
        // no limit.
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
                    List<SearchOrganizationInfo> searchUserInfoList = searchOrganizationFromDb(keyword, -1, -1);
                    callback.onSuccess(searchUserInfoList);
                }
            }
        });
    }

    /**
     * 查搜索组织
     *
     * @param keyword 搜索关键字
     */
    public void searchOrganization(final String keyword, final int pageSize, final int pageOffset, final SimpleResultCallback<List<SearchOrganizationInfo>> callback) {
        // Paged variant: pageSize becomes the SQL limit and pageOffset the offset. Companies are
        // included only on the page whose offset is 0.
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
                    List<SearchOrganizationInfo> searchUserInfoList = searchOrganizationFromDb(keyword, pageSize, pageOffset);
                    callback.onSuccess(searchUserInfoList);
                }
            }
        });
    }

    /**
     * 获取搜索的部门的总数
     *
     * @param keyword     搜索字符串
     * @param isCheckable true: 只统计人数大于 0 的部门
     */
    public void searchOrganizationTotalCount(final String keyword, final boolean isCheckable, final Callback callback) {
        // Counts matching departments and companies on the work handler. The callback must not be
        // null, and an empty keyword yields 0.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                int count = searchTotalOrganizationFromDb(keyword, isCheckable);
                callback.onSuccess(count);
            }
        });
    }

    private int searchTotalOrganizationFromDb(String keyWord, boolean isCheckable) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchOrganizationFromDb db is not init");
            return 0;
        }
        if (TextUtils.isEmpty(keyWord)) {
            return 0;
        }
        // The keyword passes through DbHelper.sqliteEscape before being placed in LIKE patterns
        // that declare '/' as their escape character. An empty result returns 0.
        keyWord = DbHelper.sqliteEscape(keyWord);
        if (TextUtils.isEmpty(keyWord)) {
            return 0;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        // The keyword is pasted in by replacing every '?' in the template, so the query has no
        // bound arguments. Name and initials are matched as substrings; the full-pinyin column
        // must contain '$' directly before the keyword. The checkable form adds member_count > 0.
        // Because of the join, a department with several t_organization_member rows is counted
        // once per row.
        String sql = "SELECT count(*) FROM t_depart left join t_organization_member  on t_depart.uid = t_organization_member.member_id WHERE t_depart.member_count > 0 AND (t_depart.name LIKE '%?%' ESCAPE '/' OR t_depart.name_pinyin_initial LIKE '%?%' ESCAPE '/' OR t_depart.name_pinyin_full LIKE '%$?%' ESCAPE '/');";
        if (!isCheckable) {
            sql = "SELECT count(*) FROM t_depart left join t_organization_member  on t_depart.uid = t_organization_member.member_id WHERE (t_depart.name LIKE '%?%' ESCAPE '/' OR t_depart.name_pinyin_initial LIKE '%?%' ESCAPE '/' OR t_depart.name_pinyin_full LIKE '%$?%' ESCAPE '/');";
        }
        Cursor cursor = db.rawQuery(sql.replace("?", keyWord), null);
        cursor.moveToPosition(0);
        // Reads the single count row, then adds CompanyTask's company count for the same
        // already-escaped keyword.
        int count = (int) cursor.getLong(0);
        //查询企业的数量
        count += CompanyTask.getInstance().searchTotalCompanyFromDb(keyWord, isCheckable);
        cursor.close();
        return count;
    }

    /**
     * Returns matching companies (first page only) followed by matching departments, then sorts
     * the combined list. The sort is by full pinyin, case-insensitive, with id as tie-breaker. A
     * limit of -1 disables paging in the department query, and the same limit and offset go to the
     * company search.
     */
    private List<SearchOrganizationInfo> searchOrganizationFromDb(String keyWord, int limit, int offset) {
        List<SearchOrganizationInfo> searchOrganizationInfoList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchOrganizationFromDb db is not init");
            return searchOrganizationInfoList;
        }

        List<SearchOrganizationInfo> searchCompanyInfoList = CompanyTask.getInstance().searchCompanyFromDb(keyWord, false, limit, offset);
        if (offset == 0) {
            searchOrganizationInfoList.addAll(searchCompanyInfoList);
        }
        if (TextUtils.isEmpty(keyWord)) {
            return searchOrganizationInfoList;
        }
        String escapedKeyWord = DbHelper.sqliteEscape(keyWord);
        if (TextUtils.isEmpty(escapedKeyWord)) {
            return searchOrganizationInfoList;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT t_depart.uid, t_depart.name, t_depart.member_count, t_depart.portrait_url, ");
        // REPLACE strips '|' from name_pinyin_full, so the 'full' sort key and the later in-memory
        // sort compare plain pinyin text.
        sql.append("REPLACE(t_depart.name_pinyin_full,'|','') as full, t_organization_member.path ");
        sql.append("FROM t_depart left join t_organization_member  on t_depart.uid = t_organization_member.member_id");
        sql.append(" WHERE (t_depart.name LIKE '%?%' ESCAPE '/' OR t_depart.name_pinyin_initial LIKE '%?%' ESCAPE '/' ");
        sql.append("OR t_depart.name_pinyin_full LIKE '%$?%' ESCAPE '/')");
        sql.append(" ORDER BY full ASC, t_depart.uid ASC");
        String temp = sql.toString();
        // Only the department query is paged here. A page can therefore hold up to limit
        // departments plus, when offset is 0, the company results.
        if (limit != -1) {
            temp += " Limit " + limit + " Offset " + offset;
        }
        Cursor cursor = db.rawQuery(temp.replace("?", escapedKeyWord), null);
        while (cursor.moveToNext()) {
            SearchOrganizationInfo searchOrganizationInfo = new SearchOrganizationInfo();
            searchOrganizationInfo.setId(cursor.getString(0));
            String title = cursor.getString(1);
            searchOrganizationInfo.setName(title);
            searchOrganizationInfo.setCount(cursor.getInt(2));
            searchOrganizationInfo.setPortraitUrl(cursor.getString(3));
            searchOrganizationInfo.setNamePinYinFull(cursor.getString(4));
            if (title != null) {
                // The highlight range is computed against the original keyword, not the escaped
                // one, so the positions follow the text as typed.
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(title, keyWord);
                if (range != null) {
                    // match title
                    searchOrganizationInfo.setNameMatchStart(range.getStart());
                    searchOrganizationInfo.setNameMatchEnd(range.getEnd() + 1);
                }
            }
            searchOrganizationInfo.setOrganizationType(OrganizationType.DEPARTMENT);
            //负责人数量
            searchOrganizationInfo.setExcutiveCount(getExecutiveCnt(searchOrganizationInfo.getId()));

            // Decoded with isIncludeRootPath false, so the node in front of an independent company
            // is dropped from the shown path. A department with no t_organization_member row has a
            // null path column and gets an empty list.
            searchOrganizationInfo.setPath(decodePathInfo(cursor.getString(5), false));
            searchOrganizationInfoList.add(searchOrganizationInfo);
        }
        cursor.close();

        //排序
        Collections.sort(searchOrganizationInfoList, new Comparator<SearchOrganizationInfo>() {
            @Override
            public int compare(SearchOrganizationInfo u1, SearchOrganizationInfo u2) {
                // Compares the stored full pinyin case-insensitively. Equal keys fall back to id,
                // so companies and departments interleave in one stable order across calls.
                int compareResult = String.CASE_INSENSITIVE_ORDER.compare(u1.getNamePinYinFull(), u2.getNamePinYinFull());
                return (compareResult == 0) ? u1.getId().compareTo(u2.getId()) : compareResult;
            }
        });
        return searchOrganizationInfoList;
    }

    /**
     * Writes each element as its type's ordinal, then ';;' and its id, with ';;;' only between
     * elements, so two elements give '<t1>;;id1;;;<t2>;;id2'. A null or empty list gives an empty
     * string. decodePathInfo reads the number back as a type, so the ordinals must line up with
     * the numbers it compares against.
     */
    public String encodePathInfo(List<OrganizationPathInfo> organizationPathInfoList) {
        StringBuilder pathBuilder = new StringBuilder();
        if (organizationPathInfoList != null && organizationPathInfoList.size() > 0) {
            for (int i = 0; i < organizationPathInfoList.size(); i++) {
                OrganizationPathInfo info = organizationPathInfoList.get(i);
                pathBuilder.append(info.getType().ordinal());
                pathBuilder.append(ORGANIZATION_INFO_SPLIT);
                pathBuilder.append(info.getId());
                if (i < organizationPathInfoList.size() - 1) {
                    pathBuilder.append(ORGANIZATION_PATH_SPLIT);
                }
            }

        }

        return pathBuilder.toString();
    }

    /**
     * 将path字符串解析成对应的OrganizationInfo
     * 如果独立公司的父部门不需要可以过滤
     *
     * @param path              存放在数据库中的部门路径，格式为"1;;d1;;;2;;d2"
     * @param isIncludeRootPath false 独立公司如果有父部门则过滤
     */
    public List<OrganizationPathInfo> decodePathInfo(String path, boolean isIncludeRootPath) {
        // Walks the segments in order and looks up each name in its table: type 2 through
        // CompanyTask, department segments locally, and everything else as staff through UserTask.
        // With isIncludeRootPath false, '2;;root;;;2;;ind;;;1;;d1', where ind is an independent
        // company, yields [ind, d1]; with true it yields [root, ind, d1]. Each segment costs one
        // database lookup.
        List<OrganizationPathInfo> organizationInfoList = new ArrayList<>();
        if (TextUtils.isEmpty(path)) return organizationInfoList;
        // String.split takes a regular expression. These separators contain no special characters,
        // so they split literally, and trailing empty strings are dropped.
        String[] orgStrings = path.split(ORGANIZATION_PATH_SPLIT);
        boolean isRemoved = false;
        for (String orgString : orgStrings) {
            OrganizationPathInfo organizationInfo = new OrganizationPathInfo();
            String[] infos = orgString.split(ORGANIZATION_INFO_SPLIT);
            int organizationTypeId;
            try {
                // A segment whose type part is not a number is logged and skipped. The rest of the
                // path still decodes.
                organizationTypeId = Integer.parseInt(infos[0]);
            } catch (NumberFormatException e) {
                RceLog.e(TAG, e.getMessage());
                continue;
            }

            // A segment with a type but no id is skipped.
            if (infos.length == 1) {
                continue;
            }
            organizationInfo.setId(infos[1]);
            // 公司/部门/员工的名称从相应的表中查询
            if (organizationTypeId == ORGANIZATION_COMPANY_TYPE) {
                // A company missing from the company table is still added, but with no name and no
                // type set.
                CompanyInfo companyInfo = CompanyTask.getInstance().getCompanyInfoFromDb(organizationInfo.getId());
                if (companyInfo != null) {
                    organizationInfo.setName(companyInfo.getName());
                    if (companyInfo.getCompanyType().equals(CompanyType.INDEPENDENT)) {
                        organizationInfo.setType(OrganizationType.INDEPENDENT_COMPANY);
                        // The first time an independent company appears after at least one other
                        // segment, element 0 (the top node) is removed. isRemoved stops a later
                        // independent company from removing the new first element.
                        if (organizationInfoList.size() > 0 && !isIncludeRootPath && !isRemoved) {
                            organizationInfoList.remove(0);
                            isRemoved = true;
                        }

                    } else {
                        organizationInfo.setType(OrganizationType.NORMAL_COMPANY);
                    }
                }

            } else if (organizationTypeId == OrganizationType.DEPARTMENT.getValue()) {
                DepartmentInfo departmentInfo = getDepartmentInfoFromDb(organizationInfo.getId());
                if (departmentInfo != null) {
                    organizationInfo.setName(departmentInfo.getName());
                }
                organizationInfo.setType(OrganizationType.DEPARTMENT);
            } else {
                // Any type other than company and department is read as staff. A missing staff
                // record leaves the name unset.
                StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(organizationInfo.getId());
                if (staffInfo != null) {
                    organizationInfo.setName(staffInfo.getName());
                }
                organizationInfo.setType(OrganizationType.STAFF);
            }
            organizationInfoList.add(organizationInfo);
        }
        return organizationInfoList;
    }

    /**
     * Returns the ids of departments whose member_count is 0, in the TreeSet's natural string
     * order. The set is empty when the database is missing.
     */
    public Set<String> getZeroMemberDeptSet() {
        Set<String> result = new TreeSet<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getZeroMemberDeptSet db is not init");
            return result;
        }
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase()
                .rawQuery("SELECT uid FROM t_depart WHERE member_count = 0", null);
        while (cursor.moveToNext()) {
            String deptId = cursor.getString(0);
            result.add(deptId);
        }
        cursor.close();
        return result;
    }

    /**
     * Selects the endpoint in getDepartmentMembersFromServer: DIRECT for one department's
     * branches, ALL for the root list.
     */
    private enum MemberConstraint {
        ALL,
        DIRECT;
    }

    /**
     * Working node for buildAndSaveDepartTree. It holds the department row (id and parent_id
     * only), its resolved parent and its children. Only parent is read when the paths are written.
     */
    private static class DepartNode {
        OrganizationMemberInfo organizationMemberInfo;
        DepartNode parent;
        List<DepartNode> children;
    }
}
