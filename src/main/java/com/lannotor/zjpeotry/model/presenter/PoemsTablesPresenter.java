/*
 * Loads a PeotryListBean into a BaseListView through the inherited BasePresenterImpl flow. Only
 * the request is customised, with a URL from UriHelper.getPoemsTablesUrl and a token from
 * AppHelper.
 */
package com.lannotor.zjpeotry.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.lannotor.zjpeotry.model.bean.PeotryListBean;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.Map;

public class PoemsTablesPresenter extends BasePresenterImpl<PeotryListBean> {

    public PoemsTablesPresenter(Context context, BaseListView<PeotryListBean> listView) {
        super(context, listView);
    }

    @Override
    protected BaseRequestImpl<PeotryListBean> getRequestImpl() {
        // A new anonymous request is built on every getRequestImpl call, with this presenter
        // passed in as its loaded listener.
        return new BaseRequestImpl<PeotryListBean>(this){

            @Override
            public String getRequestUrl(Map<String, String> paramsList, int page) {
                // page is not passed to getPoemsTablesUrl, unlike most builders here, so the
                // URL depends on paramsList alone.
                return UriHelper.getInstance().getPoemsTablesUrl(paramsList);
            }

            @Override
            protected String getToken() {
                // The token is read from AppHelper each time it is asked for, not stored in the
                // request.
                return AppHelper.getInstance().getToken();
            }
        };
    }
}
