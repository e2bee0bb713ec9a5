/*
 * A view that replaces its list data on refresh and appends more data on load, on top of
 * BaseView's status calls.
 */
package com.zj.library.view;

public interface BaseListView<T> extends BaseView {

    public void refreshListData(T data);

    public void addMoreListData(T data);


}
