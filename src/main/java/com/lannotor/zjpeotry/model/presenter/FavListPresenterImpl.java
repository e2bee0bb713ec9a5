/*
 * Serves favourite poem titles without building a request URL. loadListData reads one page of
 * PeotryTitleBean entries through PeotryHelper, wraps them in a PeotryListBean and passes the bean
 * straight to onSuccess.
 */
package com.lannotor.zjpeotry.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.view.BaseListView;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.PeotryListBean;
import com.lannotor.zjpeotry.model.bean.PeotryTitleBean;
import com.lannotor.zjpeotry.utils.PeotryHelper;

import java.util.List;
import java.util.Map;

public class FavListPresenterImpl extends BasePresenterImpl<PeotryListBean> {

    public FavListPresenterImpl(Context context, BaseListView<PeotryListBean> listView) {
        super(context, listView);
    }

    @Override
    public void loadListData(String tag, int requestType, Map<String, String> svrParams, int pageNum, boolean silentRequest, boolean isPostRequest) {
        // hideLoading runs before the optional showLoading, so a silent call ends with no
        // indicator shown.
        mListView.hideLoading();
        if(!silentRequest) {
            mListView.showLoading(mContext.getString(R.string.common_loading_message));
        }
        // isFav is true only for the exact string "true"; a missing key, "false" or "TRUE" all
        // give false.
        boolean isFav = svrParams.get("isFav") != null && svrParams.get("isFav").equals("true");
        List<PeotryTitleBean> titles = PeotryHelper.getInstance().getPeotryFavList(isFav, pageNum);
        PeotryListBean listbean = new PeotryListBean();
        listbean.setResult(1);
        listbean.setData(titles);
        // onSuccess is called directly on the calling thread, and requestType is passed through
        // unchanged.
        onSuccess(requestType, listbean);
    }
}
