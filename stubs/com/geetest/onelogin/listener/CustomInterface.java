// Stand-in for the Geetest OneLogin SDK (com.geetest.onelogin), written from the app's calls: a click on a view added to the auth page.
package com.geetest.onelogin.listener;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
