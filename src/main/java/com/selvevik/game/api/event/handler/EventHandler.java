package com.selvevik.game.api.event.handler;

/**
 * The interface Event handler.
 */
public interface EventHandler {
}
