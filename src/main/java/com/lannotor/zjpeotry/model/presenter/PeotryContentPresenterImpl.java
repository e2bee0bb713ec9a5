/*
 * Loads PeotryContentBean data into a BaseListView through the inherited BasePresenterImpl flow.
 * The request's URL is built by UriHelper.getPeotryContentUrl from params and page, and its token
 * is read from AppHelper.
 */
package com.lannotor.zjpeotry.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.lannotor.zjpeotry.model.bean.PeotryContentBean;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.Map;

public class PeotryContentPresenterImpl extends BasePresenterImpl<PeotryContentBean> {

    public PeotryContentPresenterImpl(Context context, BaseListView<PeotryContentBean> listView) {
        super(context, listView);
    }

    @Override
    protected BaseRequestImpl<PeotryContentBean> getRequestImpl() {
        return new BaseRequestImpl<PeotryContentBean>(this){

            @Override
            public String getRequestUrl(Map<String, String> paramsList, int page) {
                // PoemsContentPresenter uses this same builder but is a standalone request rather
                // than a presenter tied to a list view.
                return UriHelper.getInstance().getPeotryContentUrl(paramsList, page);
            }

            @Override
            protected String getToken() {
                return AppHelper.getInstance().getToken();
            }
        };
    }
}
