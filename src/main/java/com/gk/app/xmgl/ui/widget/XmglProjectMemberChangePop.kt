/*
 * Bottom sheet for picking one of three member types, 1 to 3, held in userType. On open, it marks
 * the matching radio button and highlights the matching label. Each radio listener sets userType,
 * unchecks the other two buttons and calls changeView to move the highlight. tvSure hands the
 * current userType to function and closes the sheet; tvCancel closes it without calling function.
 */
package com.gk.app.xmgl.ui.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import com.gk.app.xmgl.R
import com.lxj.xpopup.core.BottomPopupView

class XmglProjectMemberChangePop(
    val activity: Context,
    var userType:Int?,
    val function: (userType:Int?) -> Unit
) :
    BottomPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.xmgl_pop_project_member_change
    }

    override fun onCreate() {
        super.onCreate()

        // Highlight first so the labels match the starting type before any user input.
        changeView(userType)

        // A null userType, or any value other than 1 to 3, leaves every button unchecked and every
        // label in the default color.
        when (userType) {
            1 -> {
                findViewById<AppCompatRadioButton>(R.id.rb1).isChecked = true
            }
            2 -> {
                findViewById<AppCompatRadioButton>(R.id.rb2).isChecked = true
            }
            3 -> {
                findViewById<AppCompatRadioButton>(R.id.rb3).isChecked = true
            }
        }

        // Only react to changes made by the user, not to programmatic unchecking
        findViewById<AppCompatRadioButton>(R.id.rb1).setOnCheckedChangeListener { buttonView, isChecked ->
            if(!buttonView.isPressed){
                return@setOnCheckedChangeListener
            }
            // The other two buttons are cleared by hand so only one stays checked; their own
            // listeners return early because they are not being pressed.
            findViewById<AppCompatRadioButton>(R.id.rb2).isChecked = false
            findViewById<AppCompatRadioButton>(R.id.rb3).isChecked = false

            // Updated only here in the listeners, so confirming without a tap returns the value
            // the sheet was opened with, which may be null.
            userType=1

            changeView(userType)
        }

        findViewById<AppCompatRadioButton>(R.id.rb2).setOnCheckedChangeListener { buttonView, isChecked ->
            if(!buttonView.isPressed){
                return@setOnCheckedChangeListener
            }
            findViewById<AppCompatRadioButton>(R.id.rb1).isChecked = false
            findViewById<AppCompatRadioButton>(R.id.rb3).isChecked = false

            userType=2

            changeView(userType)
        }

        findViewById<AppCompatRadioButton>(R.id.rb3).setOnCheckedChangeListener { buttonView, isChecked ->
            if(!buttonView.isPressed){
                return@setOnCheckedChangeListener
            }
            findViewById<AppCompatRadioButton>(R.id.rb2).isChecked = false
            findViewById<AppCompatRadioButton>(R.id.rb1).isChecked = false

            userType=3

            changeView(userType)
        }

        findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }

        findViewById<AppCompatTextView>(R.id.tvSure).setOnClickListener {
            // Example: opened with 2, user taps rb3, confirm sends 3; user taps nothing, confirm
            // sends 2.
            function.invoke(userType)
            dismiss()
        }
    }

    /**
     * Resets all three labels to the default color, then recolors only the one for userType; any
     * other value leaves all three in the default color.
     */
    private fun changeView(userType:Int?) {
        findViewById<AppCompatTextView>(R.id.tv1).setTextColor(resources.getColor(R.color.common_color_FF29313D))
        findViewById<AppCompatTextView>(R.id.tv2).setTextColor(resources.getColor(R.color.common_color_FF29313D))
        findViewById<AppCompatTextView>(R.id.tv3).setTextColor(resources.getColor(R.color.common_color_FF29313D))
        when (userType) {
            1 -> {
                findViewById<AppCompatTextView>(R.id.tv1).setTextColor(resources.getColor(R.color.common_color_FF4F77FA))
            }
            2 -> {
                findViewById<AppCompatTextView>(R.id.tv2).setTextColor(resources.getColor(R.color.common_color_FF4F77FA))
            }
            3 -> {
                findViewById<AppCompatTextView>(R.id.tv3).setTextColor(resources.getColor(R.color.common_color_FF4F77FA))
            }
        }
    }
}
