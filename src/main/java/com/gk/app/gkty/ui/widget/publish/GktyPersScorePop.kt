/*
 * Shows a bottom sheet for choosing who may see a score (public, private, a custom set, everyone
 * but a set, or linked to a project) and reports the choice through callback as a type code plus a
 * label. setSelected draws the current currType. Public and private clicks update that state and
 * keep the sheet open. The part, disallow and project rows, and cancel, invoke callback and
 * dismiss at once. list supplies the nicknames shown under whichever of the part or disallow
 * options is current.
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
 * 评分可见弹窗
 */
class GktyPersScorePop(
    context: Context,
    private var projectType: Int,
    private var list: ArrayList<CommonUserDataBean>,
    private var currType: Int,
    val callback: (Int, String) -> Unit
) : BottomPopupView(context) {

    /**
     * Label returned with callback; setSelected fills it for every type except TYPE_PROJECT, which
     * keeps the earlier value, an empty string if the popup opens on that type.
     */
    private var content = ""

    /**
     * Code 5 means TYPE_PROJECT here but TYPE_PRISON in GktyPersPartPop, so a caller must read
     * each code against the popup that produced it.
     */
    companion object {
        const val TYPE_PUBLIC = 1      //公开
        const val TYPE_PRIVATE = 2     //私密
        const val TYPE_PART_SEE = 3    //自定义部分人可见
        const val TYPE_NO_SEE = 4
        const val TYPE_PROJECT = 5      //关联项目
    }


    override fun getImplLayoutId() = R.layout.gkty_pop_pers_socre

    /**
     * No fallback is applied for an empty list here, so the incoming currType is drawn as given.
     */
    override fun onCreate() {
        super.onCreate()

        setSelected()
        // The project label includes the name returned for projectType and is set after the first
        // setSelected; TYPE_PROJECT never copies it into content.
        findViewById<TextView>(R.id.tv_project).text =
            "关联${GkTyUitls.getNameByPType(projectType)}"

        // A public or private choice reaches the caller only through cancel, since every other row
        // replaces currType before calling back.
        findViewById<ConstraintLayout>(R.id.layout_public).click {
            currType = TYPE_PUBLIC
            content = findViewById<TextView>(R.id.tv_public).text.toString()
            setSelected()
        }
        findViewById<ConstraintLayout>(R.id.layout_private).click {
            currType = TYPE_PRIVATE
            content = findViewById<TextView>(R.id.tv_private).text.toString()
            setSelected()
        }
        // Part and disallow copy their label and close at once without setSelected, so no nickname
        // list is drawn for a choice made by tapping.
        findViewById<ConstraintLayout>(R.id.layout_part).click {
            currType = TYPE_PART_SEE
            content = findViewById<TextView>(R.id.tv_pers_part).text.toString()
            callback(currType, content)
            dismiss()
        }
        findViewById<ConstraintLayout>(R.id.layout_disallow).click {
            currType = TYPE_NO_SEE
            content = findViewById<TextView>(R.id.tv_pers_disallow).text.toString()
            callback(currType, content)
            dismiss()
        }
        // content is left as is, so callback gets the label from the earlier selection, or an
        // empty string if nothing set one.
        findViewById<ConstraintLayout>(R.id.layout_project).click {
            currType = TYPE_PROJECT
            callback(currType, content)
            dismiss()
        }
        // Cancel reports the current type and content, so the caller gets the last public or
        // private choice, or the initial currType if none was tapped.
        findViewById<TextView>(R.id.pop_cancel).click {
            callback(currType, content)
            dismiss()
        }

    }

    /**
     * Resets only the public and private icons; the remaining options are shown through their
     * label text and, for TYPE_NO_SEE and the else branch, through nicknames from list.
     */
    fun setSelected() {
        findViewById<AppCompatImageView>(R.id.iv_pers_public).isSelected = false
        findViewById<AppCompatImageView>(R.id.iv_pers_private).isSelected = false

        when (currType) {
            TYPE_PUBLIC -> {
                content = findViewById<TextView>(R.id.tv_public).text.toString()
                findViewById<AppCompatImageView>(R.id.iv_pers_public).isSelected = true
            }
            TYPE_PRIVATE -> {
                content = findViewById<TextView>(R.id.tv_private).text.toString()
                findViewById<AppCompatImageView>(R.id.iv_pers_private).isSelected = true
            }
            TYPE_NO_SEE -> {
                content = findViewById<TextView>(R.id.tv_pers_disallow).text.toString()
                // Disallow and the else branch format the same list into separate views, so the
                // one list appears under whichever of the two options is current.
                if (list.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_disallow).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_disallow_count).visibility = View.VISIBLE
                    var text = ""
                    list.forEach {
                        text += "${it.userNickname}" + " "
                    }
                    findViewById<TextView>(R.id.tv_disallow).text = text
                    // Each name adds a trailing space: Ann and Bo give "Ann Bo " of length 7, so
                    // the count is blanked; 11 or more characters show list.size through the
                    // people-count string.
                    if (text.length > 10) {
                        findViewById<TextView>(R.id.tv_disallow_count).text =
                            String.format(
                                resources.getString(R.string.gkty_item_people_count),
                                list.size.toString()
                            )
                    } else {
                        findViewById<TextView>(R.id.tv_disallow_count).text = ""
                    }
                }
            }
            // Icons stay cleared and content is not touched for this type.
            TYPE_PROJECT -> {
            }
            // TYPE_PART_SEE and any other value
            else -> {
                // An unknown code such as 0 is labelled and drawn exactly like the custom-set
                // option.
                content = findViewById<TextView>(R.id.tv_pers_part).text.toString()
                if (list.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_part).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_part_count).visibility = View.VISIBLE
                    var text = ""
                    list.forEach {
                        text += "${it.userNickname}" + " "
                    }
                    findViewById<TextView>(R.id.tv_part).text = text
                    if (text.length > 10) {
                        findViewById<TextView>(R.id.tv_part_count).text =
                            String.format(
                                resources.getString(R.string.gkty_item_people_count),
                                list.size.toString()
                            )
                    } else {
                        findViewById<TextView>(R.id.tv_part_count).text = ""
                    }
                }
            }
        }
    }

}
