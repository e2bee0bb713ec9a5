/*
 * Loads AuthorListBean results into a BaseListView and keeps all loading behaviour from
 * BasePresenterImpl. It supplies only the request, a BaseRequestImpl whose URL comes from
 * UriHelper's author-data builder and whose token comes from AppHelper.
 */
package com.lannotor.zjpeotry.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.lannotor.zjpeotry.model.bean.AuthorListBean;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.Map;

public class AuthorListPresenterImpl extends BasePresenterImpl<AuthorListBean> {

    public AuthorListPresenterImpl(Context context, BaseListView<AuthorListBean> listView) {
        super(context, listView);
    }

    @Override
    protected BaseRequestImpl<AuthorListBean> getRequestImpl() {
        return new BaseRequestImpl<AuthorListBean>(this){

            @Override
            public String getRequestUrl(Map<String, String> paramsList, int page) {
                // AuthorPresenterImpl uses this same builder, so both request one URL for equal
                // params and page; only the parsed bean type differs.
                return UriHelper.getInstance().getAuthorDataUrl(paramsList, page);
            }

            @Override
            protected String getToken() {
                return AppHelper.getInstance().getToken();
            }
        };
    }
}
