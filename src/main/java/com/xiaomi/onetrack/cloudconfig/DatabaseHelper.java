/*
 * SQLiteOpenHelper subclass that creates a single table from CREATE_TABLE_SQL at schema version 1
 * and exposes the table and column names as public constants.
 */
package com.xiaomi.onetrack.cloudconfig;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import mimo_1011.xor.XorCipher;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String TAG = XorCipher.decrypt(new byte[]{}, "");

	public static final String TABLE_NAME = XorCipher.decrypt(new byte[]{}, "");
	public static final String COLUMN_ID = XorCipher.decrypt(new byte[]{}, "");
	public static final String COLUMN_DATA = XorCipher.decrypt(new byte[]{}, "");
	public static final String COLUMN_TIME = XorCipher.decrypt(new byte[]{}, "");
	public static final String COLUMN_TYPE = XorCipher.decrypt(new byte[]{}, "");
	public static final String COLUMN_STATUS = XorCipher.decrypt(new byte[]{}, "");
	public static final String COLUMN_PRIORITY = XorCipher.decrypt(new byte[]{}, "");

	public static final String CREATE_TABLE_SQL = XorCipher.decrypt(new byte[]{}, "");
	/**
	 * Raising this makes the framework call onUpgrade, which is empty, so an existing table would
	 * be kept as is and no new schema applied.
	 */
	private static final int DB_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, XorCipher.decrypt(new byte[]{}, ""), null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created, not on later opens.
		db.execSQL(CREATE_TABLE_SQL);
		Log.d(TAG, XorCipher.decrypt(new byte[]{}, ""));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
