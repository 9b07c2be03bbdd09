/*
 * Loads the contacts a project's picker screen shows: a locally saved "always" list, a paged
 * service-staff list and a paged list of all users that is cached in a file named in MMKV. Paged
 * requests call themselves again until a page comes back short or empty, then the rows collected
 * so far are turned into GktyContactBean items. Each item gets its selected and forbid flags from
 * mOldBeanSet and mForbidBeanSet, letter index rows are added, the list is sorted with
 * PinyinComparator and each letter's position is recorded. The building work runs on the io
 * scheduler and results reach the view on the main thread. init and mForbidBeanSet should be set
 * before any load, because the flags and mSelectMap are filled only while a list is built.
 */
package com.gk.app.gkty.mvp.presenter

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.gk.app.gkty.bean.GktyContact
import com.gk.app.gkty.bean.GktyContactBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.GktyChoiceUserDetailsData
import com.gk.app.gkty.mvp.bean.GktyChoiceUserDetailsResult
import com.gk.app.gkty.mvp.contract.GktyContactContract
import com.gk.app.gkty.mvp.model.GktyContactModel
import com.gk.app.gkty.ui.utils.PinyinComparator
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.utils.contact.CommonUserDataBean

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

/**
 * Every view call goes through mView?, so a result that arrives while no view is attached is
 * dropped.
 */
class GktyContactPresenter : BaseLifecycleMvpPresenter<GktyContactContract.GktyContactView>() {
    private val mModel = GktyContactModel()

    /**
     * A page shorter than this marks the last page. For example, a first page of 100 rows fetches
     * page 2, and a second page of 37 stops with 137 rows.
     */
    private val mPageSize: Int = 100
    /**
     * Page counters start at 1, and each successful response moves them on by one. They also go
     * into the request as the page index.
     */
    private var mPageNumService: Int = 1
    private var mPageNumAll: Int = 1

    /**
     * Raw rows gathered across pages; each list is cleared only when a load starts from page 1.
     */
    private val mOriginalServiceContactList = mutableListOf<GktyChoiceUserDetailsData>()
    private val mOriginalAllContactList = mutableListOf<GktyChoiceUserDetailsData>()

    var mAlwaysContactList: MutableList<GktyContactBean> = mutableListOf()
    private var mOldBeanSet = hashSetOf<String>()
    /**
     * Only the presence of an id is checked, and a present id sets isForbid on the matching bean.
     */
    var mForbidBeanSet = hashMapOf<String, CommonUserDataBean>()

    /**
     * Maps a first letter to the index of its first row in the sorted list, for jumping to that
     * letter.
     */
    var mServiceLetterMap = hashMapOf<String, Int>()
    var mAllLetterMap = hashMapOf<String, Int>()

    val mSelectMap = hashMapOf<String, CommonUserDataBean>()

    /**
     * mAllFinish and mServiceFinish must both be true before hideLoading closes the dialog.
     */
    var mAllFinish = false
    private var mServiceFinish = false
    /**
     * Set when an all-users page fails, so the partial list is not written to the cache.
     */
    private var mAllFailed = false

    private val mSplit = "split"

    /**
     * These sets track the letters already given an index row during the current build; they are
     * cleared at its start.
     */
    private val mLetterServiceSet = hashSetOf<String>()
    private val mLetterAllSet = hashSetOf<String>()

    /**
     * This set holds the ids chosen before this screen opened. It drives the selected flags and
     * refills mSelectMap for every list.
     */
    fun init(set: HashSet<String>) {
        mOldBeanSet = set
    }

    /**
     * Reads "<projectUid>_always_contact.json" from the external cache dir and sends the list to
     * the view, together with the set of ids read from the file.
     */
    fun getAlways(projectUid: String) {
        val set = hashSetOf<String>()
        val path = projectUid + "_always_contact.json"
        val json =
            FileIOUtils.readFile2String(File(BaseApplication.getContext().externalCacheDir.toString() + File.separator + path))
        // If there is no file or it is empty, the current list, possibly empty, is shown with an
        // empty id set.
        if (json.isNullOrEmpty()) {
            mView?.setAlwaysData(mAlwaysContactList, set)
        } else {
            // Unparsable JSON gives null, so the previous mAlwaysContactList stays and the id set
            // stays empty.
            val contact = try {
                GsonUtils.fromJson(json, GktyContact::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            contact?.let {
                mAlwaysContactList = it.data.toMutableList()
                for (item in mAlwaysContactList) {
                    set.add(item.id)
                }
            }
            // Flags are refreshed on every item, so a previously loaded list also picks up the
            // current selection and forbid state.
            for (item in mAlwaysContactList) {
                item.isSelected = mOldBeanSet.contains(item.id)
                item.isForbid = mForbidBeanSet[item.id] != null

                if (mOldBeanSet.contains(item.id)) {
                    mSelectMap[item.id] =
                        CommonUserDataBean(item.id, item.name, item.avatar, item.position)
                }
            }
            mView?.setAlwaysData(mAlwaysContactList, set)
        }
    }

    fun writeAlwaysLocal(projectUid: String) {
        // An empty list is never written, so an older file is left in place rather than cleared.
        if (mAlwaysContactList.isEmpty()) return
        val path = projectUid + "_always_contact.json"
        FileIOUtils.writeFileFromString(
            File(BaseApplication.getContext().externalCacheDir.toString() + File.separator + path),
            GsonUtils.toJson(GktyContact(mAlwaysContactList, 0)),
            false
        )
    }

    fun checkUserChange(projectUid: String) {
        // The stored value is the cache file name that writeLocalAndSetData saved. With none
        // stored, the full list is fetched from the network.
        val key = MmkvUtil.getString("gkfwtc_gkyw", projectUid, null)
        if (key.isNullOrEmpty()) {
            getContactAll(projectUid, true)
        } else {
            // 文件名形如 projectUid + split + 时间戳 + split + opUser.json，下标 1 为通讯录本地文件生成时的时间戳
            val array = key.split(mSplit)
            if (array.size > 1) {
                mModel.checkUserChange(
                    try {
                        // An unparsable timestamp is sent as 0.
                        array[1].toLong()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0
                    },
                    projectUid, OnSuccessAndFaultObserver(object : OnLoadDataListener<Boolean> {
                        override fun onSuccess(t: Boolean?) {
                            // A true reply means the users changed: getContactAll deletes the
                            // cache and fetches again. Otherwise the cached file is used if it
                            // exists.
                            if (t == true) {
                                getContactAll(projectUid, true, false)
                            } else {
                                getContactAll(projectUid, false, false)
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                            // If the check fails, the cache is still preferred; when the file is
                            // missing, getContactAll falls through to the network.
                            getContactAll(projectUid, false, false)
                        }
                    })
                )
            } else {
                // A name without the separator has no timestamp to check, so the list is reloaded.
                getContactAll(projectUid, true)
            }
        }
    }

    /**
     * Requests one page of service contacts. A full page triggers the next request, and a short
     * page, an empty page or a failure shows the rows collected so far.
     */
    fun getContactService(projectUid: String) {
        val params = HashMap<String, Any>()
        params.clear()
        params["projectUid"] = projectUid
        params["status"] = 1
        params["userType"] = 3
        params["from"] = mPageNumService
        params["size"] = mPageSize
        if (mPageNumService == 1) {
            mOriginalServiceContactList.clear()
        }

        addDispose(
            mModel.getManager(params, OnSuccessAndFaultObserver(object :
                OnLoadDataListener<List<GktyChoiceUserDetailsData>> {
                override fun onSuccess(t: List<GktyChoiceUserDetailsData>?) {
                    // The counter moves on before the size check, so the recursive call below asks
                    // for the next page.
                    mPageNumService++
                    if (t.isNullOrEmpty()) {
                        setServiceData(mOriginalServiceContactList)
                    } else {
                        mOriginalServiceContactList.addAll(t)
                        if (t.size < mPageSize) {
                            setServiceData(mOriginalServiceContactList)
                        } else {
                            getContactService(projectUid)
                        }
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    setServiceData(mOriginalServiceContactList)
                }
            }))
        )
    }


    /**
     *
     * @param projectUid 项目ID
     * @param hasChange 用户有变化
     * @param isLoop  是否是循环请求
     */
    fun getContactAll(projectUid: String, hasChange: Boolean, isLoop: Boolean = false) {
        if (!isLoop) {
            mAllFailed = false
            val prefixPath = MmkvUtil.getString("gkfwtc_gkyw", projectUid, null)
            val file = File(
                BaseApplication.getContext().externalCacheDir.toString() + File.separator + prefixPath
            )
            if (file.exists()) {
                // An unchanged user list is read from the file on this thread, and no request is
                // made.
                if (!hasChange) {
                    getContactLocal(file)
                    mAllFinish = true
                    return
                } else {
                    // A stale cache entry is removed from MMKV and the file is deleted before new
                    // pages are fetched.
                    MmkvUtil.putString("gkfwtc_gkyw", projectUid, null)
                    file.delete()
                }
            }
            // Looping calls skip this block, so the rows already gathered stay in place and
            // mAllFailed keeps its value.
            if (mPageNumAll == 1) {
                mOriginalAllContactList.clear()
            }
        }
        addDispose(
            mModel.getOrdinaryUser(
                mPageNumAll,
                mPageSize,
                projectUid,
                OnSuccessAndFaultObserver(object : OnLoadDataListener<GktyChoiceUserDetailsResult> {
                    override fun onSuccess(t: GktyChoiceUserDetailsResult?) {
                        mPageNumAll++
                        val response = t?.data
                        if (response.isNullOrEmpty()) {
                            writeLocalAndSetData(projectUid, mOriginalAllContactList)
                        } else {
                            mOriginalAllContactList.addAll(response)
                            if (response.size < mPageSize) {
                                writeLocalAndSetData(projectUid, mOriginalAllContactList)
                            } else {
                                // isLoop true keeps the cache check and the list reset from
                                // running again halfway through paging.
                                getContactAll(projectUid, hasChange, true)
                            }
                        }
                    }

                    // On failure the pages collected so far are still sorted and shown, but not saved.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        mAllFailed = true
                        writeLocalAndSetData(projectUid, mOriginalAllContactList)
                    }
                })
            )
        )
    }

    fun hideLoading() {
        // Called by the view; the dialog stays open until both lists have reached the view,
        // whether from the network or from the cache.
        if (mAllFinish && mServiceFinish) {
            mView?.cancelLoadDialog()
        }
    }

    /**
     * Builds the service list off the main thread. Each new first letter adds an index row, which
     * counts toward letterCount, before its first bean.
     */
    fun setServiceData(list: MutableList<GktyChoiceUserDetailsData>) {
        addDispose(
            Observable.create<GktyContact> {
                mLetterServiceSet.clear()
                var letterCount = 0
                val dateList = mutableListOf<GktyContactBean>()
                for (item in list) {
                    val bean = GktyContactBean(
                        item.uid ?: "", item.name ?: "", item.portraitUrl ?: "", item.position ?: "",
                        mOldBeanSet.contains(item.uid ?: ""), mForbidBeanSet[item.uid] != null
                    )
                    // Contacts that were already chosen are put back into mSelectMap, keyed by
                    // uid, so a repeated uid overwrites the earlier entry.
                    if (mOldBeanSet.contains(item.uid)) {
                        mSelectMap[item.uid] = CommonUserDataBean(
                            item.uid, item.name, item.portraitUrl, item.position
                        )
                    }
                    if (!mLetterServiceSet.contains(bean.firstLetter)) {
                        mLetterServiceSet.add(bean.firstLetter)
                        val letter = GktyContactBean()
                        letter.isIndex = true
                        letterCount++
                        if (bean.firstLetter == "#") {
                            // The "#" group's index row gets "!" as its pinyin, and other index
                            // rows use their letter. The resulting order is whatever
                            // PinyinComparator produces.
                            letter.pinyin = "!"
                        } else {
                            letter.pinyin = bean.firstLetter
                        }
                        letter.firstLetter = bean.firstLetter
                        dateList.add(letter)
                    }
                    dateList.add(bean)
                }
                Collections.sort(dateList, PinyinComparator())
                // Only the first index of each letter is stored. For example, [A-index, Alice,
                // Andy, B-index, Bob] gives A→0 and B→3.
                for ((index, bean) in dateList.withIndex()) {
                    if (!mServiceLetterMap.containsKey(bean.firstLetter)) {
                        mServiceLetterMap[bean.firstLetter] = index
                    }
                }
                it.onNext(GktyContact(dateList, letterCount))
            }.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mServiceFinish = true
                    mView?.setServiceData(it.data, it.letterCount)
                })
    }

    /**
     * Does the same build as setServiceData for all users, then saves the sorted rows, index rows
     * included, to a new file.
     */
    fun writeLocalAndSetData(projectUid: String, list: MutableList<GktyChoiceUserDetailsData>) {
        // Read here, on the calling thread, so the value used in the io thread is the one in
        // effect when this load ended.
        val skipWrite = mAllFailed
        addDispose(
            Observable.create<GktyContact> {
                mLetterAllSet.clear()
                var letterCount = 0
                val dateList = mutableListOf<GktyContactBean>()
                for (item in list) {
                    val bean = GktyContactBean(
                        item.uid ?: "", item.name ?: "", item.portraitUrl ?: "", item.position ?: "",
                        mOldBeanSet.contains(item.uid ?: ""), mForbidBeanSet[item.uid] != null
                    )
                    if (mOldBeanSet.contains(item.uid)) {
                        mSelectMap[item.uid] = CommonUserDataBean(
                            item.uid, item.name, item.portraitUrl, item.position
                        )
                    }
                    if (!mLetterAllSet.contains(bean.firstLetter)) {
                        mLetterAllSet.add(bean.firstLetter)
                        val letter = GktyContactBean()
                        letter.isIndex = true
                        letterCount++
                        if (bean.firstLetter == "#") {
                            letter.pinyin = "!"
                        } else {
                            letter.pinyin = bean.firstLetter
                        }
                        letter.firstLetter = bean.firstLetter
                        dateList.add(letter)
                    }
                    dateList.add(bean)
                }
                Collections.sort(dateList, PinyinComparator())
                for ((index, bean) in dateList.withIndex()) {
                    if (!mAllLetterMap.containsKey(bean.firstLetter)) {
                        mAllLetterMap[bean.firstLetter] = index
                    }
                }
                // The file name is projectUid, the separator, the current millis and the separator
                // again, then "opUser.json". checkUserChange later reads the millis back as
                // element 1.
                val prefixPath = System.currentTimeMillis().toString()
                val path = projectUid + mSplit + prefixPath + mSplit + "opUser.json"

                val file = File(
                    BaseApplication.getContext().externalCacheDir.toString() + File.separator + path
                )
                // Nothing is written for an empty list or after a failed page, and MMKV keeps
                // pointing at whatever it held before.
                if (dateList.isNotEmpty() && !skipWrite) {
                    val boo = FileIOUtils.writeFileFromString(
                        file,
                        GsonUtils.toJson(GktyContact(dateList, letterCount)),
                        false
                    )
                    if (boo) {
                        // The name is stored only after a successful write, so MMKV does not point
                        // at a file that failed to save.
                        MmkvUtil.putString("gkfwtc_gkyw", projectUid, path)
                    }
                }
                it.onNext(GktyContact(dateList, letterCount))
            }.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mAllFinish = true
                    mView?.setAllData(it.data, it.letterCount)
                })
    }

    /**
     * Runs on the calling thread. The file already holds sorted rows with their index rows, so the
     * positions read here match those the view will show.
     */
    private fun getContactLocal(file: File) {
        val temp = GsonUtils.fromJson(FileIOUtils.readFile2String(file), GktyContact::class.java)
        // A file that parses to null, or has no data, yields an empty list and a letterCount of 0.
        val list = (temp?.data?.toMutableList() ?: mutableListOf())
        for ((index, item) in list.withIndex()) {
            item.isSelected = mOldBeanSet.contains(item.id)
            if (mOldBeanSet.contains(item.id)) {
                mSelectMap[item.id] =
                    CommonUserDataBean(item.id, item.name, item.avatar, item.position)
            }
            // As in the builders, only the first row of each letter sets its position.
            if (!mAllLetterMap.containsKey(item.firstLetter)) {
                mAllLetterMap[item.firstLetter] = index
            }
        }
        mView?.setAllData(list, temp?.letterCount ?: 0)
    }
}
