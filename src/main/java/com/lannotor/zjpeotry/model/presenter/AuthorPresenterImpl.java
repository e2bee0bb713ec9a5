/*
 * Loads AuthorBean data into a BaseListView through the inherited BasePresenterImpl flow. It
 * overrides only the request, which builds its URL with UriHelper's author-data builder and sends
 * AppHelper's token.
 */
package com.lannotor.zjpeotry.model.presenter;

import android.content.Context;

import com.lannotor.zjpeotry.model.bean.AuthorBean;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.Map;

public class AuthorPresenterImpl extends BasePresenterImpl<AuthorBean> {

    public AuthorPresenterImpl(Context context, BaseListView<AuthorBean> listView) {
        super(context, listView);
    }


    @Override
    protected BaseRequestImpl<AuthorBean> getRequestImpl() {
        // This presenter is passed in as the request's loaded listener, and a new anonymous
        // request is created on every getRequestImpl call.
        return new BaseRequestImpl<AuthorBean>(this){

            @Override
            public String getRequestUrl(Map<String, String> paramsList, int page) {
                return UriHelper.getInstance().getAuthorDataUrl(paramsList, page);
            }

            @Override
            protected String getToken() {
                return AppHelper.getInstance().getToken();
            }
        };
    }
}
