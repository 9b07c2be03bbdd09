/*
 * Collects a handwritten signature and stores it as a PNG in the app's cache directory, returning
 * RESULT_OK to the calling activity once saving succeeds. initView sets the layout and wires the
 * toolbar back button, the clear button and the confirm button. The confirm button checks the
 * view's sigstatus flag before saving. The companion members give callers the same directory and
 * file name.
 */
package com.wellenor.prison.ui.activity

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.extension.toast
import com.wellenor.prison.ui.wedgit.SignatureView
import kotlinx.android.synthetic.main.activity_signature.*
import java.io.File

class SignatureActivity : BaseActivity() {

    override fun getStatusBar(): View? = findViewById<View>(R.id.status_bar)

    override fun initView() {
        setContentView(R.layout.activity_signature)
        val title: TextView = findViewById(R.id.tv_main_title)
        title.text = "请工整的书写您的名字"
        val back: ImageView = findViewById(R.id.iv_toolbar_back)
        back.setImageResource(R.mipmap.icon_return_gray)
        val rlBack: RelativeLayout = findViewById(R.id.rl_toolbar_back)
        rlBack.setOnClickListener { finish() }
        val clean: TextView = findViewById(R.id.tv_clean)
        clean.setOnClickListener { signature_view.clear()}
        val tvOk : TextView = findViewById(R.id.tv_ok)
        tvOk.setOnClickListener {
            val sigstatus = signature_view.sigstatus
            // When sigstatus is false, nothing is written and the user is asked to sign first.
            if (sigstatus){
                val signFile = File(getCacheDir(this), SIGNATURE_PNG)
                if (signature_view.save(signFile.absolutePath)) {
                    // This is the only place a result is set, so leaving via the back button
                    // returns the default RESULT_CANCELED.
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    // The activity stays open so the user can retry.
                    toast("保存失败,请检查手机存储！")
                }
            }else{
                toast("请先签名")
            }
        }
        // Reset the canvas once the view has been laid out
        signature_view.post { signature_view.clear()
        }
    }

    override fun setData(data: Any) {

    }

    /**
     * Callers can rebuild the saved file's path from these two members without an instance of this
     * activity.
     */
    companion object {
        const val SIGNATURE_PNG = "signature.png"
        fun getCacheDir(context: Context): File = context.cacheDir
    }

}
