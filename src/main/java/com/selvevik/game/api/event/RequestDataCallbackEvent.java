/*
 * Carries a request-data result code; SUCCESS is the only named code, and the constructor stores
 * any int unchecked.
 */
package com.selvevik.game.api.event;

/**
 * Request Data Callback 请求数据回调事件
 */
public final class RequestDataCallbackEvent implements Event {

    public static final int SUCCESS = 0;          //请求数据

    private int result;

    public RequestDataCallbackEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
