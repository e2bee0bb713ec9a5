/*
 * Builds the paged request behind the classic-collection list. getRequestImpl gives the base
 * presenter a request whose URL UriHelper makes from the page number alone, with the AppHelper
 * token attached. This presenter is passed in as the object that receives the results.
 */
package com.lannotor.zjpeotry.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.lannotor.zjpeotry.model.bean.PoetryCollections;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.Map;

/**
 * Describe:经典诗作presenter
 */
public class PoetryCollectionPresenter extends BasePresenterImpl<PoetryCollections> {
    public PoetryCollectionPresenter(Context context, BaseListView<PoetryCollections> viewer) {
        super(context, viewer);
    }

    @Override
    protected BaseRequestImpl<PoetryCollections> getRequestImpl() {
        // The anonymous request keeps a reference to this presenter, which gets each loaded page.
        return new BaseRequestImpl<PoetryCollections>(this) {
            @Override
            public String getRequestUrl(Map<String, String> params, int page) {
                // params are ignored; only page shapes the collection URL.
                return UriHelper.getInstance().getPoetryCollectionUrl(page);
            }

            @Override
            protected String getToken() {
                // Read from AppHelper when the request asks for it, so a changed token is used on
                // the next call.
                return AppHelper.getInstance().getToken();
            }
        };
    }
}
