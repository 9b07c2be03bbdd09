/*
 * Callback that receives the dialog and the DialogAction of the clicked button.
 */
package com.gk.lib.face.utils;

import com.afollestad.materialdialogs.MaterialDialog;

public interface SingleButtonCallback {
    void onClick(MaterialDialog dialog, DialogAction action);
}
