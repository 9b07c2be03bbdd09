// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.interfaces;

/** Row chosen in a list popup: its index and its text. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
