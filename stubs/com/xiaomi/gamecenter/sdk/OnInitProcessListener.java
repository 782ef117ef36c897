/* Stand-in for the Xiaomi game-center SDK (sign-in and billing), not the real SDK: told when init ends. */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> notCompleteInit, int status);

    void onMiSplashEnd();
}
