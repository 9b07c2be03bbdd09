package com.wellenor.prison.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.githang.statusbar.StatusBarCompat
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdBannerObserver
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.UIInfo.NormalListItem
import com.wellenor.prison.mvp.contract.FamilyRegisterContract
import com.wellenor.prison.mvp.model.FamilyRegisterViewModel
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter
import com.wellenor.prison.ui.wedgit.CensusRegisterSelectPop
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import java.io.File

class FamilyRegisterActivity :
    BaseMvpActivity<FamilyRegisterContract.IFamilyRegisterView, FamilyRegisterPresenter>(),
    FamilyRegisterContract.IFamilyRegisterView {

    companion object {
        /**
         * The only public code here; the others stay private to this activity.
         */
        const val FACE_EVIDENCE = 33
        private const val ID_BACK = 2
        private const val ID_FROND = 1
        private const val OTHER_EVIDENCE1 = 31
        private const val OTHER_EVIDENCE2 = 32
        private const val PHONE_EVIDENCE1 = 21
        private const val PHONE_EVIDENCE2 = 22
        private const val PHONE_EVIDENCE3 = 23
        private const val PHONE_EVIDENCE4 = 24
        private const val PHONE_EVIDENCE5 = 25
        private const val PHONE_EVIDENCE6 = 26
        private const val RELATION_EVIDENCE1 = 11
        private const val RELATION_EVIDENCE2 = 12
        private const val RELATION_EVIDENCE3 = 13
        private const val RELATION_EVIDENCE4 = 14
        private const val RELATION_EVIDENCE5 = 15
        private const val RELATION_EVIDENCE6 = 16
    }

    /**
     * Empty when the activity is started without "key_reg_id"; initView treats a non-empty id as
     * update mode.
     */
    private val mQueryId: String by lazy {
        intent.extras?.getString("key_reg_id") ?: ""
    }

    /**
     * Resolved on first use, after the activity has a context; externalCacheDir can be null when
     * external storage is unavailable, and File then treats the name as relative.
     */
    internal val photoDir: File by lazy {
        File(externalCacheDir, "photo")
    }

    /**
     * These launchers are created as property initializers so they register before the activity is
     * started; registering later in the lifecycle throws.
     */
    private val mFaceGuide =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onFaceGuideResult(it) }

    private val mFaceLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onFaceResult(it) }

    internal val mIDCardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onIdCardResult(it) }

    private lateinit var censusPop: CensusRegisterSelectPop
    private lateinit var domicileArr: List<NormalListItem>
    lateinit var mViewModel: FamilyRegisterViewModel
    override fun getContentLayoutId(): Int = R.layout.activity_family_register

    override fun getTitleId(): Int = R.string.registration

    override fun initView() {
        // At most one banner observer is attached, chosen by vendor code; any other vendor value
        // adds no banner.
        if(AdConstants.KEY_AD_BOTTOM_BAR_KSDH){
            if(AdConstants.APP_AD_VENDOR=="1002"){
                lifecycle.addObserver(
                    AdBannerObserver(
                        this, "YOUR_BANNER_AD_UNIT_ID", findViewById<FrameLayout>(R.id.qqdh_layout_ad_bottom)))
            }else if(AdConstants.APP_AD_VENDOR=="1003"){
                lifecycle.addObserver(
                    FusionAdBannerObserver(
                        this, "YOUR_FUSION_BANNER_AD_UNIT_ID", findViewById<FrameLayout>(R.id.qqdh_layout_ad_bottom)))
            }
        }

        StatusBarCompat.setStatusBarColor(this,
            ContextCompat.getColor(this, R.color.common_color_FFFFFFFF));
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF));
        // A non-empty registration id means an existing record is being edited, so the commit
        // button is hidden and the title switches to the update text.
        if (mQueryId.isNotEmpty()) {
            hideCommit()
            titleCenterTextView.text = getString(R.string.registration_update)
        }
        // Clear the prisoner number error as soon as the user edits it
        findViewById<AppCompatEditText>(R.id.et_prisoner_number).addTextChangedListener(object : TextWatcher {
            // Fires after every edit, including one that empties the field, so a shown error
            // clears on the first change.
            override fun afterTextChanged(s: Editable) {
                setPrisonerNumberError(false)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun hideCommit() {
       // INVISIBLE keeps the button's space in the layout, and clearing isClickable also stops
       // taps while it is hidden.
       findViewById<Button>(R.id.bt_commit).visibility = View.INVISIBLE
        findViewById<Button>(R.id.bt_commit).isClickable = false
    }


}
