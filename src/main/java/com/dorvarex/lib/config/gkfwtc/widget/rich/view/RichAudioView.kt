/*
 * Audio item in a rich content view that shows the clip length, a delete button in edit mode and a
 * play indicator. A tap on the layout starts playback through GkAudioPlayManager, either from
 * localUrl directly or, after a storage permission check, from the content URL. The listener
 * callbacks drive the shared voiceAnim field, swapping between the animated and still drawables,
 * and onDetachedFromWindow stops any running animation. initRichView must run before a tap, since
 * playback reads the bean it stores.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.view

import android.Manifest
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.widget.rich.OnRichViewListener
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.getAudioDuringStr
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.ktext.click

class RichAudioView @JvmOverloads constructor(
    val ctx: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : RelativeLayout(ctx, attrs, defStyleAttr), RichBaseView {

    /**
     * Held so the delete click lambda can hand this view itself to viewDelete.
     */
    private val mRichView: View = this
    private val mAudioDuring: TextView
    private val mAudioDelete: View
    internal val mAudioAnim: ImageView
    internal val mAudioState: ImageView
    private var mListener: OnRichViewListener? = null
    private var mBean: RichDetailBean? = null
    private var mEditState = false;

    override fun getData(): RichDetailBean? = mBean

    init {
        // The layout is inflated with no parent, then added as a child below.
        val view = LayoutInflater.from(ctx).inflate(R.layout.gkfwtc_rich_audio_layout, null) as ViewGroup
        mAudioDuring = view.findViewById(R.id.rich_audio_during)
        mAudioDelete = view.findViewById(R.id.rich_audio_delete)
        mAudioAnim = view.findViewById(R.id.rich_audio_anim)
        mAudioState = view.findViewById(R.id.rich_audio_state)
        view.findViewById<View>(R.id.rich_audio_layout).click {
            playOrStopAudio()
        }
        // Calls other() first, then asks the listener to remove this view; with no listener the
        // tap does nothing.
        mAudioDelete.click {
            mListener?.other();
            mListener?.viewDelete(mRichView)
        }
        addView(view)
    }

    fun initRichView(date: RichDetailBean, editState: Boolean, listener: OnRichViewListener?) {
        mBean = date
        mEditState = editState;
        // The delete button appears only in edit state, and the duration label is formatted from
        // the bean's during value.
        mAudioDelete.visibility = if (editState) VISIBLE else GONE
        mListener = listener
        mAudioDuring.text = getAudioDuringStr(date.during)
    }

    private fun playOrStopAudio() {
        // localUrl wins over content. A non-empty localUrl plays locally with no permission check.
        // Otherwise, a non-empty content URL plays after storage permissions are granted. If both
        // are empty, the tap does nothing.
        if (TextUtils.isEmpty(mBean?.localUrl)) {
            if (!TextUtils.isEmpty(mBean?.content)){
                checkAndRequestPermission(ctx, {
                    GkAudioPlayManager.getInstance().startPlay(ctx, mBean?.content, object : GkAudioPlayManager.IGkAudioPlayListener {

                        override fun onStart(url1: String) {
                            // The animated drawable is loaded and cached only on the first start;
                            // later starts reuse voiceAnim until a stop clears it.
                            if (null == voiceAnim) {
                                mAudioAnim.setImageResource(R.drawable.gkfwtc_rich_audio_anim)
                                voiceAnim = mAudioAnim.drawable as AnimationDrawable
                            }
                            voiceAnim!!.start()
                            mAudioState.isSelected = true
                        }

                        override fun downLoading(uri: String) {}

                        override fun onStop(ur: String) {
                            // Stop and completion both restore the still drawable and null
                            // voiceAnim, so the next start reloads a fresh animation.
                            mAudioAnim.setImageResource(R.drawable.gkfwtc_rich_audio_anim_1)
                            if (voiceAnim != null) {
                                voiceAnim!!.stop()
                                mAudioState.isSelected = false
                            }
                            voiceAnim = null
                        }

                        override fun onComplete(url: String) {
                            mAudioAnim.setImageResource(R.drawable.gkfwtc_rich_audio_anim_1)
                            if (voiceAnim != null) {
                                voiceAnim!!.stop();mAudioState.isSelected = false
                            }
                            voiceAnim = null
                        }
                    })
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }else{
            // Same listener handling as the remote path, for a file already on the device.
            GkAudioPlayManager.getInstance().startPlayLocal(ctx, mBean?.localUrl, object : GkAudioPlayManager.IGkAudioPlayListener {

                override fun onStart(url1: String) {
                    if (null == voiceAnim) {
                        mAudioAnim.setImageResource(R.drawable.gkfwtc_rich_audio_anim)
                        voiceAnim = mAudioAnim.drawable as AnimationDrawable
                    }
                    voiceAnim!!.start()
                    mAudioState.isSelected = true
                }

                override fun downLoading(uri: String) {}

                override fun onStop(ur: String) {
                    mAudioAnim.setImageResource(R.drawable.gkfwtc_rich_audio_anim_1)
                    if (voiceAnim != null) {voiceAnim!!.stop();mAudioState.isSelected = false}
                    voiceAnim = null
                }

                override fun onComplete(url: String) {
                    mAudioAnim.setImageResource(R.drawable.gkfwtc_rich_audio_anim_1)
                    if (voiceAnim != null) {voiceAnim!!.stop();mAudioState.isSelected = false}
                    voiceAnim = null
                }
            })
        }
    }

    /**
     * Shared by all the listener callbacks and onDetachedFromWindow; it is set in onStart and
     * stays set until onStop or onComplete clears it.
     */
    internal var voiceAnim: AnimationDrawable? = null


    override fun onDetachedFromWindow() {
        // Only the animation and the selected state are reset here; voiceAnim stays set and no
        // call stops the player.
        if (voiceAnim != null) {
            voiceAnim!!.stop();mAudioState.isSelected = false
        }
        super.onDetachedFromWindow()
    }
}
