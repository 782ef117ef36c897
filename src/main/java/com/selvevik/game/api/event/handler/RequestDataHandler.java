/*
 * Turns a RequestDataCallbackEvent with code SUCCESS into the abstract success hook that
 * subclasses implement; other codes are logged and ignored.
 */
package com.selvevik.game.api.event.handler;

import android.util.Log;

import com.selvevik.game.api.event.Handle;
import com.selvevik.game.api.event.RequestDataCallbackEvent;

/**
 * Request Data Handler
 */
public abstract class RequestDataHandler implements EventHandler {

    /**
     * Private and not called in this class; the Handle tag names the event type it accepts.
     */
    @Handle(value = RequestDataCallbackEvent.class)
    private void DisplayCallbackHandler(RequestDataCallbackEvent event) {
        Log.e("TCApi","DisplayCallbackHandler: "+event.getResult());
        switch (event.getResult()){
            case RequestDataCallbackEvent.SUCCESS:
                onEventToSendHandlerSuccess();
                break;
            default:
                break;
        }
    }

    protected abstract void onEventToSendHandlerSuccess();

}
