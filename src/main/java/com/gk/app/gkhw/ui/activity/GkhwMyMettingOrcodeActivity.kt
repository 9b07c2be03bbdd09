/*
 * Shows a meeting's QR codes in a two-column grid and opens a popup with the matching code when an
 * entry is tapped. getBundleExtras fills the meeting id, meeting name, live-room fields and
 * visibility flags from the launch bundle. initData then builds the entry list from those flags
 * and hands it to the adapter. A click listener maps the tapped entry back to its kind by
 * comparing its typeTv text with string resources, then builds that kind's QR payload and popup.
 * initData reads the lateinit mMeetingId, so getBundleExtras must have run first or the access
 * throws.
 */
package com.gk.app.gkhw.ui.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager

import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwMyMettingOrcodeBean
import com.gk.app.gkhw.mvp.contract.GkhwMyMettingOrcodeContract.IGkhwMyMettingOrcodeView
import com.gk.app.gkhw.mvp.presenter.GkhwMyMettingOrcodePresenter
import com.gk.app.gkhw.ui.adapter.GkhwMyMettingOrcodeAdapter
import com.gk.app.live.ui.widget.LiveShareCodePop
import com.gk.app.gkhw.ui.widget.OffQrCodeShowClearPop
import com.gk.app.gkhw.ui.widget.OffQrCodeShowPop
import com.gk.app.gkhw.ui.widget.OnItemClickListener
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import kotlinx.android.synthetic.main.gkhw_activity_my_orcode.*

class GkhwMyMettingOrcodeActivity :
    BaseMvpActivity<IGkhwMyMettingOrcodeView, GkhwMyMettingOrcodePresenter>(),
    IGkhwMyMettingOrcodeView {

    // Set by getBundleExtras, which stores "" when the bundle lacks the id; every meeting-code
    // branch in the click listener checks for that empty value before it opens a popup.
    private lateinit var mMeetingId: String
    // Payload for the live-room entry; it keeps "-1" unless the launch bundle supplies a live id.
    private var live_id: String = "-1"
    private lateinit var mMeetingName: String
    // Only the sign-in flag defaults to true; getBundleExtras overwrites all four flags using
    // these same defaults.
    private var mSignCodeShow:Boolean = true
    private var mEntranceCodeShow:Boolean = false
    private var mFoodCodeShow:Boolean = false
    private var mDataCodeShow:Boolean = false
    private var liveCodeShow:Boolean = false   //直播二维码
    private var startTime:String = ""   //直播二维码开始时间
    private var liveTitle:String = ""   //直播二维码标题


    // Created in initData; it stays null until then.
    private var adapter: GkhwMyMettingOrcodeAdapter? = null
    // Shared by the adapter and the click listener, which indexes it by the clicked position to
    // find the entry's kind.
    private var list: ArrayList<GkhwMyMettingOrcodeBean> = ArrayList()

    override fun createPresenter() = GkhwMyMettingOrcodePresenter()


    override fun initData() {
        // Clearing first keeps a repeated initData call from adding every entry twice.
        if(list.isNotEmpty())list.clear()
        // The registration entry is added without a flag and is always first. With default extras,
        // only the sign-in flag is true, so the list holds two entries and fills one row of the
        // grid.
        list.add(GkhwMyMettingOrcodeBean(getString(R.string.gkhw_orcode_bmm),mMeetingId,getString(R.string.gkhw_orcode_bmewm)))
        if(mSignCodeShow)list.add(GkhwMyMettingOrcodeBean(getString(R.string.gkhw_orcode_qdm),mMeetingId,getString(R.string.gkhw_orcode_qdewm)))
        if(mEntranceCodeShow)list.add(GkhwMyMettingOrcodeBean(getString(R.string.gkhw_orcode_rcq),mMeetingId,getString(R.string.gkhw_orcode_rcewm)))
        if(mFoodCodeShow)list.add(GkhwMyMettingOrcodeBean(getString(R.string.gkhw_orcode_ycq),mMeetingId,getString(R.string.gkhw_orcode_cqewm)))
        if(mDataCodeShow)list.add(GkhwMyMettingOrcodeBean(getString(R.string.gkhw_orcode_zlq),mMeetingId,getString(R.string.gkhw_orcode_zlewm)))
        // This entry is added whenever its flag is set, even while live_id is still "-1"; the
        // click branch handles that case.
        if(liveCodeShow)list.add(GkhwMyMettingOrcodeBean(getString(R.string.gkhw_orcode_zbm),live_id.toString(),getString(R.string.gkhw_orcode_zbewm)))

        adapter = GkhwMyMettingOrcodeAdapter(list, this)
        recyclerView.setHasFixedSize(true)
        // Two columns, so entries fill rows left to right; an odd count leaves the last row half
        // full.
        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Dispatch relies on each entry's typeTv matching one of six string resources. Those texts
        // must stay distinct: if two were equal, the earlier branch below would always win.
        adapter!!.setmListener(object : OnItemClickListener {
            override fun onClickListener(convertView: View, position: Int) {
                if (applicationContext != null) {
                    if (list[position].typeTv == getString(R.string.gkhw_orcode_bmm)) {
                        if (mMeetingId.isEmpty()) {
                            // The same empty-meeting toast appears in every meeting-code branch,
                            // so no popup opens without an id.
                            MyToastUtil.show("会议数据为空")
                        } else {
                            // Only the registration code uses OffQrCodeShowClearPop; the other
                            // meeting codes use OffQrCodeShowPop. The payload is a prefix plus the
                            // id, e.g. id "123" gives "type_join123".
                            CommonPopUtil.showCommonCenterPop(
                                this@GkhwMyMettingOrcodeActivity,
                                OffQrCodeShowClearPop(
                                    this@GkhwMyMettingOrcodeActivity,
                                    "type_join" + mMeetingId,
                                    mMeetingName,
                                    getString(R.string.gkhw_orcode_bmewm),
                                    QRCodeManager.QRCodeType.MODULE_GKHW_JOIN
                                )
                            )
                        }
                    } else if (list[position].typeTv == getString(R.string.gkhw_orcode_qdm)) {
                        if (mMeetingId.isEmpty()) {
                            MyToastUtil.show("会议数据为空")
                        } else {
                            // The sign-in payload uses a text prefix, e.g. "type_sign123" for id
                            // "123".
                            CommonPopUtil.showCommonCenterPop(
                                this@GkhwMyMettingOrcodeActivity,
                                OffQrCodeShowPop(
                                    this@GkhwMyMettingOrcodeActivity,
                                    "type_sign" + mMeetingId,
                                    mMeetingName,
                                    getString(R.string.gkhw_orcode_qdewm),
                                    QRCodeManager.QRCodeType.MODULE_GKHW_OFF_SIGN_IN
                                )
                            )

                        }
                    } else if (list[position].typeTv == getString(R.string.gkhw_orcode_rcq)) {
                        if (mMeetingId.isEmpty()) {
                            MyToastUtil.show("会议数据为空")
                        } else {
                            // The entrance, meal and material codes append a numeric suffix
                            // instead of a prefix: "-4" here, e.g. "123-4", then "-2" and "-1" in
                            // the next two branches.
                            CommonPopUtil.showCommonCenterPop(
                                this@GkhwMyMettingOrcodeActivity,
                                OffQrCodeShowPop(
                                    this@GkhwMyMettingOrcodeActivity,
                                    mMeetingId + "-4",
                                    mMeetingName,
                                    getString(R.string.gkhw_orcode_rcewm),
                                    QRCodeManager.QRCodeType.MODULE_GKHW_OFF_RUCHANG
                                )
                            )

                        }
                    } else if (list[position].typeTv == getString(R.string.gkhw_orcode_ycq)) {
                        if (mMeetingId.isEmpty()) {
                            MyToastUtil.show("会议数据为空")
                        } else {
                            // Meal-code payload, e.g. "123-2"; only the suffix and QR type
                            // separate it from the entrance code.
                            CommonPopUtil.showCommonCenterPop(
                                this@GkhwMyMettingOrcodeActivity,
                                OffQrCodeShowPop(
                                    this@GkhwMyMettingOrcodeActivity,
                                    mMeetingId + "-2",
                                    mMeetingName,
                                    getString(R.string.gkhw_orcode_cqewm),
                                    QRCodeManager.QRCodeType.MODULE_GKHW_OFF_CANQUAN
                                )
                            )

                        }
                    } else if (list[position].typeTv == getString(R.string.gkhw_orcode_zlq)) {
                        if (mMeetingId.isEmpty()) {
                            MyToastUtil.show("会议数据为空")
                        } else {
                            // Material-code payload, e.g. "123-1".
                            CommonPopUtil.showCommonCenterPop(
                                this@GkhwMyMettingOrcodeActivity,
                                OffQrCodeShowPop(
                                    this@GkhwMyMettingOrcodeActivity,
                                    mMeetingId + "-1",
                                    mMeetingName,
                                    getString(R.string.gkhw_orcode_zlewm),
                                    QRCodeManager.QRCodeType.MODULE_GKHW_OFF_ZILIAO
                                )
                            )

                        }
                    } else if (list[position].typeTv == getString(R.string.gkhw_orcode_zbm)) {
                        // "-1" is the sentinel that getBundleExtras stores when no live id was
                        // passed. The live-code click checks that value, not emptiness, before it
                        // opens LiveShareCodePop.
                        if (live_id == "-1") {
                            MyToastUtil.show("会议数据为空")
                        } else {
                            // The live popup takes the live-room title and start time rather than
                            // the meeting name; either may be "" when the bundle lacked it.
                            CommonPopUtil.showCommonCenterPop(
                                this@GkhwMyMettingOrcodeActivity,
                                LiveShareCodePop(
                                    this@GkhwMyMettingOrcodeActivity,
                                    live_id,
                                    liveTitle,
                                    startTime,
                                    QRCodeManager.QRCodeType.MODULE_GKZB_ZHIBO
                                )
                            )

                        }
                    }

                }
            }
        })
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkhw_activity_my_orcode
    }

    override fun initView() {
        // The close icon is the only exit control the layout offers here, since the common title
        // is turned off below.
        iv_close.click {
            finish()
        }
    }

    // Every key is read with a default, and the elvis operator gives those same defaults when the
    // whole bundle is null. With no LIVE_ID key, for example, live_id becomes "-1".
    override fun getBundleExtras(extras: Bundle?) {
        mMeetingId = extras?.getString(CONVENTION_INFO_ID) ?: ""
        live_id = extras?.getString(LIVE_ID, "-1") ?: "-1"
        // An empty name still lets the meeting popups open; only an empty id blocks them.
        mMeetingName = extras?.getString(CONVENTION_INFO_NAME) ?: ""
        // With no extras, sign-in therefore shows by default, while the entrance, meal, material
        // and live codes stay hidden.
        mSignCodeShow = extras?.getBoolean(SIGN_CODE_SHOW, true) ?: true
        mEntranceCodeShow = extras?.getBoolean(ENTRANCE_CODE_SHOW, false) ?: false
        mFoodCodeShow = extras?.getBoolean(FOOD_CODE_SHOW, false) ?: false
        mDataCodeShow = extras?.getBoolean(DATA_CODE_SHOW, false) ?: false
        liveCodeShow = extras?.getBoolean(LIVE_CODE_SHOW, false) ?: false
        // Start time and title are only passed through to LiveShareCodePop and never checked here.
        startTime = extras?.getString(LIVE_START_TIME, "") ?: ""
        liveTitle = extras?.getString(LIVE_TITLE, "") ?: ""
    }

    override fun getTitleId(): Int {
        return 0
    }

    // Returning false, together with the 0 title id above, asks the base activity not to draw its
    // common title bar.
    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    // Bundle keys that the launching code must use and that getBundleExtras reads back; renaming
    // one silently falls back to that key's default value.
    companion object {
        /** 会议id */
        const val CONVENTION_INFO_ID = "conventionInfoId"

        /** 会议名称 */
        const val CONVENTION_INFO_NAME = "conventionInfoName"

        /** 签到 */
        const val SIGN_CODE_SHOW: String = "signCodeShow"

        /** 入场 */
        const val ENTRANCE_CODE_SHOW = "entranceCodeShow"

        /** 用餐 */
        const val FOOD_CODE_SHOW = "foodCodeShow"

        /** 查看资料 */
        const val DATA_CODE_SHOW = "dataCodeShow"

        /** 直播间id */
        const val LIVE_ID = "liveId"

        /** 直播二维码*/
        const val LIVE_CODE_SHOW = "liveCodeShow"

        /** 直播间二维码开始时间*/
        const val LIVE_START_TIME = "liveStartTime"

        /** 直播间标题*/
        const val LIVE_TITLE = "liveTitle"
    }


}
