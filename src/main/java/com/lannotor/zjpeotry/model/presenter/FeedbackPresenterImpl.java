/*
 * Requests UriHelper's feedback URL through the inherited BasePresenterImpl flow and reports a
 * SimpleResponseEntity to the BaseListView. Only the request is customised, with a fixed URL and
 * the token from AppHelper.
 */
package com.lannotor.zjpeotry.model.presenter;

import android.content.Context;

import com.zj.library.entity.SimpleResponseEntity;
import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.Map;

public class FeedbackPresenterImpl extends BasePresenterImpl<SimpleResponseEntity> {

    public FeedbackPresenterImpl(Context context, BaseListView<SimpleResponseEntity> listView) {
        super(context, listView);
    }

    @Override
    protected BaseRequestImpl<SimpleResponseEntity> getRequestImpl() {
        // Each getRequestImpl call returns a new anonymous request that has this presenter as its
        // loaded listener; no request is kept in a field.
        return new BaseRequestImpl<SimpleResponseEntity>(this){

            @Override
            public String getRequestUrl(Map<String, String> paramsList, int page) {
                // getFeedbackUrl ignores paramsList and page, so every request gets the same
                // URL.
                return UriHelper.getInstance().getFeedbackUrl();
            }

            @Override
            protected String getToken() {
                return AppHelper.getInstance().getToken();
            }
        };
    }
}
