/*
 * Shows a law office's introduction as a list of rich-detail items, each drawn as text, image,
 * audio or video according to its type string. getCustomViewType maps that string to a view-type
 * constant. createCustomViewHolder builds the matching holder from SrlsLawOfficeIntroduceHolder,
 * and bindCustomViewHolder dispatches to one bind method per type. Image and video taps go to
 * mItemClickListener. Audio items play through GkAudioPlayManager and keep their playing flag on
 * the bean itself, so the animation state survives rebinds and view recycling.
 */
package com.gk.app.srls.ui.adapter

import android.Manifest
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import cn.rongcloud.rce.lib.utils.DateUtils

import com.blankj.utilcode.util.SizeUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsRichDetailBean
import com.gk.app.srls.mvp.contract.SrlsLawOfficeDetailsContract
import com.gk.app.srls.utils.loadLocalWithCorner
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission

class SrlsLawOfficeIntroduceAdapter(context: Context) :
    BaseAdapter<SrlsRichDetailBean, BaseHolder>(context) {
    /**
     * Receives image and video taps. Nothing is forwarded while it is null, because every call
     * goes through ?.; set it directly or through setOnItemClickListener.
     */
    var mItemClickListener: SrlsLawOfficeDetailsContract.LawOfficeIntroduceOnItemClickListener? =
        null
    private var mSearchKey: String = ""
    var loadStateCurr: Int = STATE_NORMAL
    fun updateLoadStateCurr(nextStatus: Int) {
        loadStateCurr = nextStatus
    }

    /**
     * An unrecognised or null type string gives -1. createCustomViewHolder then falls back to a
     * text holder, but bindCustomViewHolder has no branch for -1, so such a row is left unbound.
     */
    override fun getCustomViewType(position: Int): Int {
        return when (getItem(position).getType()) {
            "text" -> TYPE_TEXT
            "img" -> TYPE_IMAGE
            "media" -> TYPE_AUDIO
            "video" -> TYPE_VIDEO
            else -> -1
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder {
        // The video type reuses the image layout because both holders look up the same image and
        // play-button ids; the play icon's visibility is what tells them apart at bind time.
        // parent is assumed non-null here.
        return when (viewType) {
            TYPE_IMAGE -> SrlsLawOfficeIntroduceHolder.IntroduceImageHolder(
                parent!!,
                R.layout.srls_item_law_office_introduce_image
            )
            TYPE_TEXT -> SrlsLawOfficeIntroduceHolder.IntroduceTextHolder(
                parent!!,
                R.layout.srls_item_law_office_introduce_text
            )
            TYPE_AUDIO -> SrlsLawOfficeIntroduceHolder.IntroduceAudioHolder(
                parent!!,
                R.layout.srls_item_law_office_introduce_audio
            )
            TYPE_VIDEO -> SrlsLawOfficeIntroduceHolder.IntroduceVideoHolder(
                parent!!,
                R.layout.srls_item_law_office_introduce_image
            )
            else -> SrlsLawOfficeIntroduceHolder.IntroduceTextHolder(
                parent!!,
                R.layout.srls_item_law_office_introduce_text
            )
        }
    }

    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        val item = getItem(position)
        // Each cast holds because the view type is recomputed from the same item that chose the
        // holder in createCustomViewHolder.
        when (getCustomViewType(position)) {
            TYPE_IMAGE -> {
                bindIntroduceImageView(item, holder as SrlsLawOfficeIntroduceHolder.IntroduceImageHolder, position)
            }
            TYPE_TEXT -> {
                bindIntroduceTextView(item, holder as SrlsLawOfficeIntroduceHolder.IntroduceTextHolder, position)
            }
            TYPE_AUDIO -> {
                bindIntroduceAudioView(item, holder as SrlsLawOfficeIntroduceHolder.IntroduceAudioHolder, position)
            }
            TYPE_VIDEO -> {
                bindIntroduceVideoView(item, holder as SrlsLawOfficeIntroduceHolder.IntroduceVideoHolder, position)
            }
        }
    }

    private fun bindIntroduceTextView(
        introduceListBean: SrlsRichDetailBean,
        introduceTextHolder: SrlsLawOfficeIntroduceHolder.IntroduceTextHolder,
        position: Int
    ) {
        introduceTextHolder.introduceTv.text = introduceListBean.getContent()
    }

    private fun bindIntroduceImageView(
        introduceListBean: SrlsRichDetailBean,
        introduceImageHolder: SrlsLawOfficeIntroduceHolder.IntroduceImageHolder,
        position: Int
    ) {
        // The image layout also carries a play icon: images hide it and videos show it.
        introduceImageHolder.imagePlay.visibility = View.GONE
        // getContent() is the image source. It is loaded with a 10dp corner radius, with
        // srls_default_pic passed as the default drawable.
        introduceImageHolder.image.loadLocalWithCorner(introduceListBean.getContent(), R.drawable.srls_default_pic, SizeUtils.dp2px(10f))
        introduceImageHolder.image.setOnClickListener {
            mItemClickListener?.imageDetail(introduceListBean.getContent()?:"")
        }
    }
    private fun bindIntroduceVideoView(
        introduceListBean: SrlsRichDetailBean,
        introduceVideoHolder: SrlsLawOfficeIntroduceHolder.IntroduceVideoHolder,
        position: Int
    ) {
        introduceVideoHolder.imagePlay.visibility = View.VISIBLE
        introduceVideoHolder.image.loadLocalWithCorner(introduceListBean.getContent(), R.drawable.srls_default_pic, SizeUtils.dp2px(10f))
        // Both the thumbnail and the play icon start playback with the same content string, which
        // is empty when content is null.
        introduceVideoHolder.image.setOnClickListener {
            mItemClickListener?.videoPlay(introduceListBean.getContent()?:"")
        }
        introduceVideoHolder.imagePlay.setOnClickListener {
            mItemClickListener?.videoPlay(introduceListBean.getContent()?:"")
        }

    }
    private fun bindIntroduceAudioView(
        introduceListBean: SrlsRichDetailBean,
        introduceAudioHolder: SrlsLawOfficeIntroduceHolder.IntroduceAudioHolder,
        position: Int
    ) {
        // during is parsed as a seconds value and reformatted as minutes and seconds for the
        // duration label.
        val timeMillis = DateUtils.formatTimeStringToMillis(
            introduceListBean.during.toString(), "ss"
        )
        val during = DateUtils.formatTimeSimple(timeMillis, "mm:ss")
        introduceAudioHolder.audioDuringTv.text = during
        // Setting the background again on every bind gives this row its own AnimationDrawable,
        // which the listener below captures. It is started or stopped to match voicePlayState
        // stored on the bean, and the state icon's selection follows the same flag.
        introduceAudioHolder.audioAnimImg.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
        val playingAnimation = introduceAudioHolder.audioAnimImg.background as AnimationDrawable
        if (introduceListBean.voicePlayState) {
            playingAnimation.start()
            introduceAudioHolder.audioStateImg.isSelected = true
        } else {
            playingAnimation.stop()
            introduceAudioHolder.audioStateImg.isSelected = false
        }
        // Rows with empty content get no click listener.
        if (!TextUtils.isEmpty(introduceListBean.getContent())) {
            introduceAudioHolder.parentView.setOnClickListener {
                // The playback start is passed to checkAndRequestPermission as the callback,
                // together with the two external storage permissions.
                checkAndRequestPermission(
                    context,
                    {
                        GkAudioPlayManager.getInstance().startPlay(
                            context,
                            introduceListBean.content,
                            object : GkAudioPlayManager.IGkAudioPlayListener {
                                // onStart only sets the flag. The animation starts through the
                                // rebind that notifyDataSetChanged triggers, which runs the
                                // voicePlayState branch above.
                                override fun onStart(s: String?) {
                                    introduceListBean.voicePlayState = true
                                    notifyDataSetChanged()
                                }

                                override fun onStop(s: String?) {
                                    // Stops the captured drawable at once, then clears the flag so
                                    // the rebind shows the stopped state and the unselected icon.
                                    playingAnimation.stop()
                                    introduceListBean.voicePlayState = false
                                    notifyDataSetChanged()
                                }

                                override fun onComplete(s: String?) {
                                    // Same reset as onStop, for playback that ran to the end.
                                    playingAnimation.stop()
                                    introduceListBean.voicePlayState = false
                                    notifyDataSetChanged()
                                }

                                override fun downLoading(s: String?) {}
                            }
                        )
                    },
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
        }
    }

    fun setOnItemClickListener(listener: SrlsLawOfficeDetailsContract.LawOfficeIntroduceOnItemClickListener) {
        mItemClickListener = listener
    }


    /**
     * Restarts the animation for a playing row that comes back on screen, since
     * onViewDetachedFromWindow stopped it. The bounds check skips holders without a valid adapter
     * position, which is reported as a negative value.
     */
    override fun onViewAttachedToWindow(holder: BaseHolder) {
        super.onViewAttachedToWindow(holder)
        if (dataList == null) {
            return
        }
        if (holder is SrlsLawOfficeIntroduceHolder.IntroduceAudioHolder) {
            val position = holder.adapterPosition
            if (position >= 0 && position < dataList.size) {
                if (dataList[position].voicePlayState) {
                    holder.audioAnimImg.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
                    val playingAnimation = holder.audioAnimImg.background as AnimationDrawable
                    playingAnimation.start()
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseHolder) {
        if (holder is SrlsLawOfficeIntroduceHolder.IntroduceAudioHolder) {
            // Replacing the background discards any running drawable, and the fresh one is
            // stopped. voicePlayState on the bean is left as is, so attaching again can restart
            // the animation.
            holder.audioAnimImg.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
            val playingAnimation = holder.audioAnimImg.background as AnimationDrawable
            playingAnimation.stop()
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * View-type values returned by getCustomViewType; STATE_NORMAL is the initial value of
     * loadStateCurr.
     */
    companion object {
        const val TYPE_TEXT = 3
        const val TYPE_IMAGE = 4
        const val TYPE_AUDIO = 5
        const val TYPE_VIDEO = 6
        const val STATE_NORMAL = 1
        const val STATE_ERROR = 2
    }

}
