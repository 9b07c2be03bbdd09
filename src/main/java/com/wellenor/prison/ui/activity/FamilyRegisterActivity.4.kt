package com.wellenor.prison.ui.activity

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.UIInfo.NormalListItem
import com.wellenor.prison.extension.load
import com.wellenor.prison.mvp.contract.FamilyRegisterContract
import com.wellenor.prison.mvp.model.FamilyRegisterViewModel
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter
import com.wellenor.prison.ui.wedgit.ClearEditText
import com.wellenor.prison.utils.DateUtil
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FamilyRegisterActivity : BaseMvpActivity<FamilyRegisterContract.IFamilyRegisterView, FamilyRegisterPresenter>(),
        FamilyRegisterContract.IFamilyRegisterView {

    private lateinit var mViewModel: FamilyRegisterViewModel
    private lateinit var domicileArr: List<NormalListItem>


    /**
     * Blank or null input leaves the current text in place, so restoring saved state never erases
     * what the view already shows.
     */
    private fun checkSetString(str: String?, textView: TextView){
        if(!str.isNullOrBlank()){
            textView.text = str
        }
    }

    private fun checkSetString(str: String?, editText: EditText){
        if(!str.isNullOrBlank()){
            editText.setText(str)
        }
    }

    /**
     * A local file takes priority over the url; with neither, the image view is left untouched and
     * no placeholder is loaded.
     */
    private fun checkSetFile(file: File?, imageView: ImageView, defaultPlaceHolder: Int = R.drawable.prison_pic_upload, url: String? = null){
        if(file == null){
            url?.let {
                imageView.load(this, it, defaultPlaceHolder, false)
            }
        }else{
            imageView.load(this, file, defaultPlaceHolder, false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Field contents are copied into the view model trimmed, so restored values lose leading
        // and trailing spaces; images are not read here.
        mViewModel.mPrisonerNumber = findViewById<AppCompatEditText>(R.id.et_prisoner_number).text.toString().trim()
        mViewModel.mPrisonerName = findViewById<AppCompatEditText>(R.id.et_prisoner_name).text.toString().trim()
        mViewModel.name = findViewById<ClearEditText>(R.id.et_name).text.toString().trim()
        mViewModel.uuid = findViewById<ClearEditText>(R.id.et_id_card_number).text.toString().trim()
        // Gender and expiry are read from the displayed text, so an unset field saves as an empty
        // string, not null.
        mViewModel.gender = findViewById<TextView>(R.id.tv_gender).text.toString().trim()
        mViewModel.idExpiryDate = findViewById<TextView>(R.id.tv_expiry_date).text.toString().trim()
    }

    private fun idCardInfoVisible(visible: Boolean){
        findViewById<ConstraintLayout>(R.id.cl_name).visibility = if(visible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_line_id_card2).visibility = if(visible) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.cl_gender).visibility = if(visible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_line_id_card3).visibility = if(visible) View.VISIBLE else View.GONE
        //证件号码
        findViewById<ConstraintLayout>(R.id.cl_id_card_number).visibility = if(visible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_line_id_card4).visibility = if(visible) View.VISIBLE else View.GONE
        //到期日期
        findViewById<ConstraintLayout>(R.id.cl_expiry_date).visibility = if(visible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_line_expiry_date).visibility = if(visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置所属地的布局
     * @param domicile 所属地
     */
    fun setDomicileView(domicile: Int?){
        // A null domicile leaves both the stored value and the layout unchanged.
        if(domicile == null) return
        // Re-selecting the domicile already stored is a no-op, so the views, hints and click
        // listeners below are only rebuilt when the choice changes; the stored value must
        // therefore stay in step with what the layout currently shows.
        if(mViewModel.domicile == domicile) return
        mViewModel.domicile = domicile
        // The domicile value is used directly as an index into domicileArr, so it must lie within
        // that list's range or this throws; domicileArr must be assigned before the first call.
        findViewById<TextView>(R.id.tv_id_card).text = Editable.Factory.getInstance().newEditable(domicileArr[domicile].text)
        when(domicile){
            // For 0 the name, gender, number and expiry rows are hidden, so only the card photo
            // prompts and number label/hint are switched; any other value outside 0..3 changes
            // just the label and the shared expiry settings below.
            0 -> {//中国
                idCardInfoVisible(false)
                findViewById<TextView>(R.id.tv_id_card_front_desc).text = getString(R.string.family_upload_id_card_china)
                findViewById<TextView>(R.id.tv_id_card_back_desc).text = getString(R.string.family_upload_id_card_back_china)
                findViewById<TextView>(R.id.tv_id_card_number_select).text = getString(R.string.id_number)
                findViewById<ClearEditText>(R.id.et_id_card_number).hint = getString(R.string.id_number_hint)
            }
            1 -> {
                idCardInfoVisible(true)
                findViewById<TextView>(R.id.tv_id_card_front_desc).text = getString(R.string.family_upload_id_card)
                findViewById<TextView>(R.id.tv_id_card_back_desc).text = getString(R.string.family_upload_id_card_back)
                findViewById<TextView>(R.id.tv_name_select).text = getString(R.string.name)
                findViewById<ClearEditText>(R.id.et_name).hint = getString(R.string.name_hint2)
                findViewById<TextView>(R.id.tv_gender_select).text = getString(R.string.gender)
                findViewById<TextView>(R.id.tv_gender).hint = getString(R.string.gender2)
                // Gender picking is wired only for types 1 to 3; with 0 the row is hidden, and any
                // listener set earlier stays attached.
                findViewById<ConstraintLayout>(R.id.cl_gender).setOnClickListener {
                    showSelectItemDialog(R.array.gender_array, findViewById<TextView>(R.id.tv_gender), null)
                }
                findViewById<TextView>(R.id.tv_id_card_number_select).text = getString(R.string.id_number2)
                findViewById<ClearEditText>(R.id.et_id_card_number).hint = getString(R.string.id_number_hint2)
                // idCardInfoVisible(true) already shows these rows; repeating it keeps the expiry
                // row visible for this type regardless of that helper's contents.
                findViewById<ConstraintLayout>(R.id.cl_expiry_date).visibility = View.VISIBLE
                findViewById<View>(R.id.view_line_expiry_date).visibility = View.VISIBLE
            }
            2 -> {
                idCardInfoVisible(true)
                findViewById<TextView>(R.id.tv_id_card_front_desc).text = getString(R.string.family_upload_id_card)
                findViewById<TextView>(R.id.tv_id_card_back_desc).text = getString(R.string.family_upload_id_card_back)
                findViewById<TextView>(R.id.tv_name_select).text = getString(R.string.name)
                findViewById<ClearEditText>(R.id.et_name).hint = getString(R.string.name_hint2)
                findViewById<TextView>(R.id.tv_gender_select).text = getString(R.string.gender)
                findViewById<TextView>(R.id.tv_gender).hint = getString(R.string.gender2)
                findViewById<ConstraintLayout>(R.id.cl_gender).setOnClickListener {
                    showSelectItemDialog(R.array.gender_array, findViewById<TextView>(R.id.tv_gender), null)
                }
                findViewById<TextView>(R.id.tv_id_card_number_select).text = getString(R.string.id_number2)
                findViewById<ClearEditText>(R.id.et_id_card_number).hint = getString(R.string.id_number_hint2)
                findViewById<ConstraintLayout>(R.id.cl_expiry_date).visibility = View.VISIBLE
                findViewById<View>(R.id.view_line_expiry_date).visibility = View.VISIBLE
            }
            3 -> {
                idCardInfoVisible(true)
                findViewById<TextView>(R.id.tv_id_card_front_desc).text = getString(R.string.family_upload_id_card)
                findViewById<TextView>(R.id.tv_id_card_back_desc).text = getString(R.string.family_upload_id_card_back)
                findViewById<TextView>(R.id.tv_name_select).text = getString(R.string.name)
                findViewById<ClearEditText>(R.id.et_name).hint = getString(R.string.name_hint2)
                findViewById<TextView>(R.id.tv_gender_select).text = getString(R.string.gender)
                findViewById<TextView>(R.id.tv_gender).hint = getString(R.string.gender2)
                findViewById<ConstraintLayout>(R.id.cl_gender).setOnClickListener {
                    showSelectItemDialog(R.array.gender_array, findViewById<TextView>(R.id.tv_gender), null)
                }
                findViewById<TextView>(R.id.tv_id_card_number_select).text = getString(R.string.id_number4)
                findViewById<ClearEditText>(R.id.et_id_card_number).hint = getString(R.string.id_number_hint4)
                // 此类证件没有到期日期
                findViewById<ConstraintLayout>(R.id.cl_expiry_date).visibility = View.GONE
                findViewById<View>(R.id.view_line_expiry_date).visibility = View.GONE

            }
        }
        // Applied for every domicile, including 0 where the row is hidden, so the expiry label,
        // hint and picker are ready whenever a later type shows the row.
        findViewById<TextView>(R.id.tv_expiry_date_select).text = getString(R.string.valid_until)
        findViewById<TextView>(R.id.tv_expiry_date).hint = getString(R.string.valid_until_hint)
        findViewById<ConstraintLayout>(R.id.cl_expiry_date).setOnClickListener {
            showTimePickerDialog(findViewById<TextView>(R.id.tv_expiry_date))
        }

    }

    private fun showTimePickerDialog(view: TextView){
            // The picker returns a full Date, but only year, month and day are formatted into the
            // field.
            TimePickerBuilder(this){ date: Date, _: View ->
                val sdf = SimpleDateFormat(DateUtil.PATTERN_yyyyMMdd, Locale.getDefault())
                val today = sdf.format(date)
                view.text = today
            }
            .setSubmitColor(R.color.common_color_FF264C90)
            .setCancelColor(R.color.common_color_FF666666)
            .setTextColorCenter(ContextCompat.getColor(this, R.color.common_color_FF264C90))
            .setType(booleanArrayOf(true, true, true, false, false, false)).build().show()
    }
}
