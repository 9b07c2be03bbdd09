/*
 * Manages a card's channel list on the server: listing, adding, deleting, reordering, renaming and
 * hiding channels. Every method builds a fresh MineApi proxy and subscribes the call with
 * toSubscribeWith. It returns that DisposableObserver, so the caller can dispose of the request.
 * Results reach only the raw-response observer passed in. Methods that send several fields
 * serialize a map to JSON with the Gson getRequestBody extension, while list and delete pass their
 * id directly. No state is held between calls.
 */
package com.gk.app.mine.mvp.model

import android.util.ArrayMap
import com.gk.app.mine.bean.MineChannelData
import com.gk.app.mine.mvp.api.MineApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import java.util.ArrayList
import java.util.HashMap

class MineChannelModel {

    fun getChannelList(
        cardId: String? = "",
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ):DisposableObserver<*> {
        // The list arrives as an ArrayList of MineChannelData inside BaseGkfwtcResponse. cardId
        // goes in as it is, with no body.
        val channelList:Observable<BaseGkfwtcResponse<ArrayList<MineChannelData>>> = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .getChannelList(cardId)
        val observer: DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(channelList,onGkfwtcWithResponseObserver)
        return observer
    }

    fun saveChannel(
        cardId: String,
        channelName: String,
        sortNum:Int,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ):DisposableObserver<*> {
        val map = ArrayMap<String, Any?>().apply {
            this["cardId"] = cardId
            this["channelName"] = channelName
            // sortNum is put in the map as an Int, whereas hideChannel turns hidden into text
            // first.
            this["sortNum"] = sortNum
        }
        val gson = Gson()
        val requestBody = gson.getRequestBody(map)

        // The reply carries a single MineChannelData for the saved channel.
        val saveChannel:Observable<BaseGkfwtcResponse<MineChannelData>> = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .saveChannel(requestBody)
         val observer: DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(saveChannel,onGkfwtcWithResponseObserver)
        return observer
    }

    fun deleteChannel(
        id: String? = "",
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ):DisposableObserver<*> {
        // The id is passed directly with no JSON body, and the reply has no typed data (Any).
        val deleteChannel:Observable<BaseGkfwtcResponse<Any>> = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .deleteChannel(id)

        val observer: DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(deleteChannel,onGkfwtcWithResponseObserver)
        return observer
    }

    fun moveChannel(
        idA: String? = "",
        idB: String? = "",
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ):DisposableObserver<*> {
        // Both ids travel in one body under channelIdA and channelIdB. Either may be null, because
        // both parameters are nullable.
        val map = HashMap<String, Any?>().apply {
            this["channelIdA"] = idA
            this["channelIdB"] = idB
        }

        val gson = Gson()
        val requestBody = gson.getRequestBody(map)

        val moveChannel:Observable<BaseGkfwtcResponse<Any>> = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .optMoveChannel(requestBody)

        val observer: DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(moveChannel,onGkfwtcWithResponseObserver)
        return observer
    }

    fun renameChannel(
        channelId: String,
        channelName: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ):DisposableObserver<*> {
        val map = ArrayMap<String, Any?>().apply {
            // Renaming identifies the channel by channelId, while saveChannel uses cardId, so the
            // two bodies cannot be swapped.
            this["channelId"] = channelId
            this["channelName"] = channelName
        }
        val gson = Gson()
        val requestBody = gson.getRequestBody(map)

        val renameChannel:Observable<BaseGkfwtcResponse<Any>> = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .renameChannel(requestBody)

        val observer: DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(renameChannel,onGkfwtcWithResponseObserver)
        return observer
    }

    fun hideChannel(
        channelId: String? = "",
        hidden: Int? = 0,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ):DisposableObserver<*> {
        val map = HashMap<String, Any?>().apply {
            this["channelId"] = channelId
            // hidden is converted to text before serialization. For example, 1 is sent as "1", and
            // a null hidden becomes the text "null".
            this["hidden"] = hidden.toString()
        }
        val gson = Gson()
        val requestBody = gson.getRequestBody(map)
        val hideChannel:Observable<BaseGkfwtcResponse<Any>> = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .optHideChannel(requestBody)

        val observer: DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(hideChannel,onGkfwtcWithResponseObserver)
        return observer
    }
}
