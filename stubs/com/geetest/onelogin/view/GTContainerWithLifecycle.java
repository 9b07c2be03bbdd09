// Stand-in for the Geetest OneLogin SDK (com.geetest.onelogin), written from the app's calls: the background container of the auth page.
package com.geetest.onelogin.view;

import android.content.Context;
import android.util.AttributeSet;

public class GTContainerWithLifecycle extends android.widget.FrameLayout {
    public GTContainerWithLifecycle(Context context) {
        super(context);
    }

    public GTContainerWithLifecycle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
