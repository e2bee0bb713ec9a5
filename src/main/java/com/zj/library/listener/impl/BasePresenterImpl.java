/*
 * Forwards list requests to a request object supplied by getRequestImpl and sends the results back
 * to a list view. loadListData builds the request URL and drops a repeat of the previous URL while
 * a request is in flight or under two seconds after the last one started. Otherwise it marks a
 * request as in flight, may show a loading message, and sends a GET or a POST. Each result
 * callback clears the in-flight flag and hides loading, then refreshes, appends or shows an error.
 * getRequestImpl returns null here, so without a subclass override loadListData does nothing and
 * getCacheData returns false.
 */
package com.zj.library.listener.impl;

import android.content.Context;
import android.util.Log;

import com.zj.library.R;
import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.listener.BasePresenter;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;

import java.util.Map;

public class BasePresenterImpl<T> implements BasePresenter, BaseMultiLoadedListener<T> {
    /**
     * Milliseconds that must pass before the same URL may be requested again.
     */
    private static final long MIN_REQUEST_TIME = 2000;
    protected BaseListView<T> mListView = null;
    protected Context mContext = null;

    /**
     * Set when a request starts and cleared by onSuccess, onError and onException. It only blocks
     * repeats of mPrevUrl.
     */
    protected volatile boolean isRequesting = false;
    protected long lastReqTime = 0;
    protected String mPrevUrl = "";
    public BasePresenterImpl(Context context, BaseListView<T> listView){
        mContext = context;
        mListView = listView;
    }

    /**
     * Any other requestType only hides the loading indicator and drops the data.
     */
    @Override
    public void onSuccess(int requestType, T dataModel) {
        isRequesting = false;
        mListView.hideLoading();
     if(requestType == BaseRequestImpl.EVENT_REFRESH_DATA){
            mListView.refreshListData(dataModel);
        }else if(requestType == BaseRequestImpl.EVENT_LOAD_MORE_DATA){
            mListView.addMoreListData(dataModel);
        }
    }

    @Override
    public void onError(String message) {
        isRequesting = false;
        mListView.hideLoading();
        mListView.showError(message);
    }

    @Override
    public void onException(int responseCode, String errorMsg) {

        isRequesting = false;
        mListView.hideLoading();
        mListView.showError(errorMsg);
    }

    @Override
    public void loadListData(String tag, int requestType, Map<String, String> requestData, int pageIndex, boolean silentRequest, boolean isPostRequest) {
        if(getRequestImpl() != null) {
            String requestUrl = getRequestImpl().getRequestUrl(requestData, pageIndex);
            boolean isSameRequest = requestUrl.equals(mPrevUrl);
            // A different URL always passes, even during a request. Example: the same URL is
            // requested, nothing is in flight, and the last start was at 10000 ms. At 11500 the
            // gap is 1500, which is under 2000, so the call is dropped. At 12000 it passes.
            boolean allowRequest = !isSameRequest || ( !isRequesting && (System.currentTimeMillis() - lastReqTime >= MIN_REQUEST_TIME));
            if(allowRequest){
                mListView.hideLoading();
                Log.e("BasePresenterImpl","request");
                lastReqTime = System.currentTimeMillis();
                isRequesting = true;
                if(!silentRequest) {
                    mListView.showLoading(mContext.getString(R.string.common_loading_message));
                }
                // Stored before sending, so a duplicate call made while this request runs is
                // filtered out.
                mPrevUrl = requestUrl;
                if (!isPostRequest) {
                    getRequestImpl().getDataFromSvr(tag, requestType, requestData, pageIndex);
                } else {
                    getRequestImpl().postDataToSvr(tag, requestType, requestData, pageIndex);
                }
            }
        }
    }

    @Override
    public boolean getCacheData(int requestType, Map<String, String> requestData, int pageIndex) {
        // Hides loading even when there is no request object.
        mListView.hideLoading();
        BaseRequestImpl<T> requestImpl = getRequestImpl();
        if(requestImpl != null){
            return requestImpl.getCacheData(requestType, requestData, pageIndex);
        }
        return false;
    }

    protected BaseRequestImpl<T> getRequestImpl(){
        return null;
    }
}
