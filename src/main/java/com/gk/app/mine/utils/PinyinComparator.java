/*
 * Orders contact cards by their first-letter key and pinyin: entries keyed "@" sort before all
 * others, entries keyed "#" sort after all others, and entries within the same group sort by
 * case-insensitive pinyin.
 */
package com.gk.app.mine.utils;

import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserCardCaseBean;

import java.util.Comparator;

/**
 * 首字母比较
 */
public class PinyinComparator implements Comparator<UserCardCaseBean> {
    @Override
    public int compare(UserCardCaseBean o1, UserCardCaseBean o2) {

        // Two entries in the same special group fall back to pinyin order, so "@" and "#" entries
        // stay sorted among themselves.
        if ((o1.getFirstLetter().equals("#") && o2.getFirstLetter().equals("#"))
                || (o1.getFirstLetter().equals("@") && o2.getFirstLetter().equals("@"))) {
            return o1.getPinyin().toUpperCase().compareTo(o2.getPinyin().toUpperCase());
        } else if (o1.getFirstLetter().equals("@") || o2.getFirstLetter().equals("#")) {
            // Either o1 is "@" or o2 is "#", so o1 goes first; for example, "@" against "A"
            // returns -1.
            return -1;
        } else if (o1.getFirstLetter().equals("#") || o2.getFirstLetter().equals("@")) {
            return 1;
        } else {
            return o1.getPinyin().toUpperCase().compareTo(o2.getPinyin().toUpperCase());
        }
    }
}
