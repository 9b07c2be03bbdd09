package com.wellenor.prison.ui.activity

import android.widget.ImageView
import android.widget.TextView
import com.wellenor.prison.R
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.contract.FamilyRegisterContract
import com.wellenor.prison.mvp.model.FamilyRegisterViewModel
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter
import com.wellenor.prison.ui.fragment.SelectItemFragment
import com.wellenor.prison.ui.fragment.SelectJailFragment
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import java.io.File

class FamilyRegisterActivity : BaseMvpActivity<FamilyRegisterContract.IFamilyRegisterView, FamilyRegisterPresenter>(), FamilyRegisterContract.IFamilyRegisterView {

	private lateinit var mViewModel: FamilyRegisterViewModel

    override fun faceDetect(isSuc: Boolean) {
        if(isSuc){
            findViewById<TextView>(R.id.tv_face).text = "\u4eba\u8138\u8bc6\u522b\u6570\u636e\u91c7\u96c6\u6210\u529f"
            findViewById<TextView>(R.id.tv_face).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.pay_check, 0)
        }else{
            findViewById<TextView>(R.id.tv_face).text = "\u8bf7\u5f55\u5165\u4eba\u8138\u8bc6\u522b\u6570\u636e"
            findViewById<TextView>(R.id.tv_face).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.common_arrow_right, 0)
        }
    }

    /**
     * 显示选择项目tv的dialog
     */
    private fun showSelectItemDialog(resArray: Int, view: TextView, body: (position: Int) -> Unit){
        // The tag holds the index last picked in this view, so the dialog can preselect it. -1
        // means nothing has been picked yet. A non-numeric tag would make toInt() throw.
        val pos = view.tag?.toString()?.toInt() ?: -1
        SelectItemFragment.getInstance(resArray, pos).apply {
            setItemClickListener(object: SelectItemFragment.SelectItemClickListener{
                override fun onItemClick(p: Int, item: String) {
                    view.tag = p
                    view.text = item
                    body(p)
                }
            })
            show(supportFragmentManager, "SelectItem")
        }
    }

    /**
     * 显示选择项目tv的dialog
     */
    private fun showSelectItemDialog(resList: List<String>, view: TextView, body: (position: Int) -> Unit){
        // This works like the resource-array version but takes a ready list, such as the relation
        // list loaded per jail.
        val pos = view.tag?.toString()?.toInt() ?: -1
        SelectItemFragment.getInstance(resList, pos).apply {
            setItemClickListener(object: SelectItemFragment.SelectItemClickListener{
                override fun onItemClick(p: Int, item: String) {
                    view.tag = p
                    view.text = item
                    body(p)
                }
            })
            show(supportFragmentManager, "SelectItem")
        }
    }

	private fun showSelectJail() {
		val fragment = SelectJailFragment()
		fragment.setItemClickListener(object : SelectJailFragment.onJailItemClickListener {
			override fun itemProvinceClick(l: Long, name: String) {
				findViewById<TextView>(R.id.tv_jail_province).text = name
				mViewModel.mProvince = name
			}

			override fun itemCityClick(l: Long, name: String) {
				findViewById<TextView>(R.id.tv_jail_city).text = name
				mViewModel.mCity = name
			}

			override fun itemClick(l: Long, name: String) {
				// An id of 0 counts as no jail chosen. Nothing is stored and the user is asked to
				// pick again.
				if (l != 0L) {
					mViewModel.mJailId = "$l"
					mViewModel.mJailName = name
					findViewById<TextView>(R.id.tv_jail_name).text = name
					// 清空关系
					mViewModel.mRelation = null
					// 获取监狱配置信息
					mPresenter.getJailConfigurations(mViewModel.mJailId!!)
				} else {
					toast(getString(R.string.please_select_jail))
				}
			}
		})
		fragment.show(supportFragmentManager, "select_jail")
	}

	override fun createPresenter(): FamilyRegisterPresenter = FamilyRegisterPresenter()

	override fun setRelationList(relationList: List<String>) {
		// The list is copied into a mutable list and stored on the view model, replacing the
		// previous jail's relations.
		mViewModel.mRelationList = relationList.toMutableList()
	}

	override fun setSwitch(familyPhoneSwitch: String?) {
		// Only the exact value "1" lets registration go on. Null or any other value shows the
		// dialog, and confirming it closes the screen.
		if (familyPhoneSwitch != "1") {
			showMessageDialog("\u76d1\u72f1\u672a\u5f00\u901a\u4eb2\u60c5\u7535\u8bdd\u8ba4\u8bc1\u529f\u80fd\uff0c\u8bf7\u8054\u7cfb\u76d1\u72f1\u5f00\u901a\u3002", "\u597d\u7684") { finish() }
		}
	}

    /**
     * Clearing the front file and the flag together stops a stale ID image from counting after a
     * failed check.
     */
    override fun idCardFaceFaceFail() {
        mViewModel.idFrontFile = null
        mViewModel.idCardDetectSuc = false
        faceDetect(false)
        // The image reset is posted to the UI thread, which suggests this callback may arrive off
        // the main thread.
        runOnUiThread { findViewById<ImageView>(R.id.iv_id_card1).setImageResource(R.drawable.up_id) }
    }

    /**
     * A passed ID-card check only sets idCardDetectSuc and uploads the file with type 1. The face
     * row is still set to the not-collected state.
     */
    override fun idCardFaceFaceSuccess(file: File) {
        mPresenter.uploadFile(file, 1)
        mViewModel.idCardDetectSuc = true
        faceDetect(false)
    }
}
