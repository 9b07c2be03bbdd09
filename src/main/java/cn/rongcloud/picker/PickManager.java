/*
 * Holds the state of one staff-picking session in a single shared instance: the checked,
 * uncheckable and initially checked staff ids, the organization paths of checked and uncheckable
 * staff, and, in phone-contact mode, the checked and uncheckable phone contacts. startPick must
 * run before the check, query and remove methods, because it creates the sets they read;
 * shutdownPick nulls them and resets pickTag to 0. Checking a staff member or an organization asks
 * OrganizationTask for staff paths asynchronously, and each callback compares the pickTag captured
 * at request time with the current one, dropping results from an ended or restarted session. After
 * each change, weakly held OnCheckStatusUpdateListeners are told the affected id and the
 * PickStaffListener gets onPickStaff or an over-limit call. Organization status is derived by
 * counting distinct checked and uncheckable staff whose paths start with the node's path string.
 */
package cn.rongcloud.picker;

import android.text.TextUtils;

import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationStaffMemberPath;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.IAM;

import io.rong.imlib.RongIMClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * One instance serves the whole process through getInstance(); a new session reuses it by calling
 * startPick again.
 */
public class PickManager {
    private static final String TAG = "PickManager";

    /**
     * Any flag other than FLAG_SELF_CHECKABLE puts selfId into uncheckableStaffIds in startPick;
     * FLAG_SELF_UNCHECKABLE_BUT_INCLUDE also reserves one slot of limit and makes
     * getCheckedStaffIdsIncludeSelf add selfId.
     */
    public static final int FLAG_SELF_UNCHECKABLE_AND_NOT_INCLUDE = 0;// 自己不能选择，并且不会被返回给调用者
    public static final int FLAG_SELF_UNCHECKABLE_BUT_INCLUDE = 1;// 自己不能选择，但是会被返回给调用者
    public static final int FLAG_SELF_CHECKABLE = 2;// 自己可以选择


    /**
     * Created lazily by the synchronized getInstance(), so concurrent first calls still share one
     * object.
     */
    private static PickManager pickManager;
    /**
     * Listeners are held weakly so registering does not keep them reachable; cleared references
     * are skipped on notify. startPick replaces this list, so registrations made before it are
     * dropped.
     */
    private List<WeakReference<OnCheckStatusUpdateListener>> onCheckStatusUpdateListeners;

    /**
     * Starts as an empty TreeSet and is swapped for the loaded set when getAllExecutiveIds
     * returns, so lookups made before that see no executives.
     */
    private Set<String> executiveIds;// 有权限的员工id，更新于方法startPick()，置 null 于方法 shutdownPick()
    /**
     * Current user id, read in startPick and used to apply selfCheckFlag.
     */
    private String selfId;
    /**
     * Filled by a background thread started in startPick, so it can still be growing when first
     * read; a synchronized wrapper is used because that thread writes while the UI thread reads.
     */
    private Set<String> zeroMemberInOrg;// 空节点，包含0人部门和0人公司
    private Set<String> checkedStaffIds;// 已选员工id，更新于方法setCheckedStaffIds()和toCheckStaff()，置 null 于方法 shutdownPick()
    private Set<String> uncheckableStaffIds;// 不可选员工id，更新于方法startPick()，置 null 于方法 shutdownPick()
    private Set<String> initialCheckedStaffIds;// 初始已选情况，更新于 startPick()
    private Set<OrganizationStaffMemberPath> checkedStaffPaths;// 已选员工path集合，更新于方法setCheckedStaffIds()和toCheckStaff()，置 null 于方法 shutdownPick()
    private Set<OrganizationStaffMemberPath> uncheckableStaffPaths;// 不可选员工path集合，更新于方法setCompanyCheckedStaffIds()，置 null 于方法 shutdownPick()
    /**
     * toCheckStaff, toCheckStaffSyncByPhoneContact and toCheckDepart throw IllegalStateException
     * when this is null; shutdownPick clears it, so it must be set again for each session.
     */
    private PickStaffListener pickStaffListener;
    /**
     * After startPick this is the caller's limit, minus one when self is counted but absent from
     * both lists; for example limit 10 with FLAG_SELF_UNCHECKABLE_BUT_INCLUDE gives 9.
     */
    private int limit = Integer.MAX_VALUE;// 默认可无限选择
    private int selfCheckFlag;// 自己可否被选
    /**
     * Every async callback captures this at request time and returns early when it is 0 or has
     * changed, so a result arriving after shutdownPick or a later startPick cannot touch the new
     * session's sets.
     */
    private long pickTag;// 每次开始选人时保存时间戳给该tag，tag一直持续到shutdownPick()被调用，置为0。

    //以下四个属性与电话联系人有关
    private Set<PhoneContact> checkedPhoneContacts;
    private Set<PhoneContact> initialCheckedPhoneContacts;
    private Set<PhoneContact> uncheckablePhoneContacts;
    /**
     * When false, staff changes are not mirrored into phone contacts and the phone-contact methods
     * return early or return null.
     */
    private boolean withPhoneContactMode;

    private PickManager() {
    }

    /**
     * Lazy, synchronized creation; the constructor is private so this is the only way to obtain
     * the instance.
     */
    public static synchronized PickManager getInstance() {
        if (pickManager == null) {
            pickManager = new PickManager();
        }
        return pickManager;
    }

    /**
     * 开始激活选人
     *
     * @param initialCheckedStaffIds 初始已选员工id，包括电话联系人对应的staffId
     * @param initialCheckedPhoneContacts 初始已选电话联系人
     * @param uncheckableStaffIds 不可选员工id
     * @param uncheckablePhoneContacts 不可选电话联系人
     * @param limit 可选上线
     * @param selfCheckFlag 自己可否被选
     * @param withPhoneContactMode 是否进入含电话联系人模式
     */
    public void startPick(List<String> initialCheckedStaffIds, List<PhoneContact> initialCheckedPhoneContacts,
                          List<String> uncheckableStaffIds, List<PhoneContact> uncheckablePhoneContacts,
                          int limit, int selfCheckFlag, boolean withPhoneContactMode){
        // The phone-contact sets are created before delegating because the four-argument startPick
        // calls initUncheckablePhoneContacts, whose callback writes into uncheckablePhoneContacts.
        // Both contact lists must be non-null, since the HashSet copy constructor throws
        // NullPointerException on null.
        this.withPhoneContactMode=withPhoneContactMode;

        checkedPhoneContacts=new HashSet<>();
        this.initialCheckedPhoneContacts=new HashSet<>(initialCheckedPhoneContacts);
        this.uncheckablePhoneContacts = new HashSet<>(uncheckablePhoneContacts);
        // Delegating resets pickTag, so the lookups started by toCheckPhoneContactList below carry
        // the new session's tag.
        startPick(initialCheckedStaffIds,uncheckableStaffIds,limit,selfCheckFlag);
        if (this.initialCheckedPhoneContacts != null) {//用initialCheckedPhoneContacts初始化checkedPhoneContacts
            // Adds the initial contacts to checkedPhoneContacts if they fit within limit, then
            // looks their numbers up and checks matching staff through
            // toCheckStaffSyncByPhoneContact, which needs pickStaffListener to be set by the time
            // that lookup returns.
            toCheckPhoneContactList(initialCheckedPhoneContacts);
        }
    }

    /**
     * 开始激活选人
     *
     * @param initialCheckedStaffIds 初始已选员工id
     * @param uncheckableStaffIds    不可选员工id
     * @param limit                  可选上线
     * @param selfCheckFlag          自己可否被选
     */
    public void startPick(List<String> initialCheckedStaffIds, List<String> uncheckableStaffIds, int limit, int selfCheckFlag) {
        RceLog.i(TAG, "startPick()");

        // A limit of 1 is accepted; anything below throws before any state is touched.
        if (limit < 1) {
            throw new IllegalArgumentException("limit must greater than 1");
        }
        // For example limit 3 with four initial ids throws; a null initial list skips this check.
        if (initialCheckedStaffIds != null && initialCheckedStaffIds.size() > limit) {
            throw new IllegalArgumentException("initialCheckedStaffIds.size() > limit");
        }
        //获取所有含有权限的组织架构
        if (executiveIds == null) {
            executiveIds = new TreeSet<>();
            UserTask.getInstance().getAllExecutiveIds(new SimpleResultCallback<TreeSet<String>>() {
                @Override
                public void onSuccessOnUiThread(TreeSet<String> strings) {
                    RceLog.d(TAG, "getAllExecutiveIds:" + strings.size());
                    executiveIds = strings;
                }
            });
        }
        //查找为空的节点，公司或部门
        if (zeroMemberInOrg == null) {
            // The local final reference is what the thread fills; the field points at the same
            // set, so readers see entries as they arrive.
            final Set<String> zeroSet = Collections.synchronizedSet(new TreeSet<String>());
            zeroMemberInOrg = zeroSet;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    zeroSet.addAll(CompanyTask.getInstance().getZeroMemberCompanySet());
                    zeroSet.addAll(OrganizationTask.getInstance().getZeroMemberDeptSet());
                }
            }).start();
        }

        selfId = IMTask.IMLibApi.getCurrentUserId();

        boolean containSelf = false;
        //初始化 checkedStaffIds 选定的员工
        this.checkedStaffIds = new HashSet<>();
        if (initialCheckedStaffIds != null) {
            this.initialCheckedStaffIds = new HashSet<>();
            this.initialCheckedStaffIds.addAll(initialCheckedStaffIds);
            if (initialCheckedStaffIds.contains(selfId)) {
                containSelf = true;
            }
        } else if (this.initialCheckedStaffIds != null) {
            this.initialCheckedStaffIds.clear();
        }

        this.selfCheckFlag = selfCheckFlag;
        if (selfCheckFlag != FLAG_SELF_CHECKABLE &&
                this.checkedStaffIds != null &&
                this.checkedStaffIds.contains(selfId)) {
            throw new IllegalArgumentException("self is not checkable, but in initialCheckedStaffIds");
        }

        // Set before initUncheckablePhoneContacts runs so that its callback captures this
        // session's tag rather than 0.
        this.pickTag = System.currentTimeMillis();
        //初始化checkedStaffPaths 选定的员工地址
        this.checkedStaffPaths = new HashSet<>();
        //初始化uncheckableStaffIds 不可选的员工
        this.uncheckableStaffIds = new HashSet<>();
        if (uncheckableStaffIds != null) {
            this.uncheckableStaffIds.addAll(uncheckableStaffIds);
            // In phone-contact mode each uncheckable staff member is also recorded as an
            // uncheckable phone contact, so addCheckedPhoneContact refuses that contact later.
            initUncheckablePhoneContacts(this.uncheckableStaffIds);
            if (uncheckableStaffIds.contains(selfId)) {
                containSelf = true;
            }
        }
        // A checkable self listed as uncheckable is a contradictory request and throws.
        if (selfCheckFlag == FLAG_SELF_CHECKABLE && this.uncheckableStaffIds.contains(selfId)) {
            throw new IllegalArgumentException("slef is checkable, but in uncheckableStaffIds");
        }
        //初始化uncheckableStaffPaths 不能被选择的地址
        this.uncheckableStaffPaths = new HashSet<>();

        this.limit = limit;
        // Making self uncheckable means toCheckStaff ignores it and getStaffCheckStatus reports
        // UN_CHECKABLE for it.
        if (selfCheckFlag != FLAG_SELF_CHECKABLE) {
            this.uncheckableStaffIds.add(selfId);
        }
        // containSelf is true when self appears in either input list; only when it does not is a
        // slot reserved, because self is returned to the caller without taking a place in the
        // lists.
        if (selfCheckFlag == FLAG_SELF_UNCHECKABLE_BUT_INCLUDE && !containSelf) {
            this.limit--;
        }

        this.limit -= this.checkedStaffIds.size();
        // A fresh list per session, so listeners from an earlier session are not notified.
        this.onCheckStatusUpdateListeners = new ArrayList<>();
    }

    public void shutdownPick() {
        RceLog.i(TAG, "shutdownPick()");

        // Zero makes every pending callback return at its tag check. Until the next startPick,
        // methods that read these sets directly, such as checkStaff or getTempMemberCheckStatus,
        // must not be called.
        pickTag = 0;
        checkedStaffIds = null;
        checkedStaffPaths = null;
        uncheckableStaffIds = null;
        uncheckableStaffPaths = null;
        executiveIds = null;
        zeroMemberInOrg = null;
        pickStaffListener = null;
        onCheckStatusUpdateListeners = null;

        checkedPhoneContacts=null;
        initialCheckedPhoneContacts=null;
        uncheckablePhoneContacts=null;
        withPhoneContactMode=false;
    }

    public void registerOnCheckStatusUpdateListener(PickManager.OnCheckStatusUpdateListener l) {
        // Ignored outside a session because the list is null then; registering the same listener
        // twice creates two entries and two notifications.
        if (l == null || onCheckStatusUpdateListeners == null) {
            return;
        }
        WeakReference<PickManager.OnCheckStatusUpdateListener> w = new WeakReference<>(l);
        onCheckStatusUpdateListeners.add(w);
    }

    /**
     * Removes every entry whose referent is l, compared by identity; entries whose referent was
     * cleared are left in the list.
     */
    public void unRegisterOnCheckStatusUpdateListener(PickManager.OnCheckStatusUpdateListener l) {
        if (l == null || onCheckStatusUpdateListeners == null) {
            return;
        }
        Iterator<WeakReference<PickManager.OnCheckStatusUpdateListener>> it = onCheckStatusUpdateListeners.iterator();
        while (it.hasNext()) {
            WeakReference<PickManager.OnCheckStatusUpdateListener> w = it.next();
            if (w.get() == null) {
                continue;
            }
            if (w.get() == l) {
                it.remove();
            }
        }
    }

    public void setPickStaffListener(PickStaffListener pickStaffListener) {
        this.pickStaffListener = pickStaffListener;
    }

    /**
     * 勾选或去勾员工
     *
     * @param staffId
     * @param check
     */
    public void checkStaff(String staffId, boolean check) {
        toCheckStaff(staffId, check);
    }

    /**
     * organization is the id passed to getStaffPathsInOrganization; all its reachable staff are
     * checked or unchecked together, subject to limit.
     */
    public void checkOrganization(String organization, boolean check) {
        toCheckDepart(organization, check);
    }

    /**
     * @return 返回所有已选员工的id，包括自己。这个值不用于判断自己是否被选上
     */
    public Set<String> getCheckedStaffIdsIncludeSelf() {
        // Does not include initialCheckedStaffIds, and throws NullPointerException outside a
        // session because the copy constructor receives null.
        Set<String> res = new HashSet<>(checkedStaffIds);
        if (selfCheckFlag == FLAG_SELF_UNCHECKABLE_BUT_INCLUDE) {
            res.add(selfId);
        }
        return res;
    }

    /**
     * @return 手动选择的员工id与初始已选员工id的合集
     */
    public Set<String> getCheckedStaffIds() {
        // Always returns a new set, so callers may modify it; it still works when checkedStaffIds
        // is null.
        Set<String> checkedStaffIds = new HashSet<>();

        //添加手动选择员工集合
        if (this.checkedStaffIds != null) {
            checkedStaffIds = new HashSet<>(this.checkedStaffIds);
        }

        //添加初始员工选择
        if (initialCheckedStaffIds != null && initialCheckedStaffIds.size() > 0) {
            checkedStaffIds.addAll(initialCheckedStaffIds);
        }
        return checkedStaffIds;
    }

    /**
     * Returns the live set, not a copy, and it contains selfId whenever selfCheckFlag is not
     * FLAG_SELF_CHECKABLE.
     */
    public Set<String> getUncheckableStaffIds() {
        return uncheckableStaffIds;
    }

    public Set<String> getInitialCheckedStaffIds() {
        return initialCheckedStaffIds;
    }

    public void setCompanyCheckedStaffIds(String companyId, Set<String> checkedStaffIds) {
        // Order matters: setCheckedStaffIds clears both path sets, and only then does
        // loadStaffPath refill them for companyId.
        setCheckedStaffIds(checkedStaffIds);
        loadStaffPath(companyId, this.checkedStaffIds, uncheckableStaffIds);
    }

    /**
     * 清空已选员工及已选、不可选的path，然后把传入的员工id设为已选
     *
     * @param checkedStaffIds
     */
    public void setCheckedStaffIds(Set<String> checkedStaffIds) {
        // No-op outside a session. In phone-contact mode the addCheckedStaffList lookup adds
        // contacts but never removes ones from the previous selection.
        if (this.checkedStaffIds == null) {
            return;
        }
        this.checkedStaffIds.clear();
        if (checkedStaffIds != null) {
            addCheckedStaffList(checkedStaffIds);
        }
        checkedStaffPaths.clear();
        uncheckableStaffPaths.clear();
    }

    /**
     * 获取某节点的勾选状态
     *
     * @param staffId
     * @return
     */
    public CheckStatus getStaffCheckStatus(String staffId) {
        // The permission check runs first, so a staff member without access reports DISABLED even
        // if checked; among the rest, checked wins over uncheckable.
        if (executiveIds != null && !IAM.granted(staffId, executiveIds.contains(staffId))) {
            return CheckStatus.DISABLED;//无数据权限
        }

        if (checkedStaffIds != null && checkedStaffIds.contains(staffId)) {
            return CheckStatus.CHECKED;//已选
        } else if (uncheckableStaffIds != null && uncheckableStaffIds.contains(staffId)) {
            return CheckStatus.UN_CHECKABLE;//不可选
        } else {
            return CheckStatus.UN_CHECKED;
        }
    }

    public boolean isAllCheckedIgnoreUncheckable(Set<String> staff) {
        if (staff == null || staff.isEmpty()) {
            return true;
        }
        // removeAll modifies the caller's set. Example: staff {a,b,c}, uncheckable {c}, checked
        // {a,b} gives true; an empty or null set also gives true.
        staff.removeAll(uncheckableStaffIds);
        return checkedStaffIds.containsAll(staff);
    }

    /**
     * Each id is counted once per set. Examples with four ids: 2 checked and 2 uncheckable sum to
     * the size and give PART_CHECKED; 1 checked alone gives PART_CHECKED; 1 uncheckable alone
     * gives PART_UNCHECKABLE. An empty list gives CHECKED, since 0 checked equals size 0; if the
     * sum exceeds the size because an id is in both sets, no branch matches and UN_CHECKED is
     * returned.
     */
    public CheckStatus getTempMemberCheckStatus(ArrayList<String> userIds) {
        int checkedCnts = 0;
        int uncheckableCnts = 0;

        for (String member : userIds) {
            if (checkedStaffIds.contains(member)) {
                checkedCnts += 1;
            }
        }
        for (String member : userIds) {
            if (uncheckableStaffIds.contains(member)) {
                uncheckableCnts += 1;
            }
        }

        CheckStatus checkStatus = CheckStatus.UN_CHECKED;
        int cntsUnion = checkedCnts + uncheckableCnts;
        if (cntsUnion == userIds.size()) {
            if (checkedCnts == userIds.size()) {
                checkStatus = CheckStatus.CHECKED;
            } else if (checkedCnts > 0) {
                checkStatus = CheckStatus.PART_CHECKED;
            } else if (uncheckableCnts == userIds.size()) {
                checkStatus = CheckStatus.UN_CHECKABLE;
            } else if (uncheckableCnts > 0) {
                checkStatus = CheckStatus.UN_CHECKABLE;
            }
        } else if (cntsUnion < userIds.size()) {
            if (checkedCnts > 0) {
                checkStatus = CheckStatus.PART_CHECKED;
            } else if (uncheckableCnts > 0) {
                checkStatus = CheckStatus.PART_UNCHECKABLE;
            }
        }

        return checkStatus;
    }

    /**
     * 获取某节点的勾选状态
     *
     * @param orgMemberInfo
     * @return
     */
    public CheckStatus getOrganizationMemberCheckStatus(OrganizationMemberInfo orgMemberInfo) {
        // The tag is read once so that a session change between the checks below yields UN_CHECKED
        // instead of mixing two sessions' sets.
        long checkTag = this.pickTag;
        if (checkTag == 0) {
            return CheckStatus.UN_CHECKED;
        }
        CheckStatus checkStatus = CheckStatus.UN_CHECKED;
        if (orgMemberInfo.getType() == OrganizationType.STAFF) {
            //如果没有权限的话直接返回无权限
            if (!IAM.granted(orgMemberInfo.getId(), orgMemberInfo.isExecutive()) ) {
                checkStatus = CheckStatus.DISABLED;
            }

            if (checkedStaffIds == null || uncheckableStaffIds == null || checkTag == 0 ||
                    checkTag != pickTag) {
                return CheckStatus.UN_CHECKED;
            }
            if (checkedStaffIds.contains(orgMemberInfo.getId())) {
                return CheckStatus.CHECKED;
            } else if (uncheckableStaffIds.contains(orgMemberInfo.getId())) {
                return CheckStatus.UN_CHECKABLE;
            }

            return checkStatus;
        }
        // curRootId is the first element of the current user's organization path, or "" when that
        // path is null or empty.
        String curUserId = RongIMClient.getInstance().getCurrentUserId();
        List<String> curRootPath = OrganizationTask.getInstance().getOrganizationPath(curUserId);
        String curRootId = "";
        if (curRootPath != null && !curRootPath.isEmpty()) {
            curRootId = curRootPath.get(0);
        }
        List<String> rootParents = OrganizationTask.getInstance().getOrganizationPath(orgMemberInfo.getId());
        String rootId = null;
        if (rootParents.size() > 0) {
            rootId = rootParents.get(0);
        }

        // Builds "rootId;;;type;;id", or "type;;id" when there is no root, and matches it as a
        // prefix of each stored staff path's departPath, so every staff member anywhere below this
        // node counts.
        StringBuilder pathBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(rootId)) {
            pathBuilder.append(rootId).append(";;;");
        }
        // Independent companies use the normal-company type value, so their prefix has the same
        // form as a normal company's.
        String type = String.valueOf(orgMemberInfo.getType() == OrganizationType.INDEPENDENT_COMPANY ? OrganizationType.NORMAL_COMPANY.getValue() :
                orgMemberInfo.getType().getValue());
        pathBuilder.append(type).append(";;").append(orgMemberInfo.getId());
        String pathString = pathBuilder.toString();

        // A staff member can have several paths under one node, so distinct ids are collected; i
        // is the number of checked people, not paths.
        Set<String> dupMap = new HashSet<>();
        int i = 0;
        if (checkedStaffPaths == null || checkTag == 0 || checkTag != pickTag) {
            return CheckStatus.UN_CHECKED;
        }
        for (OrganizationStaffMemberPath val : checkedStaffPaths) {
            if (val.getDepartPath().startsWith(pathString)) {
                if (!dupMap.contains(val.getId())) {
                    dupMap.add(val.getId());
                }
            }
        }
        i = dupMap.size();

        dupMap.clear();
        int j = 0;
        if (uncheckableStaffPaths == null || checkTag == 0 || checkTag != pickTag) {
            return CheckStatus.UN_CHECKED;
        }
        // Same distinct count, for uncheckable staff under the node, giving j.
        for (OrganizationStaffMemberPath val : uncheckableStaffPaths) {
            if (val.getDepartPath().startsWith(pathString)) {
                if (!dupMap.contains(val.getId())) {
                    dupMap.add(val.getId());
                }
            }
        }
        j = dupMap.size();

        // Executives count as neither checkable nor uncheckable. Example: memberCount 10,
        // executiveCount 2, i 3, j 1 sums to 6, below 10, so PART_CHECKED; with i 8 and j 0 the
        // sum is 10 and CHECKED is returned.
        if ((i + j) + orgMemberInfo.getExecutiveCount() < orgMemberInfo.getMemberCount()) {// i == j == 0 之后都是同一种状态了
            if (i > 0) {
                return CheckStatus.PART_CHECKED;
            } else if (j > 0) {
                return CheckStatus.PART_UNCHECKABLE;
            } else {// 当前部门，并且没有checked和uncheckable的人
                // 部分未选中
                if (pathString.equals(curRootId)) {
                    return CheckStatus.UN_CHECKABLE;
                } else {
                    return CheckStatus.UN_CHECKED;
                }
            }
        } else if ((i + j) + orgMemberInfo.getExecutiveCount() == orgMemberInfo.getMemberCount()) {// 当前节点每个成员都
            // checked或uncheckable
            if (i == orgMemberInfo.getMemberCount()) {
                return CheckStatus.CHECKED;
            } else if (i > 0) {
                // 禁用checkbox，也有可能是部分uncheckable
                return CheckStatus.CHECKED;
            } else if (j == orgMemberInfo.getMemberCount()) {
                return CheckStatus.UN_CHECKABLE;
            } else if (j > 0) {
                return CheckStatus.UN_CHECKABLE;
            } else if (orgMemberInfo.getExecutiveCount() == orgMemberInfo.getMemberCount()) {
                return CheckStatus.DISABLED;
            }
        }

        // Also reached when i + j + executiveCount exceeds memberCount, which returns UN_CHECKED.
        return checkStatus;
    }

    private void toCheckStaff(final String staffId, final boolean toCheck) {
        // Uncheckable ids are ignored silently, with no listener call.
        if (uncheckableStaffIds.contains(staffId)) {// 无法选择
            return;
        }
        if (pickStaffListener == null) {
            throw new IllegalStateException("pickStaffListener must not be null");
        }
        // The tag is captured before the async path lookup; the callback below discards its result
        // if the session changed meanwhile.
        final long requestTag = this.pickTag;
        OrganizationTask.getInstance().getStaffPaths(staffId, new SimpleResultCallback<List<OrganizationStaffMemberPath>>() {
            @Override
            public void onSuccessOnUiThread(List<OrganizationStaffMemberPath> organizationStaffMemberPaths) {
                if (pickTag == 0 || requestTag != pickTag) return;
                //如果是选择员工
                if (toCheck) {
                    if (withPhoneContactMode) {
                        // In phone-contact mode the count is staff plus contacts whose number no
                        // staff shares, so a contact and its matching staff member take one slot.
                        int size = getCheckedContactsAndPhones().size();
                        if (size + 1 > limit) {
                            pickStaffListener.onPickStaffOverMaxLimit(size + 1);
                            return;
                        }
                    } else {
                        final int initialCheckedCount = initialCheckedStaffIds != null ? initialCheckedStaffIds.size() : 0;
                        // Initial ids count toward the cap. Example: limit 5, 3 initial and 2
                        // checked gives 5 >= 5, so over limit and nothing is added.
                        if (checkedStaffIds.size() + initialCheckedCount >= limit) {
                            //尝试选择员工，但是超出了最大值
                            pickStaffListener.onPickStaffOverMaxLimit(limit);
                            return;
                        }
                    }

                    // Each path is one organization position; the id is added once even for
                    // several granted paths, and only granted paths are stored. A staff member
                    // with no paths is checked without any path.
                    if (organizationStaffMemberPaths != null && !organizationStaffMemberPaths.isEmpty()) {
                        for (OrganizationStaffMemberPath path : organizationStaffMemberPaths) {
                            //如果员工能查看，那么添加选择
                            if (IAM.granted(path.getId(), path.isExecutive())) {
                                addCheckedStaffId(staffId);
                                checkedStaffPaths.add(path);
                            }
                        }
                    } else {//如果不存在该员工，那么直接选择
                        addCheckedStaffId(staffId);
                    }
                } else {//取消列表中的选择
                    // Unchecking removes the id and every path returned for it, which clears all
                    // its positions at once.
                    removeCheckedStaffId(staffId);
                    checkedStaffPaths.removeAll(organizationStaffMemberPaths);
                }
                // Status listeners are told first, then pickStaffListener gets a one-element list
                // with the change.
                notifyCheckStatusUpdated(staffId);
                List<String> list = new ArrayList<>();
                list.add(staffId);
                pickStaffListener.onPickStaff(list, toCheck);
            }
        });
    }

    /**
     * 方法内容同任  {@link #toCheckStaff(String, boolean)}。主要区别是，方法内部的 addCheckedStaffId 不再追加了。
     * 该方法不应该单独使用。
     * 该方法+{@link #addCheckedPhoneContact(PhoneContact)}  = {@link #toCheckStaff(String, boolean)}
     *
     * @param staffId
     * @param toCheck
     */
    private void toCheckStaffSyncByPhoneContact(final String staffId, final boolean toCheck) {
        // Unlike toCheckStaff there is no limit check, because the caller already counted the
        // contact, and checkedStaffIds is written directly instead of through addCheckedStaffId,
        // so no StaffInfo lookup adds the contact again.
        if (uncheckableStaffIds.contains(staffId)) {// 无法选择
            return;
        }
        if (pickStaffListener == null) {
            throw new IllegalStateException("pickStaffListener must not be null");
        }
        final long requestTag = this.pickTag;
        OrganizationTask.getInstance().getStaffPaths(staffId, new SimpleResultCallback<List<OrganizationStaffMemberPath>>() {
            @Override
            public void onSuccessOnUiThread(List<OrganizationStaffMemberPath> organizationStaffMemberPaths) {
                if (pickTag == 0 || requestTag != pickTag) return;
                //如果是选择员工
                if (toCheck) {
                    if (organizationStaffMemberPaths != null && !organizationStaffMemberPaths.isEmpty()) {
                        for (OrganizationStaffMemberPath path : organizationStaffMemberPaths) {
                            //如果员工能查看，那么添加选择
                            if (IAM.granted(path.getId(), path.isExecutive())) {
                                checkedStaffIds.add(staffId);
                                checkedStaffPaths.add(path);
                            }
                        }
                    } else {//如果不存在该员工，那么直接选择
                        checkedStaffIds.add(staffId);
                    }
                } else {//取消列表中的选择
                    checkedStaffIds.remove(staffId);
                    checkedStaffPaths.removeAll(organizationStaffMemberPaths);
                }

                notifyCheckStatusUpdated(staffId);
                List<String> list = new ArrayList<>();
                list.add(staffId);
                pickStaffListener.onPickStaff(list, toCheck);
            }
        });
    }

    private void toCheckDepart(final String tree, final boolean toCheck) {
        if (pickStaffListener == null) {
            throw new IllegalStateException("pickStaffListener must not be null");
        }

        // Ids listed here are excluded from the query. When checking, already checked ids are
        // excluded too and limitAmount becomes the remaining capacity: limit 10 with 3 checked and
        // 2 initial leaves 5.
        List<String> uncheckables = new ArrayList<>();
        uncheckables.addAll(uncheckableStaffIds);

        int limitAmount = this.limit;
        if (toCheck) {
            uncheckables.addAll(checkedStaffIds);

            final int initialCheckedCount = initialCheckedStaffIds != null ? initialCheckedStaffIds.size() : 0;
            limitAmount = this.limit - checkedStaffIds.size() - initialCheckedCount;////初始选择也要减去
        }

        // Reports over limit without querying when there is no capacity left; when unchecking
        // limitAmount is simply limit.
        if (limitAmount <= 0) {
            pickStaffListener.onPickStaffOverMaxLimit(this.limit);
            return;
        }

        final long requestTag = this.pickTag;
        OrganizationTask.getInstance().getStaffPathsInOrganization(tree, null, uncheckables, limitAmount, new SimpleResultCallback<List<OrganizationStaffMemberPath>>() {
            @Override
            public void onSuccessOnUiThread(List<OrganizationStaffMemberPath> organizationStaffMemberPaths) {
                if (pickTag == 0 || requestTag != pickTag) return;

                List<String> checkchangeList = new ArrayList<>();
                if (toCheck) {
                    // In phone-contact mode the current staff-plus-contact count is compared with
                    // limit before anything is added.
                    if (withPhoneContactMode) {
                        int size = getCheckedContactsAndPhones().size();
                        if ((checkchangeList.size() + size) > limit) {
                            if (pickStaffListener != null) {
                                pickStaffListener.onPickStaffOverMaxLimit(size + 1);
                            }
                            return;
                        }
                    }

                    // A null result is reported as over limit with limit + 1 and nothing changes.
                    if (organizationStaffMemberPaths == null) {
                        if (pickStaffListener != null) {
                            pickStaffListener.onPickStaffOverMaxLimit(limit + 1);
                        }
                        return;
                    }
                    for (OrganizationStaffMemberPath path : organizationStaffMemberPaths) {
                        if (uncheckableStaffIds.contains(path.getId())) {
                            continue;
                        }
                        // Permission here uses executiveIds as loaded by startPick; only ids not
                        // already checked are added to checkchangeList, so pickStaffListener hears
                        // only new checks.
                        boolean granted = IAM.granted(path.getId(), executiveIds.contains(path.getId()));
                        if (!checkedStaffIds.contains(path.getId()) && granted) {
                            addCheckedStaffId(path.getId());
                            checkchangeList.add(path.getId());
                        }

                        if (!checkedStaffPaths.contains(path) && granted) {
                            path.setExecutive(true);
                            checkedStaffPaths.add(path);
                        }
                    }
                } else {
                    if (organizationStaffMemberPaths == null) {
                        return;
                    }
                    // Every returned path and id is removed and reported, including ids that were
                    // not checked before.
                    for (OrganizationStaffMemberPath path : organizationStaffMemberPaths) {
                        checkedStaffPaths.remove(path);
                        removeCheckedStaffId(path.getId());
                        checkchangeList.add(path.getId());
                    }
                }

                // Notified with the organization id, not the individual staff ids.
                notifyCheckStatusUpdated(tree);
                if (pickStaffListener != null) {
                    pickStaffListener.onPickStaff(checkchangeList, toCheck);
                }
            }
        });
    }

    /**
     * Looks up paths only for the listed ids, with no exclusions and 0 as the limit argument, then
     * files each path as checked or uncheckable by whether its id is in checkedStaffIds, so a
     * caller must fill that set first.
     */
    private void loadStaffPath(final String rootCompanyId, final Collection<String> checkedStaffIds, Collection<String> uncheckableStaffIds) {
        List<String> loadIds = new ArrayList<>();

        if (checkedStaffIds != null) {
            loadIds.addAll(checkedStaffIds);
        }
        if (uncheckableStaffIds != null) {
            loadIds.addAll(uncheckableStaffIds);
        }
        if (loadIds.isEmpty()) {
            return;
        }

        final long requestTag = this.pickTag;
        OrganizationTask.getInstance().getStaffPathsInOrganization(rootCompanyId, loadIds, null, 0,
                new SimpleResultCallback<List<OrganizationStaffMemberPath>>() {
            @Override
            public void onSuccessOnUiThread(final List<OrganizationStaffMemberPath> paths) {
                if (pickTag == 0 || requestTag != pickTag) return;
                // These fields are nulled by shutdownPick; the check covers state that changed
                // after the tag test.
                if (executiveIds == null ||
                        checkedStaffPaths == null ||
                        uncheckableStaffPaths == null) {
                    return;
                }
                for (final OrganizationStaffMemberPath path : paths) {
                    // The executive flag is refreshed from executiveIds before the path is stored,
                    // since status and permission checks read it.
                    path.setExecutive(executiveIds.contains(path.getId()));
                    if (checkedStaffIds.contains(path.getId())) {
                        checkedStaffPaths.add(path);
                    } else {
                        uncheckableStaffPaths.add(path);
                    }
                }
                notifyCheckStatusUpdated(rootCompanyId);
            }
        });
    }

    /**
     * A null id is used when contacts changed as a whole rather than one staff member or node.
     */
    private void notifyCheckStatusUpdated(String id) {
        if (onCheckStatusUpdateListeners == null) {
            return;
        }
        for (WeakReference<PickManager.OnCheckStatusUpdateListener> w : onCheckStatusUpdateListeners) {
            if (w.get() == null) {
                continue;
            }
            w.get().onCheckStatusUpdate(id);
        }
    }

    /**
     * In phone-contact mode the staff member is mirrored as a PhoneContact once the async
     * StaffInfo lookup returns; the id itself is added at once.
     */
    private void addCheckedStaffId(String staffId) {
        checkedStaffIds.add(staffId);
        if (!withPhoneContactMode) {
            return;
        }
        final long requestTag = this.pickTag;
        UserTask.getInstance().getStaffInfo(staffId, new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                if (pickTag == 0 || requestTag != pickTag) return;
                if (staffInfo == null) {
                    return;
                }
                addCheckedPhoneContact(converByStaffInfo(staffInfo));
            }
        });
    }

    /**
     * The contact built from the StaffInfo must equal the stored one under PhoneContact equals and
     * hashCode for HashSet removal to take effect.
     */
    private void removeCheckedStaffId(final String staffId) {
        checkedStaffIds.remove(staffId);

        if (!withPhoneContactMode) {
            return;
        }
        final long requestTag = this.pickTag;
        UserTask.getInstance().getStaffInfo(staffId, new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                if (pickTag == 0 || requestTag != pickTag) return;
                if (staffInfo == null) {
                    return;
                }

                checkedPhoneContacts.remove(converByStaffInfo(staffInfo));
                notifyCheckStatusUpdated(staffId);
            }
        });
    }

    /**
     * Batch version of addCheckedStaffId: one StaffInfo lookup for all ids, then one notification
     * with a null id.
     */
    private void addCheckedStaffList(final Set<String> staffList) {
        checkedStaffIds.addAll(staffList);

        if (!withPhoneContactMode) {
            return;
        }
        final long requestTag = this.pickTag;
        UserTask.getInstance().getStaffInfoList(new ArrayList<String>(staffList), new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> staffInfoList) {
                if (pickTag == 0 || requestTag != pickTag) return;
                if (staffInfoList == null || staffInfoList.size() == 0) {
                    return;
                }
                for (StaffInfo staff : staffInfoList) {
                    addCheckedPhoneContact(converByStaffInfo(staff));
                }
                notifyCheckStatusUpdated(null);

            }
        });
    }

    private void addCheckedPhoneContact(PhoneContact phoneContact) {
        // Uncheckable contacts are never added, which keeps uncheckable staff out of the contact
        // selection.
        if (uncheckablePhoneContacts.contains(phoneContact) || checkedPhoneContacts.contains(phoneContact)) {
            return;
        }
        checkedPhoneContacts.add(phoneContact);
    }

    private void addUnCheckablePhoneContact(PhoneContact phoneContact) {
        if (!uncheckablePhoneContacts.contains(phoneContact)) {
            uncheckablePhoneContacts.add(phoneContact);
        }
    }

    /**
     * Maps name, portrait, mobile and user id onto a new PhoneContact; the mobile becomes its
     * phone number.
     */
    private PhoneContact converByStaffInfo(StaffInfo staffInfo) {
        PhoneContact phoneContact = new PhoneContact();
        phoneContact.setDisplayName(staffInfo.getName());
        phoneContact.setPhotoUri(staffInfo.getPortraitUrl());
        phoneContact.setPhoneNum(staffInfo.getMobile());
        phoneContact.setUserId(staffInfo.getUserId());
        return phoneContact;
    }

    public void toCheckPhoneContact(final PhoneContact phoneContact, final boolean toCheck) {
        if (!withPhoneContactMode) {
            return;
        }

        // The limit is tested only when checking; pickStaffListener must be set, since it is
        // dereferenced here.
        if (isOverMaxWithPhone(1) && toCheck) {//如果出现了超出最大值的情况
            pickStaffListener.onPickStaffOverMaxLimit(limit);
            return;
        }

        // The contact changes immediately and listeners are notified before the staff lookup; a
        // matching staff member is then checked or unchecked by toCheckStaffSyncByPhoneContact.
        if (toCheck) {
            checkedPhoneContacts.add(phoneContact);
        } else {
            checkedPhoneContacts.remove(phoneContact);
        }
        notifyCheckStatusUpdated(null);

        final long requestTag = this.pickTag;
        UserTask.getInstance().getStaffInfoByPhoneNumber(phoneContact.getPhoneNum(), new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                if (pickTag == 0 || requestTag != pickTag) return;
                if (staffInfo == null) {
                    return;
                }
                toCheckStaffSyncByPhoneContact(staffInfo.getUserId(), toCheck);
            }
        });
    }

    /**
     * 超出限制，toCheckSize是要加选的个数
     * @param toCheckSize 比如你想选择add一个联系人，那么toCheckSize实际就等于1
     * @return
     */
    private boolean isOverMaxWithPhone(int toCheckSize) {
        // Example: limit 5 with 4 counted, adding 1 gives 5 > 5, false, so allowed; with 5 counted
        // it gives 6 > 5 and is over.
        int size = getCheckedContactsAndPhones().size();
        return (size + toCheckSize) > limit;
    }

    public void toCheckPhoneContactList(List<PhoneContact> phoneContactList) {
        if (!withPhoneContactMode) {
            return;
        }
        int size = getCheckedContactsAndPhones().size();
        // All or nothing: with 3 counted, a list of 3 and limit 5, 6 > 5 rejects the whole list.
        if ((phoneContactList.size() + size) > limit) {
            if (pickStaffListener != null) {
                pickStaffListener.onPickStaffOverMaxLimit(size + 1);
            }
            return;
        }

        checkedPhoneContacts.addAll(phoneContactList);
        notifyCheckStatusUpdated(null);

        ArrayList<String> phoneNumList = new ArrayList<>();
        for (PhoneContact phone : phoneContactList) {
            phoneNumList.add(phone.getPhoneNum());
        }

        final long requestTag = this.pickTag;
        UserTask.getInstance().getStaffInfoListByPhoneNumber(phoneNumList, new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> staffInfoList) {
                if (pickTag == 0 || requestTag != pickTag) return;
                if (staffInfoList == null || staffInfoList.size() == 0) {
                    return;
                }
                // Every staff member found by phone number is checked, never unchecked, through
                // the variant that skips the limit test.
                for (StaffInfo staffInfo : staffInfoList) {
                    toCheckStaffSyncByPhoneContact(staffInfo.getUserId(), true);
                }
            }
        });
    }

    /**
     * Mirrors uncheckable staff as uncheckable contacts; skipped outside phone-contact mode.
     */
    private void initUncheckablePhoneContacts(Set<String> staffList) {
        if (!withPhoneContactMode) {
            return;
        }

        final long requestTag = this.pickTag;
        UserTask.getInstance().getStaffInfoList(new ArrayList<String>(staffList), new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> staffInfoList) {
                if (pickTag == 0 || requestTag != pickTag) return;
                if (staffInfoList == null || staffInfoList.size() == 0) {
                    return;
                }
                for (StaffInfo staff : staffInfoList) {
                    addUnCheckablePhoneContact(converByStaffInfo(staff));
                }
                notifyCheckStatusUpdated(null);
            }
        });

    }

    /**
     * 返回已选员工信息，以及号码不属于这些员工的已选电话联系人
     *
     * @return
     */
    public List<Object> getCheckedContactsAndPhones() {
        // Returns null outside phone-contact mode, so callers must only use it while in that mode.
        // StaffInfo comes from the list-returning getStaffInfoList overload for ids from
        // getCheckedStaffIds, including initial ones.
        if (!withPhoneContactMode) {
            return null;
        }

        List<StaffInfo> staffInfosBySelfIds = UserTask.getInstance().getStaffInfoList(new ArrayList<String>(getCheckedStaffIds()));
        List<Object> objects = new ArrayList<>();
        List<PhoneContact> checkedPhoneContactsList = new ArrayList<>(checkedPhoneContacts);
        for (StaffInfo userInfoBySelfId : staffInfosBySelfIds) {
            objects.add(userInfoBySelfId);
            Iterator<PhoneContact> it = checkedPhoneContactsList.iterator();
            while (it.hasNext()) {
                PhoneContact phoneContact = it.next();
                // A contact is dropped when its number ends with a staff member's mobile, so a
                // number with a country prefix still matches; staff with an empty mobile drop
                // nothing.
                if (!TextUtils.isEmpty(userInfoBySelfId.getMobile()) && phoneContact.getPhoneNum().endsWith(userInfoBySelfId.getMobile())) {
                    it.remove();//筛除掉联系人中已经有员工存在的电话
                }
            }
        }
        objects.addAll(checkedPhoneContactsList);
        return objects;
    }

    /**
     * 获取电话簿联系人列表，不含内部联系人，
     *
     * @return
     */
    public ArrayList<PhoneContact> getCheckedContaceExcludeStaff() {
        if (!withPhoneContactMode) {
            return null;
        }
        ArrayList<PhoneContact> phoneContacts = new ArrayList<>();
        // Keeps only the PhoneContact entries, which getCheckedContactsAndPhones has already
        // stripped of numbers belonging to checked staff.
        for (Object object : getCheckedContactsAndPhones()) {
            if (object instanceof PhoneContact) {
                phoneContacts.add((PhoneContact) object);
            }
        }
        return phoneContacts;
    }

    public List<PhoneContact> getCheckedPhoneContacts() {
        // Returns a copy, or null when no phone-contact sets exist for this session.
        if (checkedPhoneContacts == null) {
            return null;
        }
        return new ArrayList<>(checkedPhoneContacts);
    }

    public List<PhoneContact> getInitialCheckedPhoneContacts() {
        if (initialCheckedPhoneContacts == null) {
            return null;
        }
        return new ArrayList<>(initialCheckedPhoneContacts);
    }

    public List<PhoneContact> getUncheckablePhoneContacts() {
        if (uncheckablePhoneContacts == null) {
            return null;
        }
        return new ArrayList<>(uncheckablePhoneContacts);
    }

    public Set<String> getZeroMemberInOrg() {
        // Returns the live set, which may still be filling and is null after shutdownPick.
        return zeroMemberInOrg;
    }

    /**
     * Unlike checkStaff this does not require pickStaffListener and never calls onPickStaff; only
     * status listeners are notified.
     */
    public void removeCheckedStaff(final String staffId) {
        if (uncheckableStaffIds != null &&
                uncheckableStaffIds.contains(staffId)) {// 无法选择
            return;
        }

        final long requestTag = this.pickTag;
        OrganizationTask.getInstance().getStaffPaths(staffId, new SimpleResultCallback<List<OrganizationStaffMemberPath>>() {
            @Override
            public void onSuccessOnUiThread(List<OrganizationStaffMemberPath> organizationStaffMemberPaths) {
                if (pickTag == 0 || requestTag != pickTag) return;

                removeCheckedStaffId(staffId);
                checkedStaffPaths.removeAll(organizationStaffMemberPaths);
                notifyCheckStatusUpdated(staffId);
                List<String> checkchangeList = new ArrayList<String>();
                checkchangeList.add(staffId);
            }
        });
    }

    /**
     * Finds up to limit staff under the organization, excluding uncheckable ones, and unchecks
     * them; pickStaffListener must be set when limit is not positive, since it is dereferenced
     * then.
     */
    public void removeCheckedDepart(final String id) {
        List<String> uncheckables = new ArrayList<>();
        if (uncheckableStaffIds != null) {
            uncheckables.addAll(uncheckableStaffIds);
        }
        int limitAmount = this.limit;
        if (limitAmount <= 0) {
            pickStaffListener.onPickStaffOverMaxLimit(limitAmount);
            return;
        }

        final long requestTag = this.pickTag;
        OrganizationTask.getInstance().getStaffPathsInOrganization(id, null, uncheckables, limitAmount, new SimpleResultCallback<List<OrganizationStaffMemberPath>>() {
            @Override
            public void onSuccessOnUiThread(List<OrganizationStaffMemberPath> organizationStaffMemberPaths) {
                if (pickTag == 0 || requestTag != pickTag) return;

                List<String> checkchangeList = new ArrayList<String>();
                if (organizationStaffMemberPaths == null) {
                    return;
                }
                for (OrganizationStaffMemberPath path : organizationStaffMemberPaths) {
                    checkedStaffPaths.remove(path);
                    removeCheckedStaffId(path.getId());
                    checkchangeList.add(path.getId());
                }

                // Only status listeners hear about this removal, with the organization id.
                notifyCheckStatusUpdated(id);
            }
        });
    }

    public boolean isExecutiveIdsEmpty() {
        // Only valid during a session; executiveIds is null before startPick and after
        // shutdownPick.
        return executiveIds.isEmpty();
    }

    public void addExecutiveId(String id) {
        // Ids added before the getAllExecutiveIds callback runs are lost when that callback
        // assigns the loaded set.
        executiveIds.add(id);
    }

    /**
     * Receives a staff id, organization id or company id for targeted changes, or null when phone
     * contacts changed in bulk.
     */
    public interface OnCheckStatusUpdateListener {
        void onCheckStatusUpdate(String id);
    }
}
