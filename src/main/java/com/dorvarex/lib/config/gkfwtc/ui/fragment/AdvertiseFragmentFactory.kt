/*
 * Builds a new advertise fragment on every invoke, usable wherever a fragment-producing function
 * is expected.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

internal object AdvertiseFragmentFactory : () -> TablePersonalCenterAdvertiseFragment{
    override fun invoke(): TablePersonalCenterAdvertiseFragment {
        return TablePersonalCenterAdvertiseFragment.newInstance()
    }
}
