package cn.rongcloud.rce.lib;
import android.database.Cursor;
import android.text.TextUtils;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.StaffAliasInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.InternalStaffList;
import cn.rongcloud.rce.lib.model.internal.InternalUpdateResultInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import io.rong.common.RLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserTask extends ITask {

	/**
	 * Reads the t_deleted_user row for staffId first and answers from it. Only when no row exists
	 * does it ask /staffs/batch and store the entry that matches.
	 */
	private void getDeletedStaffInfo(final String staffId, final Callback<StaffInfo> callback) {
		if (taskDispatcher.getDbHelper() == null){
			RceLog.e(TAG, "getDeletedStaffInfo db is not init");
			return;
		}
		Cursor cursor = taskDispatcher.getDbHelper().getWritableDatabase()
				.rawQuery("SELECT * FROM t_deleted_user where uid = ? ", new String[] { staffId });
		StaffInfo staffInfo = new StaffInfo();
		if (cursor.moveToFirst()) {
			staffInfo.setId(staffId);
			staffInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
			staffInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
			staffInfo.setPortraitBigUrl(cursor.getString(cursor.getColumnIndex("portrait_big_url")));
			staffInfo.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
			staffInfo.setState(StaffInfo.StaffState.DELETED);
			// This path calls callback without a null check, unlike the network branch below, so
			// callers must pass a non-null callback.
			callback.onSuccess(staffInfo);
		} else {
			Map<String, Object> params = new HashMap<>();
			List<String> idList = new ArrayList<>();
			idList.add(staffId);
			params.put("ids", idList);
			taskDispatcher.getHttpClientHelper().post("/staffs/batch", params, new HttpClientHelper.Callback<InternalStaffList>() {
				@Override
				public void onSuccess(InternalStaffList list) {
					// When the response or its list is null, neither onSuccess nor onFail is
					// called.
					if (list != null && list.getStaffInfoList() != null) {
						for (StaffInfo deletedStaff : list.getStaffInfoList()) {
							// Entries are matched on getUserId() against the requested id, and the
							// first match ends the loop. If no entry matches, the caller gets
							// STAFF_NOT_FOUND.
							if (deletedStaff != null && staffId.equals(deletedStaff.getUserId())) {
								saveDeletedStaff(deletedStaff);
								if (callback != null){
									callback.onSuccess(transferPortrait(deletedStaff));
								}
								return;
							}
						}
						if (callback != null){
							callback.onFail(RceErrorCode.STAFF_NOT_FOUND);
						}
					}
				}

				@Override
				public void onFail(RceErrorCode errorCode) {
					if (callback != null){
						callback.onFail(errorCode);
					}
				}
			});
		}
		// The cursor is closed right after the HTTP request is posted, without waiting for its
		// reply. The reply callback never reads the cursor, so closing it here is fine.
		cursor.close();
	}

	private StaffInfo getDeletedStaffInfoFromDb(final String staffId) {
		if (taskDispatcher.getDbHelper() == null){
			RceLog.e(TAG, "getDeletedStaffInfoFromDb db is not init");
			return null;
		}

		if (staffId == null){
			return null;
		}

		Cursor cursor = taskDispatcher.getDbHelper().getWritableDatabase()
				.rawQuery("SELECT * FROM t_deleted_user where uid = ? ", new String[] { staffId });
		StaffInfo staffInfo = null;
		if (cursor.moveToFirst()) {
			staffInfo = new StaffInfo();
			staffInfo.setId(staffId);
			staffInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
			staffInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
			staffInfo.setPortraitBigUrl(cursor.getString(cursor.getColumnIndex("portrait_big_url")));
			staffInfo.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
			staffInfo.setState(StaffInfo.StaffState.DELETED);
		}
		cursor.close();
		// staffInfo stays null when no row exists, so transferPortrait receives null in that case.
		return transferPortrait(staffInfo);
	}

	public void getStaffInfoExistStateFromServer(
			final String userId,
			final SimpleResultCallback<StaffInfo> callback) {
		// An empty userId returns without calling back, so the callback is never invoked.
		if (TextUtils.isEmpty(userId)){
			return;
		}

		String methodName = String.format("/staffs/%s", userId);
		taskDispatcher.getHttpClientHelper().get(methodName, new HttpClientHelper.Callback<StaffInfo>() {
			@Override
			public void onSuccess(StaffInfo staffInfo) {
				if (staffInfo != null){
					if (callback != null){
						callback.onSuccess(staffInfo);
					}
				}
			}
			@Override
			public void onFail(RceErrorCode errorCode) {
				if (callback != null){
					callback.onFail(errorCode);
				}
			}
		});
	}

	public void getStaffInfoFromServer(
			final String staffId,
			final SimpleResultCallback<StaffInfo> callback){
		getStaffInfoFromServer(staffId,null,callback);
	}

	private void getStaffInfoFromServer(
			final String userId,
			Map<String, String> staffIdVersions,
			final SimpleResultCallback<StaffInfo> callback) {
		if (TextUtils.isEmpty(userId)){
			return;
		}

		String methodName = String.format("/staffs/%s",userId);
		taskDispatcher.getHttpClientHelper().get(methodName, new HttpClientHelper.Callback<StaffInfo>() {
			@Override
			public void onSuccess(final StaffInfo staffInfo) {
				// A null body from the server calls neither callback method, so the caller gets no
				// answer for this request.
				if (staffInfo != null){
					// The alias list is fetched only to overlay this user's alias. If that request
					// fails, the staff record is still saved and reported, just without the alias.
					getStaffAliasListFromServer(null, new Callback<List<StaffAliasInfo>>() {
						@Override
						public void onSuccess(List<StaffAliasInfo> staffAliasInfos) {
							if (staffAliasInfos != null && staffAliasInfos.size() > 0){
								if (!TextUtils.isEmpty(staffInfo.getUserId())){
									for (StaffAliasInfo staffAliasInfo : staffAliasInfos) {
										if (staffAliasInfo != null && !TextUtils.isEmpty(staffAliasInfo.getId()) && staffAliasInfo.getId().equals(staffInfo.getUserId())){
											staffInfo.setAlias(staffAliasInfo.getAlias());
											break;
										}
									}
								}
							}
							updateStaffInfoForRequestInfo(staffInfo,callback);
						}

						@Override
						public void onFail(RceErrorCode errorCode) {
							RLog.e(TAG,"request userInfo from server,request staff alias list error:" + errorCode);
							updateStaffInfoForRequestInfo(staffInfo,callback);
						}
					});

				}
			}

			@Override
			public void onFail(RceErrorCode errorCode) {
				// STAFF_NOT_FOUND falls back to the local or remote deleted-staff lookup, and
				// NOT_PERMITTED to the restricted lookup; any other error is passed on to the
				// caller unchanged.
				if (errorCode.equals(RceErrorCode.STAFF_NOT_FOUND)) {
					getDeletedStaffInfo(userId, callback);
				} else if (errorCode.equals(RceErrorCode.NOT_PERMITTED)) {
					getStaffInfoAsRestricted(userId, callback);
				} else {
					if (callback != null) {
						callback.onFail(errorCode);
					}
				}
			}
		});
	}

	private void updateStaffInfoForRequestInfo(StaffInfo staffInfo, SimpleResultCallback<StaffInfo> callback) {
		if (staffInfo != null){
			updateOrInsertStaff(staffInfo);
		}
		if (callback != null){
			callback.onSuccess(transferPortrait(staffInfo));
		}
	}

	public void updateOrInsertStaff(StaffInfo staffInfo) {
		// Whether to insert or update depends on whether the staff row can be read back from the
		// database, so that read must see the current row.
		if(getStaffInfoFromDB(staffInfo.getUserId()) == null ) {
			saveStaffInfoToDb(staffInfo);
		} else {
			updateStaffInfo(staffInfo);
		}
	}

	public void getStaffInfo(
			final String userId,
			final SimpleResultCallback<StaffInfo> localDataCallback,
			final SimpleResultCallback<StaffInfo> serverDataCallback) {
		// Database access runs on the work handler. Both callbacks are therefore invoked from that
		// thread or from the HTTP callback thread, never from the caller's thread.
		taskDispatcher.getWorkHandler().post(new Runnable() {
			@Override
			public void run() {
				StaffInfo staffInfo = getStaffInfoFromDB(userId);
				if (staffInfo == null){
					// When the staff is not in t_staff, the deleted-staff lookup is tried first.
					// The server refresh is only started if that lookup succeeds, so a failure
					// here also leaves serverDataCallback without an answer.
					getDeletedStaffInfo(userId, new Callback<StaffInfo>() {
						@Override
						public void onSuccess(StaffInfo deletedStaff) {
							if (localDataCallback != null){
								localDataCallback.onSuccess(transferPortrait(deletedStaff));
							}
							Map<String,String> versionMap = new HashMap<>();
							// The version goes into versionMap, but the private
							// getStaffInfoFromServer shown here does not use staffIdVersions when
							// it builds the request.
							versionMap.put("version", "" + deletedStaff.getVersion());
							getStaffInfoFromServer(userId,versionMap,serverDataCallback);
						}
						@Override
						public void onFail(RceErrorCode errorCode) {
							if (localDataCallback != null){
								localDataCallback.onFail(errorCode);
							}
						}
					});
				}else {
					Map<String,String> versionMap = new HashMap<>();
					versionMap.put("version", "" + staffInfo.getVersion());
					// In this branch the server request is started before the local result is
					// delivered, whereas the deleted-staff branch above delivers the local result
					// first.
					getStaffInfoFromServer(userId, versionMap, serverDataCallback);
					if (localDataCallback != null){
						localDataCallback.onSuccess(transferPortrait(staffInfo));
					}
				}
			}
		});
	}

	public void getLocalStaffApi(final String userId,final SimpleResultCallback<StaffInfo> localDataCallback){
		taskDispatcher.getWorkHandler().post(new Runnable() {
			@Override
			public void run() {
				StaffInfo staffInfo = getStaffInfoFromDB(userId);
				if (localDataCallback != null){
					localDataCallback.onSuccess(staffInfo);
				}
			}
		});
	}

	public  List<StaffInfo> getStaffInfoList(List<String> userIds){
		List<StaffInfo> result = new ArrayList<>();
		if(taskDispatcher==null || taskDispatcher.getDbHelper() == null){
			RceLog.e(TAG, "getStaffInfoList db is not init");
			return result;
		}

		if(userIds==null ){
			return result;
		}
		// An empty list would produce "IN ()" and a CASE with no WHEN branch, so it returns the
		// empty result before any SQL is built.
		if(userIds.isEmpty()){
			return result;
		}

		// 每个 id 在 'IN' 与 'WHEN' 中各绑定一次
		String[] args = new String[userIds.size() * 2];
		String ids = "(";
		for (int i = 0, len = userIds.size(); i < len; i++) {
			if (i > 0) {
				ids += ",";
			}
			ids += "?";
			args[i] = userIds.get(i);
			args[i + len] = userIds.get(i);
		}
		ids += ")";
		// SQLite 语法中 'IN' 没有顺序概念，用 'WHEN' 按传入的顺序排序
		String sql = "SELECT t_staff.uid,\n" +
				"       t_staff.email,\n" +
				"       t_staff.name,\n" +
				"       t_staff.mobile,\n" +
				"       t_staff.gkh,\n" +
				"       t_staff.tel,\n" +
				"       t_staff.portrait_url,\n" +
				"       t_staff.portrait_big_url,\n" +
				"       t_staff.depart_id,\n" +
				"       t_staff.company_id,\n" +
				"       t_staff.duty,\n" +
				"       t_staff.version,\n" +
				"       t_staff.user_type,\n" +
				"       t_depart.depart_path,\n" +
				"       t_depart.manager_id, \n" +
				"       t_depart.name AS depart_name,\n" +
				"       t_staff.alias,\n" +
				"       t_staff.supervisor_id,\n" +
				"       t_staff.supervisor_name,\n" +
				"       t_staff.int_p1,\n" +
				"       t_staff.int_p2,\n" +
				"       t_staff.vchar_p3,\n" +
				"       t_staff.executive_level,\n" +
				"       t_staff.extra,\n" +
				"       t_staff.staff_no\n" +
				"FROM t_staff\n" +
				"LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
				"LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id \n" +
				"WHERE t_staff.uid IN " + ids;
		// 增加 'WHEN' 根据用户的排序信息返回
		sql += " ORDER BY CASE t_staff.uid \n";
		// The i-th id maps to rank i + 1, so rows come back in the caller's order; for ids [a, b]
		// this builds "WHEN ? THEN 1" and "WHEN ? THEN 2". A duplicate id matches its first WHEN,
		// and the IN list returns its row only once.
		for (int i = 0; i < userIds.size(); i++) {
			sql += "WHEN ? THEN " + (i + 1) + "\n";
		}
		sql += "END";
		// The query runs on the calling thread, not the work handler, so the caller decides which
		// thread touches the database.
		Cursor c = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, args);
		while (c.moveToNext()) {
			StaffInfo info = new StaffInfo();
			info.setId(c.getString(c.getColumnIndex("uid")));
			info.setEmail(c.getString(c.getColumnIndex("email")));
			info.setName(c.getString(c.getColumnIndex("name")));
			info.setMobile(c.getString(c.getColumnIndex("mobile")));
			info.setGkh(c.getString(c.getColumnIndex("gkh")));
			info.setTel(c.getString(c.getColumnIndex("tel")));
			info.setPortraitUrl(c.getString(c.getColumnIndex("portrait_url")));
			info.setPortraitBigUrl(c.getString(c.getColumnIndex("portrait_big_url")));
			info.setDepartmentId(c.getString(c.getColumnIndex("depart_id")));
			info.setCompanyId(c.getString(c.getColumnIndex("company_id")));
			info.setManagerId(c.getString(c.getColumnIndex("manager_id")));
			info.setDepartmentName(c.getString(c.getColumnIndex("depart_name")));
			info.setDuty(c.getString(c.getColumnIndex("duty")));
			info.setVersion(c.getInt(c.getColumnIndex("version")));
			info.setUserType(UserType.valueOf(c.getInt(c.getColumnIndex("user_type"))));
			info.setDepartPath(c.getString(c.getColumnIndex("depart_path")));
			info.setAlias(c.getString(c.getColumnIndex("alias")));
			info.setSupervisorId(c.getString(c.getColumnIndex("supervisor_id")));
			info.setSupervisorName(c.getString(c.getColumnIndex("supervisor_name")));
			info.setExtra1(c.getInt(c.getColumnIndex("int_p1")));
			info.setExtra2(c.getInt(c.getColumnIndex("int_p2")));
			info.setExtra3(c.getString(c.getColumnIndex("vchar_p3")));
			info.setExecutive(c.getInt(c.getColumnIndex("executive_level")) == 1);
			info.setExtra(c.getString(c.getColumnIndex("extra")));
			info.setStaffNo(c.getString(c.getColumnIndex("staff_no")));
			result.add(info);
		}
		c.close();
		return transferPortraits(result);
	}


	public void addStarContact(final String contactId, final BooleanResultCallback callback) {
		String methodName = "/userrelation/starcontacts";
		Map<String, Object> params = new HashMap<>();
		params.put("ids", contactId);
		taskDispatcher.getHttpClientHelper().post(methodName, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
			@Override
			public void onSuccess(GsonBaseInfo base) {
				if (callback != null) {
					callback.onSuccess(true);
				}
				// The callback reports success before the local t_fav_contact row is written, so a
				// caller that reads the database right away may not see the change yet. INSERT OR
				// IGNORE keeps a repeated add from failing.
				addStarContactToDB(contactId);
			}

			@Override
			public void onFail(RceErrorCode errorCode) {
				if (callback != null) {
					callback.onFail(errorCode);
				}
			}
		});
	}

	public void updateCurrentVisitorName(String name){
		StaffInfo currentUser = taskDispatcher.getCurrentUserInfo();
		// This changes the shared current-user object in place. The default avatar is regenerated
		// from the new name before the object is saved to memory and to the database.
		currentUser.setName(name);
		DefaultPortraitGenerate.generateDefaultAvatar(currentUser);
		taskDispatcher.updateCurrentUserInfo(currentUser);
		updateStaffInfo(currentUser);
	}

	private void addStarContactToDB(String contactId) {
		if (taskDispatcher.getDbHelper() == null){
			RceLog.e(TAG, "addStarContactToDB db is not init");
			return;
		}

		String sql = "INSERT OR IGNORE INTO t_fav_contact (contact_id) VALUES (?)";
		SQLiteStatement statement = taskDispatcher.getDbHelper().getWritableDatabase().compileStatement(sql);
		statement.bindString(1, contactId);
		statement.executeInsert();
		statement.close();
	}

	private void removeStarContactFromDb(String contactId) {
		if (taskDispatcher.getDbHelper() == null){
			RceLog.e(TAG, "removeStarContactFromDb db is not init");
			return;
		}

		String sql = "DELETE FROM t_fav_contact where contact_id = ?";
		SQLiteStatement statement = taskDispatcher.getDbHelper().getWritableDatabase().compileStatement(sql);
		statement.bindString(1, contactId);
		statement.executeUpdateDelete();
		statement.close();
	}

	public void deleteStarContact(final String contactId,final BooleanResultCallback callback) {
		String methodName = String.format("/userrelation/starcontacts/%s", contactId);
		taskDispatcher.getHttpClientHelper().delete(methodName, new HttpClientHelper.Callback<GsonBaseInfo>() {
			@Override
			public void onSuccess(GsonBaseInfo base) {
				if (callback != null) {
					callback.onSuccess(true);
				}
				// As with adding, the caller is told of success before the local row is deleted.
				removeStarContactFromDb(contactId);
			}

			@Override
			public void onFail(RceErrorCode errorCode) {
				if (callback != null) {
					callback.onFail(errorCode);
				}
			}
		});
	}

	public void updateStaffAlias(final String id, final String alias, final BooleanResultCallback callback) {
		String methodName = String.format("/userrelation/alias/%s", id);
		Map<String, Object> params = new HashMap<>();
		params.put("alias", alias);
		taskDispatcher.getHttpClientHelper().put(methodName, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
			@Override
			public void onSuccess(GsonBaseInfo base) {
				if (callback != null) {
					callback.onSuccess(true);
				}
				List<StaffAliasInfo> list = new ArrayList<>();
				StaffAliasInfo aliasInfo = new StaffAliasInfo();
				aliasInfo.setId(id);
				aliasInfo.setAlias(alias);
				aliasInfo.setAlias_keyword_initial(SearchUtils.initialSearchableString(alias));
				aliasInfo.setAlias_keyword_full(SearchUtils.fullSearchableString(alias));
				list.add(aliasInfo);
				// The alias row is saved together with its initial-letter and full searchable
				// forms, so local search finds the new alias.
				updateStaffAliasToDB(list);
			}

			@Override
			public void onFail(RceErrorCode errorCode) {
				if (callback != null) {
					callback.onFail(errorCode);
				}
			}
		});
	}

	public void updateStaffPortrait(
			final String staffId,
			final String portraitUrl,
			final String portraitBigUrl,
			final BooleanResultCallback callback) {
		String methodName = String.format("/staffs/%s/portrait", staffId);
		Map<String, Object> params = new HashMap<>();
		params.put("portrait_url", portraitUrl);
		params.put("portrait_big_url", portraitBigUrl);
		taskDispatcher.getHttpClientHelper().put(methodName, params, new HttpClientHelper.Callback<InternalUpdateResultInfo>() {
			@Override
			public void onSuccess(InternalUpdateResultInfo base) {
				if (callback != null) {
					callback.onSuccess(true);
				}

				// The version returned by the server is stored with the new portrait URLs, so
				// later version checks compare against the updated record.
				updateStaffPortraitToLocal(staffId, portraitUrl, portraitBigUrl, (long) base.getVersion());
			}

			@Override
			public void onFail(RceErrorCode errorCode) {
				if (callback != null) {
					callback.onFail(errorCode);
				}
			}
		});
	}
}
