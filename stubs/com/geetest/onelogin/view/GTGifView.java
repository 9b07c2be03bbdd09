// Stand-in for the Geetest OneLogin SDK (com.geetest.onelogin), written from the app's calls: a GIF view of the auth page.
package com.geetest.onelogin.view;

import android.content.Context;
import android.util.AttributeSet;

public class GTGifView extends android.widget.ImageView {
    public GTGifView(Context context) {
        super(context);
    }

    public GTGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
