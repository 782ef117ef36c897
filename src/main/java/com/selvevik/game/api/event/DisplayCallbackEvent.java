/*
 * Carries the outcome of a display prompt as an int; the constructor stores any value, not just
 * AGREE or REFUSE.
 */
package com.selvevik.game.api.event;

/**
 * Display Callback 回调弹窗回调事件
 */
public final class DisplayCallbackEvent implements Event {

    public static final int AGREE = 0;          //同意

    public static final int REFUSE = 1;         //拒绝

    private int result;

    public DisplayCallbackEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
