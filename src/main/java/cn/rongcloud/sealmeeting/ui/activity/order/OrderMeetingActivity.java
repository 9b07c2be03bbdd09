/*
 * Lets the user enter a subject, a password and a live flag, pick start and end times, and submit
 * them to the view model. The two Calendar fields hold the times: the pickers write into them, and
 * showTimes renders them as text and caches their millis. The submit button sends the rendered
 * text. When the view model's LiveData delivers a non-null result, an OrderSuccessEvent is posted
 * on the default EventBus and the screen closes.
 */
package cn.rongcloud.sealmeeting.ui.activity.order;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.sealmeeting.base.BaseSealMeetingActivity;
import cn.rongcloud.sealmeeting.base.Event;
import cn.rongcloud.sealmeeting.base.factory.CommonViewModelFactory;
import cn.rongcloud.sealmeetingkit.R;
import cn.rongcloud.sealmeetingkit.databinding.ActivityOrderMeetingBinding;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Scheduling a meeting (预约会议): subject, start and end time (picked with the date and time
 * pickers), password and live broadcast; "预约" schedules it, and the main screen is told.
 */
public class OrderMeetingActivity extends BaseSealMeetingActivity {

    /**
     * Default meeting length: 60 × 60 × 1000 = 3,600,000 ms, which is one hour.
     */
    private static final long DEFAULT_LENGTH = 60 * 60 * 1000L;

    /**
     * A fixed pattern and locale give the shown and submitted times one stable form:
     * year-month-day and 24-hour hour:minute, without seconds.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private ActivityOrderMeetingBinding dataOrderBinding;
    private OrderMeetingViewModel orderMeetingViewModel;
    private final Calendar startTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataOrderBinding = DataBindingUtil.setContentView(this, R.layout.activity_order_meeting);
        orderMeetingViewModel = new ViewModelProvider(this, new CommonViewModelFactory()).get(OrderMeetingViewModel.class);
        dataOrderBinding.setLifecycleOwner(this);

        // Start defaults to 30 minutes from now with seconds zeroed; milliseconds are left
        // unchanged. End is start plus one hour, so a start of 10:20 gives an end of 11:20.
        startTime.add(Calendar.MINUTE, 30);
        startTime.set(Calendar.SECOND, 0);
        endTime.setTimeInMillis(startTime.getTimeInMillis() + DEFAULT_LENGTH);
        showTimes();

        dataOrderBinding.ivBack.setOnClickListener(v -> finish());
        dataOrderBinding.tvStartTime.setOnClickListener(v -> pick(startTime));
        dataOrderBinding.tvEndTime.setOnClickListener(v -> pick(endTime));
        // The times are sent as the text of the two views, in the format above, not as Calendar
        // millis. The password and subject are sent as typed.
        dataOrderBinding.btnOrder.setOnClickListener(v -> orderMeetingViewModel.orderMeeting(
                dataOrderBinding.etTitle.getText().toString(),
                dataOrderBinding.tvStartTime.getText().toString(),
                dataOrderBinding.tvEndTime.getText().toString(),
                "",
                dataOrderBinding.etPassword.getText().toString(),
                dataOrderBinding.swLive.isChecked(),
                new ArrayList<>()));
        // A null value is ignored and the screen stays open. Only a non-null result posts the
        // event and finishes the screen.
        orderMeetingViewModel.getNetStateLiveData().observe(this, scheduleRepo -> {
            if (scheduleRepo != null) {
                EventBus.getDefault().post(new Event.OrderSuccessEvent());
                finish();
            }
        });
    }

    /**
     * Two-step picker that edits the given Calendar in place. The date dialog sets year, month and
     * day, then opens a time dialog seeded from the same Calendar. showTimes runs only after a
     * time is chosen, so cancelling the time dialog keeps the new date in the Calendar but leaves
     * it off the screen and out of the cache. Picking a start does not move the end.
     */
    private void pick(final Calendar target) {
        new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            target.set(year, month, dayOfMonth);
            new TimePickerDialog(this, (timeView, hourOfDay, minute) -> {
                target.set(Calendar.HOUR_OF_DAY, hourOfDay);
                target.set(Calendar.MINUTE, minute);
                showTimes();
            }, target.get(Calendar.HOUR_OF_DAY), target.get(Calendar.MINUTE), true).show();
        }, target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Refreshes both labels and writes both times, in millis, to CacheManager, so the cache
     * matches the Calendars after onCreate and after each completed pick.
     */
    private void showTimes() {
        dataOrderBinding.tvStartTime.setText(format.format(startTime.getTime()));
        dataOrderBinding.tvEndTime.setText(format.format(endTime.getTime()));
        CacheManager.getInstance().cacheMeetingStartTime(startTime.getTimeInMillis());
        CacheManager.getInstance().cacheMeetingEndTime(endTime.getTimeInMillis());
    }
}
