// Stand-in for the Geetest OneLogin SDK (com.geetest.onelogin), written from the app's calls: the loading spinner of the auth page.
package com.geetest.onelogin.view;

import android.content.Context;
import android.util.AttributeSet;

public class LoadingImageView extends android.widget.ImageView {
    public LoadingImageView(Context context) {
        super(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
