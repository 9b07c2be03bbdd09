/*
 * Lets the user switch notification quiet hours on or off and choose their start and end times.
 * onCreate reads the stored on/off flag from SettingTask, sets the switch to it and shows or hides
 * the time rows to match. Turning the switch on, or picking a time in the TimePickerDialog, sends
 * the current start and end strings to RongIM as a start time plus a span in minutes. Turning it
 * off removes quiet hours through RongIM. SettingTask is updated only inside the success
 * callbacks, so it records the last range RongIM accepted.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Date;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.SettingTask;
import cn.rongcloud.rce.lib.utils.DateUtils;
import cn.rongcloud.widget.ListItemSwitchButton;
import cn.rongcloud.widget.ListItemTextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class SetNotificationQuiteHoursActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private LinearLayout llQuiteHoursTime;
    private ListItemSwitchButton lisBtnNotificationQuiteHours;
    private ListItemTextView livQuiteHoursStartTime, livQuiteHoursEndTime;
    /**
     * Shared by the detail rows, the picker's starting value and setNotificationQuiteHours. They
     * are null until setQuiteHoursTimeContent first runs, and the picker callback overwrites them.
     */
    private String quiteHoursStartTime;
    private String quiteHoursEndTime;
    /**
     * Both times are parsed with this pattern, and getDaysTime produces strings in the same shape.
     */
    private static final String TIME_FORMAT = "HH:mm:ss";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_set_notification_quite_hours);
        llQuiteHoursTime = findViewById(R.id.ll_notification_quite_hours_time);
        lisBtnNotificationQuiteHours = findViewById(R.id.lisBtn_notification_quite_hours);
        livQuiteHoursStartTime = findViewById(R.id.liv_notification_quite_hours_start);
        livQuiteHoursEndTime = (ListItemTextView) findViewById(R.id.liv_notification_quite_hours_end);
        livQuiteHoursStartTime.setOnClickListener(this);
        livQuiteHoursEndTime.setOnClickListener(this);
        lisBtnNotificationQuiteHours.setSwitchButtonChangedListener(this);
        // The stored flag decides the initial switch state and whether the time rows start
        // visible.
        boolean isOpenNotificationQuiteHours = SettingTask.getInstance().openNotificationQuietHours();
        lisBtnNotificationQuiteHours.setCheckedImmediately(isOpenNotificationQuiteHours);
        setQuiteHourTimeVisibility(isOpenNotificationQuiteHours);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning on reloads the stored or default times and tries to apply them at once; turning
        // off hides the rows and removes quiet hours but leaves the cached strings in place.
        if (isChecked) {
            setQuiteHourTimeVisibility(true);
            setNotificationQuiteHours();
        } else {
            setQuiteHourTimeVisibility(false);
            removeNotificationQuiteHours();
        }
    }

    private void setQuiteHourTimeVisibility(boolean isOpenNotificationQuiteHours) {
        if (isOpenNotificationQuiteHours) {
            llQuiteHoursTime.setVisibility(View.VISIBLE);
            // The text is reloaded every time the rows are shown, so a picked time that was
            // rejected is replaced by the stored value when the switch is turned off and on again.
            setQuiteHoursTimeContent();
        } else {
            llQuiteHoursTime.setVisibility(View.GONE);
        }
    }

    private void setQuiteHoursTimeContent() {
        quiteHoursStartTime = SettingTask.getInstance().getNotificationQuiteHoursStartTime();
        quiteHoursEndTime = SettingTask.getInstance().getNotificationQuiteHoursEndTime();
        // An empty stored value falls back to the default times in the string resources, so the
        // picker and the span check always have a value to work with.
        if (TextUtils.isEmpty(quiteHoursStartTime)) {
            quiteHoursStartTime = getString(R.string.rce_notification_quite_hours_start_time);
        }
        if (TextUtils.isEmpty(quiteHoursEndTime)) {
            quiteHoursEndTime = getString(R.string.rce_notification_quite_hours_end_time);
        }
        livQuiteHoursStartTime.setDetail(quiteHoursStartTime);
        livQuiteHoursEndTime.setDetail(quiteHoursEndTime);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.liv_notification_quite_hours_start) {
            showTimerPickerDialog(true);
        } else if (v.getId() == R.id.liv_notification_quite_hours_end) {
            showTimerPickerDialog(false);
        }
    }

    private void showTimerPickerDialog(final boolean isQuiteHoursStartTime) {
        String quiteHours = isQuiteHoursStartTime ? quiteHoursStartTime : quiteHoursEndTime;
        int hour = 0;
        int minute = 0;
        // Parsing reads the hour from characters 0–1 and the minute from 3–4; for example,
        // "22:30:00" gives hour 22 and minute 30, and an empty string opens the picker at 00:00.
        if (!TextUtils.isEmpty(quiteHours)) {
            hour = Integer.parseInt(quiteHours.substring(0, 2));
            minute = Integer.parseInt(quiteHours.substring(3, 5));
        }
        // The final true selects 24-hour mode, matching the HH hour field.
        TimePickerDialog timePickerDialog = new TimePickerDialog(SetNotificationQuiteHoursActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String daysTime = getDaysTime(hourOfDay, minute);
                if (isQuiteHoursStartTime) {
                    quiteHoursStartTime = daysTime;
                    livQuiteHoursStartTime.setDetail(quiteHoursStartTime);
                } else {
                    quiteHoursEndTime = daysTime;
                    livQuiteHoursEndTime.setDetail(quiteHoursEndTime);
                }
                // Every pick re-applies the whole range, so a new start time is sent together with
                // the existing end time.
                setNotificationQuiteHours();
            }
        }, hour, minute, true);
        timePickerDialog.show();
    }

    private void setNotificationQuiteHours() {
        Date date1 = DateUtils.stringToDate(quiteHoursStartTime, TIME_FORMAT);
        Date date2 = DateUtils.stringToDate(quiteHoursEndTime, TIME_FORMAT);
        final long spansTime = DateUtils.compareMin(date1, date2);
        // The span must lie strictly between 0 and 1440 minutes (24 × 60); anything else shows a
        // prompt and returns before RongIM or SettingTask is touched.
        if (spansTime <= 0 || spansTime >= 24 * 60) {
            Toast.makeText(this, R.string.rce_notification_quite_hours_set_prompt, Toast.LENGTH_SHORT).show();
            return;
        }
        RongIM.getInstance().setNotificationQuietHours(quiteHoursStartTime, (int) spansTime, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // Local settings change only after RongIM reports success. On error, the rows
                // still show the picked times but nothing is saved.
                SettingTask.getInstance().updateNotificationQuiteHours(quiteHoursStartTime, (int) spansTime);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                //设置失败
            }
        });
    }


    private void removeNotificationQuiteHours() {
        RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // A null start and a span of 0 record the disabled state in SettingTask.
                SettingTask.getInstance().updateNotificationQuiteHours(null, 0);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                //删除失败
            }
        });
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        View actionbarView = actionBar.setActionBar(R.layout.rce_actionbar_option_text);
        ImageButton imgbtnBack = actionbarView.findViewById(R.id.imgbtn_custom_nav_back);
        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvActionbarTitle = actionbarView.findViewById(R.id.tv_custom_nav_title);
        tvActionbarTitle.setText(R.string.rce_notification_quite_hours);
    }

    /**
     * Zero-pads the hour and minute when they are below 10 and adds ":00" seconds to match
     * TIME_FORMAT. The four branches cover each padded/unpadded pair: (7, 5) gives "07:05:00", (9,
     * 30) gives "09:30:00", (13, 4) gives "13:04:00", and (13, 45) gives "13:45:00".
     */
    private String getDaysTime(int hours, int minute) {
        String m = "0" + hours, s = "0" + minute;
        if (hours < 10 && minute >= 10) {
            return m + ":" + minute + ":" + "00";
        } else if (minute < 10 && hours >= 10) {
            return hours + ":" + s + ":" + "00";
        } else if (hours < 10 && minute < 10) {
            return m + ":" + s + ":" + "00";
        } else {
            return hours + ":" + minute + ":" + "00";
        }
    }
}
