/*
 * Loads the user's system messages page by page. getRequestImpl supplies a request whose URL
 * UriHelper derives from params and page and which carries the AppHelper token. This presenter is
 * registered as its result listener.
 */
package com.lannotor.zjpeotry.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.lannotor.zjpeotry.model.bean.UserMsgListEntity;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.Map;

/**
 * 系统消息Mvp
 */
public class UserMsgPresenterImpl extends BasePresenterImpl<UserMsgListEntity>{
    public UserMsgPresenterImpl(Context context, BaseListView viewer){
        super(context, viewer);
    }

    @Override
    protected BaseRequestImpl<UserMsgListEntity> getRequestImpl() {
        return new BaseRequestImpl<UserMsgListEntity>(this) {
            @Override
            public String getRequestUrl(Map<String, String> params, int page) {
                // Both params and page are forwarded to the message URL builder.
                return UriHelper.getInstance().getGetUserMsgUrl(params, page);
            }

            @Override
            protected String getToken() {
                // Token is read from AppHelper on every call, not stored in the request.
                return AppHelper.getInstance().getToken();
            }
        };
    }
}
