/*
 * Contract for starting a list request by GET or POST, and for a boolean cache lookup by request
 * type, parameters and page.
 */
package com.zj.library.listener;

import java.util.Map;

public interface BasePresenter {
    public void loadListData(String tag, int requestType, Map<String, String> requestData, int pageIndex, boolean silentRequest,
            boolean isPostRequest);

    public boolean getCacheData(int requestType, Map<String, String> requestData, int pageIndex);
    
}
