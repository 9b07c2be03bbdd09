// Stand-in for the Geetest OneLogin SDK (com.geetest.onelogin), written from the app's calls: the status bar text style.
package com.geetest.onelogin.config;

public enum UserInterfaceStyle {
    UNSPECIFIED, LIGHT, DARK
}
