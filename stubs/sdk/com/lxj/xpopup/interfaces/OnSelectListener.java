/*
 * Stand-in for XPopup's OnSelectListener: only the members this app calls.
 */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
