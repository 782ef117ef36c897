/*
 * Returns the fully qualified name of the lhsdk extend adapter class as a fixed string.
 */
package com.selvevik.game.api.proxy;

public class AdapterExtendProxy {
    public static String createProxy(){
        return "com.selvevik.game.api.lhsdk.proxy.LHAdapterExtendProxy";
    }
}
