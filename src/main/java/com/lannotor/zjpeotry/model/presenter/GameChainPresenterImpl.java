/*
 * Loads WordChainResponseBean results into a BaseListView using BasePresenterImpl's inherited
 * flow. The request builds its URL with UriHelper.getPeotryChainUrl from the given params and
 * page, and sends AppHelper's token.
 */
package com.lannotor.zjpeotry.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.lannotor.zjpeotry.model.bean.WordChainResponseBean;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.Map;

public class GameChainPresenterImpl extends BasePresenterImpl<WordChainResponseBean> {

    public GameChainPresenterImpl(Context context, BaseListView<WordChainResponseBean> listView) {
        super(context, listView);
    }

    @Override
    protected BaseRequestImpl<WordChainResponseBean> getRequestImpl() {
        return new BaseRequestImpl<WordChainResponseBean>(this){

            @Override
            public String getRequestUrl(Map<String, String> paramsList, int page) {
                // The params map and page pass through unchanged, so any value the URL needs must
                // already be in paramsList when loadListData is called.
                return UriHelper.getInstance().getPeotryChainUrl(paramsList, page);
            }

            @Override
            protected String getToken() {
                return AppHelper.getInstance().getToken();
            }
        };
    }
}
