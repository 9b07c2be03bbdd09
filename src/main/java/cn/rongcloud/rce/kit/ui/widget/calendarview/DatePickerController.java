package cn.rongcloud.rce.kit.ui.widget.calendarview;

import java.util.Calendar;

/**
 * 日期控制器
 */
public abstract class DatePickerController {

    /**
     * 选中某天
     *
     * @param day   天
     * @param month 月
     * @param year  年
     */
    public abstract void onDayOfMonthSelected(int day, int month, int year);

    /**
     * 起始年
     *
     * @return 起始年
     */
    public abstract int getMinYear();

    /**
     * 结束年
     *
     * @return 结束年
     */
    protected int getMaxYear() {
        // The current year from the default time zone and locale, so the range ends this year
        // unless a subclass overrides it.
        Calendar today = Calendar.getInstance();
        return today.get(Calendar.YEAR);
    }
}
