/*
 * Declares the event bus contract: handlers are registered or unregistered as objects, and
 * dispatchEvent delivers any Event subtype to them.
 */
package com.selvevik.game.api.event.mannger.impl;

import com.selvevik.game.api.event.Event;
import com.selvevik.game.api.event.handler.EventHandler;

public interface EventManager {

    /**
     * 注册事件处理器
     */
    void registerEventHandler(EventHandler handler);

    /**
     * 取消注册事件处理器
     */
    void unRegisterEventHandler(EventHandler handler);

    /**
     * 触发事件
     */
    <T extends Event> void dispatchEvent(T event);
}
