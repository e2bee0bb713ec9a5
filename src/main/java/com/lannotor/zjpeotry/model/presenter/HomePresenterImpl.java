/*
 * Loads HomeResponseBean data into a BaseListView through the inherited BasePresenterImpl flow. It
 * overrides only the request: the URL comes from UriHelper.getHomeUrl with the given params and
 * page, and the token from AppHelper.
 */
package com.lannotor.zjpeotry.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.lannotor.zjpeotry.model.bean.HomeResponseBean;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.Map;

public class HomePresenterImpl extends BasePresenterImpl<HomeResponseBean> {

    public HomePresenterImpl(Context context, BaseListView<HomeResponseBean> listView) {
        super(context, listView);
    }

    @Override
    protected BaseRequestImpl<HomeResponseBean> getRequestImpl() {
        // A new request, with this presenter as its loaded listener, is created on every
        // getRequestImpl call; none is cached.
        return new BaseRequestImpl<HomeResponseBean>(this){

            @Override
            public String getRequestUrl(Map<String, String> paramsList, int page) {
                return UriHelper.getInstance().getHomeUrl(paramsList, page);
            }

            @Override
            protected String getToken() {
                return AppHelper.getInstance().getToken();
            }
        };
    }
}
