/*
 * Static wrappers over MMKV where every call names a store: getMMKV opens or reuses the MMKV
 * instance for that ID, the put methods encode a value under a key, the remove methods delete
 * entries, the get methods decode with a caller default, and clear empties the store. MMKV must be
 * initialized before any of these methods runs.
 */
package com.dorvarex.lib.config.platform.utils;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public class MmkvUtil {

    /**
     * The ID selects a separate store, so a value written under one fileName is not seen when read
     * with another.
     */
    private static MMKV getMMKV(String fileName) {
        return MMKV.mmkvWithID(fileName);
    }

    /**
     * E area
     */

    /**
     * 存布尔值
     */
    public static void putBoolean(String fileName, String key, boolean value) {
        // Each put writes straight to the instance looked up for this call; this class caches no
        // instance.
        MMKV mmkv = getMMKV(fileName);
        mmkv.encode(key, value);
    }

    /**
     * 存整型值
     */
    public static void putInt(String fileName, String key, int value) {
        MMKV mmkv = getMMKV(fileName);
        mmkv.encode(key, value);
    }

    /**
     * 存长整型值
     */
    public static void putLong(String fileName, String key, long value) {
        MMKV mmkv = getMMKV(fileName);
        mmkv.encode(key, value);
    }

    /**
     * 存浮点类型
     */
    public static void putFloat(String fileName, String key, float value) {
        MMKV mmkv = getMMKV(fileName);
        mmkv.encode(key, value);
    }

    /**
     * 存双精度浮点类型
     */
    public static void putDouble(String fileName, String key, double value) {
        MMKV mmkv = getMMKV(fileName);
        mmkv.encode(key, value);
    }

    /**
     * 存字符数组
     */
    public static void putByteArray(String fileName, String key, byte[] value) {
        MMKV mmkv = getMMKV(fileName);
        mmkv.encode(key, value);
    }

    /**
     * 存字符串
     */
    public static void putString(String fileName, String key, String value) {
        MMKV mmkv = getMMKV(fileName);
        mmkv.encode(key, value);
    }

    /**
     * 存字符串集合
     */
    public static void putStringSet(String fileName, String key, Set<String> value) {
        MMKV mmkv = getMMKV(fileName);
        // The set is stored as a whole value under key and read back whole by getStringSet.
        mmkv.encode(key, value);
    }

    /**
     * 序列化对象写入
     */
    public static void putParcelable(String fileName, String key, Parcelable value) {
        MMKV mmkv = getMMKV(fileName);
        mmkv.encode(key, value);
    }


    /**
     * R area
     */

    /**
     * 移除指定key 存储信息
     */
    public static void removeKey(String fileName, String key) {
        // Deletes the entry for key in this store only.
        getMMKV(fileName).remove(key);
    }

    /**
     * 移除指定key 存储信息
     */
    public static void removeValue(String fileName, String key) {
        getMMKV(fileName).removeValueForKey(key);
    }

    /**
     * 移除多个对应 key value
     */
    public static void removeValues(String fileName, String[] key) {
        // Deletes all the listed keys from the same store in one call.
        getMMKV(fileName).removeValuesForKeys(key);
    }

    /**
     * 指定key 是否在存在
     */
    public static void containsKey(String fileName, String key) {
        getMMKV(fileName).containsKey(key);
    }


    /**
     * D area
     */

    /**
     * 取布尔值
     */
    public static boolean getBoolean(String fileName, String key, boolean defaultValue) {
        // Each getter returns defaultValue when key has no entry, so getInt(f, "count", 0) on a
        // fresh store gives 0.
        return getMMKV(fileName).decodeBool(key, defaultValue);
    }

    /**
     * 取整型值
     */
    public static int getInt(String fileName, String key, int defaultValue) {
        return getMMKV(fileName).decodeInt(key, defaultValue);
    }


    /**
     * 取长整型值
     */
    public static long getLong(String fileName, String key, long defaultValue) {
        return getMMKV(fileName).decodeLong(key, defaultValue);
    }


    /**
     * 取浮点类型
     */
    public static float getFloat(String fileName, String key, float defaultValue) {
        return getMMKV(fileName).decodeFloat(key, defaultValue);
    }

    /**
     * 取双精度浮点类型
     */
    public static double getDouble(String fileName, String key, double defaultValue) {
        return getMMKV(fileName).decodeDouble(key, defaultValue);
    }


    /**
     * 取字符数组
     */
    public static byte[] getBytes(String fileName, String key, byte[] defaultValue) {
        // The byte array is stored as a whole value under key, so this returns defaultValue when
        // nothing was written there.
        return getMMKV(fileName).decodeBytes(key, defaultValue);
    }


    /**
     * 取字符串
     */
    public static String getString(String fileName, String key, String defaultValue) {
        return getMMKV(fileName).decodeString(key, defaultValue);
    }


    /**
     * 取字符串集合
     */
    public static Set<String> getStringSet(String fileName, String key, Set<String> defaultValue) {
        return getMMKV(fileName).decodeStringSet(key, defaultValue);
    }


    /**
     * 反序列化对象读取
     */
    public static <T extends Parcelable> T getParcelable(String fileName, String key, Class<T> tClass) {
        // Unlike the other getters there is no default: tClass tells MMKV which type to rebuild,
        // and a missing key yields null.
        return getMMKV(fileName).decodeParcelable(key, tClass);
    }


    /**
     * C area
     */

    /**
     * 删除所有数据，需要慎重
     */
    public static void clear(String fileName) {
        // Removes every key in the named store only; stores under other fileName values stay
        // untouched.
        getMMKV(fileName).clearAll();
    }
}
