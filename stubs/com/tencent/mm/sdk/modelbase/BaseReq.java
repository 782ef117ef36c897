/* Stand-in for the WeChat SDK's request type (not the SDK): what WeChat hands to an entry activity. */
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
