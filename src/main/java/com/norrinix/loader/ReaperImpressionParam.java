package com.norrinix.loader;

/**
 * Show (impression) details of an ad (kept in the ad info under "show_param" by the ad source that filled it).
 */
public class ReaperImpressionParam {
}
