package com.gk.app.xmgl.ui.widget

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.gk.app.xmgl.R
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.ktext.click

/**
 * Bottom sheet of task actions. The layout_file row sends 0 and the layout_delete row sends 1 to
 * function, and each then closes the sheet. tv_cancel only closes it.
 */
class XmglTasklMorePop(val mContext: Context, val taskActiveType:Boolean,val function: (Int) -> Unit) : BottomPopupView(mContext) {
    override fun getImplLayoutId(): Int {
        return R.layout.xmgl_pop_task_detail_more
    }

    override fun onCreate() {
        super.onCreate()

        // true shows the activate label on tv_classic and false the archive label; the code sent
        // from layout_file stays 0 in both cases.
        if(taskActiveType){
            findViewById<TextView>(R.id.tv_classic).setText("激活")
        }else{
            findViewById<TextView>(R.id.tv_classic).setText("归档")
        }

        val file: RelativeLayout = findViewById(R.id.layout_file)
        file.click {
            function.invoke(0)
            dismiss()
        }


        val delete: RelativeLayout = findViewById(R.id.layout_delete)
        delete.click {
            function.invoke(1)
            dismiss()
        }

        val cancel: TextView = findViewById(R.id.tv_cancel)
        cancel.click {
            dismiss()
        }
    }
}
