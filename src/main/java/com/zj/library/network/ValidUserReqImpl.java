/*
 * Sends user registration and login-check requests as form-encoded POSTs and hands the parsed T to
 * a BaseMultiLoadedListener. Subclasses fix T and override the URL and parameter hooks.
 * RegisterUser pairs getRequestRegisterUrl with getRegisterInfo, and ValidUser pairs getRequestUrl
 * with getUserInfo. Both report success with event tag 0, and report failure through onException
 * with the HTTP status, or with 401 when Volley has no response.
 */
package com.zj.library.network;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.utils.VolleyHelper;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户注册，登录，验证等其由验证作用的请求
 */
public class ValidUserReqImpl<T> {

    /**
     * Must be non-null, because both the success path and the error path call it without a check.
     */
    private BaseMultiLoadedListener<T> responseListener = null;

    public ValidUserReqImpl(BaseMultiLoadedListener<T> listener) {
        responseListener = listener;
    }

    /**
     * 验证登录接口
     */
    protected Map<String, String> getUserInfo() {
        // Parameters for ValidUser. The default empty map sends no body.
        return new HashMap<String, String>();
    }

    /**
     * 用户注册信息
     */
    protected Map<String, String> getRegisterInfo() {
        // Parameters for RegisterUser, read when Volley builds the body rather than when
        // RegisterUser is called.
        return new HashMap<String, String>();
    }
    /*URl 是由子类实现*/
    public String getRequestUrl() {
        return "";
    }
    protected String getRequestRegisterUrl() {
        return "";
    }

    /**
     * Enqueues the registration POST and returns at once. The listener is called later, not during
     * this call.
     */
    public void RegisterUser() {

        String userUrl = getRequestRegisterUrl();
        Log.e("BaseRequestImpl", "postDataToSvr url:" + userUrl);
        GsonRequest<T> request = new GsonRequest<T>(
                Request.Method.POST,
                userUrl,
                null,
                ((Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]),
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T data) {
                        Log.d("BaseRequestImpl", "postDataToSvr data:" + data.toString());
                        // Both requests report with event tag 0, so a listener shared by them
                        // cannot tell registration from validation by the tag.
                        responseListener.onSuccess(0, data);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.networkResponse != null) {
                            responseListener.onException(error.networkResponse.statusCode, error.getMessage());
                        }else{
                            // A missing network response, such as after a timeout, is reported as
                            // 401, the same code a real 401 reply gives.
                            responseListener.onException(401, error.getMessage());
                        }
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
                // A null or empty parameter map yields a null body.
                if (param != null && param.size() > 0) {
                    body = encodeParameters(param, getParamsEncoding());
                }
                return body;
            }
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // Content-Type is sent as a header as well. Unlike BaseRequestImpl, no
                // Authorization header is added.
                headers.put("Content-Type", getBodyContentType());
                return headers;
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return getRegisterInfo();
            }
        };
        request.setShouldCache(true);
        // Registration and validation carry different tags, so each can be cancelled through the
        // queue on its own.
        request.setTag("RegisterUserReqImpl");
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    /**
     * Follows the same flow as RegisterUser for the login check, using getRequestUrl and
     * getUserInfo.
     */
    public void ValidUser() {

        String endpoint = getRequestUrl();
        Log.e("BaseRequestImpl", "postDataToSvr url:" + endpoint);
        GsonRequest<T> request = new GsonRequest<T>(
                Request.Method.POST,
                endpoint,
                null,
                ((Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]),
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T data) {
                        Log.d("BaseRequestImpl", "postDataToSvr data:" + data.toString());
                        responseListener.onSuccess(0, data);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.networkResponse != null) {
                            responseListener.onException(error.networkResponse.statusCode, error.getMessage());
                        } else {
                            responseListener.onException(401, error.getMessage());
                        }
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
                if (param != null && param.size() > 0) {
                    body = encodeParameters(param, getParamsEncoding());
                }
                return body;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", getBodyContentType());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return getUserInfo();
            }
        };
        request.setShouldCache(true);
        request.setTag("ValidUserReqImpl");
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }


}
