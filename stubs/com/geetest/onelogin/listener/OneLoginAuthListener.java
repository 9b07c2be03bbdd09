// Stand-in for the Geetest OneLogin SDK (com.geetest.onelogin), written from the app's calls: a tap on the login button while the privacy
// clause is not ticked.
package com.geetest.onelogin.listener;

import android.content.Context;

public interface OneLoginAuthListener {
    void onAuthCheck(Context context, Object authResult);
}
