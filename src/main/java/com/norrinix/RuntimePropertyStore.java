/*
 * Stores named runtime properties as rows in a content provider, each row holding a name, a value
 * and a modification time in epoch milliseconds. saveProperty is the write path: it looks up the
 * newest stored value for the name, inserts a row when none is found, skips writes that would not
 * change a non-empty value, and otherwise updates every row with that name. The read methods sort
 * rows by descending id, so the newest row comes first. Provider errors are caught and logged, and
 * reads then return null.
 */
package com.norrinix;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RuntimePropertyStore {

    public final String TAG = "RuntimePropertyImpl";
    /**
     * Single provider URI used by every query, insert, update and delete in this class.
     */
    public final Uri uri = PropertyProviderUris.RUNTIME_PROPERTY_URI;
    public volatile Context context;
    public ContentResolver contentResolver;

    public RuntimePropertyStore(Context context) {
        this.context = context;
        this.contentResolver = this.context.getContentResolver();
    }

    /**
     * Always adds a new row; it never checks for an existing one. Callers use saveProperty when
     * they want update-or-insert behaviour.
     */
    private void insert(String property_name, String property_value) {
        try {
            if (TextUtils.isEmpty(property_name)) {
                return;
            }

            ContentValues values = new ContentValues();
            values.put("property_name", property_name);
            values.put("property_value", property_value);
            values.put("modify_d", String.valueOf(System.currentTimeMillis()));
            contentResolver.insert(uri, values);
            ReaperLog.debugLogTagged(TAG, "insert completed");
        } catch (Exception ex) {
            ex.printStackTrace();
            ReaperLog.errorTagged(TAG, "RuntimePropertyImpl insert error:" + ex.getMessage());
        }
    }

    /**
     * Stores the integer as its decimal string, for example 1 becomes "1", through the same
     * update-or-insert path.
     */
    public void setRuntimeSwitch(int isRepresetReportPolicy) {
        saveProperty("runtime_switch", isRepresetReportPolicy + "");
    }

    public List<RuntimePropertyData> getRuntimePropertyData() {
        Cursor cursor = null;
        try {
            // A null projection returns every column. The column indexes are then looked up by
            // name and throw if the provider lacks one, which the catch turns into a null result.
            cursor = context.getContentResolver().query(uri, null, null, null, "id desc ");
            if (cursor == null || cursor.getCount() == 0) {
                // An empty table gives null rather than an empty list, so callers must check for
                // null.
                return null;
            }

            int _id = cursor.getColumnIndexOrThrow("id");
            int modify_d = cursor.getColumnIndexOrThrow("modify_d");
            int property_value = cursor.getColumnIndexOrThrow("property_value");
            int property_name = cursor.getColumnIndexOrThrow("property_name");
            List<RuntimePropertyData> list = new ArrayList<RuntimePropertyData>();
            while (cursor.moveToNext()) {
                RuntimePropertyData data = new RuntimePropertyData();
                data.setId(cursor.getString(_id));
                data.setPropertyValue(cursor.getString(property_value));
                data.setPropertyName(cursor.getString(property_name));
                data.setModifyDate(cursor.getString(modify_d));
                list.add(data);
            }
            return list;
        } catch (Exception ex) {
            ReaperLog.errorTagged(TAG, "getRuntimePropertyData error:" + ex.getMessage());
            return null;
        } finally {
            // Runs on every path, including the early null returns and the exception path, so the
            // cursor is always released.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }

    /**
     * An empty property name is ignored. Any provider failure is logged and the value is simply
     * not saved.
     */
    public void saveProperty(String property, String value) {
        try {
            if (TextUtils.isEmpty(property)) {
                return;
            }
            String local_value = getRuntimePropertyValue(property);
            // A stored empty string counts as absent here, so the insert path is taken even when a
            // row with that name already exists.
            if (TextUtils.isEmpty(local_value)) {
                insert(property, value);
            } else {

                // For example, if "1" is stored, saving "1" returns early and saving "0" falls
                // through to the update. A null or empty new value is never treated as unchanged.
                if (!TextUtils.isEmpty(value) && value.equals(local_value)) {
                    return;
                }

                ContentValues values = new ContentValues();
                values.put("property_name", property);
                values.put("property_value", value);
                values.put("modify_d", String.valueOf(System.currentTimeMillis()));
                String where = "property_name = ?";
                String[] whereArgs = {property};
                // The where clause matches by name only, so every row with this name gets the new
                // value and timestamp.
                contentResolver.update(uri, values, where, whereArgs);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ReaperLog.errorTagged(TAG, "RuntimePropertyImpl updateOrInsert error:" + ex.getMessage());
        }
    }

    public String getRuntimePropertyValue(String property_name) {
        Cursor cursor = null;
        try {
            String[] columns = {"property_value"};
            String where = "property_name = ? ";
            String selectArgs[] = {property_name};
            // Sorting by descending id makes the first row the most recently inserted one for this
            // name.
            cursor = context.getContentResolver().query(uri, columns, where, selectArgs, "id desc ");
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }
            int property_value = cursor.getColumnIndexOrThrow("property_value");
            // Returns on the first row, so only the newest value is ever read. Exceptions are
            // logged, and the method then returns null.
            while (cursor.moveToNext()) {
                return cursor.getString(property_value);
            }
        } catch (Exception ex) {
            ReaperLog.errorTagged(TAG, "getRuntimePropertyValue error:" + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return null;
    }

    /**
     * Null selection arguments remove every row behind the URI. Failures are logged and ignored.
     */
    public void deleteAllData() {
        try {
            contentResolver.delete(uri, null, null);
        } catch (Exception ex) {
            ReaperLog.errorTagged(TAG, "deleteAllData error:" + ex.getMessage());
        }
    }

}
