package com.zj.library.listener;

/**
 * requestType echoes loadListData's; BasePresenterImpl refreshes on
 * BaseRequestImpl.EVENT_REFRESH_DATA and appends on EVENT_LOAD_MORE_DATA.
 */
public interface BaseMultiLoadedListener<T> {
    public void onSuccess(int requestType, T dataModel);

    public void onError(String message);

    public void onException(int responseCode, String errorMsg);
}
