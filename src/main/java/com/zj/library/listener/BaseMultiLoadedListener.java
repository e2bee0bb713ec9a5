package com.zj.library.listener;

/**
 * requestType echoes loadListData's; BasePresenterImpl refreshes on 1 and appends on 2.
 */
public interface BaseMultiLoadedListener<T> {
    public void onSuccess(int requestType, T dataModel);

    public void onError(String message);

    public void onException(int responseCode, String errorMsg);
}
