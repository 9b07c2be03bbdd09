package cn.rongcloud.rce.lib;

import android.database.Cursor;
import android.text.TextUtils;
import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import java.util.ArrayList;
import java.util.List;

public class UserTask extends ITask {

	/**
	 * Updates company and version of one cached staff row; does nothing but log when the database
	 * is not ready.
	 */
	private void updateStaffCompanyId(final String userId,
			final String companyId, final int version) {
		if (taskDispatcher.getDbHelper() == null) {
			RceLog.e(TAG, "updateStaffCompanyId db is not init");
			return;
		}

		SQLiteDatabase database = taskDispatcher.getDbHelper()
				.getWritableDatabase();
		database.beginTransaction();
		SQLiteStatement stmt = database.compileStatement("UPDATE "
				+ "t_staff"
				+ " SET company_id = ?, version = ?  where uid = ? ");
		stmt.bindString(1, companyId);
		stmt.bindLong(2, version);
		stmt.bindString(3, userId);
		stmt.executeUpdateDelete();
		stmt.close();
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/**
	 * Updates both portrait urls and version of one cached row; the version is unboxed when bound,
	 * so it must not be null.
	 */
	public void updateStaffPortraitToLocal(final String userId,
			final String portraitUrl, final String portraitBigUrl,
			Long version) {
		if (taskDispatcher.getDbHelper() == null) {
			RceLog.e(TAG, "updateStaffPortrait db is not init");
			return;
		}
		SQLiteDatabase database = taskDispatcher.getDbHelper()
				.getWritableDatabase();
		database.beginTransaction();
		SQLiteStatement stmt = database.compileStatement("UPDATE "
				+ "t_staff"
				+ " SET portrait_url = ?, portrait_big_url = ?, version = ?  where uid = ? ");
		stmt.bindString(1, portraitUrl);
		stmt.bindString(2, portraitBigUrl);
		stmt.bindLong(3, version);
		stmt.bindString(4, userId);
		stmt.executeUpdateDelete();
		stmt.close();
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/**
	 * Writes a full staff row, replacing any existing row with the same key in one transaction.
	 */
	private void saveStaffInfoToDb(final StaffInfo staffinfo) {
		if (taskDispatcher.getDbHelper() == null) {
			RceLog.e(TAG, "saveStaffInfoToDb db is not init");
			return;
		}

		SQLiteDatabase database = taskDispatcher.getDbHelper()
				.getWritableDatabase();
		database.beginTransaction();
		SQLiteStatement stmt = database
				.compileStatement("INSERT OR REPLACE INTO "
						+ "t_staff"
						+ "(uid, email, name, mobile, tel, portrait_url, portrait_big_url, depart_id, company_id, duty, version, name_pinyin_initial, name_pinyin_full, alias_pinyin_initial, alias_pinyin_full,supervisor_id,user_type, supervisor_name, state, executive_level,duty_pinyin_initial,duty_pinyin_full, int_p2, vchar_p3, staff_no,gkh, alias) "
						+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?)");
		try {
			stmt.bindString(1, staffinfo.getUserId());
			// Optional text fields are bound only when present; an unbound parameter is written as
			// NULL by the INSERT OR REPLACE.
			if (staffinfo.getEmail() != null) {
				stmt.bindString(2, staffinfo.getEmail());
			}

			if (staffinfo.getName() != null) {
				stmt.bindString(3, staffinfo.getName());
			}
			if (staffinfo.getMobile() != null) {
				stmt.bindString(4, staffinfo.getMobile());
			}
			if (staffinfo.getTel() != null) {
				stmt.bindString(5, staffinfo.getTel());
			}
			if (staffinfo.getPortraitUrl() != null) {
				stmt.bindString(6, staffinfo.getPortraitUrl());
			}
			if (staffinfo.getPortraitBigUrl() != null) {
				stmt.bindString(7, staffinfo.getPortraitBigUrl());
			}
			// An empty department id is stored as "0" rather than left null.
			stmt.bindString(8,
					TextUtils.isEmpty(staffinfo.getDepartmentId()) ? "0"
							: staffinfo.getDepartmentId());
			if (staffinfo.getCompanyId() != null) {
				stmt.bindString(9, staffinfo.getCompanyId());
			}

			if (staffinfo.getDuty() != null) {
				stmt.bindString(10, staffinfo.getDuty());
			}

			stmt.bindLong(11, staffinfo.getVersion());

			String nameKeyFull = staffinfo.getName_keyword_full();
			String nameKeyInitial = staffinfo.getName_keyword_initial();
			// Pinyin keywords from the model win; when empty they are derived from the name, so
			// the search columns are filled whenever a name exists.
			stmt.bindString(
					12,
					TextUtils.isEmpty(nameKeyInitial) ? SearchUtils
							.initialSearchableString(staffinfo.getName())
							: nameKeyInitial);
			stmt.bindString(
					13,
					TextUtils.isEmpty(nameKeyFull) ? SearchUtils
							.fullSearchableString(staffinfo.getName())
							: nameKeyFull);

			String aliasKeyFull = staffinfo.getAlias_keyword_full();
			String aliasKeyInitial = staffinfo.getAlias_keyword_initial();
			// Alias keywords follow the same rule, falling back to keywords derived from the
			// alias.
			stmt.bindString(
					14,
					TextUtils.isEmpty(aliasKeyInitial) ? SearchUtils
							.initialSearchableString(staffinfo.getAlias())
							: aliasKeyInitial);
			stmt.bindString(
					15,
					TextUtils.isEmpty(aliasKeyFull) ? SearchUtils
							.fullSearchableString(staffinfo.getAlias())
							: aliasKeyFull);

			// Supervisor id and name are stored as empty strings instead of NULL when missing.
			stmt.bindString(
					16,
					TextUtils.isEmpty(staffinfo.getSupervisorId()) ? ""
							: staffinfo.getSupervisorId());
			stmt.bindLong(17, staffinfo.getUserType().getValue());
			stmt.bindString(
					18,
					TextUtils.isEmpty(staffinfo.getSupervisorName()) ? ""
							: staffinfo.getSupervisorName());

			stmt.bindLong(19, staffinfo.getState().getValue());
			// The executive flag is stored as 1 or 0 in executive_level; readers treat only 1 as
			// executive.
			stmt.bindLong(20, staffinfo.isExecutive() ? 1 : 0);

			String dutyKeyFull = staffinfo.getDuty_keyword_full();
			String dutyKeyInitial = staffinfo.getDuty_keyword_initial();
			// Duty keywords follow the same fallback as name and alias, derived from the duty
			// text.
			stmt.bindString(
					21,
					TextUtils.isEmpty(dutyKeyInitial) ? SearchUtils
							.initialSearchableString(staffinfo.getDuty())
							: dutyKeyInitial);
			stmt.bindString(
					22,
					TextUtils.isEmpty(dutyKeyFull) ? SearchUtils
							.fullSearchableString(staffinfo.getDuty())
							: dutyKeyFull);
			stmt.bindLong(23, staffinfo.getExtra2());
			stmt.bindString(24, staffinfo.getExtra3());
			// Staff number is bound only when non-empty, so an empty value leaves the column NULL.
			if (!TextUtils.isEmpty(staffinfo.getStaffNo())) {
				stmt.bindString(25, staffinfo.getStaffNo());
			}
			stmt.bindString(26, staffinfo.getGkh());
			stmt.bindString(27, staffinfo.getAlias());
			stmt.executeInsert();
			database.setTransactionSuccessful();
		} catch (Exception e) {
			RceLog.e(TAG, e.toString());
		} finally {
			stmt.close();
			database.endTransaction();
		}
	}

	public StaffInfo getStaffInfoFromDB(final String userId) {
		List<String> inCheckList = new ArrayList<>(1);
		inCheckList.add(userId);
		List<StaffInfo> infoList = getStaffInfoList(inCheckList);
		// Falls back to the deleted-staff lookup only when no active row exists for the id.
		if (infoList == null || infoList.isEmpty()) {
			StaffInfo staffInfo = getDeletedStaffInfoFromDb(userId);
			if (staffInfo != null) {
				infoList = new ArrayList<>();
				infoList.add(staffInfo);
			}
		}

		if (infoList == null || infoList.isEmpty()) {
			return null;
		} else {
			return transferPortrait(infoList.get(0));
		}
	}

	public void getStaffInfoList(final List<String> ids,
			final Callback<List<StaffInfo>> callback) {
		// An empty or null id list succeeds at once with an empty list and never touches the work
		// thread.
		if (ids == null || ids.size() == 0) {
			if (callback != null) {
				callback.onSuccess(new ArrayList<StaffInfo>());
			}
			return;
		}
		taskDispatcher.getWorkHandler().post(new Runnable() {
			@Override
			public void run() {
				final List<StaffInfo> staffInfos = getStaffInfoList(ids);
				// Fewer local rows than ids means some were not cached; only that case goes to the
				// server.
				if (staffInfos.size() < ids.size()) {
					for (StaffInfo info : staffInfos) {
						String id = info.getUserId();
						// Removes the locally found ids from the caller's list itself, so the list
						// passed in must be mutable and holds only the missing ids afterwards.
						ids.remove(id);
					}
					getBatchStaffInfoFromServer(ids,
							new Callback<List<StaffInfo>>() {
								@Override
								public void onSuccess(
										List<StaffInfo> getedStaffInfos) {
									// Server results are appended after the local ones, so the
									// combined order is local rows first and then fetched rows,
									// not the order of the requested ids.
									staffInfos.addAll(getedStaffInfos);
									if (callback != null) {
										callback.onSuccess(transferPortraits(staffInfos));
									}
									for (StaffInfo info : getedStaffInfos) {
										if (info == null) {
											continue;
										}
										// Fetched rows are cached only after the callback has run;
										// null entries in the server reply are skipped.
										updateOrInsertStaff(info);
									}
								}

								@Override
								public void onFail(RceErrorCode errorCode) {
									if (callback != null) {
										callback.onFail(errorCode);
									}
								}
							});
				} else {
					if (callback != null) {
						callback.onSuccess(transferPortraits(staffInfos));
					}
				}
			}
		});
	}

	public void updateStaffInfo(final String staffId) {
		getStaffInfo(staffId, null);

	}
	public void getStaffInfoFromSer(final String id,
									final SimpleResultCallback<StaffInfo> callback) {
		getStaffInfoFromServer(id, new SimpleResultCallback<StaffInfo>() {
			@Override
			public void onSuccessOnUiThread(StaffInfo staffInfo) {
				// Same rule as getStaffInfo: a reply without a name is reported as
				// STAFF_NOT_FOUND.
				if (staffInfo == null
						|| TextUtils.isEmpty(staffInfo.getName())) {
					RceLog.e(TAG, "'" + id + "' STAFF_NOT_FOUND");
					if (callback != null) {
						callback.onFail(RceErrorCode.STAFF_NOT_FOUND);
					}
				} else {
					if (callback != null) {
						callback.onSuccess(transferPortrait(staffInfo));
					}
				}
			}

			@Override
			public void onFailOnUiThread(RceErrorCode errorCode) {
				if (callback != null) {
					callback.onFailOnUiThread(errorCode);
				}
				super.onFailOnUiThread(errorCode);

			}
		});
	}

	public void getStaffInfo(final String id,
			final SimpleResultCallback<StaffInfo> callback) {
		StaffInfo localInfo = getStaffInfoFromDB(id);
		// The local row is used only when it has a non-empty name and a callback exists; otherwise
		// the server is asked, which is also how updateStaffInfo forces a refresh by passing a
		// null callback.
		if (localInfo != null && !TextUtils.isEmpty(localInfo.getName())
				&& callback != null) {
			callback.onSuccess(transferPortrait(localInfo));
			return;
		}
		getStaffInfoFromServer(id, new SimpleResultCallback<StaffInfo>() {
			@Override
			public void onSuccessOnUiThread(StaffInfo staffInfo) {
				// A server reply without a name counts as not found, the same rule the local check
				// uses.
				if (staffInfo == null
						|| TextUtils.isEmpty(staffInfo.getName())) {
					RceLog.e(TAG, "'" + id + "' STAFF_NOT_FOUND");
					if (callback != null) {
						callback.onFail(RceErrorCode.STAFF_NOT_FOUND);
					}
				} else {
					if (callback != null) {
						callback.onSuccess(transferPortrait(staffInfo));
					}
				}
			}

			@Override
			public void onFailOnUiThread(RceErrorCode errorCode) {
				if (callback != null) {
					callback.onFailOnUiThread(errorCode);
				}
				super.onFailOnUiThread(errorCode);
			}
		});
	}

	/**
	 * Checks the local robot table on the work thread and asks the server only when no row exists.
	 */
	public void getRobotUserInfo(final String id,
			final SimpleResultCallback<UserBasicInfo> callback) {
		taskDispatcher.getWorkHandler().post(new Runnable() {
			@Override
			public void run() {
				UserBasicInfo localInfo = getRobotUserInfoFromDb(id);
				if (localInfo != null) {
					if (callback != null) {
						callback.onSuccess(localInfo);
					}
					return;
				}
				getRobotUserInfoFromServer(id,
						new SimpleResultCallback<UserBasicInfo>() {
							@Override
							public void onSuccessOnUiThread(UserBasicInfo userInfo) {
								if (callback != null) {
									callback.onSuccess(userInfo);
								}
							}

							@Override
							public void onFailOnUiThread(RceErrorCode errorCode) {
								super.onFailOnUiThread(errorCode);
								if (callback != null) {
									callback.onFail(errorCode);
								}
							}
						});
			}
		});
	}

	public void getRobotUserInfoFromServer(String id,
			final SimpleResultCallback<UserBasicInfo> callback) {
		getUserBaseInfo(id, new SimpleResultCallback<UserBasicInfo>() {
			@Override
			public void onSuccessOnUiThread(UserBasicInfo userBasicInfo) {
				// Only a non-null reply is cached, but the callback always receives the reply,
				// null included.
				if (userBasicInfo != null) {
					saveRobotInfoToDB(userBasicInfo);
				}
				if (callback != null) {
					callback.onSuccess(userBasicInfo);
				}
			}

			@Override
			public void onFailOnUiThread(RceErrorCode errorCode) {
				if (callback != null) {
					callback.onFail(errorCode);
				}
			}
		});
	}

	public void getUserBaseInfo(String id,
			final SimpleResultCallback<UserBasicInfo> callback) {
		// The id is placed into the request path as given.
		String path = String.format("/user/%s", id);
		taskDispatcher.getHttpClientHelper().get(path,
				new HttpClientHelper.Callback<UserBasicInfo>() {
					@Override
					public void onSuccess(UserBasicInfo userBasicInfo) {
						if (callback != null) {
							callback.onSuccess(userBasicInfo);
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

	public UserBasicInfo getRobotUserInfoFromDb(String robotId) {
		DbHelper dbHelper = taskDispatcher.getDbHelper();
		UserBasicInfo info = null;
		if (dbHelper == null) {
			RceLog.e(TAG, "getRobotUserInfoFromDb db is not init");
			return null;
		}
		// Returns the first matching robot row, or null when none exists or the database is not
		// ready.
		Cursor cursor = taskDispatcher.getDbHelper().getWritableDatabase()
				.rawQuery("SELECT * FROM t_robot WHERE uid = ?",
						new String[] { robotId });
		if (cursor.moveToFirst()) {
			info = new UserBasicInfo();
			info.setId(cursor.getString(cursor.getColumnIndex("uid")));
			info.setPortraitUrl(cursor.getString(cursor
					.getColumnIndex("portrait_url")));
			info.setName(cursor.getString(cursor.getColumnIndex("name")));
			info.setUserType(UserType.valueOf(cursor.getInt(cursor
					.getColumnIndex("user_type"))));
		}
		cursor.close();
		return info;
	}

	public void getStaffInfoByPhoneNumber(final String phoneNumber,
			final SimpleResultCallback<StaffInfo> callback) {
		taskDispatcher.getWorkHandler().post(new Runnable() {
			@Override
			public void run() {
				List<String> phoneList = new ArrayList<>();
				phoneList.add(phoneNumber);
				List<StaffInfo> infoList = getStaffInfoListByPhoneNumber(phoneList);
				// When nothing matches, the callback is never called.
				if (infoList != null && infoList.size() > 0) {
					if (callback != null) {
						callback.onSuccess(transferPortrait(infoList.get(0)));
					}
				}
			}
		});
	}

	public void getStaffInfoListByPhoneNumber(
			final List<String> phoneNumberList,
			final SimpleResultCallback<List<StaffInfo>> callback) {
		taskDispatcher.getWorkHandler().post(new Runnable() {
			@Override
			public void run() {
				List<StaffInfo> infoList = getStaffInfoListByPhoneNumber(phoneNumberList);
				if (callback != null) {
					callback.onSuccess(transferPortraits(infoList));
				}
			}
		});
	}

	/**
	 * Looks up staff whose mobile or tel equals any of the given numbers, joined with their
	 * department; an empty or null list returns an empty list without a query.
	 */
	private List<StaffInfo> getStaffInfoListByPhoneNumber(
			final List<String> phoneNumberList) {
		List<StaffInfo> resultList = new ArrayList<>();
		if (phoneNumberList == null || phoneNumberList.isEmpty()) {
			return transferPortraits(resultList);
		}
		// phone numbers are embedded as SQL literals, so single quotes are doubled
		String mobileIn = "(";
		for (int i = 0; i < phoneNumberList.size(); i++) {
			if (i > 0) {
				mobileIn += ",";
			}
			mobileIn += "'" + phoneNumberList.get(i).replace("'", "''") + "'";
		}
		mobileIn += ")";
		String sql = "SELECT t_staff.uid,\n       t_staff.email,\n       t_staff.name,\n       t_staff.mobile,\n       t_staff.tel,\n       t_staff.portrait_url,\n       t_staff.portrait_big_url,\n       t_staff.depart_id,\n       t_staff.duty,\n       t_staff.version,\n       t_staff.user_type,\n       t_depart.depart_path,\n       t_depart.manager_id, \n       t_depart.name AS depart_name,\n       t_staff.alias,\n       t_staff.supervisor_id,\n       t_staff.supervisor_name,\n       t_staff.executive_level\nFROM t_staff\nLEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\nLEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id \nWHERE t_staff.mobile IN "
				+ mobileIn;
		sql += " OR t_staff.tel IN ";
		// The same numbers are matched against tel as well as mobile, so a staff member is found
		// whichever of the two fields holds the number.
		String telIn = "(";
		for (int i = 0; i < phoneNumberList.size(); i++) {
			if (i > 0) {
				telIn += ",";
			}
			telIn += "'" + phoneNumberList.get(i).replace("'", "''") + "'";
		}
		telIn += ")";
		sql += telIn;
		// Each phone number gets a rank in list order, 1 for the first, 2 for the second and so
		// on, so for two numbers the clause holds WHEN ... THEN 1 and WHEN ... THEN 2; quotes are
		// doubled here too because the values are spliced in as literals.
		String orderBy = " ORDER BY CASE t_staff.uid \n";
		int i = 0;
		while (i < phoneNumberList.size()) {
			String phone = phoneNumberList.get(i).replace("'", "''");
			i++;
			orderBy += "WHEN '" + phone + "' THEN " + i + "\n";
		}
		orderBy += "END";
		sql += orderBy;

		Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase()
				.rawQuery(sql, null);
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
			staffInfo.setManagerId(cursor.getString(cursor
					.getColumnIndex("manager_id")));
			staffInfo.setDepartmentName(cursor.getString(cursor
					.getColumnIndex("depart_name")));
			staffInfo.setDuty(cursor.getString(cursor.getColumnIndex("duty")));
			staffInfo.setVersion(cursor.getInt(cursor
					.getColumnIndex("version")));
			staffInfo.setUserType(UserType.valueOf(cursor.getInt(cursor
					.getColumnIndex("user_type"))));
			staffInfo.setDepartPath(cursor.getString(cursor
					.getColumnIndex("depart_path")));
			staffInfo.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
			staffInfo.setSupervisorId(cursor.getString(cursor
					.getColumnIndex("supervisor_id")));
			staffInfo.setSupervisorName(cursor.getString(cursor
					.getColumnIndex("supervisor_name")));
			int executiveLevel = cursor.getInt(cursor
					.getColumnIndex("executive_level"));
			// Only an executive_level of exactly 1 marks the staff as executive.
			staffInfo.setExecutive(executiveLevel == 1);
			resultList.add(staffInfo);
		}
		cursor.close();
		return transferPortraits(resultList);
	}
}
