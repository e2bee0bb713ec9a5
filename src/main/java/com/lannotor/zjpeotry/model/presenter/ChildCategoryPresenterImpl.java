/*
 * Loads child-category data, reusing the CategoryHomeBean type, into a BaseListView through the
 * inherited BasePresenterImpl flow. Only the request is customised, with its URL from
 * UriHelper.getChildCategoryUrl and its token from AppHelper.
 */
package com.lannotor.zjpeotry.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.lannotor.zjpeotry.model.bean.CategoryHomeBean;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.Map;

public class ChildCategoryPresenterImpl extends BasePresenterImpl<CategoryHomeBean> {

    public ChildCategoryPresenterImpl(Context context, BaseListView<CategoryHomeBean> listView) {
        super(context, listView);
    }

    @Override
    protected BaseRequestImpl<CategoryHomeBean> getRequestImpl() {
        return new BaseRequestImpl<CategoryHomeBean>(this){

            // paramsList and page pass straight to getChildCategoryUrl unchanged.
            @Override
            public String getRequestUrl(Map<String, String> paramsList, int page) {
                return UriHelper.getInstance().getChildCategoryUrl(paramsList, page);
            }

            @Override
            protected String getToken() {
                // The token is read from AppHelper each time getToken is called rather than stored
                // in the request object.
                return AppHelper.getInstance().getToken();
            }
        };
    }
}
