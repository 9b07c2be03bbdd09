/*
 * Hosts an ordinary user's three-page ViewPager (create order, my lawyer, my consultation) and a
 * status banner for the user's current consultation order. initView registers for EventBus, takes
 * the shared TimerUtils and builds the pages; drawBg repaints the header row whenever a page is
 * picked by click, swipe, event or the tabIndex argument. Each time the fragment becomes visible,
 * or an order-change event arrives, the presenter's postCustomerConsult runs; its reply lands in
 * getCustomerConsultSuccess or geNoOrder, which choose the banner and start or stop the countdown.
 * The order uid kept from that reply feeds the cancel dialog, and onDestroy unregisters from
 * EventBus and releases the timer.
 */
package com.gk.app.srls.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsCustomerConsultResult
import com.gk.app.srls.mvp.contract.SrlsUserMainContract
import com.gk.app.srls.mvp.presenter.SrlsUserMainPresenter
import com.gk.app.srls.ui.adapter.SrlsLsChangeAdapter
import com.gk.app.srls.utils.TimerUtils
import com.gk.lib.face.utils.click
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import org.greenrobot.eventbus.Subscribe
import java.util.HashMap

/**
 * describe：普通用户
 *
 */
class SrlsUserFragment : BaseLazyMvpFragment<SrlsUserMainContract.ISrlsUserView, SrlsUserMainPresenter>(),
        SrlsUserMainContract.ISrlsUserView,
    TimerUtils.ITimerBackListener {
    /**
     * Child pages in tab order; a list index is both the ViewPager position and the tab index used
     * by change and drawBg.
     */
    private val fragmentList: ArrayList<Fragment> = ArrayList()
    /**
     * Lazy so childFragmentManager is first read in initFragmentChange, when the fragment is
     * already attached and has a view.
     */
    private val adapter by lazy { SrlsLsChangeAdapter(childFragmentManager, fragmentList) }
    /**
     * These uids are empty until the first consult result arrives; getCustomerConsultSuccess
     * overwrites all three on every reply.
     */
    private var lawyerRceUid = ""
    private var orderUid = ""

    private var lawyerUid = ""
    /**
     * Shared countdown timer, set in initView; nullable, so every use goes through a safe call.
     */
    private var mInstance:TimerUtils ?= null

    //当前选中的标签下标
    private var mCurrIndex = 0

    override fun getContentLayoutId(): Int {
        return R.layout.srls_fragment_user_main
    }

    /**
     * Public way to re-query the current order; the answer comes back through
     * getCustomerConsultSuccess or geNoOrder.
     */
    fun refreshFragment(){
        mPresenter.postCustomerConsult()
    }

    /**
     * The timer is fetched before any consult reply can need it, and the pages are built before
     * the header clicks can switch to them.
     */
    override fun initView(rootView: View?) {
        MyEventUtils.register(this)
        mInstance=TimerUtils.getInstance()
        initFragmentChange()
        requireView().findViewById<View>(R.id.ll_create_order).click {
            change(0)
        }


        requireView().findViewById<View>(R.id.ll_my_lawyer).click {
            change(1)
        }

        requireView().findViewById<View>(R.id.ll_my_consultation).click {
            change(2)
        }

        // An empty orderUid means no consult reply has set an order yet, so a toast is shown
        // instead of the confirm dialog.
        requireView().findViewById<View>(R.id.tv_cancellation_order).click {
            if (orderUid.isEmpty()){
                showToastMsg("取消订单失败，数据异常")
            }else{
                val msg=getString(R.string.srls_cancle_order)
                showCancelAppDialog(msg,1)
            }
        }
    }
    /**
     * drawBg runs before the page moves; when the index differs from the current page,
     * setCurrentItem also fires onPageSelected, which repaints the header a second time with the
     * same index.
     */
    fun change(change:Int){
        drawBg(change)
        requireView().findViewById<ViewPager>(R.id.vp_user_main).setCurrentItem(change)
        adapter.notifyDataSetChanged()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
    }

    /**
     * Re-queries on every show, so the banner follows order changes made while the fragment was
     * hidden.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if(isVisible){
            mPresenter.postCustomerConsult()
        }
    }

    /**
     * With isBackOrCancelOrder 1 the confirm button sends a cancel request for orderUid; any other
     * value hides XPopup's cancel button (the last asConfirm argument) and makes confirm do
     * nothing. Both shown callers pass 1.
     */
    private fun showCancelAppDialog(content: String, isBackOrCancelOrder: Int) {
        val builder = XPopup.Builder(context)
        //关闭阴影
        builder.hasBlurBg(false)
        //取消对话框外部触摸
        builder.dismissOnTouchOutside(false)
        //键盘回退
        builder.dismissOnBackPressed(false)
        // Outside touches and the back key are both off, so the dialog closes only through its
        // buttons.
        builder.popupAnimation(PopupAnimation.NoAnimation)
        //弹窗状态下的导航栏
        builder.hasNavigationBar(true)
        // The confirm lambda reads orderUid when pressed, not when the dialog is built; the
        // presenter's reply arrives in closeOrderSuccess.
        builder.asConfirm("提示", content, "取消", "确定", {
            //取消订单
            when (isBackOrCancelOrder == 1) {
                true -> {
                    var map = HashMap<String, String>()
                    map["uid"] = orderUid.toString()
                    (mPresenter as SrlsUserMainPresenter).postUserCancelOrder(map)
                }
                else -> {}
            }

        }, null, isBackOrCancelOrder != 1).show()
    }

    /**
     * Any tab-change event sends the pager back to the create-order page.
     */
    @Subscribe
    fun onEvent(eventBus: CommonEvent.SrlsUserChangeTabEvent) {
        change(0)
    }

    /**
     * Only tags "1" through "5" trigger a refresh of the order banner; other tags are ignored.
     */
    @Subscribe
    fun onEvent(eventBus: CommonEvent.SrlsOrderChangeEvent) {
        when (eventBus.tag) {
            "1", "2", "3", "4", "5" -> mPresenter.postCustomerConsult()
            else -> {

            }
        }
    }
    /**
     * Leaves the event bus and detaches from the timer before releasing it, so no later tick or
     * event reaches this destroyed fragment.
     */
    override fun onDestroy() {
        MyEventUtils.unregister(this)
        mInstance?.removeObserve(this)
        mInstance?.release()
        super.onDestroy()
    }
    override fun createPresenter(): SrlsUserMainPresenter {
        return SrlsUserMainPresenter()
    }


    /**
     * Pages are added before the adapter is attached, and an offscreen limit of 3 keeps all three
     * pages alive. A missing argument or missing tabIndex gives 0, and values above 2 fall back to
     * 0: tabIndex 5 opens page 0, tabIndex 2 opens page 2. Page 0 needs no setCurrentItem because
     * the pager starts there. drawBg always runs so the header matches the first page, and the
     * listener added afterwards keeps it in sync on swipes.
     */
    private fun initFragmentChange() {
        val newPagerItem1 = SrlsCreateOrderFragment.newInstance()
        val newPagerItem2 = SrlsMyLawyerListFragment.newInstance()
        val newPagerItem3 = SrlsUserMyConsultationFragment.newInstance()
        fragmentList.add(newPagerItem1)
        fragmentList.add(newPagerItem2)
        fragmentList.add(newPagerItem3)
        adapter.notifyDataSetChanged()
        requireView().findViewById<ViewPager>(R.id.vp_user_main).setAdapter(adapter)
        requireView().findViewById<ViewPager>(R.id.vp_user_main).setOffscreenPageLimit(3)


        var change = arguments?.getInt("tabIndex") ?: 0
        if (change > 2) {
            change = 0
        }
        if (change != 0) {
            requireView().findViewById<ViewPager>(R.id.vp_user_main).setCurrentItem(change)
            adapter.notifyDataSetChanged()
        }
        drawBg(change)
        requireView().findViewById<ViewPager>(R.id.vp_user_main).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                drawBg(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        }
        )

    }

    /**
     * The selected tab gets the FFF7F8FA background, blue text and a height of 55dp; the others
     * get white, grey text and 48dp. change_img and change_img1 follow the neighbouring tabs: for
     * 0, change_img is srls_user_left at 55 and change_img1 is white at 48; for 1, both use center
     * drawables at 55; for 2, change_img is white at 48 and change_img1 is center_left at 55. Any
     * other index changes nothing, mCurrIndex included.
     */
    private fun drawBg(change: Int) {
        if (change == 0) {
            requireView().findViewById<LinearLayout>(R.id.ll_create_order).setBackgroundResource(
                    R.color.common_color_FFF7F8FA
                )
                requireView().findViewById<TextView>(R.id.tv_create_order).setTextColor(Color.parseColor("#FF4F77FA"))
            setViewInt(
               requireView().findViewById<LinearLayout>(R.id.ll_create_order),
               55f
            )
            requireView().findViewById<AppCompatImageView>(R.id.change_img).setBackgroundResource(
              R.drawable.srls_user_left
            )
            setViewInt1(
               requireView().findViewById<ImageView>(R.id.change_img),
                55f
            )


            requireView().findViewById<LinearLayout>(R.id.ll_my_lawyer).setBackgroundResource(
                    R.color.common_color_FFFFFFFF
                )
                requireView().findViewById<TextView>(R.id.tv_my_lawyer).setTextColor(Color.parseColor("#FFA4ACB9"))
            setViewInt(
                requireView().findViewById<LinearLayout>(R.id.ll_my_lawyer),
                48f
            )
            requireView().findViewById<AppCompatImageView>(R.id.change_img1).setBackgroundResource(
                R.color.common_color_FFFFFFFF
            )
            setViewInt1(
                requireView().findViewById<ImageView>(R.id.change_img1),
                48f
            )

            requireView().findViewById<LinearLayout>(R.id.ll_my_consultation).setBackgroundResource(
                    R.color.common_color_FFFFFFFF
                )
                requireView().findViewById<TextView>(R.id.tv_my_consultation).setTextColor(Color.parseColor("#FFA4ACB9"))
            setViewInt(
                requireView().findViewById<LinearLayout>(R.id.ll_my_consultation),
                48f
            )


            mCurrIndex = 0
        } else if (change == 1) {

            requireView().findViewById<LinearLayout>(R.id.ll_create_order).setBackgroundResource(
                    R.color.common_color_FFFFFFFF
                )
                requireView().findViewById<TextView>(R.id.tv_create_order).setTextColor(Color.parseColor("#FFA4ACB9"))
            setViewInt(
               requireView().findViewById<LinearLayout>(R.id.ll_create_order),
               48f
            )
            requireView().findViewById<AppCompatImageView>(R.id.change_img).setBackgroundResource(
               R.drawable.srls_user_center_left
            )
            setViewInt1(
               requireView().findViewById<ImageView>(R.id.change_img),
                55f
            )


            requireView().findViewById<LinearLayout>(R.id.ll_my_lawyer).setBackgroundResource(
                    R.color.common_color_FFF7F8FA
                )
                requireView().findViewById<TextView>(R.id.tv_my_lawyer).setTextColor(Color.parseColor("#FF4F77FA"))
            setViewInt(
                requireView().findViewById<LinearLayout>(R.id.ll_my_lawyer),
                55f
            )
            requireView().findViewById<AppCompatImageView>(R.id.change_img1).setBackgroundResource(
                R.drawable.srls_user_center_right
            )
            setViewInt1(
                requireView().findViewById<ImageView>(R.id.change_img1),
                55f
            )

            requireView().findViewById<LinearLayout>(R.id.ll_my_consultation).setBackgroundResource(
                    R.color.common_color_FFFFFFFF
                )
                requireView().findViewById<TextView>(R.id.tv_my_consultation).setTextColor(Color.parseColor("#FFA4ACB9"))
            setViewInt(
                requireView().findViewById<LinearLayout>(R.id.ll_my_consultation),
                48f
            )
            mCurrIndex = 1
        } else if (change == 2) {

            requireView().findViewById<LinearLayout>(R.id.ll_create_order).setBackgroundResource(
                    R.color.common_color_FFFFFFFF
                )
                requireView().findViewById<TextView>(R.id.tv_create_order).setTextColor(Color.parseColor("#FFA4ACB9"))
            setViewInt(
               requireView().findViewById<LinearLayout>(R.id.ll_create_order),
               48f
            )
            requireView().findViewById<AppCompatImageView>(R.id.change_img).setBackgroundResource(
               R.color.common_color_FFFFFFFF
            )
            setViewInt1(
               requireView().findViewById<ImageView>(R.id.change_img),
                48f
            )


            requireView().findViewById<LinearLayout>(R.id.ll_my_lawyer).setBackgroundResource(
                    R.color.common_color_FFFFFFFF
                )
                requireView().findViewById<TextView>(R.id.tv_my_lawyer).setTextColor(Color.parseColor("#FFA4ACB9"))
            setViewInt(
                requireView().findViewById<LinearLayout>(R.id.ll_my_lawyer),
                48f
            )
            requireView().findViewById<AppCompatImageView>(R.id.change_img1).setBackgroundResource(
                R.drawable.srls_user_center_left
            )
            setViewInt1(
                requireView().findViewById<ImageView>(R.id.change_img1),
                55f
            )

            requireView().findViewById<LinearLayout>(R.id.ll_my_consultation).setBackgroundResource(
                    R.color.common_color_FFF7F8FA
                )
                requireView().findViewById<TextView>(R.id.tv_my_consultation).setTextColor(Color.parseColor("#FF4F77FA"))
            setViewInt(
                requireView().findViewById<LinearLayout>(R.id.ll_my_consultation),
                55f
            )
            mCurrIndex = 2

        }
    }

    /**
     * Converts dp to pixels with the screen density and truncates: 55dp at density 2.0 becomes
     * 110px. Assigning layoutParams back makes the view lay out again at the new height; a null
     * view or null params changes nothing.
     */
    private fun setViewInt(view: LinearLayout?, height: Float) {
        val layoutParams = view?.layoutParams
        layoutParams?.height =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, resources.displayMetrics).toInt()
        view?.layoutParams = layoutParams
    }

    /**
     * Same dp-to-pixel height change as setViewInt, for the ImageView pieces of the header.
     */
    private fun setViewInt1(view: ImageView?, height: Float) {
        val layoutParams = view?.layoutParams
        layoutParams?.height =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, resources.displayMetrics).toInt()
        view?.layoutParams = layoutParams
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    /**
     * All four banners are hidden and any running countdown is cancelled first, so only the banner
     * for this reply's state shows and no tick from an earlier order continues. States other than
     * 0, 2, 7, 10 and 11 leave every banner hidden. Each uid is built with a string template, so a
     * null field becomes the text "null" rather than an empty string.
     */
    override fun getCustomerConsultSuccess(bean: SrlsCustomerConsultResult) {
        lawyerRceUid = "${bean.lawyer_rce_uid}"
        orderUid = "${bean.uid}"
        lawyerUid = "${bean.lawyer_uid}"

        requireView().findViewById<View>(R.id.receiving_orders_no_lawyer).setVisibility(View.GONE)
        requireView().findViewById<View>(R.id.receiving_order_cancel).setVisibility(View.GONE)
        requireView().findViewById<View>(R.id.receiving_order_pay).setVisibility(View.GONE)
        requireView().findViewById<View>(R.id.receiving_orders_connect).setVisibility(View.GONE)
        mInstance?.timerCancel()
        when (bean.state) {
            0 -> {
                requireView().findViewById<View>(R.id.receiving_order_pay).setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.tv_srls_go_pay_context).setText("您有一个待付款订单")
                // Opens the order detail with type 1 and flag 1, passing the uid of the bean
                // captured by this lambda rather than the current orderUid.
                requireView().findViewById<View>(R.id.tv_srls_go_pay).click {
                    when (orderUid.isEmpty()) {
                        true -> {
                            showToastMsg("数据异常，请重试")
                        }
                        else -> {
                            when (orderUid.isNotEmpty()) {
                                true -> {
                                    val bundle = Bundle()
                                    bundle.putInt("type", 1)
                                    bundle.putInt("flag", 1)
                                    bundle.putString("uid", bean.uid)
                                    SkipRouterUtil.skip("/srls/order_detail", bundle)
                                }
                                else -> {
                                    showToastMsg("数据异常，请重试")
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                requireView().findViewById<View>(R.id.receiving_orders_no_lawyer).setVisibility(View.VISIBLE)
                requireView().findViewById<View>(R.id.tv_cancellation_order).click {
                    showCancelAppDialog(
                        "确定取消订单吗？订单将被关闭，订单款将原路返还至余额账户中。",
                        1
                    )
                }
                // A countdown starts only when 0 < expiration < max_expiration, with expiration
                // multiplied by 1000 (for example 90 becomes 90000). It registers as an observer
                // after starting, so onTick updates the text. Otherwise the timer is released and
                // the waiting banner is hidden again.
                if(bean.expiration>0&&bean.expiration<bean.max_expiration){
                    mInstance?.cdtStart(bean.expiration*1000L,bean.max_expiration)
                    mInstance?.addObserve(this)
                }else{
                    mInstance?.removeObserve(this)
                    mInstance?.release()
                    requireView().findViewById<View>(R.id.receiving_orders_no_lawyer).setVisibility(View.GONE)
                }
              }
            // These states show the server's remark text; the button opens the order detail with
            // type 1 and the current orderUid, without a flag.
            7,10,11 -> {
                requireView().findViewById<View>(R.id.receiving_orders_connect).setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.tv_srls_go_connect_context).setText(bean.remark)
                requireView().findViewById<View>(R.id.tv_srls_go_connect).click {
                    when (orderUid.isEmpty()) {
                        true -> {
                            showToastMsg("数据异常，请重试")
                        }
                        else -> {
                            val bundle = Bundle()
                            bundle.putInt("type", 1)
                            bundle.putString("uid", orderUid)
                            SkipRouterUtil.skip("/srls/order_detail", bundle)
                        }
                    }
                }
            }
        }
    }

    /**
     * With no active order, the same reset as at the top of getCustomerConsultSuccess runs,
     * leaving every banner hidden and the countdown stopped.
     */
    override fun geNoOrder() {
        requireView().findViewById<View>(R.id.receiving_orders_no_lawyer).setVisibility(View.GONE)
        requireView().findViewById<View>(R.id.receiving_order_cancel).setVisibility(View.GONE)
        requireView().findViewById<View>(R.id.receiving_order_pay).setVisibility(View.GONE)
        requireView().findViewById<View>(R.id.receiving_orders_connect).setVisibility(View.GONE)
        mInstance?.timerCancel()
    }

    override fun complete() {

    }

    /**
     * After a successful cancel, the ll_one block is hidden and this fragment stops observing the
     * timer before the timer is cancelled.
     */
    override fun closeOrderSuccess(msg: String?) {
        showToastMsg(msg)
        requireView().findViewById<LinearLayout>(R.id.ll_one).setVisibility(View.GONE)
        mInstance?.removeObserve(this)
        mInstance?.timerCancel()
    }

    /**
     * TimerUtils calls this while the fragment is an observer; the value is shown as given, and a
     * null time displays as "null".
     */
    override fun onTick(time: Long?) {
        requireView().findViewById<TextView>(R.id.tv_timer).setText("${time}")
    }

}
