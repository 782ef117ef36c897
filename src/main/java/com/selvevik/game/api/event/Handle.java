/*
 * Tags a method with the Event subclass it handles; RUNTIME retention keeps the tag readable by
 * reflection at run time.
 */
package com.selvevik.game.api.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Handle 注解
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.METHOD)
public @interface Handle {

    /**
     * The event type whose instances the tagged method takes as its parameter.
     */
    Class<? extends Event> value();

}
