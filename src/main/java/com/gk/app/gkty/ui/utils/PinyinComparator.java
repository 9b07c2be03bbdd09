package com.gk.app.gkty.ui.utils;

import com.gk.app.gkty.bean.GktyContactBean;

import java.util.Comparator;

/**
 * Orders contacts for an alphabetical list: "@" entries first, "#" entries last and all others in
 * between, with each group sorted by uppercase pinyin.
 */
public class PinyinComparator implements Comparator<GktyContactBean> {

    @Override
    public int compare(GktyContactBean o1, GktyContactBean o2) {
        // Two "#" entries, or two "@" entries, sort among themselves by uppercase pinyin.
        if ((o1.getFirstLetter().equals("#") && o2.getFirstLetter().equals("#"))
                || (o1.getFirstLetter().equals("@") && o2.getFirstLetter().equals("@"))) {
            return o1.getPinyin().toUpperCase().compareTo(o2.getPinyin().toUpperCase());
        }
        // Reached only when the two letters are not both "@" or both "#". For example, ("@", "#")
        // returns -1 here, while ("#", "@") falls through and returns 1 at the next check.
        if (o1.getFirstLetter().equals("@") || o2.getFirstLetter().equals("#")) {
            return -1;
        }
        if (o1.getFirstLetter().equals("#") || o2.getFirstLetter().equals("@")) {
            return 1;
        } else {
            return o1.getPinyin().toUpperCase().compareTo(o2.getPinyin().toUpperCase());
        }
    }

}
