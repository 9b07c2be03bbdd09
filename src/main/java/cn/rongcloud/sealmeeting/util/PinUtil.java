package cn.rongcloud.sealmeeting.util;

import android.content.Context;
import android.text.TextUtils;

import cn.rongcloud.sealmeetingkit.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PinUtil {
    private static final String COMMA = "，";
    public static final String SHARE_TIME_FORMAT = "yyyy/MM/dd HH:mm";
    public static final String SIMPLE_DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";
    private static final String START_PREFIX = "-";
    private static final String LINE_PREFIX = "\n";
    private static final String START_MEETING = "meeting://";

    public static String createPinContent(Context context, String title, String startTime, String keepTime, String password, String meetingNum, String meetingId) {
        // When the start time equals the localized "now" string, it is replaced with the current
        // time in SIMPLE_DATE_FORMAT, which includes seconds, unlike SHARE_TIME_FORMAT.
        if (context.getResources().getString(R.string.meeting_now).equals(startTime)) {
            Date currentTime = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat(SIMPLE_DATE_FORMAT, Locale.CHINA);
            startTime = formatter.format(currentTime);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("PIN的内容：");
        sb.append(context.getResources().getString(R.string.meeting_pin_content_title));
        sb.append(LINE_PREFIX);

        sb.append("会议主题：");
        sb.append(title);
        sb.append(LINE_PREFIX);

        sb.append("开始时间：");
        sb.append(startTime);
        sb.append(LINE_PREFIX);

        // keepTime must not be null. A value starting with "-", such as "-30", leaves out the
        // whole duration line.
        if (!keepTime.startsWith(START_PREFIX)) {
            sb.append("持续时间：");
            sb.append(keepTime);
            sb.append(LINE_PREFIX);
        }

        // A null or empty password leaves out the password line.
        if (!TextUtils.isEmpty(password)) {
            sb.append("入会密码：");
            sb.append(password);
            sb.append(LINE_PREFIX);
        }

        sb.append("会议号：");
        sb.append(meetingNum);
        sb.append(LINE_PREFIX);

        sb.append("会议链接：");
        sb.append(START_MEETING);
        sb.append(meetingId);
        sb.append(COMMA);
        sb.append("点击链接可直接参会。");
        sb.append(LINE_PREFIX);
        return sb.toString();
    }
}
