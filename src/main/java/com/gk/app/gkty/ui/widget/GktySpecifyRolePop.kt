/*
 * A bottom popup that lists role groups through GktyManagerRoleTitleAdapter. On confirm it
 * collects the uid of every inner entry flagged isSelect across all groups, passes them to call
 * with the code 1 and dismisses. Cancel dismisses without calling back.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyGetRoleListResult
import com.gk.app.gkty.ui.adapter.GktyManagerRoleTitleAdapter
import com.lxj.xpopup.core.BottomPopupView

/**
 *  指定角色弹窗：确认时回调选中的 uid 列表。
 */
class GktySpecifyRolePop(
    var result: ArrayList<GktyGetRoleListResult>?,
    var ctx: Context,
    var call: (Int, ArrayList<String>) -> Unit
) : BottomPopupView(ctx) {
    private var adapter: GktyManagerRoleTitleAdapter? = null
    /**
     * Filled only in the confirm handler, in group order and then in entry order within each
     * group.
     */
    private var selectList: ArrayList<String> = arrayListOf()


    override fun getImplLayoutId(): Int = R.layout.gkty_pop_appoint_role

    override fun onCreate() {
        super.onCreate()

        adapter = GktyManagerRoleTitleAdapter()
        findViewById<RecyclerView>(R.id.role_recyclerview).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.role_recyclerview).adapter = adapter
        adapter?.setList(result)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.ok_down).setOnClickListener {
            // A null result or a null inner list adds nothing, and call is still invoked with
            // whatever was gathered.
            result?.forEach { outBean ->
                outBean.list?.forEach { innerBean ->
                    if (innerBean.isSelect) {
                        selectList.add(innerBean.uid)
                    }
                }
            }
            call.invoke(1, selectList)
            dismiss()
        }
    }


}
