/*
 * Receives WeChat SDK callbacks and its own lifecycle events, and forwards each one to the handler
 * held by the GameApi singleton, passing itself as the activity. When no handler is registered,
 * every call is dropped and the activity does nothing further.
 */
package com.galrara.dom.mi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.connector.ITsiWxHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is looked up again on every call rather than cached, so a handler registered
        // after creation still receives later events.
        ITsiWxHandler handler =  GameApi.getInstance().getWxHandler();
        if(handler!=null) {
            handler.onCreate(savedInstanceState,this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ITsiWxHandler handler =  GameApi.getInstance().getWxHandler();
        if(handler!=null) {
            handler.onNewIntent(intent,this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        ITsiWxHandler handler =  GameApi.getInstance().getWxHandler();
        if(handler!=null) {
            handler.onReq(baseReq,this);
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        ITsiWxHandler handler =  GameApi.getInstance().getWxHandler();
        if(handler!=null) {
            handler.onResp(baseResp,this);
        }
    }
}
