package com.dorvarex.lib.config.gkfwtc.ui.helper

import android.content.Context
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The app store's local side: the user's own apps (the home grid) and every module the server
 * listed, kept in the "/gkfwtc/app_store" store (a module under "app_<moduleId>", as the chat
 * cards read it back), plus the entries the app adds by itself.
 */
object AppStoreHelper {

    private const val STORE = "/gkfwtc/app_store"
    private const val KEY_MINE_APP = "mine_app"
    private const val KEY_GKYW_FRIEND_UNREAD = "gkyw_friend_unread"
    private val gson = Gson()

    /** Module id of the "more" tile that opens the app store. */
    const val MORE_MODULE_ID = -1

    /**
     * Keeps each module of [modules] under "app_<moduleId>".
     */
    @JvmStatic
    fun handleModuleSave(modules: List<ServiceModuleEntity>?) {
        // A null list changes nothing. A module with the same id overwrites the entry kept before,
        // and modules that are no longer listed stay in the store.
        modules?.forEach { MmkvUtil.putString(STORE, "app_" + it.moduleId, gson.toJson(it)) }
    }

    /**
     * Keeps the user's own apps; null forgets them.
     */
    @JvmStatic
    fun saveMineApp(apps: List<ServiceModuleEntity>?) {
        if (apps == null) {
            MmkvUtil.removeKey(STORE, KEY_MINE_APP)
        } else {
            MmkvUtil.putString(STORE, KEY_MINE_APP, gson.toJson(apps))
        }
    }

    /**
     * The user's own apps as last kept (empty when none).
     */
    @JvmStatic
    fun getMineAppLocal(): ArrayList<ServiceModuleEntity> {
        val json = MmkvUtil.getString(STORE, KEY_MINE_APP, "")
        // An empty value means nothing was kept, or the list was forgotten by saveMineApp(null).
        if (json.isNullOrEmpty()) return arrayListOf()
        return try {
            // Gson returns null for the text "null", and unreadable JSON throws. Both cases give
            // an empty list, never null.
            gson.fromJson(json, object : TypeToken<ArrayList<ServiceModuleEntity>>() {}.type) ?: arrayListOf()
        } catch (e: Exception) {
            arrayListOf()
        }
    }

    /**
     * The "more" tile at the end of the home grid, which opens the app store.
     */
    @JvmStatic
    fun getMoreEntity(allApp: List<ServiceModuleEntity>? = null): ServiceModuleEntity =
        localEntity(MORE_MODULE_ID, "更多", "/gkfwtc/app_store", recommend = allApp?.size ?: 0)

    /** The lawyer service (module 304). */
    @JvmStatic
    fun getSrlsEntity(context: Context?): ServiceModuleEntity = localEntity(304, "私人律师", "/srls/main")

    /** The doctor service (module 305). */
    @JvmStatic
    fun getSrysEntity(context: Context?): ServiceModuleEntity = localEntity(305, "私人医生", "/srys/main")

    /** The meetings service (module 303). */
    @JvmStatic
    fun getGkhyEntity(context: Context?): ServiceModuleEntity = localEntity(303, "国科会议", "/gkhy/main")

    /** The live service (module 308). */
    @JvmStatic
    fun getGkzbEntity(context: Context?): ServiceModuleEntity = localEntity(308, "国科直播", "/live/main")

    /**
     * Unread friend messages of the community module, as last counted ("0" when none).
     */
    @JvmStatic
    fun getFriendUnReadCount(): String? = MmkvUtil.getString(STORE, KEY_GKYW_FRIEND_UNREAD, "0")

    /**
     * Forgets the unread count of the community module (when [clear] is true).
     */
    @JvmStatic
    fun clearGkywUnReadCount(clear: Boolean) {
        // The count is reset to "0" rather than removed, so getFriendUnReadCount reads "0" either
        // way.
        if (clear) MmkvUtil.putString(STORE, KEY_GKYW_FRIEND_UNREAD, "0")
    }

    // The app's own entries have no image address: they show the tiles' placeholder (an empty
    // address would be loaded and fail the tile).
    private fun localEntity(id: Int, name: String, path: String, recommend: Int = 0) = ServiceModuleEntity(
        moduleType = 0,
        moduleId = id,
        moduleImageId = com.dorvarex.lib.config.gkfwtc.R.mipmap.base_icon_default,
        moduleImageUrl = "",
        moduleName = name,
        modulePath = path,
        moduleState = 1,
        moduleAddState = 0,
        moduleSkipType = 0,
        recommend = recommend
    )
}
