/*
 * Identifies which dialog button was pressed: positive, neutral or negative.
 */
package com.gk.lib.face.utils;

public enum DialogAction {
    POSITIVE,
    NEUTRAL ,
    NEGATIVE
}
