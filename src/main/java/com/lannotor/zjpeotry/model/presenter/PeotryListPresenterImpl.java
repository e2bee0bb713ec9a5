/*
 * Loads poem titles as a PeotryListBean and picks the source in loadListData. An id of "0" is
 * served locally: titles come from PeotryHelper.getRecentPeotryList and go to onSuccess without
 * any request. Every other id goes to the inherited BasePresenterImpl flow, where getRequestImpl
 * supplies the URL from UriHelper.getPeotryListByCategoryUrl and the token from AppHelper.
 */
package com.lannotor.zjpeotry.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.PeotryListBean;
import com.lannotor.zjpeotry.model.bean.PeotryTitleBean;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.PeotryHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.List;
import java.util.Map;

public class PeotryListPresenterImpl extends BasePresenterImpl<PeotryListBean> {

    public PeotryListPresenterImpl(Context context, BaseListView<PeotryListBean> listView) {
        super(context, listView);
    }

    @Override
    protected BaseRequestImpl<PeotryListBean> getRequestImpl() {
        return new BaseRequestImpl<PeotryListBean>(this){

            @Override
            public String getRequestUrl(Map<String, String> paramsList, int page) {
                return UriHelper.getInstance().getPeotryListByCategoryUrl(paramsList, page);
            }

            @Override
            protected String getToken() {
                return AppHelper.getInstance().getToken();
            }
        };
    }

    @Override
    public void loadListData(String tag, int requestType, Map<String, String> svrParams, int pageNum, boolean silentRequest, boolean isPostRequest) {
        // The match is on the exact string "0", so a missing id, "00" or " 0" takes the server
        // path instead.
        if(svrParams.get("id") != null && svrParams.get("id").equals("0")) {
            // hideLoading comes before the optional showLoading, so a silent local call ends with
            // no indicator shown.
            mListView.hideLoading();
            if(!silentRequest) {
                mListView.showLoading(mContext.getString(R.string.common_loading_message));
            }
            // The local list takes no page number, so pageNum and isPostRequest have no effect on it.
            List<PeotryTitleBean> titles = PeotryHelper.getInstance().getRecentPeotryList();
            PeotryListBean listbean = new PeotryListBean();
            listbean.setData(titles);
            listbean.setResult(0);
            onSuccess(requestType, listbean);
        }
        else
        {
            // All arguments are forwarded unchanged, including the id that chose this path.
            super.loadListData(tag, requestType, svrParams, pageNum, silentRequest, isPostRequest);
        }
    }
}
