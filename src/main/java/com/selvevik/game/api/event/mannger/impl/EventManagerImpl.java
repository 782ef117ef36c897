package com.selvevik.game.api.event.mannger.impl;

import android.util.Log;

import com.selvevik.game.api.event.Event;
import com.selvevik.game.api.event.Handle;
import com.selvevik.game.api.event.handler.EventHandler;
import com.selvevik.game.api.event.handler.OnceEventHandler;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the registered handlers in registration order, each once. dispatchEvent runs on the
 * caller's thread and calls, on every handler, each method of its class or superclasses that is
 * annotated @Handle with a type of the event and takes one parameter of that type; such methods
 * are usually private. A handler that is a OnceEventHandler is unregistered after it has received
 * an event. An exception thrown by a handler method is logged and dispatch goes on.
 */
public class EventManagerImpl implements EventManager {

    private final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    @Override
    public void registerEventHandler(EventHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    @Override
    public void unRegisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    @Override
    public <T extends Event> void dispatchEvent(T event) {
        for (EventHandler handler : handlers) {
            boolean delivered = false;
            for (Class<?> c = handler.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    Handle handle = method.getAnnotation(Handle.class);
                    Class<?>[] params = method.getParameterTypes();
                    if (handle == null || params.length != 1
                            || !handle.value().isInstance(event) || !params[0].isInstance(event)) {
                        continue;
                    }
                    try {
                        method.setAccessible(true);
                        method.invoke(handler, event);
                    } catch (Exception e) {
                        Log.e("TCApi", "dispatchEvent " + method.getName() + ": " + e);
                    }
                    delivered = true;
                }
            }
            if (delivered && handler instanceof OnceEventHandler) {
                handlers.remove(handler);
            }
        }
    }
}
