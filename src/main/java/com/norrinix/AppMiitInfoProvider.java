/*
 * A single method through which any ad info exposes its app's disclosure facts.
 */
package com.norrinix;

import com.norrinix.loader.ReaperAppMiitInfo;

/**
 * What every ad info can give: the app facts (MIIT info) of an app-download ad.
 */
public interface AppMiitInfoProvider {
    ReaperAppMiitInfo createReaperAppMiitInfo();
}
