package com.norrinix.loader;

/**
 * Click details of an ad (kept in the ad info under "click_param" by the ad source that filled it).
 */
public class ReaperClickParam {
}
