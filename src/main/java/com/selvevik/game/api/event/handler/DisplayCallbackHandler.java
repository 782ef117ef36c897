/*
 * Turns a DisplayCallbackEvent into one of two abstract hooks that subclasses implement: AGREE
 * goes to the agree hook and REFUSE to the refuse hook. Any other code is logged and ignored.
 */
package com.selvevik.game.api.event.handler;

import android.util.Log;

import com.selvevik.game.api.event.DisplayCallbackEvent;
import com.selvevik.game.api.event.Handle;

/**
 * Display Callback Handler
 */
public abstract class DisplayCallbackHandler implements EventHandler {

    /**
     * Nothing in this class calls this private method; the Handle tag names the event type it
     * accepts.
     */
    @Handle(value = DisplayCallbackEvent.class)
    private void DisplayCallbackHandler(DisplayCallbackEvent event) {
        // Logs every result, including unknown codes, before dispatch.
        Log.e("TCApi","DisplayCallbackHandler: "+event.getResult());
        switch (event.getResult()){
            case DisplayCallbackEvent.AGREE:
                onEventToSendHandlerAgree();
                break;
            case DisplayCallbackEvent.REFUSE:
                onEventToSendHandlerRefuse();
                break;

            default:
                break;
        }
    }

    protected abstract void onEventToSendHandlerAgree();
    protected abstract void onEventToSendHandlerRefuse();

}
