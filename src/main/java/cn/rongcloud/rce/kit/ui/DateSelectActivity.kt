/*
 * Shows a day picker, turns the tapped day into milliseconds, posts that value on the default
 * EventBus and closes, so any subscriber registered on that bus receives the result. Going back
 * posts nothing, so a subscriber cannot tell a cancel from no event at all.
 */
package cn.rongcloud.rce.kit.ui

import android.os.Bundle
import android.widget.ImageButton

import cn.rongcloud.rce.kit.R
import cn.rongcloud.rce.kit.ui.widget.calendarview.DatePickerController
import cn.rongcloud.rce.kit.ui.widget.calendarview.DayPickerView

import com.dorvarex.lib.config.platform.utils.DateUtil

import io.rong.imkit.agk.base.BaseGkRceFragmentActivity

import org.greenrobot.eventbus.EventBus

class DateSelectActivity : BaseGkRceFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_date_select)

        findViewById<DayPickerView>(R.id.pickerView).apply {
            setController(object : DatePickerController() {

                override fun onDayOfMonthSelected(year: Int, month: Int, day: Int) {
                    // The code adds 1 to month, treating the picker's month as zero-based: month 0
                    // becomes "1". Parts are not zero-padded, so DateUtil must accept one-digit
                    // fields.
                    val date = "$year-${month + 1}-$day"
                    val pattern =
                        DateUtil.PATTERN_yyyyMMdd
                    val mills = DateUtil.getMillsFromStr(date, pattern)
                    // Posted before finish(), so a subscriber gets the value while this screen is
                    // still closing.
                    EventBus.getDefault().post(mills)
                    finish()
                }

                // The picker offers no year before 2018.
                override fun getMinYear(): Int {
                    return 2018
                }
            })
        }
        findViewById<ImageButton>(R.id.imgbtn_nav_back).setOnClickListener { finish() }

    }

}
