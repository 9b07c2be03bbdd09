/*
 * Loads a user's list of cards from the model and turns it into a sorted list with one header row
 * per first letter, then runs delete, do-not-disturb and close-number requests. Each request
 * passes through mModel with an OnGkfwtcWithRawResponseObserver that wraps a listener, and that
 * listener's success and failure callbacks drive the view's loading dialog, refresh state and
 * toasts. The setData and setData1 builds run off the main thread, hand their rows to
 * setCardListData on the main thread and replace mLetterMap. Every subscription is passed to
 * addDispose.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.mvp.contract.MineECardCaseListContract
import com.gk.app.mine.mvp.model.MineECardCaseListModel
import com.gk.app.mine.utils.PinyinComparator
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardCase
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardCaseBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserCardCaseBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Collections

class MineCardCaseListPresenter : BaseLifecycleMvpPresenter<MineECardCaseListContract.ICardCaseView>() {
    /**
     * Every network call goes through this model; the presenter only reacts to what the listeners
     * return.
     */
    private val mModel = MineECardCaseListModel()
    /**
     * Reset to 1 after each successful fetch; get itself always requests page 1 and does not read
     * this value.
     */
    private var mPage = 1
    /**
     * One page of 2000 is requested, so the whole list arrives in a single call with no paging.
     */
    private val mPageSize = 2000

    /**
     * Maps each first letter to the row index of the first row carrying that letter in the last
     * built list. Until a build finishes it is empty.
     */
    var mLetterMap = HashMap<String, Int>()

    /**
     * 获取名片列表
     */
    fun get(keyd: String?) {
        // Every path out of both callbacks calls cancelLoadDialog, so the dialog opened here is
        // always closed.
        mView?.showLoading();
        addDispose(mModel.get(1, mPageSize, keyd, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<ECardCase>> {
            override fun onSuccess(t: BaseGkfwtcResponse<ECardCase>?) {
                mView?.cancelLoadDialog()
                mView?.hideRefresh()
                // Reaching onSuccess resets the page even when the body has no model, and the
                // reset comes before the body is checked.
                mPage = 1
                // A null model (or a null response) is treated as an error and is not shown as an
                // empty list, so only the toast appears and the view's data is left as it was.
                if (t?.model != null) {
                    if (!t.model?.list.isNullOrEmpty()) {
                        mView?.setData(t.model?.list)
                    } else {
                        // A model whose list is null or empty still calls setData, with null, so
                        // the view can clear what it showed before.
                        mView?.setData(null)
                    }
                } else {
                    // The server's message is preferred, and the fixed fallback text is used only
                    // when that message is null.
                    MyToastUtil.show(t?.message ?: "数据获取失败")
                }
            }

            // isNetWork is passed through so showNetWorkDefaultMsg can choose between the given
            // error and a network message.
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.hideRefresh()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

    /**
     * 数据排序
     */
    fun setData(list: List<ECardCaseBean>) {

        // The build runs on the io scheduler and the rows reach the view on the main thread.
        // mLetterMap, however, is assigned on the io thread before the rows are posted.
        addDispose(
            Observable.create(ObservableOnSubscribe<List<UserCardCaseBean>?> {
                // Each build has its own letter set, so it starts with no section headers and adds
                // exactly one per distinct first letter, even while another load builds at once
                // (the screen loads on opening and again on resume).
                val mLetterSet = HashSet<String?>()
                val letterMap = HashMap<String, Int>()
                val contactsList = ArrayList<UserCardCaseBean>()
                for (b in list) {
                    // Each null field becomes a default (type 1, empty strings), while username,
                    // signature, closeNum, electronicUsername and noDisturb are passed as they
                    // are.
                    val contactsBean =
                        UserCardCaseBean(
                            b.type ?: 1,
                            b.rceId ?: "",
                            b.cardId ?: "",
                            b.phoneNumber ?: "",
                            b.realName ?: "",
                            b.companyName ?: "",
                            b.headImg ?: "",
                            "",
                            b.noDisturb,
                            b.email ?: "",
                            b.jobName ?: "",
                            b.gkNumber ?: "",
                            b.companyAddress ?: "",
                            b.id ?: "",
                            b.username,
                            b.signature,
                            b.closeNum,
                            b.electronicUsername
                        )
                    //如果集合中没有当前对象的首字符
                    if (!mLetterSet.contains(contactsBean.firstLetter)) {
                        //添加
                        mLetterSet.add(contactsBean.firstLetter)
                        //创建索引对象
                        val indexBean = UserCardCaseBean()
                        // Header rows are bare UserCardCaseBean objects marked by isIndex and
                        // carry only pinyin and firstLetter, so the view must tell them apart from
                        // card rows.
                        indexBean.isIndex = true
                        //判断是否是#  设置拼音
                        if (contactsBean.firstLetter == "#")
                            // The "#" header gets pinyin "!" in place of its letter, so
                            // PinyinComparator sorts it by a different key than the other headers.
                            indexBean.pinyin = "!"
                        else
                            indexBean.pinyin = contactsBean.firstLetter
                        // The header keeps the real letter even when its pinyin is "!", so the
                        // letter index below still files it under "#".
                        indexBean.firstLetter = contactsBean.firstLetter
                        //添加一条索引对象
                        contactsList.add(indexBean)
                    }
                    //添加完索引继续添加内容
                    contactsList.add(contactsBean)
                }
                //排序
                Collections.sort(contactsList, PinyinComparator())

                //重新设置索引位置
                contactsList.forEachIndexed { index, userCardCaseBean ->
                    if (!letterMap.containsKey(userCardCaseBean.firstLetter)) {
                        // Each build fills its own map, which then replaces mLetterMap, so the
                        // positions always match the list just built.
                        letterMap[userCardCaseBean.firstLetter] = index
                    }
                }
                // The letter index is built from the sorted list, so it records the first row of
                // each letter after sorting. For example, if the sorted rows are [header A, A1,
                // header B, B1, B2], the map is {A:0, B:2}. The index points at the header only
                // when PinyinComparator sorts the header ahead of its cards.
                mLetterMap = letterMap
                // A single onNext is emitted per build, and the subscriber hands it straight to
                // setCardListData.
                it.onNext(contactsList)
            }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { t -> mView?.setCardListData(t) }
        )
    }

    /**
     * This builds the same header rows, sort and letter index as setData (its own letter set)
     * and shares mLetterMap with it.
     */
    fun setData1(list: List<ECardCaseBean>) {
        addDispose(
            Observable.create(ObservableOnSubscribe<List<UserCardCaseBean>?> {
                // The setData comments apply here line for line: a fresh letter set and map per
                // call, one header per distinct first letter, and a sort followed by first-index
                // mapping.
                val mLetterSet = HashSet<String?>()
                val letterMap = HashMap<String, Int>()
                val contactsList = ArrayList<UserCardCaseBean>()
                for (b in list) {
                    val contactsBean =
                        UserCardCaseBean(
                            b.type ?: 1,
                            b.rceId ?: "",
                            b.cardId ?: "",
                            b.phoneNumber ?: "",
                            b.realName ?: "",
                            b.companyName ?: "",
                            b.headImg ?: "",
                            "",
                            b.noDisturb,
                            b.email ?: "",
                            b.jobName ?: "",
                            b.gkNumber ?: "",
                            b.companyAddress ?: "",
                            b.id ?: "",
                            b.username,
                            b.signature,
                            b.closeNum,
                            b.electronicUsername
                        )
                    //如果集合中没有当前对象的首字符
                    if (!mLetterSet.contains(contactsBean.firstLetter)) {
                        //添加
                        mLetterSet.add(contactsBean.firstLetter)
                        //创建索引对象
                        val indexBean = UserCardCaseBean()
                        indexBean.isIndex = true
                        //判断是否是#  设置拼音
                        if (contactsBean.firstLetter == "#")
                            indexBean.pinyin = "!"
                        else
                            indexBean.pinyin = contactsBean.firstLetter
                        indexBean.firstLetter = contactsBean.firstLetter
                        //添加一条索引对象
                        contactsList.add(indexBean)
                    }
                    //添加完索引继续添加内容
                    contactsList.add(contactsBean)
                }
                //排序
                Collections.sort(contactsList, PinyinComparator())

                //重新设置索引位置
                contactsList.forEachIndexed { index, userCardCaseBean ->
                    if (!letterMap.containsKey(userCardCaseBean.firstLetter)) {
                        letterMap[userCardCaseBean.firstLetter] = index
                    }
                }
                // This shares the field with setData, so whichever build finishes last decides
                // mLetterMap.
                mLetterMap = letterMap
                it.onNext(contactsList)
            }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { t -> mView?.setCardListData(t) }
        )
    }


    fun delete(id: String) {
        // The loading dialog is closed in both callbacks, whatever the outcome.
        mView?.showLoading()
        addDispose(
            mModel.delete(id,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                    override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                        mView?.cancelLoadDialog()
                        // A null response or isSuccess false counts as failure, and the view's
                        // delete is called only when the server confirms.
                        if (t?.isSuccess == true) {
                            mView?.delete()
                            MyToastUtil.show("删除成功")
                        } else {
                            MyToastUtil.show(t?.message ?: "删除失败")
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                }))
        )
    }


    /**
     * The callback receives the same noDisturb value that was sent, and only after a confirmed
     * success, so the caller's state changes only when the server accepts.
     */
    fun updateById(id: String?, noDisturb: Int, call: ((Int) -> Unit)) {
        mView?.showLoading()
        addDispose(
            mModel.updateById(id,noDisturb,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                    override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                        mView?.cancelLoadDialog()
                        if (t?.isSuccess == true) {
                            // The callback runs before the toast, on whatever thread the listener
                            // is called on.
                            call.invoke(noDisturb)
                            MyToastUtil.show("设置成功")
                        } else {
                            MyToastUtil.show(t?.message ?: "设置失败")
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                }))
        )
    }

    /**
     * Works like updateById: closeNum goes to the model along with followed and comes back through
     * call only on success.
     */
    fun postCardCloseSave(closeNum: Int, followed: String?, call: ((Int) -> Unit)) {
        mView?.showLoading()
        addDispose(
            mModel.postCardCloseSave(closeNum, followed,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                    // Unlike the other listeners, t is declared non-null here and isSuccess and
                    // message are read without null checks.
                    override fun onSuccess(t: BaseGkfwtcResponse<Any>) {
                        mView?.cancelLoadDialog()
                        if (t.isSuccess) {
                            call.invoke(closeNum)
                            MyToastUtil.show("设置成功")
                        } else {
                            // As in the other requests, the server message wins, and the fixed
                            // failure text is used only when it is null.
                            MyToastUtil.show(t.message ?: "设置失败")
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                }))
        )
    }

}
