// Stand-in for CalendarView 3.7.x (com.haibin.calendarview), written from the app's calls.
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;

/** Chinese lunar dates, computed with ICU's ChineseCalendar. */
final class LunarCalendar {
    private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八",
            "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    private LunarCalendar() {
    }

    /**
     * The library computes lunar text from its own tables. Here it comes from android.icu, which
     * needs API 24 or later, and any failure gives empty text.
     */
    static String lunarText(int year, int month, int day) {
        if (year <= 0 || month <= 0 || day <= 0) {
            return "";
        }
        try {
            GregorianCalendar solar = new GregorianCalendar(year, month - 1, day);
            ChineseCalendar lunar = new ChineseCalendar(solar.getTime());
            int lunarMonth = lunar.get(ChineseCalendar.MONTH);
            int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
            boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
            if (lunarDay == 1) {
                return (leap ? "闰" : "") + MONTHS[lunarMonth];
            }
            return DAYS[lunarDay - 1];
        } catch (Throwable t) {
            return "";
        }
    }
}
