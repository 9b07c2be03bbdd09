/*
 * Renders GkMallMessage items in the conversation list and handles taps on them. Binding parses
 * the message's JSON content through parseJsonToGkGkMallInfo. It then reads that result's message
 * field as a second JSON array of strings, and shows those strings through a fresh
 * MallProviderAdapter, whose first string becomes the header row. A tap parses the same content
 * again. If an order number is present, it asks GkfwtcTask for an H5 token. On success it stores
 * the token and id in MMKV and only then routes to the web page with the detail URL. Messages
 * flagged as destruct are excluded from this provider.
 */
package cn.rongcloud.rce.kit.ui.chat.provider

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.R
import cn.rongcloud.rce.kit.ui.MallProviderAdapter
import cn.rongcloud.rce.lib.GkfwtcTask
import cn.rongcloud.rce.lib.message.GkMallMessage
import cn.rongcloud.rce.lib.model.internal.GsonH5AccoutInfoBean

import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

import io.rong.common.RLog
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RceGkMallItemProvider : BaseMessageItemProvider<GkMallMessage>() {

    /**
     * Turns off the read-count display for items drawn by this provider.
     */
    init {
        /**
         * true：表示显示已读人数false：表示不显示已读人数
         */
        mConfig.showReadState = false
    }

    /**
     * parent is force-unwrapped, so a null parent throws here.
     */
    override fun onCreateMessageContentViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent!!.context)
        val view = inflater.inflate(R.layout.rc_item_mall_message, parent, false)
        return ViewHolder(parent.context, view)
    }


    override fun bindMessageContentViewHolder(
        holder: ViewHolder?,
        parentHolder: ViewHolder?,
        content: GkMallMessage?,
        message: UiMessage?,
        position: Int,
        payload: List<UiMessage?>?,
        listener: IViewProviderListener<UiMessage?>?
    ) {
        val itemLayout = holder?.getView<ConstraintLayout>(R.id.cltItem)
        val rlv = holder?.getView<RecyclerView>(R.id.rlv)

        val mallMessages = message?.content as GkMallMessage

        LogUtils.d(("MallProviderContent:" + mallMessages.content))

        if (message.content != null && mallMessages.content != null) {
            try {
                val json = mallMessages.content
                // Two parses happen: the outer content is an object, and its message field must
                // itself be a JSON array string.
                val jsonObject = JSONObject(json)
                val mallInfo = mallMessages.parseJsonToGkGkMallInfo(jsonObject)

                LogUtils.d("MallProviderContent1:" + mallInfo.message)
                if (mallInfo != null) {
                    val message1 = mallInfo.message
                    // Example: a message value of ["Order A","Item B"] gives two rows, "Order A"
                    // as the header and "Item B" as a detail line.
                    val jsonArray = JSONArray(message1)
                    val list = ArrayList<String>()

                    for (index in 0 until jsonArray.length()) {
                        list.add(jsonArray.getString(index))
                    }
                    if (rlv != null) {
                        // A new layout manager and adapter are created on every bind, so no list
                        // state carries over from a recycled holder.
                        rlv.layoutManager = LinearLayoutManager(holder!!.context)
                    }
                    val adapter = MallProviderAdapter()
                    if (rlv != null) {
                        rlv.adapter = adapter
                    }
                    // The type is set before setList, so the first render already uses it.
                    adapter.setType(mallInfo.type)
                    adapter.setList(list)
                }
            } catch (e: JSONException) {
                RLog.e("GkMallMessage1", "JSONException " + e.message)
            }
        }
    }

    /**
     * The summary never shows the list text: destruct messages get the burn string, and all others
     * get the rich-text label.
     */
    override fun getSummarySpannable(context: Context?, h5: GkMallMessage?): Spannable? {
        return if (h5 == null) {
            null
        } else {
            if (h5.isDestruct()) {
                SpannableString(context!!.getString(R.string.rc_message_content_burn))
            } else {
                SpannableString(context!!.getResources().getString(R.string.rc_message_content_rich_text))
            }
        }
    }

    override fun onItemClick(
        holder: ViewHolder?,
        content: GkMallMessage?,
        message: UiMessage?,
        position: Int,
        payload: List<UiMessage?>?,
        listener: IViewProviderListener<UiMessage?>?
    ): Boolean {
        // Empty content means no parse is attempted and the tap returns false.
        if (content == null || TextUtils.isEmpty(content.content)) {
            return false
        }
        try {
            val json = content.content
            val jsonObject = JSONObject(json)
            val mallInfo = content.parseJsonToGkGkMallInfo(jsonObject)

            // Without an order number, no token request is made and the tap returns false.
            if (mallInfo?.orderNum == null) {
                return false
            } else {
                if (mallInfo != null) {
                    // A null detailUrl skips the request, yet the method still returns true.
                    mallInfo.detailUrl?.let { getH5Token(it) }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            RLog.e("GkMallMessage1", "JSONException " + e.message)
            return false
        }
        return true
    }

    /**
     * The token request is asynchronous, so navigation happens later, inside onSuccess, not during
     * the tap.
     */
    private fun getH5Token(detailUrl: String) {
        GkfwtcTask.getInstance().getH5Token(OnSuccessAndFaultObserver(object :
            OnLoadDataListener<GsonH5AccoutInfoBean> {
            override fun onSuccess(data: GsonH5AccoutInfoBean?) {
                // Token and id are written to the "gkfwtc" store before the route call. A null
                // data object stores nulls for both.
                MmkvUtil.putString("gkfwtc", "h5_token", data?.token)
                MmkvUtil.putString("gkfwtc", "h5_id", data?.id)
                val bundle = Bundle().apply {
                    putString("web_url", detailUrl)
                }
                SkipRouterUtil.skipGreen("/mine/web/main", bundle)
            }

            override fun onFailure(errorType: String?, isNetWorkError: Boolean) {

            }
        }))

    }


    /**
     * Matches only GkMallMessage content whose isDestruct is false, so destruct mall messages are
     * left to other providers.
     */
    override fun isMessageViewType(messageContent: MessageContent?): Boolean {
        return messageContent is GkMallMessage && messageContent.isDestruct == false
    }

}
