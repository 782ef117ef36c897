/* Stand-in for the WeChat SDK's response type (not the SDK): what WeChat answers to an entry activity. */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
}
