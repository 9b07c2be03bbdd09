/*
 * Callbacks for a detail screen's items: replies, actions by type code and position, record
 * paging, person, image, video and media views, goods detail and quantity changes, text copy,
 * applet details and loading more comments.
 */
package com.gk.app.gkty.ui.interfaces

import android.view.View
import com.gk.app.gkty.bean.GktyCommentMoreBean
import com.gk.app.gkty.bean.GktyOpeDetailAnswerInfo
import com.gk.app.gkty.bean.GktyOpeDetailCommentInfo
import com.gk.app.gkty.bean.GktyOpeQGoodsBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

interface GktyOpeDetailItemClickListener {

    /**
     * Passing a bare null to either one-argument reply is ambiguous between these two overloads,
     * so callers must pass a typed value or cast the null.
     */
    fun reply(commentBean: GktyOpeDetailCommentInfo?, position: Int)

    fun reply(answerBean: GktyOpeDetailAnswerInfo?, position: Int)

    fun doAction(type: Int, position: Int)

    fun recordMore(requestId: String?)

    fun reply(type: Int, projectId: String?, requestId: String?, parentId: String?, beRepliedUid: String?, beRepliedName: String?)

    fun personDetail(projectId: String?, uid: String?)

    fun imgDetail(url: String?)

    fun videoDetail(url: String?)

    fun goodsDetail(good: GktyOpeQGoodsBean?)

    fun goodsAdd(good: GktyOpeQGoodsBean?, view: View?)

    fun goodsMinus(good: GktyOpeQGoodsBean?)

    fun contentCopy(content: String?)

    fun mediaDetail(url: String?, mediasPre: ArrayList<PreviewBean>?)

    fun appletDetail(type: String?, bean: RichDetailBean?, extra: Any?)

    /**
     * Told apart from the three-argument appletDetail only by arity; this one also carries the
     * rich parent uid, its type code and the row position.
     */
    fun appletDetail(
        type: String?,
        bean: RichDetailBean?,
        richUid: String?,
        richPUidType: Int,
        richPUid: String?,
        position: Int
    )

    fun loadCommentMore(bean: GktyCommentMoreBean?, position: Int)

}
