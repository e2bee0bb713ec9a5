/*
 * Supplies BaseAdReqImpl with the details for reporting ad shows and clicks: the two URLs from
 * UriHelper and a parameter map for each. Both maps are built the same way from device, user and
 * install-channel data, plus the ad location and status given at construction. Each map ends with
 * a crc field that hashes the device id with the runtime class's simple name.
 */
package com.lannotor.zjpeotry.model.presenter;

import com.zj.library.network.BaseAdReqImpl;
import com.zj.library.utils.ZJCommonUtils;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.HashMap;
import java.util.Map;

public class PoetryAdReqImpl extends BaseAdReqImpl {

    /**
     * Both fields are set once by the constructor and sent unchanged in every show and click map
     * as ad_loc and status; null values go into the HashMap as null.
     */
    private String ad_loc, status;
    public PoetryAdReqImpl(String loc, String state)
    {
        ad_loc = loc;
        status = state;
    }

    @Override
    public String getClickUrl() {
        return UriHelper.getInstance().getAdClickUrl();
    }

    @Override
    public String getAdShowUrl() {
        return UriHelper.getInstance().getADShowUrl();
    }

    @Override
    protected Map<String, String> getAdShowParams() {
        Map<String, String> svrParams = new HashMap<>();
        svrParams.put("device_os", "android");
        String userName = AppHelper.getInstance().getUserName();
        // A null user name is replaced by the literal "username", so that key never carries null.
        if(userName == null)
        {
            userName = "username";
        }
        svrParams.put("username", userName);
        String channel = ZJCommonUtils.getMetaValue(AppHelper.getInstance().getContext(), "InstallChannel");
        if(channel == null)
        {
            channel = "unkown";
        }
        svrParams.put("device_id", ZJCommonUtils.getDeviceId(AppHelper.getInstance().getContext()));
        svrParams.put("version", ZJCommonUtils.getAppVersionString(AppHelper.getInstance().getContext()));
        svrParams.put("channel", channel);
        svrParams.put("appname", "poetry");
        svrParams.put("ad_loc", ad_loc);
        svrParams.put("status", status);
        // crc reads device_id back from the map, so this put must follow that one. For example, a
        // device id d with no subclass gives the MD5 of "dPoetryAdReqImpl".
        svrParams.put("crc", ZJCommonUtils.MD5encrypt(svrParams.get("device_id") + getClass().getSimpleName()));
        return svrParams;
    }

    @Override
    protected Map<String, String> getAdClickParams() {
        Map<String, String> svrParams = new HashMap<>();
        svrParams.put("device_os", "android");
        String userName = AppHelper.getInstance().getUserName();
        if(userName == null)
        {
            userName = "username";
        }
        svrParams.put("username", userName);
        String channel = ZJCommonUtils.getMetaValue(AppHelper.getInstance().getContext(), "InstallChannel");
        if(channel == null)
        {
            channel = "unkown";
        }
        svrParams.put("device_id", ZJCommonUtils.getDeviceId(AppHelper.getInstance().getContext()));
        svrParams.put("version", ZJCommonUtils.getAppVersionString(AppHelper.getInstance().getContext()));
        svrParams.put("channel", channel);
        svrParams.put("appname", "poetry");
        svrParams.put("ad_loc", ad_loc);
        svrParams.put("status", status);
        svrParams.put("crc", ZJCommonUtils.MD5encrypt(svrParams.get("device_id") + getClass().getSimpleName()));
        return svrParams;
    }
}
