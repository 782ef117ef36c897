/*
 * A checked exception carrying a message and, optionally, the underlying cause.
 */
package com.getui.gtc.base.a;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }

    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
