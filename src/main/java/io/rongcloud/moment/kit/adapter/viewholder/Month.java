package io.rongcloud.moment.kit.adapter.viewholder;

/**
 * Month names for the moments header, by the two-digit month TimeUtils.getDateMonth gives.
 */
public class Month {
    private static final String[] NAMES = {"一月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "十一月", "十二月"};

    /**
     * "01" to "12" give the month's name; anything else is given back as it is.
     */
    public static String valueOf(String month) {
        try {
            // Leading zeros don't matter: "01" and "1" both give index 0. A null month throws
            // inside the try and is returned as null.
            int index = Integer.parseInt(month.trim()) - 1;
            if (index >= 0 && index < NAMES.length) {
                return NAMES[index];
            }
        } catch (RuntimeException e) {
            // not a month number
        }
        return month;
    }
}
