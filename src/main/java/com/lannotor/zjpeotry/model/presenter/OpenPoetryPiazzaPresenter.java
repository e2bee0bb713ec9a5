/*
 * Loads a PiazzaDataList page into a BaseListView through the inherited BasePresenterImpl flow. It
 * supplies only a request whose URL comes from UriHelper.getPoetryPiazzaListUrl and whose token
 * comes from AppHelper.
 */
package com.lannotor.zjpeotry.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.lannotor.zjpeotry.model.bean.PiazzaDataList;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.Map;

public class OpenPoetryPiazzaPresenter extends BasePresenterImpl<PiazzaDataList> {
    public OpenPoetryPiazzaPresenter(Context context, BaseListView<PiazzaDataList> listView) {
        super(context, listView);
    }

    @Override
    protected BaseRequestImpl<PiazzaDataList> getRequestImpl() {
        // A new request is created on every getRequestImpl call, with this presenter as its loaded
        // listener.
        return new BaseRequestImpl<PiazzaDataList>(this) {
            @Override
            public String getRequestUrl(Map<String, String> paramsList, int page) {
                // Unlike the Feedback and PoemsTables requests, this one sends both params and
                // page to the URL builder.
                return UriHelper.getInstance().getPoetryPiazzaListUrl(paramsList, page);
            }

            @Override
            protected String getToken() {
                return AppHelper.getInstance().getToken();
            }
        };
    }
}
