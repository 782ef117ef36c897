/* Stand-in for the Xiaomi game-center SDK (sign-in and billing), not the real SDK: told the payment result. */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
