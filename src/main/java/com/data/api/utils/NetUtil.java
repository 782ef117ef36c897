/*
 * Sends GET or POST requests through a shared Volley queue and turns a JSON reply of code, msg and
 * data into one callback. requestSimple builds the request and parses the reply. It decodes data
 * either by two Base64 passes or by re-reading it as UTF-8, then hands the resulting JSONObject to
 * the success listener. Transport failures and rejected replies both reach the error listener as a
 * "status:message" string. The public get and post methods only choose the HTTP method and the
 * decoding mode, while addMustParameters separately builds the sorted ts and nonce pair.
 */
package com.data.api.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selvevik.game.api.common.FAppOperator;
import com.selvevik.game.api.util.RandomUtil;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

public class NetUtil {

    public interface NetListener{
        void onResponse(JSONObject jsonObject);
    }
    public interface NetListenerError{
        void onErrorResponse(String s);
    }

    /**
     * Passed to StringRequest as the HTTP method; the values match Volley's Request.Method codes
     * for GET and POST.
     */
    public static final int GET = 0;
    public static final int POST = 1;

    /**
     * Initial timeout in milliseconds for each attempt, used by the retry policy set on every
     * request.
     */
    public static final int TIME_OUT_NORMAL = 5000;

    /**
     * The success listener runs only when code == 1 and data is non-empty. In every other case,
     * including a JSON or decode exception, the error listener is called.
     */
    private static void requestSimple(int MethodType, final String url, final NetListener netListener, final NetListenerError netListenerError, final boolean isBase64){
        StringRequest mRequest = new StringRequest(MethodType, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtils.d("response:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optInt gives 0 when code is absent or not a number, so such replies take the
                    // error branch; optString gives "" for a missing data field, which also fails
                    // the check below.
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    String data = jsonObject.optString("data");
                    LogUtils.d("code:" + code + "msg:" + msg + "data:" + data);
                    if(code == 1 && !TextUtils.isEmpty(data)){
                        if (isBase64){
                            // data holds Base64 of Base64 of the JSON text, so it is decoded
                            // twice; malformed input makes decode throw IllegalArgumentException,
                            // which the catch below reports as an error.
                            String oneDecode = new String(Base64.decode(data.getBytes(),Base64.DEFAULT));
                            String doubleDecode = new String(Base64.decode(oneDecode.getBytes(),Base64.DEFAULT));

                            JSONObject json = new JSONObject(doubleDecode);

                            if(netListener != null){
                                netListener.onResponse(json);
                            }
                        }else {
                            // Each char becomes one byte and the bytes are read again as UTF-8, so
                            // UTF-8 text that was read one byte per char is restored: "é" seen as
                            // "Ã©" (bytes C3 A9) turns back into "é".
                            byte[] bytes=data.getBytes("ISO-8859-1");
                            String unicodeData = new String(bytes, "UTF-8");
                            LogUtils.d("cxw +data:" + unicodeData);

                            JSONObject json = new JSONObject(unicodeData);

                            if(netListener != null){
                                netListener.onResponse(json);
                            }
                        }
                    } else if (netListenerError != null) {
                        // For example code 0 with msg "fail" reaches the listener as "0:fail".
                        netListenerError.onErrorResponse(code + ":" + msg);
                    }
                }catch (Exception e){
                    LogUtils.d("Exception:" + e);
                    if (netListenerError != null) {
                        // The leading colon keeps the status:message shape, with an empty status
                        // part.
                        netListenerError.onErrorResponse(":" + e);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(volleyError != null){
                    if (netListenerError != null) {
                        // 无网络或超时时没有响应
                        String statusCode = volleyError.networkResponse != null
                                ? String.valueOf(volleyError.networkResponse.statusCode) : "";
                        // A server reply such as 404 yields "404:" plus the message, while a
                        // timeout or lost connection has no networkResponse and yields ":" plus
                        // the message.
                        netListenerError.onErrorResponse(statusCode + ":" + volleyError.getMessage());
                    }
                    LogUtils.e("调用接口出错:" + url);
                    LogUtils.e("Volley ErrorListener:" + volleyError);
                }
            }
        });
        // One retry is allowed; Volley grows the timeout by 5000 × 1.0, so the second attempt
        // waits up to 10000 ms before the error listener runs.
        mRequest.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT_NORMAL, 1, 1.0f));
        // The request is queued and the method returns at once; the listeners run later, when
        // Volley delivers the result.
        FAppOperator.getHttpQueue().add(mRequest);
    }

    /**
     * GET whose data field is double Base64-encoded JSON.
     */
    public static void getSM(final String url, final NetListener netListener, final NetListenerError netListenerError){
       requestSimple(GET, url, netListener, netListenerError, true);
    }
    /**
     * GET whose data field is plain JSON text, passed through the UTF-8 re-read instead of Base64.
     */
    public static void getSMNotBase64(final String url, final NetListener netListener, final NetListenerError netListenerError){
        requestSimple(GET, url, netListener, netListenerError, false);
    }

    /**
     * POST with the same double Base64 decoding of data as getSM.
     */
    public static void postSM(final String url, final NetListener netListener, final NetListenerError netListenerError){
        requestSimple(POST, url, netListener, netListenerError, true);
    }

    /**
     * 填充必要参数
     */
    public static SortedMap<String,String> addMustParameters(String ts, String nonce){

        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the current
        // epoch time in milliseconds.
        if(TextUtils.isEmpty(ts)){
            ts = String.valueOf(System.currentTimeMillis());
        }
        if(TextUtils.isEmpty(nonce)){
            nonce = RandomUtil.genEightToSixteenStr();
        }
        // TreeMap keeps keys in sorted order, so iteration yields nonce before ts, and any keys a
        // caller adds later fall into the same order.
        SortedMap<String,String> parameters = new TreeMap<String,String>();
        parameters.put("ts", ts);
        parameters.put("nonce", nonce);

        return parameters;
    }
}
