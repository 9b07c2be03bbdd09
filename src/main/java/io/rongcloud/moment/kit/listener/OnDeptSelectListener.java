/*
 * Supplies a list of strings through the given MomentCallback when getDeptList is called.
 */
package io.rongcloud.moment.kit.listener;

import io.rongcloud.moment.lib.net.callback.MomentCallback;

import java.util.List;

public interface OnDeptSelectListener {

    void getDeptList(MomentCallback<List<String>> callback);

}
