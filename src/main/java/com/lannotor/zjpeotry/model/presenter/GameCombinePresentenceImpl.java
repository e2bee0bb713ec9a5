/*
 * Supplies CombineWordSentenceBean data from one of two sources, chosen per call in loadListData.
 * When the "local" parameter is "true", a bean holding only a sentence list from PeotryHelper is
 * built and passed to onSuccess directly. Otherwise the inherited loadListData runs, and
 * getRequestImpl supplies the URL from UriHelper.getGameCombineUrl and the token from AppHelper.
 */
package com.lannotor.zjpeotry.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.CombineWordSentenceBean;
import com.lannotor.zjpeotry.model.bean.PeotrySentenceBean;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.PeotryHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.List;
import java.util.Map;

public class GameCombinePresentenceImpl extends BasePresenterImpl<CombineWordSentenceBean> {

    public GameCombinePresentenceImpl(Context context, BaseListView<CombineWordSentenceBean> listView) {
        super(context, listView);
    }

    @Override
    protected BaseRequestImpl<CombineWordSentenceBean> getRequestImpl() {
        return new BaseRequestImpl<CombineWordSentenceBean>(this){

            @Override
            public String getRequestUrl(Map<String, String> paramsList, int page) {
                return UriHelper.getInstance().getGameCombineUrl(paramsList, page);
            }

            @Override
            protected String getToken() {
                return AppHelper.getInstance().getToken();
            }
        };
    }

    @Override
    public void loadListData(String tag, int requestType, Map<String, String> svrParams, int pageNum, boolean silentRequest, boolean isPostRequest) {
        // Only the exact string "true" selects the local path; a missing "local" key, "false" or
        // "True" all go to the server request.
        if(svrParams.get("local") != null && svrParams.get("local").equals("true")) {
            // Clearing first means a silent local call leaves no indicator on screen.
            mListView.hideLoading();
            if(!silentRequest) {
                // The loading message is still shown on the local path unless silentRequest is true.
                mListView.showLoading(mContext.getString(R.string.common_loading_message));
            }
            // pageNum is handed to PeotryHelper as the poem id. The local result fills only the
            // sentence list.
            List<PeotrySentenceBean> sentence = PeotryHelper.getInstance().getPeotrySentenceList(pageNum);
            CombineWordSentenceBean listbean = new CombineWordSentenceBean();
            listbean.setSentence(sentence);
            onSuccess(requestType, listbean);
        }
        else
        {
            // All six arguments are forwarded unchanged, including the "local" entry itself inside
            // svrParams.
            super.loadListData(tag, requestType, svrParams, pageNum, silentRequest, isPostRequest);
        }
    }
}
