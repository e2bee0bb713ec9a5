/*
 * Builds the paged request for the poetry school list. getRequestImpl returns a request whose URL
 * UriHelper builds from both the caller's params and the page number. The AppHelper token is
 * attached, and this presenter is handed to the request to receive its results.
 */
package com.lannotor.zjpeotry.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.lannotor.zjpeotry.model.bean.PoetryFallList;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.Map;

/**
 * Describe:流派presenter
 */
public class PoetryFallPresenter extends BasePresenterImpl<PoetryFallList> {
    public PoetryFallPresenter(Context context, BaseListView<PoetryFallList> viewer) {
        super(context, viewer);
    }

    @Override
    protected BaseRequestImpl<PoetryFallList> getRequestImpl() {
        return new BaseRequestImpl<PoetryFallList>(this) {
            @Override
            public String getRequestUrl(Map<String, String> params, int page) {
                // Both the params map and page go into the URL, so callers must fill params
                // before loading.
                return UriHelper.getInstance().getPoetryFallListUrl(params, page);
            }

            @Override
            protected String getToken() {
                // Fetched from the AppHelper singleton on each call rather than captured when the
                // request is built.
                return AppHelper.getInstance().getToken();
            }
        };
    }
}
