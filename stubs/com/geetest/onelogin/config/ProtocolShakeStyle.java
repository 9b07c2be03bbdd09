// Stand-in for the Geetest OneLogin SDK (com.geetest.onelogin), written from the app's calls: how the privacy clause shakes when it is not
// ticked.
package com.geetest.onelogin.config;

public enum ProtocolShakeStyle {
    NONE, SHAKE_HORIZONTAL, SHAKE_VERTICAL
}
