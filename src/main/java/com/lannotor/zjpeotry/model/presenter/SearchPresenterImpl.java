/*
 * Runs paged searches. getRequestImpl gives the base presenter a request whose URL UriHelper
 * builds from the search params and page, with the AppHelper token attached. The presenter passes
 * itself to the request so it receives each page of SearchResultListBean results.
 */
package com.lannotor.zjpeotry.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.lannotor.zjpeotry.model.bean.SearchResultListBean;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.Map;

/**
 * 搜索的Mvp接口实现
 */
public class SearchPresenterImpl extends BasePresenterImpl<SearchResultListBean> {
    public SearchPresenterImpl(Context context, BaseListView<SearchResultListBean> viewer) {
        super(context, viewer);
    }

    @Override
    protected BaseRequestImpl<SearchResultListBean> getRequestImpl() {
        return new BaseRequestImpl<SearchResultListBean>(this) {
            @Override
            public String getRequestUrl(Map<String, String> params, int page) {
                // The search terms travel in params; page is passed through with them.
                return UriHelper.getInstance().getSearchUrl(params, page);
            }

            @Override
            protected String getToken() {
                // Taken from AppHelper whenever the request asks, so it reflects the token current
                // at that moment.
                return AppHelper.getInstance().getToken();
            }
        };
    }
}
