/*
 * Sends a Volley request with an optional raw string body and turns the JSON reply into an object
 * of the given class with Gson. getBody supplies the body. parseNetworkResponse decodes the reply
 * bytes with the charset from the headers, UTF-8 by default, and builds the cache entry.
 * deliverResponse then passes the parsed object to the listener, while an unknown charset or
 * malformed JSON becomes a ParseError for the error listener.
 */
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Volley request whose JSON answer Gson turns into T; the answer is read as UTF-8 unless its header names another charset.
 */
public class GsonRequest<T> extends Request<T> {
    /**
     * One Gson per request, used only by parseNetworkResponse.
     */
    private final Gson mGson = new Gson();
    private final Class<T> mClazz;
    private final String mBody;
    private final Response.Listener<T> mListener;

    public GsonRequest(int method, String url, String body, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mBody = body;
        mClazz = clazz;
        mListener = listener;
    }

    public GsonRequest(String url, String body, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        // The method defaults to GET; the body is still kept and getBody still returns it.
        this(Method.GET, url, body, clazz, listener, errorListener);
    }

    @Override
    public byte[] getBody() throws com.android.volley.AuthFailureError {
        // A non-null mBody is always sent as UTF-8 bytes; null defers to Request's own body.
        return mBody == null ? super.getBody() : mBody.getBytes(StandardCharsets.UTF_8);
    }

    /** Form encoding of params; a null value is sent as an empty one. */
    protected byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        // Example: {a="x y", b=null} with UTF-8 gives "a=x+y&b=", with pairs in the map's
        // iteration order; an empty map gives an empty array.
        StringBuilder encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // '&' goes only between pairs, so the result never starts or ends with a
                // separator.
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                encoded.append(URLEncoder.encode(entry.getKey(), paramsEncoding)).append('=');
                encoded.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), paramsEncoding));
            }
            return encoded.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException e) {
            // An unknown encoding name is rethrown unchecked, so callers need not handle a checked
            // exception.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, e);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // parseCharset takes the charset from the Content-Type header and falls back to UTF-8
            // when none is named.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // The cache entry is derived from the reply headers, so Volley's cache follows the
            // server's caching headers.
            return Response.success(mGson.fromJson(json, mClazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // Both a charset Java does not know and JSON that does not fit mClazz end here as a
            // ParseError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Runs only after a successful parse; the listener gets whatever Gson produced.
        mListener.onResponse(response);
    }
}
