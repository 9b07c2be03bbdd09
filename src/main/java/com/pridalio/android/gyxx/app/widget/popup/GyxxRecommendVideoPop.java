package com.pridalio.android.gyxx.app.widget.popup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pridalio.android.gyxx.app.data.entity.StudyVideoEntity;

/**
 * Offers the video recommended after the current one (its introduction in Chinese and Uyghur):
 * "去观看" opens it, "取消" stays.
 */
public class GyxxRecommendVideoPop extends GyxxHintPop {

    public GyxxRecommendVideoPop(@NonNull Context context, StudyVideoEntity video, GyxxPopBack back) {
        // A null video or Chinese introduction still gives the "推荐视频：" prefix. A null video leaves
        // the Uyghur line empty, which hides it.
        super(context, "推荐视频：" + (video == null || video.getIntroduceCn() == null ? "" : video.getIntroduceCn()),
                video == null ? "" : video.getIntroduceUy(), "去观看", "取消", back);
    }
}
