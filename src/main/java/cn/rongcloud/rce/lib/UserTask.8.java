package cn.rongcloud.rce.lib;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffAliasInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.InternalStaffList;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserTask extends ITask {

	private List<StaffChangedObserver> staffChangedObservers;
	private List<StarContactChangedObserver> starContactChangedObservers;
	private Map<String, Integer> userTypeMap;

	private static class SingleTonHolder {
		private static UserTask sIns = new UserTask();
	}

	private void updateStaffInfo(final StaffInfo staffInfo) {
		if (taskDispatcher.getDbHelper() == null) {
			RceLog.e(TAG, "updateStaffInfo db is not init");
			return;
		}
		// Only rows that already exist are updated. An unknown uid returns here without inserting,
		// so a new staff member is never added by this method.
		StaffInfo localStaffInfo = getStaffInfoFromDB(staffInfo.getUserId());
		if (localStaffInfo == null) {
			return;
		}

		SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
		String sql = "UPDATE t_staff "
				+ "SET email = ?, "
				+ "name = ?, "
				+ "mobile = ?, "
				+ "tel = ?, "
				+ "portrait_url = ?, "
				+ "portrait_big_url = ?, "
				+ "depart_id = ?, "
				+ "company_id = ?, "
				+ "duty = ?, "
				+ "version = ?, "
				+ "name_pinyin_initial = ?, "
				+ "name_pinyin_full = ?, "
				+ "supervisor_id = ?, "
				+ "user_type = ?, "
				+ "supervisor_name = ?, "
				+ "state = ?, "
				+ "executive_level = ?, "
				+ "int_p2 = ?, "
				+ "vchar_p3 = ?, "
				+ "duty_pinyin_initial = ?, "
				+ "duty_pinyin_full = ?, ";
		// With no alias, the alias columns are left out of the SET list. An existing alias in the
		// row is kept rather than cleared.
		if (TextUtils.isEmpty(staffInfo.getAlias())) {
			sql += "staff_no = ?, " + "gkh = ? "
					+ "where uid = ? ";
		} else {
			sql += "alias_pinyin_initial = ?, "
					+ "alias_pinyin_full = ?, "
					+ "staff_no = ?, " + "gkh = ?, " 
					+ "alias = ? where uid = ? ";
		}
		
		db.beginTransaction();
		// The placeholder count depends on the alias branch above: 24 with no alias, 27 with one.
		// The binds below must follow the same branch, or positions shift and the uid lands in the
		// wrong column.
		SQLiteStatement stmt = db.compileStatement(sql);

		stmt.clearBindings();
		stmt.bindString(1, staffInfo.getEmail());
		stmt.bindString(2, staffInfo.getName());
		stmt.bindString(3, staffInfo.getMobile());
		stmt.bindString(4, staffInfo.getTel());
		stmt.bindString(5, staffInfo.getPortraitUrl());
		stmt.bindString(6, staffInfo.getPortraitBigUrl());
		// An empty department id is stored as "0" rather than an empty string.
		String departid = TextUtils.isEmpty(staffInfo.getDepartmentId()) ? "0"
				: staffInfo.getDepartmentId();
		stmt.bindString(7, departid);
		stmt.bindString(8, staffInfo.getCompanyId());
		stmt.bindString(9, staffInfo.getDuty());
		stmt.bindLong(10, staffInfo.getVersion());
		
		// Precomputed pinyin keywords from the caller win. They are derived from the name only
		// when they are empty, so a stale keyword passed in is kept as-is.
		String name_keyword_initial = TextUtils.isEmpty(staffInfo
				.getName_keyword_initial()) ? 
				SearchUtils.initialSearchableString(staffInfo.getName())
				: staffInfo.getName_keyword_initial();
		String name_keyword_full = TextUtils.isEmpty(staffInfo
				.getName_keyword_full()) ?
				SearchUtils.fullSearchableString(staffInfo.getName())
				: staffInfo.getName_keyword_full();
		stmt.bindString(11, name_keyword_initial);
		stmt.bindString(12, name_keyword_full);
		stmt.bindString(13, TextUtils.isEmpty(staffInfo.getSupervisorId()) ? ""
				: staffInfo.getSupervisorId());
		stmt.bindLong(14, staffInfo.getUserType().getValue());
		stmt.bindString(15,
				TextUtils.isEmpty(staffInfo.getSupervisorName()) ? ""
						: staffInfo.getSupervisorName());
		stmt.bindLong(16, staffInfo.getState().getValue());
		stmt.bindLong(17, staffInfo.isExecutive() ? 1 : 0);
		stmt.bindLong(18, staffInfo.getExtra2());
		stmt.bindString(19, staffInfo.getExtra3());
		
		String duty_keyword_initial = TextUtils.isEmpty(staffInfo
				.getDuty_keyword_initial()) ? SearchUtils
				.initialSearchableString(staffInfo.getDuty()) : staffInfo
				.getDuty_keyword_initial();
		String duty_keyword_full = TextUtils.isEmpty(staffInfo
				.getDuty_keyword_full()) ? SearchUtils
				.fullSearchableString(staffInfo.getDuty()) : staffInfo
				.getDuty_keyword_full();
		stmt.bindString(20, duty_keyword_initial);
		stmt.bindString(21, duty_keyword_full);

		// This branch must match the SQL built above. Alias keywords take positions 22 and 23,
		// pushing staff_no, gkh and uid to 24, 25 and 27.
		if (!TextUtils.isEmpty(staffInfo.getAlias())) {
			String alias_keyword_initial = TextUtils.isEmpty(staffInfo
					.getAlias_keyword_initial()) ? SearchUtils
					.initialSearchableString(staffInfo.getAlias()) : staffInfo
					.getAlias_keyword_initial();
			String alias_keyword_full = TextUtils.isEmpty(staffInfo
					.getAlias_keyword_full()) ? SearchUtils
					.fullSearchableString(staffInfo.getAlias()) : staffInfo
					.getAlias_keyword_full();
			stmt.bindString(22, alias_keyword_initial);
			stmt.bindString(23, alias_keyword_full);
			stmt.bindString(24, staffInfo.getStaffNo());
			stmt.bindString(25, staffInfo.getGkh());
			stmt.bindString(26, staffInfo.getAlias());
			stmt.bindString(27, staffInfo.getUserId());
		} else {
			stmt.bindString(22, staffInfo.getStaffNo());
			stmt.bindString(23, staffInfo.getGkh());
			stmt.bindString(24, staffInfo.getUserId());
		}

		// The transaction is always marked successful in finally, even when the update throws. A
		// failed update is only logged and the transaction still commits.
		try {
			stmt.executeUpdateDelete();
		} catch (Exception e) {
			Log.e("updateStaffInfo", "exception", e);
		} finally {
			stmt.close();
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}
	
	private void saveRobotInfoToDB(UserBasicInfo staffInfo) {

		if (taskDispatcher.getDbHelper() == null) {
			RceLog.e(TAG, "saveRobotInfoToDB db is not init");
			return;
		}

		SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
		db.beginTransaction();
		// INSERT OR REPLACE overwrites any robot row with the same key, so saving the same id
		// twice keeps the latest values.
		String sql = "INSERT OR REPLACE INTO t_robot(uid, name, portrait_url, user_type,"
				+ "name_pinyin_initial," + "name_pinyin_full)"
				+ " VALUES(?, ?, ?, ?, ?, ?)";
		SQLiteStatement stmt = db.compileStatement(sql);

		stmt.bindString(1, staffInfo.getId());
		stmt.bindString(2, staffInfo.getName());
		stmt.bindString(3, staffInfo.getPortraitUrl());
		stmt.bindLong(4, staffInfo.getUserType().getValue());
		String name_keyword = SearchUtils.initialSearchableString(staffInfo
				.getName());
		stmt.bindString(5, name_keyword);
		String name_keyword2 = SearchUtils.fullSearchableString(staffInfo
				.getName());
		stmt.bindString(6, name_keyword2);
		// Unlike updateStaffInfo, there is no try/finally here. An exception from the insert
		// leaves the statement open and the transaction unended.
		stmt.executeInsert();
		stmt.close();
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	public void getBatchStaffInfoFromServer(final List<String> ids,
			final Callback<List<StaffInfo>> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("ids", ids);
		taskDispatcher.getHttpClientHelper().post("/staffs/batch",
				params,	new HttpClientHelper.Callback<InternalStaffList>() {
					@Override
					public void onSuccess(final InternalStaffList internalStaffList) {
						// An empty or null staff list never reaches the callback: neither
						// onSuccess nor onFail is called in that case.
						if (internalStaffList != null
								&& internalStaffList.getStaffInfoList() != null
								&& internalStaffList.getStaffInfoList().size() > 0) {
							// Aliases are fetched for everyone (null filter) and merged into the
							// server list by uid. Each alias is applied to the first matching
							// staff only.
							getStaffAliasListFromServer(null,
									new SimpleResultCallback<List<StaffAliasInfo>>() {
										@Override
										public void onSuccessOnUiThread(
												List<StaffAliasInfo> aliasList) {
											List<StaffAliasInfo> tempList = aliasList;
											if (tempList != null && tempList.size() > 0) {
												for (StaffAliasInfo aliasInfo : tempList) {
													if (aliasInfo == null) {
														continue;
													}
													for (StaffInfo staffInfo : internalStaffList.getStaffInfoList()) {
														if (staffInfo == null) {
															continue;
														}
														String staffId = staffInfo.getUserId();
														// staffId is dereferenced without a null check, so a
														// staff entry with no uid throws here.
														if (staffId.equals(aliasInfo.getId())) {
															staffInfo.setAlias(aliasInfo.getAlias());
															break;
														}
													}
												}
											}
											saveDiffStaff(internalStaffList.getStaffInfoList());
											updateStaffAliasToDB(tempList);
											if (callback != null) {
												callback.onSuccess(transferPortraits(internalStaffList.getStaffInfoList()));
											}
										}
										
										// If the alias fetch fails, the staff list is still saved
										// and returned, only without aliases.
										@Override
										public void onFailOnUiThread(RceErrorCode code){
											super.onFailOnUiThread(code);
											saveDiffStaff(internalStaffList.getStaffInfoList());
											if (callback != null) {
												callback.onSuccess(transferPortraits(internalStaffList.getStaffInfoList()));
											}
										}
									});
						}
					}
					
					@Override
					public void onFail(RceErrorCode code) {
						if (callback != null) {
							callback.onFail(code);
						}
					}
				});
	}

	/**
	 * Wraps a single id into a batch request. An empty result produces no callback at all.
	 */
	private void getStaffInfoAsRestricted(String id,
			final SimpleResultCallback<StaffInfo> callback) {
		List<String> idList = new ArrayList<>();
		idList.add(id);
		getBatchStaffInfoFromServer(idList, new SimpleResultCallback<List<StaffInfo>>() {
					@Override
					public void onSuccessOnUiThread(List<StaffInfo> objList) {
						if (objList != null && objList.size() > 0) {
							if (callback != null) {
								StaffInfo restrictedStaff = transferPortrait(objList.get(0));
								callback.onSuccess(restrictedStaff);
							}
						}
					}
					
					@Override
					public void onFailOnUiThread(RceErrorCode code) {
						if (callback != null) {
							callback.onFail(code);
						}
					}
				});
	}

	public void searchStaffInfoByExtra3(final String extra3,
			final SimpleResultCallback<List<StaffInfo>> callback) {
		// The empty check calls callback without a null check, while the success path does check
		// it.
		if (TextUtils.isEmpty(extra3)) {
			callback.onFail(RceErrorCode.ARGUMENT_ERROR);
			return;
		}
		// The database lookup runs on the work handler thread. The callback is invoked from that
		// thread.
		taskDispatcher.getWorkHandler().post(new Runnable() {
			@Override
			public void run() {
				List<StaffInfo> contactsByExtra3FromDB = getContactsByExtra3FromDB(extra3);
				if (callback != null) {
					callback.onSuccess(transferPortraits(contactsByExtra3FromDB));
				}
			}
		});
	}
	
	private List<StaffInfo> getContactsByExtra3FromDB(String key) {
		List<StaffInfo> staffList = new ArrayList<>();
		if (taskDispatcher.getDbHelper() == null) {
			RceLog.e(TAG, "getContactsByExtra3FromDB db is not init");
			return staffList;
		}
		if (TextUtils.isEmpty(key)) {
			return staffList;
		}

		String sql = "SELECT "
				+ "t_staff.uid,\n"
				+ "       t_staff.email,\n"
				+ "       t_staff.name,\n"
				+ "       t_staff.mobile,\n"
				+ "       t_staff.tel,\n"
				+ "       t_staff.portrait_url,\n"
				+ "       t_staff.portrait_big_url,\n"
				+ "       t_staff.depart_id,\n"
				+ "       t_staff.company_id,\n"
				+ "       t_staff.duty,\n"
				+ "       t_staff.version,\n"
				+ "       t_staff.user_type,\n"
				+ "       t_depart.depart_path,\n"
				+ "       t_depart.manager_id, \n"
				+ "       t_depart.name AS depart_name,\n"
				+ "       t_staff.alias,\n"
				+ "       t_staff.supervisor_id,\n"
				+ "       t_staff.supervisor_name,\n"
				+ "       t_staff.int_p1,\n"
				+ "       t_staff.int_p2,\n"
				+ "       t_staff.vchar_p3,\n"
				+ "       t_staff.executive_level,\n"
				+ "       t_staff.extra\n"
				+ "FROM t_staff\n"
				+ "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n"
				+ "LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id \n"
				+ "WHERE t_staff.vchar_p3 = '"
				+ DbHelper.sqliteEscape(key)
				+ "'";

		SQLiteDatabase db = taskDispatcher.getDbHelper()
				.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			StaffInfo staffInfo = new StaffInfo();
			staffInfo.setId(cursor.getString(cursor.getColumnIndex("uid")));
			staffInfo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
			staffInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
			staffInfo.setMobile(cursor.getString(cursor
					.getColumnIndex("mobile")));
			staffInfo.setTel(cursor.getString(cursor.getColumnIndex("tel")));
			staffInfo.setPortraitUrl(cursor.getString(cursor
					.getColumnIndex("portrait_url")));
			staffInfo.setPortraitBigUrl(cursor.getString(cursor
					.getColumnIndex("portrait_big_url")));
			staffInfo.setDepartmentId(cursor.getString(cursor
					.getColumnIndex("depart_id")));
			staffInfo.setCompanyId(cursor.getString(cursor
					.getColumnIndex("company_id")));
			staffInfo.setManagerId(cursor.getString(cursor
					.getColumnIndex("manager_id")));
			staffInfo.setDepartmentName(cursor.getString(cursor
					.getColumnIndex("depart_name")));
			staffInfo.setDuty(cursor.getString(cursor.getColumnIndex("duty")));
			staffInfo.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
			staffInfo.setUserType(UserType.valueOf(cursor.getInt(cursor
					.getColumnIndex("user_type"))));
			staffInfo.setDepartPath(cursor.getString(cursor.getColumnIndex("depart_path")));
			staffInfo.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
			staffInfo.setSupervisorId(cursor.getString(cursor.getColumnIndex("supervisor_id")));
			staffInfo.setSupervisorName(cursor.getString(cursor.getColumnIndex("supervisor_name")));
			staffInfo.setExtra1(cursor.getInt(cursor.getColumnIndex("int_p1")));
			staffInfo.setExtra2(cursor.getInt(cursor.getColumnIndex("int_p2")));
			staffInfo.setExtra3(cursor.getString(cursor.getColumnIndex("vchar_p3")));
			// executive_level is read as a flag: only the value 1 maps to true, matching the 1/0
			// written in updateStaffInfo.
			staffInfo.setExecutive(cursor.getInt(cursor
					.getColumnIndex("executive_level")) == 1);
			staffInfo.setExtra(cursor.getString(cursor.getColumnIndex("extra")));
			staffList.add(staffInfo);
		}
		cursor.close();

		// Portraits are transformed here and again by searchStaffInfoByExtra3 on the returned
		// list.
		return transferPortraits(staffList);
	}

	public void complainUserByTargetId(HashMap<String, Object> params,
			final SimpleResultCallback<Object> callback) {
		Gson gson = new Gson();
		String content = gson.toJson(params);

		// The params map is sent as a JSON string body. The callback is used without a null check.
		taskDispatcher.getHttpClientHelper().post("/complaints", content,
				new HttpClientHelper.ResultCallback<Object>() {
					@Override
					public void onSuccess(Object obj) {
						callback.onSuccess(obj);
					}

					@Override
					public void onFail(RceErrorCode code, Object obj) {
						callback.onFail(code);
					}
				});
	}

	public interface Filter {
		boolean filter(StaffInfo staff);
	}
	
	public interface SearchFilter {
		boolean filter(SearchStaffInfo staff);
	}

	/**
	 * Always reports one unit of sync work, whatever the type.
	 */
	@Override
	public int onSyncDataCount(UserType syncType) {
		return 1;
	}

	/**
	 * 星标联系人改变的监听器
	 */
	public interface StarContactChangedObserver extends ITaskObserver {
		void onStarContactChanged();
	}
	
	public interface StaffChangedObserver extends ITaskObserver {
		void onChanged(StaffInfo staffInfo);
	}

	/**
	 * Throws if the observer list was never created. addStarContactChangedObserver silently drops
	 * observers in that case, while removal and the staff observer methods do not guard.
	 */
	public void onStarContactChanged() {
		for (StarContactChangedObserver observer : starContactChangedObservers) {
			observer.onStarContactChanged();
		}
	}

	public void addStarContactChangedObserver(
			StarContactChangedObserver observer) {
		if (starContactChangedObservers == null) {
			return;
		}
		starContactChangedObservers.add(observer);
	}

	public void removeStarContactChangedObserver(
			StarContactChangedObserver observer) {
		starContactChangedObservers.remove(observer);
	}
	
	public void addStaffChangedObserverObserver(
			StaffChangedObserver observer) {
		staffChangedObservers.add(observer);
	}

	public void removeStaffChangedObserver(StaffChangedObserver observer) {
		staffChangedObservers.remove(observer);
	}
	
	public void updateCurrentUserInfo(StaffInfo info) {
		taskDispatcher.updateCurrentUserInfo(info);
	}

	/**
	 * Results are cached per id, including misses, which are stored as 0. A user later written to
	 * the database keeps type 0 here until the map is cleared. The value cached is int_p1, read
	 * through getExtra1.
	 */
	public int getUserType(String id) {
		Integer userType = userTypeMap.get(id);
		if (userType == null) {
			StaffInfo staffInfo = getStaffTypeClearFromDB(id);
			if (staffInfo != null) {
				userTypeMap.put(id, staffInfo.getExtra1());
				return staffInfo.getExtra1();
			} else {
				userTypeMap.put(id, 0);
				return 0;
			}
		} else {
			return userType;
		}
	}

	private StaffInfo getStaffTypeClearFromDB(String id) {
		List<StaffInfo> list = getStaffTypeClearList(id);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Only int_p1 is selected, so the returned StaffInfo objects carry nothing but extra1.
	 * taskDispatcher itself is null-checked here, unlike elsewhere in this class.
	 */
	private List<StaffInfo> getStaffTypeClearList(String userId) {
		List<StaffInfo> staffList = new ArrayList<>();
		if (taskDispatcher == null || taskDispatcher.getDbHelper() == null) {
			RceLog.e(TAG, "getStaffInfoList db is not init");
			return staffList;
		}

		if (TextUtils.isEmpty(userId)) {
			return staffList;
		}

		String sql = "SELECT "
				+ "t_staff.int_p1\n"
				+ "FROM t_staff\n"
				+ "WHERE t_staff.uid = ?";

		SQLiteDatabase db = taskDispatcher.getDbHelper()
				.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { userId });

		while (cursor.moveToNext()) {
			StaffInfo staffInfo = new StaffInfo();
			staffInfo.setExtra1(cursor.getInt(cursor.getColumnIndex("int_p1")));
			staffList.add(staffInfo);
		}
		cursor.close();

		return staffList;
	}
}
