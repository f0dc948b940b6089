/*
 * Callback through which bottom bar buttons report presses, identifying the view by an int.
 */
package com.pelvira.fitdisplay2.view;

public interface IBottomBarBtnOnClick {

    /**
     * @param isLongClick 是否是长按
     */
    void btnOnClick(int view, boolean isLongClick);
}
