package com.miui.zeus.mimo.sdk;

import android.widget.ImageView;
import android.widget.TextView;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateSixElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateVideoTipsView;

public interface TemplateView {
    Object getAppIconRoundingRadius();
    void setVisible(boolean a0);
    Object getImageVideoContainer();
    Object getAdContainer();
    void bindAdInfo(BaseAdInfo a0);
    Object getVolumeBtnView();
    Object getVideoProgressView();
    Object getVideoView();
    Object getSkipCountDownView();
    Object getCloseBtnView();
    Object getScoreView();
    Object getVideoBackgroundView();
    Object getBottomContentView();
    Object getAppIconView();
    Object getDownloadView();
    ImageView getIconImageView();
    TextView getBrandView();
    TextView getSummaryView();
    MimoTemplateAppInfoView getAppInfoView();
    MimoTemplateMarkView getMarkView();
    TextView getDspView();
    MimoTemplateVideoTipsView getVideoTipsView();
    MimoTemplateSixElementsView getSixElementsView();
    Object setOnPromotionViewClickListener(OnPromotionViewClickListener a0);
    class OnPromotionViewClickListener {
    }
}
