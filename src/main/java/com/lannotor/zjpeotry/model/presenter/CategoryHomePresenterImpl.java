/*
 * Loads CategoryHomeBean data into a BaseListView and keeps BasePresenterImpl's loading flow. It
 * overrides only the request: the URL comes from UriHelper.getCategoryHomeUrl with the given
 * params and page, and the token is read from AppHelper.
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

public class CategoryHomePresenterImpl extends BasePresenterImpl<CategoryHomeBean> {

    public CategoryHomePresenterImpl(Context context, BaseListView<CategoryHomeBean> listView) {
        super(context, listView);
    }

    @Override
    protected BaseRequestImpl<CategoryHomeBean> getRequestImpl() {
        return new BaseRequestImpl<CategoryHomeBean>(this){

            @Override
            public String getRequestUrl(Map<String, String> paramsList, int page) {
                // ChildCategoryPresenterImpl parses the same CategoryHomeBean type but builds its
                // URL with getChildCategoryUrl instead.
                return UriHelper.getInstance().getCategoryHomeUrl(paramsList, page);
            }

            @Override
            protected String getToken() {
                return AppHelper.getInstance().getToken();
            }
        };
    }
}
