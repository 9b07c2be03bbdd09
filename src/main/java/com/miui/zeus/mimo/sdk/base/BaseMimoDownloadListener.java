package com.miui.zeus.mimo.sdk.base;

import com.miui.zeus.mimo.sdk.DownloadListener;

/**
 * Download listener handed to the landing page (app download state of an ad).
 */
public interface BaseMimoDownloadListener extends DownloadListener {
}
