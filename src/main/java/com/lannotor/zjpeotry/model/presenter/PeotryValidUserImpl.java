/*
 * Supplies ValidUserReqImpl with the parts of user validation and registration that belong to this
 * app: the validate and register URLs from UriHelper, and a parameter map for each. Each map
 * carries a crc field, which is an MD5 hash from ZJCommonUtils.MD5encrypt of one identifying value
 * joined to the runtime class's simple name.
 */
package com.lannotor.zjpeotry.model.presenter;

import android.util.Log;

import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.network.ValidUserReqImpl;
import com.zj.library.utils.ZJCommonUtils;
import com.lannotor.zjpeotry.model.bean.PeotryLogonResBean;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.HashMap;
import java.util.Map;

public class PeotryValidUserImpl extends ValidUserReqImpl<PeotryLogonResBean> {

    public PeotryValidUserImpl(BaseMultiLoadedListener<PeotryLogonResBean> loadedListener) {
        super(loadedListener);
    }

    @Override
    protected Map<String, String> getUserInfo() {
        Map<String, String> svrParams = new HashMap<>();
        svrParams.put("name", AppHelper.getInstance().getUserName());
        // For a user name u and no subclass, crc is the MD5 of "uPeotryValidUserImpl". getUserName
        // is read twice here, so both reads must agree for the hash to match the name that is
        // sent.
        svrParams.put("crc", ZJCommonUtils.MD5encrypt(AppHelper.getInstance().getUserName() + getClass().getSimpleName()));
        return svrParams;
    }

    @Override
    public String getRequestUrl() {
        return UriHelper.getInstance().getValidUserUrl();
    }

    @Override
    protected String getRequestRegisterUrl() {
        return UriHelper.getInstance().getRegisterUserUrl();
    }

    @Override
    protected Map<String, String> getRegisterInfo() {
        Map<String, String> svrParams = new HashMap<>();
        svrParams.put("device_id", ZJCommonUtils.getZJDeviceId(AppHelper.getInstance().getContext()));
        svrParams.put("device_os", "android");
        String channel = ZJCommonUtils.getMetaValue(AppHelper.getInstance().getContext(), "InstallChannel");
        // A missing InstallChannel meta value becomes the literal "unkown", so the map never holds
        // a null channel.
        if(channel == null)
        {
            channel = "unkown";
        }
        svrParams.put("channel", channel);
        svrParams.put("model", ZJCommonUtils.getPhoneModel());
        svrParams.put("appname", "peotry");
        svrParams.put("device_id2", ZJCommonUtils.getDeviceId(AppHelper.getInstance().getContext()));
        svrParams.put("version", ZJCommonUtils.getAppVersionString(AppHelper.getInstance().getContext()));
        Log.e("PredictionValidUserImpl", "channel:" + svrParams.get("channel"));
        // crc reads device_id back from the map, so this line must stay after that put. The hash
        // covers only the device id, not the other fields.
        svrParams.put("crc", ZJCommonUtils.MD5encrypt(svrParams.get("device_id") + getClass().getSimpleName()));
        return svrParams;
    }


}
