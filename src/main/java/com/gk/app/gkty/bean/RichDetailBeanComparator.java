/*
 * Orders rich-content items so video entries come before image entries. Any other pair, including
 * items whose type is null, compares equal, so a stable sort keeps their existing relative order.
 */
package com.gk.app.gkty.bean;

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean;

import java.util.Comparator;

public class RichDetailBeanComparator implements Comparator<RichDetailBean> {

    @Override
    public int compare(RichDetailBean o1, RichDetailBean o2) {
        if ("img".equals(o1.getType()) && "video".equals(o2.getType())) {
            return 1;
        }
        if ("video".equals(o1.getType()) && "img".equals(o2.getType())) {
            return -1;
        }
        return 0;
    }

}
