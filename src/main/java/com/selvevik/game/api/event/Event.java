package com.selvevik.game.api.event;

/**
 * The interface Event.
 *
 * 事件基类接口
 */
public interface Event {
}
