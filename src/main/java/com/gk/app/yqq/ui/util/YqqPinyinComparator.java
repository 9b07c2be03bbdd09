/*
 * Sorts contacts so a firstLetter of "@" goes first and "#" goes last; every other pair, including
 * two "@" or two "#", falls through to a plain String comparison of pinyin.
 */
package com.gk.app.yqq.ui.util;

import com.dorvarex.lib.sdk.utils.contracttool.ContactInfoBean;

import java.util.Comparator;

public class YqqPinyinComparator implements Comparator<ContactInfoBean> {

    @Override
    public int compare(ContactInfoBean lhs, ContactInfoBean rhs) {

        // Mixed pairs resolve here: "@" against "#" returns -1, and "#" against "@" reaches the
        // next branch and returns 1.
        if ((lhs.firstLetter.equals("@") && !rhs.firstLetter.equals("@"))
                || (rhs.firstLetter.equals("#") && !lhs.firstLetter.equals("#"))) {
            return -1;
        } else if ((lhs.firstLetter.equals("#") && !rhs.firstLetter.equals("#"))
                || (rhs.firstLetter.equals("@") && !lhs.firstLetter.equals("@"))) {
            return 1;
        } else {
            return lhs.pinyin.compareTo(rhs.pinyin);
        }
    }

}
