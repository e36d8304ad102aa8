/*
 * Callbacks a screen gives its presenter for loading and tip messages.
 */
package com.valvatro.base.mvp;

/***
 * 页面自定义的内容写在这里
 */
public interface BaseView {

    /***
     * 显示loading
     */
    void showLoading(String loadingMsg);

    void stopLoading();

    void showTipMsg(String tipsMsg);

}
