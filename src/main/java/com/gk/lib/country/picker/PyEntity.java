/*
 * Declares a single method, getPinyin, for types that supply a pinyin string.
 */
package com.gk.lib.country.picker;

public interface PyEntity {
    String getPinyin();
}
