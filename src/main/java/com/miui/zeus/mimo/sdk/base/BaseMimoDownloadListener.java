package com.miui.zeus.mimo.sdk.base;

public class BaseMimoDownloadListener {
}
