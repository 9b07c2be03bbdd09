/*
 * Shows a horizontal strip of work-category titles above a container and swaps child fragments
 * into that container by category. The title list depends on isOther and, for another user's
 * profile, on the privacy flags the presenter delivers. A tap maps the title text to a category
 * index, and selectIndex turns that index into a hide/show or add transaction. Child fragments are
 * looked up by tag in childFragmentManager before new ones are created. Nothing is built until
 * username is known, either from the arguments or from a later refresh call.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcLoginMallData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcMerchantData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PrivacyDetailBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TablePersonalCenterWorkTitleContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.TablePersonalCenterWorkTitlePresenter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.TablePersonalCenterWorkTitleAdapter
import com.dorvarex.lib.config.platform.base.BaseFragment
import kotlinx.android.synthetic.main.gkfwtc_main_fragment_personal_center_work_title.*

class TablePersonalCenterWorkTitleFragment :
    BaseFragment<TablePersonalCenterWorkTitleContract.TablePersonalCenterWorkTitleView, TablePersonalCenterWorkTitlePresenter>(),
    TablePersonalCenterWorkTitleContract.TablePersonalCenterWorkTitleView,
    View.OnClickListener {

    private var workArticleFragment: TablePersonalCenterWorkFragment? = null
    private var workVideoFragment: TablePersonalCenterWorkFragment? = null
    private var workCollect: TablePersonalCenterWorkFragment? = null
    private var workLike: TablePersonalCenterWorkFragment? = null
    private var workFileFragment: TablePersonalCenterWorkFragment? = null
    private var workEssay: TablePersonalCenterWorkFragment? = null
    // Category index in selectIndex's numbering, not the adapter position; refresh and getIndex
    // read it, and it survives a rebuild of the title list.
    private var INDEX = 0
    private var username: String? = null
    private val mAdapter = TablePersonalCenterWorkTitleAdapter()

    // Read once on first use; a missing argument counts as false, which is the user's own profile.
    private val isOther by lazy {
        arguments?.getBoolean(IS_OTHER, false) ?: false
    }

    //当前Fragment的Tag
    private var currentContentFragmentTag: String? = null

    override fun getContentLayoutId(): Int {
        return R.layout.gkfwtc_main_fragment_personal_center_work_title
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getBundleExtras(extras: Bundle) {
    }

    override fun initView(rootView: View) {
        username = arguments?.getString(USER_NAME, null)
        // The handler switches on the title text rather than the position because the list order
        // differs from the index order; for example, tapping 读书 at position 3 selects index 2.
        mAdapter.setOnItemClickListener { adapter, _, i ->
            when (titleName[i]) {
                "视频" -> selectIndex(0)
                "图文" -> selectIndex(1)
                "读书" -> selectIndex(2)
                "收藏" -> selectIndex(3)
                "点赞" -> selectIndex(4)
                "文章" -> selectIndex(5)
                "专题" -> selectIndex(6)
            }
            // The adapter keeps the tapped position for its own state, so in the example above it
            // gets 3 while INDEX becomes 2.
            mAdapter.INDEX = i
            adapter.notifyDataSetChanged()
        }
        val manager = LinearLayoutManager(requireActivity())
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rlvTitle.layoutManager = manager
        rlvTitle.adapter = mAdapter
        // Null flags add nothing: the own profile lists all six titles, while another user's
        // profile shows only the first four until the privacy reply arrives.
        mAdapter.setList(getNameData(isCollect = null, isLike = null))
        showView()
    }

    // Refilled by getNameData and read by position in the click handler, so both rely on the order
    // built here.
    private val titleName = ArrayList<String>()
    private fun getNameData(isCollect: Boolean?, isLike: Boolean?): ArrayList<String> {
        titleName.clear();
        titleName.apply {
            add("视频")
            add("图文")
            add("文章")
            add("读书")
            // The own profile always gets collect and like; another user's profile gets each one
            // only when its flag is exactly true.
            if (!isOther) {
                add("收藏")
                add("点赞")
            } else {
                //不展示：收藏、点赞
                if (isCollect == true) {
                    add("收藏")
                }
                if (isLike == true) {
                    add("点赞")
                }
            }
        }
        return titleName
    }

    private fun initFragment() {
        // With no username nothing is created, so the later selectIndex passes null and
        // showFragment returns without changing the view.
        username?.let {
            // Each lookup tag matches the tag selectIndex passes to showFragment, so the field
            // holds the same instance that is shown and that refresh later calls. The last
            // newInstance argument differs per category and is passed through unchanged.
            workVideoFragment = findWorkFragment("作品-视频") ?: TablePersonalCenterWorkFragment.newInstance(it, isOther, 2)
            workArticleFragment = findWorkFragment("作品-图文") ?: TablePersonalCenterWorkFragment.newInstance(it, isOther, 1)
            workFileFragment = findWorkFragment("作品-阅读") ?: TablePersonalCenterWorkFragment.newInstance(it, isOther, 5)
            workCollect = findWorkFragment("作品-收藏") ?: TablePersonalCenterWorkFragment.newInstance(it, isOther, 3)
            workLike = findWorkFragment("作品-点赞") ?: TablePersonalCenterWorkFragment.newInstance(it, isOther, 4)
            workEssay = findWorkFragment("作品-文章") ?: TablePersonalCenterWorkFragment.newInstance(it, isOther, 6)
        }
    }

    private fun findWorkFragment(tag: String): TablePersonalCenterWorkFragment? =
        childFragmentManager.findFragmentByTag(tag) as? TablePersonalCenterWorkFragment

    companion object {
        private const val IS_OTHER = "isOther"
        private const val USER_NAME = "username"
        /**
         * username and isOther go into the arguments bundle, where initView and the isOther
         * delegate read them.
         */
        fun newInstance(username: String? = null, isOther: Boolean? = false): TablePersonalCenterWorkTitleFragment {
            val fragment = TablePersonalCenterWorkTitleFragment()
            //fragment需要用到的参数,放到bundle里面并且传递进去
            fragment.arguments = bundleOf(USER_NAME to username, IS_OTHER to isOther)
            return fragment
        }
    }

    override fun createPresenter(): TablePersonalCenterWorkTitlePresenter {
        return TablePersonalCenterWorkTitlePresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun h5GetTokenSuccess() {
    }

    override fun onClick(v: View) {
    }

    /**
     * 界面展示
     */
    private fun selectIndex(i: Int) {
        // Set before the switch, so the index is remembered even when no branch matches, and
        // refresh and showView reuse it.
        INDEX = i
        when (i) {
            0 -> //视频
                showFragment(workVideoFragment, "作品-视频", R.id.workTitleFr)
            1 -> //图文
                showFragment(workArticleFragment, "作品-图文", R.id.workTitleFr)
            2 -> //阅读
                showFragment(workFileFragment, "作品-阅读", R.id.workTitleFr)
            3 -> //收藏
                showFragment(workCollect, "作品-收藏", R.id.workTitleFr)
            4 -> //点赞
                showFragment(workLike, "作品-点赞", R.id.workTitleFr)
            5 -> //文章
                showFragment(workEssay, "作品-文章", R.id.workTitleFr)
            else -> {
            }
        }
    }

    override fun getLoginMall(data: GkfwtcLoginMallData?) {
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun getMerchant(data: GkfwtcMerchantData?) {
    }

    /**
     * 刷新页面
     */
    fun refresh(redioOn: Boolean, usernameId: String? = null) {
        // The first call that supplies a user id completes the deferred setup through showView.
        // Once username is set, later calls only forward to the current category's fragment, using
        // the stored username and ignoring usernameId.
        if (username == null && usernameId != null) {
            username = usernameId
            showView()
        } else {
            when (INDEX) {
                0 -> workVideoFragment?.refresh(redioOn, username)//视频
                1 -> workArticleFragment?.refresh(redioOn, username)//图文
                2 -> workFileFragment?.refresh(redioOn, username)//阅读
                3 -> workCollect?.refresh(redioOn, username)//收藏
                4 -> workLike?.refresh(redioOn, username)//点赞
                5 -> workEssay?.refresh(redioOn, username)//文章
            }
        }
    }

    fun getIndex(): Int = INDEX

    /**
     * 非他人时直接展示，否则先获取隐私设置
     */
    private fun showView() {
        // Another user's profile waits for the presenter's privacy reply, which arrives in
        // getPrivacyDetailSuccess; with no username no request is made.
        if (!isOther) {
            initFragment()
            selectIndex(INDEX)
        } else {
            username?.let { mPresenter.getPrivacyDetail(it) }
        }
    }

    /**
     * 切换Fragment单
     *
     * @param fragment Fragment
     * @param tag      Fragment标签
     * @param containerId  将要被放入的容器
     */
    private fun showFragment(fragment: Fragment?, tag: String, containerId: Int) {
        // A null fragment leaves both the container and currentContentFragmentTag unchanged.
        if (fragment == null) {
            return
        }
        val fragmentManager: FragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        //隐藏当前Fragment
        currentContentFragmentTag?.let {
            val currentFragment = fragmentManager.findFragmentByTag(it)
            if (currentFragment != null) {
                transaction.hide(currentFragment)
            }
        }
        val findFragmentByTag = fragmentManager.findFragmentByTag(tag)
        // An instance already registered under the tag wins over the passed one, so a child
        // restored by the fragment manager is shown instead of being added a second time.
        val targetFragment = findFragmentByTag ?: fragment
        // Hiding rather than replacing keeps every visited child alive with its state, so
        // switching back only shows it again.
        if (targetFragment.isAdded) {
            transaction.show(targetFragment)
        } else {
            transaction.add(containerId, targetFragment, tag)
        }
        // Commits even if state has already been saved, accepting that the change may be lost on
        // restore.
        transaction.commitAllowingStateLoss()
        // Recorded after the commit so that the next call hides this fragment.
        currentContentFragmentTag = tag
    }

    override fun getPrivacyDetailSuccess(data: PrivacyDetailBean) {
        // 收藏\点赞
        val isCollect = !(isOther && data.hideCollectNum == 1)
        val isLike = !(isOther && data.hideLikeNum == 1)
        mAdapter.setList(getNameData(isCollect, isLike))
        // Fragments already registered by tag are reused; the others are created anew on each
        // call.
        initFragment()
        // Reapplies the previously selected index, which is 0 on first load.
        selectIndex(INDEX)
    }
}
