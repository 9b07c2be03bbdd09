package com.gk.lib.country.picker;

/**
 * Pick country callback
 *
 */

public interface PickCountryCallback {
    /**
     * Called with the Country the user selected; implementations get one call per pick.
     */
    void onPick(Country country);
}
