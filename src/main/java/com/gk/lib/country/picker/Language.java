package com.gk.lib.country.picker;

/**
 * Language the country names are shown in.
 */
public enum Language {
    /**
     * Country.load shows simplified Chinese names for this value and for any value it does not
     * handle itself.
     */
    SIMPLIFIED_CHINESE,
    TRADITIONAL_CHINESE,
    ENGLISH
}
