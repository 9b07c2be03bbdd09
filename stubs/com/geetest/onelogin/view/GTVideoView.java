// Stand-in for the Geetest OneLogin SDK (com.geetest.onelogin), written from the app's calls: the video background of the auth page.
package com.geetest.onelogin.view;

import android.content.Context;
import android.util.AttributeSet;

public class GTVideoView extends android.widget.VideoView {
    public GTVideoView(Context context) {
        super(context);
    }

    public GTVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
