package com.data.api.utils;

import com.selvevik.game.api.util.MD5Util;

/**
 * MD5 of a string as 32 lowercase hex characters (null on failure), computed by MD5Util.
 */
public class MD5 {

    public static String getMD5Str(String str) {
        return MD5Util.MD5(str);
    }
}
