/*
 * Base for typed requests that deliver a parsed T, together with the caller's event tag, to a
 * BaseMultiLoadedListener. Subclasses fix T and build the URL. The MD5 of that URL keys a
 * CacheHelper entry holding the JSON body and an expiry time. getCacheData serves that entry
 * without checking expiry. getDataFromSvr serves it while unexpired and otherwise GETs and
 * refreshes it. postDataToSvr posts form fields and never touches the cache. Failures reach
 * onException with the HTTP status, or with 401 when Volley has no response.
 */
package com.zj.library.network;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.google.gson.Gson;
import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.utils.CacheHelper;
import com.zj.library.utils.VolleyHelper;
import com.zj.library.utils.ZJCommonUtils;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;

/**
 * 所有net请求的基类
 */
public class BaseRequestImpl<T> {

    /*是否需要调用JWT访问控制*/
    public static final boolean NEED_JWT_AUTHOR = false;
    /**
     * Request types that BasePresenterImpl hands back: a refresh replaces the list, a next page
     * appends to it.
     */
    public static final int EVENT_REFRESH_DATA = 1;
    public static final int EVENT_LOAD_MORE_DATA = 2;

    /**
     * Must be non-null, since every success and failure path calls it directly.
     */
    private BaseMultiLoadedListener<T> responseListener = null;

    public BaseRequestImpl(BaseMultiLoadedListener<T> listener) {
        responseListener = listener;
    }

    /**
     * Value for the Authorization header on both GET and POST. It is empty unless a subclass
     * overrides it.
     */
    protected String getToken() {
        return "";
    }

    /**
     * Subclasses build the full URL from the params and page index. The MD5 of this URL is also the
     * cache key, so equal URLs share one cache entry.
     */
    public String getRequestUrl(Map<String, String> paraMaps, int pageIndex) {
        return "";
    }

    /**
     * Returns true only when the cache is ready and holds a body under this URL's key. In that
     * case the parsed body goes to onSuccess synchronously before the method returns. Otherwise it
     * returns false with no callback.
     */
    public boolean getCacheData(final int event_tag, Map<String, String> paraMaps, int pageIndex) {
        String useKey = ZJCommonUtils.MD5encrypt(getRequestUrl(paraMaps, pageIndex));
        if (!CacheHelper.getInstance().cacheIsReady()) {
            return false;
        }
        String body = CacheHelper.getInstance().getDataByKey(useKey);
        if (body != null) {
            Gson gson = new Gson();
            // T is read from the runtime class's generic superclass. This works only when a
            // subclass names a concrete class, e.g. class FooReq extends BaseRequestImpl<Foo>. On
            // BaseRequestImpl itself the superclass is Object, and the cast throws.
            responseListener.onSuccess(event_tag, (T) gson.fromJson(body, ((Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0])));
            return true;
        }
        return false;
    }

    public void getDataFromSvr(final String tag, final int event_tag, Map<String, String> paraMaps, int pageIndex) {

        String endpoint = getRequestUrl(paraMaps, pageIndex);
        String useKey = ZJCommonUtils.MD5encrypt(endpoint);
        // The stored expiry is epoch milliseconds held as text.
        long expireTime = Long.parseLong(CacheHelper.getInstance().getExpireByKey(useKey));
        Log.e("BaseRequestImpl", "getDataFromSvr url:" + endpoint);
        // Example: with a cache time of 60000 and a fetch at 1000000, the stored expiry is
        // 1060000. A call at 1050000 is served from the cache without a request, while one at
        // 1070000 goes to the network.
        if (System.currentTimeMillis() < expireTime) {
            String body = CacheHelper.getInstance().getDataByKey(useKey);
            if (body != null) {
                Gson gson = new Gson();
                responseListener.onSuccess(event_tag, (T) gson.fromJson(body, ((Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0])));
            }
        } else {
            GsonRequest<T> request = new GsonRequest<T>(
                    endpoint,
                    null,
                    ((Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]),
                    new Response.Listener<T>() {
                        @Override
                        public void onResponse(T data) {

                            // The stored body is re-serialized from the parsed object rather than
                            // kept as received. It is written before onSuccess, so the listener
                            // already sees the fresh entry.
                            long expire = System.currentTimeMillis() + CacheHelper.getInstance().getCacheTime();
                            Gson gson = new Gson();
                            CacheHelper.getInstance().setCacheData(useKey, gson.toJson(data), expire + "", "");
                            responseListener.onSuccess(event_tag, data);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (error.networkResponse != null) {
                                responseListener.onException(error.networkResponse.statusCode, error.getMessage());
                            } else {
                                // With no network response, as after a timeout or with no
                                // connection, the failure is reported as 401.
                                responseListener.onException(401, error.getMessage());
                            }
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", getToken());
                    headers.put("Content-Type", "application/json");
                    return headers;
                }
            };
            request.setShouldCache(true);
            request.setTag(tag);
            VolleyHelper.getInstance().getRequestQueue().add(request);
        }
    }

        /**
         * Posts paraMaps as form fields and passes the parsed reply straight to onSuccess, never
         * reading or writing the cache. paraMaps is read again when Volley builds the body, so
         * changes made to it after this call still reach the request.
         */
        public void postDataToSvr( final String tag ,final int event_tag , Map<String, String> paraMaps, int pageIndex ) {

            String endpoint = getRequestUrl(paraMaps, pageIndex);
            Log.e( "BaseRequestImpl", "postDataToSvr url:" + endpoint );
            GsonRequest<T> request = new GsonRequest<T>(
                    Request.Method.POST,
                    endpoint,
                    null,
                    ( ( Class ) ( ( ParameterizedType ) getClass( )
                            .getGenericSuperclass( ) )
                            .getActualTypeArguments( )[ 0 ] ),
                    new Response.Listener<T>( ) {
                        @Override
                        public void onResponse( T data ) {
                            responseListener.onSuccess( event_tag, data );
                        }
                    },
                    new Response.ErrorListener( ) {
                        @Override
                        public void onErrorResponse( VolleyError error ) {
                            if ( error.networkResponse != null ) {
                                responseListener.onException( error.networkResponse.statusCode , error.getMessage( ) );
                            } else {
                                responseListener.onException( 401 , error.getMessage( ) );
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
                    // A null or empty map gives a null body.
                    if (param != null && param.size() > 0) {
                        body = encodeParameters(param, getParamsEncoding());
                    }
                    return body;
                }
                @Override
                public Map<String, String> getHeaders( ) {
                    Map<String, String> headers = new HashMap<String, String>( );
                    headers.put( "Authorization", getToken( ) );
                    headers.put( "Content-Type", getBodyContentType( ) );
                    return headers;
                }
                @Override
                protected Map<String, String> getParams( ) throws AuthFailureError {
                    return paraMaps;
                }
            };
            request.setShouldCache( true );
            request.setTag( tag );
            VolleyHelper.getInstance( ).getRequestQueue( ).add( request );
        }

    }
