package com.data.api.utils;

import java.util.Map;
import java.util.SortedMap;

/**
 * Signs request parameters. The entries are taken in the map's (sorted) key order as key=value
 * pairs joined with "&", a null value counting as empty, then "&key=" and the secret key are
 * appended, and the result is the MD5 of that text as 32 lowercase hex characters. Example:
 * {nonce=abc, ts=123} with key "k" signs "nonce=abc&ts=123&key=k". Values are signed as they are,
 * before URL encoding. The "sign" entry is added by the callers after signing, so it is not part
 * of what is signed.
 */
public class SignUtils {

    public static String sign(SortedMap<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            sb.append(entry.getKey()).append('=').append(value).append('&');
        }
        sb.append("key=").append(key);
        return MD5.getMD5Str(sb.toString());
    }
}
