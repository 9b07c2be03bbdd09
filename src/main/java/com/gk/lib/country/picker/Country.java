/*
 * Turns the fixed TABLE of 23 rows into Country objects held in one static list shared by the
 * process. load rebuilds that list for a language, and getAll hands out a read-only copy. Both are
 * synchronized on the class, so a read never sees a half-built list. The language decides the name
 * shown and the key returned as the PyEntity pinyin: the English name lowercased for ENGLISH, and
 * the pinyin column for both Chinese variants.
 */
package com.gk.lib.country.picker;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A country/region with its phone calling code. {@link #load} fills the list in the chosen language; the
 * picker shows {@link #getAll()}.
 */
public class Country implements PyEntity {

    /** code, ISO, simplified Chinese, traditional Chinese, English, pinyin */
    private static final String[][] TABLE = {
            {"86", "CN", "中国大陆", "中國大陸", "China", "zhongguodalu"},
            {"852", "HK", "中国香港", "中國香港", "Hong Kong", "zhongguoxianggang"},
            {"853", "MO", "中国澳门", "中國澳門", "Macao", "zhongguoaomen"},
            {"886", "TW", "中国台湾", "中國台灣", "Taiwan", "zhongguotaiwan"},
            {"1", "US", "美国", "美國", "United States", "meiguo"},
            {"1", "CA", "加拿大", "加拿大", "Canada", "jianada"},
            {"44", "GB", "英国", "英國", "United Kingdom", "yingguo"},
            {"81", "JP", "日本", "日本", "Japan", "riben"},
            {"82", "KR", "韩国", "韓國", "South Korea", "hanguo"},
            {"65", "SG", "新加坡", "新加坡", "Singapore", "xinjiapo"},
            {"60", "MY", "马来西亚", "馬來西亞", "Malaysia", "malaixiya"},
            {"66", "TH", "泰国", "泰國", "Thailand", "taiguo"},
            {"84", "VN", "越南", "越南", "Vietnam", "yuenan"},
            {"63", "PH", "菲律宾", "菲律賓", "Philippines", "feilvbin"},
            {"62", "ID", "印度尼西亚", "印度尼西亞", "Indonesia", "yindunixiya"},
            {"91", "IN", "印度", "印度", "India", "yindu"},
            {"61", "AU", "澳大利亚", "澳大利亞", "Australia", "aodaliya"},
            {"64", "NZ", "新西兰", "紐西蘭", "New Zealand", "xinxilan"},
            {"49", "DE", "德国", "德國", "Germany", "deguo"},
            {"33", "FR", "法国", "法國", "France", "faguo"},
            {"39", "IT", "意大利", "義大利", "Italy", "yidali"},
            {"34", "ES", "西班牙", "西班牙", "Spain", "xibanya"},
            {"7", "RU", "俄罗斯", "俄羅斯", "Russia", "eluosi"},
    };

    /**
     * Shared by all callers; it is only changed inside the synchronized load.
     */
    private static final List<Country> ALL = new ArrayList<>();

    /**
     * Calling code without the plus sign, parsed from TABLE's first column; locale holds the ISO
     * code from the second.
     */
    public final int code;
    public final String locale;
    public final String name;
    private final String pinyin;

    public Country(int code, String locale, String name, String pinyin) {
        this.code = code;
        this.locale = locale;
        this.name = name;
        this.pinyin = pinyin;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getLocale() {
        return locale;
    }

    @Override
    public String getPinyin() {
        return pinyin;
    }

    /** Fills the country list with names in the given language. */
    public static synchronized void load(Context context, Language language) throws IOException {
        // Clearing first makes a second load replace the list rather than append to it: 23
        // entries, not 46.
        ALL.clear();
        for (String[] row : TABLE) {
            String name;
            String key;
            switch (language) {
                case ENGLISH:
                    name = row[4];
                    // English rows have no pinyin, so the lowercased name is the key, as in
                    // "United States" to "united states".
                    key = row[4].toLowerCase();
                    break;
                case TRADITIONAL_CHINESE:
                    name = row[3];
                    key = row[5];
                    break;
                // SIMPLIFIED_CHINESE lands here, with the simplified name and the pinyin column.
                default:
                    name = row[2];
                    key = row[5];
                    break;
            }
            // Entries keep TABLE order; codes can repeat, as US and CA both parse to 1.
            ALL.add(new Country(Integer.parseInt(row[0]), row[1], name, key));
        }
    }

    /** The loaded countries (simplified Chinese when nothing was loaded). */
    public static synchronized List<Country> getAll() {
        // With nothing loaded, getAll loads simplified Chinese with a null context and ignores the
        // IOException.
        if (ALL.isEmpty()) {
            try {
                load(null, Language.SIMPLIFIED_CHINESE);
            } catch (IOException ignored) {
            }
        }
        // A snapshot: a later load does not change lists already handed out, and callers cannot
        // change ALL through it.
        return Collections.unmodifiableList(new ArrayList<>(ALL));
    }

    @Override
    public String toString() {
        // Name, a space, a plus sign and the code, as in "Canada +1" after an English load.
        return name + " +" + code;
    }
}
