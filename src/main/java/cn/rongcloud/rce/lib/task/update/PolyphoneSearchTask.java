/*
 * Recomputes the searchable pinyin columns for every row of t_staff and t_group on one background
 * thread. execute starts a new thread that updates the staff rows first and the group rows second,
 * using the same database handle for both. Each pass reads all rows into memory and closes the
 * cursor before it writes anything. It then runs every UPDATE inside a single transaction.
 */
package cn.rongcloud.rce.lib.task.update;

import android.database.Cursor;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类用来 将 t_staff 或者 t_group 表的name 字段拼音化 生成搜索数据
 */
public class PolyphoneSearchTask {


    /**
     * Returns at once and gives no signal when the updates finish, and the thread keeps using db
     * after this call returns.
     */
    public static void execute(final SQLiteDatabase db){
        new Thread(new Runnable() {
            @Override
            public void run() {
                updateStaffTable(db);
                updateGroupTable(db);
            }
        }).start();
    }

    private static void updateStaffTable(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT _id, name, alias FROM t_staff", new String[0]);
        int columnId = cursor.getColumnIndex("_id");
        int columnName = cursor.getColumnIndex("name");
        int columnAlias = cursor.getColumnIndex("alias");
        // Each inner list holds the bound values in the exact order of the UPDATE placeholders:
        // name initial, name full, alias initial, alias full, and then _id last for the WHERE
        // clause.
        List<List<String>> multiObjParams = new ArrayList<>();
        while (cursor.moveToNext()) {
            List<String> params = new ArrayList<>();
            String name = cursor.getString(columnName);
            String nameSearchableInitial = "";
            String nameSearchableFull = "";
            // A null or empty name skips conversion, so its search columns are overwritten with
            // empty strings rather than left as they were.
            if (!TextUtils.isEmpty(name)) {
                nameSearchableInitial = SearchUtils.initialSearchableString(name);
                nameSearchableFull = SearchUtils.fullSearchableString(name);
            }
            String alias = cursor.getString(columnAlias);
            String aliasSearchableInitial = "";
            String aliasSearchableFull = "";
            if (!TextUtils.isEmpty(alias)) {
                aliasSearchableInitial = SearchUtils.initialSearchableString(alias);
                aliasSearchableFull = SearchUtils.fullSearchableString(alias);
            }

            params.add(nameSearchableInitial);
            params.add(nameSearchableFull);
            params.add(aliasSearchableInitial);
            params.add(aliasSearchableFull);
            params.add(cursor.getString(columnId));
            multiObjParams.add(params);

        }
        // The cursor is closed before the transaction starts, so every write is driven from the
        // in-memory list.
        cursor.close();

        // All row updates commit together. setTransactionSuccessful must come before
        // endTransaction, otherwise the whole batch is rolled back.
        db.beginTransaction();
        for (List<String> params : multiObjParams) {
            String sql = "UPDATE t_staff SET name_pinyin_initial = ?, name_pinyin_full = ?, alias_pinyin_initial = ?, alias_pinyin_full = ? WHERE _id = ?";
            db.execSQL(sql, params.toArray());
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private static void updateGroupTable(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT _id, name FROM t_group", new String[0]);
        int columnId = cursor.getColumnIndex("_id");
        int columnName = cursor.getColumnIndex("name");

        List<List<String>> multiObjParams = new ArrayList<>();
        while (cursor.moveToNext()) {
            List<String> params = new ArrayList<>();
            String name = cursor.getString(columnName);
            String nameSearchableInitial = "";
            String nameSearchableFull = "";
            if (!TextUtils.isEmpty(name)) {
                nameSearchableInitial = SearchUtils.initialSearchableString(name);
                nameSearchableFull = SearchUtils.fullSearchableString(name);
            }

            params.add(nameSearchableInitial);
            params.add(nameSearchableFull);
            // The list is added before _id is appended. This still works because the outer list
            // holds a reference, so the id ends up last and matches the WHERE placeholder.
            multiObjParams.add(params);
            params.add(cursor.getString(columnId));
        }
        cursor.close();

        db.beginTransaction();
        for (List<String> params : multiObjParams) {
            String sql = "UPDATE t_group SET pinyin_initial = ?, pinyin_full = ? WHERE _id = ?";
            db.execSQL(sql, params.toArray());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
