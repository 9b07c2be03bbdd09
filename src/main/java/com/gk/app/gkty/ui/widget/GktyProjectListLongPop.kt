/*
 * Long-press menu for one project list item, shown centered at full window width. onCreate sets
 * each row's label and visibility from the item's pin and shortcut text, isOwnCreate and the type
 * argument. It then wires each row to dismiss and pass an action code to function: 1 toggles
 * pinning, 2 adds the shortcut, 3 exits and 4 cancels.
 */
package com.gk.app.gkty.ui.widget

import android.app.Activity
import android.view.View
import android.widget.TextView
import cn.rongcloud.common.agk.GkTyUitls
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GkProjectListData
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.dorvarex.lib.sdk.ktext.click

class GktyProjectListLongPop(val activity: Activity, val projectType: Int,val data:GkProjectListData,val type:Int, val function:(Int)->Unit):CenterPopupView(activity){
    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_project_list
    }
    /**
     * Returning the window width lets the centered popup grow to the full screen width.
     */
    override fun getMaxWidth(): Int {
        return XPopupUtils.getWindowWidth(getContext())
    }
    override fun onCreate() {
        super.onCreate()

        val name = GkTyUitls.getNameByPType(projectType)
        // The label depends on an exact text match, so any other top value, including null, shows
        // the unpin label.
        if (data.top=="未置顶"){
            findViewById<TextView>(R.id.zd_tv).text="置顶"
        }else{
            findViewById<TextView>(R.id.zd_tv).text="取消置顶"
        }

        // A handler is attached only in this branch; once the shortcut is added, the row is made
        // non-clickable and gets no handler here, so code 2 cannot be sent.
        if (data.shortcut=="未添加快捷方式"){
            findViewById<TextView>(R.id.add_fw_tv).text ="添加到服务桌面"
            findViewById<TextView>(R.id.add_fw_tv).isClickable =true
            findViewById<TextView>(R.id.add_fw_tv).click(){
                dismiss()
                function(2)
            }
        }else{
            findViewById<TextView>(R.id.add_fw_tv).text ="已添加到服务桌面"
            findViewById<TextView>(R.id.add_fw_tv).isClickable =false
        }

        // With type 1 the cancel row is hidden, and the exit row shows only when isOwnCreate is
        // non-zero. Any other type hides exit and shows cancel.
        if (type==1){
            findViewById<TextView>(R.id.tv_cancel_con).visibility = View.GONE
            if( data.isOwnCreate!=0){
                findViewById<TextView>(R.id.out_project_tv).visibility = View.VISIBLE
                findViewById<View>(R.id.out_project_line).visibility = View.VISIBLE
            }else{
                findViewById<TextView>(R.id.out_project_tv).visibility = View.GONE
            }
        }else{
            findViewById<TextView>(R.id.out_project_tv).visibility = View.GONE
            findViewById<TextView>(R.id.tv_cancel_con).visibility = View.VISIBLE
            findViewById<View>(R.id.out_project_line).visibility = View.VISIBLE
        }


        findViewById<TextView>(R.id.zd_tv).click() {
            dismiss()
            function(1)

        }
        findViewById<TextView>(R.id.out_project_tv).text ="退出${name}"
        findViewById<TextView>(R.id.out_project_tv).click {
            dismiss()
            function(3)

        }

        findViewById<TextView>(R.id.tv_cancel_con).click {
            dismiss()
            function(4)

        }

    }
}
