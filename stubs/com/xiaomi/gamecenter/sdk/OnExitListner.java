/* Stand-in for the Xiaomi game-center SDK (sign-in and billing), not the real SDK: told the answer to the exit prompt. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
