/*
 * Adds an item-click callback, taking position and item, to the list presenter contract.
 */
package com.zj.library.listener;

public interface BaseListPresenter<T> extends BasePresenter {
    public void onItemClickListener(int position, T itemEntity);
}
