/*
 * Reads phone-number rows from the device contacts provider, keeps only 11-digit numbers starting
 * with 1, and wraps each one in a ContactInfoBean. It also keeps a static list of contacts that
 * one caller can fill and another can read. setContracts copies a list into that holder,
 * getContracts returns the holder itself, and releaseContracts empties it and sets it to null. The
 * holder is plain static state with no synchronization.
 */
package com.dorvarex.lib.sdk.utils.contracttool;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录相关工具类
 */
public class ContactUtils {

    //联系人显示名称
    public static final String NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;

    //电话号码
    public static final String NUM = ContactsContract.CommonDataKinds.Phone.NUMBER;

    //历史联系人数据
    private static ArrayList<ContactInfoBean> INTENT_CONTRACTS;

    //获取系统所有联系人
    public static List<ContactInfoBean> getPhone(Context context) {
        //1 获取内容解析者
        ContentResolver resolver = context.getContentResolver();
        //2 设置uri & projection
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projections = {
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
        //3 开始查询数据
        List<ContactInfoBean> phoneList = new ArrayList<ContactInfoBean>();
        // Passing no selection or sort order returns rows in the provider's default order, and a
        // contact with several numbers yields several rows.
        Cursor cursor = resolver.query(uri,
                projections, null, null, null);
        while (cursor.moveToNext()) {
            //1. 获取"电话号码"
            String phone =
                    cursor.getString(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            if (!phone.isEmpty()) {
                // Strips every non-digit character. For example, "138 0013 8000" becomes
                // "13800138000" and is kept, while "+86 138-0013-8000" becomes "8613800138000",
                // which has 13 digits and is dropped by the check below.
                phone = phone.replaceAll("[^0-9]", "");
            }

            //只保留以1开头的11位手机号
            if (phone.length() != 11 || !phone.startsWith("1")) {
                continue;
            }
            //2.获取联系人姓名
            String name = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            ContactInfoBean contact = new ContactInfoBean(name, phone);

            phoneList.add(contact);
        }
        cursor.close();
        return phoneList;
    }

    public static void setContracts(ArrayList<ContactInfoBean> contactInfoBeans) {
        // Clearing first means a null or empty argument leaves the holder empty instead of keeping
        // the previous contacts.
        if (INTENT_CONTRACTS != null) {
            INTENT_CONTRACTS.clear();
        }
        if (contactInfoBeans == null || contactInfoBeans.size() <= 0) {
            return;
        }
        if (INTENT_CONTRACTS == null) {
            INTENT_CONTRACTS = new ArrayList<>();
        }
        INTENT_CONTRACTS.clear();
        // Copies the elements, so later changes to the caller's list do not reach the holder,
        // though the bean objects themselves are shared.
        INTENT_CONTRACTS.addAll(contactInfoBeans);
    }


    /**
     * Returns the live list, which is null before any non-empty set and after releaseContracts.
     */
    public static ArrayList<ContactInfoBean> getContracts() {
        return INTENT_CONTRACTS;
    }

    public static void releaseContracts() {
        if (INTENT_CONTRACTS != null) {
            INTENT_CONTRACTS.clear();
        }
        INTENT_CONTRACTS = null;
    }
}
