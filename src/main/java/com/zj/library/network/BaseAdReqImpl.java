/*
 * Sends ad-show and ad-click reports as form-encoded POST requests through the shared Volley
 * queue. Subclasses supply each endpoint and its parameter map by overriding the four hooks.
 * AdShow and AdClick each build an anonymous GsonRequest whose getBody pulls the map through
 * getParams and encodes it. Responses and errors are both ignored, so callers get no signal of the
 * outcome.
 */
package com.zj.library.network;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.zj.library.entity.SimpleResponseEntity;
import com.zj.library.utils.VolleyHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告请求的基类
 */
public class BaseAdReqImpl {

    /**
     * Hook for the show parameters. The default empty map makes AdShow send no body.
     */
    protected Map<String, String> getAdShowParams() {
        return new HashMap<String, String>();
    }

    protected Map<String, String> getAdClickParams() {
        return new HashMap<String, String>();
    }

    /**
     * Endpoint hooks that return empty unless a subclass overrides them.
     */
    public String getAdShowUrl() {
        return "";
    }
    public String getClickUrl() {
        return "";
    }

    /**
     * Builds and enqueues the click report, then returns at once. getClickUrl is read now, but
     * getAdClickParams is read through getParams only when Volley asks for the body.
     */
    public void AdClick() {

        String endpoint = getClickUrl();
        Log.e("BaseRequestImpl", "postDataToSvr url:" + endpoint);
        GsonRequest<SimpleResponseEntity> request = new GsonRequest<SimpleResponseEntity>(
                Request.Method.POST,
                endpoint,
                null,
                SimpleResponseEntity.class,
                new Response.Listener<SimpleResponseEntity>() {
                    @Override
                    public void onResponse(SimpleResponseEntity data) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            public String getBodyContentType() {
                // The charset is taken from getParamsEncoding, so the declared charset matches the
                // one used to encode the body.
                return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
            }
            @Override
            public byte[] getBody() {
                byte[] body = null;
                Map<String, String> param = null;
                try {
                    param = getParams();
                } catch (AuthFailureError authFailureError) {
                    authFailureError.printStackTrace();
                }
                // Returns null for an empty map, so no body is written. GsonRequest's encodeParameters
                // URL-encodes keys and values in getParamsEncoding, which is UTF-8 unless
                // overridden.
                if (param != null && param.size() > 0) {
                    body = encodeParameters(param, getParamsEncoding());
                }
                if (body != null) {
                    Log.e("Registerrequest", new String(body));
                }
                return body;
            }
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // Content-Type is also set as an explicit header, matching getBodyContentType.
                headers.put("Content-Type", getBodyContentType());
                return headers;
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return getAdClickParams();
            }
        };
        request.setShouldCache(true);
        // The tag lets the queue cancel pending requests by tag.
        request.setTag("RegisterUserReqImpl");
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    /**
     * Follows the same flow as AdClick for the show report, using getAdShowUrl and
     * getAdShowParams. It also prints each parameter pair before encoding.
     */
    public void AdShow() {

        String endpoint = getAdShowUrl();
        Log.e("BaseRequestImpl", "postDataToSvr url:" + endpoint);
        GsonRequest<SimpleResponseEntity> request = new GsonRequest<SimpleResponseEntity>(
                Request.Method.POST,
                endpoint,
                null,
                SimpleResponseEntity.class,
                new Response.Listener<SimpleResponseEntity>() {
                    @Override
                    public void onResponse(SimpleResponseEntity data) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
            }

            @Override
            public byte[] getBody() {
                byte[] body = null;
                Map<String, String> param = null;
                try {
                    param = getParams();
                } catch (AuthFailureError authFailureError) {
                    authFailureError.printStackTrace();
                }
                // A null or empty map leaves body null, so null is returned and no body is
                // written.
                if (param != null && param.size() > 0) {
                    Log.e("BASEAD", "endcoding:"+getParamsEncoding());
                    // Prints every pair to standard output. For example, a map {id=7} prints
                    // "id---7".
                    for (Map.Entry<String, String> entry : param.entrySet()) {
                        String mapKey = entry.getKey();
                        String mapValue = entry.getValue();
                        System.out.println(mapKey + "---" + mapValue);
                    }

                    body = encodeParameters(param, getParamsEncoding());
                }
                if (body != null) {
                    Log.e("logonrequest", new String(body));
                    return body;
                }
                return null;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", getBodyContentType());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return getAdShowParams();
            }
        };
        request.setShouldCache(true);
        request.setTag("ValidUserReqImpl");
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }


}
