/*
 * Shows a bottom sheet for picking one of four partial-visibility options and reports the choice
 * through callback as a type code plus a label string. onCreate switches to the prisoner option
 * when list is empty, draws the starting state with setSelected, then wires the row clicks. The
 * prisoner, fans and auditor rows update currType and content and redraw without closing. The
 * customize row and the cancel button both invoke callback and dismiss.
 */
package com.gk.app.gkty.ui.widget.publish

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import cn.rongcloud.common.agk.GkTyUitls

import com.gk.app.gkty.R
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.contact.CommonUserDataBean

/**
 * 部分可见范围选择弹窗
 */
class GktyPersPartPop(
    context: Context,
    private var projectType: Int,
    private var list: ArrayList<CommonUserDataBean>,
    private var currType: Int,
    val callback: (Int, String) -> Unit
) :
    BottomPopupView(context) {

    /**
     * Label handed to callback; it stays empty until setSelected or a row click copies a label
     * into it, so a popup opened on TYPE_EVALUATE keeps it empty.
     */
    private var content = ""

    companion object {
        const val TYPE_EVALUATE = 3    //自定义
        const val TYPE_PRISON = 5
        const val TYPE_VERMICELLI = 6  //粉丝
        const val TYPE_AUDIT = 7  //仅审核人可见
    }

    override fun getImplLayoutId() = R.layout.gkty_pop_pers_part

    override fun onCreate() {
        super.onCreate()
        // Any incoming currType is replaced when list is empty, so 3 (custom) arrives as 5
        // (prisoner) and the custom option is never drawn with no users.
        if (list.isEmpty()) {
            currType = TYPE_PRISON
        }
        setSelected()
        findViewById<TextView>(R.id.tv_part_auditor).text =
            "仅${GkTyUitls.getNameByPType(projectType) }审核人可见"

        // Each fixed-option row stores its type and label and then redraws; setSelected copies the
        // same label again, so content ends up the same either way.
        findViewById<ConstraintLayout>(R.id.layout_part_prisoner).click {
            currType = TYPE_PRISON
            content = findViewById<TextView>(R.id.tv_part_prisone).text.toString()
            setSelected()
        }
        findViewById<ConstraintLayout>(R.id.layout_part_fans).click {
            currType = TYPE_VERMICELLI
            content = findViewById<TextView>(R.id.tv_part_fans).text.toString()
            setSelected()
        }
        findViewById<ConstraintLayout>(R.id.layout_part_auditor).click {
            content = findViewById<TextView>(R.id.tv_part_auditor).text.toString()
            currType = TYPE_AUDIT
            setSelected()
        }
        // The custom row skips setSelected and returns TYPE_EVALUATE with whatever label the
        // previous selection stored, or an empty string if none did.
        findViewById<ConstraintLayout>(R.id.layout_part_customize).click {
            currType = TYPE_EVALUATE
            callback(currType, content)
            dismiss()
        }
        // Cancel reports the current type and content rather than a separate cancel value, so the
        // caller receives the last selection either way.
        findViewById<TextView>(R.id.pop_cancel).click {
            callback(currType, content)
            dismiss()
        }

    }

    /**
     * Clears all three fixed-option icons, then marks the one matching currType and copies its
     * label into content; TYPE_EVALUATE instead fills the customize views from list. Any other
     * currType leaves every icon cleared and content unchanged.
     */
    fun setSelected() {
        findViewById<AppCompatImageView>(R.id.iv_part_prisoner).isSelected = false
        findViewById<AppCompatImageView>(R.id.iv_part_fans).isSelected = false
        findViewById<AppCompatImageView>(R.id.iv_part_auditor).isSelected = false
        when (currType) {
            TYPE_EVALUATE -> {
                // With an empty list the customize views keep the visibility the layout gives
                // them.
                if (list.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_customize).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_customize_count).visibility = View.VISIBLE
                    var text = ""
                    // Each nickname is followed by one space, so users Ann and Bo join to "Ann Bo
                    // ", length 7.
                    list.forEach {
                        text += "${it.userNickname}" + " "
                    }
                    findViewById<TextView>(R.id.tv_customize).text = text
                    // The count shows only when the joined text is longer than 10 characters: "Ann
                    // Bo " (7) blanks it, while names totalling 11 or more characters show
                    // list.size through the people-count string.
                    if (text.length > 10) {
                        findViewById<TextView>(R.id.tv_customize_count).text =
                            String.format(
                                resources.getString(R.string.gkty_item_people_count),
                                list.size.toString()
                            )
                    } else {
                        findViewById<TextView>(R.id.tv_customize_count).text = ""
                    }
                }
            }
            TYPE_PRISON -> {
                findViewById<AppCompatImageView>(R.id.iv_part_prisoner).isSelected = true
                content = findViewById<TextView>(R.id.tv_part_prisone).text.toString()
            }
            TYPE_VERMICELLI -> {
                findViewById<AppCompatImageView>(R.id.iv_part_fans).isSelected = true
                content = findViewById<TextView>(R.id.tv_part_fans).text.toString()
            }
            TYPE_AUDIT -> {
                findViewById<AppCompatImageView>(R.id.iv_part_auditor).isSelected = true
                content = findViewById<TextView>(R.id.tv_part_auditor).text.toString()
            }
        }
    }

}
