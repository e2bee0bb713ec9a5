/*
 * A standalone request for PeotryContentBean data, not a list presenter: it extends
 * BaseRequestImpl directly and takes its BaseMultiLoadedListener at construction. It builds its
 * URL with UriHelper.getPeotryContentUrl and sends AppHelper's token.
 */
package com.lannotor.zjpeotry.model.presenter;

import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.network.BaseRequestImpl;
import com.lannotor.zjpeotry.model.bean.PeotryContentBean;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.Map;

public class PoemsContentPresenter extends BaseRequestImpl<PeotryContentBean> {
    public PoemsContentPresenter(BaseMultiLoadedListener<PeotryContentBean> loadedListener) {
        super(loadedListener);
    }

    @Override
    public String getRequestUrl(Map<String, String> svrParams, int page) {
        // PeotryContentPresenterImpl uses this same builder, so both produce one URL for equal
        // params and page.
        return UriHelper.getInstance().getPeotryContentUrl(svrParams, page);
    }

    @Override
    protected String getToken() {
        return AppHelper.getInstance().getToken();
    }
}
