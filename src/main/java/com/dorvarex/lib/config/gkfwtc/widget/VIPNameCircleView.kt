package com.dorvarex.lib.config.gkfwtc.widget

import android.content.Context
import android.util.AttributeSet
import com.dorvarex.lib.config.platform.utils.CircleImageView

/**
 * The round head image beside the author's name on a work item (the VIP frame is drawn by the
 * image itself).
 */
class VIPNameCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CircleImageView(context, attrs, defStyleAttr)
