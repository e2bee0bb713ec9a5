/*
 * Sends a read-content log request to the server as soon as an instance is constructed, passing
 * the item id, topic type, an optional share type and a user name. Each constructor builds the
 * parameter map, then hands it to a ReadContentLogPresenter created with this object as its
 * listener, so results come back through the listener methods below. A successful response is
 * ignored and an error is only logged.
 */
package com.lannotor.zjpeotry.utils;

import android.util.Log;

import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.utils.ZJCommonUtils;
import com.lannotor.zjpeotry.model.bean.SimpleResItem;
import com.lannotor.zjpeotry.model.presenter.ReadContentLogPresenter;

import java.util.HashMap;
import java.util.Map;

public class ReadContentLogThread extends Thread implements BaseMultiLoadedListener<SimpleResItem> {

    private ReadContentLogPresenter presenter;

    public ReadContentLogThread(String share, String id, String tt) {

        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("id", id);
        mapParams.put("topictype", tt);
        mapParams.put("sharetype", share);

        // An empty user name falls back to the device id, so readers who are not signed in are
        // still logged under some identifier.
        String username = AppHelper.getInstance().getUserName();
        if ("".equals(username)) {
            username = ZJCommonUtils.getDeviceId(AppHelper.getInstance().getContext());
        }
        mapParams.put("username", username);
        presenter = new ReadContentLogPresenter(this);
        presenter.getDataFromSvr("ReadContentLogThread", 0, mapParams, 0);
    }

    public ReadContentLogThread(String id, String tt) {

        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("id", id);
        mapParams.put("topictype", tt);
        String username = AppHelper.getInstance().getUserName();
        if ("".equals(username)) {
            username = ZJCommonUtils.getDeviceId(AppHelper.getInstance().getContext());
        }
        mapParams.put("username", username);
        presenter = new ReadContentLogPresenter(this);
        presenter.getDataFromSvr("ReadContentLogThread", 0, mapParams, 0);
    }

    @Override
    public void onSuccess(int nRequestId, SimpleResItem dataItem) {
    }

    @Override
    public void onError(String szError) {
        Log.e("DownloaderSvr", "OnFailed:" + szError);
    }

    @Override
    public void onException(int code, String msg) {

    }
}
