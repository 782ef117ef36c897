package com.selvevik.game.api.event.handler;

/**
 * The interface Once event handler.
 */
public interface OnceEventHandler extends EventHandler {
}
