/*
 * Loads PeotryFlyResBean results into a BaseListView through the inherited BasePresenterImpl flow.
 * It provides only a request whose URL UriHelper.getPeotryFlyUrl builds from the given params and
 * page, and whose token is read from AppHelper.
 */
package com.lannotor.zjpeotry.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.lannotor.zjpeotry.model.bean.PeotryFlyResBean;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.Map;

public class PeotryFlyPresenterImpl extends BasePresenterImpl<PeotryFlyResBean> {

    public PeotryFlyPresenterImpl(Context context, BaseListView<PeotryFlyResBean> listView) {
        super(context, listView);
    }

    @Override
    protected BaseRequestImpl<PeotryFlyResBean> getRequestImpl() {
        // Each getRequestImpl call returns a new anonymous request with this presenter passed in
        // as its loaded listener.
        return new BaseRequestImpl<PeotryFlyResBean>(this){

            @Override
            public String getRequestUrl(Map<String, String> paramsList, int page) {
                return UriHelper.getInstance().getPeotryFlyUrl(paramsList, page);
            }

            @Override
            protected String getToken() {
                return AppHelper.getInstance().getToken();
            }
        };
    }
}
