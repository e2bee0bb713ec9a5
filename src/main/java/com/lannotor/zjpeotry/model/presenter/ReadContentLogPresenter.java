/*
 * Sends one reading-log record to the server. The URL is built from four entries in the params
 * map, the AppHelper token is attached, and the outcome goes to the listener given to the
 * constructor.
 */
package com.lannotor.zjpeotry.model.presenter;

import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.network.BaseRequestImpl;
import com.lannotor.zjpeotry.model.bean.SimpleResItem;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.Map;

/**
 * Describe:阅读记录提交
 */
public class ReadContentLogPresenter extends BaseRequestImpl<SimpleResItem> {
    public ReadContentLogPresenter(BaseMultiLoadedListener<SimpleResItem> resultLoadedListener) {
        super(resultLoadedListener);
    }

    @Override
    public String getRequestUrl(Map<String, String> params, int page) {
        // page is not used here; any of the four keys left out of params reaches the URL builder
        // as null.
        return UriHelper.getInstance().getReadContentLogUrl(params.get("username"), params.get("id"), params.get("topictype"), params.get("sharetype"));
    }

    @Override
    protected String getToken() {
        return AppHelper.getInstance().getToken();
    }
}
