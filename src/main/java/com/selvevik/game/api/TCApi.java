/*
 * Keeps one event manager behind a lazily created single instance and passes display and
 * data-request handlers into it, creating the instance on first registration.
 */
package com.selvevik.game.api;

import com.selvevik.game.api.event.handler.DisplayCallbackHandler;
import com.selvevik.game.api.event.handler.RequestDataHandler;
import com.selvevik.game.api.event.mannger.impl.EventManager;
import com.selvevik.game.api.event.mannger.impl.EventManagerImpl;

public class TCApi {

    private static TCApi instance;

    /**
     * Static, yet reassigned by every constructor call, so each new instance swaps in a fresh
     * manager.
     */
    private static EventManager eventManager;

    /**
     * Replaces any existing instance and its manager, leaving earlier-registered handlers on the
     * discarded one.
     */
    public static void controllerInit() {
        instance = new TCApi();
    }

    private TCApi() {
        eventManager = new EventManagerImpl();
    }

    public static TCApi getInstance() {
        if (instance == null) {
            instance = new TCApi();
        }
        return instance;
    }

    /**
     * Null callbacks are ignored.
     */
    public static void requestDisplayCallback(DisplayCallbackHandler callback) {
        if (callback != null) {
            getInstance().getEventManager().registerEventHandler(callback);
        }
    }

    public static void requestRequestDataHandler(RequestDataHandler callback) {
        if (callback != null) {
            getInstance().getEventManager().registerEventHandler(callback);
        }
    }

    public EventManager getEventManager() {
        return eventManager;
    }
}
