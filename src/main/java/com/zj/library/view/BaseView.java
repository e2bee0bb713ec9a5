/*
 * A contract a screen implements so that presenting code can show or hide a loading indicator and
 * report exceptions, network trouble and errors as text.
 */
package com.zj.library.view;

public interface BaseView {
    /**
     * 显示加载动画
     */
    public void showLoading(String msg);

    /**
     * 隐藏加载动画
     */
    public void hideLoading();

    /**
     * 显示异常
     *
     * @param exception
     */
    public void showException(String exception);

    /**
     * 显示网络问题
     */
    public void showNetError();

    public void showError(String error);

}
